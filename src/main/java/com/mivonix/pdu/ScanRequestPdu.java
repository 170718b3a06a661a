/*
 * Header-only message: its body stays the empty default from Pdu.
 */
package com.mivonix.pdu;

/**
 * 扫描请求（type 1，无报文体），广播或发给输入的 IP。
 */
public final class ScanRequestPdu extends Pdu {
	public ScanRequestPdu() {
		super(1);
	}
}
