/*
 * Static helpers for sorting, filtering and de-duplicating string lists, arrays and table rows.
 * Each sort wraps every key and its payload in a SortingHelperItem, sorts those items by key with
 * Collections.sort, and then reads the payloads back out. For descending order, the code walks the
 * ascending result from the end. Most helpers return null rather than an empty result when the
 * input is null or empty.
 */
package com.sellatro.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AlgorithmUtil 
{
	/**
	 * Pairs keys.get(i) with values.get(i), so values must have at least as many entries as keys.
	 * For example, keys [b,a,c] with values [x,y,z] give [y,x,z] ascending and [z,x,y] descending.
	 */
	public static List<String> sortStringArrayByKey(List<String> keys, List<String> values, boolean aesc)
	{
		int size = keys.size();
		List<SortingHelperItem> sortingArray = new ArrayList<SortingHelperItem>();
		for (int i = 0; i < size; i++)
		{
			sortingArray.add(new SortingHelperItem(keys.get(i), values.get(i)));
		}
		
		Collections.sort(sortingArray);
		
		List<String> rnt = new ArrayList<String>();
		for (int i = 0; i < size; i++)
		{
			int usedI = i;
			if (!aesc)
				usedI = size - i - 1;
			rnt.add((String) sortingArray.get(usedI).getValue1());
		}
		return rnt;
	}
	
	/**
	 * Reorders both lists in place, so both must be mutable and keep their new order in step.
	 */
	public static void sortStringArrayByIntegerKey(List<Integer> keys, List<String> values, boolean aesc)
	{
		int size = keys.size();
		List<SortingHelperItem> sortingArray = new ArrayList<SortingHelperItem>();
		for (int i = 0; i < size; i++)
		{
			sortingArray.add(new SortingHelperItem(keys.get(i), values.get(i)));
		}
		
		Collections.sort(sortingArray);
		
		// Clearing is only possible because the helper items already hold every key and value; the
		// lists are then refilled in sorted order.
		keys.clear();
		values.clear();
		
		SortingHelperItem theItem;
		for (int i = 0; i < size; i++)
		{
			int usedI = i;
			if (!aesc)
				usedI = size - i - 1;
			theItem = sortingArray.get(usedI);
			keys.add((Integer) theItem.getComparableItem());
			values.add((String) theItem.getValue1());
		}
	}
	
	/**
	 * Returns null, not a zero-length array, for both null and empty input.
	 */
	public static String[] getStringArrayFromList(List<String> src)
	{
		if (src != null && src.size() > 0)
		{
			int size = src.size();
			String[] rnt = new String[size];
			for (int i = 0; i < size; i++)
			{
				rnt[i] = src.get(i);
			}
			return rnt;
		}
		return null;
	}
	
	/**
	 * Keeps the original order of the survivors. For example, {a,b,c} minus [b] gives {a,c}.
	 */
	public static String[] substractArray(String[] original, List<String> subs)
	{
		if (original != null && original.length > 0)
		{
			if (subs != null && subs.size() > 0)
			{
				List<String> usedArray = new ArrayList<String>();
				HashSet<String> subsSet = new HashSet<String>();
				subsSet.addAll(subs);
				
				String theApp;
				for (int i = 0; i < original.length; i++)
				{
					theApp = original[i];
					if (!subsSet.contains(theApp))
						usedArray.add(theApp);
				}
				
				if (usedArray.size() > 0)
					return usedArray.toArray(new String[0]);
				// Returns null when every element was removed.
				return null;
			}
			// With nothing to subtract, the caller gets back the same array object, not a copy.
			return original;
		}
		return null;
	}
	
	/**
	 * Returns a new list holding the same row arrays, ordered by the string in column sortCol.
	 */
	public static List<String[]> sortListOfStringArraysByColumnID(List<String[]> input, int sortCol, boolean aesc)
	{
		if (input != null && input.size() > 0)
		{
			// A negative column gives back the input list itself, unsorted.
			if (sortCol < 0)
				return input;
			
			int size = input.size();
			List<SortingHelperItem> sortingArray = new ArrayList<SortingHelperItem>();
			String key;
			String[] row;
			for (int i = 0; i < size; i++)
			{
				row = input.get(i);
				key = row[sortCol];
				sortingArray.add(new SortingHelperItem(key, row));
			}
			
			Collections.sort(sortingArray);
			
			List<String[]> rnt = new ArrayList<String[]>();
			SortingHelperItem theItem;
			for (int i = 0; i < size; i++)
			{
				int usedI = i;
				if (!aesc)
					usedI = size - i - 1;
				theItem = sortingArray.get(usedI);
				rnt.add((String[]) theItem.getValue1());
			}
			
			return rnt;
		}
		return null;
	}
	
	/**
	 * The result follows HashSet iteration order, so the input order is not kept.
	 */
	public static String[] getUniqueStringArray(String[] input)
	{
		if (input != null && input.length > 0)
		{
			HashSet<String> inputSet = new HashSet<String>();
			for (int i = 0; i < input.length; i++)
			{
				inputSet.add(input[i]);
			}
			return inputSet.toArray(new String[0]);
		}
		return null;
	}
	
	/**
	 * Keeps one row per value in column uniqueCol.
	 */
	public static List<String[]> makeStringUniqueInTheList(List<String[]> input, int uniqueCol)
	{
		if (input != null && input.size() > 0)
		{
			HashMap<String, String[]> inputMap = new HashMap<String, String[]>();
			int size = input.size();
			String key;
			String[] row;
			for (int i = 0; i < size; i++)
			{
				row = input.get(i);
				if (row != null)
				{
					key = row[uniqueCol];
					if (key != null)
					{
						// A later row with the same key replaces an earlier one, so the last
						// occurrence wins.
						inputMap.put(key, row);
					}
				}
			}
			
			// Returns null when every row was null or had a null key.
			if (inputMap.size() <= 0)
				return null;
			
			// The output order comes from HashMap key iteration, not from the input order.
			List<String> keyArray = new ArrayList<String>();
			keyArray.addAll(inputMap.keySet());
			
			List<String[]> rntList = new ArrayList<String[]>();
			for (int i = 0; i < keyArray.size(); i++)
			{
				key = keyArray.get(i);
				row = inputMap.get(key);
				rntList.add(row);
			}
			
			return rntList;
		}
		return null;
	}
}
