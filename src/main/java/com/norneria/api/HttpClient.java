/*
 * get() percent-encodes the URL with encode(), connects with 15-second connect and read timeouts,
 * reads the whole body into memory and decodes it as UTF-8. Exceptions are logged with the URL,
 * and the connection is disconnected on every path.
 */
package com.norneria.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.norneria.tools.DebugLog;

/**
 * 接口请求的HTTP客户端: GET请求, 返回应答正文, 失败时返回null
 */
public final class HttpClient {

	public static String get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(encode(url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Only 200 counts; 204 or 404, for example, returns null without reading a body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			DebugLog.log("HttpClient", "请求失败: " + url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 参数值是原文拼接的(中文、空格等), 这里按UTF-8转成%XX, 已编码的%XX保持不变
	 */
	static String encode(String url) throws java.io.UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// '%' is not listed, which is how escapes already present survive; space is 0x20 and
			// falls to the else branch, like control and non-ASCII characters.
			if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}#".indexOf(c) < 0) {
				sb.append(c);
			} else {
				int end = i + 1;
				// A high surrogate takes the next char with it, so U+1F600 becomes %F0%9F%98%80,
				// while a single char such as "中" becomes %E4%B8%AD.
				if (Character.isHighSurrogate(c) && end < url.length()) {
					end++;
				}
				for (byte b : url.substring(i, end).getBytes("UTF-8")) {
					sb.append('%').append(String.format("%02X", b & 0xff));
				}
				// Leaves i on the last char consumed; the loop's i++ then moves past it.
				i = end - 1;
			}
		}
		return sb.toString();
	}
}
