/*
 * Closes the detail screen: a click on any view this listener is attached to calls finish on the
 * ProgramDetailActivity it was given.
 */
package com.norneria.tvmeadguide;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @类名 FinishClickListener.java
 */

final class FinishClickListener implements OnClickListener {

	private ProgramDetailActivity 	activity;
	
	FinishClickListener(ProgramDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		activity.finish();
	}
}
