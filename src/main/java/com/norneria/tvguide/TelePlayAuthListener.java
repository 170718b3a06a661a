package com.norneria.tvguide;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.norneria.weibo.sina.SinaAccessToken;
import com.norneria.weibo.sina.SinaAuthError;
import com.norneria.weibo.sina.SinaAuthListener;
import com.norneria.weibo.sina.SinaException;
import com.norneria.weibo.sina.SinaSession;
import com.norneria.weibo.sina.ShareActivity;

import java.io.File;

/**
 * Receives the Sina authorization result for the teleplay screen. On success it stores the token
 * and then shares the picture at activity.picPath.
 */
final class TelePlayAuthListener implements SinaAuthListener {

	private TVGuide_TelePlayActivity activity;

	TelePlayAuthListener(TVGuide_TelePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		Toast.makeText(activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onComplete(Bundle values) {
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");

		// The token goes into the SinaSession singleton before sharing starts, so it is in place
		// when shareToSina is called.
		SinaAccessToken accessToken = new SinaAccessToken(token, SinaSession
				.createSession());
		accessToken.setExpiresIn(expires_in);
		SinaSession.getInstance().setAccessToken(accessToken);

		// Without an SD card there is no path and the share is text only.
		File file = activity.picPath == null ? null : new File(activity.picPath);
		if (file != null && !file.exists()) {
			Toast.makeText(activity, "图片" + activity.picPath + "不存在！", Toast.LENGTH_SHORT).show();
			TVGuide_TelePlayActivity.clearPicPath(activity);
		}
		// If sharing throws a SinaException, the failure is shown and ShareActivity is not
		// started.
		try {
			TVGuide_TelePlayActivity.shareToSina(activity, activity.picPath);
			Intent intent = new Intent(activity, ShareActivity.class);
			activity.startActivity(intent);
		} catch (SinaException e) {
			e.printStackTrace();
			Toast.makeText(activity, "分享失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		System.out.println("+++++++++++++++++++++++++++++++++++++++");
	}

	@Override
	public final void onException(SinaException e) {
		Toast.makeText(activity.getApplicationContext(),
				"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onError(SinaAuthError e) {
		Toast.makeText(activity.getApplicationContext(), "Auth error : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}
