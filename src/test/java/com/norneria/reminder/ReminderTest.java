/*
 * Exercises reminders from the UI through the RemindDao store and the shadowed AlarmManager. The
 * helpers do three things: find views by id across the whole decor view, open whatever activity a
 * tap started (in start order), and read the ReminderInfo each alarm's PendingIntent carries under
 * remind_obj. A typical test sets a reminder with a bell or button, checks the stored row and the
 * alarm's trigger time, then cancels it and checks both are gone. Alarm tests fire alarms through
 * the shadow and idle the main looper so the receiver's work and the list updates run before the
 * asserts.
 */
package com.norneria.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norneria.ADActivity;
import com.norneria.MainTabActivity;
import com.norneria.MyReminderActivity;
import com.norneria.R;
import com.norneria.StartApp;
import com.norneria.TabShadows;
import com.norneria.UserSearchActivity;
import com.norneria.VideoPlayerActivity;
import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.database.RemindDao;
import com.norneria.model.ChannelProgram;
import com.norneria.model.ProgramInfo;
import com.norneria.model.ProgramSchedule;
import com.norneria.model.ReminderInfo;
import com.norneria.tools.ItemListAdapter;
import com.norneria.tools.TimeUtils;
import com.norneria.tvguide.TVGuide_Content_ProgramListActivity;
import com.norneria.tvguide.TVGuide_TelePlayActivity;
import com.norneria.tvguide.TVGuide_VarietyShowActivity;
import com.norneria.tvmeadguide.ProgramDetailActivity;
import com.norneria.tvmeadguide.WeekTVGuideActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

