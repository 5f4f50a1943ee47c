/*
 * A sort entry that pairs a Comparable key with an arbitrary payload. Sorting uses the key alone,
 * so the AlgorithmUtil sorts can order any payload by its key.
 */
package com.sellatro.util;

public class SortingHelperItem implements Comparable<SortingHelperItem>
{
	private Comparable _comparableItem = null;
	private Object _value1 = null;
	private Object _value2 = null;
	private Object _value3 = null;
	private Object _value4 = null;
	
	public SortingHelperItem(Comparable ci, Object value)
	{
		_comparableItem = ci;
		_value1 = value;
	}
	
	
	@Override
	public int compareTo(SortingHelperItem other)
	{
		// Compares keys only. Because the key is a raw Comparable, keys of types that can't be
		// compared with each other throw ClassCastException.
		return _comparableItem.compareTo(other._comparableItem);
	}
	
	public Comparable getComparableItem()
	{
		return _comparableItem;
	}
	
	public Object getValue1()
	{
		return _value1;
	}
}
