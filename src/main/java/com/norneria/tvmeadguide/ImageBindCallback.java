/*
 * Sets a loaded bitmap on its ImageView. When the bitmap is non-null, it also stores it in the
 * ClassifyAdapter under the list position given at construction and refreshes the list.
 */
package com.norneria.tvmeadguide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norneria.adapter.ClassifyAdapter;
import com.norneria.tools.ImageViewCallback;

final class ImageBindCallback implements ImageViewCallback {
    private TVmeadGuideActivity activity;
    private final ClassifyAdapter adapter;
    private final int position;

    ImageBindCallback(TVmeadGuideActivity activity, ClassifyAdapter adapter, int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onImageSet(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        // A null bitmap still clears the view, but it is neither stored nor followed by a refresh.
        if (bitmap != null) {
            adapter.putBitmap(position, bitmap);
            adapter.notifyDataSetChanged();
        }
    }
}
