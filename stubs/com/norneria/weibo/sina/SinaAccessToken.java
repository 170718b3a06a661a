/*
 * Stand-in for the Sina weibo SDK's access token (a sign-in/share service, not called here).
 */
package com.norneria.weibo.sina;

public class SinaAccessToken {
	private final String token;
	private final String secret;
	private String expiresIn;

	public SinaAccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}
