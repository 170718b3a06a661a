/*
 * Handles the share-to-Sina click from the share popup. If the singleton session already holds a
 * non-empty token, that token is rebuilt from the private AccessToken4Sina preferences, with empty
 * and 0 as defaults. The image file is then checked, the share is sent and ShareActivity is
 * opened. Otherwise the session starts authorization with a ShareAuthListener on the activity.
 */
package com.norneria.tvmeadguide;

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

/**
 * @类名 SinaShareClickListener.java
 */

final class SinaShareClickListener implements OnClickListener {


	private ProgramDetailActivity activity;
	
	SinaShareClickListener(ProgramDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		activity.sharePopup.dismiss();
		
		String redirectUrl = "http://www.sina.com";

		SinaSession session = SinaSession.getInstance();
		session.setRedirectUrl(redirectUrl);
		if (SinaSession.getInstance().getAccessToken() != null
				&& !TextUtils.isEmpty(SinaSession.getInstance().getAccessToken().getToken())) {
			
			SharedPreferences preferences = activity.getSharedPreferences(
					"AccessToken4Sina", ProgramDetailActivity.MODE_PRIVATE);
			String token = preferences.getString("access_token", "");
			String expires_in = preferences.getString("expires_in", "0");
			// The rebuilt token pairs the stored token string with the app secret and replaces the
			// token the session held.
			SinaAccessToken accessToken = new SinaAccessToken(token,
					SinaSession.getAppSecret());
			accessToken.setExpiresIn(expires_in);
			SinaSession.getInstance().setAccessToken(accessToken);
			// A null shareImageUri gives no file and skips the existence check, so the share goes
			// out without an image.
			File file = activity.shareImageUri == null ? null : new File(activity.shareImageUri);
			// If the image file is missing, the share falls back to text only: shareImageUri is
			// cleared before share2sina and stays null on the activity, so later shares have no
			// file and go out as text too.
			if (file != null && !file.exists()) {
				Toast.makeText(activity,
						"图片" + activity.shareImageUri + "不存在！",
						Toast.LENGTH_SHORT).show();
				activity.shareImageUri = null;
			}
			// ShareActivity opens only if shareToSina returns without a SinaException. On failure
			// a toast shows the exception message instead.
			try {
				activity.shareToSina(activity.shareText, activity.shareImageUri);
				Intent intent = new Intent(activity,
						ShareActivity.class);
				activity.startActivity(intent);
			} catch (SinaException e) {
				e.printStackTrace();
				Toast.makeText(activity, "分享失败：" + e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			session.authorize(activity, new ShareAuthListener(activity));
		}
	
	
	}
}
