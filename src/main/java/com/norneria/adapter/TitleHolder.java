/*
 * Carries one gallery row's title view between binds, along with its adapter.
 */
package com.norneria.adapter;

import android.widget.TextView;

/**
 * Row holder for JujiGalleryAdapter.
 */
final class TitleHolder {
	TextView titleView;
	private JujiGalleryAdapter adapter;

	TitleHolder(JujiGalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
