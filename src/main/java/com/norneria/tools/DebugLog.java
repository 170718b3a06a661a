/*
 * Forwards messages to Log.e only while the private enabled flag, false and never set here, is
 * true.
 */
package com.norneria.tools;

import android.util.Log;

public final class DebugLog {

	private static boolean enabled = false;

	public static void log(String tag, String message) {
		if (enabled) {
			Log.e(tag, message);
		}
	}

}
