/*
 * Holds a row's icon and title views along with its TeleplayListAdapter.
 */
package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * TeleplayListAdapter 列表项的ViewHolder
 */
final class ViewHolder {

	private TeleplayListAdapter adapter;
	
	ImageView icon;
	
	TextView title;

	ViewHolder(TeleplayListAdapter adapter) {
		this.adapter = adapter;
	}
}
