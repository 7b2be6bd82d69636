/*
 * Checks the game screens (splash, main game screen and leaderboard), how the game is reached from
 * the main screen, and how a subscription adds to a member's coins, against the stub server's
 * members and their coin counts. The splash fetches the member's coins and finishes once it has
 * started GameMain, so the tests build GameMain from that intent and read its text views. An
 * unknown name, an empty reply and a stopped server each lead to a toast instead of a screen.
 */
package com.brinevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;

public class GameTest extends AppTest {

	@Test
	public void splashOpensTheGameWithTheCoinsAndTheLeaderboardRanksEveryone() throws Exception {
		// On the stub server ANNA holds 120 coins, which the game screen shows.
		loggedIn("ANNA");
		final GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
		waitFor(() -> splash.isFinishing());
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(GameMain.class.getName(), started.getComponent().getClassName());

		GameMain game = Robolectric.buildActivity(GameMain.class, started).setup().get();
		assertEquals("ANNA", ((TextView) game.findViewById(R.id.gamemember)).getText().toString());
		assertEquals("Coins : 120", ((TextView) game.findViewById(R.id.gamecoins)).getText().toString());
		// The leaderboard button passes the member's name as the "member" extra.
		game.findViewById(R.id.leaderboardbutton).performClick();
		Intent board = shadowOf(game).getNextStartedActivity();
		assertEquals("ANNA", board.getStringExtra("member"));

		final Leaderboard leaderboard = Robolectric.buildActivity(Leaderboard.class, board).setup().get();
		final TextView rank = (TextView) leaderboard.findViewById(R.id.myrank);
		// The rank text stays empty until the background fetch answers.
		waitFor(() -> rank.getText().length() > 0);
		assertEquals("Your Rank : 2", rank.getText().toString());
		ListView list = (ListView) leaderboard.findViewById(R.id.listview);
		// Rows come in descending order of coins, so ANNA with 120 is second, which matches "Your
		// Rank : 2".
		String[] names = { "CARA", "ANNA", "BEN", "DAN" };
		String[] coins = { "200", "120", "80", "40" };
		assertEquals(names.length, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
			assertEquals("Coins : " + coins[i], ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		}
	}

	/**
	 * Opens the game for the stored member and returns its coin text; calling it before and after
	 * a subscription shows the bonus, e.g. 200 then 210.
	 */
	private static String coinsInTheGame() throws Exception {
		final GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
		waitFor(() -> splash.isFinishing());
		GameMain game = Robolectric.buildActivity(GameMain.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		return ((TextView) game.findViewById(R.id.gamecoins)).getText().toString();
	}

	@Test
	public void aLoggedInMemberOpensTheGameAndItsBonusComesWithTheNextSubscription() throws Exception {
		final Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.loginusername)).setText("cara");
		((EditText) login.findViewById(R.id.loginpassword)).setText("cara123");
		login.findViewById(R.id.loginsubmit).performClick();
		waitFor(() -> login.isFinishing());
		Invite invite = Robolectric.buildActivity(Invite.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// The main screen sets contact to "true" in IDvalue once its contact fetch is stored, so
		// the menu is only used after that.
		waitFor(() -> "true".equals(prefs("IDvalue").getString("contact", "")));
		InviteTest.menu(invite, R.id.game);
		assertEquals(View.VISIBLE, invite.findViewById(R.id.popupbackgroundstart).getVisibility());
		// A Facebook profile has to be present for startgame to open the splash.
		SimpleFacebook.signIn(new Profile("fb3", "Cara", "Dunn", "cara@mail.example", null));
		invite.findViewById(R.id.startgame).performClick();
		assertEquals(GameSplash.class.getName(), InviteTest.started(invite));
		assertEquals("Coins : 200", coinsInTheGame());

		// PIZZAPLACE, the fourth service, has sub-services; its first one is subscribed to
		final Service service = Robolectric.buildActivity(Service.class).setup().get();
		final ViewGroup services = (ViewGroup) service.findViewById(R.id.serviceshow);
		// The service rows arrive from the server, so the wait holds until a fourth row exists at
		// index 3.
		waitFor(() -> services.getChildCount() > 3);
		services.getChildAt(3).performClick();
		final SubService sub = Robolectric.buildActivity(SubService.class, shadowOf(service).getNextStartedActivity()).setup().get();
		final ViewGroup subs = (ViewGroup) sub.findViewById(R.id.serviceshowsub);
		waitFor(() -> subs.getChildCount() > 0);
		((ViewGroup) ((ViewGroup) subs.getChildAt(0)).getChildAt(1)).getChildAt(1).performClick();
		// The wait holds until addcoins reads "no" and a toast has shown; the next game then shows
		// 210 coins, ten more than the 200 before.
		waitFor(() -> "no".equals(prefs("GameCoinsAdd").getString("addcoins", "")) && ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Coins : 210", coinsInTheGame());
	}

	@Test
	public void aNameTheServerDoesNotKnowIsAskedToTryAgain() throws Exception {
		// The stub server has no member named NOBODY, so the splash's request fails and shows a
		// toast.
		loggedIn("NOBODY");
		Robolectric.buildActivity(GameSplash.class).setup();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Oops!! Please try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyLeaderboardIsAskedToTryAgain() throws Exception {
		// Every request gets an empty list, so the leaderboard has no rows and shows the retry
		// toast.
		everyReplyIs("[]");
		Robolectric.buildActivity(Leaderboard.class, new Intent().putExtra("member", "ANNA")).setup();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Oops!! Please try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoServerAnsweringTheRequestTimesOut() throws Exception {
		loggedIn("ANNA");
		// Stopping the server before the splash opens leaves its request unanswered until it times
		// out.
		server.stop();
		Robolectric.buildActivity(GameSplash.class).setup();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Oops!! Request Timed Out", ShadowToast.getTextOfLatestToast());
	}
}
