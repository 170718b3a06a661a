/*
 * Async image loads for the TV play's photo grid end here. Each result is stored in
 * photoGridAdapter under the loader's position, and notifyDataSetChanged makes the grid rebind so
 * the cell can show it.
 */
package com.norneria.tvguide;

import android.graphics.Bitmap;

import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

/**
 * Stores each loaded photo at its grid position and redraws the grid. A null bitmap is only
 * logged.
 */
final class TelePlayPhotoImageCallback implements IndexedBitmapCallback {
    private TVGuide_TelePlayActivity activity;

    TelePlayPhotoImageCallback(TVGuide_TelePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmap(int position, Bitmap bitmap) {
        if (bitmap != null) {
            activity.photoGridAdapter.putBitmap(position, bitmap);
            activity.photoGridAdapter.notifyDataSetChanged();
        } else {
            DebugLog.log("sk", "图片没加载------->>");
        }
    }
}
