package com.brinevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Logs a member in with their username and password, then opens the main screen.
 */
public class Login extends Activity {

	EditText loginusername, loginpassword;
	String result;
	Boolean onlinecheck = true;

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
				if (loginusername.getText().toString().trim().isEmpty() || loginpassword.getText().toString().isEmpty()) {
					message(Login.this, "Please Enter Username and Password");
				} else {
					new ConnectionTask().execute(loginusername.getText().toString().trim(), loginpassword.getText().toString(),
							ServerRequest.registrationId(Login.this));
				}
			}
		});
	}

	/** A message with an OK button, as the app shows its refusals. */
	static void message(Context context, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(text);
		builder.setPositiveButton("OK", null);
		builder.show();
	}

	/**
	 * Writes the signed-in member and empty lists, as FirstPage's Facebook sign-in does.
	 */
	static void storeMember(Context context, String member) {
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
	}

	private class ConnectionTask extends AsyncTask<String, Void, Void> {
		private ProgressDialog dialog = new ProgressDialog(Login.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... args) {
			try {
				result = ServerRequest.post("login.php", "uname", args[0], "password", args[1], "registeredid", args[2], "platform", "A");
			} catch (Exception e) {
				e.printStackTrace();
				onlinecheck = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (!onlinecheck) {
				onlinecheck = true;
				Toast.makeText(Login.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
			} else if (result.equalsIgnoreCase("error") || result.isEmpty()) {
				message(Login.this, "Invalid Username or Password");
			} else {
				storeMember(Login.this, result);
				Intent i = new Intent(Login.this, Invite.class);
				i.putExtra("path", "npdef");
				finish();
				startActivityForResult(i, 800);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		}
	}
}
