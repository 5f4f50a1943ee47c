package com.sellatro.apps.atview.data;

import com.sellatro.util.ArrayHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Holds only static helpers keyed on the text after the last dot of a file name.
 */
public class DataFileManager {
	private static DataFileManager _instance = null;
	private static String[] EXT3D = {"stl", "3ds", "obj"};
	private static String[] EXT2D = {"txt", "xml", "html", "htm", "pdf", "png", "gif", "jpg", "jpeg", "bmp", "tif", "tiff"};
	
	/**
	 * True for any name that has a dot at all, whatever follows it; "a." yields an empty extension
	 * and still counts as supported.
	 */
	public static boolean isSupported(String fileName)
	{
		String ext = getExtension(fileName);
		if(ext == null) return false;
		
		return true;
	}
	
	public static boolean isSupported(File file)
	{
		return isSupported(file.getName());
	}
	
	/**
	 * Lower-cased text after the last dot, so "Part.STL" gives "stl" and "a.tar.gz" gives "gz";
	 * null when there is no dot. Throws on a null name.
	 */
	public static String getExtension(String fileName)
	{
		int id = fileName.lastIndexOf('.');
		if(id < 0) return null;
		
		return fileName.substring(id + 1, fileName.length()).toLowerCase();
	}
	
	/**
	 * Exact match against EXT3D, so the extension must already be lower case and have no leading
	 * dot.
	 */
	public static boolean isExt3DFile(String ext)
	{
		if(ext == null) return false;
		
		for(int i=0; i<EXT3D.length; i++)
		{
			if(ext.equals(EXT3D[i])) return true;
		}
		return false;
	}
	
	public static boolean isExt2DFile(String ext)
	{
		if(ext == null) return false;
		
		for(int i=0; i<EXT2D.length; i++)
		{
			if(ext.equals(EXT2D[i])) return true;
		}
		return false;
	}
	
	/**
	 * Null-safe for dotless names because getExtension returns null and isExt3DFile rejects null.
	 */
	public static boolean is3DFile(String fileName)
	{
		String ext = getExtension(fileName);
		return isExt3DFile(ext);
	}

	/**
	 * Returns a new, empty list on every call.
	 */
	public static List<FileFilter> getFileFilters()
	{
		List<FileFilter> rnt = new ArrayList<FileFilter>();

		return rnt;
	}
	
	  /**
	 * Returns whether given file is an image file
	 * 
	 * @param fileName File name
	 * 
	 * @return Returns true if file is an image file
	 */
	public static boolean isImageFile(String fileName)
	  {
	    // May be null for a dotless name and is passed on to checkStringInArray as is.
	    String ext = getExtension(fileName);

	    return ArrayHandler.checkStringInArray(ext,
	      new String[]{"jpg", "jpeg", "gif", "png",
	                   "bmp", "tif", "tiff", "pbm",
	                   "pnm", "pgm", "ppm", "emf",
	                   "eps", "svg", "wmf", "pcx"});
	  }
	  
	  /**
	 * Returns whether given file is a video file
	 * 
	 * @param fileName File name
	 * 
	 * @return Returns true if file is a video file
	 */
	public static boolean isVideoFile(String fileName)
	  {
	    String ext = getExtension(fileName);

	    return ArrayHandler.checkStringInArray(ext,
	      new String[]{"mpeg", "mpg", "avi",
	                   "wmv", "flv", "wma",
	                   "swf", "spl", "mov"});
	  }
	  
	  /**
	 * Returns whether given file is an audio file
	 * 
	 * @param fileName File name
	 * 
	 * @return Returns true if file is an audio file
	 */
	public static boolean isAudioFile(String fileName)
	  {
	    String ext = getExtension(fileName);

	    return ArrayHandler.checkStringInArray(ext,
	      new String[]{"mp3", "wav", "au", "aiff", "aif", "rmf", "mid"});
	  }
}
