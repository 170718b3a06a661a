/*
 * Gossip list adapter: each getView call inflates a new row, binds a GossipRowHolder to its views
 * and fills it from the ReminderSettings at that position. Images come only from the static
 * bitmaps map, filled through putBitmap; the adapter never loads them itself.
 */
package com.norneria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.model.ReminderSettings;
import com.norneria.tools.ItemListAdapter;

import java.util.HashMap;

public final class GossipListAdapter extends ItemListAdapter {
	/**
	 * Static, so every instance shares the cached bitmaps and they outlive any single adapter.
	 */
	public static HashMap bitmaps = new HashMap();

	public GossipListAdapter(Context context) {
		super(context);
	}

	public static void putBitmap(Integer gossipId, Bitmap bitmap) {
		// getView looks entries up by item.getMode(), so a bitmap shows only if that value equals
		// gossipId as a map key; a second put with the same id replaces the first.
		bitmaps.put(gossipId, bitmap);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		final GossipRowHolder holder;
		holder = new GossipRowHolder(this);
		// a fresh row is inflated every time; the recycled view is not reused
		view = LayoutInflater.from(this.context).inflate(
				R.layout.adapter_main_tvchatlist_funny_pics, null);
		holder.title = (TextView) view.findViewById(R.id.title);
		holder.image = (ImageView) view.findViewById(R.id.pic);
		holder.topCount = (TextView) view.findViewById(R.id.top);
		holder.trampleCount = (TextView) view.findViewById(R.id.trample);
		view.setTag(holder);
		ReminderSettings item = (ReminderSettings) this.getItem(position);
		// A null item leaves the new row exactly as inflated, with no text or image set.
		if (null != item) {
			// Only end dates of at least 40 characters are treated as images; shorter or empty
			// values hide the picture.
			if (TextUtils.isEmpty(item.getEndDate()) == false
					&& item.getEndDate().length() >= 40) {
				// Bitmaps are looked up by getMode(). Until one is put, the loading placeholder
				// shows, and a later put shows only after the row is bound again.
				Bitmap bitmap = (Bitmap) bitmaps.get(item.getMode());
				if (bitmap != null) {
					holder.image.setVisibility(View.VISIBLE);
					holder.image.setImageBitmap(bitmap);
				} else {
					holder.image.setImageResource(R.drawable.jiazaizhong);
				}
			} else {
				// GONE also drops the image's space from the layout, so rows without a picture
				// collapse.
				holder.image.setVisibility(View.GONE);
			}
			// Title comes from getStartDate, the up count from getInterval and the down count from
			// getCount.
			holder.title.setText(item.getStartDate());
			// Appending "" turns the values into strings, so setText takes them as text.
			holder.topCount.setText(item.getInterval() + "");
			holder.trampleCount.setText(item.getCount() + "");
		}
		return view;
	}
}
