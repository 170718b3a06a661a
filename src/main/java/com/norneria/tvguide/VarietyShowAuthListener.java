/*
 * Receives the outcome of Sina authorization for the variety show page. Cancel, exception and
 * error each only show a long toast. onComplete builds a SinaAccessToken from the bundle with the
 * session's app key and saves it on the shared SinaSession. It then checks the share picture,
 * shares through the activity and opens ShareActivity.
 */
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
 * Handles the Sina login result. On success it stores the token and moves on to sharing the
 * picture.
 */
final class VarietyShowAuthListener implements SinaAuthListener {
	private TVGuide_VarietyShowActivity activity;

	VarietyShowAuthListener(TVGuide_VarietyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		// These toasts use the application context, while onComplete's toasts use the activity
		// itself.
		Toast.makeText(this.activity.getApplicationContext(), "Auth cancel",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onComplete(Bundle bundle) {
		// Both values come from the bundle as strings, and expires_in is passed to setExpiresIn in
		// that form.
		String token = bundle.getString("access_token");
		String expires_in = bundle.getString("expires_in");
		SinaAccessToken accessToken = new SinaAccessToken(token,
				SinaSession.getAppKey());
		accessToken.setExpiresIn(expires_in);
		// The token is saved before the picture check, so the login is kept even if sharing does
		// not go ahead.
		SinaSession.getInstance().saveAccessToken(accessToken);
		// A missing picture produces a short toast and a call to clearSharePicUri.
		// Without an SD card there is no path and the share is text only.
		if (this.activity.sharePicUri != null && !new File(this.activity.sharePicUri).exists()) {
			Toast.makeText(this.activity,
					new StringBuilder("图片").append(this.activity.sharePicUri)
							.append("不存在！").toString(), Toast.LENGTH_SHORT).show();
			this.activity.clearSharePicUri();
		}
		// shareToSina gets sharePicUri as it stands after the check above, so it may have been
		// cleared by then.
		try {
			// If shareToSina throws, the failure is shown and ShareActivity is never started.
			this.activity.shareToSina(
					this.activity.sharePicUri);
			Intent intent = new Intent(this.activity, ShareActivity.class);
			this.activity.startActivity(intent);
		} catch (SinaException e) {
			e.printStackTrace();
			Toast.makeText(this.activity, "分享失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		System.out.println("+++++++++++++++++++++++++++++++++++++++");
	}

	@Override
	public final void onException(SinaException e) {
		Toast.makeText(this.activity.getApplicationContext(),
				new StringBuilder("Auth exception : ").append(e.getMessage())
						.toString(), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onError(SinaAuthError e) {
		Toast.makeText(this.activity.getApplicationContext(),
				new StringBuilder("Auth error : ").append(e.getMessage())
						.toString(), Toast.LENGTH_LONG).show();
	}
}
