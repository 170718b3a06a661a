/*
 * Opens the gossip tab's third category, scrolls its list to the end and clicks the last row, then
 * builds the detail activity from the intent that click started. The detail's picture list is
 * paged to its end, and its captions are compared with JsonApi's full GetGossipyDetail reply for
 * the same id. Voting reads the server's counts through StartApp.content().votes, then taps 顶 once
 * and 踩 once. Only the first vote may reach the screen and the server.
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
import com.norneria.model.DayInfo;
import com.norneria.model.ReminderSettings;
import com.norneria.model.TitleInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A gossip of seven pictures opened from its row on the gossip tab: its pictures come page by
 * page, all of them in order; 顶 counts once, a second vote (踩) is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class GossipDetailTest {

	@Test
	public void picturesPageByPageAndOneVote() throws Exception {
		TVGossipActivity tab = (TVGossipActivity) Paging.tab(R.id.tvgossip);
		tab.findViewById(R.id.classify3).performClick();
		Paging.settle();
		ListView gossips = tab.thirdList;
		Paging.scrollToEnd(gossips, "GetGossipyList", "加载完成！");
		// The last loaded row is the one opened; the assertions below expect its gossip to hold
		// seven pictures.
		int row = gossips.getCount() - 1;
		ReminderSettings gossip = (ReminderSettings) gossips.getItemAtPosition(row);
		// Clears earlier toasts so the latest-toast check after 踩 can only see a toast raised from
		// here on.
		ShadowToast.reset();
		// The child view is indexed from the first visible position, while the position and id
		// passed are the adapter row.
		gossips.performItemClick(gossips.getChildAt(row - gossips.getFirstVisiblePosition()), row, row);
		TVChat_FunnyPics_ContentActivity detail = Robolectric.buildActivity(TVChat_FunnyPics_ContentActivity.class,
				shadowOf(tab).getNextStartedActivity()).setup().get();
		Paging.settle();
		Paging.scrollToEnd(detail.contentList, "GetGossipyDetail", "加载完成！");
		List<String> shown = new ArrayList<>();
		for (Object picture : detail.picsAdapter.getItems()) {
			shown.add(((TitleInfo) picture).getCaption());
		}
		List<String> all = new ArrayList<>();
		for (TitleInfo picture : (List<TitleInfo>) ((DayInfo) ((ApiResult) new JsonApi().getGossipyDetail(gossip.getMode(), 0, 100)).data).getItems()) {
			all.add(picture.getCaption());
		}
		assertEquals(7, all.size());
		assertEquals(all, shown);

		// votes returns the server's counts for the gossip id, index 0 for 顶 and index 1 for 踩, as
		// the text checks of top1 and trample1 below confirm.
		int up = StartApp.content().votes(gossip.getMode())[0];
		detail.findViewById(R.id.top).performClick();
		Paging.settle();
		assertEquals("(" + (up + 1) + ")", ((TextView) detail.findViewById(R.id.top1)).getText().toString());
		detail.findViewById(R.id.trample).performClick();
		Paging.settle();
		assertEquals("请勿重复提交", ShadowToast.getTextOfLatestToast());
		assertEquals("(" + (up + 1) + ")", ((TextView) detail.findViewById(R.id.top1)).getText().toString());
		// The 踩 count still equals the row's original count, so the refused vote changed neither
		// the screen nor, as checked next, the server.
		assertEquals("(" + gossip.getCount() + ")", ((TextView) detail.findViewById(R.id.trample1)).getText().toString());
		assertEquals(up + 1, StartApp.content().votes(gossip.getMode())[0]);
		assertEquals(gossip.getCount(), StartApp.content().votes(gossip.getMode())[1]);
	}
}
