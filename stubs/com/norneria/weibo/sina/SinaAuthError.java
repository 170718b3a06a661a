/*
 * Stand-in for the Sina weibo SDK's sign-in error (a sign-in/share service, not called here).
 */
package com.norneria.weibo.sina;

public class SinaAuthError extends Exception {

	public SinaAuthError(String message) {
		super(message);
	}
}
