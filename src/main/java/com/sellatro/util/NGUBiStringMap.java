/*
 * A two-way string map that keeps a forward map and a reverse map, so lookups by key and by value
 * each take one hash lookup.
 */
package com.sellatro.util;

import java.util.HashMap;

public class NGUBiStringMap
{
	private HashMap<String, String> _posMap = new HashMap<String, String>();
	private HashMap<String, String> _negMap = new HashMap<String, String>();
	
	/**
	 * Writes both directions on each put, so the value can later be looked up to find its key.
	 */
	public void put(String key, String value)
	{
		_posMap.put(key, value);
		_negMap.put(value, key);
	}
	
	public String getValueByKey(String key)
	{
		return _posMap.get(key);
	}
	
	public String getKeyByValue(String value)
	{
		return _negMap.get(value);
	}
	
	/**
	 * Clears both maps together so neither direction keeps old entries.
	 */
	public void clear()
	{
		_posMap.clear();
		_negMap.clear();
	}
}
