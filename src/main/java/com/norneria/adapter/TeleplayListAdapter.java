/*
 * Binds teleplay information rows. Each row shows the ChannelInfo name. The icon is shown only
 * when the logo string has at least 30 characters and a bitmap is stored under the item's name;
 * otherwise the icon is hidden.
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
import com.norneria.model.ChannelInfo;
import com.norneria.tools.ItemListAdapter;

import java.util.HashMap;

public final class TeleplayListAdapter extends ItemListAdapter
{
	/**
	 * Keyed by ChannelInfo.getName(), the key getView looks up.
	 */
	private HashMap bitmaps = new HashMap();

	public TeleplayListAdapter(Context context)
	{
		super(context);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		final ViewHolder holder;
		if (view == null)
		{
			holder = new ViewHolder(this);
			view = LayoutInflater.from(this.context).inflate(R.layout.adapter_tvguide_teleplay_include_informationlist, null);
			holder.title = (TextView) view.findViewById(R.id.text);
			holder.icon = (ImageView) view.findViewById(R.id.proPic);
			view.setTag(holder);
		} else
		{
			holder = (ViewHolder) view.getTag();
		}
		ChannelInfo info = (ChannelInfo) this.getItem(position);
		// A null item leaves the reused row's previous text and icon in place.
		if (null != info)
		{
			holder.title.setText(info.getName());
			String imageUrl = info.getLogo();
			// Example: a 20-character logo hides the icon even if a bitmap is stored under that
			// name.
			if (imageUrl != null && !imageUrl.equals("") && imageUrl.length() >= 30)
			{
				Bitmap bitmap = (Bitmap) bitmaps.get(info.getName());
				if (bitmap != null)
				{
					holder.icon.setVisibility(View.VISIBLE);
					holder.icon.setImageBitmap(bitmap);
				} else
				{
					// GONE rather than INVISIBLE, so the row lays out without space for the icon.
					holder.icon.setVisibility(View.GONE);
				}
			} else
			{
				holder.icon.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
