/*
 * Holds the views of one expandable row for ClassifyAdapter. ToggleClickListener shows the
 * collapsed and expanded text one at a time. The row also has a title, an unfold button, and
 * picture, logo, state, play time and channel name views.
 */
package com.norneria.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ExpandableRowHolder {

	/**
	 * Reference to the adapter that built the holder; the constructor only stores it.
	 */
	private ClassifyAdapter owner;

	public TextView titleText;

	public TextView collapsedText;

	public TextView expandedText;

	public Button unfoldButton;

	public View contentView;

	public View stateView;

	public ImageView picImage;

	public ImageView stationLogo;

	public TextView stateText;

	public TextView playTimeText;

	public TextView channelNameText;

	/**
	 * ToggleClickListener swaps collapsedText and expandedText and changes unfoldButton's
	 * background on each click.
	 */
	ExpandableRowHolder(ClassifyAdapter owner) {
		super();
		this.owner = owner;
	}

}
