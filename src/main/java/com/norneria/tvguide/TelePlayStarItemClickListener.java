/*
 * Opens StarContentActivity for the star tapped in the teleplay screen's star list. The item's
 * sequence number goes out as the "starid" extra and is logged with its keyword.
 */
package com.norneria.tvguide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norneria.adapter.TeleplayStarAdapter;
import com.norneria.model.NewsItem;
import com.norneria.star.StarContentActivity;
import com.norneria.tools.DebugLog;

final class TelePlayStarItemClickListener implements AdapterView.OnItemClickListener {

	private TVGuide_TelePlayActivity activity;

	TelePlayStarItemClickListener(TVGuide_TelePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		TeleplayStarAdapter adapter = (TeleplayStarAdapter) parent.getAdapter();
		NewsItem newsItem = (NewsItem) adapter.getItem(position);
		Intent intent = new Intent();
		// The next screen identifies the star by its sequence number, not by its position in the
		// list.
		intent.putExtra("starid", newsItem.getSequence());
		DebugLog.log("sk", newsItem.getKeyword() + "的id是===>" + newsItem.getSequence());
		intent.setClass(activity, StarContentActivity.class);
		activity.startActivity(intent);
	}

}
