/*
 * Binds ReminderInfo entries to rows of stored reminders, each with a channel logo or name, a
 * program title, a play date and a remove button. Rows are recycled through a ProgramItemHolder in
 * the view tag, and every listener is rebuilt for the current entry on each bind. getCount,
 * getItem and getItemId read the items list directly, and the position doubles as the id.
 */
package com.norneria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.database.RemindDao;
import com.norneria.model.ReminderInfo;
import com.norneria.tools.ItemListAdapter;
import com.norneria.tools.TimeUtils;

public final class ReminderAdapter extends ItemListAdapter {
	RemindDao remindDao;

	public ReminderAdapter(Context context) {
		super(context);
		remindDao = new RemindDao(context);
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
		ProgramItemHolder currentView = null;
		ReminderInfo info = (ReminderInfo)this.items.get(position);
		if (convertView == null) {
			currentView = new ProgramItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.reminder_item, null);
			currentView.idText = (TextView) convertView.findViewById(R.id.tvId);
			currentView.logoImage = (ImageView) convertView
					.findViewById(R.id.ivChannelLogo);
			currentView.channelNameText = (TextView) convertView
					.findViewById(R.id.tvChannelName);
			currentView.programNameText = (TextView) convertView
					.findViewById(R.id.tvProgramName);
			currentView.playTimeText = (TextView) convertView
					.findViewById(R.id.tvPlayTime);
			currentView.removeButton = (ImageButton) convertView
					.findViewById(R.id.btnRemove);

			currentView.leftView = convertView.findViewById(R.id.left);
			currentView.centerView = convertView.findViewById(R.id.center);

			convertView.setTag(currentView);
		} else {
			currentView = (ProgramItemHolder) convertView.getTag();
		}
		// Shows the list position as text, not any id stored in the entry.
		currentView.idText.setText(position + "");
		
		try {
			// getRemark() is treated as a drawable name and getAirTime() as the channel text. When
			// no drawable exists (id 0), the text is broken after six characters and, beyond
			// eleven, cut to ten characters plus ....
			if (((ReminderInfo)this.items.get(position)).getRemark() != null) {
				int logoId = context.getResources().getIdentifier(((ReminderInfo)this.items.get(position)).getRemark(), "drawable", context.getPackageName());
				if(logoId>0){
					currentView.logoImage.setVisibility(View.VISIBLE);
					currentView.channelNameText.setVisibility(View.GONE);
					currentView.logoImage.setImageResource(logoId);
				}else{
					currentView.logoImage.setVisibility(View.GONE);
					currentView.channelNameText.setVisibility(View.VISIBLE);
					String  channelName = ((ReminderInfo)this.items.get(position)).getAirTime();
					if(channelName.length()>6){
						StringBuffer channelNameBuffer =  new StringBuffer(channelName);
						channelNameBuffer.insert(6, "\n");
						if(channelNameBuffer.length()>12){
							channelNameBuffer.insert(11, "...");
							channelName = channelNameBuffer.substring(0,14);
						}else{
							channelName = channelNameBuffer.toString();
						}
					}
					currentView.channelNameText.setText(channelName);
				}
			} else {
				currentView.logoImage.setVisibility(View.GONE);
				currentView.channelNameText.setVisibility(View.VISIBLE);
				currentView.channelNameText.setText(((ReminderInfo)this.items.get(position)).getAirTime());
			}
		} catch (Exception e) {
			// If anything in the try block throws, the text fallback uses a wider split. Example:
			// ABCDEFGHIJKLMNO (15) becomes ABCDEFG\nHIJKLMNO (16 chars, over 14), then ... goes in
			// at index 13 and the first 16 chars ABCDEFG\nHIJKL... are kept. A name of up to 13
			// characters only gets the break.
			currentView.logoImage.setVisibility(View.GONE);
			currentView.channelNameText.setVisibility(View.VISIBLE);
			String  channelName = ((ReminderInfo)this.items.get(position)).getAirTime();
			if(channelName.length()>7){
				StringBuffer channelNameBuffer =  new StringBuffer(channelName);
				channelNameBuffer.insert(7, "\n");
				if(channelNameBuffer.length()>14){
					channelNameBuffer.insert(13, "...");
					channelName = channelNameBuffer.substring(0,16);
				}else{
					channelName = channelNameBuffer.toString();
				}
			}
			currentView.channelNameText.setText(channelName);
		}
		// Only entries with a non-zero program id get a white title and a clickable center area;
		// for others the title is grayed and any recycled listener is cleared.
		if (info.getProgramId() != 0) {
			currentView.programNameText.setTextColor(context.getResources().getColor(
					R.color.WHITE));
			currentView.centerView.setOnClickListener(new ProgramDetailClickListener(this,info));
		} else {
			currentView.programNameText.setTextColor(context.getResources().getColor(
					R.color.FONT_GRAY));
			currentView.centerView.setOnClickListener(null);
		}
		// The left area is clickable for every entry, whatever its program id.
		currentView.leftView.setOnClickListener(new WeekGuideClickListener(this,info));
		currentView.programNameText.setText(info.getTitle());
		currentView.playTimeText.setText(TimeUtils.formatChineseDate(info.getDate()));
		// The delete listener receives both this bind's holder and its entry.
		currentView.removeButton.setOnClickListener(new DeleteClickListener(this,currentView,info));
		
		return convertView;
	}

}
