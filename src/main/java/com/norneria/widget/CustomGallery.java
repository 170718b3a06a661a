/*
 * A Gallery subclass that adds only the constructor layout inflation calls.
 */
package com.norneria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向滑动的图片列表(演员、相册)
 */
public class CustomGallery extends Gallery {

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
