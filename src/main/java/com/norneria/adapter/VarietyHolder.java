/*
 * Holds the name, play time and cover views of one VarietyShowAdapter row, with a reference to
 * that adapter.
 */
package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class VarietyHolder {
	
	private VarietyShowAdapter owner;
	
	public TextView name;
	public TextView playTime;
	public ImageView cover;

	VarietyHolder(VarietyShowAdapter owner) {
		super();
		this.owner = owner;
	}
}
