/*
 * Opens StarContentActivity for the tapped star, passing its getSequence value as the starid
 * extra. Before starting, it gives the application the head picture cached under that star in
 * StarListAdapter.bitmapCache, through setLogo.
 */
package com.norneria.star;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.norneria.TVNews2Activity;
import com.norneria.adapter.StarListAdapter;
import com.norneria.model.NewsItem;
import com.norneria.tools.DebugLog;

import java.util.List;

final class StarItemClickListener implements AdapterView.OnItemClickListener {
	private TVGuide_StarActivity activity;
	StarItemClickListener(TVGuide_StarActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StarListAdapter adapter = (StarListAdapter) parent.getAdapter();
		@SuppressWarnings("unchecked")
		List<NewsItem> mlist = (List<NewsItem>) adapter.getItems();
		NewsItem news = mlist.get(position);
		// This cache key is the same sequence value that StarListHandler uses in putBitmap and
		// that goes out below as starid.
		Bitmap bitmap = (Bitmap) StarListAdapter.bitmapCache.get(news.getSequence());
		((TVNews2Activity) activity.getApplication()).setLogo(bitmap);
		Intent intent = new Intent();
		intent.putExtra("starid", news.getSequence());
		DebugLog.log("sk", news.getKeyword() + "的id是===>" + news.getSequence());
		intent.setClass(activity, StarContentActivity.class);
		activity.startActivity(intent);
	}
}
