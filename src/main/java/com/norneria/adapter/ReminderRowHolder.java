package com.norneria.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.norneria.widget.CustomTextActivity;

/**
 * Row holder used with ChannelListAdapter. DrawerReminderListener toggles reminderOn, which starts
 * false.
 */
final class ReminderRowHolder {
	View itemView;
	TextView timeView;
	TextView titleView;
	boolean reminderOn;
	ImageButton reminderButton;
	SlidingDrawer drawer;
	ImageView pictureView;
	TextView statusView;
	View extraPanel;
	View bottomView;
	Button actionButton;
	CustomTextActivity titleText;
	CustomTextActivity channelTitleView;

	ReminderRowHolder() {
		this.reminderOn = false;
	}
}
