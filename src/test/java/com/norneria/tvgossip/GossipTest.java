/*
 * Checks the gossip tab: its four category buttons must carry the names from GetGossipyType. The
 * first category's list, paged five rows at a time, must match JsonApi's whole list first in
 * newest order and then, after best_hot, in hottest order. A second test points the app at a
 * server loaded from no-gossip.json, opens the fourth category, and expects one request and one
 * toast. It then restores the shared server in finally, so later tests are unaffected.
 */
package com.norneria.tvgossip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.norneria.Paging;
import com.norneria.R;
import com.norneria.StartApp;
import com.norneria.TabShadows;
import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.model.ReminderSettings;
import com.norneria.tools.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.content.ContentServer;

/** The gossip tab (八卦): its categories, newest and hottest lists paged to their end; an empty category says so once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class GossipTest {

	@Test
	public void categoriesAndBothOrdersPageToTheirEnd() throws Exception {
		TVGossipActivity tab = (TVGossipActivity) Paging.tab(R.id.tvgossip);
		Map<Integer, String> types = (Map<Integer, String>) ((ApiResult) new JsonApi().getGossipyType()).data;
		for (int type : types.keySet()) {
			assertEquals(types.get(type), ((TextView) tab.findViewById(
					new int[] { 0, R.id.classify1, R.id.classify2, R.id.classify3, R.id.classify4 }[type])).getText());
		}
		ListView list = tab.firstList;
		// Five rows per page gives offsets 0, 5 and 10, and scrolling stops after the third
		// request; childtype=1 is the newest order that titles(1, 1) reads.
		assertEquals(List.of("type=1&childtype=1&index=0&num=5&starid=0&gid=0", "type=1&childtype=1&index=5&num=5&starid=0&gid=0",
				"type=1&childtype=1&index=10&num=5&starid=0&gid=0"), Paging.scrollToEnd(list, "GetGossipyList", "加载完成！"));
		assertEquals(titles(1, 1), titles(tab.firstAdapter));

		// Clears the first list's end toast before the hottest order is paged.
		ShadowToast.reset();
		tab.findViewById(R.id.best_hot).performClick();
		Paging.settle();
		Paging.scrollToEnd(list, "GetGossipyList", "加载完成！");
		assertEquals(titles(1, 2), titles(tab.firstAdapter));
	}

	@Test
	public void anEmptyCategorySaysSoAfterOneRequest() throws Exception {
		TVGossipActivity tab = (TVGossipActivity) Paging.tab(R.id.tvgossip);
		// the first category's list comes from the shared replacement, however slow the machine
		StartApp.waitFor("the first category's list", () -> tab.firstAdapter.getCount() > 0);
		Paging.settle();
		// From here on the app's requests go to a server loaded from no-gossip.json, whose
		// requests() records each call with its query.
		ContentServer empty = StartApp.content("src/test/resources/no-gossip.json");
		try {
			ShadowToast.reset();
			tab.findViewById(R.id.classify4).performClick();
			StartApp.waitFor("the empty category", () -> "本专题暂无数据".equals(ShadowToast.getTextOfLatestToast()));
			Paging.settle();
			// Exactly one request shows that the empty reply is not asked for again, and that the
			// toast comes from this single call.
			assertEquals(List.of("GetGossipyList?type=4&childtype=1&index=0&num=5&starid=0&gid=0"), empty.requests());
		} finally {
			empty.stop();
			// Calling content() again in finally restores the shared server even when an assertion
			// fails, so later tests see the usual data.
			StartApp.content();
		}
	}

	private static List<String> titles(ItemListAdapter adapter) {
		List<String> titles = new ArrayList<>();
		for (Object row : adapter.getItems()) {
			// Both helpers key rows by getStartDate, so the adapter's rows and JsonApi's rows are
			// compared on the same field.
			titles.add(((ReminderSettings) row).getStartDate());
		}
		return titles;
	}

	/** The whole list of a category in one order (1 newest, 2 hottest), as the replacement has it. */
	private static List<String> titles(int type, int order) {
		List<String> titles = new ArrayList<>();
		// One request for 100 rows from offset 0 serves as the whole list; the two trailing zeros
		// line up with starid=0&gid=0 in the app's queries.
		for (Object row : (List<?>) ((ApiResult) new JsonApi().getGossipyList(type, order, 0, 100, 0, 0)).data) {
			titles.add(((ReminderSettings) row).getStartDate());
		}
		return titles;
	}
}
