/*
 * Holds the application name used as dialog titles and the numbers that govern recent-file
 * entries.
 */
package com.sellatro.apps.atview.common;

public class AppConstants {

	public static final String ApplicationName = "ATView";
	
	public static final int FileRecentNameLength = 40;
	public static final int FileRecentMaxNum = 20;
}
