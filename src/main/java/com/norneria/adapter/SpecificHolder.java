/*
 * Holds one row's picture and name views, plus a reference to its owning MainListAdapter.
 */
package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SpecificHolder {
    ImageView picView;
    TextView nameView;
    private MainListAdapter owner;
    SpecificHolder(MainListAdapter mainListAdapter) {
		this.owner = mainListAdapter;
	}
}
