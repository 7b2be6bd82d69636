/*
 * Edits the signed-in member's profile. When the screen is created, searchbyusername.php is asked
 * for the member, and the first and last names in the reply fill the fields. Save posts both names
 * and the phone to updateprofile.php and closes the screen on "success". Both requests use the
 * username kept in member.
 */
package com.brinevan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONArray;

/**
 * The member's first name, last name and phone: the names as the server has them, saved back
 * with updateprofile.php.
 */
public class EditProfile extends Activity {

	EditText editfirstname, editlastname, editphone;
	String member;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editprofile);
		getActionBar().setTitle(" Edit Profile");

		member = getSharedPreferences("IDvalue", MODE_PRIVATE).getString("MemberUsername", "");
		editfirstname = (EditText) findViewById(R.id.editfirstname);
		editlastname = (EditText) findViewById(R.id.editlastname);
		editphone = (EditText) findViewById(R.id.editphone);

		// The lookup starts during onCreate, so the fields stay empty until its reply arrives. The
		// user can type before then and have the reply overwrite it.
		new ServerRequest(this) {
			@Override
			protected void onReply(String result) {
				// "user not found" skips parsing. Any other reply that is not a JSON array throws
				// in the try block, is printed, and leaves the fields as they were.
				if (!result.equalsIgnoreCase("user not found")) {
					try {
						JSONArray found = new JSONArray(result);
						// When several records come back, the last one in the array is used. An
						// empty array asks for index -1 and throws JSONException, which is caught
						// below.
						editfirstname.setText(found.getJSONObject(found.length() - 1).getString("firstname"));
						editlastname.setText(found.getJSONObject(found.length() - 1).getString("lastname"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute("searchbyusername.php", "username", member);

		findViewById(R.id.editsave).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the two names are required. The phone may be empty, and it is never filled
				// in from the lookup.
				if (editfirstname.getText().toString().trim().isEmpty() || editlastname.getText().toString().trim().isEmpty()) {
					Login.message(EditProfile.this, "Please Enter First and Last Name");
					return;
				}
				new ServerRequest(EditProfile.this) {
					@Override
					protected void onReply(String result) {
						if (result.equalsIgnoreCase("success")) {
							Toast.makeText(EditProfile.this, "Profile saved", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(EditProfile.this, "Oops!! Please try again", Toast.LENGTH_SHORT).show();
						}
					}
				}.execute("updateprofile.php", "membername", member,
						"fname", editfirstname.getText().toString().trim(), "lname", editlastname.getText().toString().trim(),
						"phone", editphone.getText().toString().trim());
			}
		});
	}
}
