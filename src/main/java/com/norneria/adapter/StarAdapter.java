/*
 * Binds ReminderSettings items to rows with a name and an optional picture, recycling rows through
 * a StarHolder in the view tag. Pictures are stored by putBitmap under an Integer key and looked
 * up by the item's getMode() value. A picture therefore shows only when it was stored under that
 * same value.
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
import com.norneria.model.ReminderSettings;
import com.norneria.tools.ItemListAdapter;

import java.util.HashMap;

public final class StarAdapter extends ItemListAdapter {
    private HashMap bitmaps;
    public final void putBitmap(Integer gossipId, Bitmap bitmap) {
		bitmaps.put(gossipId, bitmap);
	}
	public StarAdapter(Context context) {
		super(context);
		bitmaps = new HashMap();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		StarHolder currentView;
		if (convertView == null) {
			currentView = new StarHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.adapter_starcon_youliaolist, null);
			currentView.nameView = (TextView) view.findViewById(R.id.youliaoName);
			currentView.logoView = (ImageView) view.findViewById(R.id.youliaoPic);
			currentView.picView = view.findViewById(R.id.viewPic);
			view.setTag(currentView);
		} else {
			currentView = (StarHolder) view.getTag();
		}
		ReminderSettings item = (ReminderSettings) getItem(position);
		if (item!=null) {
			// A null or empty getEndDate() hides both picture views, whatever bitmap is stored.
			if(item.getEndDate()==null||item.getEndDate().equals("")){
				currentView.logoView.setVisibility(View.GONE);
				currentView.picView.setVisibility(View.GONE);
			}else{
				final Bitmap bitmap = (Bitmap) bitmaps.get(item.getMode());
				// With an end date set, both picture views show only once a bitmap is stored for
				// the item's key. Otherwise they stay hidden, which also resets a recycled row.
				if(bitmap!=null){
					currentView.picView.setVisibility(View.VISIBLE);
					currentView.logoView.setVisibility(View.VISIBLE);
					currentView.logoView.setImageBitmap(bitmap);
				}else{
					currentView.picView.setVisibility(View.GONE);
					currentView.logoView.setVisibility(View.GONE);
				}
				
			}
			// The row's text comes from getStartDate().
			currentView.nameView.setText(item.getStartDate());
		}
		return view;
	}

}
