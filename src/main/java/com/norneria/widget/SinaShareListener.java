/*
 * Click handler for the other share button. It closes the popup and sets the redirect URL on the
 * SinaSession singleton. When the session already holds a non-empty token it shares at once;
 * otherwise it hands off to authorize with SinaShareAuthListener, which stores the token and then
 * shares.
 */
package com.norneria.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.norneria.weibo.sina.SinaAccessToken;
import com.norneria.weibo.sina.SinaException;
import com.norneria.weibo.sina.SinaSession;
import com.norneria.weibo.sina.ShareActivity;

import java.io.File;

final class SinaShareListener implements OnClickListener {

	private PhotosActivituy activity;

	SinaShareListener(PhotosActivituy photosActivity) {
		activity = photosActivity;
	}

	public final void onClick(View view) {
		activity.sharePopup.dismiss();
		SinaSession session = SinaSession.getInstance();
		// Set on every click, before either branch, so authorize in the else branch sees it.
		session.setRedirectUrl("http://www.sina.com");
		if (SinaSession.getInstance().getAccessToken() != null
				&& !TextUtils.isEmpty(SinaSession.getInstance().getAccessToken().getToken())) {
			// The session token is replaced by the one saved in AccessToken4Sina; an absent
			// expires_in defaults to 0.
			SharedPreferences sharedPreferences = activity
					.getSharedPreferences("AccessToken4Sina", Context.MODE_PRIVATE);
			String token = sharedPreferences.getString("access_token", "");
			String expiresIn = sharedPreferences.getString("expires_in", "0");
			SinaAccessToken accessToken = new SinaAccessToken(token,
					SinaSession.getAppSecret());
			accessToken.setExpiresIn(expiresIn);
			SinaSession.getInstance().setAccessToken(accessToken);
			// A missing image file is reported and picPath is cleared, so share receives null
			// instead of a path that does not exist. Without an SD card there is no path and the
			// share is text only.
			if (activity.picPath != null && !new File(activity.picPath).exists()) {
				Toast.makeText(activity, "图片" + activity.picPath + "不存在！", Toast.LENGTH_SHORT)
						.show();
				activity.picPath = null;
			}

			try {
				// On a SinaException, ShareActivity is not started and a short toast shows the
				// message.
				SinaSession.share(activity, SinaSession.getInstance().getAccessToken().getToken(),
						SinaSession.getInstance().getAccessToken().getSecret(), activity.shareContent,
						activity.picPath);
				Intent intent = new Intent(activity,
						ShareActivity.class);

				activity.startActivity(intent);
			} catch (SinaException exception) {
				exception.printStackTrace();
				Toast.makeText(activity, "分享失败：" + exception.getMessage(), Toast.LENGTH_SHORT).show();
			}

		} else {
			// SinaShareAuthListener completes the share itself once authorization succeeds.
			session.authorize(activity, new SinaShareAuthListener(
					activity));
		}
	}
}
