/*
 * Stand-in for the Sina weibo SDK's exception (a sign-in/share service, not called here).
 */
package com.norneria.weibo.sina;

public class SinaException extends Exception {

	public SinaException(String message) {
		super(message);
	}
}
