/*
 * Checks screens outside the main grid and the inbox: the launcher entry, settings choices read
 * back by the grid's tiles, profile edits kept on the server, the map text and a promotion's web
 * page. Each test builds its activity directly with Robolectric and the extras that screen reads.
 */
package com.brinevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTest {

	@Test
	public void theLauncherShowsTheLandingPage() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolves the launcher intent through the package manager, so this checks the manifest's
		// launcher entry rather than a class picked by hand.
		String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
		assertEquals(FirstPage.class.getName(), launcher);

		FirstPage first = Robolectric.buildActivity(FirstPage.class, launch).setup().get();
		assertFalse(first.isFinishing());
		assertEquals("Made in India", ((TextView) first.findViewById(R.id.subtext)).getText().toString());
		// Left on its own, the landing page starts nothing.
		assertEquals(null, shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void theChosenColoursAreReadBackByTheGridAndAboutMeOpensFromSettings() throws Exception {
		loggedIn("ANNA");
		// Stores one contact and sets contact and promote to true, as if both loads had already
		// run, so the grid is built from these lists alone.
		prefs("IDvalue").edit().putString("users", "BEN##").putString("names", "Ben Cole##").putString("type", "N##")
				.putString("read", "Y##").putString("favourite", "N##").putString("contact", "true").putString("promote", "true").commit();
		UserInfo settings = Robolectric.buildActivity(UserInfo.class).setup().get();
		assertEquals("ANNA", ((TextView) settings.findViewById(R.id.userinfoname)).getText().toString());
		settings.findViewById(R.id.theme2).performClick();
		settings.findViewById(R.id.sound1).performClick();
		// The clicks store the choices in Settings right away, and the grid built below reads them
		// back.
		assertEquals("theme2", prefs("Settings").getString("theme", ""));
		assertEquals("sound1", prefs("Settings").getString("voice", ""));

		settings.findViewById(R.id.aboutbutton).performClick();
		assertEquals(AboutMe.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		Invite invite = Robolectric.buildActivity(Invite.class, new Intent().putExtra("path", "npdef")).setup().get();
		GridView grid = (GridView) invite.findViewById(R.id.gridview);
		// the first tile takes theme2's first colour, however often it is drawn
		for (android.view.View tile : new android.view.View[] { grid.getChildAt(0), grid.getAdapter().getView(0, null, grid) }) {
			int colour = ((ColorDrawable) tile.findViewById(R.id.userlayoutgrid).getBackground()).getColor();
			// Masking with 0xFFFFFF drops the alpha byte, so an opaque colour formats as six hex
			// digits.
			assertEquals("#E44D2E", String.format("#%06X", colour & 0xFFFFFF));
		}
	}

	@Test
	public void anEditedProfileIsWhatTheSearchFindsNext() throws Exception {
		loggedIn("ANNA");
		final EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
		final EditText first = (EditText) edit.findViewById(R.id.editfirstname);
		// The form fills from the server in the background, so the test waits for the stored first
		// name before typing.
		waitFor(() -> first.getText().toString().equals("Anna"));
		first.setText("Annie");
		((EditText) edit.findViewById(R.id.editphone)).setText("5550100077");
		edit.findViewById(R.id.editsave).performClick();
		// A successful save finishes the screen, and waiting for that keeps the two edits in
		// order.
		waitFor(() -> edit.isFinishing());

		final EditProfile again = Robolectric.buildActivity(EditProfile.class).setup().get();
		waitFor(() -> ((EditText) again.findViewById(R.id.editfirstname)).getText().toString().equals("Annie"));
		// The second load shows the first edit and the unchanged last name, which shows the save
		// reached the server.
		assertEquals("Berg", ((EditText) again.findViewById(R.id.editlastname)).getText().toString());
		((EditText) again.findViewById(R.id.editlastname)).setText("Lund");
		again.findViewById(R.id.editsave).performClick();
		waitFor(() -> again.isFinishing());
		// For the final values, only the server's record is checked.
		assertEquals("Lund", server.member("ANNA").lastname);
		assertEquals("5550100077", server.member("ANNA").phone);
	}

	@Test
	public void mapMeMarksThePoint() {
		MapMe map = Robolectric.buildActivity(MapMe.class, new Intent().putExtra("user", "BEN").putExtra("lati", "12.97")
				.putExtra("longi", "77.59")).setup().get();
		assertEquals(" BEN", map.getActionBar().getTitle().toString());
		String shown = ((TextView) map.findViewById(R.id.mapme)).getText().toString();
		// Coordinates are printed with five decimals, so 12.97 appears as 12.97000.
		assertTrue(shown, shown.contains("BEN (12.97000, 77.59000)"));
	}

	@Test
	public void aPromotionOpensItsPage() {
		UrlHandlerPromo promo = Robolectric.buildActivity(UrlHandlerPromo.class, new Intent().putExtra("url", "http://sale.example/summer")
				.putExtra("promo", "SUMMERSALE")).setup().get();
		assertEquals(" SUMMERSALE", promo.getActionBar().getTitle().toString());
		// The promotion's URL is loaded into the WebView, and its name becomes the title with a
		// leading space.
		assertEquals("http://sale.example/summer", shadowOf((WebView) promo.findViewById(R.id.webViewPromo)).getLastLoadedUrl());
	}
}
