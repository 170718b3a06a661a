/*
 * Carries one key code from phone to box as a two-byte body; PduEncoder adds the header when the
 * message is sent.
 */
package com.mivonix.command;

import com.mivonix.pdu.Pdu;

/**
 * 遥控按键（type 12，报文体 u16 keyCode，格式见 Pdu）。盒子不应答。
 */
public final class ControlCommand extends Pdu {
	private int keyCode;

	public ControlCommand() {
		super(12);
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	/** 填好报文体，须在 setKeyCode 之后、发送之前调用。 */
	public void encode() {
		// High byte first, keeping only the low 16 bits: 261 gives {0x01, 0x05}, and 0x10105 gives
		// the same two bytes.
		setBody(new byte[] { (byte) (keyCode >> 8), (byte) keyCode });
	}

	@Override
	public String toString() {
		return super.toString() + " keyCode=" + keyCode;
	}
}
