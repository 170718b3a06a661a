/*
 * Robolectric tests of two AlertDialogs. tap() takes the latest AlertDialog, identifies it by its
 * visible text, presses a button and checks that the dialog closed. The offline test removes the
 * active network so the splash opens its dialog. It cancels on one splash, opens settings on a
 * second, then restores the network and returns a result so the second splash moves on to
 * MainTabActivity. The exit test sends BACK twice to the main tabs: it cancels the first dialog
 * and confirms the second.
 */
package com.norneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The two dialogs around the main screens: the splash's offline dialog (设置 / 取消) and the
 * exit dialog that BACK on the main tabs opens (取消 / 确定).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class StartDialogsTest {

	/** Taps a button of the shown dialog with the given title; the dialog is gone afterwards. */
	private static void tap(String title, int button) {
		// Only the latest dialog is looked at, so if a screen opened two, the second one is
		// checked.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String text = StartApp.visibleText(dialog.getWindow().getDecorView());
		// visibleText lists views in tree order, so the title comes first; the exit test also
		// passes the message after a newline.
		assertTrue(text, text.startsWith(title));
		dialog.getButton(button).performClick();
		// The idle runs whatever the click left on the main looper before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void offlineStartOffersSettingsAndGoesOnOnceOnline() throws Exception {
		StartApp.wallClock();
		StartApp.content();
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connected network is kept so that it can be restored later.
		NetworkInfo mobile = network.getActiveNetworkInfo();
		// Wi-Fi's info is read before anything changes and is set back unchanged; only the active
		// network is removed.
		NetworkInfo wifi = network.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		shadowOf(network).setActiveNetworkInfo(null); // 没有连上的网络
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi); // Wi-Fi未连接

		// Each splash builds its own dialog, so a fresh one is used for each button.
		ADActivity cancelled = Robolectric.buildActivity(ADActivity.class).setup().get();
		tap("网络异常，请检查网络！", DialogInterface.BUTTON_NEGATIVE); // 取消
		assertTrue(cancelled.isFinishing());

		ADActivity splash = Robolectric.buildActivity(ADActivity.class).setup().get();
		tap("网络异常，请检查网络！", DialogInterface.BUTTON_POSITIVE); // 设置
		Intent settings = shadowOf(splash).getNextStartedActivity();
		assertEquals("android.settings.WIRELESS_SETTINGS", settings.getAction());
		// The settings button leaves the splash open to wait for the result.
		assertFalse(splash.isFinishing());

		shadowOf(network).setActiveNetworkInfo(mobile); // 在设置里连上网络后返回
		// The network was restored on the line before, so the splash sees it when the result
		// arrives; RESULT_CANCELED is the code passed.
		shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
		// peek leaves the intent in place for the assertion below, which takes it with get.
		StartApp.waitFor("the main tabs", () -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(MainTabActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backOnTheMainTabsAsksBeforeExit() throws Exception {
		StartApp.wallClock();
		StartApp.content();
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
				new Intent().putExtra("TypePosition", 1)).setup().get();
		View decor = tabs.getWindow().getDecorView();
		// Down and up together make a full key press, whichever of the two the activity acts on.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		tap("退出程序\n确定要退出程序吗？", DialogInterface.BUTTON_NEGATIVE); // 取消
		assertFalse(tabs.isFinishing());

		// A second BACK has to open a new dialog, which shows that cancelling left the screen able
		// to ask again.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		tap("退出程序", DialogInterface.BUTTON_POSITIVE); // 确定
		assertTrue(tabs.isFinishing());
	}
}
