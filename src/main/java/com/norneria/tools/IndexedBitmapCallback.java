/*
 * Callback receiving a Bitmap together with an int index.
 */
package com.norneria.tools;

import android.graphics.Bitmap;

public interface IndexedBitmapCallback {

	void onBitmap(int index, Bitmap bitmap);

}
