/*
 * Helpers that drive one hosted main tab and its paged list against the content server. tab() must
 * run first: it sets the shared content field and records how many requests the server had already
 * heard, and requests(), scrollToEnd() and settle() all read that state. After every action the
 * code calls settle(), so the app's loading work and the main looper have finished before anything
 * is checked. requests() then returns only what was sent after the tab opened.
 */
package com.norneria;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.content.ContentServer;

/**
 * Steps the list tests share: a main tab opened from the bottom bar, a list scrolled to its end,
 * the requests the replacement received. Use with TabShadows, as StartTest does.
 */
public final class Paging {
	/**
	 * Null until tab() runs, so requests() and settle() need tab() to have been called.
	 */
	private static ContentServer content; // StartApp.content() also points the app at it again
	private static int heardBefore; // requests the replacement had heard before the tab opened

	/** The main tabs on the replacement; taps the bottom-bar button and answers 是 if the tab asks about pictures. */
	public static Activity tab(int button) throws Exception {
		// Set before the activity is built, so anything the tab reads from the clock while it is
		// created sees today's time.
		StartApp.wallClock();
		content = StartApp.content();
		// The count is taken before the activity is built, so requests sent while the tab is
		// created count as the tab's own.
		heardBefore = content.requests().size();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(button).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// Only a showing dialog that has a btn_yes is answered; no dialog, or any other latest
		// dialog, is left alone.
		if (ask != null && ask.isShowing() && ask.findViewById(R.id.btn_yes) != null) {
			ask.findViewById(R.id.btn_yes).performClick();
		}
		settle();
		// The activity inside the tab, as TabShadows.HostedActivities recorded it, not
		// MainTabActivity itself.
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Shows the list's last row again and again until the app's latest message is its end message
	 * (clear older ones first), then scrolls up and down once more and checks that nothing more
	 * was asked of the endpoint. Returns the requests to the endpoint made so far.
	 */
	public static List<String> scrollToEnd(ListView list, String endpoint, String end) throws Exception {
		// The i == 0 case forces at least one scroll even if an older toast already shows the end
		// text. The loop stops after 30 rounds, and the assertEquals below fails if the end
		// message never came.
		for (int i = 0; i < 30 && (i == 0 || !end.equals(ShadowToast.getTextOfLatestToast())); i++) {
			list.setSelection(list.getCount() - 1);
			settle();
		}
		assertEquals(end, ShadowToast.getTextOfLatestToast());
		List<String> sent = requests(endpoint);
		// The list is scrolled to the top and back to the bottom so that it crosses its end once
		// more; a page request here would fail the check below.
		list.setSelection(0);
		settle();
		list.setSelection(list.getCount() - 1);
		settle();
		assertEquals("no request after the end", sent, requests(endpoint));
		return sent;
	}

	/** The requests to an endpoint since the tab opened, each as its query. */
	public static List<String> requests(String endpoint) throws Exception {
		List<String> sent = new ArrayList<>();
		List<String> heard = content.requests();
		// subList from heardBefore skips what the server heard before tab(). The query is
		// everything after "endpoint?", so "list?page=2" with endpoint "list" gives "page=2".
		// Requests to other endpoints, or to this one without a query, are dropped.
		for (String request : heard.subList(heardBefore, heard.size())) {
			if (request.startsWith(endpoint + "?")) {
				sent.add(request.substring(endpoint.length() + 1));
			}
		}
		return sent;
	}

	/** Lets the app's threads, tasks and looper run until the replacement has heard nothing new for a while. */
	public static void settle() throws Exception {
		int heard;
		// Each round idles the looper, sleeps 300 ms and idles again. The loop repeats while the
		// request count changed during a round, so it returns only after a round with no new
		// request.
		do {
			heard = content.requests().size();
			// A condition that is already true makes waitFor a single idle of the main looper.
			StartApp.waitFor("the main looper", () -> true);
			Thread.sleep(300);
			StartApp.waitFor("the main looper", () -> true);
		} while (heard != content.requests().size());
	}
}
