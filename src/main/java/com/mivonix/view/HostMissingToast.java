/*
 * Runnable that shows a long toast on the given activity saying the host does not exist.
 */
package com.mivonix.view;

import android.widget.Toast;

final class HostMissingToast implements Runnable {
    private NodeSettingsActivity activity;

    HostMissingToast(NodeSettingsActivity nodeSettingsActivity) {
        activity = nodeSettingsActivity;
    }

    public final void run() {
        Toast.makeText(activity, "主机不存在", Toast.LENGTH_LONG).show();
    }
}
