package com.norneria.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetUtils {

	/**
	 * Reads in 128-byte chunks until end of stream, then closes both streams.
	 */
	private static byte[] readAllBytes(InputStream is) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] b = new byte[128];
		for (;;) {
			int numRead = is.read(b);
			if (numRead == -1) {
				break;
			} else {
				os.write(b, 0, numRead);
			}
		}
		os.close();
		is.close();
		return os.toByteArray();
	}

	//获取网络基础的方法
	public static byte[] fetchBytes(String url) throws IOException {
		//开始一个http请求
		// Only the connect timeout (15000 ms) is set. The read timeout keeps its default.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		//post方式提交
		conn.setRequestMethod("POST");
		//设置连接超时
		conn.setConnectTimeout(15000);
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream is = conn.getInputStream();
			return readAllBytes(is);
		} else {
			// 应答不是OK: 没有内容, 调用方按下载失败处理
			return null;
		}
	}

}
