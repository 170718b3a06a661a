package com.mivonix.pdu;

/**
 * SN 输入框里输入的码：与 SnCommand 是同一个报文（type 10）。
 */
public final class AddNodePdu extends SnCommand {
	public void setHost(String host) {
		setSnCode(host);
	}

	public void pack() {
		build();
	}
}
