/*
 * Shows a loaded bitmap in an ImageView. When the bitmap is usable, it also stores it in the list
 * adapter under the id of the item at the captured position and redraws the list.
 */
package com.norneria.tvguide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norneria.adapter.MainListAdapter;
import com.norneria.model.ProgramDetails;
import com.norneria.tools.ImageViewCallback;

final class AdapterImageViewCallback implements ImageViewCallback {
    private TVGuideActivity activity;
    private final MainListAdapter adapter;
    private final int position;

    AdapterImageViewCallback(TVGuideActivity activity, MainListAdapter adapter, int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onImageSet(ImageView imageView, Bitmap bitmap) {
        // The view is set even for a null bitmap, which clears it. Only the adapter cache is
        // skipped for a null or recycled bitmap.
        imageView.setImageBitmap(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            int sid =
                    ((ProgramDetails) adapter.getItems().get(position)).getId();
            adapter.putBitmap(Integer.valueOf(sid), bitmap);
            adapter.notifyDataSetChanged();
        }
    }
}
