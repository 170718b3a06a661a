/*
 * View holder whose public title and image fields start null; only the owner reference is set when
 * it is built.
 */
package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TeleplayStarHolder {
	
	private TeleplayStarAdapter owner;

	public TextView title;

	public ImageView image;

	/**
	 * Title and image views of one TeleplayStarAdapter row.
	 */
	TeleplayStarHolder(TeleplayStarAdapter owner) {
		super();
		this.owner = owner;
	}

}
