/*
 * Binds ScheduleRecord items to expandable rows showing a title, short and long text, a state
 * line, a formatted play time, a station logo or shortened name, and a picture. Pictures arrive
 * separately through putBitmap and are looked up by list position at bind time. Click listeners
 * receive the adapter and the position rather than the record, and the unfold button's listener
 * also gets the row holder.
 */
package com.norneria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.model.ScheduleRecord;
import com.norneria.tools.ItemListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ClassifyAdapter extends ItemListAdapter {

    boolean expanded;

    /**
     * Maps each bound position to its record's getChannel() text and is filled during getView; the
     * raw type accepts any key and value.
     */
    Map titles;
     
    /**
     * Holds the record from the most recent getView call. It is overwritten on every bind, so
     * afterwards it does not identify any particular row.
     */
    ScheduleRecord classifyItem;
    
    /**
     * Pictures keyed by Integer list position; a position with no entry shows a fixed drawable.
     */
    private HashMap bitmaps;

    public final void putBitmap(Integer position, Bitmap bitmap) {
		bitmaps.put(position, bitmap);
	}

	/**
	 * Returns the field itself, not a copy, so a caller's changes affect later binds.
	 */
	public final HashMap getBitmaps() {
		return bitmaps;
	}
	
	public ClassifyAdapter(Context context) {
		super(context);
		expanded = false;
		titles = new HashMap();
		bitmaps = new HashMap();
	}

	/**
	 * Turns a yyyy-MM-dd HH:mm:ss string into the yyyy年MM月dd日 HH:mm layout and drops the seconds.
	 * If parsing throws for any input, the stack trace is printed and the initial empty string is
	 * returned.
	 */
	private static String formatTime(String str){
		String newTime = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		try {
			Date curDate = formatter.parse(str);
			newTime = formatter1.format(curDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newTime;
	}
	 
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row and a new holder are made on every call. convertView is never reused, so
		// nothing from an earlier bind carries over.
		ExpandableRowHolder holder = new ExpandableRowHolder(this);

		LayoutInflater inflator = LayoutInflater.from(context);
		convertView = inflator.inflate(R.layout.adaper_tvmeadguide_classifylist, null);
		holder.picImage = (ImageView) convertView.findViewById(R.id.pic);
		holder.titleText = (TextView) convertView.findViewById(R.id.title);
		holder.collapsedText = (TextView) convertView.findViewById(R.id.con_short);
		holder.expandedText = (TextView) convertView.findViewById(R.id.con_long);
		holder.stationLogo = (ImageView) convertView.findViewById(R.id.station_caption);
		holder.stateText = (TextView)convertView.findViewById(R.id.prostate);
		holder.playTimeText = (TextView)convertView.findViewById(R.id.palytime);
		holder.stateView = convertView.findViewById(R.id.stateview);
		holder.channelNameText = (TextView) convertView.findViewById(R.id.tvChannelName);
		holder.contentView = convertView.findViewById(R.id.conview);
		holder.unfoldButton = (Button) convertView.findViewById(R.id.unfold);
		convertView.setTag(holder);
		classifyItem = (ScheduleRecord) getItem(position);
		
		if (classifyItem!=null) {
			
			// Records, for this position, the record's channel text.
			titles.put(position,classifyItem.getChannel());
			holder.titleText.setText(classifyItem.getName());
			holder.collapsedText.setText(classifyItem.getChannel());
			holder.expandedText.setText(classifyItem.getChannel());
			holder.stateText.setText(classifyItem.getStartTime());
			holder.playTimeText.setText(formatTime(classifyItem.getNote()));
			String week = classifyItem.getWeekday();
			if(!TextUtils.isEmpty(week)){
				// getWeekday() is used as a drawable name. When no drawable exists (id 0), the
				// name from getDate() shows instead: over six characters it gets a line break
				// after the sixth, and over eleven it is cut to ten characters plus ....
				int logoId = context.getResources().getIdentifier(week, "drawable", context.getPackageName());
				 if(logoId>0){
					 holder.stationLogo.setVisibility(View.VISIBLE);
					 holder.channelNameText.setVisibility(View.GONE);
					 holder.stationLogo.setImageResource(logoId);
				 }else{
					 holder.stationLogo.setVisibility(View.GONE);
					 holder.channelNameText.setVisibility(View.VISIBLE);
					 String channelName = classifyItem.getDate();
					 if(channelName.length()>6){
						 StringBuffer channelNameBuffer = new StringBuffer(channelName);
						 channelNameBuffer.insert(6, "\n");
						 if(channelNameBuffer.length()>12){
							 channelNameBuffer.insert(11, "...");
							 channelName = channelNameBuffer.substring(0,14);
						 }else{
							 channelName = channelNameBuffer.toString();
						 }
					 }
					 holder.channelNameText.setText(channelName);
				 }
			 }else{
				 holder.stationLogo.setVisibility(View.GONE);
				 holder.channelNameText.setVisibility(View.VISIBLE);
				 holder.channelNameText.setText(classifyItem.getDate());
			 }
			final Bitmap bitmap = (Bitmap) bitmaps.get(position);
			if(bitmap!=null){
				holder.picImage.setImageBitmap(bitmap);
			}else{
				holder.picImage.setImageResource(R.drawable.jiazaizhong);
			}
		}
		// The content-area listener is attached even when the record is null.
		holder.contentView.setOnClickListener(new ChannelClickListener(this,position));
		// A null record or an id of 0 grays the state and play-time text and leaves the state area
		// unclickable.
		if(classifyItem!=null && classifyItem.getId()!=0){
			holder.stateText.setTextColor(context.getResources().getColor(R.color.WHITE));
			holder.stateView.setOnClickListener(new ClassifyProgramClickListener(this,position));
		}else{
			holder.stateText.setTextColor(context.getResources().getColor(R.color.FONT_GRAY));
			holder.playTimeText.setTextColor(context.getResources().getColor(R.color.FONT_GRAY));
			holder.stateView.setOnClickListener(null);
		}
		holder.unfoldButton.setOnClickListener(new ToggleClickListener(this,position,holder));
		return convertView;
	}
}
