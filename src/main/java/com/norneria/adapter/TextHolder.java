/*
 * Carries one row's time, result and match text views between binds, along with the adapter that
 * owns the row.
 */
package com.norneria.adapter;

import android.widget.TextView;

/**
 * Row holder for RaceResultAdapter.
 */
final class TextHolder {
	TextView timeView;
	TextView resultView;
	TextView matchView;
	private RaceResultAdapter adapter;

	TextHolder(RaceResultAdapter adapter) {
		this.adapter = adapter;
	}
}
