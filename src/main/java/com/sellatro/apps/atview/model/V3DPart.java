/*
 * One model part that holds its geometry in insertion order; getData returns the live list, so
 * later addData calls show through it.
 */
package com.sellatro.apps.atview.model;

import com.sellatro.apps.atview.data.IV3DData;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D model part
 *
 */
public class V3DPart {
	
	private List<IV3DData> _data = new ArrayList<IV3DData>();
	private String _name = null;
	
	public void addData(IV3DData data)
	{
		_data.add(data);
	}
	
	public String getName()
	{
		return _name;
	}
	
	public List<IV3DData> getData()
	{
		return _data;
	}
}
