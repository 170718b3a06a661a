/*
 * Stand-in for the Sina weibo SDK's Weibo entry point (a sign-in/share service, not called here).
 * It reads the token the sign-in listeners put into SinaSession and shares through it.
 */
package com.norneria.weibo.sina;

import android.app.Activity;

public class SinaWeibo {
	private static final SinaWeibo instance = new SinaWeibo();

	public static SinaWeibo getInstance() {
		return instance;
	}

	public SinaAccessToken getAccessToken() {
		return SinaSession.getInstance().getAccessToken();
	}

	public static void share(Activity activity, String token, String secret, String content, String picPath)
			throws SinaWeiboException {
		try {
			SinaSession.share(activity, token, secret, content, picPath);
		} catch (WeiboException e) {
			throw new SinaWeiboException(e.getMessage());
		}
	}
}
