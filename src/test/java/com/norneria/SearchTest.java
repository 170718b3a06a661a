/*
 * Robolectric tests of the search screen, checked against data the content server serves. In the
 * first test the search activity is reached from the default tab of the launch. It reads the
 * expected hot keywords through the app's own JsonApi, then checks the keyword cloud, that an
 * empty search is refused, the stored history and the results screen. The intents each step starts
 * feed the next step. The second test starts a separate server from another data file and stops it
 * in finally.
 */
package com.norneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.tvguide.TVGuide_Content_ProgramListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.content.ContentServer;

/**
 * 搜索 from the default tab: the replacement's hot keywords fly in; an empty keyword starts
 * nothing; searches are kept newest first (a repeated term moves to the front) and offered on
 * the next visit; a search shows the replacement's results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class SearchTest {

	@Test
	public void historyKeywordCloudAndResults() throws Exception {
		MainTabActivity tabs = (MainTabActivity) StartApp.launch(3000);
		Activity today = tabs.getLocalActivityManager().getCurrentActivity();
		today.findViewById(R.id.search).performClick();
		Intent opened = shadowOf(today).getNextStartedActivity();
		// Built from the intent that the search button started, so it gets whatever extras the day
		// tab passed.
		UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class, opened).setup().get();

		// The same JsonApi the app uses fetches the keywords, so the expected words come from the
		// server's data file and not from fixed text.
		String[] keys = (String[]) ((ApiResult) new JsonApi().getSearchKey()).data;
		// Ten children are awaited, and the loop below checks that each of the first ten keywords
		// appears.
		StartApp.waitFor("hot keywords", () -> search.keywordsFlow.getChildCount() == 10);
		String cloud = StartApp.visibleText(search.keywordsFlow);
		for (int i = 0; i < 10; i++) {
			assertTrue(cloud, cloud.contains(keys[i]));
		}

		search.findViewById(R.id.ibSearch).performClick();
		// The text field is still empty here, so no activity may be started.
		assertNull("empty keyword refused", shadowOf(search).getNextStartedActivity());
		Intent results = null;
		// Traced through the expected history: after 山海 it is "山海,"; after 青石 it is "青石,山海,";
		// after 山海 again it is "山海,青石,", with no duplicate.
		for (String term : new String[] { "山海", "青石", "山海" }) {
			((AutoCompleteTextView) search.findViewById(R.id.actvSearch)).setText(term);
			search.findViewById(R.id.ibSearch).performClick();
			results = shadowOf(search).getNextStartedActivity();
			assertEquals(term, results.getStringExtra("keywords"));
		}
		assertEquals("山海,青石,", search.getSharedPreferences("network_url", 0).getString("history", ""));
		// A new activity reads the history back from preferences, so its adapter shows the stored
		// order rather than state kept in memory.
		ListAdapter history = ((AutoCompleteTextView) Robolectric.buildActivity(UserSearchActivity.class)
				.setup().get().findViewById(R.id.actvSearch)).getAdapter();
		assertEquals("山海", history.getItem(0));
		assertEquals("青石", history.getItem(1));

		// results holds the intent of the last search, whose keywords are 山海.
		Activity shown = Robolectric.buildActivity(TVGuide_Content_ProgramListActivity.class, results).setup().get();
		StartApp.waitFor("results", () -> StartApp.visibleText(shown.getWindow().getDecorView()).contains("山海情缘"));
	}

	@Test
	public void fewerThanTenHotKeywordsAreAllShown() throws Exception {
		// This sets the app's base URL to the new server, and stopping it does not reset that; the
		// next StartApp.content() call points the app back.
		ContentServer two = StartApp.content("src/test/resources/two-keywords.json");
		try {
			UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class).setup().get();
			StartApp.waitFor("hot keywords", () -> search.keywordsFlow.getChildCount() == 2);
			String cloud = StartApp.visibleText(search.keywordsFlow);
			assertTrue(cloud, cloud.contains("山海情缘") && cloud.contains("夜航"));
		} finally {
			two.stop();
		}
	}
}
