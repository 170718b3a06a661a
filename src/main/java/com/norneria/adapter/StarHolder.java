/*
 * Keeps a star row's picture container, logo image and name text, along with its owning
 * StarAdapter.
 */
package com.norneria.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class StarHolder {
    View picView;
    ImageView logoView;
    TextView nameView;
    private StarAdapter owner;
    StarHolder(StarAdapter starAdapter) {
    	this.owner = starAdapter;
	}
}
