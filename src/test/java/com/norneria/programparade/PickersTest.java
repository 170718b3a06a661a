/*
 * Opens the parade inside MainTabActivity and waits until the local and other pages show the
 * channels JsonApi returns for the starting city and group. It then works each page's picker
 * through pick: tap the button, take the start-for-result request recorded on the main tabs, and
 * build ShowListActivity from that intent. pick then clicks the named entry and hands the picker's
 * result back to the main tabs, which pass it on to the parade. The page must then show the first
 * 15 channels of the new city or group. The label on screen and a SharedPreferences file must both
 * hold the choice.
 */
package com.norneria.programparade;

import static com.norneria.StartApp.visibleText;
import static com.norneria.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.norneria.MainTabActivity;
import com.norneria.R;
import com.norneria.ShowListActivity;
import com.norneria.StartApp;
import com.norneria.TabShadows;
import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.model.ChannelProgram;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The parade's two pickers on the 预告 tab: 切换城市 on the local page and 切换分类 on the other
 * page open the replacement's area / group list through the main tabs; the chosen entry is shown
 * and stored, and the page's rows become the replacement's channels of that city / group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class PickersTest {

	@Test
	public void cityAndChannelTypeReloadTheirPages() throws Exception {
		StartApp.content();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.programparade).performClick();
		// The parade runs as a hosted activity of the main tabs' LocalActivityManager, so its
		// views are found through that activity.
		Activity parade = main.getLocalActivityManager().getCurrentActivity();

		parade.findViewById(R.id.btn_native_tv).performClick();
		ListView local = parade.findViewById(R.id.lvNativeTV);
		// The rows load off the main thread, so the test polls until they match rather than
		// checking once.
		waitFor("北京's channels", () -> shown(local).equals(channels(3, "北京", "")));
		pick(main, parade, R.id.btnSelectPosition, "上海");
		waitFor("上海's channels", () -> shown(local).equals(channels(3, "上海", "")));
		assertEquals("上海", ((TextView) parade.findViewById(R.id.tvMyPositon)).getText().toString());
		// The city is kept under key location in location.xml; the group below uses key
		// channeltype in channeltype.xml.
		assertEquals("上海", parade.getSharedPreferences("location.xml", 0).getString("location", null));

		parade.findViewById(R.id.btn_other_tv).performClick();
		ListView other = parade.findViewById(R.id.lvOtherTV);
		waitFor("港澳台 channels", () -> shown(other).equals(channels(4, "", "港澳台")));
		pick(main, parade, R.id.btnChangeChannelType, "数字");
		waitFor("数字 channels", () -> shown(other).equals(channels(4, "", "数字")));
		assertEquals("数字", ((TextView) parade.findViewById(R.id.tvChannelType)).getText().toString());
		assertEquals("数字", parade.getSharedPreferences("channeltype.xml", 0).getString("channeltype", null));
	}

	/** Taps the picker button, then the entry in the list it opens; the result goes back to the main tabs. */
	private static void pick(MainTabActivity main, Activity parade, int button, String entry) throws Exception {
		parade.findViewById(button).performClick();
		// The request is read from the main tabs, not from the parade, because the hosted parade
		// starts the picker through its parent.
		ShadowActivity.IntentForResult request = shadowOf((Activity) main).getNextStartedActivityForResult();
		ShowListActivity picker = Robolectric.buildActivity(ShowListActivity.class, request.intent).setup().get();
		waitFor("the list", () -> picker.getListAdapter() != null);
		// The entry's index is its line in the list's visible text, one line per row; an entry
		// that is not shown gives -1 and the click fails.
		shadowOf(picker.getListView()).performItemClick(List.of(visibleText(picker.getListView()).split("\n")).indexOf(entry));
		// receiveResult delivers the picker's result code and intent to the main tabs, as
		// onActivityResult would after the picker closed.
		shadowOf((Activity) main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** The channels of the rows on screen. */
	private static List<String> shown(ListView list) {
		List<String> names = new ArrayList<>();
		// Only attached rows are read, offset by the first visible position, so the names are
		// those on screen; header or footer items that are not ChannelProgram are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			Object row = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			if (row instanceof ChannelProgram) {
				names.add(((ChannelProgram) row).getChannelName());
			}
		}
		return names;
	}

	/** The replacement's first page of channels now playing for a channel type, city and group. */
	private static List<String> channels(int type, String city, String group) {
		List<String> names = new ArrayList<>();
		// Index 0 and count 15 match the first page a list loads.
		for (Object channel : (List<?>) ((ApiResult) new JsonApi().getNowPrograms(type, city, group, 0, 15)).data) {
			names.add(((ChannelProgram) channel).getChannelName());
		}
		return names;
	}
}
