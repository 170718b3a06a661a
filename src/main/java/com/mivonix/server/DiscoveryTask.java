/*
 * Runs node scanning on its own thread. start() launches a thread whose run() asks NetManager to
 * broadcast a new ScanRequestPdu repeatCount times. stop() interrupts that thread and drops the
 * reference.
 */
package com.mivonix.server;

import android.util.Log;

import com.mivonix.pdu.ScanRequestPdu;

import java.util.logging.Logger;

public class DiscoveryTask implements Runnable {

	private static Logger logger = Logger.getLogger(DiscoveryTask.class
			.getClass().getName());

	private static final String logTag = null;

	private NetManager manager;
	private long intervalMs;
	private int repeatCount = 1;
	private Thread thread;

	public DiscoveryTask(NetManager manager) {
		this.manager = manager;
		this.intervalMs = Math.max(10000, 3000);
	}

	/**
	 * A thread is created only when none exists or the last one has finished, so calling this
	 * while a scan is still running starts nothing.
	 */
	public final void start() {
		if (thread == null) {
			this.thread = new Thread(this);
			this.thread.start();
		} else if (!thread.isAlive()){
			this.thread = new Thread(this);
			this.thread.start();
		}
	}

	public final void stop() {
		if (this.thread.isAlive()) {
			try {
				this.thread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		thread = null;
	}

	@Override
	public void run() {
		try {
			Log.i(logTag, " discovery running");

			for (int i = 0; i < repeatCount; i++) {

				this.manager.sendScan(new ScanRequestPdu());
			}
		} catch (Exception ex) {
			logger.warning("node discovery interrupted");
		}
	}
}
