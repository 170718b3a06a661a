/*
 * Shared start-up for the Robolectric tests, plus a start test that can be run on its own.
 * content() keeps one ContentServer in a static field and points the tvkong.baseUrl system
 * property at it. content(String) and replying() move that property to other servers, and
 * content(), or closing replying(), moves it back. launch() finds the launcher activity from the
 * manifest and starts it. For a fixed time it then idles the main looper and starts each activity
 * the current one asks for. waitFor() and visibleText() provide the polling and the text reading
 * that the other tests build their checks on.
 */
package com.norneria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.content.ContentServer;
import stub.tvbox.TvBox;

/**
 * The start (README): the stubs come up, the manifest's MAIN/LAUNCHER activity starts under
 * Robolectric, its timers and tasks run and the activities it starts are followed; the screen it
 * reaches is saved as target/start-screen.png and its visible text printed. Not one of the tests:
 * run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class StartApp {

	// Null until content() first runs; once it is set, content() reuses this server instead of
	// starting another.
	static ContentServer content;

	@Test
	public void start() throws Exception {
		Activity screen;
		// The TvBox is closed as soon as launch returns, before the screen is drawn and saved.
		try (TvBox box = TvBox.start("1234")) {
			screen = launch(8000);
		}
		// FileOutputStream does not create directories, so target/ must already exist.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			draw(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + screen.getClass().getName() + " -> target/start-screen.png");
		System.out.println(visibleText(screen.getWindow().getDecorView()));
	}

	/** Starts the stubs and the launcher, and follows the started activities for the given time. */
	public static Activity launch(long millis) throws Exception {
		wallClock();
		content();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// The package restriction keeps the query to this app's own activities. The first match is
		// taken, and get(0) throws if the manifest declares no launcher activity.
		main.setClassName(main.getPackage(), found.get(0).activityInfo.name);
		Activity current = start(main);
		// The loop always runs for the whole time, even after the screen stops changing. A started
		// intent without a component is not followed.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				current = start(next);
			}
			// The 50 ms pause lets the app's background threads make progress between idles.
			Thread.sleep(50);
		}
		// A last idle runs what the final round left on the looper.
		shadowOf(Looper.getMainLooper()).idle();
		return current;
	}

	/** The content replacement, started once on a free port, with the app pointed at it. */
	public static ContentServer content() throws IOException {
		if (content == null) {
			content = ContentServer.start(0);
		}
		// The property is set on every call, not only on the first, which undoes content(String)
		// and replying().
		System.setProperty("tvkong.baseUrl", content.baseUrl());
		return content;
	}

	/** A content replacement of its own, from another data file, with the app pointed at it; content() points it back. */
	public static ContentServer content(String dataFile) throws IOException {
		// Cleared in finally even if start throws, so the property is set only around this one
		// start.
		System.setProperty("tvkong.contentData", dataFile);
		try {
			ContentServer server = ContentServer.start(0);
			// Unlike content(), this does not store the server, so the caller must stop it.
			System.setProperty("tvkong.baseUrl", server.baseUrl());
			return server;
		} finally {
			System.clearProperty("tvkong.contentData");
		}
	}

	/** Idles the main looper until the app's own threads and tasks have brought what is waited for. */
	public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		// The deadline is five seconds of wall time. fail() throws, so the loop ends either when
		// the condition holds or with an AssertionError. The condition is checked after each idle,
		// so one that already holds costs exactly one idle.
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
	}

	/** Robolectric's clock starts at 1970 (Time.setToNow); a device's shows the wall clock. */
	public static void wallClock() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The activity class is the one named by the intent's component; an unknown name throws
		// ClassNotFoundException out of launch.
		Class<? extends Activity> type = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Bitmap draw(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// The size of the decor view is used as it stands; a view with zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The text of every shown TextView, one per line. */
	public static String visibleText(View view) {
		StringBuilder text = new StringBuilder();
		// isShown skips TextViews under a hidden parent, but the recursion still walks hidden
		// groups. A view's own text comes before its children's, so lines follow the order of the
		// view tree.
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(visibleText(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	/** Points the app at a server that answers every request with the given JSON; closing it points the app back at the content replacement. */
	public static AutoCloseable replying(String json) throws IOException {
		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			// The content length is the UTF-8 byte count, not the character count, so Chinese text
			// in the JSON is sent whole.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("tvkong.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
		// Closing also starts the shared server if it has not started yet, because content()
		// creates it on demand.
		return () -> {
			server.stop(0);
			content();
		};
	}
}
