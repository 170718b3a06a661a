/*
 * Works the main tabs through their MENU popup under Robolectric, after StartApp prepares the
 * clock and content the app reads. menu() presses MENU on the decor view, taps one popup item and
 * returns the dialog shown last. Each test then acts on that dialog and checks the toasts, stored
 * preferences, received feedback and started intents that follow. pictures() walks the current
 * tab's view tree and tells loaded row pictures from the placeholder by bitmap width.
 */
package com.norneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.database.VersionDao;
import com.norneria.model.ShowInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The MENU popup of the main tabs, pressed and tapped as a user does: picture setting, feedback,
 * version and self-update, introduction and market link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class MenuTest {

	private MainTabActivity tabs;

	/** The main tabs as the splash opens them, once the default tab shows its rows' pictures. */
	private void openTabs() throws Exception {
		StartApp.wallClock();
		StartApp.content();
		// The tabs are built with TypePosition set as the splash passes it, and the wait holds
		// until the opened tab's rows show pictures.
		tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("TypePosition", 1))
				.setup().get();
		StartApp.waitFor("today's rows", () -> pictures(tab()).size() > 0);
	}

	private Activity tab() {
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** MENU on the main tabs, then a tap on the popup's item; returns the dialog it opens. */
	private Dialog menu(int item) {
		View decor = tabs.getWindow().getDecorView();
		// Down and up both go to the decor view, as a hardware key would send them.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// The popup is the latest PopupWindow the application recorded.
		View popup = started().getLatestPopupWindow().getContentView();
		assertTrue(popup.isShown());
		popup.findViewById(item).performClick();
		assertFalse(popup.isShown());
		// Whatever dialog was shown last is returned, so callers check that it belongs to the
		// tapped item.
		return ShadowDialog.getLatestDialog();
	}

	private static ShadowApplication started() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	private static String text(Dialog dialog) {
		return StartApp.visibleText(dialog.getWindow().getDecorView());
	}

	/** The widths of the pictures shown in the rows of a tab. */
	private static List<Integer> pictures(Activity activity) {
		List<Integer> widths = new ArrayList<>();
		// Breadth-first: the list grows while it is read, so children are visited after the views
		// already queued.
		List<View> views = new ArrayList<>(Arrays.asList(activity.getWindow().getDecorView()));
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			// Only shown pic views with a drawable count, and that drawable must be a
			// BitmapDrawable for the cast to hold.
			if (view.getId() == R.id.pic && view.isShown() && ((ImageView) view).getDrawable() != null) {
				widths.add(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth());
			}
			for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
				views.add(((ViewGroup) view).getChildAt(c));
			}
		}
		return widths;
	}

	@Test
	public void pictureSettingIsStoredAndObeyedOffWifi() throws Exception {
		openTabs();
		// Rows still holding the pic_mrztbg drawable report its bitmap's width, so any other width
		// marks a loaded picture.
		int placeholder = ((BitmapDrawable) tabs.getResources().getDrawable(R.drawable.pic_mrztbg)).getBitmap()
				.getWidth();
		// 默认(0): 非Wi-Fi下也加载, 今日的行里有服务器的图片
		StartApp.waitFor("today's pictures", () -> pictures(tab()).stream().anyMatch(w -> w != placeholder));

		Dialog settings = menu(R.id.set);
		settings.findViewById(R.id.set2).performClick(); // 仅Wi-Fi下加载图片
		settings.findViewById(R.id.set_submit).performClick();
		assertFalse(settings.isShowing());
		// Choosing set2 stores 2 under openORclose in the imageLoag preferences.
		assertEquals(2, tabs.getSharedPreferences("imageLoag", 0).getInt("openORclose", -1));

		// Switching to the guide tab loads new rows under the stored setting.
		tabs.findViewById(R.id.tvguide).performClick();
		StartApp.waitFor("the guide's rows", () -> pictures(tab()).size() > 0);
		Thread.sleep(1000); // 给图片线程时间
		StartApp.waitFor("the pictures' threads", () -> true);
		// 不再询问就载入了行, 行里只有占位图
		assertTrue(pictures(tab()).toString(), pictures(tab()).stream().allMatch(w -> w == placeholder));
	}

	@Test
	public void feedbackIsSentAndEmptyTextRefused() throws Exception {
		openTabs();
		// Feedback already on the server is counted first, so only this submission is checked.
		int sent = StartApp.content.feedback().size();
		Dialog feedback = menu(R.id.feedback_item);
		feedback.findViewById(R.id.feedback_submit).performClick();
		assertEquals("您所提交的内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isShowing());

		((CheckBox) feedback.findViewById(R.id.feedback2)).performClick();
		((EditText) feedback.findViewById(R.id.leavemsg)).setText("多 些 体育 频道");
		feedback.findViewById(R.id.feedback_submit).performClick();
		assertFalse(feedback.isShowing());
		StartApp.waitFor("the thanks", () -> "提交成功，感谢你的支持".equals(ShadowToast.getTextOfLatestToast()));
		List<String> received = StartApp.content.feedback();
		assertEquals(sent + 1, received.size());
		// The stored text is the ticked box's label, a comma, then the typed text with its spaces
		// removed, so "多 些 体育 频道" arrives as "多些体育频道".
		assertEquals(tabs.getString(R.string.feedback2) + ",多些体育频道", received.get(sent));
	}

	@Test
	public void newerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
		tabs = (MainTabActivity) StartApp.launch(2500); // 启动画面存下服务器的版本
		// The version the server reports, read through JsonApi, is what the offer and the versions
		// dialog must name.
		ShowInfo latest = (ShowInfo) ((ApiResult) new JsonApi().getVersion()).data;
		// 今日页发现新版本, 2秒后自己弹出
		StartApp.waitFor("the offer", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.versions_cancel) != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertTrue(text(offer), text(offer).contains(latest.getName()));
		offer.findViewById(R.id.versions_cancel).performClick();
		assertFalse(offer.isShowing());

		Dialog versions = menu(R.id.versions_item);
		String shown = text(versions);
		assertTrue(shown, shown.contains("1.0\n" + latest.getName() + "\n" + latest.getLink()));
		versions.findViewById(R.id.versions_update).performClick();
		// Taken right after the tap, so the progress dialog can be checked closed at the end.
		Dialog progress = ShadowDialog.getLatestDialog();
		// The update runs in the background, and the installer intent appears once the package is
		// written.
		StartApp.waitFor("the installer", () -> started().peekNextStartedActivity() != null);
		Intent install = started().getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] served;
		try (InputStream in = new URL(latest.getSummary()).openStream()) {
			served = in.readAllBytes();
		}
		// The file the installer intent points at must equal, byte for byte, what the server
		// serves at the summary URL.
		assertTrue(Arrays.equals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath())));
		assertFalse(progress.isShowing());
		// 其他应用(安装程序)能进入包所在的目录, 但不能在里面换包
		Set<PosixFilePermission> folder = Files.getPosixFilePermissions(tabs.getFilesDir().toPath());
		assertTrue(folder.toString(), folder.contains(PosixFilePermission.OTHERS_EXECUTE));
		assertFalse(folder.toString(), folder.contains(PosixFilePermission.OTHERS_WRITE));
	}

	@Test
	public void twoPartServerVersionAboveAThreePartInstalledOne() throws Exception {
		// The installed version is the three-part 1.0.5, while the saved server version is the
		// two-part 1.1 with an empty download address.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.5";
		ShowInfo latest = new ShowInfo();
		latest.setName("v_1.1");
		latest.setSummary("");
		latest.setLink("新版本");
		// Saved before the tabs open, so the versions dialog reads it.
		new VersionDao(RuntimeEnvironment.getApplication()).saveVersion(latest);
		openTabs();
		menu(R.id.versions_item).findViewById(R.id.versions_update).performClick();
		// 1.1 比 1.0.5 新, 只是服务器没给下载地址
		assertEquals("服务器暂时无法提供新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void introductionAndMarketLink() throws Exception {
		openTabs();
		Dialog introduction = menu(R.id.introduction_item);
		assertTrue(text(introduction), text(introduction).contains("可为节目设置提醒"));
		introduction.findViewById(R.id.confirm).performClick();
		assertFalse(introduction.isShowing());

		menu(R.id.android_mak);
		Intent market = started().getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market item starts a VIEW intent, and only the end of its address is checked.
		assertTrue(market.getDataString(), market.getDataString().endsWith("/Download.aspx?aid=201&sc=1"));
	}
}
