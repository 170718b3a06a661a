/*
 * Lists a fixed set of twelve result strings built in the constructor, one row per entry. getView
 * reuses convertView and its TextHolder tag when offered. It sets only the result view's text; the
 * time and match views are looked up but left as the layout provides them.
 */
package com.norneria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norneria.R;

public final class RaceResultAdapter extends BaseAdapter {

	private final String results[];

	private Context context;

	public RaceResultAdapter(Context context) {
		// The array order is the row order, and getCount and getItem read it directly, so getCount
		// is always 12.
		results = new String[] { "输了","输了","平局","比赛中","赢了","赢了","输了","输了","平局","比赛中","赢了","赢了" } ;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return results.length;
	}

	@Override
	public final Object getItem(int position) {
		return results[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		if (convertView == null) {
			holder = new TextHolder(RaceResultAdapter.this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tvguide_sporesevent_include_racecardlist,
					null);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.matchView = (TextView) convertView.findViewById(R.id.Contofgame);
			holder.resultView = (TextView) convertView
					.findViewById(R.id.resultofgame); // 赢了
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		// Only the result text is rebound per position, so a recycled row keeps the time and match
		// text it already had.
		holder.resultView.setText(results[position]);
		return convertView;
	}

}
