/*
 * Handles the result of Sina Weibo authorisation for StarContentActivity. On success it builds a
 * SinaAccessToken from the returned token and expiry strings and stores it in the SinaSession
 * instance. It then checks the pending share picture, shares through
 * StarContentActivity.shareToSina and opens ShareActivity. Cancel, exception and error each show
 * only a long toast.
 */
package com.norneria.star;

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

final class WeiboShareAuthListener implements SinaAuthListener {

	private StarContentActivity activity;

	WeiboShareAuthListener(StarContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		Toast.makeText(activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onComplete(Bundle values) {
		String access_token = values.getString("access_token");
		String expires_in = values.getString("expires_in");

		// expires_in is passed on as the raw string from the bundle; if the key is absent,
		// Bundle.getString gives null.
		SinaAccessToken token = new SinaAccessToken(access_token, SinaSession.getSession());
		token.setExpiresIn(expires_in);

		SinaSession.getInstance().setAccessToken(token);

		// A null sharePicPath gives a null file, which skips the existence check below.
		File pic = activity.sharePicPath == null ? null : new File(activity.sharePicPath);

		// A missing picture does not stop the flow; shareToSina and ShareActivity still run
		// afterwards. No path (no SD card) shares text only.
		if (pic != null && !pic.exists()) {
			Toast.makeText(activity, "图片" + activity.sharePicPath + "不存在！", Toast.LENGTH_SHORT).show();
			// sharePicPath is read again at the shareToSina call, so whatever this clearing leaves
			// in the field is what gets shared.
			StarContentActivity.clearSharePicPath(activity);
		}

		try {
			// If shareToSina throws SinaException, ShareActivity is not started and the error is
			// shown.
			StarContentActivity.shareToSina(activity, activity.sharePicPath);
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
		Toast.makeText(activity.getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public final void onError(SinaAuthError e) {
		Toast.makeText(activity.getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();

	}
}
