/*
 * Builds one row per TitleInfo item, each with a caption and an optional picture taken from a
 * static bitmap cache keyed by position and filled through cacheBitmap. getView inflates a new row
 * on every call instead of reusing convertView. It gives the picture a PhotoClickListener bound to
 * that position. The picture stays hidden unless the title is at least 40 characters long and a
 * bitmap is cached for the position.
 */
package com.norneria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.TVNews2Activity;
import com.norneria.model.TitleInfo;
import com.norneria.tools.ItemListAdapter;

import java.util.HashMap;
import java.util.List;

public final class FunnyPicsAdapter extends ItemListAdapter {
	
	/**
	 * Static, so every instance shares one map; keys are boxed Integer positions, and entries stay
	 * until the same position is written again.
	 */
	public static HashMap bitmapCache = new HashMap();

	TVNews2Activity tvNewsApp;
	List photoItems;

	public FunnyPicsAdapter(Context context, TVNews2Activity tvNewsApp) {
		super(context);
		this.tvNewsApp = tvNewsApp;
	}

	/**
	 * Replaces any earlier bitmap for that position; a null bitmap is stored as given and getView
	 * then treats the picture as missing.
	 */
	public static void cacheBitmap(Integer position, Bitmap bitmap) {
		bitmapCache.put(position, bitmap);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		FunnyPicHolder holder = null;

		// The convertView argument is overwritten here, so each call makes a new holder and layout
		// rather than recycling a row.
		holder = new FunnyPicHolder(this);
		convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tvchatlist_funny_pics_content,null);
		holder.describe = (TextView) convertView.findViewById(R.id.describe);
		holder.pic = (ImageView) convertView.findViewById(R.id.pic);
		holder.pic.setOnClickListener(new PhotoClickListener(this, position));

		convertView.setTag(holder);

		TitleInfo titleInfo = (TitleInfo) getItem(position);
		// A null item leaves the new row with its layout's default contents.
		if (titleInfo != null) {
			// item title
			String title = titleInfo.getTitle();
			// item describe
			String describe = titleInfo.getCaption();
			// Example: a 39-character title hides the picture even when a bitmap is cached; with
			// 40 or more characters the cache decides.
			if (title != null && !title.equals("") && title.length() >= 40) {
				// show the cached bitmap for this position, if any
				Bitmap b = (Bitmap) bitmapCache.get(position);
				if (b != null) {
					holder.pic.setImageBitmap(b);
				} else {
					// No bitmap cached yet for this position, so the picture is hidden for this
					// row.
					holder.pic.setVisibility(View.GONE);
				}
			} else {
				holder.pic.setVisibility(View.GONE);
			}
			// item describe
			if (describe!= null && !describe.equals("")) {
				holder.describe.setText(describe);
			} else {
				holder.describe.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
