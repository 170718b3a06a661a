/*
 * Receives the result of the SinaSession.authorize call started by SinaShareListener. Cancel,
 * exception and error each show a long toast. Completion builds a SinaAccessToken, installs it in
 * the SinaSession singleton and saves it to the AccessToken4Sina preferences, then shares
 * shareContent and picPath and opens ShareActivity on success. Installing the token in the
 * singleton lets later SinaShareListener clicks skip authorize, and the saved keys are the ones
 * that branch reads back.
 */
package com.norneria.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.norneria.weibo.sina.SinaAccessToken;
import com.norneria.weibo.sina.SinaAuthError;
import com.norneria.weibo.sina.SinaAuthListener;
import com.norneria.weibo.sina.SinaException;
import com.norneria.weibo.sina.SinaSession;
import com.norneria.weibo.sina.ShareActivity;

import java.io.File;

final class SinaShareAuthListener implements SinaAuthListener {

	private PhotosActivituy activity;

	SinaShareAuthListener(PhotosActivituy photosActivity) {
		activity = photosActivity;
	}

	@Override
	public final void onCancel() {
		Toast.makeText(activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public final void onException(SinaException exception) {
		Toast.makeText(
				activity.getApplicationContext(),
				"Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public final void onError(SinaAuthError error) {
		Toast.makeText(activity.getApplicationContext(),
				"Auth error : " + error.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onComplete(Bundle values) {
		// Both values arrive as strings; expires_in is passed to setExpiresIn unparsed.
		String token = values.getString("access_token");
		String expiresIn = values.getString("expires_in");

		// The token is paired with SinaSession.getAppSecret() as its secret.
		SinaAccessToken accessToken = new SinaAccessToken(token,
				SinaSession.getAppSecret());
		accessToken.setExpiresIn(expiresIn);
		SinaSession.getInstance().setAccessToken(accessToken);

		SharedPreferences.Editor editor = activity
				.getSharedPreferences("AccessToken4Sina", Context.MODE_PRIVATE).edit();

		editor.putString("access_token", token);

		editor.putString("expires_in", expiresIn);

		// commit writes synchronously, so the values are stored before the share starts.
		editor.commit();

		// Same missing-file check as SinaShareListener: picPath is cleared so share gets null.
		// Without an SD card there is no path and the share is text only.
		if (activity.picPath != null && !new File(activity.picPath).exists()) {
			Toast.makeText(activity, "图片" + activity.picPath + "不存在！", Toast.LENGTH_SHORT)
					.show();
			activity.picPath = null;
		}

		try {
			// Token and secret are read back from the session just set. A SinaException skips
			// ShareActivity and shows the failure message instead.
			SinaSession.share(activity, SinaSession
					.getInstance().getAccessToken().getToken(), SinaSession.getInstance().getAccessToken().getSecret(),
					activity.shareContent, activity.picPath);
			Intent intent = new Intent(activity, ShareActivity.class);

			activity.startActivity(intent);
		} catch (SinaException exception) {
			exception.printStackTrace();
			Toast.makeText(activity, "分享失败：" + exception.getMessage(), Toast.LENGTH_SHORT).show();
		}

		System.out.println("+++++++++++++++++++++++++++++++++++++++");
	}
}
