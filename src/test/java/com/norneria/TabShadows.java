/*
 * Robolectric shadows that give TabHost, TabSpec, TabActivity and ActivityGroup back their real
 * Android code, and that replace how LocalActivityManager starts activities with a build through
 * Robolectric. The four empty classes declare no @Implementation methods, so the real code of
 * their classes runs. HostedActivities keeps one activity per tab id and the id started last, and
 * getCurrentActivity and getActivity read both back.
 */
package com.norneria;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's part for MainTabActivity under Robolectric: its own tab shadows fake TabHost and
 * never start the tab activities, so these let the real TabHost run and start each tab's
 * activity (as LocalActivityManager does on a device) through Robolectric, with the tab host as
 * its parent. Use with @Config(shadows = {...}) of all five.
 */
public class TabShadows {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(LocalActivityManager.class)
	public static class HostedActivities {
		@RealObject
		LocalActivityManager real;
		/**
		 * Kept per LocalActivityManager. The activity built for an id is reused each time that id
		 * starts again, so a tab keeps its state when it is shown again.
		 */
		Map<String, Activity> started = new HashMap<>();
		/**
		 * Null until the first startActivity, and until then getCurrentActivity returns null.
		 */
		String current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			Activity activity = started.get(id);
			if (activity == null) {
				// mParent is the private field of LocalActivityManager holding the activity that
				// hosts the tabs, so it is read by reflection.
				Activity parent = ReflectionHelpers.getField(real, "mParent");
				@SuppressWarnings("unchecked")
				Class<? extends Activity> type = (Class<? extends Activity>) Class
						.forName(intent.getComponent().getClassName());
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
				// The parent is set on both the Activity field and its shadow before create runs,
				// so the tab activity already has its host during onCreate.
				ReflectionHelpers.setField(Activity.class, controller.get(), "mParent", parent);
				Shadows.shadowOf(controller.get()).setParent(parent);
				// There is no visible() step as setup() would add; the window returned below is
				// what the tab host shows.
				controller.create().start().postCreate(null).resume();
				activity = controller.get();
				started.put(id, activity);
			}
			// Starting an id that was already started only switches current, and the new intent is
			// ignored.
			current = id;
			return activity.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : started.get(current);
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.get(id);
		}
	}
}
