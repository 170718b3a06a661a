/*
 * Robolectric tests that open a programme's detail screen, press buttons in its share popup, and
 * check what each weibo flow starts and stores. detail() returns a screen whose share picture file
 * exists. share() clicks 分享 and then a service, and waits until an activity start is recorded.
 * assertSharesTheProgramme builds the expected text from JsonApi's own now-playing data rather
 * than from fixed strings. Started intents are taken from the detail's shadow one at a time, so
 * each share's intent must be taken before the next share is waited for. The Sina session
 * singleton outlives a test, which is why signOut runs after each one.
 */
package com.norneria.tvmeadguide;

import static com.norneria.StartApp.visibleText;
import static com.norneria.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.norneria.R;
import com.norneria.TabShadows;
import com.norneria.VideoPlayerTest;
import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.model.ChannelProgram;
import com.norneria.model.ProgramSchedule;
import com.norneria.weibo.sina.ShareActivity;
import com.norneria.weibo.sina.SinaSession;
import com.norneria.weibo.tencent.WebViewActivity;
import com.norneria.weibo.tencent.WeiBoActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * 分享 on the detail of a programme now on air: 新浪微博 signs in, stores the token and opens the
 * share screen with the programme's text and picture; 腾讯微博 goes through the authorise page,
 * stores the access token pair and opens the post screen with them. A second share of either uses
 * the stored tokens without signing in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class ShareTest {

	/** The Sina session lives as long as the process; each test is a fresh install. */
	@After
	public void signOut() {
		// Dropping the token means the next test's first Sina share finds no token in the session,
		// as on a fresh install.
		SinaSession.getInstance().setAccessToken(null);
	}

	@Test
	public void sinaSignsInOnceAndSharesTheProgramme() throws Exception {
		ProgramDetailActivity detail = detail();
		share(detail, R.id.btnShare2Sina);
		// Building the started intent into a real ShareActivity runs its onCreate, which shows the
		// text and picture that SinaSession.share kept.
		Activity screen = Robolectric.buildActivity(ShareActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertSharesTheProgramme(screen);
		// The sign-in's token is expected under access_token in the AccessToken4Sina preferences;
		// the empty default means none was stored.
		String token = detail.getSharedPreferences("AccessToken4Sina", 0).getString("access_token", "");
		assertNotEquals("", token);

		// A second sign-in would make a new random token, so finding ShareActivity started
		// straight away with the same stored value shows that the stored token was reused.
		share(detail, R.id.btnShare2Sina);
		assertEquals(ShareActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(token, detail.getSharedPreferences("AccessToken4Sina", 0).getString("access_token", ""));
	}

	@Test
	public void tencentAuthorisesOnceAndPostsTheProgramme() throws Exception {
		ProgramDetailActivity detail = detail();
		// These are clicked by hand rather than through share(), because the authorise page is
		// opened for a result and its intent must be taken with getNextStartedActivityForResult so
		// that the result can be delivered later.
		detail.findViewById(R.id.btnShare).performClick();
		detail.sharePopup.getContentView().findViewById(R.id.btnShare2QQ).performClick();
		ShadowActivity.IntentForResult authorise = shadowOf(detail).getNextStartedActivityForResult();
		Activity page = Robolectric.buildActivity(WebViewActivity.class, authorise.intent).setup().get();
		// The page's visible text is the authorise address carrying the request token.
		assertTrue(visibleText(page.findViewById(android.R.id.content)).startsWith("https://open.t.qq.com/cgi-bin/authorize?oauth_token="));
		first(page.findViewById(android.R.id.content), Button.class).performClick(); // 授权
		// Robolectric does not pass a finished activity's result back by itself, so the page's
		// result code and intent are handed to the detail here, matched to the original request
		// intent.
		shadowOf(detail).receiveResult(authorise.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

		// On that result the detail is expected to store the token pair in the AccessToken
		// preferences and to start the post screen with both values as extras.
		Intent post = shadowOf(detail).getNextStartedActivity();
		SharedPreferences stored = detail.getSharedPreferences("AccessToken", 0);
		assertNotEquals("", stored.getString("accessToken", ""));
		assertEquals(stored.getString("accessToken", ""), post.getStringExtra("com.weibo.android.accesstoken"));
		assertEquals(stored.getString("accessTokenSecret", ""), post.getStringExtra("com.weibo.android.token.secret"));
		assertSharesTheProgramme(Robolectric.buildActivity(WeiBoActivity.class, post).setup().get());

		// With the pair stored, a second share is expected to start WeiBoActivity directly with
		// the same token, with no authorise page.
		share(detail, R.id.btnShare2QQ);
		Intent again = shadowOf(detail).getNextStartedActivity();
		assertEquals(WeiBoActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(post.getStringExtra("com.weibo.android.accesstoken"), again.getStringExtra("com.weibo.android.accesstoken"));
	}

	/** The detail of the first CCTV row's programme now on air, once its picture has come. */
	private static ProgramDetailActivity detail() throws Exception {
		ProgramDetailActivity detail = (ProgramDetailActivity) VideoPlayerTest.nowOnAirDetail();
		// The picture must be a non-empty file before sharing, because ShareActivity adds its
		// ImageView only when the file decodes; otherwise first() returns null and
		// assertSharesTheProgramme throws.
		waitFor("the picture", () -> detail.shareImageUri != null && new File(detail.shareImageUri).length() > 0);
		return detail;
	}

	/** 分享, then the service's button in the popup; waits for the screen it opens. */
	private static void share(ProgramDetailActivity detail, int service) throws Exception {
		detail.findViewById(R.id.btnShare).performClick();
		detail.sharePopup.getContentView().findViewById(service).performClick();
		// peek leaves the recorded start in place, so the caller can still take it with
		// getNextStartedActivity.
		waitFor("the share screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
	}

	/** The screen shows the share text with the replacement's channel and programme, and the programme's picture. */
	private static void assertSharesTheProgramme(Activity screen) {
		// The expected channel and programme are the first entry that JsonApi.getNowPrograms
		// returns, so the check follows whatever data is served.
		ChannelProgram channel = (ChannelProgram) ((List<?>) ((ApiResult) new JsonApi().getNowPrograms(1, "", "", 0, 1)).data).get(0);
		String text = visibleText(screen.getWindow().getDecorView());
		// The whole visible text is the assertion message, so a failure shows what the screen
		// held.
		assertTrue(text, text.contains("我正在看\"#" + channel.getChannelName() + "#电视台的#" + ((ProgramSchedule) channel.getPrograms().get(0)).getWeekday() + "#\""));
		// A non-null drawable on the first ImageView shows that the picture decoded and was
		// attached.
		assertNotNull(first(screen.findViewById(android.R.id.content), ImageView.class).getDrawable());
	}

	/** The first view of the type in the screen's content. */
	private static <T extends View> T first(View view, Class<T> type) {
		// The search is depth-first with the parent before its children: the view itself wins if
		// it matches, then each child subtree in order. A view that is not a ViewGroup ends the
		// loop at once, and null means there is no match anywhere.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A share that finds the picture gone goes out as text, and so does the next one (no picture path left). */
	@Test
	public void sinaSharesTheTextAfterThePictureWentMissing() throws Exception {
		ProgramDetailActivity detail = detail();
		// Deleting the file after detail() confirmed it leaves shareImageUri naming a missing
		// file.
		new File(detail.shareImageUri).delete();
		share(detail, R.id.btnShare2Sina);
		// The first share's started screen is taken and discarded; only the second share's screen
		// is checked.
		shadowOf(detail).getNextStartedActivity();
		share(detail, R.id.btnShare2Sina);
		Activity screen = Robolectric.buildActivity(ShareActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		// Only the text is checked, because with no picture file there is no ImageView to find.
		assertTrue(visibleText(screen.getWindow().getDecorView()).contains("我正在看"));
	}
}
