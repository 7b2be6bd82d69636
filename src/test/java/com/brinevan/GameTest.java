package com.brinevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends AppTest {

	@Test
	public void splashOpensTheGameWithTheCoinsAndTheLeaderboardRanksEveryone() throws Exception {
		loggedIn("ANNA");
		final GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
		waitFor(() -> splash.isFinishing());
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(GameMain.class.getName(), started.getComponent().getClassName());

		GameMain game = Robolectric.buildActivity(GameMain.class, started).setup().get();
		assertEquals("ANNA", ((TextView) game.findViewById(R.id.gamemember)).getText().toString());
		assertEquals("Coins : 120", ((TextView) game.findViewById(R.id.gamecoins)).getText().toString());
		game.findViewById(R.id.leaderboardbutton).performClick();
		Intent board = shadowOf(game).getNextStartedActivity();
		assertEquals("ANNA", board.getStringExtra("member"));

		final Leaderboard leaderboard = Robolectric.buildActivity(Leaderboard.class, board).setup().get();
		final TextView rank = (TextView) leaderboard.findViewById(R.id.myrank);
		waitFor(() -> rank.getText().length() > 0);
		assertEquals("Your Rank : 2", rank.getText().toString());
		ListView list = (ListView) leaderboard.findViewById(R.id.listview);
		String[] names = { "CARA", "ANNA", "BEN", "DAN" };
		String[] coins = { "200", "120", "80", "40" };
		assertEquals(names.length, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
			assertEquals("Coins : " + coins[i], ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		}
	}

	@Test
	public void aNameTheServerDoesNotKnowIsAskedToTryAgain() throws Exception {
		loggedIn("NOBODY");
		Robolectric.buildActivity(GameSplash.class).setup();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Oops!! Please try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoServerAnsweringTheRequestTimesOut() throws Exception {
		loggedIn("ANNA");
		server.stop();
		Robolectric.buildActivity(GameSplash.class).setup();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Oops!! Request Timed Out", ShadowToast.getTextOfLatestToast());
	}
}
