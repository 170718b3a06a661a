/*
 * Caches each usable bitmap in the list adapter under the id it was loaded for and redraws the
 * list; a null or recycled bitmap is only logged.
 */
package com.norneria.tvguide;

import android.graphics.Bitmap;

import com.norneria.adapter.MainListAdapter;
import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

final class AdapterBitmapCallback implements IndexedBitmapCallback {
    private TVGuideActivity activity;
    private final MainListAdapter adapter;

    AdapterBitmapCallback(TVGuideActivity activity, MainListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onBitmap(int id, Bitmap bitmap) {
        // A recycled bitmap can no longer be drawn, so it is handled the same way as a missing
        // one.
        if (bitmap != null && !bitmap.isRecycled()) {
            adapter.putBitmap(Integer.valueOf(id), bitmap);
            adapter.notifyDataSetChanged();
        } else {
            DebugLog.log("sk", "图片没加载------->>");
        }
    }
}
