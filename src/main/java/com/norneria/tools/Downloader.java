/*
 * Downloads one file over HTTP and saves it in the app's files directory as "newversion",
 * reporting progress to a Handler. start runs on the caller's thread. doDownload gets the bytes
 * from downloadBytes, which reads the body through readStream, and then stores them with writeApk.
 * Each stage posts Message codes: 0 with the content length, 2 with each chunk size, 3 when the
 * body is read, 1 on a non-200 status, 4 on errors and 5 with the file name on success. The static
 * cancelled flag is set by cancel and checked after each chunk, and it stops a running read.
 */
package com.norneria.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class Downloader {
	/**
	 * Static, so every instance shares it; constructing a new Downloader resets it, which also
	 * clears a pending cancel for one still running.
	 */
	private static boolean cancelled = false;
	private Context context;
	private String url;
	private Handler handler;

	public Downloader(Context context, String url, Handler mHandler) {
		this.context = context;
		this.url = url;
		this.handler = mHandler;
		cancelled = false;
	}

	private void sendStatus(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		this.handler.sendMessage(msg);
	}

	/**
	 * Returns true only when bytes were read and written, and only then sends code 5; failures
	 * inside downloadBytes or writeApk have already posted their own codes.
	 */
	private boolean doDownload(String url, String filename) {
		boolean ret = false;
		DebugLog.log("Downloader", "dodownload:filename=============" + filename);
		try {
			byte[] bytes = downloadBytes(url);
			// An empty body gives null here, so the call ends false after code 3, with neither 4
			// nor 5 sent.
			if (bytes != null && writeApk(filename, bytes)) {
				sendStatus(5, filename);
				ret = true;
			}
		} catch (Exception e) {
			sendStatus(4, filename);
			DebugLog.log("Downloader", e.toString());
		}
		DebugLog.log("Downloader", "dodownload:result===============" + ret);
		return ret;
	}

	private boolean writeApk(String filename, byte[] bytes) {
		boolean ret = true;
		DebugLog.log("Downloader", "writeapk:filename:" + filename);
		Process proc = null;
		try {
			// 目录只留给其他应用进入(安装程序按file://路径读取包), 不可列出, 不可写入
			proc = Runtime.getRuntime().exec("chmod 711 " + this.context.getFilesDir());
			proc.waitFor();
		} catch (Exception e) {
			DebugLog.log("Downloader", "Unexpected error - Here is what I know: " + e.getMessage());
		} finally {
			proc.destroy();
		}
		try {
			// MODE_WORLD_READABLE: 安装程序可读, 只有本应用可写
			FileOutputStream outputStream = this.context.openFileOutput(filename, Context.MODE_WORLD_READABLE);
			outputStream.write(bytes);
			outputStream.close();
		} catch (Exception e) {
			ret = false;
			sendStatus(4, Integer.valueOf(0));
			DebugLog.log("Downloader", e.toString());
		}
		DebugLog.log("Downloader", "writefile:ret:" + ret);
		return ret;
	}

	/**
	 * Copies the stream in 1024-byte chunks and posts each chunk's length as code 2, so a receiver
	 * can add up progress against the length sent as code 0.
	 */
	private byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		DebugLog.log("Downloader", "readStream:");
		while (true) {
			int len = in.read(b);
			// Cancel is checked only between reads, so a read that is blocked finishes before the
			// loop stops.
			if (len == -1 || cancelled) {
				break;
			}
			DebugLog.log("Downloader", "readStream:while in:len:" + len);
			sendStatus(2, Integer.valueOf(len));
			buffer.write(b, 0, len);
		}
		DebugLog.log("Downloader", "readStream:while out");
		buffer.close();
		in.close();
		// A cancelled read returns null without sending code 3.
		if (cancelled) {
			return null;
		}
		sendStatus(3, Integer.valueOf(0));
		if (buffer.size() == 0) {
			return null;
		}
		return buffer.toByteArray();
	}

	private byte[] downloadBytes(String myURL) {
		DebugLog.log("Downloader", "ApacheCMWAPNEWWAYBYTE:" + myURL);
		byte[] result = null;
		try {
			int filepos = myURL.indexOf("/", 7);
			DebugLog.log("Downloader", "ApacheCMWAPNEWWAYBYTE:splashIndex:" + filepos);
			String hosturl;
			String hostfile;
			if (filepos == -1) {
				hosturl = myURL.substring(7);
				hostfile = "/";
			} else {
				hosturl = myURL.substring(7, filepos);
				hostfile = myURL.substring(filepos);
			}
			DebugLog.log("Downloader", "ApacheCMWAPNEWWAYBYTE:hosturl:" + hosturl);
			DebugLog.log("Downloader", "ApacheCMWAPNEWWAYBYTE:hostfile:" + hostfile);
             DefaultHttpClient client = new DefaultHttpClient();
             HttpParams httpParams = new BasicHttpParams();
            // The connect timeout and the read timeout are both 60 seconds.
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
            client.setParams(httpParams);
             HttpResponse res = client.execute(new HttpGet(myURL));
             int status = res.getStatusLine().getStatusCode();
             DebugLog.log("Downloader", "ApacheCMWAPNEWWAYBYTE:status:" + status + ":url:" + myURL);
             if (status != HttpStatus.SC_OK) {
                sendStatus(1, Integer.valueOf(0));
                 DebugLog.log("Downloader", "ApacheCMWAPNEWWAYBYTE:status is not ok");
                result = null;
             } else {
             HttpEntity entity = res.getEntity();
             if (entity != null) {
                 // getContentLength is -1 when the server sends no length.
                 sendStatus(0, Long.valueOf(entity.getContentLength()));
                 DebugLog.log("Downloader", "ApacheCMWAPNEWWAYBYTE:status is ok:length:" + entity.getContentLength());
                result = readStream(entity.getContent());
            } else {
                 sendStatus(4, Integer.valueOf(0));
                 DebugLog.log("Downloader", "ApacheCMWAPNEWWAYBYTE:entity is null");
                result = null;
            }
             }
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            sendStatus(4, Integer.valueOf(0));
            DebugLog.log("Downloader", "ApacheCMWAPNEWWAYBYTE:Exception 1:" + e.getMessage());
         }
        return result;
    }

	public static void cancel() {
		cancelled = true;
	}

	/**
	 * Blocks until the download ends, so it belongs on a worker thread.
	 */
	public final void start() {
		doDownload(this.url, "newversion");
	}
}
