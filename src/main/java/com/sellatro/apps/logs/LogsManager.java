/*
 * Sends everything written to System.out and System.err to the output file in the user's
 * application folder, and adds timestamped lines to the same stream. startSystemOutRedirect must
 * run first, because the other two methods use _sysOut, which stays null until it succeeds.
 */
package com.sellatro.apps.logs;

import com.sellatro.apps.env.AppEnvironment;
import com.sellatro.util.DateUtils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class LogsManager {
	
	private static LogsManager		_instance = null;
	
	private PrintStream				_sysOut = null;

	public static LogsManager instance() {
		if (_instance == null) {
			_instance = new LogsManager();
		}
		return _instance;
	}
	
	public void startSystemOutRedirect() {
		try {
			String outFile = AppEnvironment.getOutputFileFullPath();
			// Without append, FileOutputStream truncates the previous run's file. Output is
			// buffered, so text may reach the disk only when the stream is flushed or closed.
			_sysOut = new PrintStream(new BufferedOutputStream(new FileOutputStream(outFile)));
			System.setOut(_sysOut);
			System.setErr(_sysOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void closeSystemOutRedirect() {
		_sysOut.close();
	}
	
	public void addMessageWithTimeStamp(String message) {
		_sysOut.println(DateUtils.currentDateAndTime()+" : "+message);
	}

}
