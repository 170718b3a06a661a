/*
 * Feeds a gallery from a list whose items are shown as text, one cell per item, reusing
 * convertView and its TitleHolder tag when one is offered. The cell at position 0 always gets the
 * bg_over background with black text. Every other cell gets bg_out with white text, so the
 * highlight is tied to the first entry and not to a selection.
 */
package com.norneria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norneria.R;

import java.util.List;

public final class JujiGalleryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept as passed in; getCount, getItem and getView all read this same list.
	 */
	private List items;
	
	public JujiGalleryAdapter(Context ctx, List tmpItems) {
		context = ctx;
		items = tmpItems;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TitleHolder holder = null;
		if(convertView == null){
			holder = new TitleHolder(JujiGalleryAdapter.this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_teleplay_jujigallery, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.jujiNum);
			convertView.setTag(holder);
		}else{
			holder = (TitleHolder)convertView.getTag();
		}
		
		// Both branches set background and text colour, so a recycled cell never keeps the look of
		// the position it showed before.
		if(position == 0){
			convertView.setBackgroundResource(R.drawable.bg_over);
			holder.titleView.setTextColor(Color.BLACK);
		}else{
			convertView.setBackgroundResource(R.drawable.bg_out);
			holder.titleView.setTextColor(Color.WHITE);	
		}
		// Each item must be a CharSequence, such as a String, or the cast throws.
		holder.titleView.setText((CharSequence)items.get(position));
		return convertView;
	}
	
}
