package com.norneria.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds views by adapter position so they can be reused, and releases them through the owning
 * gallery on clear.
 */
final class RecycleBin {

	private final SparseArray views;

	private GalleryWidgetAdapterView adapterView;

	RecycleBin(GalleryWidgetAdapterView view) {
		adapterView = view;
		views = new SparseArray();
	}

	/**
	 * Returns null when no view is stored for the position. A view handed out leaves the bin, so
	 * clear() does not release a view that is in use again.
	 */
	final View get(int position) {
		View view = (View) views.get(position);
		views.remove(position);
		return view;
	}

	final void clear() {
		SparseArray scrapViews = this.views;
		int count = scrapViews.size();
		for (int index = 0; index < count; index++) {
			View view = (View) scrapViews.valueAt(index);
			if (view != null) {
				// Each stored view is handed to the gallery before the map is emptied.
				adapterView.removeDetachedChild(view);
			}
		}
		scrapViews.clear();
	}

	public final void put(int position, View view) {
		views.put(position, view);
	}

	final int size() {
		return views.size();
	}
}
