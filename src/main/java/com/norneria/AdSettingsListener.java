/*
 * Dialog click listener that opens the system wireless settings screen from the ad activity.
 */
package com.norneria;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class AdSettingsListener implements DialogInterface.OnClickListener {
	private ADActivity activity;

	AdSettingsListener(ADActivity adActivity) {
		this.activity = adActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// 这里设置跳转至无线网络设置界面
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
		// Request code 1 makes the activity receive onActivityResult when the user leaves the
		// settings screen.
		activity.startActivityForResult(intent, 1);
	}
}
