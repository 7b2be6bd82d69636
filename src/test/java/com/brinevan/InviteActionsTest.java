/*
 * Runs the main screen's contact actions against the stub server: a tap sends a Yup, a long press
 * offers a message, block, remove or SOS, plus adding by username or phone, friend requests,
 * broadcasts, promotion and service tiles, and the game overlay. Contacts are stored in IDvalue as
 * "##"-joined parallel lists, so most checks read those strings back after an action. Server
 * replies come back on the main looper, so each check waits with waitFor, answered or toastAfter,
 * and pushes are read from what the stub server recorded. Members can only receive pushes once
 * reachable has given them a registration id.
 */
package com.brinevan;

import static com.brinevan.InviteTest.longPress;
import static com.brinevan.InviteTest.menu;
import static com.brinevan.InviteTest.started;
import static com.brinevan.InviteTest.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer.Push;

public class InviteActionsTest extends AppTest {

	/**
	 * Looks up the tile's position in the usernames that InviteTest.tiles lists and clicks the
	 * grid item there with a fresh view for that row.
	 */
	private static void tap(Invite invite, String user) {
		GridView grid = (GridView) invite.findViewById(R.id.gridview);
		int position = tiles(invite).indexOf(user);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
	}

	/**
	 * The dialog Robolectric saw shown last; dialogText and press both act on it.
	 */
	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button of the latest dialog; its listener runs on the main looper. */
	private static void press(int which) {
		dialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the message of the latest dialog, which holds the server's answer after a wait.
	 */
	private static String dialogText() {
		return shadowOf(dialog()).getMessage().toString();
	}

	/** Waits for the answer after the "Please Wait..." dialog. */
	private static void answered() throws Exception {
		// Returns once the "Please Wait..." dialog has closed or its message has changed into the
		// answer.
		waitFor(() -> !dialog().isShowing() || !dialogText().equals("Please Wait..."));
	}


	/**
	 * Each member named gets a registration id on the stub server, e.g. "reg-BEN", so pushes can
	 * reach them; members left out, such as CARA here, cannot be sent a Yup.
	 */
	private void reachable(String... members) {
		for (String m : members) {
			server.member(m).regid = "reg-" + m;
		}
	}

	@Test
	public void tappingAContactSendsAYupWithEachReplyShownAsTheAppShowsIt() throws Exception {
		loggedIn("ANNA");
		// Entries come in fives (username, name, type, read, favourite); GHOST has no account on
		// the stub server.
		contacts("BEN", "Ben Cole", "N", "N", "N", "CARA", "Cara Dunn", "N", "Y", "N", "DAN", "Dan Eades", "N", "Y", "N",
				"GHOST", "Gone", "N", "Y", "N");
		reachable("BEN", "DAN");
		// DAN blocks ANNA on the server, so her Yup to him is refused.
		server.member("DAN").blocked.add("ANNA");
		final Invite invite = invite();

		// the tap's later animation steps start no threads of their own
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		// Any thread named "pool-" that did not exist before the tap fails the check below.
		tap(invite, "BEN");
		waitFor(() -> "Yup! Sent to BEN".equals(ShadowToast.getTextOfLatestToast()));
		for (Thread added : Thread.getAllStackTraces().keySet()) {
			assertTrue(added.getName(), before.contains(added) || !added.getName().startsWith("pool-"));
		}
		// The push carries "Yup! from ~" plus the sender and goes to BEN's registration id.
		Push push = server.pushesTo("BEN").get(0);
		assertEquals("Yup! from ~ANNA", push.price);
		assertEquals("nothing", push.url);
		assertEquals("reg-BEN", push.regid);
		// BEN comes first in the stored lists, so his read flag is the first entry of "read" and
		// turns to Y after the send.
		assertTrue(prefs("IDvalue").getString("read", "").startsWith("Y##"));

		// CARA has no registration id, so the send ends in a toast instead of a push.
		assertEquals("User may not be active at this time", toastAfter(() -> tap(invite, "CARA")));

		tap(invite, "DAN");
		answered();
		assertEquals("You cannot send Yup! to DAN", dialogText());
		assertTrue(server.pushesTo("DAN").isEmpty());

		tap(invite, "GHOST");
		answered();
		assertEquals("GHOST has deleted his account.", dialogText());
		// Confirming the dialog drops GHOST from the stored contact lists.
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(prefs("IDvalue").getString("users", "").contains("GHOST"));
	}

	@Test
	public void aLongPressSendsAChosenMessageBlocksRemovesOrOpensSos() throws Exception {
		loggedIn("ANNA");
		// The stored custom message becomes the first row of the list shown on a long press.
		prefs("IDvalue").edit().putString("custommsg", "ON MY WAY##").commit();
		contacts("BEN", "Ben Cole", "N", "Y", "N", "CARA", "Cara Dunn", "N", "Y", "N", "DAN", "Dan Eades", "N", "Y", "N");
		// BEN and DAN start as SOS contacts, so blocking DAN has to remove him from sosthem as
		// well.
		prefs("SosUsers").edit().putString("sosthem", "DAN##BEN##").commit();
		reachable("BEN");
		final Invite invite = invite();

		longPress(invite, "BEN");
		final View message = ((ViewGroup) invite.findViewById(R.id.questionslist)).getChildAt(0);
		assertEquals("Yup! Sent to BEN", toastAfter(() -> message.performClick()));
		// The chosen message is sent with " ~" and the sender appended.
		assertEquals("ON MY WAY ~ANNA", server.pushesTo("BEN").get(0).price);

		longPress(invite, "DAN");
		invite.findViewById(R.id.blockuser).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		// The block reaches the server first; after the answer, DAN has gone from both users and
		// sosthem.
		waitFor(() -> server.member("ANNA").blocked.contains("DAN"));
		answered();
		assertEquals("BEN##CARA##", prefs("IDvalue").getString("users", ""));
		assertEquals("BEN##", prefs("SosUsers").getString("sosthem", ""));

		longPress(invite, "CARA");
		invite.findViewById(R.id.removeuser).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		// Removing a contact changes the stored list without waiting on the server.
		assertEquals("BEN##", prefs("IDvalue").getString("users", ""));

		longPress(invite, "BEN");
		invite.findViewById(R.id.sos).performClick();
		Intent sos = shadowOf(invite).getNextStartedActivity();
		assertEquals(SosScreen.class.getName(), sos.getComponent().getClassName());
		assertEquals("BEN", sos.getStringExtra("presseduser"));
		assertEquals("location", sos.getStringExtra("what"));
		assertEquals("SOS ~ANNA", sos.getStringExtra("message"));
	}

	@Test
	public void addingAContactByUsername() throws Exception {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		Invite invite = invite();
		invite.findViewById(R.id.addtile).performClick();
		EditText add = (EditText) invite.findViewById(R.id.addusername);
		assertEquals(View.VISIBLE, add.getVisibility());
		// An empty field is refused with a dialog before anything is sent.
		add.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Please Enter Username", dialogText());

		add.setText("cara");
		add.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The lower-case name is added as CARA, with her full name taken from the server.
		waitFor(() -> tiles(invite).contains("CARA"));
		assertEquals("CARA has been added to your contact list", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs("IDvalue").getString("names", "").contains("Cara Dunn##"));

		add.setText("nobody");
		add.onEditorAction(EditorInfo.IME_ACTION_DONE);
		answered();
		assertEquals("User does not exist", dialogText());

		// Adding yourself and adding someone already listed are refused at once, with no wait on
		// the server.
		add.setText("anna");
		add.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Opps..!! You can't add yourself to the list. ", dialogText());

		add.setText("cara");
		add.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("User already added in your contact list", dialogText());
	}

	@Test
	public void friendRequestsAreAddedDeletedBlockedOrHidden() throws Exception {
		loggedIn("ANNA");
		contacts("DAN", "Dan Eades", "N", "Y", "N");
		// adduser "true" shows the request overlay, and pushfrom lists the two members whose
		// requests make its rows.
		prefs("IDvalue").edit().putString("adduser", "true").commit();
		prefs("SosUsers").edit().putString("sosthem", "DAN##BEN##").commit();
		prefs("push").edit().putString("pushfrom", "CARA##BEN##").commit();
		Invite invite = invite();
		ViewGroup requests = (ViewGroup) invite.findViewById(R.id.yupperlist);
		assertEquals(View.VISIBLE, invite.findViewById(R.id.addyupper).getVisibility());
		// The DAN long press below makes him the last long-pressed contact, so he keeps his SOS
		// place when BEN's request is blocked.
		assertEquals(2, requests.getChildCount());
		// the last long-pressed contact keeps its SOS place when a request is blocked
		longPress(invite, "DAN");

		// the second row's block button
		((ViewGroup) ((ViewGroup) requests.getChildAt(1)).getChildAt(1)).getChildAt(2).performClick();
		// Blocking the second row, BEN, records the block on the server, then drops BEN from
		// sosthem and from pushfrom.
		waitFor(() -> server.member("ANNA").blocked.contains("BEN"));
		answered();
		assertEquals("DAN##", prefs("SosUsers").getString("sosthem", ""));
		assertEquals("CARA##", prefs("push").getString("pushfrom", ""));

		// the remaining row's add button
		((ViewGroup) ((ViewGroup) requests.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
		// Adding the remaining requester makes her a tile and empties pushfrom.
		waitFor(() -> tiles(invite).contains("CARA"));
		assertEquals("", prefs("push").getString("pushfrom", ""));

		prefs("push").edit().putString("pushfrom", "BEN##").commit();
		// pushfromadd rebuilds the request rows from pushfrom; the row's second button drops the
		// request with no server call.
		invite.pushfromadd();
		((ViewGroup) ((ViewGroup) requests.getChildAt(0)).getChildAt(1)).getChildAt(1).performClick();
		assertEquals("", prefs("push").getString("pushfrom", ""));
		// With no requests left, the menu item only shows a toast.
		assertEquals("There are no requests so far..!", toastAfter(() -> menu(invite, R.id.action_add_yupper)));

		// nevershow turns the request overlay off by setting adduser to "false".
		invite.findViewById(R.id.nevershow).performClick();
		assertEquals("false", prefs("IDvalue").getString("adduser", ""));
	}

	@Test
	public void aBroadcastReachesEveryFriend() throws Exception {
		loggedIn("ANNA");
		// BEN has type N, CARA type C and DAILYNEWS type S; the broadcast reaches the first two
		// but not the service.
		contacts("BEN", "Ben Cole", "N", "Y", "N", "CARA", "Cara Dunn", "C", "Y", "N", "DAILYNEWS", "Daily News", "S", "Y", "N");
		reachable("BEN", "CARA");
		final Invite invite = invite();
		menu(invite, R.id.action_broadcast);
		assertEquals(View.VISIBLE, invite.findViewById(R.id.broadcastlayout).getVisibility());
		invite.findViewById(R.id.broadcastsend).performClick();
		// An empty broadcast is refused with a dialog before anything is sent.
		assertEquals("Please Enter Broadcast Message", dialogText());

		((EditText) invite.findViewById(R.id.broadcastedit)).setText("party at eight");
		assertEquals("Yup! Sent to all contacts", toastAfter(() -> invite.findViewById(R.id.broadcastsend).performClick()));
		assertEquals("party at eight ~ANNA", server.pushesTo("BEN").get(0).price);
		assertEquals("party at eight ~ANNA", server.pushesTo("CARA").get(0).price);
		assertTrue(server.pushesTo("DAILYNEWS").isEmpty());

		// With the server stopped, a broadcast ends in the time-out toast.
		server.stop();
		menu(invite, R.id.action_broadcast);
		assertEquals("Oops!! Request Timed Out", toastAfter(() -> invite.findViewById(R.id.broadcastsend).performClick()));
	}

	@Test
	public void searchingByPhoneAddsEachNewContactWithItsName() throws Exception {
		loggedIn("ANNA");
		contacts("DAN", "Dan Eades", "N", "Y", "N");
		Invite invite = invite();
		EditText phone = (EditText) invite.findViewById(R.id.phonesearchuseredit);
		// This number finds BEN; the field is cleared once he is added, and the tiles stay sorted,
		// so BEN comes before DAN.
		phone.setText("5550100002");
		phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitFor(() -> phone.getText().length() == 0);
		assertEquals(List.of("BEN", "DAN"), tiles(invite));
		phone.setText("5550100003");
		phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitFor(() -> phone.getText().length() == 0);
		// The names list ends in username order whatever order the contacts were added in.
		assertEquals("Ben Cole##Cara Dunn##Dan Eades##", prefs("IDvalue").getString("names", ""));

		server.stop();
		phone.setText("5550100004");
		assertEquals("Oops!! Request Timed Out", toastAfter(() -> phone.onEditorAction(EditorInfo.IME_ACTION_DONE)));
	}

	@Test
	public void promotionAndServiceTilesAndRemovingAService() throws Exception {
		loggedIn("ANNA");
		// COFFEECLUB and SUMMERSALE are P tiles and DAILYNEWS is an S tile that ANNA subscribes
		// to; ANNA gets a registration id so pushes can reach her own device.
		contacts("COFFEECLUB", "Coffee Club", "P", "N", "F", "SUMMERSALE", "Summer Sale", "P", "N", "F",
				"DAILYNEWS", "Daily News", "S", "Y", "N");
		reachable("ANNA");
		server.member("ANNA").subscriptions.add("DAILYNEWS");
		final Invite invite = invite();

		assertEquals("Yup! Sent to COFFEECLUB", toastAfter(() -> tap(invite, "COFFEECLUB")));
		// The promotion's message is joined to its name with "~" and pushed to ANNA herself.
		assertEquals("A free coffee on your next visit~COFFEECLUB", server.pushesTo("ANNA").get(0).price);

		// SUMMERSALE opens UrlHandlerPromo with its link and name instead of sending a push.
		tap(invite, "SUMMERSALE");
		waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
		Intent promo = shadowOf(invite).getNextStartedActivity();
		assertEquals(UrlHandlerPromo.class.getName(), promo.getComponent().getClassName());
		assertEquals("http://sale.example/summer", promo.getStringExtra("url"));
		assertEquals("SUMMERSALE", promo.getStringExtra("promo"));

		// The service tap pushes its link to ANNA, and the last push she received carries the news
		// url.
		assertEquals("Link sent, Please click on the notification.", toastAfter(() -> tap(invite, "DAILYNEWS")));
		List<Push> pushes = server.pushesTo("ANNA");
		assertEquals("http://news.example/today", pushes.get(pushes.size() - 1).url);

		longPress(invite, "DAILYNEWS");
		// A long press on a service shows the service remove layout rather than the contact
		// options.
		assertEquals(View.VISIBLE, invite.findViewById(R.id.longpressremove).getVisibility());
		invite.findViewById(R.id.removeservice).performClick();
		assertEquals("DAILYNEWS Removed Successfully",
				toastAfter(() -> press(AlertDialog.BUTTON_POSITIVE)));
		// Removing the service unsubscribes ANNA on the server and removes its tile.
		assertFalse(server.member("ANNA").subscriptions.contains("DAILYNEWS"));
		assertFalse(tiles(invite).contains("DAILYNEWS"));
	}

	@Test
	public void theGameOpensFromItsOverlayAndOnceAFacebookLogin() throws Exception {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		Invite invite = invite();
		menu(invite, R.id.game);
		// Without GamePlay "game" set to "Y", the game menu item only shows a toast.
		assertEquals("No game available.", ShadowToast.getTextOfLatestToast());

		prefs("GamePlay").edit().putString("game", "Y").commit();
		// The main screen is built again so that it reads the newly stored game flag.
		invite = invite();
		menu(invite, R.id.game);
		assertEquals(View.VISIBLE, invite.findViewById(R.id.popupbackgroundstart).getVisibility());
		// startgameprevious opens the splash with no Facebook profile set.
		invite.findViewById(R.id.startgameprevious).performClick();
		assertEquals(GameSplash.class.getName(), started(invite));

		SimpleFacebook.signIn(new Profile("fb1", "Anna", "Berg", "anna@mail.example", null));
		// Once a profile is present, the first startgame tap opens the splash and shows
		// startgameprevious; the second tap below starts nothing.
		invite.findViewById(R.id.startgame).performClick();
		assertEquals(GameSplash.class.getName(), started(invite));
		assertEquals(View.VISIBLE, invite.findViewById(R.id.startgameprevious).getVisibility());
		invite.findViewById(R.id.startgame).performClick();
		assertEquals(null, shadowOf(invite).getNextStartedActivity());
	}
}
