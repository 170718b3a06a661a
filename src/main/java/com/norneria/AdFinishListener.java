/*
 * Dialog click listener that finishes the ADActivity it was built with, whichever button was
 * pressed.
 */
package com.norneria;

import android.content.DialogInterface;

final class AdFinishListener implements DialogInterface.OnClickListener {
	private ADActivity activity;

	AdFinishListener(ADActivity adActivity) {
		this.activity = adActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
