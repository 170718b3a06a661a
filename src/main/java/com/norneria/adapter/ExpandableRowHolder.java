package com.norneria.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ExpandableRowHolder {

	private ClassifyAdapter owner;

	public TextView title;

	public TextView collapsedText;

	public TextView expandedText;

	public Button toggleButton;

	public View leftPanel;

	public View rightPanel;

	public ImageView leftImage;

	public ImageView rightImage;

	public TextView subtitle;

	public TextView time;

	public TextView date;

	/**
	 * ToggleClickListener swaps collapsedText and expandedText and changes toggleButton's
	 * background on each click.
	 */
	ExpandableRowHolder(ClassifyAdapter owner) {
		super();
		this.owner = owner;
	}

}
