/*
 * Handles the Sina button in StarContentActivity's share popup. It closes the popup, sets the Sina
 * session's redirect URL, then starts authorization with a WeiboShareAuthListener for the same
 * activity.
 */
package com.norneria.star;

import android.view.View;

import com.norneria.weibo.sina.SinaSession;

/**
 * 分享按钮监听
 */
final class SinaShareListener implements View.OnClickListener {

	SinaShareListener(StarContentActivity activity) {
		super();
		this.activity = activity;
	}

	private StarContentActivity activity;

	@Override
	public final void onClick(View v) {
		this.activity.sharePopup.dismiss();
		SinaSession sinaSession = SinaSession.getInstance();
		sinaSession.setRedirectUrl("http://www.sina.com");
		sinaSession.authorize(this.activity,
				new WeiboShareAuthListener(activity));
		
	}
}
