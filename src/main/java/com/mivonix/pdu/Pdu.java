/*
 * Every message shares a header whose type is fixed at construction and a body that subclasses
 * replace through setBody. The header length stays 0 until setLength is called, which PduParser
 * does after decoding; encoding writes whatever value is stored.
 */
package com.mivonix.pdu;

/**
 * 电视盒子协议（UDP 10101 端口）报文的基类。
 * 报文格式：
 *
 *   报文头: u16 type, u16 length（整个报文的字节数，含报文头），大端序
 *   字符串: u8 字节数 + 同样多的 US-ASCII 字节
 *   报文体:
 *     type 1  ScanRequestPdu  手机 -> 盒子  （无）
 *     type 2  ReplyPdu        盒子 -> 手机  字符串 address（"0.0.0.0" 表示发送方的地址）, u16 port
 *     type 10 SnCommand       手机 -> 盒子  字符串 snCode（"0" 表示没有 SN 码）
 *     type 11 ControlPdu      盒子 -> 手机  u8 state（0 接受, 1 拒绝）, u16 port, 字符串 snCode
 *     type 12 ControlCommand  手机 -> 盒子  u16 keyCode
 *
 * 子类的 encode()/build() 用 setBody 填好报文体，PduEncoder 再加上报文头。
 */
public abstract class Pdu {
	public static final int HEADER_LENGTH = 4;

	private final PduHeader header;
	/**
	 * Empty by default, so a message with no body, such as ScanRequestPdu, encodes to the four
	 * header bytes alone.
	 */
	private byte[] body = new byte[0];

	protected Pdu(int type) {
		header = new PduHeader(type);
	}

	public final PduHeader getHeader() {
		return header;
	}

	public final void setLength(int length) {
		header.setLength(length);
	}

	final byte[] getBody() {
		return body;
	}

	protected final void setBody(byte[] body) {
		this.body = body;
	}

	/** 字符串字段：u8 字节数 + US-ASCII 字节。 */
	protected static byte[] stringField(String value) {
		byte[] text = value.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
		byte[] field = new byte[1 + text.length];
		// The count keeps only the low 8 bits of the byte length, so the field matches its own
		// prefix only for strings of up to 255 bytes.
		field[0] = (byte) text.length;
		System.arraycopy(text, 0, field, 1, text.length);
		return field;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [type=" + header.getType() + ", length=" + header.getLength() + "]";
	}
}
