/*
 * Applies the head picture that StarContentHandler case 1 requested. A bitmap makes the view
 * visible and fills it, while null hides activity.headPicView, matching how the handler treats an
 * immediate null.
 */
package com.norneria.star;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageViewCallback;

final class StarContentImageCallback implements ImageViewCallback {
	private StarContentHandler contentHandler;
	StarContentImageCallback(StarContentHandler contentHandler) {
		this.contentHandler=contentHandler;
	}
	@Override
	public final void onImageSet(ImageView view, Bitmap image) {
		if (image != null) {
			view.setVisibility(ImageView.VISIBLE);
			view.setImageBitmap(image);
			DebugLog.log("sk", "imageLoad内 bitmap != null==========>>");
		} else {
			DebugLog.log("sk", "imageLoad内 bitmap == null==========>>");
			contentHandler.activity.headPicView.setVisibility(ImageView.GONE);
		}
	}
}
