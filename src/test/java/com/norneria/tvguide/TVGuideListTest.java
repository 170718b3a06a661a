/*
 * Pages the TV guide tab's teleplay list to its end, switches to the variety list with btn03 and
 * pages it too. It then compares both adapters' subtitles and the four GetEditorList queries with
 * JsonApi's full lists for tid 2 and 3. A second test removes the Wi-Fi network info from the
 * shadow ConnectivityManager before the guide starts, so the guide asks about pictures in a
 * dialog. Clicking its yes button must still lead to a loaded teleplay list.
 */
package com.norneria.tvguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.norneria.Paging;
import com.norneria.R;
import com.norneria.StartApp;
import com.norneria.TabShadows;
import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.model.ProgramDetails;
import com.norneria.tools.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The TV guide tab (指南): the teleplay list, then the variety list (综艺), each paged to its end;
 * the next page starts after the rows loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class TVGuideListTest {

	@Test
	public void teleplayAndVarietyListsPageToTheirEnd() throws Exception {
		TVGuideActivity tab = (TVGuideActivity) Paging.tab(R.id.tvguide);
		List<String> sent = Paging.scrollToEnd(tab.channelList, "GetEditorList", "加载完成");
		tab.findViewById(R.id.btn03).performClick();
		Paging.settle();
		// sent is overwritten here, yet the assertion below expects all four queries, so the list
		// this call returns covers every GetEditorList request since the tab opened.
		sent = Paging.scrollToEnd(tab.varietyList, "GetEditorList", "加载完成");
		// the replacement's lists, asked for after the app's requests
		List<String> teleplays = names(2);
		List<String> varieties = names(3);
		assertEquals(teleplays, names(tab.channelAdapter));
		assertEquals(varieties, names(tab.varietyAdapter));
		// Each kind takes exactly two requests of 8: the second starts at the list's size, for
		// example index=5 for 5 teleplays, and no third follows, so each list can hold at most 8
		// rows.
		assertEquals(List.of("tid=2&name=&index=0&num=8&starid=0", "tid=2&name=&index=" + teleplays.size() + "&num=8&starid=0",
				"tid=3&name=&index=0&num=8&starid=0", "tid=3&name=&index=" + varieties.size() + "&num=8&starid=0"), sent);
	}

	private static List<String> names(ItemListAdapter adapter) {
		List<String> names = new ArrayList<>();
		for (Object row : adapter.getItems()) {
			names.add(((ProgramDetails) row).getSubtitle());
		}
		return names;
	}

	/** The replacement's whole list of a kind (2 teleplays, 3 varieties). */
	private static List<String> names(int tid) {
		List<String> names = new ArrayList<>();
		// The arguments tid, an empty name, offset 0, 100 rows and starid 0 follow the app's tid,
		// name, index, num and starid query, asking for the whole list at once.
		for (Object row : (List<?>) ((ApiResult) new JsonApi().getEditorList(tid, "", 0, 100, 0)).data) {
			names.add(((ProgramDetails) row).getSubtitle());
		}
		return names;
	}

	/** A device without Wi-Fi hardware has no Wi-Fi network info: the guide opens off Wi-Fi, asks about pictures and after 是 loads the list with them. */
	@Test
	public void withoutWifiHardwareTheGuideAsksAboutPictures() throws Exception {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		StartApp.content();
		TVGuideActivity tab = Robolectric.buildActivity(TVGuideActivity.class).setup().get();
		// The dialog is shown during setup, so the latest dialog is the guide's question.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing() && ask.findViewById(R.id.btn_yes) != null);
		ask.findViewById(R.id.btn_yes).performClick(); // the list loads with its pictures
		StartApp.waitFor("the teleplay list", () -> tab.channelAdapter.getCount() > 0);
	}
}
