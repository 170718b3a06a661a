/*
 * Wraps the received bytes, decodes the header, then reads the body fields in wire order into the
 * matching Pdu subclass, which also gets the header length and a copy of the body.
 */
package com.mivonix.pdu;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 解析盒子发来的报文（格式见 Pdu）。接收缓冲区比报文长，所以只读报文头里 length 个字节。
 * 手机只收 type 2（ReplyPdu）和 type 11（ControlPdu）；其它类型、过短或长度不对的数据返回 null，从不抛异常。
 */
public final class PduParser {
	private final byte[] data;

	public PduParser(byte[] data) {
		this.data = data;
	}

	public Pdu parse() {
		try {
			ByteBuffer in = ByteBuffer.wrap(data);
			int type = in.getShort() & 0xffff;
			int length = in.getShort() & 0xffff;
			if (length < Pdu.HEADER_LENGTH || length > data.length) {
				return null;
			}
			// Capping reads at length means a declared length shorter than the fields causes an
			// underflow, which the catch turns into null.
			in.limit(length);
			Pdu pdu;
			if (type == 2) {
				pdu = new ReplyPdu(readString(in), in.getShort() & 0xffff);
			} else if (type == 11) {
				pdu = new ControlPdu(in.get() & 0xff, in.getShort() & 0xffff, readString(in));
			} else {
				return null;
			}
			pdu.setLength(length);
			// Arrays.copyOfRange copies, so later writes to the receive buffer leave this body
			// unchanged.
			pdu.setBody(Arrays.copyOfRange(data, Pdu.HEADER_LENGTH, length));
			return pdu;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String readString(ByteBuffer in) {
		byte[] text = new byte[in.get() & 0xff];
		in.get(text);
		return new String(text, java.nio.charset.StandardCharsets.US_ASCII);
	}
}
