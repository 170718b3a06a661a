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
	 * 节目是否已展开
	 */
	public boolean programExpanded;

	public View root;

	public ImageView image;

	private WeekGuideAdapter owner;

	/**
	 * Every row starts with its program collapsed; WeekGuideAdapter creates and owns this holder.
	 */
	ProgramRowHolder(WeekGuideAdapter owner) {
		super();
		this.owner = owner;
		this.programExpanded = false;
	}

}
