/*
 * Builds the application's file locations from the JVM working directory and the user's home
 * directory. The preference and output files both sit in one folder under the home directory, and
 * getUserAfancheHomePath creates that folder on first request.
 */
package com.sellatro.apps.env;

import java.io.File;

public class AppEnvironment {

	
	public static String getAppInstallationPath() {
		return System.getProperty("user.dir");
	}
	
	public static String getAppSampleDir() {
		String appPath = getAppInstallationPath();
		if (appPath == null) {
			return null;
		}
		String samplePath = appPath + File.separator + "samples";
		File file = new File(samplePath);
		// Returns null rather than a path when the samples folder is absent, so callers must
		// handle a missing directory.
		if (!file.exists()) {
			return null;
		}
		return samplePath;
	}
	
	public static String getUserHomePath() {
		return System.getProperty("user.home");
	}
	
	public static String getUserAfancheHomePath() {
		String path = getUserHomePath() + File.separator + "afanche";
		File file = new File(path);
		if (!file.exists()) {
			// mkdir creates only the last folder and its result is not checked; the path is
			// returned either way.
			file.mkdir();
		}
		return path;
	}
	
	public static String getPreferenceFileFullPath() {
		return (getUserAfancheHomePath() + File.separator + "atview_prefs.xml");
	}
	
	public static String getOutputFileFullPath() {
		return (getUserAfancheHomePath() + File.separator + "atview_out.txt");
	}
	
}
