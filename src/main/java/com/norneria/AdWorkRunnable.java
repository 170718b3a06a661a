package com.norneria;

import com.norneria.tools.ImageLoader2;

final class AdWorkRunnable implements Runnable {
	private ADActivity activity;
	private final ImageLoader2 worker;

	AdWorkRunnable(ADActivity adActivity, ImageLoader2 work) {
		this.activity = adActivity;
		this.worker = work;
	}

	public final void run() {
		worker.clearCache();
	}
}
