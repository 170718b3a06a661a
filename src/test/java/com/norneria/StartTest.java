/*
 * Robolectric tests of the app's start against the content server. The first test launches through
 * StartApp.launch and compares what the screen shows and stores with what JsonApi fetches from the
 * same server, so the expected values follow the server's data. The second builds only the splash
 * activity with a CDMA network type and reads the statistics record that the splash sends.
 */
package com.norneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.database.VersionDao;
import com.norneria.model.ScheduleRecord;
import com.norneria.model.ShowInfo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the launcher to the main tabs: on the way the statistics reach the replacement and its
 * version is stored; the default tab shows the replacement's topic types and the first programme
 * of its day screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class StartTest {

	@Test
	public void launcherReachesTheDefaultTabWithServerData() throws Exception {
		Activity screen = StartApp.launch(5000);
		assertEquals(MainTabActivity.class, screen.getClass());
		// statistics() is read by index and get(0) takes the earliest record the shared server
		// holds, so this expects no record to have been sent before this launch.
		assertEquals("channel_shuaji1", StartApp.content.statistics().get(0).get("channel"));
		assertEquals(((ShowInfo) ((ApiResult) new JsonApi().getVersion()).data).getName(),
				new VersionDao(screen).getVersion().getName());
		assertEquals("tab_today_tvmean_guide", ((MainTabActivity) screen).getTabHost().getCurrentTabTag());
		// The first key the map yields picks the type whose day screen is fetched for comparison.
		Map<Integer, String> types = (Map<Integer, String>) ((ApiResult) new JsonApi().getTypeList()).data;
		List<ScheduleRecord> day = (List<ScheduleRecord>) ((ApiResult) new JsonApi()
				.getDayScreen(types.keySet().iterator().next(), 0, 5)).data;
		// The day list loads after the tabs, so this waits until the start time of the first
		// record appears.
		StartApp.waitFor("the day screen", () -> StartApp.visibleText(screen.getWindow().getDecorView())
				.contains(day.get(0).getStartTime()));
		String text = StartApp.visibleText(screen.getWindow().getDecorView());
		for (String type : types.values()) {
			assertTrue(type, text.contains(type));
		}
	}

	@Test
	public void cdmaPhoneWithoutServiceStillSendsItsStatistics() throws Exception {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setNetworkType(TelephonyManager.NETWORK_TYPE_CDMA); // and no cell location
		StartApp.content();
		// The count before the splash starts, so index sent points at the record this splash
		// sends.
		int sent = StartApp.content.statistics().size();
		Robolectric.buildActivity(ADActivity.class).setup();
		StartApp.waitFor("the statistics", () -> StartApp.content.statistics().size() > sent);
		Map<String, String> statistics = StartApp.content.statistics().get(sent);
		// With no cell location, ci and lac are expected as "unknown" and nid as "-1".
		assertEquals(List.of("unknown", "unknown", "-1"), List.of(statistics.get("ci"), statistics.get("lac"), statistics.get("nid")));
	}
}
