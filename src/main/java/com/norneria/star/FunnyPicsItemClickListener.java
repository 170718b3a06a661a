/*
 * Opens the funny-picture detail screen for a tapped row. It takes the row's ReminderSettings from
 * the StarAdapter and passes chosen fields and the row position as Intent extras.
 */
package com.norneria.star;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norneria.adapter.StarAdapter;
import com.norneria.model.ReminderSettings;
import com.norneria.tvgossip.TVChat_FunnyPics_ContentActivity;

/**
 * 趣图列表项监听
 */
final class FunnyPicsItemClickListener implements AdapterView.OnItemClickListener {
	private StarContentActivity activity;

	FunnyPicsItemClickListener(StarContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		StarAdapter adapter = (StarAdapter) parent.getAdapter();

		ReminderSettings item = (ReminderSettings) adapter.getItem(position);
		Intent intent = new Intent(activity, TVChat_FunnyPics_ContentActivity.class);
		// Each extra key is paired with the getter written beside it, and the started activity
		// gets the values under these keys, so renaming a key changes what it receives.
		intent.putExtra("id", item.getMode());
		intent.putExtra("title", item.getStartDate());
		intent.putExtra("topNum", item.getInterval());
		intent.putExtra("treadNum", item.getCount());
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}
