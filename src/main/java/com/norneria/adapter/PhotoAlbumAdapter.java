/*
 * Fills album rows from NewsItem entries, drawing each row's picture from a bitmap array that
 * callers fill through setBitmap and showing the pic_mrjqbg placeholder until that slot is set.
 * Each drawn row also decides whether PhotosActivituy.instance's save and share buttons are
 * clickable, so their state follows the row drawn last. The caption shows the item's getImageUrl
 * text only while that activity's fromIntro flag is set; otherwise the caption view is hidden.
 */
package com.norneria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.model.NewsItem;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ItemListAdapter;
import com.norneria.widget.PhotosActivituy;

/**
 * 相册图片适配器
 */
public final class PhotoAlbumAdapter extends ItemListAdapter {

	private PhotoAlbumHolder holder;
	
	/**
	 * size fixes the array length, so every position passed to setBitmap or drawn by getView must
	 * stay below it, or the array access throws.
	 */
	public PhotoAlbumAdapter(Context context, int size) {
		super(context);
		bitmaps = new Bitmap[size];// 为Bitmaps开辟空间
	}

	private Bitmap[] bitmaps = null;

	public final void setBitmap(Bitmap value, int position) {
		bitmaps[position] = value;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new PhotoAlbumHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_star_photoalbum, null);
			holder.image = (ImageView) convertView.findViewById(R.id.pic);
			holder.label = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (PhotoAlbumHolder) convertView.getTag();
		}

		NewsItem sInfo = (NewsItem) getItem(position);
		if (sInfo != null) {
			// PhotosActivituy.instance must already be set when any row is drawn, since its fields
			// are read directly here.
			if(PhotosActivituy.instance.fromIntro) {
				holder.label.setText(sInfo.getImageUrl());
			} else {
				holder.label.setVisibility(View.GONE);
			}
			DebugLog.log("sk", "图片位置" + position + "的说明是--->>" + sInfo.getImageUrl() + "             ,URL是--->>" + sInfo.getLink());
			if(bitmaps!=null){
				Bitmap bmp = bitmaps[position];
				if(bmp!=null){
					DebugLog.log("sk", "bitmap 宽 高------->>" + bmp.getWidth() + ",    " + bmp.getHeight());
					holder.image.setImageBitmap(bmp);
					PhotosActivituy.instance.saveButton.setClickable(true);
					PhotosActivituy.instance.shareButton.setClickable(true);
				}else{
					holder.image.setImageResource(R.drawable.pic_mrjqbg);
					PhotosActivituy.instance.saveButton.setClickable(false);
					PhotosActivituy.instance.shareButton.setClickable(false);
				}
			}else{
				holder.image.setImageResource(R.drawable.pic_mrjqbg);
				PhotosActivituy.instance.saveButton.setClickable(false);
				PhotosActivituy.instance.shareButton.setClickable(false);
			}
		}
		return convertView;
	}
}
