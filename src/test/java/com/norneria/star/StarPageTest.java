/*
 * Opens the star content screen for starid 2 and visits its parts by clicking their buttons,
 * waiting on each asynchronous load with StartApp.waitFor before asserting. The album click must
 * start the photo viewer, with the pictures handed over through the application object. The works
 * list must show titles and loaded bitmaps and open the teleplay page with Sid 101. The gossip
 * list must show one row. A second test feeds the screen's handler empty works and gossip replies
 * directly and expects the no-content message each time.
 */
package com.norneria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.StartApp;
import com.norneria.TVNews2Activity;
import com.norneria.api.ResponseParser;
import com.norneria.api.ResultSender;
import com.norneria.tvguide.TVGuide_TelePlayActivity;
import com.norneria.widget.PhotosActivituy;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A star's page opened as a star row's click opens it (starid 2, 陈子墨 in the replacement's data):
 * details, an album frame, the intro, the works with their pictures (a work opens its page) and the
 * star's gossip.
 */
@RunWith(RobolectricTestRunner.class)
public class StarPageTest {

	@Test
	public void detailsAlbumIntroWorksAndGossip() throws Exception {
		StarContentActivity star = star2();

		star.findViewById(R.id.picView01).performClick(); // 青涩: one picture
		StartApp.waitFor("album", () -> shadowOf(star).peekNextStartedActivity() != null);
		// getNextStartedActivity takes the intent that the waitFor above only peeked at.
		assertEquals(PhotosActivituy.class.getName(), shadowOf(star).getNextStartedActivity().getComponent().getClassName());
		// The pictures reach the viewer through the application's getItems, not the intent, so the
		// count of one is read there.
		assertEquals(1, ((TVNews2Activity) star.getApplication()).getItems().size());

		star.findViewById(R.id.photo_intro).performClick();
		assertTrue(star.introText.getText().toString().contains("常驻综艺嘉宾"));

		star.findViewById(R.id.works).performClick();
		// Rows and their bitmaps load separately, so waiting on both keeps the image assertions
		// below from running before the pictures arrive.
		StartApp.waitFor("works with pictures", () -> star.worksAdapter.getCount() == 2
				&& star.worksAdapter.getBitmaps().size() == 2);
		String[] works = { "《山海情缘》", "《欢乐周末秀》" };
		for (int i = 0; i < works.length; i++) {
			// A null convertView makes the adapter build a fresh row, so the checks see the
			// adapter's data whatever the ListView has laid out.
			View row = star.worksAdapter.getView(i, null, star.worksList);
			assertEquals(works[i], ((TextView) row.findViewById(R.id.text)).getText().toString());
			assertTrue(((ImageView) row.findViewById(R.id.pic)).getDrawable() instanceof BitmapDrawable);
		}
		// Position 0 is the first work, so the started page must carry that work's id, 101.
		star.worksList.performItemClick(null, 0, 0);
		Intent work = shadowOf(star).getNextStartedActivity();
		assertEquals(TVGuide_TelePlayActivity.class.getName(), work.getComponent().getClassName());
		assertEquals(101, work.getIntExtra("Sid", 0));

		star.findViewById(R.id.youliao).performClick();
		StartApp.waitFor("gossip", () -> star.youliaoAdapter.getCount() == 1);
		View gossip = star.youliaoAdapter.getView(0, null, star.youliaoList);
		assertEquals("陈子墨综艺现场爆笑", ((TextView) gossip.findViewById(R.id.youliaoName)).getText().toString());
	}

	/** A works page and a gossip page that come back empty (result true, no rows) say 暂无相关内容. */
	@Test
	public void emptyWorksAndGossipSaySo() throws Exception {
		StarContentActivity star = star2();
		// delivered as ApiRequests delivers the replies (the replacement ends its lists with result false)
		new ResultSender(star.handler, 3).send(new ResponseParser().parseEditorList("{\"result\":true,\"editorlist\":[]}"));
		StartApp.waitFor("no works", () -> star.textMsgView.isShown());
		// Hiding the message first keeps the next wait from passing on the message still showing
		// from the works reply.
		star.findViewById(R.id.photo_intro).performClick(); // the intro hides the message
		new ResultSender(star.handler, 4).send(new ResponseParser().parseGossipyList("{\"result\":true,\"gossipylist\":[]}"));
		StartApp.waitFor("no gossip", () -> star.textMsgView.isShown());
	}

	/** Star 2's page (陈子墨), its details shown. */
	private static StarContentActivity star2() throws Exception {
		// Makes sure the shared content server is running before the activity starts its requests.
		StartApp.content();
		StarContentActivity star = Robolectric.buildActivity(StarContentActivity.class,
				new Intent().putExtra("starid", 2)).setup().get();
		// Waiting for the name makes sure the details reply has been handled before any test
		// clicks a button.
		StartApp.waitFor("details", () -> "陈子墨".equals(star.nameText.getText().toString()));
		return star;
	}
}
