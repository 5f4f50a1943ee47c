package com.sellatro.apps.atview.model;

import com.sellatro.apps.atview.data.V3DTriangles;
import com.sellatro.util.ArrayHandler;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 3D View&Edit action-related document 
 *
 */
public class V3DDocument {
	/**
	 * Command document types start at 10000; the GMAP type is the first after that.
	 */
	public static final int DOC_TYPE_COMMAND_START = 10000;
	public static final int DOC_TYPE_COMMAND_GMAP = DOC_TYPE_COMMAND_START + 1;
	
	private List<V3DPart> _parts = new ArrayList<V3DPart>();
	private String _fullPathName = null;
	private String _fileName = null;
	private int _fileType = 0;
	private String _cmd = null;

	public void setDocumentType(int type)
	{
		_fileType = type;
	}

	public List<V3DPart> getAllParts()
	{
		return _parts;
	}
	
	public String getFileName()
	{
		return _fileName;
	}
	
	public String getFullPathName()
	{
		return _fullPathName;
	}
	
	public int getDocumentType()
	{
		return _fileType;
	}
	
	/**
	 * Collects every number after the word "vertex" on a line, three per vertex, in file order.
	 */
	private void loadSTLFileToDocument(File file)
	{
		List<Double> xyzs = new ArrayList<Double>();

		FileReader freader = null;
		LineNumberReader lnreader = null;

		try
		{
			freader = new FileReader(file);
			lnreader = new LineNumberReader(freader);

			String line = "";
			while((line = lnreader.readLine()) != null)
			{
				int vid = line.indexOf("vertex");
				// Lines that lack the word are skipped.
				if(vid < 0) continue;

				String subStr = line.substring(vid + 6, line.length());
				// Splitting on single spaces leaves empty pieces between repeated spaces, which
				// the length check drops.
				String[] values = subStr.split(" ");
				for(int j=0; j<values.length; j++){
					if(values[j].trim().length() > 0){
						float v = Float.parseFloat(values[j]);
						xyzs.add(new Double(v));
					}
				}
			}
		}
		catch(Exception e)
		{
			// A file that can't be read or parsed gives no part rather than partial geometry.
			e.printStackTrace();
			return;
		}
		finally
		{
			try
			{
				freader.close();
				lnreader.close();
			}
			catch(Exception e){}
		}

		V3DPart part = new V3DPart();

		V3DTriangles vs = new V3DTriangles();
		// When no vertices were read, no part is added, rather than the default triangle of
		// V3DTriangles.
		if(xyzs.size()> 0)
		{
			vs.setSimpleTriangleXYZs(ArrayHandler.convertToArray(xyzs));
			part.addData(vs);
			_parts.add(part);
		}
	}
	
	public void loadFileToDocument(File file)
	{	
		_fullPathName = file.getAbsolutePath();
		_fileName = file.getName();

		// Matches the ending ".stl", in any case.
		if(_fileName.toLowerCase().endsWith(".stl"))
		{
			loadSTLFileToDocument(file);
			_fileType = 0;
		}
		else
		{
			_fileType = 1;
		}
	}
}
