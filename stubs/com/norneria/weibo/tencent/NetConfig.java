/*
 * Stand-in for the Tencent weibo SDK's request settings (a sign-in/share service, not called
 * here): the device IP the callers record before signing requests.
 */
package com.norneria.weibo.tencent;

public class NetConfig {
	public static String localIp;
}
