/*
 * Formats byte arrays as a hex dump for logging. Each row starts with an 8-digit offset prefixed
 * by 0x, shows up to 16 bytes in hex and ends with their printable characters.
 */
package com.mivonix.util;

public final class HexDump {
	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Writes the int as 8 uppercase hex digits, most significant byte first; for example, 16 gives
	 * 00000010.
	 */
	private static String toHex(int value) {
		byte[] valueBytes = new byte[4];

		valueBytes[3] = (byte) (value & 0xFF);
		valueBytes[2] = (byte) ((value >> 8) & 0xFF);
		valueBytes[1] = (byte) ((value >> 16) & 0xFF);
		valueBytes[0] = (byte) ((value >> 24) & 0xFF);

		char[] out = new char[valueBytes.length * 2];

		int i = 0;
		int end = i + valueBytes.length;
		for (; i < end; ++i) {
			byte b = valueBytes[i];
			out[i * 2 + 0] = hexDigits[(b >>> 4) & 0xf];
			out[i * 2 + 1] = hexDigits[b & 0xf];
		}

		return new String(out);
	}

	public static String dump(byte[] bytes) {
		// Null input and empty input both yield the literal text "null".
		if (bytes == null || bytes.length == 0) {
			return "null";
		}

		int outBegin = 0;
		int outEnd = bytes.length;
		byte[] valueBytes = bytes;

		StringBuilder out = new StringBuilder();

		byte[] line = new byte[16];

		out.append("\n0x");
		out.append(toHex(outBegin));

		int positionInLine = 0;
		for (int i = outBegin; i < outEnd; ++i) {
			if (positionInLine == 16) {
				out.append(" ");

				for (int j = 0; j < 16; ++j) {
					// Only bytes strictly between space and '~' print as themselves; space, '~'
					// and everything else become dots.
					if (line[j] > ' ' && line[j] < '~') {
						out.append(new String(line, j, 1));
					} else {
						out.append(".");
					}
				}

				out.append("\n0x");
				out.append(toHex(i));
				positionInLine = 0;
			}

			byte b = valueBytes[i];
			out.append(" ");
			out.append(hexDigits[(b >>> 4) & 0xf]);
			out.append(hexDigits[b & 0xf]);
			line[positionInLine] = b;

			++positionInLine;
		}

		if (positionInLine != 16) {
			// A short last row is padded with three spaces per missing byte plus one separator, so
			// its text column lines up with full rows; for example, 10 bytes give 19 spaces.
			int count = (16 - positionInLine) * 3;
			count++;
			for (int i = 0; i < count; ++i) {
				out.append(" ");
			}

			for (int i = 0; i < positionInLine; ++i) {
				if (line[i] > ' ' && line[i] < '~') {
					out.append(new String(line, i, 1));
				} else {
					out.append(".");
				}
			}
		}

		return out.toString();
	}
}
