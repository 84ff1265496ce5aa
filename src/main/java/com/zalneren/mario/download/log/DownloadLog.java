/*
 * Writes verbose and warning messages to the Android log under the fixed tag "download".
 */
package com.zalneren.mario.download.log;

import android.util.Log;

public class DownloadLog {
	public static void logVerbose(String msg) {
		Log.v("download",msg);
	}

	public static void logWarn(String msg) {
		Log.w("download",msg);
	}

	public enum LogLevel {
		I, V, D, W, E
	}
}
