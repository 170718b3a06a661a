/*
 * Binds the home page's topic list. Each row shows the topic subtitle inside 《》. When a bitmap has
 * been stored for the topic id through putBitmap, the row hides that text and shows the bitmap
 * instead. Rows without a title, or whose bitmap is missing or recycled, show a default picture
 * with the text visible.
 */
package com.norneria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.model.ProgramDetails;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ItemListAdapter;

import java.util.HashMap;

/**
 * 主页列表的Adapter
 */
public final class MainListAdapter extends ItemListAdapter {

	/**
	 * Keyed by ProgramDetails.getId(), unlike AlbumAdapter, which keys by row position.
	 */
	private HashMap bitmaps = new HashMap();

	public MainListAdapter(Context context) {
		super(context);
	}

	public final void putBitmap(Integer id, Bitmap bitmap) {
		this.bitmaps.put(id, bitmap);
	}

	/**
	 * Returns the live map itself, so changes made through it are seen by getView.
	 */
	public final HashMap getBitmaps() {
		return this.bitmaps;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		final SpecificHolder holder;
		if (view == null) {
			holder = new SpecificHolder(this);
			view = LayoutInflater.from(this.context).inflate(
					R.layout.adapter_tvguide_mainlist, null);
			holder.picView = (ImageView) view.findViewById(R.id.pic);
			holder.nameView = (TextView) view.findViewById(R.id.text);
			view.setTag(holder);
		} else {
			holder = (SpecificHolder) view.getTag();
		}
		ProgramDetails info = (ProgramDetails) this.getItem(position);
		// A null item leaves the reused row showing whatever it displayed last.
		if (null != info) {
			DebugLog
					.log("sk", "该专题的名称是-------->>" + info.getSubtitle());
			if (!TextUtils.isEmpty(info.getSubtitle())) {
				holder.nameView.setText("《" + info.getSubtitle() + "》");
			} else {
				holder.nameView.setText("");
			}
			// A non-empty title is required before the bitmap is looked up; the title text itself
			// is never displayed.
			if (!TextUtils.isEmpty(info.getTitle())) {
				int pos = info.getId();
				Bitmap bitmap = (Bitmap) this.bitmaps.get(pos);
				// A recycled bitmap cannot be drawn, so it is treated as absent and the default
				// picture is used.
				if (bitmap != null && !bitmap.isRecycled()) {
					holder.nameView.setVisibility(View.GONE);
					holder.picView.setImageBitmap(bitmap);
				} else {
					holder.nameView.setVisibility(View.VISIBLE);
					holder.picView.setImageResource(R.drawable.pic_mrztbg);
				}
			} else {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.picView.setImageResource(R.drawable.pic_mrztbg);
			}
		}
		return view;
	}
}
