/*
 * Drives the main grid screen through its own views and listeners under Robolectric, with the
 * login, contacts and saved preferences set up before each screen is built. The static helpers
 * read the grid's adapter, press tiles, pick options-menu items and read back started activities
 * and dialogs; NotifyTest reuses menu. Stored lists are strings joined by "##", so the assertions
 * compare whole joined strings with the trailing separator, and an entry's position in one list
 * matches its position in the others. Several tests wait with waitFor for background loading
 * before they read preferences or tiles.
 */
package com.brinevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class InviteTest extends AppTest {

	/**
	 * Reads the adapter rather than the grid's child views, so it returns every user name in
	 * adapter order, including tiles that are not laid out on screen.
	 */
	static List<String> tiles(Invite invite) {
		GridView grid = (GridView) invite.findViewById(R.id.gridview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add((String) grid.getAdapter().getItem(i));
		}
		return names;
	}

	static void longPress(Invite invite, String user) {
		GridView grid = (GridView) invite.findViewById(R.id.gridview);
		// The user must be one of the tiles; indexOf gives -1 otherwise, and the adapter is then
		// asked for a view at -1. The listener is called directly with a freshly built tile view
		// instead of a touch event, and 0 is passed as the row id.
		int position = tiles(invite).indexOf(user);
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(position, null, grid), position, 0);
	}

	/** Opens the options menu and picks an item. */
	static void menu(android.app.Activity activity, int item) {
		// A fresh RoboMenu is filled by the activity's own onCreateOptionsMenu, so only items that
		// method adds can be found; findItem gives null for any other id.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(item));
	}

	static String started(Invite invite) {
		// getNextStartedActivity takes the intent off the queue, so each call reads the next
		// start. A start that happened earlier must be read first, or it is returned in place of
		// the one the caller wants.
		return shadowOf(invite).getNextStartedActivity().getComponent().getClassName();
	}

	private static String dialog() {
		// Reads only the most recent alert dialog, so an older dialog's message is no longer seen
		// once a newer dialog has been shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void opensWithTheMembersCountsAndGridAndSendsAVisitorToTheLandingPage() {
		Invite visitor = invite();
		// With nobody logged in, the screen hands over to FirstPage with flow "stay" and finishes
		// itself.
		Intent landing = shadowOf(visitor).getNextStartedActivity();
		assertEquals(FirstPage.class.getName(), landing.getComponent().getClassName());
		assertEquals("stay", landing.getStringExtra("flow"));
		assertTrue(visitor.isFinishing());

		loggedIn("ANNA");
		// Each contact takes five strings. The subtitle below counts the N and C entries as
		// contacts and the S entry as a service, and later tests show that the fifth string is the
		// favourite mark.
		contacts("DAN", "Dan Eades", "N", "Y", "N", "BEN", "Ben Cole", "C", "Y", "N", "DAILYNEWS", "Daily News", "S", "Y", "N");
		Invite invite = invite();
		assertEquals(" ANNA", invite.getActionBar().getTitle().toString());
		assertEquals(" 2 Contacts, 1 Service", invite.getActionBar().getSubtitle().toString());
		// The grid is in alphabetical order here, not in the order the contacts were given.
		assertEquals(List.of("BEN", "DAILYNEWS", "DAN"), tiles(invite));

		// With the contacts emptied, a newly built screen reports no contacts, with the same
		// leading space as the title.
		contacts();
		assertEquals(" No Contacts", invite().getActionBar().getSubtitle().toString());
	}

	@Test
	public void eachResumeBringsPromotionsMessagesAndPhoneBookFriendsForANewMember() throws Exception {
		// Registers PhoneBook as the contacts provider and stores only the member, so the screen
		// has to fetch its list itself; the "contact" flag turning "true" marks the end of that
		// load.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		Login.storeMember(RuntimeEnvironment.getApplication(), "ANNA");
		final Invite invite = invite();
		waitFor(() -> "true".equals(prefs("IDvalue").getString("contact", "")));

		// The phone book entry Benny comes back as user BEN, the Plumber entry adds nothing, and
		// the two promotions follow. Types line up position by position: C for the friend and P
		// for each promotion.
		assertEquals("BEN##COFFEECLUB##SUMMERSALE##", prefs("IDvalue").getString("users", ""));
		assertEquals("Benny##Coffee Club##Summer Sale##", prefs("IDvalue").getString("names", ""));
		assertEquals("C##P##P##", prefs("IDvalue").getString("type", ""));
		// The messages saved under "question" are the ones the long press below offers as choices.
		assertEquals("ON MY WAY##CALL ME##", prefs("IDvalue").getString("question", ""));
		assertEquals(List.of("BEN", "COFFEECLUB", "SUMMERSALE"), tiles(invite));

		longPress(invite, "BEN");
		ViewGroup messages = (ViewGroup) invite.findViewById(R.id.questionslist);
		assertEquals(View.VISIBLE, invite.findViewById(R.id.longpress).getVisibility());
		List<String> shown = new ArrayList<String>();
		// Children other than TextViews are skipped, so only text rows are compared.
		for (int i = 0; i < messages.getChildCount(); i++) {
			if (messages.getChildAt(i) instanceof TextView) {
				shown.add(((TextView) messages.getChildAt(i)).getText().toString());
			}
		}
		assertTrue(shown.toString(), shown.contains("ON MY WAY") && shown.contains("CALL ME"));
	}

	@Test
	public void aNewMembersPhoneBookFriendsAreKeptWhenThereAreNoPromotions() throws Exception {
		// With no promotions on the server, the phone book friend alone is saved, and the contact
		// flag is still set.
		server.promotions.clear();
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		Login.storeMember(RuntimeEnvironment.getApplication(), "ANNA");
		final Invite invite = invite();
		waitFor(() -> tiles(invite).contains("BEN"));
		assertEquals("BEN##", prefs("IDvalue").getString("users", ""));
		assertEquals("C##", prefs("IDvalue").getString("type", ""));
		assertEquals("true", prefs("IDvalue").getString("contact", ""));
	}

	@Test
	public void aMemberWithNoPhoneBookNumbersGetsThePromotionTilesOnce() throws Exception {
		// No PhoneBook provider is registered for CARA, so no friend is found.
		Login.storeMember(RuntimeEnvironment.getApplication(), "CARA");
		final Invite invite = invite();
		waitFor(() -> "true".equals(prefs("IDvalue").getString("contact", "")));
		// Each promotion appears a single time, and no toast is expected along the way.
		assertEquals(List.of("COFFEECLUB", "SUMMERSALE"), tiles(invite));
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTilesOpenTheirScreens() {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		Invite invite = invite();
		invite.findViewById(R.id.messagetile).performClick();
		// With no stored pushes the message tile only shows a toast; once pushinfo holds an entry,
		// the tile opens the inbox for all senders.
		assertEquals("No message received yet!", ShadowToast.getTextOfLatestToast());

		// pushcount and type are parallel comma lists, one entry per received push.
		prefs("pushinfo").edit().putString("pushcount", "BEN,").putString("type", "simple,").commit();
		invite.findViewById(R.id.messagetile).performClick();
		Intent inbox = shadowOf(invite).getNextStartedActivity();
		assertEquals(NotifyInfo.class.getName(), inbox.getComponent().getClassName());
		assertEquals("all", inbox.getStringExtra("user"));

		invite.findViewById(R.id.yodtile).performClick();
		assertEquals(YupOfDay.class.getName(), started(invite));
		invite.findViewById(R.id.servicetile).performClick();
		assertEquals(Service.class.getName(), started(invite));
		invite.findViewById(R.id.menuclick).performClick();
		assertEquals(UserInfo.class.getName(), started(invite));
	}

	@Test
	public void theFilterIsSavedAndAppliedAndNeedsAChoice() {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "F", "DAN", "Dan Eades", "N", "Y", "N", "DAILYNEWS", "Daily News", "S", "Y", "F");
		Invite invite = invite();
		// Turning off all three category switches makes submit refuse with a toast.
		invite.findViewById(R.id.switchtile).performClick();
		assertEquals(View.VISIBLE, invite.findViewById(R.id.settingsswitch).getVisibility());
		((Switch) invite.findViewById(R.id.switchfriend)).setChecked(false);
		((Switch) invite.findViewById(R.id.switchservice)).setChecked(false);
		((Switch) invite.findViewById(R.id.switchfav)).setChecked(false);
		invite.findViewById(R.id.submitswitch).performClick();
		assertEquals("Please select one of the filter", ShadowToast.getTextOfLatestToast());

		((Switch) invite.findViewById(R.id.switchztoa)).setChecked(true);
		((Switch) invite.findViewById(R.id.switchfav)).setChecked(true);
		invite.findViewById(R.id.submitswitch).performClick();
		// Favourites with z-to-a sorting: BEN and DAILYNEWS carry F and DAN does not, so the grid
		// shows those two in reverse order and the subtitle counts two favourites.
		assertEquals("ztoa", prefs("Sorting").getString("sort", ""));
		assertEquals("FAV", prefs("Sorting").getString("showcast", ""));
		assertEquals(List.of("DAILYNEWS", "BEN"), tiles(invite));
		assertEquals(" 2 Favourites", invite.getActionBar().getSubtitle().toString());

		invite.findViewById(R.id.switchtile).performClick();
		((Switch) invite.findViewById(R.id.switchservice)).setChecked(true);
		((Switch) invite.findViewById(R.id.switchztoa)).setChecked(false);
		invite.findViewById(R.id.submitswitch).performClick();
		// The favourite switch is still on from the last round, yet with services also on the
		// saved choice is S, and only the service tile remains.
		assertEquals("S", prefs("Sorting").getString("showcast", ""));
		assertEquals(List.of("DAILYNEWS"), tiles(invite));
	}

	@Test
	public void aContactIsStarredAndUnstarred() {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N", "DAN", "Dan Eades", "N", "Y", "N");
		Invite invite = invite();
		longPress(invite, "BEN");
		invite.findViewById(R.id.star).performClick();
		assertEquals("BEN has been added in your favourites. Click the filter icon to go to favourites", ShadowToast.getTextOfLatestToast());
		// The favourite string follows contact order, BEN then DAN, so F##N## means BEN is starred
		// and DAN is not.
		assertEquals("F##N##", prefs("IDvalue").getString("favourite", ""));

		longPress(invite, "BEN");
		// For a starred contact, the long press makes the star1 control visible, and it is the one
		// that unstars.
		assertEquals(View.VISIBLE, invite.findViewById(R.id.star1).getVisibility());
		invite.findViewById(R.id.star1).performClick();
		assertEquals("BEN has been removed from your favourite list", ShadowToast.getTextOfLatestToast());
		assertEquals("N##N##", prefs("IDvalue").getString("favourite", ""));
	}

	@Test
	public void customMessagesAreCreatedUpperCasedCountedToTenAndDeleted() {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		Invite invite = invite();
		menu(invite, R.id.action_create_yup);
		assertEquals(View.VISIBLE, invite.findViewById(R.id.createyup).getVisibility());
		EditText edit = (EditText) invite.findViewById(R.id.editcyup);
		// Pressing done with an empty field shows a dialog instead of saving.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Please Enter Yup! Message", dialog());

		// Ten saves fill the list. Each message is upper-cased and stored newest first, as the
		// prefix check shows.
		for (int i = 1; i <= 10; i++) {
			edit.setText("see you at " + i);
			edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		}
		assertTrue(prefs("IDvalue").getString("custommsg", "").startsWith("SEE YOU AT 10##SEE YOU AT 9##"));
		// At ten messages the counter reads 10 of 10 and the input row is hidden.
		assertEquals("---------- 10 of 10 ----------", ((TextView) invite.findViewById(R.id.noofno)).getText().toString());
		assertEquals(View.GONE, invite.findViewById(R.id.linearbottomcyup).getVisibility());

		// The first row holds the newest message, and its second child is the delete control.
		// Removing that message brings the count down to 9 and shows the input row again.
		ViewGroup firstRow = (ViewGroup) ((ViewGroup) invite.findViewById(R.id.customyuplist)).getChildAt(0);
		firstRow.getChildAt(1).performClick();
		assertFalse(prefs("IDvalue").getString("custommsg", "").contains("SEE YOU AT 10##"));
		assertEquals("---------- 9 of 10 ----------", ((TextView) invite.findViewById(R.id.noofno)).getText().toString());
		assertEquals(View.VISIBLE, invite.findViewById(R.id.linearbottomcyup).getVisibility());
	}

	@Test
	public void findingAContactInviteAndHelp() {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N", "CARA", "Cara Dunn", "N", "Y", "N", "DAN", "Dan Eades", "N", "Y", "N");
		Invite invite = invite();
		invite.findViewById(R.id.searchclick).performClick();
		assertEquals(View.VISIBLE, invite.findViewById(R.id.shakelayout).getVisibility());
		EditText search = (EditText) invite.findViewById(R.id.searchuseredit);
		// An empty search is answered with a dialog.
		search.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Please Enter Username", dialog());
		// The lower-case input "dan" matches the upper-case user DAN, the third of BEN, CARA, DAN,
		// so the grid scrolls to position 2 and the search panel closes.
		search.setText("dan");
		search.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(2, shadowOf((GridView) invite.findViewById(R.id.gridview)).getSmoothScrolledPosition());
		assertEquals(View.GONE, invite.findViewById(R.id.shakelayout).getVisibility());

		menu(invite, R.id.action_invite);
		// The invite goes out through a share chooser. Its wrapped intent carries text that ends
		// with the sender's name.
		Intent chooser = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Come join me") && text.endsWith("Sent by : ANNA"));

		menu(invite, R.id.action_help);
		assertEquals(View.VISIBLE, invite.findViewById(R.id.firsttut).getVisibility());
		// Advancing the main looper by 2100 ms runs work posted with a delay before invite.mp and
		// the tutorial flag are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertTrue(invite.mp.isPlaying());
		assertEquals("true", prefs("IDvalue").getString("tutorial", ""));
	}

	private static void find(Invite invite, String name) {
		// Opens the search panel, focuses the field and submits the name the way the keyboard's
		// done action would.
		invite.findViewById(R.id.searchclick).performClick();
		EditText search = (EditText) invite.findViewById(R.id.searchuseredit);
		search.requestFocus();
		search.setText(name);
		search.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	@Test
	public void findScrollsToTheTileWhereTheFilteredGridShowsIt() {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N", "DAILYNEWS", "Daily News", "S", "Y", "N", "DAN", "Dan Eades", "N", "Y", "N");
		// The saved filter F keeps the two N-type contacts and drops the service. DAN therefore
		// sits at position 1 of the filtered grid, not at position 2 as in the full list BEN,
		// DAILYNEWS, DAN.
		prefs("Sorting").edit().putString("sort", "atoz").putString("showcast", "F").commit();
		Invite invite = invite();
		assertEquals(List.of("BEN", "DAN"), tiles(invite));
		find(invite, "dan");
		assertEquals(1, shadowOf((GridView) invite.findViewById(R.id.gridview)).getSmoothScrolledPosition());
	}

	@Test
	public void findWithNoContactsYetSaysSo() {
		// a phone's touch screen: a view that is hidden takes the focus with it
		new Instrumentation().setInTouchMode(true);
		loggedIn("ANNA");
		Invite invite = invite();
		// With no contacts the grid is hidden. A search then gets a dialog saying the list is
		// empty, and the panel still closes.
		assertEquals(View.GONE, invite.findViewById(R.id.gridview).getVisibility());
		find(invite, "ben");
		assertEquals("There are no users in your list", dialog());
		assertEquals(View.GONE, invite.findViewById(R.id.shakelayout).getVisibility());
	}

	@Test
	public void aShakeReloadsTheScreen() {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		// the phone's accelerometer
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added to the shadow SensorManager before the screen is built, so it
		// already exists when the screen starts.
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).addSensor(accelerometer);
		Invite invite = invite();
		// Four readings alternate between +20 and -20 on the x axis. This burst makes the screen
		// finish and start itself again.
		for (int i = 0; i < 4; i++) {
			shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { i % 2 == 0 ? 20 : -20, 0, 0 }).build());
		}
		assertTrue(invite.isFinishing());
		assertEquals(Invite.class.getName(), started(invite));
	}
}
