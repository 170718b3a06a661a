/*
 * Runs the remote-control and node-settings screens under Robolectric against a TvBox opened for
 * each test, which records the scans, SN codes and key codes it receives. Tests click views as a
 * user would, start TVNetService by hand when a screen asks for it, and poll with waitFor until
 * replies from the app's threads show. NetManager, AppState and NodeSettingsActivity keep static
 * state that outlives a test, so stopAll puts it back after each one.
 */
package com.mivonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.norneria.StartApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivonix.server.NetManager;
import com.mivonix.server.NodeAddress;
import com.mivonix.server.TVNetService;
import com.mivonix.util.AppState;
import com.mivonix.view.NodeSettingsActivity;
import com.norneria.R;
import com.norneria.Remote_ControlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

import stub.tvbox.TvBox;

/**
 * The remote control jobs against the TV-box stand-in on 127.0.0.1:10101. The app's UDP runs on its
 * own threads (NetServer, TVNetService's HandlerThread, the probe Timer); the test idles the main
 * looper until what they post has reached the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
	private TvBox box;
	private ServiceController<TVNetService> service;

	@Before
	public void startBox() throws Exception {
		// Each test gets a fresh box. "1234" is the code these tests pair with successfully, and
		// "9999" is refused.
		box = TvBox.start("1234");
	}

	@After
	public void stopAll() {
		// Only tests that start the service set this field.
		if (service != null) {
			service.destroy();
		}
		// The statics survive from test to test in one JVM. Without this reset, a later test would
		// start with an earlier test's node, poll state or SN dialog.
		NetManager.getInstance().stopServer();
		NetManager.setCurrentNode(null);
		box.close();
		AppState.currentNode = null;
		AppState.broadcastAddress = null;
		AppState.firstVisit = true;
		AppState.serviceChecked = false;
		NodeSettingsActivity.currentIp = "";
		NodeSettingsActivity.pollState = 0;
		NodeSettingsActivity.snDialog = null;
	}

	@Test
	public void keypadSendsEachKeyCodeToTheCurrentNode() throws Exception {
		// what a connect on the settings screen leaves behind: a current node and the running service
		NetManager.setCurrentNode(new NodeAddress("127.0.0.1"));
		// Started directly, since no settings screen is open to ask for it.
		service = Robolectric.buildService(TVNetService.class).create().startCommand(0, 1);
		Remote_ControlActivity remote = Robolectric.setupActivity(Remote_ControlActivity.class);
		int[] keys = { R.id.switchbtn, R.id.soundbtn, R.id.listbtn, R.id.lastbtn, R.id.truebtn,
				R.id.frontbtn, R.id.nextbtn, R.id.subtractbtn, R.id.plusbtn };
		// All nine clicks go out before the wait, and the box must receive them in click order for
		// the list check below to pass.
		for (int id : keys) {
			remote.findViewById(id).performClick();
		}
		waitFor("nine keys", () -> box.keys().size() == 9);
		assertEquals(Arrays.asList(4, 3, 6, 8, 7, 9, 10, 11, 12), box.keys());
	}

	@Test
	public void settingsButtonOpensNodeSettingsAndBackFinishes() {
		Remote_ControlActivity remote = Robolectric.setupActivity(Remote_ControlActivity.class);
		remote.findViewById(R.id.btnTVControlAdapter).performClick();
		assertEquals(NodeSettingsActivity.class.getName(),
				shadowOf(remote).getNextStartedActivity().getComponent().getClassName());
		// Opening settings finishes the remote screen, so getting back to the remote needs a new
		// one, as afterConnectingKeysGoToThatNode shows.
		assertTrue(remote.isFinishing());

		Remote_ControlActivity again = Robolectric.setupActivity(Remote_ControlActivity.class);
		again.findViewById(R.id.back).performClick();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void serviceBoxScansThenConnectTriesStoredCodesAndTheSnDialogRefusesAWrongCode() throws Exception {
		NodeSettingsActivity settings = Robolectric.setupActivity(NodeSettingsActivity.class);
		tickServiceAndFindTheBox(settings);
		// The menu item with id 1 starts another scan, which the box's scan count confirms.
		settings.onOptionsItemSelected(new RoboMenuItem(1));
		waitFor("a second scan", () -> box.scans() == 2);

		// Tapping the listed box opens the pairing dialog, and its positive button starts the
		// connect.
		shadowOf(settings.getListView()).performItemClick(0);
		AlertDialog pair = ShadowAlertDialog.getLatestAlertDialog();
		pair.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the only stored code is the default "0", which the box refuses: then the SN dialog
		waitForSnDialog(2);
		assertEquals(Arrays.asList("0", "0"), box.snCodes());

		typeInSnDialog("9999");
		// A wrong code is refused too: there is a third refusal, no current node and an unmarked
		// row.
		waitForSnDialog(3);
		assertNull(AppState.currentNode);
		assertFalse(radioOf(settings, 0).isChecked());

		typeInSnDialog("1234");
		waitFor("the node marked", () -> radioOf(settings, 0).isChecked());
		assertNotNull(AppState.currentNode);
		assertNull(shownSnDialog());
		// The accepted code is saved ahead of the stored one and joined to it by '|', the same
		// form that afterConnectingKeysGoToThatNode seeds.
		assertEquals("1234|0", PreferenceManager.getDefaultSharedPreferences(settings).getString("tag_connect_sncode", null));
	}

	@Test
	public void addByTypedIpScansThatAddress() throws Exception {
		// no Wi-Fi here (no DhcpInfo), so the service's own scan goes nowhere
		NodeSettingsActivity settings = Robolectric.setupActivity(NodeSettingsActivity.class);
		// Ticking the service box makes the screen ask for TVNetService, which
		// startTheServiceAskedFor then builds from that request.
		settings.findViewById(R.id.CheckBox01).performClick();
		startTheServiceAskedFor();
		((EditText) settings.findViewById(R.id.EditText01)).setText("127");
		((EditText) settings.findViewById(R.id.EditText02)).setText("0");
		((EditText) settings.findViewById(R.id.EditText03)).setText("0");
		((EditText) settings.findViewById(R.id.EditText04)).setText("1");
		// The four fields form the typed address. Only that address is scanned, so the box sees
		// exactly one scan.
		settings.findViewById(R.id.ImageButton01).performClick();
		waitFor("the typed node", () -> shownNodes(settings).equals(Arrays.asList("127.0.0.1")));
		assertEquals(1, box.scans());
	}

	@Test
	public void noReplyWithinThreeSecondsShowsHostMissing() throws Exception {
		NodeSettingsActivity settings = Robolectric.setupActivity(NodeSettingsActivity.class);
		tickServiceAndFindTheBox(settings);
		// With the box closed, the connect gets no reply.
		box.close();
		shadowOf(settings.getListView()).performItemClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through the looper
		// 2.5 s is inside the three-second wait, so the missing toast below shows it is not raised
		// early.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
		waitFor("the toast", () -> "主机不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void nodesSavedOnPauseComeBackOnResume() throws Exception {
		ActivityController<NodeSettingsActivity> first = Robolectric.buildActivity(NodeSettingsActivity.class).setup();
		tickServiceAndFindTheBox(first.get());
		// The screen is fully destroyed, so only what it saved on pause can bring the node back.
		first.pause().stop().destroy();

		NodeSettingsActivity next = Robolectric.setupActivity(NodeSettingsActivity.class);
		// Lets the work the new screen posted to the main looper reach the list first.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("127.0.0.1"), shownNodes(next));
		assertTrue(((CheckBox) next.findViewById(R.id.CheckBox01)).isChecked());
	}

	@Test
	public void theConfigurationReceiverIsRegisteredOnlyWhileTheScreenIsResumed() {
		ActivityController<NodeSettingsActivity> settings = Robolectric.buildActivity(NodeSettingsActivity.class).setup();
		// Two resume and pause rounds: any receiver registered on a resume and not removed on the
		// following pause would still be counted below.
		settings.pause().resume().pause().stop().destroy();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(Intent.ACTION_CONFIGURATION_CHANGED)).size());
	}

	@Test
	public void aSavedPairDialogWhoseNodeIsNotListedIsNotReopened() {
		Bundle saved = new Bundle();
		saved.putString("ip", "127.0.0.1");
		saved.putString("step", "1");
		// The restored state names a node for an open pair dialog, but the fresh list does not
		// hold that node, so no dialog may be shown.
		NodeSettingsActivity settings = Robolectric.buildActivity(NodeSettingsActivity.class).setup(saved).get();
		assertTrue(shownNodes(settings).isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void afterConnectingKeysGoToThatNode() throws Exception {
		// the codes as a former pairing saved them
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("tag_connect_sncode", "1234|0").commit();
		Remote_ControlActivity start = Robolectric.setupActivity(Remote_ControlActivity.class);
		start.findViewById(R.id.btnTVControlAdapter).performClick();
		// Built from the intent the remote screen started, as a user would reach it.
		NodeSettingsActivity settings = Robolectric.buildActivity(NodeSettingsActivity.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
		tickServiceAndFindTheBox(settings);
		shadowOf(settings.getListView()).performItemClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the node marked", () -> radioOf(settings, 0).isChecked());
		// Only "1234" was sent, because the first stored code is accepted, so no SN dialog
		// appears.
		assertEquals(Arrays.asList("1234"), box.snCodes());

		// Back after connecting starts a new remote screen, whose keys must now reach the
		// connected node.
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent toRemote = shadowOf(settings).getNextStartedActivity();
		Remote_ControlActivity remote = Robolectric.buildActivity(Remote_ControlActivity.class, toRemote).setup().get();
		remote.findViewById(R.id.plusbtn).performClick();
		waitFor("the key", () -> box.keys().size() == 1);
		assertEquals(Arrays.asList(12), box.keys());
	}

	/**
	 * Gives Wi-Fi a loopback DHCP address, ticks the service box, starts the service it asks for and
	 * waits for the box's reply in the list. The mask is /32, so the broadcast address the app works
	 * out is 127.0.0.1 itself: with a /8 mask it would be 127.255.255.255, which Linux delivers only
	 * to sockets bound to 0.0.0.0, not to the box bound to 127.0.0.1.
	 */
	private void tickServiceAndFindTheBox(NodeSettingsActivity settings) throws Exception {
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007F; // 127.0.0.1, low byte first as Android keeps it
		dhcp.netmask = 0xFFFFFFFF;
		// setDhcpInfo on the shadowed WifiManager gives the screen a Wi-Fi network to scan on.
		shadowOf((WifiManager) settings.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		settings.findViewById(R.id.CheckBox01).performClick();
		startTheServiceAskedFor();
		waitFor("the box in the list", () -> shownNodes(settings).equals(Arrays.asList("127.0.0.1")));
		assertEquals(1, box.scans());
		assertFalse(radioOf(settings, 0).isChecked());
	}

	private void startTheServiceAskedFor() {
		// Fails unless the screen asked the application to start TVNetService. The service is
		// built from that same intent.
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(TVNetService.class.getName(), asked.getComponent().getClassName());
		service = Robolectric.buildService(TVNetService.class, asked).create().startCommand(0, 1);
	}

	private static AlertDialog shownSnDialog() {
		AlertDialog dialog = NodeSettingsActivity.snDialog;
		// A dismissed dialog stays in the static field, so only a showing one counts.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Each refusal the box sends opens the SN dialog again: waits for the last of them. */
	private static void waitForSnDialog(int refusals) throws InterruptedException {
		waitFor(refusals + " refusals", () -> {
			long asked;
			try {
				asked = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
						.filter(intent -> "com.bjqiaoxun.action.snDialog".equals(intent.getAction())).count();
			} catch (ConcurrentModificationException sentMeanwhile) {
				return false; // the service's thread broadcast while the list was read: read it again
			}
			// Idling after the count lets the dialog asked for by the last broadcast be shown
			// before it is checked.
			shadowOf(Looper.getMainLooper()).idle();
			return asked == refusals && shownSnDialog() != null;
		});
	}

	private static void typeInSnDialog(String code) {
		AlertDialog dialog = shownSnDialog();
		((EditText) dialog.findViewById(R.id.EditText01)).setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The idle runs whatever the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> shownNodes(NodeSettingsActivity settings) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = settings.getListAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is made fresh through getView with no convertView, so its text follows the
			// adapter's current data.
			names.add(((TextView) adapter.getView(i, null, settings.getListView()).findViewById(R.id.TextView01)).getText().toString());
		}
		return names;
	}

	private static RadioButton radioOf(NodeSettingsActivity settings, int position) {
		ListAdapter adapter = settings.getListAdapter();
		// A fresh row view, whose radio is checked once that node has been connected.
		return (RadioButton) adapter.getView(position, null, settings.getListView()).findViewById(R.id.RadioButton01);
	}
}
