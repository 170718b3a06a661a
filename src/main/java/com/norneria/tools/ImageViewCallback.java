/*
 * Callback receiving an ImageView together with a Bitmap for it.
 */
package com.norneria.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageViewCallback {

	void onImageSet(ImageView imageView, Bitmap bitmap);

}
