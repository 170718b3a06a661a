package com.norneria.adapter;

import android.widget.TextView;

/**
 * Row holder for JujiGalleryAdapter. The byte argument of the private constructor is ignored.
 */
final class TitleHolder {
	TextView titleView;
	private JujiGalleryAdapter adapter;

	TitleHolder(JujiGalleryAdapter adapter) {
		this(adapter, (byte) 0);
	}

	private TitleHolder(JujiGalleryAdapter adapter, byte b) {
		this.adapter = adapter;
	}
}
