package com.norneria.tvguide;

import android.view.View;

import com.norneria.weibo.sina.SinaSession;

/**
 * Closes the share popup and starts Sina authorization, with results going to
 * VarietyShowAuthListener.
 */
final class VarietyShowSinaShareListener implements View.OnClickListener {
	
	private TVGuide_VarietyShowActivity activity;

	VarietyShowSinaShareListener(TVGuide_VarietyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.sharePopup.dismiss();
		SinaSession session = SinaSession.getInstance();
		// The redirect URL must be set before authorize is called.
		session.setRedirectUrl("http://www.sina.com");
		session.authorize(activity, new VarietyShowAuthListener(activity));
	}
}
