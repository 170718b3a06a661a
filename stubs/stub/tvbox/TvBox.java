/*
 * Stand-in for the TV box (the device the remote control talks to over UDP port 10101).
 * It listens on 127.0.0.1:10101 only, takes datagrams from loopback senders only, and answers
 * each one to its sender's address and port, in the wire layout written down in com.mivonix.pdu.Pdu:
 *   scan (type 1)    -> reply (type 2) naming itself: its address and port;
 *   SN code (type 10) -> type 11 with state 0 when the code is the box's own, 1 otherwise;
 *   key (type 12)     -> no answer; the key code is logged and counted.
 * Standalone: java -cp <classes> stub.tvbox.TvBox [snCode [seconds]]   (defaults 1234, 600)
 * In-process:  TvBox box = TvBox.start("1234"); ... box.keys(); box.close();
 */
package stub.tvbox;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TvBox implements Runnable, Closeable {
	public static final int PORT = 10101;

	private final DatagramSocket socket;
	private final String snCode;
	private final List<Integer> keys = Collections.synchronizedList(new ArrayList<Integer>());
	private final List<String> snCodes = Collections.synchronizedList(new ArrayList<String>());
	private volatile int scans;
	private Thread thread;

	private TvBox(String snCode) throws IOException {
		this.snCode = snCode;
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
	}

	public static TvBox start(String snCode) throws IOException {
		TvBox box = new TvBox(snCode);
		box.thread = new Thread(box, "tvbox");
		box.thread.setDaemon(true);
		box.thread.start();
		return box;
	}

	/** Key codes received, in order. */
	public List<Integer> keys() {
		return new ArrayList<Integer>(keys);
	}

	/** SN codes received, in order. */
	public List<String> snCodes() {
		return new ArrayList<String>(snCodes);
	}

	public int scans() {
		return scans;
	}

	@Override
	public void close() {
		socket.close();
		// the port is free again only once the thread blocked in receive has left it
		try {
			thread.join(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		byte[] buffer = new byte[1024];
		while (!socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				socket.receive(packet);
				if (packet.getAddress().isLoopbackAddress()) {
					answer(ByteBuffer.wrap(packet.getData(), 0, packet.getLength()), packet.getSocketAddress());
				}
			} catch (IOException | RuntimeException e) {
				if (!socket.isClosed()) {
					System.out.println("tvbox: dropped a datagram: " + e);
				}
			}
		}
	}

	private void answer(ByteBuffer in, SocketAddress sender) throws IOException {
		int type = in.getShort() & 0xffff;
		int length = in.getShort() & 0xffff;
		if (length < 4 || length > in.limit()) {
			return;
		}
		in.limit(length);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (type == 1) {
			scans++;
			System.out.println("tvbox: scan from " + sender);
			writeString(body, socket.getLocalAddress().getHostAddress());
			writeShort(body, PORT);
			send(2, body, sender);
		} else if (type == 10) {
			String code = readString(in);
			snCodes.add(code);
			int state = code.equals(snCode) ? 0 : 1;
			System.out.println("tvbox: SN code " + code + " from " + sender + (state == 0 ? ": accepted" : ": refused"));
			body.write(state);
			writeShort(body, PORT);
			writeString(body, code);
			send(11, body, sender);
		} else if (type == 12) {
			int key = in.getShort() & 0xffff;
			keys.add(key);
			System.out.println("tvbox: key " + key + " (" + keys.size() + " keys so far)");
		}
	}

	private void send(int type, ByteArrayOutputStream body, SocketAddress to) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeShort(out, type);
		writeShort(out, 4 + body.size());
		body.writeTo(out);
		byte[] data = out.toByteArray();
		socket.send(new DatagramPacket(data, data.length, to));
	}

	private static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	private static void writeString(ByteArrayOutputStream out, String value) {
		byte[] text = value.getBytes(StandardCharsets.US_ASCII);
		out.write(text.length);
		out.write(text, 0, text.length);
	}

	private static String readString(ByteBuffer in) {
		byte[] text = new byte[in.get() & 0xff];
		in.get(text);
		return new String(text, StandardCharsets.US_ASCII);
	}

	public static void main(String[] args) throws Exception {
		String code = args.length > 0 ? args[0] : "1234";
		long seconds = args.length > 1 ? Long.parseLong(args[1]) : 600;
		try (TvBox box = start(code)) {
			System.out.println("tvbox: listening on 127.0.0.1:" + PORT + ", SN code " + code + ", for " + seconds + " s");
			Thread.sleep(seconds * 1000);
			System.out.println("tvbox: stopping after " + box.keys().size() + " keys");
		}
	}
}
