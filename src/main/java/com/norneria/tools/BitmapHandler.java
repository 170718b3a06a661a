/*
 * Delivers a bitmap carried in a message's obj to the callback, tagged with the loader's current
 * slot, on the looper of the thread that built the handler.
 */
package com.norneria.tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class BitmapHandler extends Handler {
    private final IndexedBitmapCallback callback;
    private ImageLoader2 loader;

    BitmapHandler(ImageLoader2 loader,IndexedBitmapCallback callback) {
        super();
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
DebugLog.log("sk", "handleMessage============>");
        callback.onBitmap(loader.slot,(Bitmap)msg.obj);
    }
}
