/*
 * Serializes one Pdu, reading its header and body only when encode() runs, so anything set on the
 * Pdu before that call is included.
 */
package com.mivonix.pdu;

/**
 * 把报文头和报文体写成字节（格式见 Pdu）。长度字段的值不影响结果的长度。
 */
public final class PduEncoder {
	private final Pdu pdu;

	public PduEncoder(Pdu pdu) {
		this.pdu = pdu;
	}

	public byte[] encode() {
		byte[] body = pdu.getBody();
		PduHeader header = pdu.getHeader();
		byte[] data = new byte[Pdu.HEADER_LENGTH + body.length];
		data[0] = (byte) (header.getType() >> 8);
		data[1] = (byte) header.getType();
		// The length is copied as stored, 0 unless setLength was called; a ControlCommand with its
		// 2-byte body matches the format at 6.
		data[2] = (byte) (header.getLength() >> 8);
		data[3] = (byte) header.getLength();
		System.arraycopy(body, 0, data, Pdu.HEADER_LENGTH, body.length);
		return data;
	}
}
