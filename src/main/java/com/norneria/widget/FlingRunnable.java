/*
 * Drives GalleryWidgetAdapterView scrolling from its shared Scroller. fling or scrollBy starts the
 * Scroller and posts this runnable. Each run passes the change in x since the previous frame to
 * trackMotionScroll and posts itself again, until the Scroller finishes, the gallery reports
 * scrollStopped, or the adapter is empty.
 */
package com.norneria.widget;

import android.widget.Scroller;

final class FlingRunnable implements Runnable {

	private int lastX;

	private GalleryWidgetAdapterView gallery;

	FlingRunnable(GalleryWidgetAdapterView view) {
		gallery = view;
	}

	private void cancelPending() {
		gallery.removeCallbacks(this);
	}

	private void finishScroll() {
		gallery.scroller.forceFinished(true);
	}

	public final void fling(int velocity) {
		if (velocity != 0) {
			cancelPending();
			int startX;
			// A leftward fling starts at Integer.MAX_VALUE so that x can fall within the 0 to
			// MAX_VALUE bounds.
			if (velocity < 0)
				startX = Integer.MAX_VALUE;
			else {
				startX = 0;
			}
			this.lastX = startX;
			gallery.scroller.fling(startX, 0, velocity, 0, 0, Integer.MAX_VALUE,
					0, Integer.MAX_VALUE);
			gallery.post(this);
		}
	}

	public final void scrollBy(int distance) {
		if (distance != 0) {
			cancelPending();

			this.lastX = 0;

			// x runs from 0 to -distance, so the deltas in run add up to distance: scrollBy(100)
			// feeds +100 in total.
			gallery.scroller.startScroll(0, 0,
					-distance, 0, gallery.animationDuration);
			gallery.post(this);
		}
	}

	public final void run() {
		if ((this.gallery.getAdapter() == null)
				|| (this.gallery.getAdapter().getCount() == 0)) {
			finishScroll();
		} else {
			gallery.resetScrollStop();
			Scroller scroller = gallery.scroller;
			boolean moreToScroll = scroller
					.computeScrollOffset();
			int currX = scroller.getCurrX();
			int delta = this.lastX - currX;
			if ((moreToScroll) && (!gallery.scrollStopped)) {
				gallery.trackMotionScroll(delta);
				this.lastX = currX;
				gallery.post(this);
			} else {
				finishScroll();
			}
		}
	}
}
