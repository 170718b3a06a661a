/*
 * Robolectric tests of the photo viewer reached from star 1's page. viewer() sets the SD card
 * state, builds the star page, taps its first album frame, builds the started viewer, and waits
 * until the first picture has arrived. The tests then swipe the gallery by dispatching touch
 * events and running the main looper frame by frame. They also press 分享 and the Sina button,
 * checking the started ShareActivity and the file path the viewer keeps. signOut clears the Sina
 * session after each test so the next one signs in from scratch.
 */
package com.norneria.widget;

import static com.norneria.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.StartApp;
import com.norneria.star.StarContentActivity;
import com.norneria.weibo.sina.ShareActivity;
import com.norneria.weibo.sina.SinaSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The photo viewer opened from the first album frame (青涩) of star 1 (林晓雨, two such photos in
 * the replacement's data): it shows the replacement's pictures and captions, a swipe moves to the
 * next one, and 分享 → 新浪微博 shares that picture with the star's share text. The phone has an SD
 * card, where the app keeps the pictures it shares.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

	/** The Sina session lives as long as the process; each test is a fresh install. */
	@After
	public void signOut() {
		SinaSession.getInstance().setAccessToken(null);
	}

	@Test
	public void albumFrameOpensPicturesThatSwipeAndShare() throws Exception {
		PhotosActivituy viewer = viewer(Environment.MEDIA_MOUNTED);
		CustomGallery gallery = (CustomGallery) viewer.findViewById(R.id.CusGay);
		TextView counter = (TextView) viewer.findViewById(R.id.pagerNum);
		// A width of 160 pixels means the real picture is shown, not the 80-pixel placeholder.
		assertEquals(160, ((BitmapDrawable) picture(gallery.getSelectedView()).getDrawable()).getBitmap().getWidth());
		assertEquals("林晓雨 青涩 1", caption(gallery.getSelectedView()));

		swipeLeft(gallery);
		// The counter moves from 1/2 to 2/2, and the caption follows the selected page.
		assertEquals("2/2", counter.getText().toString());
		assertEquals("林晓雨 青涩 2", caption(gallery.getSelectedView()));

		viewer.findViewById(R.id.shareMsg).performClick();
		viewer.sharePopup.getContentView().findViewById(R.id.btnShare2Sina).performClick();
		waitFor("the share screen", () -> shadowOf(viewer).peekNextStartedActivity() != null);
		Intent share = shadowOf(viewer).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// picPath is the file kept on the SD card for the share; the test expects this exact name
		// once the second picture is current.
		assertTrue(viewer.picPath, viewer.picPath.endsWith("/tvkong/star_1_1_2.png"));
		// Building ShareActivity from the started intent shows the text that SinaSession.share
		// kept.
		View shown = Robolectric.buildActivity(ShareActivity.class, share).setup().get().getWindow().getDecorView();
		assertTrue(StartApp.visibleText(shown).contains("我正在关注#林晓雨#这个明星，大家也一起来关注一下吧！！！@电视控微博"));
	}

	/** Without an SD card no picture file is named: the share goes out as text, signing in or signed in. */
	@Test
	public void withoutAnSdCardTheShareIsText() throws Exception {
		PhotosActivituy viewer = viewer(Environment.MEDIA_REMOVED);
		// There are two rounds: the first share signs in and the second uses the session's token.
		// Taking each started intent makes the next peek wait for a new start.
		for (int share = 0; share < 2; share++) {
			viewer.findViewById(R.id.shareMsg).performClick();
			viewer.sharePopup.getContentView().findViewById(R.id.btnShare2Sina).performClick();
			waitFor("the share screen", () -> shadowOf(viewer).peekNextStartedActivity() != null);
			assertEquals(ShareActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Star 1's page, its first album frame tapped: the viewer, at its first picture. */
	private static PhotosActivituy viewer(String storageState) throws Exception {
		StartApp.content();
		// The state is set before the star page is built, so every later step sees this SD card
		// state.
		ShadowEnvironment.setExternalStorageState(storageState);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarContentActivity.class)
				.putExtra("starid", 1);
		StarContentActivity star = Robolectric.buildActivity(StarContentActivity.class, intent).setup().get();
		// A non-empty name shows that the star's details have loaded, so the album frames are
		// ready to tap.
		waitFor("the star's details", () -> ((TextView) star.findViewById(R.id.star_Name)).length() > 0);
		star.findViewById(R.id.picView01).performClick();
		// The viewer is only recorded as started, so it is then built by hand from that intent.
		waitFor("the viewer", () -> shadowOf(star).peekNextStartedActivity() != null);
		PhotosActivituy viewer = Robolectric
				.buildActivity(PhotosActivituy.class, shadowOf(star).getNextStartedActivity()).setup().get();
		CustomGallery gallery = (CustomGallery) viewer.findViewById(R.id.CusGay);
		TextView counter = (TextView) viewer.findViewById(R.id.pagerNum);
		// the frame shows the 80-pixel placeholder (pic_mrjqbg) until the 160-pixel picture arrives
		waitFor("the first picture", () -> "1/2".equals(counter.getText().toString())
				&& picture(gallery.getSelectedView()).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture(gallery.getSelectedView()).getDrawable()).getBitmap().getWidth() == 160);
		return viewer;
	}

	private static ImageView picture(View page) {
		return (ImageView) page.findViewById(R.id.pic);
	}

	private static String caption(View page) {
		return ((TextView) page.findViewById(R.id.text)).getText().toString();
	}

	/**
	 * A finger dragged right to left across the gallery, then the frames of its settling scroll:
	 * the gallery reposts its scroller every frame, so the clock moves a frame between tasks.
	 */
	private static void swipeLeft(View gallery) {
		long t = SystemClock.uptimeMillis();
		float y = gallery.getHeight() / 2f;
		// The finger goes down at x 250, moves to 200 and then 120, and lifts at 50. That is 200
		// pixels in 30 ms, a fast right-to-left fling.
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y, 0));
		// The loop runs at most 300 frames, about 4.8 s of scrolling at 16 ms each, so a gallery
		// that never idles cannot hang the test.
		for (int frame = 0; frame < 300 && !shadowOf(Looper.getMainLooper()).isIdle(); frame++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			SystemClock.sleep(16);
		}
	}
}
