/*
 * Type is set once when the Pdu is built; length starts at 0 and only code in this package can
 * change it.
 */
package com.mivonix.pdu;

/**
 * 报文头：类型和整个报文的长度（见 Pdu）。
 */
public final class PduHeader {
	private final int type;
	private int length;

	PduHeader(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public int getLength() {
		return length;
	}

	void setLength(int length) {
		this.length = length;
	}
}
