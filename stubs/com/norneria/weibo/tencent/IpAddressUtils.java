/*
 * Stand-in for the Tencent weibo SDK's IP helper (a sign-in/share service, not called here).
 */
package com.norneria.weibo.tencent;

public class IpAddressUtils {

	/** WifiInfo.getIpAddress() holds the first byte lowest: 0x0100007f is 127.0.0.1. */
	public static String intToIp(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	public static String formatIpAddress(int ip) {
		return intToIp(ip);
	}
}
