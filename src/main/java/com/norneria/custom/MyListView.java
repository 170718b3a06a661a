/*
 * A ListView that measures itself at its full content height so every row is laid out.
 */
package com.norneria.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MyListView extends ListView{
	private MyListView self;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		self = this;
		self.fixHeightToContent(self);
	}
	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		self = this;
		self.fixHeightToContent(self);
	}

	/**
	 * Sums each row's measured height from a fresh getView plus one divider per gap; e.g. three
	 * 100-pixel rows with 2-pixel dividers give 304. Without an adapter nothing changes.
	 */
	private static void fixHeightToContent(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;

			for (int i = 0; i < adapter.getCount(); i++) {
				View item = adapter.getView(i, null, listView);
				item.measure(0, 0);
				totalHeight += item.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (adapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	/**
	 *   以最大高度测量，使列表展开显示全部列表项
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, as its top two bits
		// carry the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));
	}
}
