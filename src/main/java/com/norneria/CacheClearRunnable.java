/*
 * Defers a cache clear: run() calls clearCache on the loader given at construction, whenever the
 * runnable is executed.
 */
package com.norneria;

import com.norneria.tools.ImageLoader2;

final class CacheClearRunnable implements Runnable {
	private ADActivity activity;
	private final ImageLoader2 imageLoader;

	CacheClearRunnable(ADActivity adActivity, ImageLoader2 loader) {
		this.activity = adActivity;
		this.imageLoader = loader;
	}

	public final void run() {
		imageLoader.clearCache();
	}
}
