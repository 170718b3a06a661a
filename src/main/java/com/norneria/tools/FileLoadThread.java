/*
 * Looks up one cached image file in ImageLoader2's cacheDirectory on a background thread. It
 * creates the directory if it is absent and scans it for an exact name match. When the file
 * decodes, it sends the Bitmap to the handler as message 0. When the file is missing or won't
 * decode, it falls back to ImageLoader2.downloadImage if networkState is 0 or 1.
 */
package com.norneria.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class FileLoadThread extends Thread {
	private ImageLoader2 owner;
	private String fileName;
	private String url;
	private Handler handler;
	private int fileIndex = 0;
	private int matchedIndex = -1;
	public FileLoadThread(ImageLoader2 owner, String fileName, String url, Handler handler) {
		this.owner = owner;
		this.fileName = fileName;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		File dir = new File(owner.cacheDirectory);
		if ((!dir.exists()))
		{
			dir.mkdirs();
			DebugLog.log("lb","创建目录"+dir);
		}
		DebugLog.log("sk", "SD卡路径是============>" + dir.getPath());
		// listFiles returns null when the path is not a readable directory, and then nothing is
		// sent at all.
		File[] files = dir.listFiles();
		if(files!=null)
		{
			while(this.fileIndex<files.length)
			{
				if(this.fileName.equals(files[fileIndex].getName()))
				{
					DebugLog.log("sk", "文件的全路径是============>" + files[fileIndex].getName());
					this.matchedIndex = fileIndex;
					break;
				}
				this.fileIndex++;
				
			}
			if(matchedIndex!=-1)
			{
				// The path is built by plain concatenation, so cacheDirectory must end with a
				// separator.
				Bitmap bitmap = BitmapFactory.decodeFile(owner.cacheDirectory+fileName); //加载出图片
				if(bitmap!=null)
				{
					DebugLog.log("sk", "SD卡有这张图片，他的URL是============>" + url);
					Message msgSave = handler.obtainMessage(0, bitmap);
					handler.sendMessage(msgSave);
					return;
				}
				else
				{
					DebugLog.log("sk", "SD卡有这张图片，但是文件无效，bitmap为null============>" + bitmap);
					// The bad file is deleted first so that a later lookup does not find it again.
					files[matchedIndex].delete();
					if (owner.networkState == 1 || owner.networkState == 0) { // 如果处于网络状态
						owner.downloadImage(url, handler);
					}
					return;
				}
			}
			else
			{
				DebugLog.log("sk", "SD卡没有有这张图片，到网络去取============>" + url);
				if (owner.networkState == 1 || owner.networkState == 0) { // 如果处于网络状态
					owner.downloadImage(url, handler);
				}
				
			}
			
		}
	}
}
