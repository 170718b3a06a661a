/*
 * Handler tied to NodeSettingsActivity that keeps a retry counter; reset zeroes it and drops any
 * queued messages with what 0.
 */
package com.mivonix.view;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler extends Handler {
    private NodeSettingsActivity activity;
    private int retryCount = 0;

    TimeoutHandler(NodeSettingsActivity nodeSettingsActivity) {
        activity = nodeSettingsActivity;
    }

    final void reset() {
        retryCount = 0;
        // Only messages whose what is 0 are removed; any other what values stay queued.
        removeMessages(0);
    }

    public final void handleMessage(Message message) {
    }
}
