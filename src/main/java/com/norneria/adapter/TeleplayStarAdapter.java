/*
 * Binds the cast rows from NewsItem entries: the name from getKeyword and a picture looked up by
 * sequence number in this adapter's own bitmap cache, filled through putBitmap. Rows whose item
 * has an empty headline, or whose bitmap is not cached yet, show the mx_picbg placeholder.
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
import com.norneria.tools.DebugLog;
import com.norneria.tools.ItemListAdapter;

import java.util.HashMap;

/**
 * 剧集主演明星展示适配器
 */
public final class TeleplayStarAdapter extends ItemListAdapter {
	
	/**
	 * Per instance, unlike StarListAdapter's static cache; putBitmap stores Integer keys and
	 * getView's int lookup autoboxes to an equal Integer, so they match.
	 */
	private HashMap bitmapCache = new HashMap();

	public TeleplayStarAdapter(Context context) {
		super(context);
	}

	public final void putBitmap(Integer sequence, Bitmap value) {
		bitmapCache.put(sequence, value);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TeleplayStarHolder holder;
		// A new row inflates the layout once and keeps its views in a TeleplayStarHolder tag;
		// recycled rows reuse that holder.
		if (convertView == null) {
			holder = new TeleplayStarHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tvguide_teleplay_include_information_zhuyan, null);
			holder.image = (ImageView) convertView.findViewById(R.id.pic);
			holder.title = (TextView) convertView.findViewById(R.id.Name);
			convertView.setTag(holder);
		} else {
			holder = (TeleplayStarHolder) convertView.getTag();
		}
		NewsItem staritem = (NewsItem) getItem(position);
		if (staritem != null) {
			DebugLog.log("sk", "明星gallery-imageurl图片地址是:---->" + staritem.getHeadline());
			if (!TextUtils.isEmpty(staritem.getHeadline())) {
				DebugLog.log("sk", "明星gallery-sInfo.getStaravatar()图片地址是:---->" + staritem.getHeadline());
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
		}
		return convertView;
	}
}