/**
 * Reminders as a user meets them: the programme page (job 14), the parade row and its bell (25),
 * the bells of the week guide (13) and of search results (18), My reminders (26) and the alarm with
 * its notification, list update, boot re-arm and start-up check (27). Rows are the content
 * replacement's programmes of the current week.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class ReminderTest {

	// Application context shared by the store, the alarm service and the broadcasts sent in tests.
	Context app = RuntimeEnvironment.getApplication();
	AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	// Opened in start after StartApp.content(), one per test.
	RemindDao store;

	@Before
	public void start() throws Exception {
		StartApp.content();
		store = new RemindDao(app);
	}

	/** Programme parade tab of a newly started MainTabActivity, once its channel rows are drawn. */
	static View parade() throws InterruptedException {
		// Each call builds a new MainTabActivity, so calling it again, as after a restart, draws
		// rows from what is stored.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.programparade)).performClick();
		View root = main.getWindow().getDecorView();
		// More than two bells means at least three rows are drawn; tests tap rows 0 to 2.
		StartApp.waitFor("channel rows", () -> views(root, R.id.rbReminder).size() > 2);
		return root;
	}

	// Depth-first walk that collects every view with the id in drawing order, so index n is the
	// nth attached row's view.
	static List<View> views(View view, int id) {
		List<View> found = new ArrayList<>();
		if (view.getId() == id) {
			found.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(views(((ViewGroup) view).getChildAt(i), id));
		}
		return found;
	}

	static void tap(View root, int id, int row) {
		views(root, id).get(row).performClick();
	}

	static Intent started(Class<?> type) {
		// Pops the next started activity and asserts its class, so calls must follow the order in
		// which the app started activities.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static <T extends Activity> T open(Class<T> type) {
		// Built with the exact intent the app sent, so the screen gets the same extras.
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	static int background(View view) {
		// The drawable resource the background was inflated from; lit and unlit bells differ here
		// (btn_ytx versus btn_wtx).
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	List<ScheduledAlarm> armed() {
		return shadowOf(alarms).getScheduledAlarms();
	}

	static ReminderInfo reminded(ScheduledAlarm alarm) {
		return (ReminderInfo) shadowOf(alarm.operation).getSavedIntent().getSerializableExtra("remind_obj");
	}

	static long time(String date) {
		// Parses with the app's dateTimeFormat into epoch milliseconds, the unit of an alarm's
		// triggerAtTime.
		return TimeUtils.timeStrToLong(date, TimeUtils.dateTimeFormat);
	}

	static String text(Activity screen) {
		return StartApp.visibleText(screen.getWindow().getDecorView());
	}

	static ProgramDetailActivity programPage() throws InterruptedException {
		ProgramDetailActivity page = open(ProgramDetailActivity.class);
		TextView intro = page.findViewById(R.id.tvProgramIntro);
		// The page fills its intro after loading, so a non-empty intro marks the programme info as
		// shown.
		StartApp.waitFor("programme info", () -> intro.getText().length() > 0);
		return page;
	}

	@Test
	public void programPageShowsInfoTogglesReminderAndOpensEpisodesTopicAndLive() throws Exception {
		// Real time is used, so which programme is current or next depends on the hour.
		StartApp.wallClock();
		View parade = parade();
		// the first row whose next programme has a topic (which one that is depends on the hour)
		int row = -1;
		Intent next;
		ProgramInfo info;
		// Taps each row's next-programme side until one has details with a topic. Clearing first
		// lets peek see this tap's intent, and peek leaves it queued for programPage to open.
		do {
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			tap(parade, R.id.rightview, ++row);
			next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			info = (ProgramInfo) ((ApiResult) new JsonApi().getProgramDetails(next.getIntExtra("pid", 0),
					next.getIntExtra("sid", 0))).data;
		} while (info.getDetail() == null);
		int cid = next.getIntExtra("Cid", 0);
		String playTime = next.getStringExtra("PlayTime");
		ProgramDetailActivity page = programPage();
		assertTrue(text(page), text(page).contains(next.getStringExtra("pName")));
		assertTrue(text(page), text(page).contains(TimeUtils.cleanPunctuation(info.getSubtitle())));

		View remind = page.findViewById(R.id.btnRemind);
		remind.performClick();
		assertTrue(store.hasRemind(cid, playTime));
		// The alarm is set to the programme's start time exactly, in milliseconds.
		assertEquals(time(playTime), armed().get(0).triggerAtTime);
		assertEquals(R.drawable.btn_reminder_selector2, background(remind));
		remind.performClick();
		assertFalse(store.hasRemind(cid, playTime));
		assertTrue(armed().isEmpty());
		assertEquals("节目提醒已取消！", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.btnAllPlay).performClick();
		// The episode list receives the programme's pid under the key Cid.
		assertEquals(next.getIntExtra("pid", 0), started(TVGuide_Content_ProgramListActivity.class).getIntExtra("Cid", 0));
		page.findViewById(R.id.ivRecommod).performClick();
		// A getYear value of 2 leads to the teleplay topic screen; any other value leads to the
		// variety show screen.
		Class<?> topic = info.getDetail().getYear() == 2 ? TVGuide_TelePlayActivity.class : TVGuide_VarietyShowActivity.class;
		assertEquals(info.getDetail().getId(), started(topic).getIntExtra("Sid", 0));

		// the current programme is on air: 直播 instead of 提醒, and it plays the channel's live address
		tap(parade, R.id.leftview, row);
		ProgramDetailActivity onAir = programPage();
		StartApp.waitFor("live button", () -> onAir.findViewById(R.id.btnLiveUrl).isShown());
		assertFalse(onAir.findViewById(R.id.btnRemind).isShown());
		onAir.findViewById(R.id.btnLiveUrl).performClick();
		// Starting live playback goes through a confirm popup, whose button opens the player.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_confirm).performClick();
		// The player's path is the channel's live address as JsonApi returns it.
		assertEquals(((ApiResult) new JsonApi().getLiveUrl(cid)).data, started(VideoPlayerActivity.class).getStringExtra("path"));
	}

	/**
	 * The bells' screens open at today; their adapters, listeners and the week guide's handler read
	 * System.currentTimeMillis, which Robolectric's clock answers in the packages it instruments
	 * (the cases' instrumentedPackages). Set to 00:00 today, every programme of today is still to
	 * come, whatever the hour (the replacement's last slot of a day is 22:30).
	 */
	static void startOfToday() {
		// Midnight of today in the system zone; at 15:40 the clock moves back to 00:00 of the same
		// date, so every slot of today, up to 22:30, lies ahead.
		SystemClock.setCurrentTimeMillis(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	/** The first bell shown on the screen that the given start opens, once one is drawn. */
	static View bell(Callable<Activity> screen) throws Exception {
		// The callable runs on every call, so the second bell comes from a freshly opened screen
		// that reads the store.
		View root = screen.call().getWindow().getDecorView();
		StartApp.waitFor("a coming programme's bell", () -> views(root, R.id.cbReminder).stream().anyMatch(View::isShown));
		return views(root, R.id.cbReminder).stream().filter(View::isShown).findFirst().get();
	}

	/** A bell sets a reminder; on the screen opened again, the lit bell cancels it and its alarm. */
	void aLitBellCancelsOnItsFirstTap(Callable<Activity> screen) throws Exception {
		bell(screen).performClick();
		// Index 0 is the alarm this tap set; no other alarm is armed at this point.
		ReminderInfo set = reminded(armed().get(0));
		assertTrue(store.hasRemind(set.getProgramId(), set.getDate()));
		View lit = bell(screen);
		assertEquals(R.drawable.btn_ytx, background(lit));
		lit.performClick();
		// The cancel toast is the stored title followed by the fixed text.
		assertEquals(set.getTitle() + "已经取消提醒", ShadowToast.getTextOfLatestToast());
		assertFalse(store.hasRemind(set.getProgramId(), set.getDate()));
		assertTrue(armed().isEmpty());
	}

	@Test
	@Config(instrumentedPackages = { "com.norneria.adapter", "com.norneria.tvmeadguide" })
	public void weekGuideBellOfAChannelFromTheParade() throws Exception {
		startOfToday();
		View parade = parade();
		aLitBellCancelsOnItsFirstTap(() -> {
			// The channel area of row 0 opens that channel's week guide.
			tap(parade, R.id.channelLayout, 0);
			return open(WeekTVGuideActivity.class);
		});
	}

	/** Real text sizes, so that the result list can open at today's row (as in ProgramListTest). */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(instrumentedPackages = { "com.norneria.adapter", "com.norneria.tvmeadguide" })
	public void searchResultBell() throws Exception {
		startOfToday();
		aLitBellCancelsOnItsFirstTap(() -> {
			UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class).setup().get();
			((TextView) search.findViewById(R.id.actvSearch)).setText("青石");
			search.findViewById(R.id.ibSearch).performClick();
			return open(TVGuide_Content_ProgramListActivity.class);
		});
	}

	@Test
	public void paradeRowOpensWeekGuideAndDetailAndItsBellFollowsTheDatabase() throws Exception {
		StartApp.wallClock();
		// Channel type 1, first row; programme 0 is the one on air and programme 1 the next.
		ChannelProgram channel = (ChannelProgram) ((List) ((ApiResult) new JsonApi().getNowPrograms(1, "", "", 0, 15)).data).get(0);
		ProgramSchedule next = (ProgramSchedule) channel.getPrograms().get(1);
		View parade = parade();
		assertEquals(next.getWeekday(), ((TextView) views(parade, R.id.nextproname).get(0)).getText().toString());
		tap(parade, R.id.channelLayout, 0);
		assertEquals(channel.getChannelId(), started(WeekTVGuideActivity.class).getIntExtra("Cid", 0));
		tap(parade, R.id.rightview, 0);
		Intent detail = started(ProgramDetailActivity.class);
		// The next programme's getChannel value is passed as PlayTime and is the reminder's date
		// in the store.
		assertEquals(next.getChannel(), detail.getStringExtra("PlayTime"));
		assertEquals(channel.getChannelId(), detail.getIntExtra("Cid", 0));

		// The bell of row 0 is for the next programme, so it can be set.
		View bell = views(parade, R.id.rbReminder).get(0);
		bell.performClick();
		assertTrue(store.hasRemind(channel.getChannelId(), next.getChannel()));
		assertEquals(time(next.getChannel()), armed().get(0).triggerAtTime);
		assertEquals(R.drawable.btn_ytx, background(bell));

		// after a restart the lit bell removes the reminder, and its alarm, on the first tap
		bell = views(parade(), R.id.rbReminder).get(0);
		assertEquals(R.drawable.btn_ytx, background(bell));
		bell.performClick();
		assertFalse(store.hasRemind(channel.getChannelId(), next.getChannel()));
		assertTrue(armed().isEmpty());
		assertEquals(R.drawable.btn_wtx, background(bell));
	}

	@Test
	public void myRemindersListsPendingAndOutOfDateOpensThemAndDeletes() throws Exception {
		StartApp.wallClock();
		View parade = parade();
		// Row 0's bell sets a pending reminder for its next programme.
		tap(parade, R.id.rbReminder, 0);
		ReminderInfo pending = reminded(armed().get(0));
		// the current programme of the second row, as its alarm leaves it once fired: out of date
		tap(parade, R.id.leftview, 1);
		// Type 1 stores the on-air programme directly as out of date, the state a fired alarm
		// leaves behind.
		ReminderInfo outOfDate = stored(started(ProgramDetailActivity.class), 1);

		// The remind button in the tab layout opens My reminders.
		tap(parade, R.id.remind, 0);
		MyReminderActivity reminders = open(MyReminderActivity.class);
		View pendingList = reminders.findViewById(R.id.lvNeedRemindTV);
		View outOfDateList = reminders.findViewById(R.id.lvOutOfDate);
		// visibleText ends each line with a newline, hence the appended "\n".
		assertEquals(pending.getTitle() + "\n", StartApp.visibleText(views(pendingList, R.id.tvProgramName).get(0)));
		assertEquals(outOfDate.getTitle() + "\n", StartApp.visibleText(views(outOfDateList, R.id.tvProgramName).get(0)));

		// opened from the list, the page knows its reminder and its channel's live address
		tap(pendingList, R.id.center, 0);
		assertEquals(R.drawable.btn_reminder_selector2, background(programPage().findViewById(R.id.btnRemind)));
		tap(outOfDateList, R.id.center, 0);
		ProgramDetailActivity live = programPage();
		StartApp.waitFor("live button", () -> live.findViewById(R.id.btnLiveUrl).isShown());

		// The remove button deletes the store row and cancels its alarm before the list redraws.
		tap(pendingList, R.id.btnRemove, 0);
		assertFalse(store.hasRemind(pending.getProgramId(), pending.getDate()));
		assertTrue(armed().isEmpty());
		StartApp.waitFor("deleted row gone", () -> !text(reminders).contains(pending.getTitle()));
		assertTrue(text(reminders).contains(outOfDate.getTitle()));
	}

	/** The reminder that the programme page opened by this intent saves, stored with the given state. */
	ReminderInfo stored(Intent page, int type) {
		// Each extra goes to the setter the programme page uses (Cid into programId, pid into
		// channelId, ChannelName into airTime), so hasRemind(Cid, PlayTime) finds this row.
		ReminderInfo reminder = new ReminderInfo();
		reminder.setProgramId(page.getIntExtra("Cid", 0));
		reminder.setChannelId(page.getIntExtra("pid", 0));
		reminder.setTitle(page.getStringExtra("pName"));
		reminder.setDate(page.getStringExtra("PlayTime"));
		reminder.setAirTime(page.getStringExtra("ChannelName"));
		reminder.setRemark(page.getStringExtra("ChannelTitle"));
		reminder.setChannel(String.valueOf(page.getIntExtra("sid", 0)));
		reminder.setType(type);
		store.saveRemind(reminder);
		return reminder;
	}

	ScheduledAlarm alarmFor(ReminderInfo reminder, int type) {
		for (ScheduledAlarm alarm : armed()) {
			// An alarm is matched by programme id and type: type 0 fires at air time, and type 1
			// is the follow-up armed a day later.
			if (reminded(alarm).getProgramId() == reminder.getProgramId() && reminded(alarm).getType() == type) {
				return alarm;
			}
		}
		throw new AssertionError("no alarm for " + reminder.getTitle());
	}

	void fire(ScheduledAlarm alarm) {
		// fireAlarm sends the alarm's PendingIntent; idling the main looper lets the receiver, the
		// notification and the list update run.
		shadowOf(alarms).fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alarmNotifiesMovesTheReminderCleansUpAndIsReArmedAtBootAndCheckedAtStart() throws Exception {
		StartApp.wallClock();
		View parade = parade();
		List<ReminderInfo> set = new ArrayList<>();
		for (int row = 0; row < 2; row++) {
			tap(parade, R.id.rbReminder, row);
			set.add(reminded(armed().get(row)));
		}
		long at = time(set.get(0).getDate());
		// Rows 0 and 1 have next programmes starting at the same slot, so one time serves both.
		assertEquals(at, time(set.get(1).getDate()));

		// a reboot drops every alarm; BOOT_COMPLETED arms the pending ones again
		for (ScheduledAlarm alarm : armed()) {
			alarms.cancel(alarm.operation);
		}
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		StartApp.waitFor("re-armed", () -> armed().size() == 2);

		tap(parade, R.id.remind, 0);
		MyReminderActivity reminders = open(MyReminderActivity.class);
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int row = 0; row < 2; row++) {
			ReminderInfo due = set.get(row);
			// The type 0 firing notifies, sets the stored type to 1 and arms a type 1 alarm
			// 86,400,000 ms (24 × 3600 × 1000, kept in long) after the start time.
			fire(alarmFor(due, 0));
			assertEquals("'" + due.getTitle() + "'即将在" + due.getAirTime() + "播出！",
					shadowOf(notices).getAllNotifications().get(0).tickerText.toString());
			assertEquals(1, store.getRemind(due.getProgramId(), due.getDate()).getType());
			assertEquals(at + 24 * 3600 * 1000L, alarmFor(due, 1).triggerAtTime);
		}
		View outOfDateList = reminders.findViewById(R.id.lvOutOfDate);
		StartApp.waitFor("list update", () -> StartApp.visibleText(outOfDateList).contains(set.get(1).getTitle()));
		assertTrue(StartApp.visibleText(outOfDateList).contains(set.get(0).getTitle()));
		// With both reminders moved, the pending section is hidden.
		assertFalse(reminders.findViewById(R.id.layout_needremind).isShown());

		// a day later the second firing removes the fired reminder
		fire(alarmFor(set.get(0), 1));
		assertFalse(store.hasRemind(set.get(0).getProgramId(), set.get(0).getDate()));
		StartApp.waitFor("out-of-date row gone", () -> !StartApp.visibleText(outOfDateList).contains(set.get(0).getTitle()));

		// a reminder whose time passed while the phone was off is out of date at the next start
		tap(parade, R.id.leftview, 2);
		// Row 2's on-air programme is stored as pending (type 0) although its time has passed;
		// starting ADActivity runs the check that marks it type 1.
		ReminderInfo missed = stored(started(ProgramDetailActivity.class), 0);
		Robolectric.buildActivity(ADActivity.class).setup();
		StartApp.waitFor("start-up check", () -> store.getRemind(missed.getProgramId(), missed.getDate()).getType() == 1);
	}

	@Test
	public void aReminderThatFiresAfterTheOutOfDateListEmptiedIsShownThere() throws Exception {
		StartApp.wallClock();
		View parade = parade();
		tap(parade, R.id.rbReminder, 0);
		tap(parade, R.id.rbReminder, 1);
		ReminderInfo first = reminded(armed().get(0));
		ReminderInfo second = reminded(armed().get(1));
		tap(parade, R.id.remind, 0);
		View outOfDateList = open(MyReminderActivity.class).findViewById(R.id.lvOutOfDate);
		fire(alarmFor(first, 0));
		// The type 1 firing removes the only out-of-date reminder, so the list is empty and
		// hidden.
		fire(alarmFor(first, 1)); // the out-of-date list is empty again and hidden
		assertFalse(outOfDateList.isShown());

		fire(alarmFor(second, 0));
		// The second reminder's type 0 firing must still reach the hidden list and show it again.
		StartApp.waitFor("the moved reminder", () -> StartApp.visibleText(outOfDateList).contains(second.getTitle()));
	}

	/** A row drawn again for a channel that now has only its current programme shows no bell. */
	@Test
	public void paradeRowWithoutANextProgrammeHasNoBell() throws Exception {
		StartApp.wallClock();
		View parade = parade();
		// The first bell is visible while the row has a next programme.
		View list = views(parade, R.id.rbReminder).get(0);
		assertEquals(View.VISIBLE, list.getVisibility());
		while (!(list instanceof ListView)) {
			list = (View) list.getParent();
		}
		ItemListAdapter rows = (ItemListAdapter) ((HeaderViewListAdapter) ((ListView) list).getAdapter()).getWrappedAdapter();
		((ChannelProgram) rows.getItems().get(0)).getPrograms().remove(1);
		rows.notifyDataSetChanged();
		StartApp.waitFor("the first row's bell gone", () -> views(parade, R.id.rbReminder).get(0).getVisibility() != View.VISIBLE);
	}

	/** My reminders names the channel of a reminder whose channel has no logo. */
	@Test
	public void myRemindersNamesAChannelWithoutALogo() throws Exception {
		ReminderInfo reminder = new ReminderInfo();
		// No channel logo applies here; the channel name is set as the air time, and the list must
		// show that text.
		reminder.setProgramId(31);
		reminder.setChannelId(1);
		reminder.setTitle("整点新闻");
		reminder.setDate(LocalDate.now().plusDays(1) + " 08:30:00");
		reminder.setAirTime("北京电视台一套");
		store.saveRemind(reminder);
		MyReminderActivity reminders = Robolectric.buildActivity(MyReminderActivity.class).setup().get();
		assertTrue(text(reminders), text(reminders).contains("北京电视台一套"));
	}
}
