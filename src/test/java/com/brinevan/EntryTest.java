/*
 * Drives the entry screens (landing page, sign-up, consent, tutorial, login and Facebook sign-in)
 * and push registration through Robolectric, against the stub server that AppTest starts before
 * each test. Each test builds an activity, acts on its views, then takes the intent that activity
 * started and builds the next screen from it, so the chain is checked the way a member walks it.
 * Requests run in the background and answer on the main looper, so every wait goes through waitFor
 * or settle, which keep that looper running. Shared preferences carry the login state from screen
 * to screen, and clearing them stands for a new phone.
 */
package com.brinevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class EntryTest extends AppTest {

	/**
	 * Runs the landing page through its whole setup lifecycle with the same "flow" extra in every
	 * test, so each test starts from the same page state.
	 */
	private static FirstPage landing() {
		return Robolectric.buildActivity(FirstPage.class, new Intent().putExtra("flow", "stay")).setup().get();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sends a down, one midway move and an up at height 50, 20 ms apart; the caller's fromX and
	 * toX set the direction, e.g. 300 to 50 passes through 175 and ends to the left.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void theLandingPageTurnsItsSlidesAndShowsTermsAndPrivacy() throws Exception {
		final FirstPage first = landing();
		View slides = first.findViewById(R.id.imageSwitcher);
		// Each leftward swipe brings up the next slide's caption, and the rightward swipe below
		// goes back one, so the third check sees the first caption again.
		swipe(slides, 300, 50);
		assertEquals("Let your Opinion Matter", text(first, R.id.maintext));
		swipe(slides, 300, 50);
		assertEquals("Explore the Potential", text(first, R.id.maintext));
		swipe(slides, 50, 300);
		assertEquals("Let your Opinion Matter", text(first, R.id.maintext));
		// every five seconds the next slide comes
		waitFor(() -> text(first, R.id.maintext).equals("Explore the Potential"));

		// The terms and privacy links load into one shared WebView; back hides that view rather
		// than closing the page, which the isFinishing check confirms.
		WebView web = (WebView) first.findViewById(R.id.webView2);
		first.findViewById(R.id.terms).performClick();
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://app.example/terms-of-use/", shadowOf(web).getLastLoadedUrl());
		first.onBackPressed();
		assertEquals(View.GONE, web.getVisibility());
		assertFalse(first.isFinishing());
		first.findViewById(R.id.privacy).performClick();
		assertEquals("http://app.example/privacy-policy/", shadowOf(web).getLastLoadedUrl());

		// a closed landing page stops turning its slides
		FirstPage gone = Robolectric.buildActivity(FirstPage.class, new Intent().putExtra("flow", "stay")).setup().destroy().get();
		// The join waits at most two seconds, so a slide thread still running after destroy fails
		// the check below instead of hanging the test.
		gone.slides.join(2000);
		assertFalse(gone.slides.isAlive());
	}

	@Test
	public void theTutorialAsksForItsPicturesAgainFiveSecondsAfterAFailureWhileItIsOpen() throws Exception {
		// Every request gets a body that is not a list, so each tutorial fetch fails and the
		// request count shows each retry.
		AtomicInteger asked = everyReplyIs("not a list");
		ActivityController<Tutorial> tutorial = Robolectric.buildActivity(Tutorial.class).setup();
		waitFor(() -> asked.get() >= 1);
		// A second of real time passes with no retry, because the retry waits on the looper clock,
		// which idleFor then moves on by five seconds.
		settle();
		assertEquals(1, asked.get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> asked.get() == 2);
		// Once the tutorial is destroyed, another five seconds bring no third request, so the
		// count stays at 2.
		tutorial.destroy();
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		settle();
		assertEquals(2, asked.get());
	}

	/** A second of real time for answers to arrive, with the main looper kept running. */
	private static void settle() throws Exception {
		// Twenty rounds of 50 ms make about one second, with the looper run after each sleep so
		// late answers are handled.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aNewMemberAgreesAndTakesTheTutorialThenLogsInAgain() throws Exception {
		FirstPage first = landing();
		first.findViewById(R.id.signup).performClick();
		// getNextStartedActivity returns and removes the intent the landing page started, so
		// sign-up gets exactly what the landing page passed.
		final SignUp signUp = Robolectric.buildActivity(SignUp.class, shadowOf(first).getNextStartedActivity()).setup().get();
		// The values line up with the field ids below index by index, e.g. "hal" goes into the
		// username field.
		String[] form = { "hal", "Hal", "Hunt", "hal@mail.example", "5550100010", "hal123" };
		int[] ids = { R.id.signupusername, R.id.signupfirstname, R.id.signuplastname, R.id.signupemail, R.id.signupphone, R.id.signuppassword };
		for (int i = 0; i < ids.length; i++) {
			((EditText) signUp.findViewById(ids[i])).setText(form[i]);
		}
		signUp.findViewById(R.id.signupsubmit).performClick();
		// The sign-up request runs in the background; the page finishes only after the server has
		// answered.
		waitFor(() -> signUp.isFinishing());

		final Consent consent = Robolectric.buildActivity(Consent.class, shadowOf(signUp).getNextStartedActivity()).setup().get();
		// The username typed as "hal" comes back upper-cased, as the greeting and the
		// server.member("HAL") lookup show.
		assertEquals("WELCOME HAL", text(consent, R.id.headtext));
		consent.findViewById(R.id.accept).performClick();
		// peek leaves the intent in place, so getNextStartedActivity below still finds it.
		waitFor(() -> shadowOf(consent).peekNextStartedActivity() != null);
		assertTrue(server.member("HAL").consent);

		Intent next = shadowOf(consent).getNextStartedActivity();
		assertEquals(Tutorial.class.getName(), next.getComponent().getClassName());
		final Tutorial tutorial = Robolectric.buildActivity(Tutorial.class, next).setup().get();
		// The tutorial's pictures come from the stub server in the background, so the wait holds
		// until the large image has a drawable.
		waitFor(() -> ((ImageView) tutorial.findViewById(R.id.imagelarge)).getDrawable() != null);
		tutorial.findViewById(R.id.nextfirst).performClick();
		// The sound's length comes from the media info that AppTest gives ShadowMediaPlayer before
		// each test.
		assertTrue(tutorial.mp.isPlaying());
		assertEquals(View.VISIBLE, tutorial.findViewById(R.id.fourthstep).getVisibility());
		tutorial.findViewById(R.id.nextfour).performClick();
		assertEquals(View.VISIBLE, tutorial.findViewById(R.id.fifthstep).getVisibility());
		tutorial.findViewById(R.id.nextfifth).performClick();
		Intent main = shadowOf(tutorial).getNextStartedActivity();
		assertEquals(Invite.class.getName(), main.getComponent().getClassName());
		assertEquals("npdef", main.getStringExtra("path"));

		// the same account logs in again on a new phone
		RuntimeEnvironment.getApplication().getSharedPreferences("IDvalue", 0).edit().clear().commit();
		// With IDvalue cleared, no login state is left, so Login has to sign in against the server
		// from scratch.
		final Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.loginusername)).setText("hal");
		((EditText) login.findViewById(R.id.loginpassword)).setText("hal123");
		login.findViewById(R.id.loginsubmit).performClick();
		waitFor(() -> login.isFinishing());
		// Login stores the upper-cased username as MemberUsername and passes "npdef" as the path
		// to the main screen.
		assertEquals("HAL", prefs("IDvalue").getString("MemberUsername", ""));
		assertEquals("npdef", shadowOf(login).getNextStartedActivity().getStringExtra("path"));
	}

	@Test
	public void facebookSignInLogsAKnownMemberInAndSendsANewOneToSignUp() throws Exception {
		// The profile set here is what the Facebook button receives; AppTest resets it to null
		// after each test. The stub server maps fb1 to the member ANNA.
		SimpleFacebook.signIn(new Profile("fb1", "Anna", "Berg", "anna@mail.example", "01/01/1990"));
		final FirstPage first = landing();
		first.findViewById(R.id.facebook).performClick();
		waitFor(() -> first.isFinishing());
		Intent main = shadowOf(first).getNextStartedActivity();
		assertEquals(Invite.class.getName(), main.getComponent().getClassName());
		assertEquals("ANNA", prefs("IDvalue").getString("MemberUsername", ""));
		assertEquals("true", prefs("IDvalue").getString("logged", ""));
		// A Facebook login also sets GamePlay "game" to "Y", which unlocks the game on the main
		// screen.
		assertEquals("Y", prefs("GamePlay").getString("game", ""));

		// IDvalue is cleared so the unknown profile fb2 is tried while logged out.
		prefs("IDvalue").edit().clear().commit();
		SimpleFacebook.signIn(new Profile("fb2", "Ivy", "Jones", "ivy@mail.example", "02/02/1992"));
		final FirstPage again = landing();
		again.findViewById(R.id.facebook).performClick();
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		Intent signUp = shadowOf(again).getNextStartedActivity();
		assertEquals(SignUp.class.getName(), signUp.getComponent().getClassName());
		// An unknown profile goes to sign-up and carries its Facebook id and email with it, marked
		// by "comefrom" set to "fb".
		assertEquals("fb", signUp.getStringExtra("comefrom"));
		assertEquals("fb2", signUp.getStringExtra("fbid"));
		assertEquals("ivy@mail.example", signUp.getStringExtra("email"));
	}

	@Test
	public void withNobodySignedInToFacebookTheLoginFailsQuietly() throws Exception {
		FirstPage first = landing();
		first.findViewById(R.id.facebook).performClick();
		// This test sets no profile, so the button finds none; idle runs the pending main-looper
		// work before the checks that nothing started and the page stays open.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(first).getNextStartedActivity());
		assertFalse(first.isFinishing());
	}

	@Test
	public void theDeviceRegistersAndTheNextStartTellsTheServer() throws Exception {
		// the main screen registers a device that has no registration id yet
		loggedIn("ANNA");
		// loggedIn supplies the member, and with no registration id stored, opening the main
		// screen starts the registration service.
		Robolectric.buildActivity(Invite.class, new Intent().putExtra("path", "npdef")).setup();
		Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTRATION", registration.getAction());
		// deliver hands the registration intent to GCMIntentService, which stores the id under
		// RegistrationId, the same id GCMRegistrar reports.
		deliver(registration);
		final String regid = prefs("RegistrationId").getString("regid", "");
		assertEquals(GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()), regid);
		assertFalse(regid.isEmpty());

		// The next landing page sends the stored id to the server, and the wait polls the server's
		// device list until the id shows up.
		landing();
		waitFor(() -> server.devices.contains(regid));
	}
}
