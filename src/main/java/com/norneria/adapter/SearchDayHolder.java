/*
 * Holds the views of one day in SearchResultAdapter's list: date, today label, weekday name, and
 * the layout that receives one row per channel.
 */
package com.norneria.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一天holder
 */
final class SearchDayHolder {

	/**
	 * 日期
	 */
	TextView date;
	/**今天*/
	TextView today;

	/**
	 * 星期几
	 */
	TextView weekName;

	/**
	 * 频道列表父视图
	 */
	LinearLayout channelsLayout;

	private SearchResultAdapter owner;

	SearchDayHolder(SearchResultAdapter owner) {
		super();
		this.owner = owner;
	}
}
