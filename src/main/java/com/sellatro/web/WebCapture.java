/*
 * Mirrors a web page and its linked resources into a local directory. The page's attribute values
 * for src, href and background are scanned as raw text, along with any CSS url(...) references in
 * it. The resulting names go through a chain of filters that keeps only plausible file names, and
 * each survivor is resolved against the page URL and downloaded through WebHandler. Stylesheets
 * found this way are fetched and scanned for url(...) images in turn. A list shared across that
 * recursion holds the stylesheet URLs already processed, so each one is handled once.
 */
package com.sellatro.web;

import java.util.ArrayList;
import java.util.List;

public class WebCapture {

	
	

	private static int getFirstIndexOf(String text,String[] keys,int fromID)
	{
		int id = -1;
		for(int i=0;i<keys.length;i++)
		{
			int tid =text.indexOf(keys[i], fromID);
			if((id < 0) || ((tid>=0) && (tid < id)))
			{
				id = tid;
			}
		}
		return id;
	}
	/**
	 * Returns the smallest index at or after fromID where any of the keys occurs, or -1 if none
	 * does; a miss (-1) never replaces an earlier hit because only non-negative indexes can win.
	 */
	private static int getFirstIndexOf(String text,char[] keys,int fromID)
	{
		int id = -1;
		for(int i=0;i<keys.length;i++)
		{
			int tid =text.indexOf(keys[i], fromID);
			if((id < 0) || ((tid>=0) && (tid < id)))
			{
				id = tid;
			}
		}
		return id;
	}
	
	/**
	 * Scans raw text for key="value" or key='value' pairs without parsing markup, returning every
	 * quoted value of at least two characters. For example, in <img src="a.png"> the key is at 5,
	 * '=' at 8, the opening quote at 9, and the value is "a.png".
	 */
	private static List<String> getAllFilePathThroughKey(String content, String key) {
		int srcID = 0;
		List<String> rnt = new ArrayList<String>();
		while(srcID >= 0)
		{
			// Searching from srcID+1 moves past the previous hit; on the first pass this starts at
			// index 1, so a key at index 0 is never found, and -1 (no more hits) ends the loop.
			srcID = content.indexOf(key,srcID+1);
			if(srcID <= 0)
			{
				break;
			}
			int equalID = content.indexOf('=', srcID);
			// The '=' must lie within the key length plus 5 of the key's start, which allows a few
			// spaces but rejects words such as "href" appearing in plain text.
			if((equalID <= 0)  || (equalID > srcID + key.length() + 5) )
			{
				continue;
			}
			int firstQuoteID = getFirstIndexOf(content,new char[]{'"','\''},equalID);
			if((firstQuoteID <= 0)  || (firstQuoteID > equalID + 5) )
			{
				continue;
			}
			// The closing quote is sought from two past the opening one, so a value is at least
			// one character; either quote character closes it and it may be at most 200 characters
			// away.
			int secondQuoteID = getFirstIndexOf(content,new char[]{'"','\''},firstQuoteID + 2);
			if((secondQuoteID <= 0)  || (secondQuoteID > firstQuoteID + 200) )
			{
				continue;
			}
			String tryName = content.substring(firstQuoteID+1,secondQuoteID).trim();
			if(tryName.length() < 2)
			{
				continue;
			}
			rnt.add(tryName);
		}
		return rnt;
	}
	
