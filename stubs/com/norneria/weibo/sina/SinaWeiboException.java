/*
 * Stand-in for the Sina weibo SDK's exception thrown by SinaWeibo.share (a sign-in/share
 * service, not called here); callers catch it as SinaException.
 */
package com.norneria.weibo.sina;

public class SinaWeiboException extends WeiboException {

	public SinaWeiboException(String message) {
		super(message);
	}
}
