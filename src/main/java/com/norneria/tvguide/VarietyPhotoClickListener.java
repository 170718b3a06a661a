/*
 * Handles a tap on a photo in the variety show screen. The photo list is first handed to the
 * application object. The tap then either closes an open more-menu popup or opens PhotosActivituy
 * at the tapped position with the share text.
 */
package com.norneria.tvguide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norneria.model.NewsItem;
import com.norneria.tools.DebugLog;
import com.norneria.widget.PhotosActivituy;

final class VarietyPhotoClickListener implements AdapterView.OnItemClickListener {
    private TVGuide_VarietyShowActivity activity;

    VarietyPhotoClickListener(TVGuide_VarietyShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void
        onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The Intent carries only the position, an "isintro" flag of false and the share text. The
        // photos themselves are passed through the application object, which is set before either
        // branch.
        activity.application.setItems(activity.photoList);
        for (int i = 0; i < activity.photoList.size(); i++) {
            DebugLog.log("sk", "传过去的sList的图片地址是======>>"
                + ((NewsItem) activity.photoList.get(i)).getLink());
        }

        // While the popup is showing, a tap only dismisses it, so the viewer opens on a later tap.
        if (activity.moreMenuPopup != null && activity.moreMenuPopup.isShowing()) {
            activity.moreMenuPopup.dismiss();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, PhotosActivituy.class);
            DebugLog.log("sk", "发送的List<StarInfo>的大小是：========>>" + activity.photoList.size());
            intent.putExtra("isintro", false);
            intent.putExtra("position", position);
            intent.putExtra("twitterCon", activity.shareText);
            DebugLog.log("sk", "点击图片的位置是：========>>" + position);
            activity.startActivity(intent);
        }
    }
}
