/*
 * Receives covers from an async loader for the gossip list. A non-null bitmap is cached by its
 * index, and the adapter passed at construction redraws; a null bitmap is only logged.
 */
package com.norneria.tvgossip;

import android.graphics.Bitmap;

import com.norneria.adapter.GossipListAdapter;
import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

/**
 * Caches an image under the index the loader passes back, then redraws the list.
 */
final class GossipCoverLoadCallback implements IndexedBitmapCallback {
    private final GossipListAdapter adapter;
    private TVGossipActivity activity;

    GossipCoverLoadCallback(TVGossipActivity activity, GossipListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onBitmap(int index, Bitmap bitmap) {
        if (bitmap != null) {
            // The cache is static, so every GossipListAdapter sees the image, but only
            // this.adapter is told to redraw.
            GossipListAdapter.putBitmap(Integer.valueOf(index), bitmap);
            this.adapter.notifyDataSetChanged();
        } else {
        	DebugLog.log("TVGossipActivity", "图片没加载------->>");
        }
    }
}
