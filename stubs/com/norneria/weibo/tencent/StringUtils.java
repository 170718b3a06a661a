/*
 * Stand-in for the Tencent weibo SDK's string helper (a sign-in/share service, not called here).
 */
package com.norneria.weibo.tencent;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
