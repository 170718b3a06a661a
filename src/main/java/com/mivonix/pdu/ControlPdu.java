/*
 * Only code in this package can build it, and PduParser does so, passing state, port and snCode in
 * the order they are read from the body; all three are then fixed.
 */
package com.mivonix.pdu;

/**
 * 盒子对 SN 码的应答（type 11）：state 0 接受，1 拒绝。
 */
public final class ControlPdu extends Pdu {
	private final int state;
	private final int port;
	private final String snCode;

	ControlPdu(int state, int port, String snCode) {
		super(11);
		this.state = state;
		this.port = port;
		this.snCode = snCode;
	}

	public int getState() {
		return state;
	}

	public int getPort() {
		return port;
	}

	public String getSnCode() {
		return snCode;
	}

	@Override
	public String toString() {
		return super.toString() + " state=" + state + ", port=" + port + ", snCode=" + snCode;
	}
}
