/*
 * Keeps GalleryWidgetAdapterView in step with its adapter: a data change refreshes the cached
 * itemCount and then rechecks focus and lays out again, while invalidation skips the recount.
 */
package com.norneria.widget;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
	private GalleryWidgetAdapterView adapterView;

	AdapterDataObserver(GalleryWidgetAdapterView view) {
		adapterView = view;
	}

	public final void onChanged() {
		// The count is read first so that handleDataChanged and the layout pass see the new value.
		adapterView.itemCount = adapterView.getAdapter().getCount();

		adapterView.handleDataChanged();
		adapterView.checkFocus();
		adapterView.requestLayout();
	}

	public final void onInvalidated() {
		adapterView.checkFocus();
		adapterView.requestLayout();
	}
}
