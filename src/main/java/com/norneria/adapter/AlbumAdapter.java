/*
 * Binds album rows: each row view carries an AlbumHolder tag, and getView shows the bitmap stored
 * for that row position, or a default picture when none has been stored. putBitmap fills the
 * position-keyed map that getView reads, so a picture appears only once getView runs again for
 * that row.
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
import com.norneria.tools.ItemListAdapter;

import java.util.HashMap;

public final class AlbumAdapter extends ItemListAdapter {
	/**
	 * Keyed by the row position boxed as an Integer, the same key getView looks up.
	 */
	private HashMap bitmaps = new HashMap();

	/**
	 * Shared across calls; every getView reassigns it before use, so it only ever refers to the
	 * row being bound.
	 */
	private AlbumHolder holder;

	public AlbumAdapter(Context context) {
		super(context);
	}

	/**
	 * A second call for the same position replaces the earlier bitmap in the map.
	 */
	public final void putBitmap(int position, Bitmap bitmap) {
		this.bitmaps.put(position, bitmap);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			this.holder = new AlbumHolder(this);
			view = LayoutInflater.from(this.context).inflate(
					R.layout.adapter_teleplay_photoalbum, null);
			this.holder.image = (ImageView) view.findViewById(R.id.pic);
			this.holder.label = (TextView) view.findViewById(R.id.text);
			view.setTag(this.holder);
		} else {
			this.holder = (AlbumHolder) view.getTag();
		}
		this.getItem(position);
		Bitmap image = (Bitmap) bitmaps.get(position);
		if (image != null) {
			this.holder.image.setImageBitmap(image);
		} else {
			this.holder.image.setImageResource(R.drawable.pic_mrjqbg);
		}
		return view;
	}
}
