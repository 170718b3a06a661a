/*
 * Drives the programme parade tab through the Paging helpers. For each of the four radio buttons
 * the test scrolls that page's list to its end and counts the GetNowPrograms requests the page
 * sent. It then compares the adapter's rows with one large JsonApi fetch of the same type, city
 * and group. Next it points the base URL at a closed port to check a failed refresh, brings
 * content back with StartApp.content() and refreshes again. A second test destroys a parade screen
 * and waits for its loader thread to die.
 */
package com.norneria.programparade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.norneria.Paging;
import com.norneria.R;
import com.norneria.StartApp;
import com.norneria.TabShadows;
import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.custom.PullToRefreshListView;
import com.norneria.model.ChannelProgram;
import com.norneria.model.ProgramSchedule;
import com.norneria.tools.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.content.ContentServer;

/**
 * The programme parade (预告): each of its four lists shows every channel's now and next
 * programme and pages to its end; a refresh with the server gone tells of the network and keeps
 * the rows, one with the server back shows them again once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class ParadeTest {

	@Test
	public void fourListsPageToTheirEndAndRefresh() throws Exception {
		ProgramParadeActivity tab = (ProgramParadeActivity) Paging.tab(R.id.programparade);
		int[] radios = { R.id.btn_cctv, R.id.btn_satellite_tv, R.id.btn_other_tv, R.id.btn_native_tv };
		// Channel type per radio, in radio order: the local page uses type 3 and the other page
		// type 4, so the values are not sequential.
		int[] types = { 1, 2, 4, 3 };
		// Count of GetNowPrograms requests from earlier pages; scrollToEnd returns every request
		// so far, so sent.size() - before is this page's share.
		int before = 0;
		for (int page = 0; page < 4; page++) {
			tab.findViewById(radios[page]).performClick();
			Paging.settle();
			ListView list = new ListView[] { tab.cctvList, tab.satelliteList, tab.otherTvList, tab.nativeList }[page];
			ItemListAdapter adapter = new ItemListAdapter[] { tab.cctvAdapter, tab.satelliteAdapter, tab.otherTvAdapter, tab.nativeAdapter }[page];
			List<String> sent = Paging.scrollToEnd(list, "GetNowPrograms", "加载完成！");
			assertEquals(2, sent.size() - before);
			// Pages hold 15 rows: the first request starts at index 0 and the second at 15. The
			// regex drops everything before &index, so only the paging parameters are compared.
			assertEquals(List.of("index=0&num=15", "index=15&num=15"), List.of(sent.get(before).replaceAll(".*&index", "index"),
					sent.get(before + 1).replaceAll(".*&index", "index")));
			// A single fetch of 100 returns the whole list; equality with the adapter shows two
			// pages of 15 reached the end. The local page starts at city 北京 and the other page at
			// group 港澳台, so only those pages pass them.
			assertEquals(rows(new JsonApi().getNowPrograms(types[page], page == 3 ? "北京" : "", page == 2 ? "港澳台" : "", 0, 100)),
					rows(adapter));
			before = Paging.requests("GetNowPrograms").size();
			// Cleared so a toast left from this page is not read while the next page is checked.
			ShadowToast.reset();
		}

		tab.findViewById(R.id.btn_cctv).performClick();
		List<String> shown = rows(tab.cctvAdapter);
		// A server started and stopped at once leaves an address with nothing listening, so the
		// refresh fails at the connection.
		ContentServer gone = ContentServer.start(0);
		gone.stop();
		System.setProperty("tvkong.baseUrl", gone.baseUrl());
		refresh(tab.cctvList);
		assertEquals("网络异常，请检查！", ShadowToast.getTextOfLatestToast());
		// The failed refresh keeps the rows already shown.
		assertEquals(shown, rows(tab.cctvAdapter));
		StartApp.content();
		refresh(tab.cctvList);
		// Same rows after a working refresh: the reload replaced the list rather than appending to
		// it.
		assertEquals(shown, rows(tab.cctvAdapter));
	}

	/** The parade's loader thread ends with its screen (each new screen, as after a rotation, starts its own). */
	@Test
	public void aClosedParadeEndsItsLoaderThread() throws Exception {
		StartApp.content();
		ActivityController<ProgramParadeActivity> parade = Robolectric.buildActivity(ProgramParadeActivity.class).setup();
		// The thread is read from the handler's looper before destroy, while the handler still
		// exists.
		Thread loader = parade.get().loaderHandler.getLooper().getThread();
		parade.pause().stop().destroy();
		// waitFor polls until the thread has ended; the assert then reports the failure plainly if
		// it has not.
		StartApp.waitFor("the loader thread to end", () -> !loader.isAlive());
		assertFalse(loader.isAlive());
	}

	/** Taps the list's pull-to-refresh header. */
	private static void refresh(PullToRefreshListView list) throws Exception {
		// Scrolling to the top makes child 0 the pull-to-refresh header.
		list.setSelection(0);
		Paging.settle();
		list.getChildAt(0).performClick();
		Paging.settle();
	}

	/** Each row as its channel, now and next programme. */
	private static List<String> rows(Object from) {
		List<String> rows = new ArrayList<>();
		// Accepts either a JsonApi result or an adapter, so both sides give the same strings; a
		// row reads like "channel | now | next", using each programme's getWeekday text.
		for (Object channel : (List<?>) (from instanceof ApiResult ? ((ApiResult) from).data : ((ItemListAdapter) from).getItems())) {
			String row = ((ChannelProgram) channel).getChannelName();
			for (Object programme : ((ChannelProgram) channel).getPrograms()) {
				row += " | " + ((ProgramSchedule) programme).getWeekday();
			}
			rows.add(row);
		}
		return rows;
	}
}
