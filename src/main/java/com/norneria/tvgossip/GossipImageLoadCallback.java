/*
 * Receives bitmaps from image loads that ContentHandler starts, caching each under the index it is
 * given and refreshing the content list.
 */
package com.norneria.tvgossip;

import android.graphics.Bitmap;

import com.norneria.adapter.FunnyPicsAdapter;
import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

final class GossipImageLoadCallback implements IndexedBitmapCallback {
    private ContentHandler handler;

    GossipImageLoadCallback(ContentHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onBitmap(int index, Bitmap bitmap) {
        // A null bitmap is only logged, and nothing is cached.
        if (bitmap != null) {
            FunnyPicsAdapter.cacheBitmap(Integer.valueOf(index), bitmap);
            this.handler.activity.picsAdapter.notifyDataSetChanged();
            return;
        }
        DebugLog.log("TVChat_FunnyPics_ContentActivity", "图片没加载------->>");
    }
}
