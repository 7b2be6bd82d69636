/*
 * Robolectric tests of the SOS and location screen and of choosing SOS contacts. Before each test,
 * the location manager gets a GPS fix at 12.97, 77.59, ANNA is logged in, and six contacts are
 * set, one of them the service DAILYNEWS. sos builds SosScreen with the extras that pick SOS or
 * location mode. Tests read the map text, grid counts, toasts and dialogs, the server's recorded
 * pushes, and the sosthem preference that AddSosContact writes and SosScreen reads.
 */
package com.brinevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.maps.MapFragment;

import stubserver.StubServer.Push;

public class SosTest extends AppTest {

	@Before
	public void thePhoneKnowsWhereItIs() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(12.97);
		here.setLongitude(77.59);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Enabling the provider and setting a last known fix gives the screen a position without
		// any location updates being sent.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N", "CARA", "Cara Dunn", "C", "Y", "N", "DAILYNEWS", "Daily News", "S", "Y", "N",
				"DAN", "Dan Eades", "N", "Y", "N", "EVE", "Eve Fox", "N", "Y", "N", "FAY", "Fay Gray", "N", "Y", "N");
	}

	private static SosScreen sos(String what, String user) {
		// An empty user leaves the message empty; any named user gets "SOS ~ANNA", which is what
		// the pushes then carry.
		return Robolectric.buildActivity(SosScreen.class, new Intent().putExtra("presseduser", user).putExtra("from", "simple")
				.putExtra("message", user.isEmpty() ? "" : "SOS ~ANNA").putExtra("what", what)).setup().get();
	}


	@Test
	public void anSosGoesWithMyPositionToTheChosenContacts() throws Exception {
		prefs("SosUsers").edit().putString("sosthem", "BEN##CARA##").commit();
		// Both get registration ids on the server; the next test shows CARA, without one, is
		// reported as not active.
		server.member("BEN").regid = "reg-BEN";
		server.member("CARA").regid = "reg-CARA";
		SosScreen screen = sos("sos", "");
		assertEquals(" SOS : ANNA", screen.getActionBar().getTitle().toString());
		String map = ((TextView) screen.findViewById(R.id.map)).getText().toString();
		// The map writes each marker as title (lat, lng) with five decimals, so 12.97 shows as
		// 12.97000.
		assertTrue(map, map.contains("ANNA Location (12.97000, 77.59000)"));
		// Two grid entries, one per name in sosthem.
		assertEquals(2, ((GridView) screen.findViewById(R.id.gridviewcontact)).getAdapter().getCount());

		assertEquals("SOS Sent to selected contacts", toastAfter(screen.findViewById(R.id.sendsos)::performClick));
		for (String to : new String[] { "BEN", "CARA" }) {
			// Each push carries the message in price and SOS in url, with the position as plain
			// strings, 12.97 rather than 12.97000.
			Push push = server.pushesTo(to).get(0);
			assertEquals("SOS ~ANNA", push.price);
			assertEquals("SOS", push.url);
			assertEquals("12.97", push.lati);
			assertEquals("77.59", push.longi);
		}
		server.stop();
		// Once the server is stopped, the same button gives the timeout toast.
		assertEquals("Oops!! Request Timed Out", toastAfter(screen.findViewById(R.id.sendsos)::performClick));
	}

	@Test
	public void myLocationGoesToOneUserWithEachReplyShown() throws Exception {
		server.member("BEN").regid = "reg-BEN";
		server.member("DAN").regid = "reg-DAN";
		// Four outcomes follow: BEN has an id and is sent to, CARA has none, DAN has blocked ANNA,
		// and GHOST is no member at all.
		server.member("DAN").blocked.add("ANNA");
		SosScreen screen = sos("location", "BEN");
		assertEquals(" LOCATION : ANNA", screen.getActionBar().getTitle().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.firstpanel).getVisibility());
		assertEquals("Location Sent to BEN", toastAfter(screen.findViewById(R.id.sendlocation)::performClick));
		assertEquals("SOS ~ANNA", server.pushesTo("BEN").get(0).price);
		assertEquals("12.97", server.pushesTo("BEN").get(0).lati);

		assertEquals("User may not be active at this time", toastAfter(sos("location", "CARA").findViewById(R.id.sendlocation)::performClick));

		sos("location", "DAN").findViewById(R.id.sendlocation).performClick();
		waitFor(() -> "You cannot send Yup! to DAN".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		sos("location", "GHOST").findViewById(R.id.sendlocation).performClick();
		waitFor(() -> "GHOST has deleted his account.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

		// serviceMissing is static, so it is reset in finally to keep it out of other tests; with
		// it set, sending still reaches BEN.
		MapFragment.serviceMissing = true;
		try {
			assertEquals("Location Sent to BEN", toastAfter(sos("location", "BEN").findViewById(R.id.sendlocation)::performClick));
		} finally {
			MapFragment.serviceMissing = false;
		}
	}

	@Test
	public void upToFiveSosContactsAreChosenAndShownBack() throws Exception {
		SosScreen screen = sos("sos", "");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nocontact).getVisibility());
		screen.findViewById(R.id.sospanel).performClick();
		assertEquals(AddSosContact.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		AddSosContact add = Robolectric.buildActivity(AddSosContact.class).setup().get();
		ViewGroup rows = (ViewGroup) add.findViewById(R.id.addedcontactn);
		// the service gets no row
		assertEquals(5, rows.getChildCount());
		for (int i = 0; i < rows.getChildCount(); i++) {
			rows.getChildAt(i).performClick();
		}
		// Clicks add names in click order, each followed by ##.
		assertEquals("BEN##CARA##DAN##EVE##FAY##", prefs("SosUsers").getString("sosthem", ""));
		rows.getChildAt(0).performClick();
		// A second click on BEN removes him and keeps the others in order.
		assertEquals("CARA##DAN##EVE##FAY##", prefs("SosUsers").getString("sosthem", ""));
		// The new contact list drops DAILYNEWS and adds GUS, so the rebuilt screen has six rows,
		// BEN first and GUS last.
		contacts("BEN", "Ben Cole", "N", "Y", "N", "CARA", "Cara Dunn", "C", "Y", "N", "DAN", "Dan Eades", "N", "Y", "N",
				"EVE", "Eve Fox", "N", "Y", "N", "FAY", "Fay Gray", "N", "Y", "N", "GUS", "Gus Hill", "N", "Y", "N");
		add = Robolectric.buildActivity(AddSosContact.class).setup().get();
		rows = (ViewGroup) add.findViewById(R.id.addedcontactn);
		rows.getChildAt(0).performClick();
		rows.getChildAt(5).performClick();
		assertEquals("You can't select more than 5 contacts", ShadowToast.getTextOfLatestToast());
		// BEN is re-added at the end, making five; GUS, a sixth, is refused with a toast and the
		// list stays as it was.
		assertEquals("CARA##DAN##EVE##FAY##BEN##", prefs("SosUsers").getString("sosthem", ""));

		assertEquals(5, ((GridView) sos("sos", "").findViewById(R.id.gridviewcontact)).getAdapter().getCount());
	}

	@Test
	public void anEmptiedSosListOpensAndSaysThereIsNobody() throws Exception {
		// A list holding only the separator still opens: the grid is empty and sending says there
		// is nobody.
		prefs("SosUsers").edit().putString("sosthem", "##").commit();
		SosScreen screen = sos("sos", "");
		assertEquals(0, ((GridView) screen.findViewById(R.id.gridviewcontact)).getAdapter().getCount());
		assertEquals("No user to broadcast SOS message", toastAfter(screen.findViewById(R.id.sendsos)::performClick));
	}
}
