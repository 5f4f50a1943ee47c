/*
 * Holds one-off data jobs that are run by hand: sorting a word list by length, rewriting a
 * dictionary word file, and saving a web page to a local folder. Each method reads from and writes
 * to fixed absolute paths.
 */
package com.sellatro.apps.files;

import com.sellatro.dictionary.DictManager;
import com.sellatro.file.FileManager;
import com.sellatro.util.StringUtils;
import com.sellatro.web.WebCapture;

import java.util.List;

public class FileProcessing {

	public static void sortFile() {
		List<String> data = FileManager.instance().readStringFromLine("c:/devuser/Projects/resources/domains/pinyin.txt");
		StringUtils.sortArrayByLength(data);
		FileManager.instance().writeStringToLine("c:/devuser/Projects/resources/domains/sorted_pinyin.txt", data);
	}
	
	public static void refineEnglishWordFile() {
		String[] data = DictManager.instance().readWordsFromFile("c:/devuser/Projects/resources/english_dictionary/common_2000.txt");
		FileManager.instance().writeStringToLine("c:/devuser/Projects/resources/english_dictionary/common_2000_b.txt", data);
	}
	
	public static void readPageToLocal() {
		WebCapture.capturePage("http://www.stubhub.com/", "C:/temp/my/");
	}
	
	/**
	 * Only the page capture runs. To run a different job, change the call here; the message prints
	 * once that call returns.
	 */
	public static void main(String[] args) {
		readPageToLocal();
		System.out.println("Job Well Done!");
	}
}
