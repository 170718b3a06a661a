/*
 * Receives bitmaps by index for TVmeadGuideActivity's list. A non-null bitmap is stored in the
 * ClassifyAdapter under that index and the list is refreshed, while a null one is only logged.
 */
package com.norneria.tvmeadguide;

import android.graphics.Bitmap;

import com.norneria.adapter.ClassifyAdapter;
import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

final class ImageCacheCallback implements IndexedBitmapCallback {
    private TVmeadGuideActivity activity;
    private final ClassifyAdapter adapter;

    ImageCacheCallback(TVmeadGuideActivity activity, ClassifyAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onBitmap(int index, Bitmap bitmap) {
        if (bitmap != null) {
            // The index is boxed before being used as the key.
            adapter.putBitmap(Integer.valueOf(index), bitmap);
            adapter.notifyDataSetChanged();
        } else {
            DebugLog.log("TVGossipActivity", "图片没加载------->>");
        }
    }
}
