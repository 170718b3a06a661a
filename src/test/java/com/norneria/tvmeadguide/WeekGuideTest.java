/*
 * Robolectric tests of the week guide screen. The first test opens it from a row of the default
 * tab and checks the seven day buttons. It then compares each day's list with
 * JsonApi.getTvGuideList for that date and plays the live stream after confirming the off-Wi-Fi
 * popup. The second test builds the screen directly, removes Wi-Fi, checks the popup, and checks
 * that destroying the screen ends the thread behind its handler. assertShows waits for the adapter
 * to match the expected list before reading rows, and day() turns a day shift into the date
 * strings that both the request and the labels use.
 */
package com.norneria.tvmeadguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norneria.MainTabActivity;
import com.norneria.R;
import com.norneria.StartApp;
import com.norneria.TabShadows;
import com.norneria.VideoPlayerActivity;
import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.model.ProgramSchedule;
import com.norneria.tools.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Week guide from a row's channel on the default tab: today's button is checked and labelled, the
 * others keep their weekday art; the list holds the replacement's programmes for the day, one row
 * marked as playing now; another day loads its own list; the live button plays the channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class WeekGuideTest {

	@Test
	public void aRowsChannelOpensItsWeek() throws Exception {
		MainTabActivity tabs = (MainTabActivity) StartApp.launch(3000);
		TVmeadGuideActivity today = (TVmeadGuideActivity) tabs.getLocalActivityManager().getCurrentActivity();
		StartApp.waitFor("today's rows", () -> today.adapterOne.getCount() > 0);
		// The row view is built through the adapter and its conview is clicked, which is expected
		// to start the week screen with the channel's Cid.
		today.adapterOne.getView(0, null, today.listViewOne).findViewById(R.id.conview).performClick();
		Intent opened = shadowOf((Activity) today).getNextStartedActivity();
		WeekTVGuideActivity week = Robolectric.buildActivity(WeekTVGuideActivity.class, opened).setup().get();
		// The 0 is only the default when the extra is missing; the expected lists use this id.
		int cid = opened.getIntExtra("Cid", 0);

		// Date.getDay counts from Sunday = 0. Adding 6 and taking mod 7 moves Monday to 0 and
		// Sunday to 6, matching the order of the buttons.
		int t = (new Date().getDay() + 6) % 7; // 0 = 星期一
		int[] ids = { R.id.week1, R.id.week2, R.id.week3, R.id.week4, R.id.week5, R.id.week6, R.id.week7 };
		RadioButton[] days = new RadioButton[7];
		Set<Object> art = new HashSet<Object>();
		for (int i = 0; i < 7; i++) {
			days[i] = (RadioButton) week.findViewById(ids[i]);
			// getCurrent picks the drawable shown in the button's present state, and its
			// ConstantState identifies the art, so seven distinct states mean seven different
			// backgrounds.
			art.add(days[i].getBackground().getCurrent().getConstantState());
		}
		assertEquals("each day's button looks its own", 7, art.size());
		assertTrue(days[t].isChecked());
		// Today's button shows its weekday and the date; on a Wednesday t = 2, giving 星期三, a line
		// break, and the date as MM月dd日.
		assertEquals("星期" + "一二三四五六日".charAt(t) + "\n" + day(0, "MM月dd日"), days[t].getText().toString());
		assertShows(week, cid, 0);
		StartApp.waitFor("live button", () -> week.liveUrlButton.getVisibility() == View.VISIBLE);

		// This picks the next button, wrapping from Sunday to Monday. In that case other − t is 0
		// − 6 = −6, the Monday of the same week, so the shift can be negative.
		int other = (t + 1) % 7;
		days[other].performClick();
		// Picking another day is expected to clear today's label.
		assertEquals("", days[t].getText().toString());
		assertShows(week, cid, other - t);

		week.liveUrlButton.performClick(); // off Wi-Fi: the confirmation popup first
		shadowOf(week.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm)
				.performClick();
		Intent play = shadowOf(week).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		// The player receives the channel's live URL from JsonApi.getLiveUrl as its path extra.
		assertEquals(((ApiResult) new JsonApi().getLiveUrl(cid)).data, play.getStringExtra("path"));
	}

	/** On a phone without Wi-Fi hardware the live button asks first; leaving the week ends its request thread. */
	@Test
	public void withoutWifiHardwareAndAfterLeaving() throws Exception {
		StartApp.content();
		ActivityController<WeekTVGuideActivity> screen = Robolectric.buildActivity(WeekTVGuideActivity.class,
				new Intent().putExtra("Cid", 1).putExtra("ChannelName", "CCTV-1 综合").putExtra("ChannelTitle", "cctv1")).setup();
		WeekTVGuideActivity week = screen.get();
		StartApp.waitFor("live button", () -> week.liveUrlButton.getVisibility() == View.VISIBLE);
		// Setting the Wi-Fi network info to null makes the phone report no Wi-Fi at all, so the
		// live button must ask before playing.
		shadowOf((ConnectivityManager) week.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		week.liveUrlButton.performClick();
		assertTrue(shadowOf(week.getApplication()).getLatestPopupWindow().isShowing());

		// The handler's looper runs on the screen's request thread. Taking the thread before
		// destroy allows checking afterwards that destroy ends it, waiting up to five seconds.
		Thread requests = week.handler.getLooper().getThread();
		screen.pause().stop().destroy();
		requests.join(5000);
		assertFalse(requests.isAlive());
	}

	/** The list holds the replacement's programmes of the day; today, the one on air is marked. */
	private static void assertShows(WeekTVGuideActivity week, int cid, int shift) throws Exception {
		List<ProgramSchedule> expected = (List<ProgramSchedule>) ((ApiResult) new JsonApi()
				.getTvGuideList(cid, day(shift, "yyyy-MM-dd"), 0)).data;
		// Both the size and the first name must match, so a list left over from the previous day
		// with the same length does not pass.
		StartApp.waitFor("programmes of day " + shift, () -> week.adapter.getCount() == expected.size()
				&& name(week, 0).equals(expected.get(0).getWeekday()));
		int next = 0;
		for (int i = 0; i < expected.size(); i++) {
			assertEquals(expected.get(i).getWeekday(), name(week, i));
			// getChannel holds the programme's start time. next becomes the first programme
			// starting after now, and the row before it is the one on air.
			if (next == 0 && TimeUtils.timeStrToLong(expected.get(i).getChannel(), TimeUtils.dateTimeFormat) > System.currentTimeMillis()) {
				next = i;
			}
		}
		// Only today's list marks a programme, and only once one has started, so next = 0 skips
		// the check.
		if (shift == 0 && next > 0) {
			TextView time = (TextView) week.adapter.getView(next - 1, null, week.classifyList).findViewById(R.id.playTime);
			assertTrue(time.getText().toString(), time.getText().toString().startsWith("已经播出"));
		}
	}

	private static String name(WeekTVGuideActivity week, int position) {
		View row = week.adapter.getView(position, null, week.classifyList);
		return ((TextView) row.findViewById(R.id.tvProgramName)).getText().toString();
	}

	private static String day(int shift, String format) {
		// Each shift day is 86,400,000 ms, formatted in the default time zone; for example, shift
		// −1 with yyyy-MM-dd gives yesterday's date.
		return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis() + shift * 86400000L));
	}
}
