/*
 * Sends one SN code to the box as a single length-prefixed ASCII string made by stringField.
 */
package com.mivonix.pdu;

/**
 * 发给盒子的 SN 码（type 10），盒子用 ControlPdu 应答。"0" 表示没有 SN 码。
 */
public class SnCommand extends Pdu {
	/**
	 * Default, so build() without setSnCode sends "0", the no-code value.
	 */
	private String snCode = "0";

	public SnCommand() {
		super(10);
	}

	public final void setSnCode(String snCode) {
		this.snCode = snCode;
	}

	/** 填好报文体，须在 setSnCode 之后、发送之前调用。 */
	public final void build() {
		setBody(stringField(snCode));
	}

	@Override
	public String toString() {
		return super.toString() + " snCode=" + snCode;
	}
}
