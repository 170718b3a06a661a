/*
 * Opens the variety page of show 201 with the Sid and SubjectName extras, and waits until the
 * programme type is shown, so the details have been applied. The main test reads the info fields
 * and the first video, then visits each part by its button. The SMS vote must start an
 * ACTION_SENDTO intent with a number and a body. The album grid of three opens the photo viewer at
 * the tapped position, with the pictures shared through the application. Past episodes must list
 * three with covers, and gossip lists one row that opens its detail by id. A second test makes the
 * gossip reply empty and expects the no-content text in place of the list.
 */
package com.norneria.tvguide;

import static com.norneria.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.StartApp;
import com.norneria.TVNews2Activity;
import com.norneria.model.NewsItem;
import com.norneria.tvgossip.TVChat_FunnyPics_ContentActivity;
import com.norneria.widget.PhotosActivituy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The variety page of show 201 (欢乐周末秀 in the replacement's data), opened with the intent a
 * variety row of the 指南 tab builds: its info, album, past episodes, gossip and SMS vote.
 */
@RunWith(RobolectricTestRunner.class)
public class VarietyPageTest {

	@Test
	public void varietyPageShowsTheShowsDataAndOpensItsParts() throws Exception {
		TVGuide_VarietyShowActivity page = openShow201();
		assertEquals("湖南", text(page, R.id.district));
		assertEquals("欢乐传媒", text(page, R.id.FlowerFilms));
		assertEquals("90分钟", text(page, R.id.howtime));
		assertEquals("林晓雨、陈子墨", text(page, R.id.honoredguest));
		// endsWith leaves room for a label before the hosts; the assertion message shows the whole
		// text on failure.
		assertTrue(text(page, R.id.compere), text(page, R.id.compere).endsWith("何明轩,陈子墨"));
		assertEquals("第1期：开场大作战", ((TextView) page.videoList.getChildAt(0).findViewById(R.id.text)).getText()
				.toString());

		page.findViewById(R.id.sms).performClick();
		Intent sms = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The number is read from the data URI's scheme-specific part and trimmed, so spaces
		// around it do not fail the check.
		assertEquals("10661234", sms.getData().getSchemeSpecificPart().trim());
		assertEquals("HL", sms.getStringExtra("sms_body"));

		page.findViewById(R.id.photo_album).performClick();
		waitFor("the album", () -> page.findViewById(R.id.gridview).isShown()
				&& ((AdapterView<?>) page.findViewById(R.id.gridview)).getChildCount() == 3);
		tapItem(page.findViewById(R.id.gridview), 1);
		Intent photos = shadowOf(page).getNextStartedActivity();
		assertEquals(PhotosActivituy.class.getName(), photos.getComponent().getClassName());
		// Position 1 is the second cell, so the viewer opens at index 1, and the application's
		// item 1 must be the second album picture.
		assertEquals(1, photos.getIntExtra("position", -1));
		NewsItem second = (NewsItem) ((TVNews2Activity) page.getApplication()).getItems().get(1);
		// The link is the assertion message, so a failure shows which picture was handed over.
		assertTrue(second.getLink(), second.getLink().endsWith("/subject_201_photo_2.png"));

		page.findViewById(R.id.review).performClick();
		waitFor("the past episodes", () -> page.reviewList.getChildCount() == 3);
		assertEquals("第3期：周末派对", ((TextView) page.reviewList.getChildAt(2).findViewById(R.id.programName))
				.getText().toString());
		// Covers are checked apart from the row count: the first row's cover view must become
		// visible.
		waitFor("the past episodes' covers", () -> page.reviewList.getChildAt(0).findViewById(R.id.videoPic).isShown());

		page.findViewById(R.id.youliaobtn).performClick();
		waitFor("the gossip", () -> page.youliaoList.getChildCount() == 1);
		assertTrue(StartApp.visibleText(page.youliaoList).contains("陈子墨综艺现场爆笑"));
		tapItem(page.youliaoList, 0);
		Intent gossip = shadowOf(page).getNextStartedActivity();
		assertEquals(TVChat_FunnyPics_ContentActivity.class.getName(), gossip.getComponent().getClassName());
		assertEquals(1002, gossip.getIntExtra("id", 0));
	}

	private static String text(TVGuide_VarietyShowActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static void tapItem(View list, int position) {
		AdapterView<?> view = (AdapterView<?>) list;
		// getChildAt(position) matches the adapter position only while the first visible row is 0,
		// as it is in these short lists; the id comes from the adapter, as on a real tap.
		view.performItemClick(view.getChildAt(position), position, view.getItemIdAtPosition(position));
	}

	@Test
	public void anEmptyGossipReplySaysThereIsNone() throws Exception {
		TVGuide_VarietyShowActivity page = openShow201();
		// try-with-resources closes the empty reply even if the wait fails, so later requests get
		// the normal data back.
		try (AutoCloseable empty = StartApp.replying("{\"result\":true,\"gossipylist\":[]}")) {
			page.findViewById(R.id.youliaobtn).performClick();
			waitFor("the no-content message", () -> page.youliaoEmptyText.isShown());
		}
		// Checked after the empty reply is closed: while the message shows, the gossip list itself
		// must be gone.
		assertEquals(View.GONE, page.youliaoList.getVisibility());
	}

	private static TVGuide_VarietyShowActivity openShow201() throws Exception {
		StartApp.content();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVGuide_VarietyShowActivity.class)
				.putExtra("Sid", 201).putExtra("SubjectName", "欢乐周末秀");
		TVGuide_VarietyShowActivity page = Robolectric.buildActivity(TVGuide_VarietyShowActivity.class, intent)
				.setup().get();
		waitFor("the show's details", () -> "游戏娱乐".equals(text(page, R.id.programtype)));
		return page;
	}
}
