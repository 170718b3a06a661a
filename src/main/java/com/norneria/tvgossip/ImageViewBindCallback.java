/*
 * Puts a loaded bitmap into a gossip list row's ImageView and, when it is not null, caches it in
 * GossipListAdapter keyed by that row item's getMode value, then redraws the list.
 */
package com.norneria.tvgossip;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norneria.model.ReminderSettings;
import com.norneria.adapter.GossipListAdapter;
import com.norneria.tools.ImageViewCallback;

final class ImageViewBindCallback implements ImageViewCallback {
    private final GossipListAdapter adapter;
    private TVGossipActivity activity;
    private final int position;

    ImageViewBindCallback(TVGossipActivity activity, GossipListAdapter adapter, int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onImageSet(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        if (bitmap != null) {
            // The key is read at delivery time from the position captured at construction; it is
            // the same getMode value that ItemClickListener sends as id.
            GossipListAdapter.putBitmap(Integer.valueOf(((ReminderSettings) this.adapter
                    .getItems().get(this.position)).getMode()), bitmap);
            this.adapter.notifyDataSetChanged();
        }
    }
}
