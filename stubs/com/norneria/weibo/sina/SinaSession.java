/*
 * Stand-in for the Sina weibo SDK's session (a sign-in/share service, not called here). Sign-in
 * completes on this machine: authorize() makes a token locally and hands it to the caller's
 * listener. share() keeps the text and picture for ShareActivity, which shows them.
 */
package com.norneria.weibo.sina;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class SinaSession {
	private static final String APP_KEY = "local-app-key";
	private static final String APP_SECRET = "local-app-secret";
	/** Seconds a locally made token is valid, as the sign-in hands it back. */
	private static final String EXPIRES_IN = "86400";

	private static SinaSession instance;
	private static String session;

	private String redirectUrl;
	private SinaAccessToken accessToken;
	// The share prepared by share(), shown by ShareActivity.
	String shareContent;
	String sharePicPath;

	public static synchronized SinaSession getInstance() {
		if (instance == null) {
			instance = new SinaSession();
		}
		return instance;
	}

	public static String getAppKey() {
		return APP_KEY;
	}

	public static String getAppSecret() {
		return APP_SECRET;
	}

	/** The current session id; made on first use. */
	public static synchronized String getSession() {
		if (session == null) {
			session = UUID.randomUUID().toString();
		}
		return session;
	}

	/** Starts a new session id and returns it. */
	public static synchronized String createSession() {
		session = null;
		return getSession();
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public SinaAccessToken getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(SinaAccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** Keeps the token in the session for the rest of the process (callers persist it themselves). */
	public void saveAccessToken(SinaAccessToken accessToken) {
		setAccessToken(accessToken);
	}

	/**
	 * Signs in without a server: a new token is made here and delivered to listener.onComplete
	 * on the UI thread, after the caller's click has returned.
	 */
	public void authorize(Activity activity, final SinaAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", EXPIRES_IN);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/**
	 * Prepares a post of content and the picture at picPath (null for text only); the caller then
	 * starts ShareActivity, which shows and sends it.
	 */
	public static void share(Activity activity, String token, String secret, String content, String picPath)
			throws WeiboException {
		if (TextUtils.isEmpty(token)) {
			throw new WeiboException("no access token");
		}
		if (TextUtils.isEmpty(content) && TextUtils.isEmpty(picPath)) {
			throw new WeiboException("nothing to share");
		}
		SinaSession current = getInstance();
		current.shareContent = content;
		current.sharePicPath = picPath;
	}
}
