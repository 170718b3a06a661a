/*
 * Loads images by URL from three tiers: a memory map of soft references, then a file named after
 * the URL's last path segment, then the network. The constructor picks the file tier, which is
 * external storage under /tvkong/ when mounted and the app's files directory otherwise, and it
 * also picks a network mode. loadBitmap returns a Bitmap directly when memory or the files
 * directory has it. Otherwise it returns null, and background threads deliver the image later
 * through an ImageHandler; downloadAndCache, given that handler, fills the memory map and writes
 * the file.
 */
package com.norneria.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.norneria.TVNews2Activity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class ImageLoader {
	Context context;
	FileOutputStream outputStream;
	String cacheDir;
	boolean sdCardAvailable;
	/**
	 * 1 when WiFi is connected, otherwise the application's open mode; downloads start only when
	 * it is 0 or 1.
	 */
	int networkState;
	/**
	 * Maps each URL to a SoftReference of its Bitmap, so the garbage collector can empty entries
	 * under memory pressure.
	 */
	HashMap bitmapCache;

	public ImageLoader(Context context) {
		this.sdCardAvailable = false;
		this.networkState = 1;
		this.bitmapCache = null;
		this.context = context;
		bitmapCache = new HashMap();
		// 没有WiFi硬件时没有WiFi网络信息，按不在WiFi下处理
		NetworkInfo wifiInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
		if (null != wifiState && NetworkInfo.State.CONNECTED == wifiState) {
			this.networkState = 1;
		} else {
			// The application object must be a TVNews2Activity, or this cast throws.
			networkState = ((TVNews2Activity) context.getApplicationContext()).getOpenMode();
		}
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			this.sdCardAvailable = true;
			// Set only when the card is mounted; with no card, cacheDir stays null and only the
			// private-directory path writes files.
			this.cacheDir = Environment.getExternalStorageDirectory() + "/tvkong/";
		} else {
			this.sdCardAvailable = false;
		}
	}

	/** 从网络下载图片，放入内存缓存并通知handler，再写入SD卡或应用私有目录 */
	static void downloadAndCache(ImageLoader loader, String url, Handler handler) {
		try {
			DebugLog.log("sk", "下载这张图片，他的URL是============>" + url);
			byte[] data = NetUtils.fetchBytes(url);
			Bitmap bitmap;
			if (data != null) {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			} else {
				bitmap = null;
			}
			// A null body, a failed decode or a zero width stops here with no message, so the
			// callback is never called.
			if (bitmap == null || bitmap.getWidth() <= 0) {
				DebugLog.log("sk", "网络下载失败");
				return;
			}
			loader.bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
			Log.d("lbs", "图片放入内存：key=" + url);
			// The Bitmap is delivered before the disk write, so the image still shows if the write
			// fails.
			handler.sendMessage(handler.obtainMessage(0, bitmap));
			DebugLog.log("sk", "图片width:" + bitmap.getWidth() + ":height:" + bitmap.getHeight());
			if (!loader.sdCardAvailable) { // 没有sd卡，写入应用私有目录
				try {
					loader.outputStream = loader.context.openFileOutput(url.substring(url.lastIndexOf("/") + 1), Context.MODE_WORLD_READABLE);
					loader.outputStream.write(data, 0, data.length);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (loader.outputStream != null) {
						loader.outputStream.close();
					}
				}
				return;
			}
			File dir = new File(loader.cacheDir);
			if (!dir.exists()) {
				DebugLog.log("sk", "第一次创建目录");
				dir.mkdirs();
			}
			File file = new File(loader.cacheDir + url.substring(url.lastIndexOf("/") + 1));
			DebugLog.log("sk", "文件名:" + file.getName());
			if (!file.exists()) {
				DebugLog.log("sk", "第一次创建文件");
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				DebugLog.log("sk", "文件存在");
			}
			OutputStream stream = null;
			try {
				stream = new FileOutputStream(file);
				stream.write(data, 0, data.length);
				stream.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.log("sk", "网络异常：" + e.getMessage());
		}
	}

	public final Bitmap loadBitmap(ImageView imageView, String url, ImageViewCallback callback) {
		ImageHandler imageHandler = new ImageHandler(this, callback, imageView);
		SoftReference softRef = null;
		Bitmap bitmap;
		// A memory hit returns at once without using the handler.
		if (bitmapCache.containsKey(url)) { // 1、先看内存
			softRef = (SoftReference) bitmapCache.get(url);
			bitmap = (Bitmap) softRef.get();
			if (bitmap != null) {
				DebugLog.log("sk", "内存有这张图片，他的URL是============>" + url);
				return bitmap; //内存有，直接就用
			}
			bitmapCache.remove(url); // 已被回收，去掉后按文件、网络重新读取
			// After the removal the key is absent, so the retry goes straight to the file branch
			// and recurses at most once.
			return loadBitmap(imageView, url, callback);
		} else { //2、看file
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			if (this.sdCardAvailable) { // 如果sd卡存在
			// 读取sd卡并设置Bitmap
				Thread imageWrapper = new SdCardImageThread(this, fileName, url, imageHandler);
				imageWrapper.start();
			} else { //如果sd卡不存在
				File filesDir = context.getFilesDir();
				DebugLog.log("sk", "文件目录是：" + filesDir.getPath());
				File[] files = filesDir.listFiles();
				int i = 0;
				int fileIndex = -1;
				if (files != null) { //检查文件里面是否有这个文件
					for (i = 0; i < files.length; i++) {
						DebugLog.log("sk",
								"文件名字是：" + files[i].getName() + " ;        文件大小是：" + files[i].length());
						if (fileName.equals(files[i].getName())) {
							fileIndex = i;
							break;
						}
					}
					if (fileIndex != -1) { //找到这个文件了
						// A file found here is returned but not put in the memory map, so every
						// call decodes it again.
						bitmap = BitmapFactory.decodeFile(filesDir.getAbsolutePath() + "/" + fileName); //加载这个文件成Bitmap
						if (bitmap != null) { //如果bitmap有效
							DebugLog.log("sk", "手机file有这张图片，他的URL是============>" + url);
							return bitmap; //有图有真相，直接返回
						} else { //没图
							DebugLog.log("sk", "file文件中有这个文件，但是无效，到网络去取============>" + url);
							files[fileIndex].delete();
								// With any other network mode nothing is started, and the callback
								// is never called.
								if (networkState == 1 || networkState == 0) {
									Thread imageSaver = new ImageDownloadThread(this, url, imageHandler);
									imageSaver.start();
								}
						}
					} else {
						DebugLog.log("sk", "file文件没有这张图片，到网络去取============>" + url);
							if (networkState == 1 || networkState == 0) {
								Thread imageSaver = new ImageDownloadThread(this, url, imageHandler);
								imageSaver.start();
							}
					}
				}
			}
		}
		return null;
	}
}
