/*
 * Network and file helpers used by the page capture. One reads a URL into a single string. The
 * other maps a URL to a path under a local root and streams the resource there unless the file
 * already exists or the path would leave the root.
 */
package com.sellatro.web;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class WebHandler {
	/**
	 * Any exception ends reading and returns whatever was read so far, possibly an empty string;
	 * lines are joined without separators.
	 */
	public static String readToString(String url)
	{
		BufferedReader in = null;
        String str;
        StringBuilder sb = new StringBuilder("");
        try {
        	URL myURL = new URL(url);
        	in = new BufferedReader(new InputStreamReader(myURL.openStream()));
	        while ((str = in.readLine()) != null ) {
	            sb.append(str);
	        }
        } catch (Exception e) {

        } finally {
            try {
                in.close();
            }
            catch (Exception e) {
            }
        }
        return sb.toString();
	}
	private static String getRelativePath(String url)
	{
		int slashID = url.indexOf('/',8);
		int len = url.length();
		if((slashID >= 0) && ((len - slashID) > 2))
		{
			return url.substring(slashID,len);
		}
		return "index.html";
	}
	/**
	 * Strips leading slashes, normalizes, and rejects rooted paths or any that still begin with
	 * "..". For example, "/a/../../x" normalizes to "../x" and is rejected.
	 */
	private static boolean isInsideRoot(String relativePath)
	{
		try {
			Path rel = Paths.get(relativePath.replaceFirst("^[/\\\\]+", "")).normalize();
			if((rel.getRoot() != null) || rel.isAbsolute())
			{
				return false;
			}
			return (rel.getNameCount() == 0) || !rel.getName(0).toString().equals("..");
		} catch (InvalidPathException e) {
			return false;
		}
	}
	private static String getLocalFileName(String url, String rootPath)
	{
		String relativePath = getRelativePath(url);
		if(relativePath.charAt(0) == '/')
		{
			return rootPath + relativePath;
		}
		return rootPath + "/" + relativePath;
	}
	
	/**
	 * Only spaces and '@' are escaped, so the URI constructor accepts names containing spaces.
	 */
	private static String getEncodedURL(String url)
	{
		StringBuilder rnt = new StringBuilder("");
		for(int i=0;i<url.length();i++)
		{
			char ch = url.charAt(i);
			if(ch == ' ')
			{
				rnt.append("%20");
			}
			else if(ch == '@')
			{
				rnt.append("%40");
			}
			else
			{
				rnt.append(ch);
			}
		}
		return rnt.toString();
	}
	
	public static void downloadFileFromURL(String url, String localRootPath)
	{
		if(!isInsideRoot(getRelativePath(url)))
		{
			return;
		}
		String localFileName = getLocalFileName(url,localRootPath);
		BufferedInputStream in = null;
		BufferedOutputStream bout = null;
		File file = new File(localFileName);
		try {
			// An existing file counts as already downloaded, so repeated names and reruns skip the
			// network.
			if(file.exists())
			{
				return;
			}
			File parent = file.getParentFile();
			parent.mkdirs();
			FileOutputStream fos = new FileOutputStream(localFileName);
			bout = new BufferedOutputStream(fos, 1024);
			URI turi = new URI(getEncodedURL(url));
			URL myURL = turi.toURL();
			InputStream ins = myURL.openStream();
			in = new BufferedInputStream(ins);
			byte[] data = new byte[1024];

			int count = 0;
			while ((count = in.read(data, 0, 1024)) != -1)
			{
				bout.write(data, 0, count);
			}
			bout.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The streams are closed and the partial file removed, so a later call downloads it
			// again.
			try {
				bout.close();
			} catch (Exception ce) {
			}
			try {
				in.close();
			} catch (Exception ce) {
			}
			file.delete();
		}
	}
}
