package com.brinevan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * The member's settings: the grid colours ("Settings"/theme, read by GridviewAdapter), the push
 * sound ("Settings"/voice, read by GCMIntentService), and the way to AboutMe.
 */
public class UserInfo extends Activity {

	SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		getActionBar().setTitle(" Settings");

		String member = getSharedPreferences("IDvalue", MODE_PRIVATE).getString("MemberUsername", "");
		((TextView) findViewById(R.id.userinfoname)).setText(member);

		// Must be set before the choice calls, which read it.
		settings = getSharedPreferences("Settings", MODE_PRIVATE);
		choice(R.id.theme1, "theme", "theme1");
		choice(R.id.theme2, "theme", "theme2");
		choice(R.id.theme3, "theme", "theme3");
		choice(R.id.sound1, "voice", "sound1");
		choice(R.id.sound2, "voice", "sound2");

		findViewById(R.id.aboutbutton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserInfo.this, AboutMe.class));
			}
		});
	}

	/** Shows the stored choice and stores a new one as soon as it is picked. */
	private void choice(int id, final String key, final String value) {
		RadioButton button = (RadioButton) findViewById(id);
		// With nothing stored, the default "" matches no value, so none of the buttons starts
		// checked.
		button.setChecked(value.equals(settings.getString(key, "")));
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored at once on the click; commit() writes synchronously.
				settings.edit().putString(key, value).commit();
			}
		});
	}
}
