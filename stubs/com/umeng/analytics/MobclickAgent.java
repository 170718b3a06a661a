/*
 * Stand-in for the umeng analytics SDK (an analytics service, not rebuilt here): the page
 * session calls the app makes are accepted and nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onError(Context context) {
	}
}
