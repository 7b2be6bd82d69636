/*
 * Registers a new member. When the intent's comefrom is "fb", the Facebook id, names and email
 * from the intent are taken over. A click requires all six fields and posts them to register.php
 * with the Facebook id and this device's GCM registration id. "exists" reports that the name is
 * taken. "success" stores the member, marks the tutorial as unseen and opens Consent. Any other
 * reply shows a retry toast.
 */
package com.brinevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Creates a member's account, with the Facebook profile's fields filled in when FirstPage comes
 * from a Facebook sign-in, then asks for their consent.
 */
public class SignUp extends Activity {

	/**
	 * The order of the six fields is the order of the values passed to register.php below.
	 */
	EditText[] fields;
	/**
	 * fbid stays "" for a normal sign-up. username holds the submitted name for onReply to use.
	 */
	String fbid, username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);

		// username, first name, last name, email, phone, password, in the order register.php takes them
		fields = new EditText[] { (EditText) findViewById(R.id.signupusername), (EditText) findViewById(R.id.signupfirstname),
				(EditText) findViewById(R.id.signuplastname), (EditText) findViewById(R.id.signupemail),
				(EditText) findViewById(R.id.signupphone), (EditText) findViewById(R.id.signuppassword) };
		Intent i = getIntent();
		fbid = "";
		// Only the first name, last name and email are filled in from Facebook. The username,
		// phone and password are still typed by the user.
		if ("fb".equals(i.getStringExtra("comefrom"))) {
			// A missing fbid extra becomes "" so that a value is always posted.
			fbid = i.getStringExtra("fbid") == null ? "" : i.getStringExtra("fbid");
			fields[1].setText(i.getStringExtra("fname"));
			fields[2].setText(i.getStringExtra("lname"));
			fields[3].setText(i.getStringExtra("email"));
		}

		((Button) findViewById(R.id.signupsubmit)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are checked in order and the first empty one stops the click, so no
				// request is sent. A field of only spaces counts as empty.
				String[] values = new String[fields.length];
				for (int f = 0; f < fields.length; f++) {
					values[f] = fields[f].getText().toString().trim();
					if (values[f].isEmpty()) {
						Login.message(SignUp.this, "Please fill in all the fields");
						return;
					}
				}
				username = values[0];
				new ServerRequest(SignUp.this) {
					@Override
					protected void onReply(String result) {
						if (result.equalsIgnoreCase("exists")) {
							Login.message(SignUp.this, "The username " + username + " is taken. Please choose another");
						} else if (result.equalsIgnoreCase("success")) {
							// The member is stored in upper case while register.php received the
							// name as typed. For example, "eve" is sent, and "EVE" is stored.
							Login.storeMember(SignUp.this, username.toUpperCase());
							// A new member sees Invite's first-run tutorial.
							getSharedPreferences("IDvalue", MODE_PRIVATE).edit().putString("tutorial", "false").commit();
							finish();
							// finish runs before Consent opens, so the sign-up form is off the
							// back stack.
							startActivityForResult(new Intent(SignUp.this, Consent.class), 800);
							overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						} else {
							Toast.makeText(SignUp.this, "Oops!! Please try again", Toast.LENGTH_SHORT).show();
						}
					}
				}.execute("register.php", "uname", values[0], "fname", values[1], "lname", values[2], "email", values[3],
						"phone", values[4], "password", values[5], "fbid", fbid, "registeredid",
						ServerRequest.registrationId(SignUp.this), "platform", "A");
			}
		});
	}
}
