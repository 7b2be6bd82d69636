package com.brinevan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * The game's home: the member and their coins, as GameSplash fetched them, and the way to the
 * leaderboard.
 */
public class GameMain extends Activity {

	String member, coins;
	UrlConstant urlcon;
	/**
	 * Static, so the typefaces outlive this activity and are replaced each time one is created.
	 */
	static Typeface typeface, typefacebold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since a window feature cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamemain);

		urlcon = new UrlConstant();
		typeface = Typeface.createFromAsset(getAssets(), urlcon.getTypeface());
		typefacebold = Typeface.createFromAsset(getAssets(), urlcon.getTypefaceBold());

		Intent i = getIntent();
		// With no "member" extra the name shows empty.
		member = i.getStringExtra("member");
		// GameSplash passes no coins when the server's list was empty.
		coins = i.getStringExtra("coins") == null ? "0" : i.getStringExtra("coins");

		TextView gamemember = (TextView) findViewById(R.id.gamemember);
		TextView gamecoins = (TextView) findViewById(R.id.gamecoins);
		Button leaderboard = (Button) findViewById(R.id.leaderboardbutton);
		gamemember.setTypeface(typefacebold);
		gamecoins.setTypeface(typeface);
		gamemember.setText(member);
		gamecoins.setText("Coins : " + coins);
		// The member's next sub-service subscription earns the bonus; SubService sets it back to "no".
		getSharedPreferences("GameCoinsAdd", MODE_PRIVATE).edit().putString("addcoins", "yes").commit();

		leaderboard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent l = new Intent(GameMain.this, Leaderboard.class);
				l.putExtra("member", member);
				startActivity(l);
			}
		});
	}
}
