/*
 * Loads images by URL for one slot and caches them as files named by the URL's last path segment.
 * The cache is either a tvkong folder on external storage or the app's private files directory.
 * The storage choice and a network mode are fixed once in the constructor. loadImage answers
 * synchronously only on a private-files hit; otherwise it returns null and starts a thread given a
 * BitmapHandler, whose message reaches the callback with the slot. downloadImage fetches, decodes,
 * posts the bitmap, then writes the raw bytes to the cache. clearCache empties the cache folder
 * once it holds over 100 entries.
 */
package com.norneria.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;

import com.norneria.TVNews2Activity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageLoader2 {
    /**
     * Passed back with every bitmap delivered through BitmapHandler.
     */
    int slot;
    Context context;
    /**
     * Set only when external storage is mounted; it ends with "/", so file names are appended to
     * it directly.
     */
    String cacheDirectory;
    FileOutputStream outputStream;
    boolean sdCardMounted = false;
    /**
     * 1 when Wi-Fi is connected, otherwise the application's open mode; loadImage starts a
     * download only when this is 0 or 1.
     */
    int networkState = 1;

    public ImageLoader2(Context context,int slot) {
        this.slot = slot;
        this.context = context;
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No Wi-Fi hardware means no Wi-Fi network info: treated as off Wi-Fi
        NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        if((wifi != null && NetworkInfo.State.CONNECTED == wifi))
        {
            networkState = 1;
        }else
        {
            // The application context must be a TVNews2Activity, or this cast throws
            // ClassCastException and construction fails.
            networkState = ((TVNews2Activity)context.getApplicationContext()).getOpenMode();
        }

        // Checked only once, so storage mounted or removed later does not change which cache this
        // loader uses.
        if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
        {
            sdCardMounted = true;
            DebugLog.log("sk","哥是有SD卡的人");
            cacheDirectory =  Environment.getExternalStorageDirectory() + "/tvkong/";
        }else
        {
            sdCardMounted = false;
        }
    }

    // Downloads the image, posts it to the handler and caches the bytes on the SD card or in the app's files
    void downloadImage(String url, Handler handler) {
        try {
            DebugLog.log("sk", "下载这张图片，他的URL是============>" + url);
            // A null result, or bytes that do not decode, leave the method without posting
            // anything, so the callback is never called for that URL.
            byte[] data = NetUtils.fetchBytes(url);
            Bitmap bitmap;
            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } else {
                bitmap = null;
            }
            if (bitmap == null || bitmap.getWidth() <= 0) {
                DebugLog.log("sk", "网络下载失败");
                return;
            }
            DebugLog.log("sk", "转之前的bitmap的大小是:======>" + bitmap.getRowBytes());
            // The bitmap is posted before caching, so a failed write below does not stop delivery;
            // what is 0 and obj is the bitmap that BitmapHandler reads.
            handler.sendMessage(handler.obtainMessage(0, bitmap));
            DebugLog.log("sk", "图片width:" + bitmap.getWidth() + ":height:" + bitmap.getHeight());
            if (!sdCardMounted) {
                try {
                    DebugLog.log("sk", "无SD卡，往本地filer文件夹下载图片");
                    // The cache name is the text after the last "/": "img/a/b.jpg" becomes
                    // "b.jpg", and with no "/" lastIndexOf gives -1, so the whole URL is used.
                    // URLs ending in the same segment share one file, and the latest write wins.
                    outputStream = context.openFileOutput(url.substring(url.lastIndexOf("/") + 1),
                            Context.MODE_WORLD_READABLE);
                    outputStream.write(data, 0, data.length);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
                return;
            }
            DebugLog.log("sk", "往SD卡下载图片");
            File dir = new File(cacheDirectory);
            if (!dir.exists()) {
                DebugLog.log("sk", "第一次创建目录");
                dir.mkdirs();
            }
            File file = new File(cacheDirectory + url.substring(url.lastIndexOf("/") + 1));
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
                // Opening the stream truncates an existing file, so the new bytes replace stale
                // contents rather than being appended.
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
            // Any other network or I/O failure ends here after logging; the bitmap has been
            // delivered only if the post above already ran.
            e.printStackTrace();
            DebugLog.log("sk", "网络异常：" + e.getMessage());
        }
    }

    /**
     * Returns a bitmap at once only without external storage and with a decodable copy in the
     * private files; every other path returns null, and any result comes later through the
     * callback.
     */
    public final Bitmap loadImage(final String url,IndexedBitmapCallback callback ) {
        // Creating the handler here binds it to the calling thread's Looper, so loadImage must run
        // on a thread that has one.
        final BitmapHandler bitmapHandler = new BitmapHandler(this,callback);
        final String name = url.substring(url.lastIndexOf("/")+1);
        if(sdCardMounted)
        {
            FileLoadThread fl = new FileLoadThread(this,name,url,bitmapHandler);
            fl.start();
        }else
        {


            File f = context.getFilesDir();
            DebugLog.log("sk", "文件目录是：" + f.getPath());
            // A null listing skips both the lookup and the download, and the method returns null
            // with no callback.
            File[] fs = f.listFiles();
            int found = -1;
            if (fs != null) {
                for (int i = 0; i < fs.length; i++) {
                    DebugLog.log("sk", "文件名字是：" + fs[i].getName() + " ;        " + "文件大小是：" + fs[i].length());
                    if(name.equals(fs[i].getName())){
                        found = i;
                        break;
                    }
                }
                if(found!=-1)
                {
                    Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath() + "/" + name);
                    if(b!=null){
                        DebugLog.log("sk", "手机file有这张图片，他的URL是============>" + url);
                        return b;
                    }else
                    {
                        DebugLog.log("sk", "file文件中有这个文件，但是无效，到网络去取============>" + url);
                        // A cached file that no longer decodes is deleted, so the fresh download
                        // can write a new copy.
                        fs[found].delete();
                        // Off Wi-Fi, any open mode other than 0 or 1 leaves the image unloaded and
                        // the callback uncalled.
                        if(networkState == 1 || networkState == 0)
                        {
                             DownloadRetryThread dt = new DownloadRetryThread(this, url, bitmapHandler);
                             dt.start();
                        }
                    }
                }else
                {
                    DebugLog.log("sk", "file文件没有这张图片，到网络去取============>" + url);
                    if(networkState == 1 || networkState == 0)
                    {
                         DownloadRetryThread dt = new DownloadRetryThread(this, url, bitmapHandler);
                         dt.start();
                    }
                }
            }

        }
        return null;
    }
    public final void clearCache()
    {
        try
        {
            if(sdCardMounted)
            {
                File dr = new File(cacheDirectory);
                if(!dr.exists())
                {

                    DebugLog.log("lb", "第一次创建目录");
                    dr.mkdirs();
                }else
                {
                    File fs[] = dr.listFiles();
                    if(fs!=null)
                    {
                        // Once the count exceeds 100, every file is deleted: with 100 files
                        // nothing happens, and with 101 all of them go.
                        if(fs.length>100)
                        {
                            for(File f : fs)
                            {
                                if(f!=null) {
                                    f.delete();
                                    DebugLog.log("lb", f.getAbsolutePath() + "已删除");
                                }
                            }
                        }

                    }
                }
            }else
            {

                // Every entry in the app's files directory is counted and deleted, not only cached
                // images.
                File f = context.getFilesDir();
                File[] fs = f.listFiles();
                if (fs != null && fs.length>100) {
                    for (File ff : fs)
                    {
                        if(ff!=null) {
                                ff.delete();
                                DebugLog.log("lb", ff.getAbsolutePath() + "已删除");
                        }
                    }

                }
            }
        }catch(Exception e){
            // Cleanup errors are logged and swallowed, so callers never see them.
            DebugLog.log("sk", "图片删除错误："+e.getMessage()); }

    }
}
