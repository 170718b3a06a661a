package com.mivonix.view;

import android.widget.Toast;

/**
 * Shows a long toast saying the host does not exist.
 */
final class HostMissingToast implements Runnable {
    private NodeSettingsActivity activity;

    HostMissingToast(NodeSettingsActivity nodeSettingsActivity) {
        activity = nodeSettingsActivity;
    }

    public final void run() {
        // The duration value 1 is Toast.LENGTH_LONG.
        Toast.makeText(activity, "主机不存在", 1).show();
    }
}
