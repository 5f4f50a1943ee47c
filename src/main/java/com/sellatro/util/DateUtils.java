package com.sellatro.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils
{
	/**
	 * Local date and time such as 2026-12-12 13:05:22.
	 */
	public static String currentDateAndTime()
	{
		// HH is 24-hour time. A fresh format is made on each call because SimpleDateFormat is not
		// thread-safe to share.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
