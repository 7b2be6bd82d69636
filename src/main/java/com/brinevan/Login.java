/*
 * Signs a member in. A click checks that both fields are filled and posts them to login.php with
 * this device's GCM registration id. Any reply other than "error" or empty is taken as the
 * member's username. That username is stored through storeMember before the screen moves on to
 * Invite. Other screens reuse the two static helpers: message for refusals, and storeMember to
 * reset the signed-in state.
 */
package com.brinevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

/**
 * Logs a member in with their username and password, then opens the main screen.
 */
public class Login extends Activity {

	EditText loginusername, loginpassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		loginusername = (EditText) findViewById(R.id.loginusername);
		loginpassword = (EditText) findViewById(R.id.loginpassword);
		Button loginsubmit = (Button) findViewById(R.id.loginsubmit);

		loginsubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The username is trimmed and the password is not, so a password of spaces is
				// accepted and sent as it is.
				if (loginusername.getText().toString().trim().isEmpty() || loginpassword.getText().toString().isEmpty()) {
					message(Login.this, "Please Enter Username and Password");
				} else {
					new ServerRequest(Login.this) {
						@Override
						protected void onReply(String result) {
							// Whatever else the server returns becomes the stored username,
							// exactly as sent.
							if (result.equalsIgnoreCase("error") || result.isEmpty()) {
								message(Login.this, "Invalid Username or Password");
							} else {
								storeMember(Login.this, result);
								Intent i = new Intent(Login.this, Invite.class);
								// Invite gets the path extra "npdef" with the request.
								i.putExtra("path", "npdef");
								// Finishing first takes the login screen off the back stack, so
								// Back from Invite does not return here.
								finish();
								startActivityForResult(i, 800);
								overridePendingTransition(R.anim.fadein, R.anim.fadeout);
							}
						}
					}.execute("login.php", "uname", loginusername.getText().toString().trim(), "password",
							loginpassword.getText().toString(), "registeredid", ServerRequest.registrationId(Login.this), "platform", "A");
				}
			}
		});
	}

	/** A message with an OK button, as the app shows its refusals. */
	static void message(Context context, String text) {
		// The OK button has no listener, so it only dismisses. The context must be able to show a
		// dialog, which in practice means an Activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(text);
		builder.setPositiveButton("OK", null);
		builder.show();
	}

	/**
	 * Writes the signed-in member and empty lists, and turns the game on, as FirstPage's Facebook sign-in does.
	 */
	static void storeMember(Context context, String member) {
		// The list and flag keys are reset to empty, "false", "true" or 0, so nothing from a
		// previous member remains. commit writes them synchronously, so the screen that opens next
		// reads the new values.
		SharedPreferences.Editor editor = context.getSharedPreferences("IDvalue", Context.MODE_PRIVATE).edit();
		editor.putString("MemberUsername", member);
		editor.putString("logged", "true");
		editor.putString("users", "");
		editor.putString("names", "");
		editor.putString("type", "");
		editor.putString("read", "");
		editor.putString("favourite", "");
		editor.putString("blockedusers", "");
		editor.putString("pushrec", "");
		editor.putString("pushsent", "");
		editor.putInt("yocount", 0);
		editor.putString("question", "");
		editor.putString("promote", "false");
		editor.putString("contact", "false");
		editor.putString("adduser", "true");
		editor.putString("custommsg", "");
		editor.commit();
		// The game flag is kept in the separate GamePlay preferences, not in IDvalue.
		context.getSharedPreferences("GamePlay", Context.MODE_PRIVATE).edit().putString("game", "Y").commit();
	}
}
