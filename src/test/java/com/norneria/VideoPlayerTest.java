/*
 * A Robolectric test of the live player reached from a programme's detail screen. nowOnAirDetail()
 * opens the main tabs, taps a row on the programme tab and builds the detail activity that the
 * application was asked to start. The test then starts the player from the intent sent by the live
 * button. The touch helpers send MotionEvents to the player, timed by one counter that only grows,
 * so taps and swipes arrive in order and apart. After each gesture the checks read the VideoView's
 * shadow, the AudioManager and the window attributes.
 */
package com.norneria;

import static com.norneria.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.model.ChannelProgram;

import io.vov.vitamio.widget.VideoView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * 直播 on the detail of a programme now on air (tapped in a 预告 row) plays the channel's live
 * stream from the replacement; a double tap changes the picture's size, a swipe on the right edge
 * sets the volume and one on the left edge the brightness, with the level panel hidden after the
 * lift.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class VideoPlayerTest {
	// Events start at the current uptime. touch adds 50 ms per event and swipe adds 1000 ms per
	// swipe.
	private long time = SystemClock.uptimeMillis();

	@Test
	public void liveButtonPlaysTheStreamAndGesturesSetSizeVolumeAndBrightness() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		Activity detail = nowOnAirDetail();
		waitFor("直播", () -> detail.findViewById(R.id.btnLiveUrl).isShown());
		detail.findViewById(R.id.btnLiveUrl).performClick();
		// The player is built from the intent the live button started, with whatever extras the
		// detail screen put in.
		Activity player = start(shadowOf(detail).getNextStartedActivity());

		// The same JsonApi call fetches the first channel now on air, and the live URL the server
		// gives for it must be the one the VideoView received.
		ChannelProgram channel = (ChannelProgram) ((List<?>) ((ApiResult) new JsonApi().getNowPrograms(1, "", "", 0, 1)).data).get(0);
		VideoView video = player.findViewById(R.id.surface_view);
		assertEquals(((ApiResult) new JsonApi().getLiveUrl(channel.getChannelId())).data, shadowOf(video).getVideoURIString());

		// The decoder reports a 160x120 picture: it is fitted to the screen; a double tap shows it at its own size.
		shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer() {
			public int getVideoWidth() { return 160; }
			public int getVideoHeight() { return 120; }
		});
		// The idle runs what onPrepared left on the main looper before the sizes are read.
		ShadowLooper.idleMainLooper();
		Display screen = player.getWindowManager().getDefaultDisplay();
		assertEquals(screen.getWidth(), video.getWidth());
		// Traced from the counter: down at t+50, up at t+100, down at t+150 and up at t+200, all
		// at one point, form the double tap.
		tap(player, 100, 100);
		tap(player, 100, 100);
		ShadowLooper.idleMainLooper();
		assertEquals("160x120", video.getWidth() + "x" + video.getHeight());

		// Up the whole right edge: full volume; down the whole left edge: the lowest brightness.
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		View panel = player.findViewById(R.id.operation_volume_brightness);
		View level = player.findViewById(R.id.operation_percent);
		// Ten pixels in from the right edge, from the bottom (y = height) to the top (y = 0),
		// covering the whole height.
		swipe(player, screen.getWidth() - 10, screen.getHeight(), 0);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(panel.isShown());
		assertEquals(player.findViewById(R.id.operation_full).getLayoutParams().width, level.getLayoutParams().width);
		// Half a second of looper time passes, after which the panel must be hidden.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertFalse(panel.isShown());
		swipe(player, 10, 0, screen.getHeight());
		// A delta of 0 demands exactly 0.01f.
		assertEquals(0.01f, player.getWindow().getAttributes().screenBrightness, 0);
		assertTrue(panel.isShown());

		// A completion callback with a null player must finish the activity.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
	}

	private void tap(Activity player, float x, float y) {
		touch(player, MotionEvent.ACTION_DOWN, x, y);
		touch(player, MotionEvent.ACTION_UP, x, y);
	}

	/** A vertical swipe from (x, fromY) to (x, toY), then the lift. */
	private void swipe(Activity player, float x, float fromY, float toY) {
		// The extra 1000 ms puts this swipe's down well apart from the events of the gesture
		// before.
		time += 1000;
		touch(player, MotionEvent.ACTION_DOWN, x, fromY);
		// The move to the midpoint gives the gesture one step between its down and its end.
		touch(player, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2);
		touch(player, MotionEvent.ACTION_MOVE, x, toY);
		touch(player, MotionEvent.ACTION_UP, x, toY);
	}

	private void touch(Activity player, int action, float x, float y) {
		time += 50;
		// Each event uses its own time as its down time too, not the time of its ACTION_DOWN; the
		// last argument is metaState 0.
		player.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}

	/** The detail screen of the first CCTV row's programme now on air, opened by a tap on the 预告 tab. */
	public static Activity nowOnAirDetail() throws Exception {
		StartApp.wallClock();
		StartApp.content();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.programparade).performClick();
		Activity parade = main.getLocalActivityManager().getCurrentActivity();
		// Polls until a view with id leftview exists, since the rows are loaded after the tab
		// opens.
		waitFor("the CCTV rows", () -> parade.findViewById(R.id.leftview) != null);
		parade.findViewById(R.id.leftview).performClick();
		// The detail is started through the application, not through the tab activity, so its
		// intent is read from the application's shadow.
		return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		// setup() takes the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
				intent).setup().get();
	}
}
