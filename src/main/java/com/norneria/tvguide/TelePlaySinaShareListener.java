/*
 * Handles the Sina share button. It closes the activity's share popup, then starts authorization
 * on the shared SinaSession singleton with a fixed redirect, and a new TelePlayAuthListener
 * receives the outcome.
 */
package com.norneria.tvguide;

import android.view.View;

import com.norneria.weibo.sina.SinaSession;

final class TelePlaySinaShareListener implements View.OnClickListener {
    private TVGuide_TelePlayActivity activity;

    TelePlaySinaShareListener(TVGuide_TelePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The share popup closes before Sina authorization starts, and TelePlayAuthListener
        // receives the outcome.
        activity.sharePopup.dismiss();
        SinaSession session = SinaSession.getInstance();
        session.setRedirectUrl("http://www.sina.com");
        session.authorize(activity, new TelePlayAuthListener(activity));
    }
}
