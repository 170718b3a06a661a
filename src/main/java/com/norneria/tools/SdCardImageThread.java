/*
 * Loads a cached image for a URL on its own thread: it scans loader.cacheDir for fileName, decodes
 * a match and sends the Bitmap to the handler as a message with what 0. A match that fails to
 * decode is deleted, and a deleted or missing file is fetched through ImageLoader.downloadAndCache
 * when loader.networkState is 0 or 1. If the directory cannot be listed, nothing is sent.
 */
package com.norneria.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class SdCardImageThread extends Thread {

	private ImageLoader loader;
	private String fileName;
	private String imageUrl;
	private Handler handler;
	// 遍历目录时当前文件的下标
	private int fileIndex = 0;
	/**
	 * Stays -1 unless some entry's name equals fileName exactly.
	 */
	private int matchedIndex = -1;

	public SdCardImageThread(ImageLoader loader, String fileName, String imageUrl, Handler handler)
    {
		this.loader = loader;
		this.fileName = fileName;
		this.imageUrl = imageUrl;
		this.handler = handler;
    }

	@Override
	public final void run()
  {
		//检测sd卡是否有该文件
      File cardPath = new File(loader.cacheDir);
      if (!cardPath.exists()) {
          cardPath.mkdirs();
          DebugLog.log("lb", "创建目录" + cardPath);
      }
      DebugLog.log("sk", "SD卡路径是============>" + cardPath.getPath());
      // listFiles returns null when the path is not a directory or cannot be read, and then the
      // thread ends without a message.
      File listFiles[] = cardPath.listFiles();
      if (listFiles != null)
      {
          while(fileIndex < listFiles.length)
          {
              if (fileName.equals(listFiles[fileIndex].getName()))
              {
                  DebugLog.log("sk", "文件的全路径是============>" + listFiles[fileIndex].getName());
                  matchedIndex = fileIndex;
                  break;
              }
              fileIndex = fileIndex + 1;
          }

          if (matchedIndex != -1)
          {
              // The path is joined by plain concatenation, so cacheDir must end with a separator
              // for the matched file to be the one decoded.
              Bitmap theBitmap = BitmapFactory.decodeFile(loader.cacheDir + fileName);
              if (theBitmap != null)
              {
                  DebugLog.log("sk", "SD卡有这张图片，他的URL是============>" + imageUrl);
                  Message thePicture = handler.obtainMessage(0, theBitmap);
                  handler.sendMessage(thePicture);
              }
              else
              {
                  DebugLog.log("sk", "SD卡有这张图片，但是文件无效，bitmap为null============>" + theBitmap);
                  listFiles[matchedIndex].delete();
                  // Any other networkState skips the download, leaving the handler without a
                  // message.
                  if (loader.networkState == 1 || loader.networkState == 0)
                  {
                      ImageLoader.downloadAndCache(loader, imageUrl, handler);
                  }
              }
          }
          else
          {
              DebugLog.log("sk", "SD卡没有有这张图片，到网络去取============>" + imageUrl);

              if (loader.networkState == 1 || loader.networkState == 0)
              {
                  ImageLoader.downloadAndCache(loader, imageUrl, handler);
              }

          }

      }
  }
}
