/*
 * Returns the tapped entry to the caller of ShowListActivity, reusing its launching Intent. With
 * channel 3 the entry goes back under "city" with result code 0. For any other channel it is also
 * stored under "type" with result code 1, so that Intent carries both keys. The activity then
 * finishes.
 */
package com.norneria;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * ListItem的点击事件
 */
final class ShowListItemClickListener implements AdapterView.OnItemClickListener {
	private ShowListActivity activity;

	ShowListItemClickListener(ShowListActivity context) {
		activity = context;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		Intent intent = activity.getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("city", activity.items.get(position));
		intent.putExtras(bundle);
		if (3 == activity.channel) {
			bundle.putString("city", activity.items.get(position));
			intent.putExtras(bundle);
			/** 传回数据 **/
			activity.setResult(0, intent);
		} else {
			bundle.putString("type", activity.items.get(position));
			intent.putExtras(bundle);
			activity.setResult(1, intent);
		}

		activity.finish();
	}
}
