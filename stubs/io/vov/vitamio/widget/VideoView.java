/*
 * Stand-in for Vitamio's VideoView (a video decoder library with native ARM codecs, not rebuilt
 * here): the platform's android.widget.VideoView plays the path or URL, and Vitamio's layout modes
 * (original size, scale, stretch, zoom) size the view against the screen.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {
	public static final int VIDEO_LAYOUT_ORIGIN = 0;
	public static final int VIDEO_LAYOUT_SCALE = 1;
	public static final int VIDEO_LAYOUT_STRETCH = 2;
	public static final int VIDEO_LAYOUT_ZOOM = 3;

	private int videoLayout = VIDEO_LAYOUT_SCALE;
	private float aspectRatio;
	private int videoWidth;
	private int videoHeight;
	// Size chosen by setVideoLayout; 0 until the video size is known.
	private int layoutWidth;
	private int layoutHeight;

	public VideoView(Context context) {
		super(context);
		listenForSize();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listenForSize();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		listenForSize();
	}

	private void listenForSize() {
		super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				videoWidth = mp.getVideoWidth();
				videoHeight = mp.getVideoHeight();
				setVideoLayout(videoLayout, aspectRatio);
			}
		});
	}

	/**
	 * layout is one of VIDEO_LAYOUT_*; aspectRatio 0 means the video's own width/height. Applied
	 * again once the video is prepared.
	 */
	public void setVideoLayout(int layout, float aspectRatio) {
		this.videoLayout = layout;
		this.aspectRatio = aspectRatio;
		if (videoWidth <= 0 || videoHeight <= 0) {
			return;
		}
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		int windowWidth = metrics.widthPixels;
		int windowHeight = metrics.heightPixels;
		float windowRatio = windowWidth / (float) windowHeight;
		float videoRatio = aspectRatio <= 0.01f ? videoWidth / (float) videoHeight : aspectRatio;
		if (layout == VIDEO_LAYOUT_ORIGIN && videoWidth < windowWidth && videoHeight < windowHeight) {
			layoutWidth = (int) (videoHeight * videoRatio);
			layoutHeight = videoHeight;
		} else if (layout == VIDEO_LAYOUT_STRETCH) {
			layoutWidth = windowWidth;
			layoutHeight = windowHeight;
		} else if (layout == VIDEO_LAYOUT_ZOOM) {
			// Fills the screen, keeping the ratio; the overflow is cut off.
			layoutWidth = windowRatio > videoRatio ? windowWidth : (int) (videoRatio * windowHeight);
			layoutHeight = windowRatio < videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
		} else {
			// SCALE, or ORIGIN for a video larger than the screen: fits inside, keeping the ratio.
			layoutWidth = windowRatio < videoRatio ? windowWidth : (int) (videoRatio * windowHeight);
			layoutHeight = windowRatio > videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (layoutWidth > 0 && layoutHeight > 0) {
			setMeasuredDimension(layoutWidth, layoutHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
		super.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(android.media.MediaPlayer mp) {
				listener.onCompletion(new MediaPlayer());
			}
		});
	}

	/**
	 * Vitamio's VideoView plays as soon as it is prepared; the platform one waits for start().
	 * The player calls resume() from onResume, so this starts playback the first time and goes on
	 * after pause().
	 */
	@Override
	public void resume() {
		start();
	}
}
