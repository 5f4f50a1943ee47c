package com.sellatro.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes whole files, line by line or as bytes.
 */
public class FileManager
{
	private static FileManager _instance = null;
	
	public static FileManager instance()
	{
		if (_instance == null)
		{
			_instance = new FileManager();
		}
		return _instance;
	}
	
	/**
	 * The file's lines in order; a file that can't be read gives the lines read so far.
	 */
	public List<String> readStringFromLine(String path)
	{
		List<String> rnt = new ArrayList<String>();
		try
		{
			// FileReader decodes with the platform default charset.
			BufferedReader in = new BufferedReader(new FileReader(path));
			String line;
			while ((line = in.readLine()) != null)
			{
				// Lines are stored without their terminators, so CRLF and LF files read the same.
				rnt.add(line);
			}
			in.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rnt;
	}
	
	public void writeStringToLine(String path, List<String> lines)
	{
		writeStringToLine(path, lines.toArray(new String[0]));
	}
	
	/**
	 * One string a line; the parent folders are made when missing.
	 */
	public void writeStringToLine(String path, String[] lines)
	{
		try
		{
			// Taking the absolute file first gives a bare name such as "out.txt" a parent folder
			// instead of null.
			File parent = new File(path).getAbsoluteFile().getParentFile();
			parent.mkdirs();
			// An existing file is truncated. println ends each line with the platform line
			// separator.
			PrintWriter out = new PrintWriter(path);
			for (int i = 0; i < lines.length; i++)
			{
				out.println(lines[i]);
			}
			out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Null when the file can't be read.
	 */
	public static byte[] loadBinaryFile(String path)
	{
		try
		{
			return Files.readAllBytes(new File(path).toPath());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public static String readStringFromFile(String path)
	{
		byte[] content = loadBinaryFile(path);
		if (content == null)
			return null;
		// Decodes with the platform default charset. An empty file gives "", not null.
		return new String(content);
	}
	
	/**
	 * True when every byte is printable ASCII, a tab, CR, LF or FF; false when the file can't be
	 * read.
	 */
	public static boolean isFileAscii(String path)
	{
		byte[] content = loadBinaryFile(path);
		if (content == null)
			return false;
		
		for (int i = 0; i < content.length; i++)
		{
			byte b = content[i];
			// Java bytes are signed, so 0x80 to 0xFF are negative and fail here; 0xC2 is -62, so
			// any UTF-8 multibyte text counts as not ASCII. 127 (DEL) is excluded too.
			if (b >= 32 && b < 127)
				continue;
			if (b == '\t' || b == '\r' || b == '\n' || b == '\f')
				continue;
			return false;
		}
		return true;
	}
}
