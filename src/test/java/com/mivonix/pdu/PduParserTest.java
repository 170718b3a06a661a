/*
 * Hands byte arrays to PduParser and checks the result. A ControlPdu or ReplyPdu must be read only
 * up to the length its header gives, and short, inconsistent or unaccepted data must give null,
 * never an exception.
 */
package com.mivonix.pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The wire rules of com.mivonix.pdu.Pdu that NetServer's receive loop and the TV box rely on. */
public class PduParserTest {

	@Test
	public void readsOnlyTheLengthInTheHeaderOfAReceiveBuffer() {
		byte[] buffer = new byte[1024];
		// a longer ControlPdu left in the buffer by an earlier datagram, then a ReplyPdu over it
		put(buffer, 0, 11, 0, 16, 1, 0x27, 0x75, 8, '1', '2', '3', '4', '5', '6', '7', '8');
		ControlPdu control = (ControlPdu) new PduParser(buffer).parse();
		assertEquals(1, control.getState());
		assertEquals(10101, control.getPort());
		assertEquals("12345678", control.getSnCode());
		// Written over the same buffer, so the bytes after it still belong to the earlier message
		// and must be ignored.
		put(buffer, 0, 2, 0, 14, 7, '0', '.', '0', '.', '0', '.', '0', 0x27, 0x75);
		ReplyPdu reply = (ReplyPdu) new PduParser(buffer).parse();
		assertEquals("0.0.0.0", reply.getAddress());
		assertEquals(10101, reply.getPort());
		// Re-encoding gives 14 bytes, not the buffer's 1024, so the leftover tail did not enter
		// the PDU.
		assertEquals(14, new PduEncoder(reply).encode().length);
	}

	@Test
	public void neverThrowsOnDataThatIsNotAReplyOrControlPdu() {
		assertNull(new PduParser(null).parse());
		assertNull(new PduParser(new byte[0]).parse());
		assertNull(new PduParser(bytes(0, 2, 0)).parse());
		assertNull(new PduParser(bytes(0, 2, 0, 9, 1, '1')).parse()); // length past the data
		assertNull(new PduParser(bytes(0, 2, 0, 3, 0, 0, 0)).parse()); // length shorter than a header
		assertNull(new PduParser(bytes(0, 11, 0, 7, 0, 0x27, 0x75, 5, 'x')).parse()); // string past the length
		assertNull(new PduParser(bytes(0, 1, 0, 4)).parse()); // a scan request: the phone takes none
		assertNull(new PduParser(bytes(0x7f, 0x33, 0, 4, 9, 9)).parse());
	}

	private static void put(byte[] buffer, int... values) {
		for (int i = 0; i < values.length; i++) {
			// Each int is narrowed to a byte, so values above 127 wrap to negative bytes.
			buffer[i] = (byte) values[i];
		}
	}

	private static byte[] bytes(int... values) {
		byte[] data = new byte[values.length];
		put(data, values);
		return data;
	}
}
