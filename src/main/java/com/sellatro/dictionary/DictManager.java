package com.sellatro.dictionary;

import com.sellatro.file.FileManager;
import com.sellatro.util.AlgorithmUtil;
import com.sellatro.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Word lists read from dictionary files, and candidate names built from them.
 */
public class DictManager
{
	private static DictManager _instance = null;
	
	public static DictManager instance()
	{
		if (_instance == null)
		{
			_instance = new DictManager();
		}
		return _instance;
	}
	
	/**
	 * The words of the file in order, a word being a run of letters.
	 */
	public String[] readWordsFromFile(String path)
	{
		List<String> rnt = new ArrayList<String>();
		String content = FileManager.readStringFromFile(path);
		// An unreadable file gives an empty array, not null.
		if (content == null)
			return new String[0];
		
		int start = -1;
		// i runs one past the end so a word at the very end is still closed. "to-be ok!" gives to,
		// be, ok, since digits and punctuation split words.
		for (int i = 0; i <= content.length(); i++)
		{
			boolean letter = (i < content.length()) && Character.isLetter(content.charAt(i));
			if (letter && start < 0)
				start = i;
			if (!letter && start >= 0)
			{
				rnt.add(content.substring(start, i));
				start = -1;
			}
		}
		return rnt.toArray(new String[0]);
	}
	
	/**
	 * Every hot word before each seed whose length is within [minLen, maxLen], then every hot word
	 * after it; an empty array when no seed fits.
	 */
	public String[] getTestingWords(List<String> hotwords, List<String> seeds, int minLen, int maxLen)
	{
		String[] kept = StringUtils.getStringsWithinLength(AlgorithmUtil.getStringArrayFromList(seeds), minLen, maxLen);
		// Null means no seed has a length within the bounds, including when there are no seeds at
		// all.
		if (kept == null)
			return new String[0];
		
		String[] hot = hotwords.toArray(new String[0]);
		List<String> rnt = new ArrayList<String>();
		// All prefixed names come before all suffixed ones. With hot words x, yy and seed ab this
		// gives xab, yyab, abx, abyy.
		rnt.addAll(Arrays.asList(StringUtils.addPrefixToArray(hot, Arrays.asList(kept))));
		rnt.addAll(Arrays.asList(StringUtils.addSuffixToArray(hot, Arrays.asList(kept))));
		return rnt.toArray(new String[0]);
	}
}
