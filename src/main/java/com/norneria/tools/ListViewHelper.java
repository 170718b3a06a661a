/*
 * Sizes a ListView to show every row at once by measuring each adapter view and setting the layout
 * height to their sum plus dividers.
 */
package com.norneria.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewHelper {

	public static void setHeightToContent(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int listCount = listAdapter.getCount();
			for (int i = 0; i < listCount; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0,0) passes UNSPECIFIED specs, so each row reports its natural height;
				// e.g. 3 rows of 40 px with a 2 px divider give 124.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			int dividerCount = Math.max(listAdapter.getCount() - 1, 0);
			int dividersHeight = listView.getDividerHeight() * dividerCount;
			params.height = totalHeight + dividersHeight;
			listView.setLayoutParams(params);
		}
	}

}
