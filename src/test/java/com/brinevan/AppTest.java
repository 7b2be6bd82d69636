package com.brinevan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.sromku.simple.fb.SimpleFacebook;

import com.sun.net.httpserver.HttpServer;

import stubserver.StubServer;

/** The app against the stub server started in the test, as a member would use it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		System.setProperty("server.url", server.url());
		// The host's media info for the app's sounds, as a device would have it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("server.url");
		// The Facebook sign-in is static, so it is cleared or one test's profile would carry into
		// the next.
		SimpleFacebook.signIn(null);
	}

	/** Points the app at a server that gives every request the same reply; counts the requests. */
	protected static AtomicInteger everyReplyIs(String body) throws Exception {
		AtomicInteger asked = new AtomicInteger();
		// Port 0 lets the system pick a free port, read back on the next lines.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", ex -> {
			asked.incrementAndGet();
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells the JDK HTTP server that no body follows; 0 would select
			// chunked encoding, so an empty reply must use -1.
			ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		other.start();
		// Overrides the stub server's URL for the rest of the test. Every path reaches the "/"
		// context, so "/YUP" is answered like any other path; stopServer clears the property.
		System.setProperty("server.url", "http://127.0.0.1:" + other.getAddress().getPort() + "/YUP");
		return asked;
	}

	/** Hands an intent to GCMIntentService as the push host does, and waits until it is handled. */
	protected static void deliver(Intent intent) throws Exception {
		final GCMIntentService service = Robolectric.buildIntentService(GCMIntentService.class, intent).create().startCommand(0, 1).get();
		// startCommand was given start id 1. The service is done once it stops itself, or stops
		// with that id.
		waitFor(() -> shadowOf(service).isStoppedBySelf() || shadowOf(service).getStopSelfId() == 1);
	}

	protected static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Logs a member in as the app's own sign-in leaves them. */
	protected static void loggedIn(String member) {
		prefs("IDvalue").edit().putString("MemberUsername", member).putString("logged", "true").commit();
	}

	/** Hands the stub server's recorded push to the app, as the push host would. */
	protected static void receive(StubServer.Push push) throws Exception {
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("price", push.price).putExtra("url", push.url)
				.putExtra("lati", push.lati).putExtra("longi", push.longi));
	}

	/** The toast that the action brings, once its background work is done. */
	protected static String toastAfter(Runnable action) throws Exception {
		// Cleared first so that a toast from earlier cannot end the wait.
		ShadowToast.reset();
		action.run();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The visible views under root that show the text. */
	protected static java.util.List<View> withText(View root, String text) {
		java.util.List<View> found = new java.util.ArrayList<View>();
		// A hidden view hides its whole subtree, so its children are not searched.
		if (root.getVisibility() != View.VISIBLE) {
			return found;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
			}
		}
		return found;
	}

	/** A member with stored contacts: each entry is username, name, type, read, favourite. */
	protected static void contacts(String... entries) {
		String[] lists = { "", "", "", "", "" };
		for (int i = 0; i < entries.length; i++) {
			// Entries are dealt round-robin into five lists. ("BEN","Ben Cole","N","Y","N") gives
			// users "BEN##", names "Ben Cole##", and so on. A count that is not a multiple of five
			// leaves the lists uneven.
			lists[i % 5] += entries[i] + "##";
		}
		prefs("IDvalue").edit().putString("users", lists[0]).putString("names", lists[1]).putString("type", lists[2])
				.putString("read", lists[3]).putString("favourite", lists[4]).putString("promote", "true")
				.putString("contact", "true").commit();
	}

	/** The main screen as a logged-in member opens it. */
	protected static Invite invite() {
		return Robolectric.buildActivity(Invite.class, new Intent().putExtra("path", "npdef")).setup().get();
	}

	/** Runs the main looper until the condition holds: background work answers there. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 15 s. The main looper is idled before each check so that replies posted
		// there get handled; the 10 ms sleep leaves time for background threads.
		long deadline = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}
}
