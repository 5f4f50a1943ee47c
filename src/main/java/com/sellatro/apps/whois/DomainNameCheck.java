/*
 * Searches for unregistered .com names. It reads a word list, merges in more words, filters,
 * deduplicates and sorts them, then combines them with the hot words to build candidate names and
 * checks each one by WHOIS. Names reported available are written to an output file, and the WHOIS
 * manager is initialised before any lookup.
 */
package com.sellatro.apps.whois;

import com.sellatro.dictionary.DictManager;
import com.sellatro.file.FileManager;
import com.sellatro.util.StringUtils;
import com.sellatro.whois.WhoisManager;

import java.util.ArrayList;
import java.util.List;

public class DomainNameCheck {

	public static void main(String args[]) {
		WhoisManager wm = new WhoisManager();
		wm.init();
		List<String>	seeds = FileManager.instance().readStringFromLine("c:/devuser/Projects/resources/english_dictionary/all_21000.txt");
		List<String> hotwords = new ArrayList<String>();
		hotwords.add("sale");
		hotwords.add("sales");
		
		seeds = StringUtils.combineListsTogether(seeds, StringUtils.getAllLetterAsWords());
		seeds = StringUtils.getDomainableWords(seeds);
		seeds = StringUtils.makeListUnique(seeds);
		StringUtils.sortByAlfaBeta(seeds);
		
		// The candidates are built from the seed list as it stands after the merge, filter, dedupe
		// and sort steps above.
		String[] names = DictManager.instance().getTestingWords(hotwords, seeds, 1, 9);
		
		List<String> availables = new ArrayList<String>();
		for(int i=0;i<names.length;i++) {
			// Lookups run one after another, one per candidate, so the run time grows with the
			// number of names.
			boolean available = wm.isComDomainAvailable(names[i]);
			if (available) {
				availables.add(names[i]);
			}
		}
		
		FileManager.instance().writeStringToLine("c:/devuser/Projects/resources/domains/eng_hot_21000_sales_1_9.txt", availables);
	}
}
