/*
 * Feeds pushes to the app and checks what they leave behind: the comma-separated lists in
 * pushinfo, the posted notifications and where a tap on them leads, and the inbox screen's replies
 * and removals. A push is either one the stub server recorded after an endpoint call or one built
 * directly. Received pushes are kept as parallel comma lists, so one index picks a push's sender,
 * type, text, time and coordinates together. The helpers read the newest notification and the
 * newest push for ANNA, so each check depends on what was received last.
 */
package com.brinevan;

import static com.brinevan.InviteTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer.Push;

public class NotifyTest extends AppTest {

	private static List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Returns every notification posted so far in the test; tests cancel them all when they
		// need a fresh first entry.
		return shadowOf(nm).getAllNotifications();
	}

	/** What a tap on the newest notification opens. */
	private static Intent opens() {
		List<Notification> all = notifications();
		// Reads the intent saved in the newest notification's PendingIntent. It fails on an empty
		// list, so call it only after a notification has been posted.
		return shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
	}

	/** The newest push the server recorded for ANNA, handed to the app. */
	private Push receiveLatest() throws Exception {
		List<Push> pushes = server.pushesTo("ANNA");
		// Takes the last push the server recorded for ANNA, and throws if none was recorded.
		Push push = pushes.get(pushes.size() - 1);
		receive(push);
		return push;
	}

	private NotifyInfo inbox() {
		// Builds the inbox for every sender, with the same "all" extra the main screen's message
		// tile passes.
		return Robolectric.buildActivity(NotifyInfo.class, new Intent().putExtra("user", "all")).setup().get();
	}

	private static void click(View root, String text) {
		// Clicks the first view whose text matches, and throws if none does.
		withText(root, text).get(0).performClick();
	}

	@Test
	public void aYupFromAContactIsStoredMarkedAndNotifiedWithTheChosenSound() throws Exception {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		prefs("Settings").edit().putString("voice", "sound1").commit();
		// ANNA gets a registration id on the server before the call that records the push for her.
		server.member("ANNA").regid = "reg-ANNA";
		server.answer("simplepush.php", Map.of("uname", "ANNA", "member", "BEN", "messg", "Yup! from ~BEN", "from", "simple"));
		receiveLatest();

		// One received Yup adds BEN to pushcount, simple to type, and an N read mark for the
		// stored contact.
		assertEquals("BEN,", prefs("pushinfo").getString("pushcount", ""));
		assertEquals("simple,", prefs("pushinfo").getString("type", ""));
		assertEquals("N##", prefs("IDvalue").getString("read", ""));
		Notification shown = notifications().get(0);
		// The sound1 choice maps to the yup sound resource; after the switch to sound2 the next
		// notification uses yup_female.
		assertEquals("android.resource://com.brinevan/" + R.raw.yup, shown.sound.toString());
		assertEquals(NotifyInfo.class.getName(), opens().getComponent().getClassName());
		assertEquals("all", opens().getStringExtra("user"));

		prefs("Settings").edit().putString("voice", "sound2").commit();
		((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		receiveLatest();
		assertEquals("android.resource://com.brinevan/" + R.raw.yup_female, notifications().get(0).sound.toString());
	}

	@Test
	public void aLocationPushIsAnAlertWhoseLocationOpensOnTheMap() throws Exception {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		server.member("ANNA").regid = "reg-ANNA";
		server.answer("simplePushSOS.php", Map.of("uname", "ANNA", "member", "BEN", "messg", "SOS ~BEN", "from", "simple", "lati", "12.97", "longi", "77.59"));
		receiveLatest();
		// A push sent through the SOS endpoint is stored as LOCATION ALERT with type sos.
		assertEquals("LOCATION ALERT,", prefs("pushinfo").getString("recmsg", ""));
		assertEquals("sos,", prefs("pushinfo").getString("type", ""));

		NotifyInfo inbox = inbox();
		View tiles = inbox.findViewById(R.id.reclay);
		// The alert's inbox tile offers no SEND YUP. Its VIEW LOCATION button passes the sender
		// and the stored coordinates to MapMe as strings.
		assertTrue(withText(tiles, "SEND YUP").isEmpty());
		click(tiles, "VIEW LOCATION");
		Intent map = shadowOf(inbox).getNextStartedActivity();
		assertEquals(MapMe.class.getName(), map.getComponent().getClassName());
		assertEquals("BEN", map.getStringExtra("user"));
		assertEquals("12.97", map.getStringExtra("lati"));
		assertEquals("77.59", map.getStringExtra("longi"));
	}

	@Test
	public void pushesWithAMissingPartAreStillHandled() throws Exception {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		// a location alert without coordinates is dropped
		receive(new Push("reg-ANNA", "ANNA", "SOS ~BEN", "SOS", null, null));
		// Nothing is stored and nothing is posted for it.
		assertEquals("", prefs("pushinfo").getString("pushcount", ""));
		assertTrue(notifications().isEmpty());
		// nothing after the "~": a Yup with no sender, and a link with no service
		receive(new Push("reg-ANNA", "ANNA", "Yup! from ~", "nothing", null, null));
		// The empty sender leaves an empty name before the comma.
		assertEquals("Yup! from ,", prefs("pushinfo").getString("recmsg", ""));
		receive(new Push("reg-ANNA", "ANNA", "News~", "http://news.example/today", null, null));
		// The link push's notification opens with an empty username.
		assertEquals("", opens().getStringExtra("username"));
		// There are two notifications, one for the Yup and one for the link; the dropped alert
		// posted none.
		assertEquals(2, notifications().size());
	}

	@Test
	public void yupOfTheDayLinkAndStrangerPushes() throws Exception {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		server.member("ANNA").regid = "reg-ANNA";
		// The text YOD after the "~" makes a tap open YupOfDay.
		receive(new Push("reg-ANNA", "ANNA", "Vote on today's question~YOD", "YOD", null, null));
		assertEquals(YupOfDay.class.getName(), opens().getComponent().getClassName());

		server.answer("allserviceclick.php", Map.of("membername", "ANNA", "notiname", "DAILYNEWS", "notiregid", "", "notiplatform", "A", "types", "Simple"));
		// The service-click endpoint leaves a link push whose tap opens UrlHandlerPush with the
		// URL and the service name.
		receiveLatest();
		Intent page = opens();
		assertEquals(UrlHandlerPush.class.getName(), page.getComponent().getClassName());
		assertEquals("http://news.example/today", page.getStringExtra("url"));
		assertEquals("DAILYNEWS", page.getStringExtra("username"));

		// A Yup from CARA, who is not in ANNA's list, is recorded under push/pushfrom and adds no
		// user.
		server.answer("simplepush.php", Map.of("uname", "ANNA", "member", "CARA", "messg", "Yup! from ~CARA", "from", "simple"));
		receiveLatest();
		assertEquals("CARA##", prefs("push").getString("pushfrom", ""));
		assertEquals("BEN##", prefs("IDvalue").getString("users", ""));
	}

	@Test
	public void aPushToAMemberWithNoContactsLeavesTheMainScreenWorking() throws Exception {
		Login.storeMember(RuntimeEnvironment.getApplication(), "ANNA");
		// Both flags are preset as if loading had already finished, and a push from a sender who
		// is not a contact must leave users empty.
		prefs("IDvalue").edit().putString("promote", "true").putString("contact", "true").commit();
		receive(new Push("reg-ANNA", "ANNA", "Yup! from ~BEN", "nothing", null, null));
		assertEquals("", prefs("IDvalue").getString("users", ""));
		assertEquals(" No Contacts", invite().getActionBar().getSubtitle().toString());
	}

	@Test
	public void theInboxRepliesSendsCustomYupsAndLocationAndRemoves() throws Exception {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N", "COFFEECLUB", "Coffee Club", "P", "Y", "N");
		server.member("ANNA").regid = "reg-ANNA";
		server.member("BEN").regid = "reg-BEN";
		receive(new Push("reg-ANNA", "ANNA", "Free coffee today~COFFEECLUB", "nothing", null, null));
		receive(new Push("reg-ANNA", "ANNA", "Yup! from ~BEN", "nothing", null, null));
		// the two arrived a minute apart
		prefs("pushinfo").edit().putString("timer", "2026.12.12 at 10:00:00,2026.12.12 at 10:01:00,").commit();
		final NotifyInfo inbox = inbox();
		// The subtitle counts the two stored pushes.
		assertEquals(" Yup : 2", inbox.getActionBar().getSubtitle().toString());
		View tiles = inbox.findViewById(R.id.reclay);
		// newest first: BEN, then the promotion without a custom reply
		assertEquals(2, withText(tiles, "SEND YUP").size());
		// Only one of the two tiles offers a custom reply.
		assertEquals(1, withText(tiles, "SEND CUSTOM YUP").size());

		withText(tiles, "SEND YUP").get(0).performClick();
		waitFor(() -> "Yup! Sent to BEN".equals(ShadowToast.getTextOfLatestToast()));
		// Replying to BEN sends "Yup! from ~ANNA", the same tilde form the app splits on when a
		// push arrives.
		assertEquals("Yup! from ~ANNA", server.pushesTo("BEN").get(0).price);

		ShadowToast.reset();
		withText(tiles, "SEND YUP").get(1).performClick();
		waitFor(() -> "Yup! Sent to COFFEECLUB".equals(ShadowToast.getTextOfLatestToast()));

		// The typed reply is saved upper-cased into custommsg. Picking it from the list then sends
		// it followed by " ~ANNA".
		click(tiles, "SEND CUSTOM YUP");
		assertEquals(View.VISIBLE, inbox.findViewById(R.id.longpressnotify).getVisibility());
		((EditText) inbox.findViewById(R.id.custmyupedit)).setText("be right there");
		inbox.findViewById(R.id.sendcustmyup).performClick();
		assertEquals("BE RIGHT THERE##", prefs("IDvalue").getString("custommsg", ""));
		ShadowToast.reset();
		click(inbox.findViewById(R.id.questionslistnotify), "BE RIGHT THERE");
		// The test waits for any toast as the sign that the send has reported back.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("BE RIGHT THERE ~ANNA", server.pushesTo("BEN").get(1).price);

		inbox.findViewById(R.id.sendlocation).performClick();
		// The location button hands BEN to SosScreen with "what" set to location.
		Intent sos = shadowOf(inbox).getNextStartedActivity();
		assertEquals(SosScreen.class.getName(), sos.getComponent().getClassName());
		assertEquals("BEN", sos.getStringExtra("presseduser"));
		assertEquals("location", sos.getStringExtra("what"));

		withText(tiles, "REMOVE").get(0).performClick();
		// REMOVE on the first tile drops BEN's entry, leaves COFFEECLUB, and closes the inbox.
		assertEquals("COFFEECLUB,", prefs("pushinfo").getString("pushcount", ""));
		assertTrue(inbox.isFinishing());

		// removing from one sender's list keeps the others' entries in step
		receive(new Push("reg-ANNA", "ANNA", "SOS ~BEN", "SOS", "12.97", "77.59"));
		receive(new Push("reg-ANNA", "ANNA", "Yup! from ~BEN", "nothing", null, null));
		// One time per stored push: COFFEECLUB, then the alert, then the Yup.
		prefs("pushinfo").edit().putString("timer", "2026.12.12 at 10:00:00,2026.12.12 at 10:02:00,2026.12.12 at 10:03:00,").commit();
		NotifyInfo bens = Robolectric.buildActivity(NotifyInfo.class, new Intent().putExtra("user", "BEN")).setup().get();
		// In BEN's own list the first REMOVE hits his newest push, the Yup at index 2 of the full
		// lists. Afterwards pushcount, type and lati still line up, with 0 as COFFEECLUB's
		// latitude and 12.97 kept for the alert.
		withText(bens.findViewById(R.id.reclay), "REMOVE").get(0).performClick();
		assertEquals("COFFEECLUB,BEN,", prefs("pushinfo").getString("pushcount", ""));
		assertEquals("simple,sos,", prefs("pushinfo").getString("type", ""));
		assertEquals("0,12.97,", prefs("pushinfo").getString("lati", ""));

		NotifyInfo again = inbox();
		menu(again, R.id.action_delete_all);
		// Confirming the delete-all dialog empties the pushes. Idling the looper lets the start of
		// Invite happen before it is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", prefs("pushinfo").getString("pushcount", ""));
		assertEquals(Invite.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
