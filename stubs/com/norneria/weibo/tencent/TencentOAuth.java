/*
 * Stand-in for the Tencent weibo SDK's OAuth 1.0a client (a sign-in/share service, not called
 * here). Tokens are made on this machine: a request token, then, for the verifier that
 * WebViewActivity returns, an access token pair derived from both.
 */
package com.norneria.weibo.tencent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TencentOAuth {

	/** "oauth_token" and "oauth_token_secret" of a new request token. */
	public Map<String, String> getRequestToken() {
		return tokenPair(UUID.randomUUID().toString().replace("-", ""),
				UUID.randomUUID().toString().replace("-", ""));
	}

	public Map<String, String> fetchRequestToken() {
		return getRequestToken();
	}

	/** The access token pair for an authorised request token; empty values without a verifier. */
	public Map<String, String> getAccessToken(String requestToken, String requestTokenSecret, String verifier) {
		if (StringUtils.isEmpty(requestToken) || StringUtils.isEmpty(verifier)) {
			return tokenPair("", "");
		}
		String seed = requestToken + "&" + requestTokenSecret + "&" + verifier;
		return tokenPair(derive("token&" + seed), derive("secret&" + seed));
	}

	public Map<String, String> fetchAccessToken(String requestToken, String requestTokenSecret, String verifier) {
		return getAccessToken(requestToken, requestTokenSecret, verifier);
	}

	private static String derive(String seed) {
		return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
	}

	private static Map<String, String> tokenPair(String token, String secret) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("oauth_token", token);
		map.put("oauth_token_secret", secret);
		return map;
	}
}
