/*
 * Robolectric tests of the teleplay page for show 101. The page is started with its Sid and name
 * and waited on until its details show 30 episodes. The first test opens the analysis tab, taps
 * the second range in the strip with synthetic touch events, and checks the highlighting and the
 * episode buttons. The second test clicks an episode button before its range has loaded, and the
 * third answers the gossip request with an empty list. The content server is started before each
 * test so every page load finds data.
 */
package com.norneria.widget;

import static com.norneria.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.StartApp;
import com.norneria.tvguide.TVGuide_TelePlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The teleplay page's episode-range strip (GalleryWidgetAdapterView with JujiGalleryAdapter) against
 * the content-server stand-in: show 101 has 30 episodes, so the analysis tab lists "1-10", "11-20",
 * "21-30"; tapping a range highlights it and loads that range's episodes onto the buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryWidgetAdapterViewTest {
	@Before
	public void startServer() throws Exception {
		StartApp.content();
	}

	@Test
	public void tappingARangeHighlightsItAndLoadsItsEpisodes() throws Exception {
		TVGuide_TelePlayActivity page = openShow101();

		page.findViewById(R.id.analysis).performClick();
		// the page shows the episode text in half-width form, so the stand-in's "：" reads ":"
		TextView episode = (TextView) page.findViewById(R.id.episodeCon);
		waitFor("episode 1", () -> episode.getText().toString().startsWith("第1集:"));
		GalleryWidgetAdapterView strip = (GalleryWidgetAdapterView) page.findViewById(R.id.diyGallery);
		// Thirty episodes in blocks of ten make three strip items.
		assertEquals(3, strip.getChildCount());
		assertEquals("11-20", label(strip.getChildAt(1)).getText().toString());

		tap(strip, strip.getChildAt(1));
		waitFor("episode 11", () -> episode.getText().toString().startsWith("第11集:"));
		// The tapped item is expected to be black on bg_over, while the others stay white.
		assertEquals(Color.WHITE, label(strip.getChildAt(0)).getCurrentTextColor());
		assertEquals(Color.BLACK, label(strip.getChildAt(1)).getCurrentTextColor());
		assertEquals(R.drawable.bg_over, shadowOf(strip.getChildAt(1).getBackground()).getCreatedFromResId());
		// The ten episode buttons are relabelled with the range's numbers, so jj01 to jj10 show 11
		// to 20.
		assertEquals("11", ((Button) page.findViewById(R.id.jj01)).getText().toString());
		assertEquals("20", ((Button) page.findViewById(R.id.jj10)).getText().toString());
	}

	private static TextView label(View item) {
		return (TextView) item.findViewById(R.id.jujiNum);
	}

	/** A finger down and up in the middle of the item, as the strip's gesture detector sees it. */
	private static void tap(View strip, View item) {
		// Without a layout pass the item would have zero size and the tap would land at 0,0.
		assertTrue(item.getWidth() > 0);
		// The item's edges are relative to the strip, so the midpoint is in the strip's
		// coordinates, which is what dispatchTouchEvent on the strip expects.
		float x = (item.getLeft() + item.getRight()) / 2f;
		float y = (item.getTop() + item.getBottom()) / 2f;
		long now = SystemClock.uptimeMillis();
		// Both events share one down time so they form a single gesture, and being 50 ms apart
		// keeps the gesture a tap rather than a long press.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		strip.dispatchTouchEvent(down);
		strip.dispatchTouchEvent(up);
	}

	@Test
	public void anEpisodeTappedBeforeItsRangeArrivesWaitsForIt() throws Exception {
		TVGuide_TelePlayActivity page = openShow101();
		page.findViewById(R.id.analysis).performClick();
		page.findViewById(R.id.jj02).performClick(); // the range's episodes have not arrived yet
		TextView episode = (TextView) page.findViewById(R.id.episodeCon);
		// The early click must not stop the range from loading; episode 1 still appears.
		waitFor("episode 1", () -> episode.getText().toString().startsWith("第1集:"));
		page.findViewById(R.id.jj02).performClick();
		// This is read with no wait: once the range is there, clicking episode 2 is expected to
		// update the text at once.
		assertTrue(episode.getText().toString(), episode.getText().toString().startsWith("第2集:"));
	}

	@Test
	public void anEmptyGossipReplySaysThereIsNone() throws Exception {
		TVGuide_TelePlayActivity page = openShow101();
		// The empty gossip reply is in force only inside this block and ends when it closes.
		try (AutoCloseable empty = StartApp.replying("{\"result\":true,\"gossipylist\":[]}")) {
			page.findViewById(R.id.youliaobtn).performClick();
			waitFor("the no-content message", () -> page.findViewById(R.id.textMsg).isShown());
		}
		// Besides the message showing, the gossip list itself is expected to be hidden.
		assertEquals(View.GONE, page.findViewById(R.id.youliaoList).getVisibility());
	}

	private static TVGuide_TelePlayActivity openShow101() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVGuide_TelePlayActivity.class)
				.putExtra("Sid", 101).putExtra("SubjectName", "山海情缘");
		TVGuide_TelePlayActivity page = Robolectric.buildActivity(TVGuide_TelePlayActivity.class, intent)
				.setup().get();
		TextView sets = (TextView) page.findViewById(R.id.drama_series);
		// The episode count of 30 showing means the show's details have loaded, so each test
		// starts from a filled page.
		waitFor("the show's details", () -> "30".equals(sets.getText().toString()));
		return page;
	}
}
