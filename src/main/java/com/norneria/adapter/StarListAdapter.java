/*
 * Binds star rows from NewsItem entries: the name from getKeyword, the intro from getSource and a
 * head picture, reusing a recycled row's StarRowHolder. Pictures come from a cache keyed by each
 * item's sequence number that other code fills through putBitmap; a row shows the mx_picbg
 * placeholder until its bitmap is cached when getView runs again.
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
import com.norneria.model.NewsItem;
import com.norneria.tools.ItemListAdapter;

import java.util.HashMap;

/**
 * 明星列表适配器StarListAdapter
 */
public final class StarListAdapter extends ItemListAdapter {
	
	/**
	 * Static, so every StarListAdapter instance reads and writes the same cache; putBitmap and
	 * getView both box int keys to Integer, so their keys match.
	 */
	public static HashMap bitmapCache = new HashMap();

	public StarListAdapter(Context mContext) {
		super(mContext);
	}

	public static void putBitmap(int sequence, Bitmap value) {
		bitmapCache.put(sequence, value);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		StarRowHolder holder;
		if (convertView == null) {
			holder = new StarRowHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_starmain_list, null);
			holder.image = (ImageView) convertView.findViewById(R.id.headPic);
			holder.title = (TextView) convertView.findViewById(R.id.star_Name);
			holder.intro = (TextView) convertView.findViewById(R.id.star_intro);
			convertView.setTag(holder);
		} else {
			holder = (StarRowHolder) convertView.getTag();
		}
		NewsItem staritem = (NewsItem) getItem(position);
		if (staritem != null) {
			// An item with an empty headline always gets the placeholder, even when a bitmap is
			// cached for its sequence.
			if (!TextUtils.isEmpty(staritem.getHeadline())) {
				int keyId = staritem.getSequence();
				Bitmap bmp = (Bitmap) bitmapCache.get(keyId);
				if (bmp != null) {
					holder.image.setImageBitmap(bmp);
				} else {
					holder.image.setImageResource(R.drawable.mx_picbg);
				}
			} else {
				holder.image.setImageResource(R.drawable.mx_picbg);
			}
			holder.title.setText(staritem.getKeyword());// 明星名字
			holder.intro.setText(staritem.getSource());
		}
		return convertView;
	}
}
