/*
 * Global static state shared across the app, such as the broadcast address NetServer reads when it
 * starts.
 */
package com.mivonix.util;

import java.net.InetAddress;

public final class AppState {
	public static NodeInfo currentNode;
	public static InetAddress broadcastAddress;
	public static boolean firstVisit = true;
	public static boolean serviceChecked = false;

	
	private static int counter = 0;
}
