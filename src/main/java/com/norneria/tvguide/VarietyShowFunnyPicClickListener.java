/*
 * Opens the funny-picture content screen for the item tapped in the variety show's picture list.
 * The item is read from the adapter's item list at the tapped position. Four of its fields go out
 * as the id, title, topNum and treadNum extras, together with the position itself.
 */
package com.norneria.tvguide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norneria.adapter.StarAdapter;
import com.norneria.model.ReminderSettings;
import com.norneria.tvgossip.TVChat_FunnyPics_ContentActivity;

final class VarietyShowFunnyPicClickListener implements AdapterView.OnItemClickListener {

	private TVGuide_VarietyShowActivity activity;

	VarietyShowFunnyPicClickListener(TVGuide_VarietyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		StarAdapter adapter = (StarAdapter) parent.getAdapter();
		ReminderSettings reminderSettings = (ReminderSettings) adapter
				.getItems().get(position);
		Intent intent = new Intent(activity,
				TVChat_FunnyPics_ContentActivity.class);
		intent.putExtra("id", reminderSettings.getMode());
		intent.putExtra("title", reminderSettings.getStartDate());
		intent.putExtra("topNum", reminderSettings.getInterval());
		intent.putExtra("treadNum", reminderSettings.getCount());
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}
