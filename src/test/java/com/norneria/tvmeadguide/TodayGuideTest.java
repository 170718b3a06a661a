/*
 * Robolectric tests of the 今日 tab. The first compares the sub-tab labels with JsonApi.getTypeList,
 * pages the first topic's list to its end while recording each GetDayScreen query, switches to the
 * second topic, and unfolds a row. The second test serves a file with no topics and waits for the
 * empty-data toast. Expected titles are fetched through JsonApi itself, so the tests follow
 * whatever the content server holds, and noTopicsSaySo restarts the default content in finally.
 */
package com.norneria.tvmeadguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norneria.MainTabActivity;
import com.norneria.Paging;
import com.norneria.R;
import com.norneria.StartApp;
import com.norneria.TabShadows;
import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.model.ScheduleRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.content.ContentServer;

/**
 * Today's guide (今日): the topic sub-tabs, the first topic's day screen paged to its end, the
 * next topic's first page, and a row unfolded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class TodayGuideTest {

	@Test
	public void topicsPageToTheirEndAndARowUnfolds() throws Exception {
		TVmeadGuideActivity tab = (TVmeadGuideActivity) Paging.tab(R.id.tvmeanguide);
		Map<Integer, String> topics = (Map<Integer, String>) ((ApiResult) new JsonApi().getTypeList()).data;
		// The array is indexed by stid, which the test takes to run from 1 to 4; slot 0 is never
		// used, and a larger stid would throw ArrayIndexOutOfBoundsException.
		int[] buttons = { 0, R.id.classify1, R.id.classify2, R.id.classify3, R.id.classify4 };
		for (int stid : topics.keySet()) {
			assertEquals(topics.get(stid), ((TextView) tab.findViewById(buttons[stid])).getText());
		}
		// This returns the query string of every GetDayScreen request made until the end message
		// 加载完成！ appears.
		List<String> sent = Paging.scrollToEnd(tab.listViewOne, "GetDayScreen", "加载完成！");
		// One request with num 1000 fetches the whole day, which is the reference list the paged
		// list must equal.
		List<String> all = titles(1, 0, 1000);
		for (int page = 0; page < sent.size(); page++) {
			// Page n asks for five rows from index n × 5; for example, page 2 sends
			// index=10&num=5.
			assertEquals("stid=1&index=" + page * 5 + "&num=5", sent.get(page));
		}
		// There is one request per started block of five, plus a final one that finds nothing. For
		// example, 12 titles give (12 + 4) / 5 + 1 = 4 requests, at index 0, 5, 10 and 15.
		assertEquals((all.size() + 4) / 5 + 1, sent.size());
		assertEquals(all, titles(tab.listViewOne));

		tab.findViewById(R.id.classify2).performClick();
		Paging.settle();
		assertTrue(titles(tab.listViewTwo).size() >= 5);
		// Only the second topic's first page has loaded, so the reference is fetched for exactly
		// as many rows as the list holds.
		assertEquals(titles(2, 0, titles(tab.listViewTwo).size()), titles(tab.listViewTwo));

		View row = tab.listViewOne.getChildAt(0);
		row.findViewById(R.id.unfold).performClick();
		// Unfolding is expected to swap the short text for the long one within the same row view.
		assertEquals(View.VISIBLE, row.findViewById(R.id.con_long).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.con_short).getVisibility());
	}

	/** A replacement without topics: the tab says there is no data. */
	@Test
	public void noTopicsSaySo() throws Exception {
		StartApp.wallClock();
		ContentServer empty = StartApp.content("src/test/resources/no-topics.json");
		try {
			Robolectric.buildActivity(MainTabActivity.class).setup(); // 今日 is the tab it opens on
			StartApp.waitFor("no topics", () -> "本专题暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			empty.stop();
			// This restarts the default content so that tests run after this one see the normal
			// data.
			StartApp.content();
		}
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// Only ScheduleRecord items count; any other item the list reports is skipped.
			if (list.getItemAtPosition(i) instanceof ScheduleRecord) {
				titles.add(((ScheduleRecord) list.getItemAtPosition(i)).getName());
			}
		}
		return titles;
	}

	/** The replacement's day screen of a topic. */
	private static List<String> titles(int stid, int index, int num) {
		List<String> titles = new ArrayList<>();
		for (Object row : (List<?>) ((ApiResult) new JsonApi().getDayScreen(stid, index, num)).data) {
			titles.add(((ScheduleRecord) row).getName());
		}
		return titles;
	}
}
