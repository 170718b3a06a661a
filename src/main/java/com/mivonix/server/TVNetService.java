/*
 * An Android service that owns the network stack's lifetime. onCreate starts a background
 * HandlerThread and wraps its looper in a ServiceHandler. onStart hands that handler to
 * NetManager.startServer, and onDestroy quits the looper and stops the server. onBind returns
 * null, so the service runs only when started.
 */
package com.mivonix.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

public class TVNetService extends Service {
	private ServiceHandler mServiceHandler;
	private Handler mHandler = new Handler();
	private Looper mServiceLooper;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("TVNetService", " create service...");
		HandlerThread thread = new HandlerThread("TVNetService",
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();

		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(this, mServiceLooper);

	}

	@Override
	public void onDestroy() {
		Log.d("TVNetService", " stop service...");

		mServiceLooper.quit();
		NetManager.getInstance().stopServer();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("TVNetService", " start service...");
		NetManager.getInstance().startServer(this.mServiceHandler);
	}
}
