/*
 * Stand-in for the Sina weibo SDK's share exception (a sign-in/share service, not called here):
 * what SinaSession.share throws; callers catch it as SinaException.
 */
package com.norneria.weibo.sina;

public class WeiboException extends SinaException {

	public WeiboException(String message) {
		super(message);
	}
}
