/*
 * Opens the funny-pictures content screen for a tapped row of the tele-play activity's list. The
 * tapped position indexes the StarAdapter's item list, and four fields of that ReminderSettings
 * item plus the position itself are passed on as Intent extras.
 */
package com.norneria.tvguide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norneria.adapter.StarAdapter;
import com.norneria.model.ReminderSettings;
import com.norneria.tvgossip.TVChat_FunnyPics_ContentActivity;

import java.util.List;

final class FunnyPicsItemClickListener implements AdapterView.OnItemClickListener {
	private TVGuide_TelePlayActivity activity;

	FunnyPicsItemClickListener(TVGuide_TelePlayActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		StarAdapter starAdapter = (StarAdapter) parent.getAdapter();

		@SuppressWarnings("unchecked")
		List<ReminderSettings> starAdapterListItems = (List<ReminderSettings>) starAdapter
				.getItems();
		// Assumes the adapter's list order matches row positions; a position past the list's end
		// throws IndexOutOfBoundsException.
		ReminderSettings selectedItem = starAdapterListItems.get(position);
		Intent intent = new Intent(this.activity,
				TVChat_FunnyPics_ContentActivity.class);
		// Extra keys differ from the getter names: mode goes as id, start date as title, interval
		// as topNum and count as treadNum.
		intent.putExtra("id", selectedItem.getMode());
		intent.putExtra("title", selectedItem.getStartDate());
		intent.putExtra("topNum", selectedItem.getInterval());
		intent.putExtra("treadNum", selectedItem.getCount());
		intent.putExtra("position", position);
		this.activity.startActivity(intent);
	}
}
