/*
 * Click listener that opens UserSearchActivity from the MyReminderActivity it holds; the clicked
 * view is not examined.
 */
package com.norneria;

import android.content.Intent;
import android.view.View;

final class OpenSearchClickListener implements View.OnClickListener{
	private MyReminderActivity activity;

	OpenSearchClickListener(MyReminderActivity context) {
		activity=context;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity,
				UserSearchActivity.class));		
	}

}
