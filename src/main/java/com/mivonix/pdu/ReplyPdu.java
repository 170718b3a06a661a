/*
 * Decoded type 2 reply that only code in this package can build; port is fixed, while address has
 * a setter, so callers can replace the address the box reported.
 */
package com.mivonix.pdu;

/**
 * 盒子对扫描的应答（type 2）：盒子的地址和端口。
 */
public final class ReplyPdu extends Pdu {
	private String address;
	private final int port;

	ReplyPdu(String address, int port) {
		super(2);
		this.address = address;
		this.port = port;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		return super.toString() + " address=" + address + ", port=" + port;
	}
}
