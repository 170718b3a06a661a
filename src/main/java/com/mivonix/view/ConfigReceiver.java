/*
 * Reacts to each broadcast it receives only by logging the receiving context's current resource
 * configuration under tag ConfigReceiver; it updates nothing.
 */
package com.mivonix.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 监听Configuration变化的Receiver（NodeSettingsActivity 在 onResume 里注册）。
 */
final class ConfigReceiver extends BroadcastReceiver {
	private NodeSettingsActivity activity;

	ConfigReceiver(NodeSettingsActivity nodeSettingsActivity) {
		activity = nodeSettingsActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.d("ConfigReceiver", "configuration changed: " + context.getResources().getConfiguration());
	}
}
