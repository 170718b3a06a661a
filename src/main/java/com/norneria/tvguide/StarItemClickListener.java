/*
 * Opens a star's detail screen when a row in the variety-show activity's list is tapped. The row's
 * NewsItem is fetched from the TeleplayStarAdapter at the tapped position, and its sequence is
 * passed on as the star id extra.
 */
package com.norneria.tvguide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norneria.adapter.TeleplayStarAdapter;
import com.norneria.model.NewsItem;
import com.norneria.star.StarContentActivity;
import com.norneria.tools.DebugLog;

final class StarItemClickListener implements AdapterView.OnItemClickListener {
	private TVGuide_VarietyShowActivity activity;

	StarItemClickListener(TVGuide_VarietyShowActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		TeleplayStarAdapter starAdapter = (TeleplayStarAdapter) adapterview.getAdapter();
		NewsItem newsitem = (NewsItem) starAdapter.getItem(position);
		Intent intent = new Intent();
		// The item's sequence value, not the row position, is sent under the key starid.
		intent.putExtra("starid", newsitem.getSequence());
		// Logs the item's keyword together with its sequence under tag sk, tracing which id was
		// passed.
		DebugLog.log("sk", new StringBuilder(String.valueOf(newsitem
				.getKeyword())).append("的id是===>").append(newsitem.getSequence()).toString());
		// The target class is set after the extras were added; only both being set before
		// startActivity matters.
		intent.setClass(this.activity, StarContentActivity.class);
		this.activity.startActivity(intent);
	}
}
