/*
 * TimerTask that, on each run, passes its activity to NodeSettingsActivity.onTimerTick.
 */
package com.mivonix.view;

import java.util.TimerTask;

final class ProbeTask extends TimerTask {
    private NodeSettingsActivity activity;

    ProbeTask(NodeSettingsActivity nodeSettingsActivity) {
        activity = nodeSettingsActivity;
    }

    public final void run() {
        NodeSettingsActivity.onTimerTick(activity);
    }
}
