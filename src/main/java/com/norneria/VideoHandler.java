/*
 * Hides VideoPlayerActivity's volume and brightness panel on every message, whatever its what
 * value, without passing the message to the superclass.
 */
package com.norneria;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class VideoHandler extends Handler {
	private VideoPlayerActivity activity;

	VideoHandler(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	public final void handleMessage(Message msg) {
		activity.volumeBrightnessPanel.setVisibility(View.GONE);
	}
}
