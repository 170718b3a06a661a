/*
 * Mutable static shared by all callers, starting at 10101, the UDP port named in Pdu's format.
 */
package com.mivonix.pdu;

/**
 * 协议设置：连接成功时记下盒子在应答里给的端口。
 */
public final class ProtocolConfig {
	public static int port = 10101;
}
