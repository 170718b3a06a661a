/*
 * Receives a loaded head picture for one star-list row and shows it in the given view. When the
 * picture is non-null, it also stores it in StarListAdapter's shared cache under the row item's
 * sequence.
 */
package com.norneria.star;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norneria.adapter.StarListAdapter;
import com.norneria.model.NewsItem;
import com.norneria.tools.ImageViewCallback;

/**
 * 自定义ImageView的回调类
 */
final class ImageViewBitmapCallback implements ImageViewCallback {
	private TVGuide_StarActivity activity = null;
	private final StarListAdapter adapter;
	private final int position;

	ImageViewBitmapCallback(TVGuide_StarActivity act, final StarListAdapter adapter, final int position) {
		this.activity = act;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onImageSet(final ImageView view, Bitmap bitmap) {
		view.setImageBitmap(bitmap);
		// 仅缓存有效的图片
		if (null != bitmap) {
			// position is fixed at construction, so the key comes from whatever item sits at that
			// index when the picture arrives.
			StarListAdapter.putBitmap(((NewsItem) adapter.getItems().get(position)).getSequence(), bitmap);
			adapter.notifyDataSetChanged();
		}
	}
}
