/*
 * String-list helpers used to build candidate words: filtering by length or by allowed characters,
 * de-duplicating, merging, and forming prefix, suffix and insertion combinations. The combination
 * methods build results in nested loops, with the outer array in the outer loop, which fixes the
 * output order. Several filters return null when nothing is left.
 */
package com.sellatro.util;

import com.sellatro.util.comparator.StringLengthComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class StringUtils 
{
	/**
	 * Both bounds are inclusive. With minLen 2 and maxLen 3, "ab" and "abc" are kept and "a" is
	 * dropped. Returns null if nothing passes.
	 */
	public static String[] getStringsWithinLength(String[] input, int minLen, int maxLen)
	{
		if (input == null)
			return null;
		
		List<String> rnt = new ArrayList<String>();
		for (int i = 0; i < input.length; i++)
		{
			if (input[i].length() <= maxLen && input[i].length() >= minLen)
				rnt.add(input[i]);
		}
		
		if (rnt.size() <= 0)
			return null;
		return rnt.toArray(new String[0]);
	}
	
	/**
	 * Sorts the given list in place using StringLengthComparator.
	 */
	public static void sortArrayByLength(List<String> input)
	{
		Collections.sort(input, new StringLengthComparator());
	}
	
	// Only ASCII letters and digits are accepted.
	public static boolean canStringBeDomainName(String input)
	{
		// Rejects null and empty input; hyphens and dots also fail, so "abc-1" returns false.
		if (input == null || input.length() <= 0)
			return false;
		
		int len = input.length();
		char ch;
		for (int i = 0; i < len; i++)
		{
			ch = input.charAt(i);
			if (ch >= '0' && ch <= '9')
				continue;
			if (ch >= 'a' && ch <= 'z')
				continue;
			if (ch >= 'A' && ch <= 'Z')
				continue;
			return false;
		}
		return true;
	}
	
	/**
	 * Keeps the input order. Returns null for null or empty input, but an empty list when no seed
	 * passes.
	 */
	public static List<String> getDomainableWords(List<String> seeds)
	{
		if (seeds == null || seeds.size() <= 0)
			return null;
		
		List<String> rnt = new ArrayList<String>();
		int size =  seeds.size();
		String seed;
		for (int i = 0; i < size; i++)
		{
			seed = seeds.get(i);
			if (canStringBeDomainName(seed))
				rnt.add(seed);
		}
		return rnt;
	}
	
	/**
	 * Returns 26 single-character strings, uppercase A through Z.
	 */
	public static List<String> getAllLetterAsWords()
	{
		List<String> rnt = new ArrayList<String>();
		for (char ch = 'A'; ch <= 'Z'; ch++)
		{
			rnt.add("" + ch);
		}
		return rnt;
	}
	
	/**
	 * Returns 10 single-character strings, 0 through 9.
	 */
	public static List<String> getAllDigitAsWords()
	{
		List<String> rnt = new ArrayList<String>();
		for (char ch = '0'; ch <= '9'; ch++)
		{
			rnt.add("" + ch);
		}
		return rnt;
	}
	
	/**
	 * Order is lost through the HashSet.
	 */
	public static List<String> makeListUnique(List<String> input)
	{
		if (input == null || input.size() <= 0)
			return null;
		
		HashSet<String> hs = new HashSet<String>();
		hs.addAll(input);
		
		List<String> rnt = new ArrayList<String>();
		rnt.addAll(hs);
		
		return rnt;
	}
	
	/**
	 * Appends in1 then in2 and keeps duplicates; neither list may be null.
	 */
	public static List<String> combineListsTogether(List<String> in1, List<String> in2)
	{
		List<String> rnt = new ArrayList<String>();
		rnt.addAll(in1);
		rnt.addAll(in2);
		return rnt;
	}
	
	/**
	 * Returns null when both inputs are empty.
	 */
	public static List<String> combineListsTogetherAndMakeUnique(List<String> in1, List<String> in2)
	{
		List<String> rnt = combineListsTogether(in1, in2);
		return makeListUnique(rnt);
	}
	
	/**
	 * A null prefix or suffix is simply left out. For example, prefix "www", a null suffix and [a]
	 * give [wwwa].
	 */
	public static List<String> addPrefixSuffix(String prefix, String suffix, List<String> in)
	{
		int size = in.size();
		List<String> rnt = new ArrayList<String>();
		String tmpStr;
		for (int i = 0; i < size; i++)
		{
			tmpStr = "";
			if (prefix != null)
				tmpStr = prefix;
			tmpStr += in.get(i);
			if (suffix != null)
				tmpStr += suffix;
			rnt.add(tmpStr);
		}
		return rnt;
	}
	
	/**
	 * Output is grouped by prefix: {p,q} with [a,b] gives pa, pb, qa, qb.
	 */
	public static String[] addPrefixToArray(String[] prefix, List<String> seeds)
	{
		List<String> rnt = new ArrayList<String>();
		int ssize;
		for (int i = 0; i < prefix.length; i++)
		{
			ssize = seeds.size();
			for (int j = 0; j < ssize; j++)
			{
				rnt.add(prefix[i] + seeds.get(j));
			}
		}
		
		return rnt.toArray(new String[0]);
	}
	
	/**
	 * Output is grouped by suffix: {1,2} with [a,b] gives a1, b1, a2, b2.
	 */
	public static String[] addSuffixToArray(String[] suffix, List<String> seeds)
	{
		List<String> rnt = new ArrayList<String>();
		int ssize;
		for (int i = 0; i < suffix.length; i++)
		{
			ssize = seeds.size();
			for (int j = 0; j < ssize; j++)
			{
				rnt.add(seeds.get(j) + suffix[i]);
			}
		}
		
		return rnt.toArray(new String[0]);
	}
	
	/**
	 * Builds the full cross product, prefix.length × seeds.size() × suffix.length strings, by
	 * adding prefixes first and then suffixes.
	 */
	public static String[] addPrefixSuffixToArray(String[] prefix, String[] suffix, List<String> seeds)
	{
		String[] rnt = addPrefixToArray(prefix, seeds);
		
		List<String> us = new ArrayList<String>();
		for (int i = 0; i < rnt.length; i++)
			us.add(rnt[i]);
		
		return addSuffixToArray(suffix, us);
	}
	
	public static void sortByAlfaBeta(List<String> input)
	{
		Collections.sort(input);
	}
	
	// Inserts key at every position of each seed, including the end.
	public static String[] getBlendedStrings(String key, String[] seeds)
	{
		List<String> rnt = new ArrayList<String>();
		String tmp;
		String left;
		String right;
		String wd;
		// A seed of length n gives n+1 strings; for example, key x and seed ab give xab, axb, abx.
		// An empty seed gives only the key.
		for (int i = 0; i < seeds.length; i++)
		{
			tmp = seeds[i];
			
			for (int j = 0; j < tmp.length(); j++)
			{
				left = tmp.substring(0, j);
				right = tmp.substring(j, tmp.length());
				
				wd = left + key + right;
				rnt.add(wd);
			}
			rnt.add(tmp + key);
		}
		
		return rnt.toArray(new String[0]);
	}
}
