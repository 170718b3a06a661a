/*
 * Click listener that closes the UserSearchActivity it was built with by calling finish on it.
 */
package com.norneria;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private UserSearchActivity activity;

	BackClickListener(UserSearchActivity context) {
		activity = context;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
