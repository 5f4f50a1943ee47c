/*
 * Two small array helpers: one unboxes a List<Double> into a double[], and one tests a string
 * against a set of suffixes.
 */
package com.sellatro.util;

import java.util.List;

public class ArrayHandler
{
	public static double[] convertToArray(List<Double> vs)
	{
	    double[] rnt = new double[vs.size()];
	    for (int i = 0; i < vs.size(); i++)
	    {
	        // Each element is auto-unboxed, so a null entry throws NullPointerException.
	        rnt[i] = vs.get(i);
	    }
	    
	    return rnt;
	}
	
	// True if val ends with any of the options.
	public static boolean checkStringInArray(String val, String[] options)
	{
		// Returns false for null input rather than throwing.
		if (options == null || val == null)
			return false;
		
		for (int i = 0; i < options.length; i++)
		{
			if (val.endsWith(options[i]))
				return true;
		}
		return false;
	}
}
