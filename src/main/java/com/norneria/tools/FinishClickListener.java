/*
 * Dialog button listener that finishes the activity held in MainTabActivity.instance, whichever
 * button was pressed.
 */
package com.norneria.tools;

import android.content.DialogInterface;

import com.norneria.MainTabActivity;

final class FinishClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainTabActivity.instance.finish();
	}
}
