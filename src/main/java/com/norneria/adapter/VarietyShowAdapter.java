/*
 * Shows one row per ChannelInfo item with a name, a play time and an optional cover. The cover
 * comes from a per-instance bitmap cache keyed by position and filled through cacheBitmap. getView
 * reuses convertView and its VarietyHolder tag when one is offered. The cover shows only when the
 * item's logo URL is at least 30 characters and a bitmap is cached for that position.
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

public final class VarietyShowAdapter extends ItemListAdapter{
	/**
	 * Belongs to this instance, unlike FunnyPicsAdapter's static cache, so a new adapter starts
	 * with no bitmaps.
	 */
	private HashMap bitmapCache = new HashMap();

	public VarietyShowAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Replaces any earlier bitmap for that position; getView shows it only on its next call for
	 * that row.
	 */
	public final void cacheBitmap(Integer position, Bitmap bitmap) {
		bitmapCache.put(position, bitmap);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	    VarietyHolder holder = null;
		
		if(convertView == null){
			holder = new VarietyHolder(VarietyShowAdapter.this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tvguide_varietyshow_include_review, null);
			holder.cover = (ImageView) convertView.findViewById(R.id.videoPic);
			holder.name = (TextView) convertView.findViewById(R.id.programName);
			holder.playTime = (TextView) convertView.findViewById(R.id.playTime);
			convertView.setTag(holder);
		}else{
			holder = (VarietyHolder)convertView.getTag();
		}
		
		// A null item leaves a recycled row showing whatever it held for its previous position.
		ChannelInfo channelInfo = (ChannelInfo)getItem(position);
		if(channelInfo != null){
			String content = channelInfo.getCategory();
			holder.name.setText(content); // title
			holder.playTime.setText(channelInfo.getDescription()); // play time
			String pic_url = channelInfo.getLogo();
			
			// Example: a 29-character URL hides the cover; at 30 or more characters the cached
			// bitmap decides.
			if(pic_url != null && !pic_url.equals("")&&pic_url.length() >=30){
				Bitmap b = (Bitmap)bitmapCache.get(position);
				if(b!= null){
					// Visibility is set in every branch because a recycled row may have been
					// hidden for another position.
					holder.cover.setVisibility(View.VISIBLE);
					holder.cover.setImageBitmap(b);
				}else{
					holder.cover.setVisibility(View.GONE);
				}									
			}else{				
				holder.cover.setVisibility(View.GONE);
			}						
		}
		return convertView;
	}

}
