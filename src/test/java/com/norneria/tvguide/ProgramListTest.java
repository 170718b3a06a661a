/*
 * Opens the week programme list in two ways, from a subject page's 全部播出 button and from a keyword
 * search. Each time it compares the programme names in today's row with those the server's raw
 * JSON reply lists under the key for today's ISO weekday. The @Before hook sets up the clock and
 * the content server, since today's row depends on the real date. follow builds the list activity
 * from the captured intent and waits until the top row reads 今天; shownToday then walks that row's
 * view tree for programme-name views. A third test checks that the list survives a launch with no
 * extras.
 */
package com.norneria.tvguide;

import static com.norneria.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.StartApp;
import com.norneria.UserSearchActivity;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The week list of programmes (TVGuide_Content_ProgramListActivity): reached from a subject page's
 * 全部播出 and from a search, it opens at today's row and shows the programmes the replacement
 * lists for today (real text sizes, so the rows have a device's heights).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramListTest {

	@Before
	public void start() throws Exception {
		// todaysNames picks its key from LocalDate.now, so the app has to see the same date; the
		// wall clock is set before each test for that.
		StartApp.wallClock();
		StartApp.content();
	}

	@Test
	public void subjectScheduleShowsTodaysBroadcasts() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVGuide_TelePlayActivity.class)
				.putExtra("Sid", 101).putExtra("SubjectName", "山海情缘");
		TVGuide_TelePlayActivity page = Robolectric.buildActivity(TVGuide_TelePlayActivity.class, intent)
				.setup().get();
		// Clicks 全部播出 only after subName is set, so the subject page has its details when it
		// starts the list.
		waitFor("the subject's details", () -> page.subName != null);
		page.findViewById(R.id.allPlay).performClick();
		TVGuide_Content_ProgramListActivity list = follow(shadowOf(page).getNextStartedActivity());

		assertEquals("山海情缘", ((TextView) list.findViewById(R.id.subjectName)).getText().toString());
		// Both sides are sorted lists of names, so today's programmes are compared as a
		// collection, duplicates included, and not by their order in the row.
		assertEquals(todaysNames(reply("GetPlayChannels?gid=101&type=1&setorder=0").getJSONObject("list")),
				shownToday(list));
	}

	@Test
	public void keywordResultsShowSubjectAndTodaysBroadcasts() throws Exception {
		UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class).setup().get();
		((TextView) search.findViewById(R.id.actvSearch)).setText("山海情缘");
		search.findViewById(R.id.ibSearch).performClick();
		TVGuide_Content_ProgramListActivity list = follow(shadowOf(search).getNextStartedActivity());

		// The keyword is URL-encoded in UTF-8 to match the SeachData call the search button made.
		JSONObject reply = reply("SeachData?name=" + URLEncoder.encode("山海情缘", "UTF-8"));
		assertEquals(todaysNames(reply.getJSONObject("list")), shownToday(list));
		// the subject's cover opens its page
		assertEquals(1, list.resultListView.getChildCount());
		list.resultListView.getChildAt(0).findViewById(R.id.ivPic).performClick();
		Intent subject = shadowOf(list).getNextStartedActivity();
		assertEquals(TVGuide_TelePlayActivity.class.getName(), subject.getComponent().getClassName());
		// The started page's Sid must equal the gid of the first subject in the raw reply.
		assertEquals(reply.getJSONArray("subject").getJSONObject(0).getInt("gid"), subject.getIntExtra("Sid", 0));
	}

	private static TVGuide_Content_ProgramListActivity follow(Intent intent) throws Exception {
		TVGuide_Content_ProgramListActivity list = Robolectric
				.buildActivity(TVGuide_Content_ProgramListActivity.class, intent).setup().get();
		// Child 0 is the top visible row; once its tvToday text reads 今天, the list has scrolled to
		// today and that row's programmes are laid out.
		waitFor("the week list at today's row", () -> list.searchListView.getChildCount() > 0
				&& "今天".equals(((TextView) list.searchListView.getChildAt(0).findViewById(R.id.tvToday)).getText()
						.toString()));
		return list;
	}

	/** The programme names in the row the list opens at (today's). */
	private static List<String> shownToday(TVGuide_Content_ProgramListActivity list) {
		List<String> names = new ArrayList<>();
		collectNames(list.searchListView.getChildAt(0), names);
		Collections.sort(names);
		return names;
	}

	private static void collectNames(View view, List<String> names) {
		// Depth-first walk: a programme-name view is collected and not descended into, and any
		// other ViewGroup is searched through all its children, so names nested at any depth are
		// found.
		if (view.getId() == R.id.tvProgramName) {
			names.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectNames(((ViewGroup) view).getChildAt(i), names);
			}
		}
	}

	private static List<String> todaysNames(JSONObject week) throws Exception {
		// getDayOfWeek().getValue() is 1 for Monday through 7 for Sunday, so on a Wednesday the
		// key is week3.
		JSONArray today = week.getJSONArray("week" + LocalDate.now().getDayOfWeek().getValue());
		List<String> names = new ArrayList<>();
		for (int i = 0; i < today.length(); i++) {
			names.add(today.getJSONObject(i).getJSONObject("program").getString("name"));
		}
		Collections.sort(names);
		return names;
	}

	private static JSONObject reply(String call) throws Exception {
		// Reads the reply directly from the server's /tvkong/Api/Json path and decodes the body as
		// UTF-8, without going through the app's parsing.
		URL url = new URL(StartApp.content().baseUrl() + "/tvkong/Api/Json/" + call);
		return new JSONObject(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** The sports-event screen's launch buttons start the list with no extras: it opens, empty. */
	@Test
	public void aLaunchWithNoExtrasOpensTheList() throws Exception {
		TVGuide_SportsEventActivity sports = Robolectric.buildActivity(TVGuide_SportsEventActivity.class).setup().get();
		sports.findViewById(R.id.allPlay).performClick();
		Intent intent = shadowOf(sports).getNextStartedActivity();
		TVGuide_Content_ProgramListActivity list = Robolectric
				.buildActivity(TVGuide_Content_ProgramListActivity.class, intent).setup().get();
		// Only isFinishing is checked: the list must stay open when its intent carries no extras.
		assertFalse(list.isFinishing());
	}
}
