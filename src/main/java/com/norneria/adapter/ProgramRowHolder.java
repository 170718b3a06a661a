package com.norneria.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneria.widget.CustomTextActivity;

/**
 * week 单日holder
 */
final class ProgramRowHolder {

	public ImageView bottomImage;

	public CustomTextActivity programName;

	public TextView playTime;

	public ImageButton reminderButton;

	/**
	 * 是否已设提醒
	 */
	public boolean reminderOn;

	public View root;

	public ImageView image;

	private WeekGuideAdapter owner;

	/**
	 * Every row starts with its reminder off; WeekGuideAdapter creates and owns this holder.
	 */
	ProgramRowHolder(WeekGuideAdapter owner) {
		super();
		this.owner = owner;
		this.reminderOn = false;
	}

}
