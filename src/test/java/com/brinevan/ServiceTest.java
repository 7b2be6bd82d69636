/*
 * Robolectric tests of the service catalogue and the screens it leads to. Each test sets up a
 * member and contacts through AppTest's helpers, then builds Service, SubService, CreateService,
 * UrlHandler or UrlHandlerPush. It polls with waitFor for work against the inherited server, then
 * checks action bars, drawn rows, started intents, toasts and preferences. catalogue hands back a
 * Service only once rows are drawn and the serviceMe preferences hold a status. Subscriptions are
 * checked both in the IDvalue preferences and in the server's member record.
 */
package com.brinevan;

import static com.brinevan.InviteTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ServiceTest extends AppTest {

	private static ViewGroup rows(Activity screen, int list) {
		return (ViewGroup) screen.findViewById(list);
	}

	/** The service names shown in the catalogue, in order. */
	private static String shown(Service service) {
		// Each catalogue row is a ViewGroup whose second child holds the texts, name first; names
		// are joined by single spaces and the last one trimmed, so an empty list gives an empty
		// string.
		StringBuilder names = new StringBuilder();
		ViewGroup list = rows(service, R.id.serviceshow);
		for (int i = 0; i < list.getChildCount(); i++) {
			ViewGroup text = (ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(1);
			names.append(((TextView) text.getChildAt(0)).getText()).append(' ');
		}
		return names.toString().trim();
	}

	private static String subtitle(Activity screen) {
		return screen.getActionBar().getSubtitle().toString();
	}

	private static Service catalogue() throws Exception {
		final Service service = Robolectric.buildActivity(Service.class).setup().get();
		// Waiting on the saved status as well as on the rows means the checks that follow never
		// start before both the drawing and the saving are done.
		waitFor(() -> rows(service, R.id.serviceshow).getChildCount() > 0 && !prefs("serviceMe").getString("status", "").isEmpty());
		return service;
	}

	@Test
	public void theCatalogueIsFetchedKeptAndSubscribedTo() throws Exception {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		final Service service = catalogue();
		assertEquals(" Yup World", service.getActionBar().getTitle().toString());
		// The subtitle count, 8, matches the eight names checked next; titles and subtitles both
		// begin with a space.
		assertEquals(" Count : 8", subtitle(service));
		assertEquals("DAILYNEWS TECHBYTES WORLDWIRE PIZZAPLACE GREENBOWL SCORELIVE RUNCLUB FLYCHEAP", shown(service));
		// The fetched list is kept in the jsonData preference, which the last visit in this test
		// depends on.
		assertTrue(prefs("serviceMe").getString("jsonData", "").contains("DAILYNEWS"));

		// DAILYNEWS is triggered: its row carries the add icon
		ShadowToast.reset();
		((ViewGroup) rows(service, R.id.serviceshow).getChildAt(0)).getChildAt(2).performClick();
		// Child 2 of the first row is its add control. DAILYNEWS is appended after the contact
		// BEN, each entry ending in ##. The type list pairs N, BEN's type in contacts, with S for
		// a service, where the sub-service test records SS.
		assertEquals("BEN##DAILYNEWS##", prefs("IDvalue").getString("users", ""));
		assertEquals("N##S##", prefs("IDvalue").getString("type", ""));
		// The toast follows the server call, so it is polled rather than read at once.
		waitFor(() -> "Yup! Sent to DAILYNEWS".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.member("ANNA").subscriptions.contains("DAILYNEWS"));

		// the next visit draws the kept list without asking the server
		server.stop();
		// With the server stopped, a count of 8 here shows the list was drawn from what was kept.
		Service again = Robolectric.buildActivity(Service.class).setup().get();
		assertEquals(" Count : 8", subtitle(again));
	}

	@Test
	public void theCategoryFilterShowsTheChosenCategoriesEvenWithFewServices() throws Exception {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		final Service service = catalogue();
		// menu, shared with InviteTest, picks the action_create_yup item, which opens the filter
		// panel checked next.
		menu(service, R.id.action_create_yup);
		ViewGroup filters = rows(service, R.id.filtershow);
		assertEquals(View.VISIBLE, service.findViewById(R.id.relativefilter).getVisibility());
		assertEquals("News", ((Switch) filters.getChildAt(0)).getText().toString());
		// Switches 0 to 2 are set off directly; the list is only checked after the click on switch
		// 4, polled until it holds FLYCHEAP alone.
		for (int i = 0; i < 3; i++) {
			((Switch) filters.getChildAt(i)).setChecked(false);
		}
		// only Travel stays on: one service
		filters.getChildAt(4).performClick();
		waitFor(() -> shown(service).equals("FLYCHEAP"));
		assertEquals(" Count : 1", subtitle(service));
		assertEquals(View.GONE, service.findViewById(R.id.relativefilter).getVisibility());

		service.onBackPressed();
		service.onBackPressed();
		// getNextStartedActivity gives the earliest start not yet read, so the first start after
		// the two back presses must be Invite with path npdef.
		Intent main = shadowOf(service).getNextStartedActivity();
		assertEquals(Invite.class.getName(), main.getComponent().getClassName());
		assertEquals("npdef", main.getStringExtra("path"));
		assertTrue(service.isFinishing());
	}

	@Test
	public void aVisitorIsAskedToJoin() throws Exception {
		// With no loggedIn call the catalogue still loads for a visitor, and a dialog asks them to
		// join.
		Service service = catalogue();
		assertEquals("You need to be a yupper to subscribe!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		service.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(Invite.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void subServicesAreListedSubscribedWithTheBonusAndOpened() throws Exception {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		prefs("GameCoinsAdd").edit().putString("addcoins", "yes").commit();
		Service service = catalogue();
		// PIZZAPLACE has sub-services: its row opens them
		rows(service, R.id.serviceshow).getChildAt(3).performClick();
		Intent open = shadowOf(service).getNextStartedActivity();
		assertEquals("4", open.getStringExtra("idpicked"));

		final SubService sub = Robolectric.buildActivity(SubService.class, open).setup().get();
		waitFor(() -> rows(sub, R.id.serviceshowsub).getChildCount() == 2);
		assertEquals(" PIZZAPLACE", sub.getActionBar().getTitle().toString());
		assertEquals(" Count : 2", subtitle(sub));
		// Sub-service rows share the catalogue row layout: child 1 holds the name at index 0 and
		// the subscribe control at index 1.
		ViewGroup first = (ViewGroup) ((ViewGroup) rows(sub, R.id.serviceshowsub).getChildAt(0)).getChildAt(1);
		assertEquals("PIZZAMONDAY", ((TextView) first.getChildAt(0)).getText().toString());

		ShadowToast.reset();
		first.getChildAt(1).performClick();
		// The member's coins on the server must reach 130, written as 120 + 10 to show a 10-coin
		// bonus on top of 120.
		waitFor(() -> server.member("ANNA").coins == 120 + 10);
		assertEquals("BEN##PIZZAMONDAY##", prefs("IDvalue").getString("users", ""));
		assertEquals("N##SS##", prefs("IDvalue").getString("type", ""));
		assertTrue(server.member("ANNA").subscriptions.contains("PIZZAMONDAY"));
		waitFor(() -> "Your Coins have been added. Keep Yupping!!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("no", prefs("GameCoinsAdd").getString("addcoins", ""));

		// Clicking the second row's body opens its page in UrlHandler, with the link and the
		// service name as extras.
		rows(sub, R.id.serviceshowsub).getChildAt(1).performClick();
		Intent page = shadowOf(sub).getNextStartedActivity();
		assertEquals(UrlHandler.class.getName(), page.getComponent().getClassName());
		assertEquals("http://pizza.example/family", page.getStringExtra("url"));
		assertEquals("PIZZAFAMILY", page.getStringExtra("username"));
	}

	@Test
	public void aCreatedServiceShowsAtTheCataloguesNextOpening() throws Exception {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		assertEquals(" Count : 8", subtitle(catalogue()));
		// The three filled fields are submitted and the wait polls until the screen finishes.
		final CreateService create = Robolectric.buildActivity(CreateService.class).setup().get();
		((EditText) create.findViewById(R.id.servicename)).setText("Book Swap");
		((EditText) create.findViewById(R.id.servicedetail)).setText("Swap books nearby");
		((EditText) create.findViewById(R.id.servicelink)).setText("http://books.example/");
		create.findViewById(R.id.createsubmit).performClick();
		waitFor(() -> create.isFinishing());

		final Service again = Robolectric.buildActivity(Service.class).setup().get();
		// The new service comes back last as BOOKSWAP, from "Book Swap" in upper case with the
		// space dropped, raising the count from 8 to 9.
		waitFor(() -> shown(again).endsWith("BOOKSWAP"));
		assertEquals(" Count : 9", subtitle(again));
	}

	private static UrlHandler page(String url) {
		return Robolectric.buildActivity(UrlHandler.class, new Intent().putExtra("url", url)
				.putExtra("username", "SCORETENNIS").putExtra("name", "Tennis")).setup().get();
	}

	@Test
	public void aServicePageIsShownSharedSubscribedToAndLeadsToCreateService() throws Exception {
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		UrlHandler page = page("http://scores.example/tennis");
		assertEquals(" SCORETENNIS", page.getActionBar().getTitle().toString());
		assertEquals("http://scores.example/tennis", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());

		page.findViewById(R.id.share).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		// The share click starts a chooser; the text to share sits in the intent kept under
		// EXTRA_INTENT.
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Browse Yup World"));

		menu(page, R.id.add_share);
		share = shadowOf(page).getNextStartedActivity();
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/Service"));

		ShadowToast.reset();
		menu(page, R.id.add_url);
		// add_url subscribes ANNA to the page's service, polled on the server, and records
		// BEN##SCORETENNIS## in the users preference.
		waitFor(() -> server.member("ANNA").subscriptions.contains("SCORETENNIS"));
		assertEquals("BEN##SCORETENNIS##", prefs("IDvalue").getString("users", ""));

		page.findViewById(R.id.createservice).performClick();
		assertEquals(CreateService.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		UrlHandler bare = page("scores.example/tennis");
		Intent browser = shadowOf(bare).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://scores.example/tennis", browser.getDataString());
		assertTrue(bare.isFinishing());
	}

	@Test
	public void aPushedLinkOpensItsPage() {
		loggedIn("ANNA");
		UrlHandlerPush push = Robolectric.buildActivity(UrlHandlerPush.class, new Intent().putExtra("url", "http://news.example/today")
				.putExtra("username", "DAILYNEWS").putExtra("name", "nothing")).setup().get();
		assertEquals("http://news.example/today", shadowOf((WebView) push.findViewById(R.id.webView1)).getLastLoadedUrl());
		push.findViewById(R.id.createservice).performClick();
		assertEquals(CreateService.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
	}
}
