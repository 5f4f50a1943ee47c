/*
 * Converts byte counts to whole mebibytes or gibibytes, rounding up any remainder.
 */
package com.sellatro.util;

public class NGUUtilities {
	public static long getValueInMB(long valueInByte) {
		if (valueInByte <= 0) {
			return 0;
		}
		
		long rnt = valueInByte / 1024 / 1024;
		// If the division dropped a remainder, the result is bumped up by one. For example,
		// 1048577 bytes gives 1 by division and then 2 after rounding up.
		if (rnt * 1024 * 1024 != valueInByte) {
			rnt ++;
		}
		return rnt;
	}
	
	public static long getValueInGB(long valueInByte) {
		if (valueInByte <= 0) {
			return 0;
		}
		
		long rnt = valueInByte / 1024 / 1024 / 1024;
		if (rnt * 1024 * 1024 * 1024 != valueInByte) {
			rnt ++;
		}
		return rnt;
	}
}
