/*
 * Bundles the views of one channel row, including a sliding drawer and two texts typed as
 * CustomTextActivity, with a reminder flag that the constructor starts at false.
 */
package com.norneria.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.norneria.widget.CustomTextActivity;

final class ChannelRowHolder {
	View channelLayout;
	TextView nextTimeText;
	TextView channelNameText;
	boolean reminderOn;
	ImageButton reminderButton;
	SlidingDrawer drawer;
	ImageView logoImage;
	TextView progressText;
	View leftView;
	View rightView;
	Button handleButton;
	CustomTextActivity programNameText;
	CustomTextActivity nextProgramText;

	ChannelRowHolder() {
		// Same value as the field default, so a new holder reports no reminder until a caller sets
		// the flag.
		this.reminderOn = false;
	}
}
