package com.norneria.adapter;

import android.widget.TextView;

/**
 * Row holder for RaceResultAdapter. The byte argument of the private constructor is ignored.
 */
final class TextHolder {
	TextView timeView;
	TextView resultView;
	TextView matchView;
	private RaceResultAdapter adapter;

	TextHolder(RaceResultAdapter adapter) {
		this(adapter, (byte) 0);
	}

	private TextHolder(RaceResultAdapter adapter, byte b) {
		this.adapter = adapter;
	}
}
