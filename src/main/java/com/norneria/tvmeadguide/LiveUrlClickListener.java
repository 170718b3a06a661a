/*
 * Opens the channel's live stream when the live button is tapped. On a connected Wi-Fi network it
 * starts playback right away. Otherwise it asks the activity to show its confirmation popup, whose
 * confirm button starts VideoPlayerActivity.
 */
package com.norneria.tvmeadguide;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.norneria.VideoPlayerActivity;
import com.norneria.tools.AppUtils;

final class LiveUrlClickListener implements OnClickListener {
    private WeekTVGuideActivity activity;

    LiveUrlClickListener(WeekTVGuideActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without Wi-Fi hardware has no such network info: treated as off Wi-Fi.
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        State wifiState = wifiInfo == null ? null : wifiInfo.getState();
        if ((null != wifiState) && (State.CONNECTED == wifiState)) {
            try {
                // URLs containing this fixed address go to whatever app handles ACTION_VIEW for
                // them; all others play in VideoPlayerActivity with the URL as extra "path".
                if (activity.liveUrl.contains("203.0.113.227")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(activity.liveUrl));
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("path", activity.liveUrl);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                AppUtils.showToast(activity, "无法找到直播地址！");
            }
        } else {
            activity.showPlayPopup();
        }
    }
}