	/**
	 * Treats an index as the start of a word unless the character before it is an ASCII letter or
	 * digit, so "url" inside "myurl(" is rejected.
	 */
	private static boolean canIndexBeStartOfATag(String page, int keyIndex) {
		if(keyIndex < 0)
		{
			return false;
		}
		if(keyIndex == 0)
		{
			return true;
		}
		char before = page.charAt(keyIndex-1);
		if((before >= 'a') && (before <= 'z'))
		{
			return false;
		}
		if((before >= 'A') && (before <= 'Z'))
		{
			return false;
		}
		if((before >= '0') && (before <= '9'))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Collects the targets of CSS url(...) references. The '(' must come within 10 characters of
	 * "url" and the ')' within 200 characters of the '('. For example, url('img/a.png') yields
	 * img/a.png after one leading and one trailing quote are stripped.
	 */
	private static List<String> getImagePathInCSS(String content) {
		int srcID = 0;
		List<String> rnt = new ArrayList<String>();
		String key = "url";
		while(srcID >= 0)
		{
			srcID = content.indexOf(key,srcID+1);
			if(srcID <= 0)
			{
				break;
			}
			if(canIndexBeStartOfATag(content,srcID) == false)
			{
				continue;
			}
			// Searching from srcID+2 skips to the "l" of "url", so the '(' found is the first one
			// after the word.
			int firstBracketID = content.indexOf('(', srcID+2);
			if((firstBracketID <= 0)  || (firstBracketID > srcID + 10) )
			{
				continue;
			}
			int secondBracketID = content.indexOf(')',firstBracketID + 2);
			if((secondBracketID <= 0)  || (secondBracketID > firstBracketID + 200) )
			{
				continue;
			}
			String tryName = content.substring(firstBracketID+1,secondBracketID).trim();
			if(tryName.length() < 2)
			{
				continue;
			}
			if((tryName.charAt(0) == '\'') || (tryName.charAt(0) == '"'))
			{
				tryName = tryName.substring(1, tryName.length());
			}
			if((tryName.charAt(tryName.length()-1) == '\'') || (tryName.charAt(tryName.length()-1) == '"'))
			{
				tryName = tryName.substring(0, tryName.length()-1);
			}
			rnt.add(tryName);
		}
		return rnt;
	}
	/**
	 * Runs the single-key scan once per key and concatenates the results in key order; duplicates
	 * are kept.
	 */
	private static List<String> getAllFilePathThroughKeys(String content, String[] keys) {
		List<String> rnt = new ArrayList<String>();
		for(int i=0;i<keys.length;i++)
		{
			List<String> tmp = getAllFilePathThroughKey(content, keys[i]);
			rnt.addAll(tmp);
		}
		return rnt;
	}
	/**
	 * Returns the name unchanged if it looks like a file, or null. The name must be longer than
	 * two characters and contain a dot. It must not end in '/' or contain "mailto:". It must not
	 * contain ';', '+' or '(', nor a ',' after its first character.
	 */
	private static String getValidFileName(String candidate)
	{
		if((candidate == null) || (candidate.length() <= 2))
		{
			return null;
		}
		int dotid = candidate.indexOf('.');
		if(dotid < 0)
		{
			return null;
		}
		if((candidate.indexOf(',') > 0) || (candidate.indexOf(';') >= 0) || (candidate.indexOf('+') >= 0) || (candidate.indexOf('(') >= 0))
		{
			return null;
		}
		if(candidate.charAt(candidate.length()-1) == '/')
		{
			return null;
		}
		int lastDot = candidate.lastIndexOf('.');
		// The last dot must fall within the final five characters; "logo.png" (dot at 4, length 8)
		// passes, while "v1.2/script" (dot at 2, length 11) is rejected.
		if(lastDot < candidate.length() - 5)
		{
			return null;
		}
		if(candidate.indexOf("mailto:") >= 0)
		{
			return null;
		}
		return candidate;
	}
	private static List<String> removeHTTPsFromNames(List<String> input)
	{
		if(input == null)
		{
			return null;
		}
		List<String> rnt = new ArrayList<String>();
		for(int i=0;i<input.size();i++)
		{
			String name = input.get(i);
			int httpID = name.indexOf("http://");
			if(httpID < 0)
			{
				httpID = name.indexOf("https://");
			}
			if(httpID < 0)
			{
				httpID = name.indexOf("//");
			}
			if(httpID < 0)
			{
				rnt.add(name);
				continue;
			}
			int firstDot = name.indexOf('.',httpID+1);
			if(firstDot < 0)
			{
				rnt.add(name);
				continue;
			}
			int slashID = name.indexOf('/', firstDot+1);
			if(slashID < 0)
			{
				continue;
			}
			String left = name.substring(slashID+1,name.length());
			if((left == null) || (left.length() < 2))
			{
				continue;
			}
			rnt.add(left);
		}
		return rnt;
	}
	/**
	 * Cuts each name at its first '?', so "a.png?v=2" becomes "a.png"; a name that becomes empty
	 * after trimming is dropped.
	 */
	private static List<String> removeQuestionMarkFromNames(List<String> input)
	{
		if(input == null)
		{
			return null;
		}
		List<String> rnt = new ArrayList<String>();
		for(int i=0;i<input.size();i++)
		{
			String name = input.get(i);
			int qmID = name.indexOf("?");
			if(qmID < 0)
			{
				rnt.add(name);
				continue;
			}
			name = name.substring(0,qmID).trim();
			if(name.length() > 0)
			{
				rnt.add(name);
			}
		}
		return rnt;
	}
	private static boolean isNameDomainOnly(String name)
	{
		if(name.indexOf("//") < 0)
		{
			return false;
		}
		int id = name.indexOf("//");
		int nextSlash = name.indexOf('/',id+2);
		if((nextSlash <= 0) || (nextSlash >= name.length()-1))
		{
			return true;
		}
		return false;
	}
	private static List<String> removeDomainOnlyFromNames(List<String> input)
	{
		if(input == null)
		{
			return null;
		}
		List<String> rnt = new ArrayList<String>();
		for(int i=0;i<input.size();i++)
		{
			String name = input.get(i);
			if(isNameDomainOnly(name) == false)
			{
				rnt.add(name);
				continue;
			}
		}
		return rnt;
	}
	/**
	 * Drops names containing ignoredExt anywhere after their first character, not only at the end.
	 */
	private static List<String> ignoreFileWithExtension(List<String> names,String ignoredExt)
	{
		if(names == null)
		{
			return null;
		}
		List<String> rnt = new ArrayList<String>();
		for(int i=0;i<names.size();i++)
		{
			String name = names.get(i);
			if(name.indexOf(ignoredExt) > 0)
			{
				continue;
			}
			rnt.add(name);
		}
		return rnt;
	}
	
	/**
	 * Applies one exclusion per extension in turn, each pass producing a new list; the input list
	 * itself is returned only when ignoredExts is empty.
	 */
	private static List<String> ignoreFileWithExtensions(List<String> names,String[] ignoredExts)
	{
		if(names == null)
		{
			return null;
		}
		List<String> rnt = names;
		for(int i=0;i<ignoredExts.length;i++)
		{
			rnt = ignoreFileWithExtension(rnt,ignoredExts[i]);
		}
		return rnt;
	}
	
	private static List<String> filterForFileNames(List<String> input)
	{
		if(input == null)
		{
			return null;
		}
		List<String> rnt = new ArrayList<String>();
		for(int i=0;i<input.size();i++)
		{
			String name = getValidFileName(input.get(i));
			if(name != null)
			{
				rnt.add(name);
			}
		}
		return rnt;
	}

	
	private static void printNames(List<String> files, String title) {
		System.out.println();
		if(title != null)
		{
			System.out.println("==================  " + title +"  ================");
		}
		System.out.println();
		if(files == null)
		{
			return;
		}
		for(int i=0;i<files.size();i++)
		{
			System.out.println(files.get(i));
		}
	}
	
	private static String getFullURLFromFileItself(String remoteFile) {
		if(remoteFile.indexOf("http://") >= 0)
		{
			return remoteFile;
		}
		if(remoteFile.indexOf("https://") >= 0)
		{
			return remoteFile;
		}
		if(remoteFile.indexOf("//") >= 0)
		{
			return "http:" + remoteFile.substring(remoteFile.indexOf("//") , remoteFile.length());
		}
		return null;
	}
	/**
	 * Only a leading ".." counts as relative to a parent directory; callers pass names of more
	 * than two characters, so charAt(1) exists.
	 */
	private static boolean isFileBasedOnRelativePath(String remoteFile) {
		if((remoteFile.charAt(0) == '.') && (remoteFile.charAt(1) == '.') )
		{
			return true;
		}
		return false;
	}
	private static boolean isFileBasedOnRootPath(String remoteFile) {
		if(remoteFile.charAt(0) == '/')
		{
			return true;
		}
		return false;
	}
	/**
	 * Anything not starting with '/' or ".." is resolved against the anchor's directory.
	 */
	private static boolean isFileBasedOnCurrentPath(String remoteFile) {
		if(isFileBasedOnRootPath(remoteFile))
		{
			return false;
		}
		if(isFileBasedOnRelativePath(remoteFile))
		{
			return false;
		}
		return true;
	}
	private static String getRootPathFinishedWithSlash(String anchorURL)
	{
		int dotID = anchorURL.indexOf('.');
		int slashID = anchorURL.indexOf('/',dotID);
		if(slashID > 0)
		{
			return anchorURL.substring(0,slashID+1);
		}
		return anchorURL + "/";
	}
	private static String getCurrentPathFinishedWithSlash(String anchorURL)
	{
		if(anchorURL.charAt(anchorURL.length()-1) == '/')
		{
			return anchorURL;
		}
		int dotID = anchorURL.indexOf('.');
		int lastSlashID = anchorURL.lastIndexOf('/');
		if(lastSlashID < dotID)
		{
			return anchorURL + "/";
		}
		return anchorURL.substring(0,lastSlashID+1);
	}
	private static String moveUpOneLayer(String fullPathEndedWithSlash)
	{
		int lastSlashID = fullPathEndedWithSlash.lastIndexOf('/', fullPathEndedWithSlash.length()-2);
		return fullPathEndedWithSlash.substring(0,lastSlashID+1);
	}

	/**
	 * Drops everything through the first '/', turning "../../img/a.png" into "../img/a.png".
	 */
	private static String removeOneRelativeParentPath(String relativePath)
	{
		int firstSlashID = relativePath.indexOf('/');
		return relativePath.substring(firstSlashID+1, relativePath.length());
	}
	private static String getFullURLForRemoteFileThroughRelativePath(String anchorURL, String remoteFile) {
		String currentPath = getCurrentPathFinishedWithSlash(anchorURL);
		String usedRemoteFile = remoteFile;
		String usedAnchorURL = currentPath;
		while(isFileBasedOnRelativePath(usedRemoteFile))
		{
			usedAnchorURL = moveUpOneLayer(usedAnchorURL);
			usedRemoteFile = removeOneRelativeParentPath(usedRemoteFile);
		}
		return usedAnchorURL + usedRemoteFile;
	}

	/**
	 * The checks run in a set order: absolute or protocol-relative names first, then names from
	 * the root '/', then names from the current directory. Anything left starts with ".." and
	 * climbs parent directories.
	 */
	private static String getFullURLForRemoteFile(String anchorURL, String remoteFile) {
		String fullURL = getFullURLFromFileItself(remoteFile);
		if(fullURL != null)
		{
			return fullURL;
		}
		if(isFileBasedOnRootPath(remoteFile))
		{
			String rootPath = getRootPathFinishedWithSlash(anchorURL);
			return  (rootPath + remoteFile.substring(1, remoteFile.length()));
		}
		if(isFileBasedOnCurrentPath(remoteFile))
		{
			String currentPath = getCurrentPathFinishedWithSlash(anchorURL);
			return currentPath + remoteFile;
		}
		return getFullURLForRemoteFileThroughRelativePath(anchorURL,remoteFile);
	}
	/**
	 * Each name is resolved against the anchor, which for CSS images is the stylesheet URL rather
	 * than the page, before WebHandler stores it under localDirPath.
	 */
	private static void downloadFiles(String anchorURL, List<String> remoteFiles, String localDirPath) {
		if(remoteFiles == null)
		{
			return;
		}
		for(int i=0;i<remoteFiles.size();i++)
		{
			String fullURL = getFullURLForRemoteFile(anchorURL, remoteFiles.get(i));
			WebHandler.downloadFileFromURL(fullURL,localDirPath);
			System.out.println(" === " + fullURL + " was downloaded! (Anchor = " + anchorURL + "   remotePath = " + remoteFiles.get(i));
		}
	}
	
	
	
	/**
	 * Picks names containing ".css" after their first character; returns null rather than an empty
	 * list when none match, which callers use to stop.
	 */
	static List<String> getAllCSSFiles(List<String> names) {
		if(names == null)
		{
			return null;
		}
		List<String> rnt = new ArrayList<String>();
		for(int i=0;i<names.size();i++)
		{
			String tmp = names.get(i);
			if(tmp.indexOf(".css") > 0)
			{
				rnt.add(tmp);
			}
		}
		if(rnt.size() <= 0)
		{
			return null;
		}
		return rnt;
	}
	/**
	 * Query strings are cut before the file-name check, because a trailing "?v=2" would push the
	 * last dot out of the final five characters and reject a valid file. A null input stays null
	 * through every step.
	 */
	private static List<String> getDownloadableFileList(List<String> input)
	{
		List<String> rnt = input;
		rnt = removeDomainOnlyFromNames(rnt);
		rnt = removeQuestionMarkFromNames(rnt);
		rnt = filterForFileNames(rnt);
		rnt = ignoreFileWithExtensions(rnt,new String[] {".asp",".htm",".html",".php",".jsp"});
		return rnt;
	}
	
	/**
	 * Resolves each stylesheet name against url, fetches the stylesheet, and downloads its
	 * url(...) images relative to the stylesheet's own URL.
	 */
	private static void processCSSFilesForImage(String url, List<String> files, String localDirPath, List<String> processedCSSURLs) {
		List<String> cssFiles = getAllCSSFiles(files);
		if(cssFiles == null)
		{
			return;
		}
		for(int i=0;i<cssFiles.size();i++)
		{
			String cssURL = getFullURLForRemoteFile(url, cssFiles.get(i));
			// processedCSSURLs is shared by all recursive calls and by the caller, and a URL is
			// added before its content is processed, which guarantees termination.
			if(processedCSSURLs.contains(cssURL))
			{
				continue;
			}
			processedCSSURLs.add(cssURL);
			System.out.println("===  Processing CSS " + cssURL);
			if(cssURL.indexOf("style.css") > 0)
			{
				System.out.println("Here it is!");
			}
			String csspage = WebHandler.readToString(cssURL);
			List<String> remoteFiles = getImagePathInCSS(csspage);
			remoteFiles = getDownloadableFileList(remoteFiles);
			downloadFiles(cssURL,remoteFiles,localDirPath);
			// Recurses on CSS names found in CSS, resolved against this stylesheet; each stylesheet
			// is processed once, so stylesheets that import each other end.
			processCSSFilesForImage(cssURL,remoteFiles, localDirPath, processedCSSURLs);
		}
	}

	/**
	 * Downloads url(...) images written in the page itself, then processes stylesheets named in
	 * page attributes and in those inline url(...) references.
	 */
	private static void handleImagesInCSS(String url, String page, List<String> files, String localDirPath) {
		List<String> cssImages = getImagePathInCSS(page);
		cssImages = getDownloadableFileList(cssImages);
		downloadFiles(url,cssImages, localDirPath);
		// One processed list serves both passes, so a stylesheet reachable both ways is fetched
		// only once.
		List<String> processedCSSURLs = new ArrayList<String>();
		if(files != null)
		{
			processCSSFilesForImage(url, files,localDirPath, processedCSSURLs);   //process CSS from other files
		}
		if(cssImages != null)
		{
			processCSSFilesForImage(url, cssImages,localDirPath, processedCSSURLs);   //process CSS from index.html
		}
	}

	
	/**
	 * Entry point. The root page is fetched twice, once saved to disk and once read as text for
	 * scanning. Page resources are downloaded before any stylesheet images.
	 */
	public static void capturePage(String rootURL, String localDirPath)
	{
		WebHandler.downloadFileFromURL(rootURL,localDirPath);
		System.out.println(rootURL + " was done!");
		String page = WebHandler.readToString(rootURL);
		List<String> remoteFiles = getAllFilePathThroughKeys(page,new String[] {"src", "href", "background"});
		remoteFiles = getDownloadableFileList(remoteFiles);
		
		downloadFiles(rootURL,remoteFiles, localDirPath);
		handleImagesInCSS(rootURL,page,remoteFiles,localDirPath);
	}
}
