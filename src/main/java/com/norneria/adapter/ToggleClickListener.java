/*
 * Switches one expandable row between its collapsed and expanded text on each click, and swaps the
 * clicked view's background between btn_zhankai and btn_shouqi. The expanded flag lives on the
 * adapter, not on the row. So the state one row's click leaves behind decides what the next click
 * on any row does.
 */
package com.norneria.adapter;

import android.view.View;

import com.norneria.R;

/**
 * 展开列表点击事件
 */
final class ToggleClickListener implements View.OnClickListener {

	private ClassifyAdapter adapter;

	private int position;

	private ExpandableRowHolder row;

	public ToggleClickListener(ClassifyAdapter adapter, int position,
			ExpandableRowHolder row) {
		this.adapter = adapter;
		this.position = position;
		this.row = row;
	}

	public final void onClick(View v) {
		adapter.titles.get(position);
		// When the shared flag is true this click collapses the row; when false it expands it, and
		// the flag is flipped either way.
		if (adapter.expanded == true) {
			adapter.expanded = false;
			v.setBackgroundResource(R.drawable.btn_zhankai);
			row.expandedText.setVisibility(View.GONE);
			row.collapsedText.setVisibility(View.VISIBLE);
		} else if (adapter.expanded == false) {
			adapter.expanded = true;
			v.setBackgroundResource(R.drawable.btn_shouqi);
			row.collapsedText.setVisibility(View.GONE);
			row.expandedText.setVisibility(View.VISIBLE);
		}
	}
}
