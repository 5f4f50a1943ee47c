package com.sellatro.util.comparator;

import java.util.Comparator;

/**
 * Orders strings by length, shorter first.
 */
public class StringLengthComparator implements Comparator<String>
{
	@Override
	public int compare(String s1, String s2)
	{
		// Equal lengths give 0, so a stable sort keeps ties in input order.
		return Integer.compare(s1.length(), s2.length());
	}
}
