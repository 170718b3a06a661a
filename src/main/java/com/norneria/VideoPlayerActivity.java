/*
 * Full-screen landscape player built on the Vitamio VideoView and MediaController. onCreate checks
 * the decoder libraries, picks the source and sets up completion, the controller and gesture
 * handling. Playback pauses and resumes with the activity, stops in onDestroy, and finishing the
 * video closes the screen. Touches go first to a GestureDetector driving VideoGestureListener.
 * Each ACTION_UP resets the drag start values and posts a delayed message 0 to VideoHandler.
 */
package com.norneria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * 视频播放界面
 */
public class VideoPlayerActivity extends Activity implements OnCompletionListener {
	// 视频播放路径
	private String path;
	// 视频节目的名字
	private String title;
	VideoView videoView;
	View volumeBrightnessPanel;
	ImageView operationBg;
	ImageView operationPercent;
	AudioManager audioManager;
	/** 最大声音 */
	int maxVolume;
	/** 手势开始时的声音 */
	int startVolume = -1;
    /**
     * A negative value means no brightness drag is in progress. VideoGestureListener sets it on
     * the first scroll, and onTouchEvent resets it on ACTION_UP.
     */
    float startBrightness = -1.0f;
	private GestureDetector gestureDetector;
	/** 当前缩放模式 */
	int videoLayout = VideoView.VIDEO_LAYOUT_ZOOM;
	private Handler handler = new VideoHandler(this);
	private MediaController mediaController;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(videoView != null){
			videoView.stopPlayback();
		}		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (videoView != null) {
			videoView.setVideoLayout(videoLayout, 0);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Returns with nothing set up if the check fails; videoView and gestureDetector stay null,
		// which the null checks in the other callbacks allow for.
		if (!LibsChecker.checkVitamioLibs(this,getClass().getName(),R.string.init_decoders, R.raw.libarm))
			return;

		Intent intent = getIntent();

		path = intent.getStringExtra("path");
		title = intent.getStringExtra("title");
		// An empty "path" extra falls back to a fixed file under external storage. The Intent's
		// data replaces the path only when a path extra was given.
		if (TextUtils.isEmpty(path)) {
			path = Environment.getExternalStorageDirectory()
					+ "/video/你太猖狂.flv";
		} else if (intent.getData() != null) {
			path = intent.getData().toString();
		}
		setContentView(R.layout.videoview);
		videoView = (VideoView) findViewById(R.id.surface_view);
		volumeBrightnessPanel = findViewById(R.id.operation_volume_brightness);
		operationBg = (ImageView) findViewById(R.id.operation_bg);
		operationPercent = (ImageView) findViewById(R.id.operation_percent);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Strings starting with "http:" are set as a URI; every other string is passed as a path.
		if (path.startsWith("http:")) {
			videoView.setVideoURI(Uri.parse(path));
		} else {
			videoView.setVideoPath(path);
		}		
		videoView.setOnCompletionListener(this);
		mediaController = new MediaController(this);
		// 设置标题
		mediaController.setFileName(title);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		// Created last in onCreate; while it is null, onTouchEvent uses only the default handling.
		gestureDetector = new GestureDetector(this,
				new VideoGestureListener(VideoPlayerActivity.this));
		// 设置为横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (videoView != null) {
			videoView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (videoView != null) {
			videoView.resume();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector == null) {
			return super.onTouchEvent(event);
		}
		// Be sure that the normal touch handling is not impacted by gesture
		// handling
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		// ACTION_MASK strips the pointer-index bits before the action is compared.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			// 手势结束，重置起始值
			startVolume = -1;
			startBrightness = -1f;
			// Any pending message 0 is dropped first, so only one is queued, 500 ms after the
			// latest lift.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 500);
			break;
		}
		return super.onTouchEvent(event);
	}
}
