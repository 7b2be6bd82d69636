/*
 * Adds a service of the signed-in member to the catalogue. The submit click trims the three fields
 * and refuses when any is empty. Otherwise it posts them, with the username from the IDvalue
 * preferences, to createservice.php through ServerRequest. Only a "success" reply sets the
 * GamePlay serviceUpdate flag and closes the screen.
 */
package com.brinevan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

/**
 * A member's own service: its name, detail and link join the catalogue through createservice.php.
 */
public class CreateService extends Activity {

	EditText servicename, servicedetail, servicelink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createservice);
		getActionBar().setTitle(" Create Service");

		servicename = (EditText) findViewById(R.id.servicename);
		servicedetail = (EditText) findViewById(R.id.servicedetail);
		servicelink = (EditText) findViewById(R.id.servicelink);

		findViewById(R.id.createsubmit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes a field that holds only spaces count as empty.
				String name = servicename.getText().toString().trim();
				String detail = servicedetail.getText().toString().trim();
				String link = servicelink.getText().toString().trim();
				if (name.isEmpty() || detail.isEmpty() || link.isEmpty()) {
					Login.message(CreateService.this, "Please fill in all the fields");
					return;
				}
				// The username is "" when nobody is signed in, and it is still sent.
				String member = getSharedPreferences("IDvalue", MODE_PRIVATE).getString("MemberUsername", "");
				// onReply runs only when the server answered. A failed request shows
				// ServerRequest's timeout toast instead.
				new ServerRequest(CreateService.this) {
					@Override
					protected void onReply(String result) {
						// The comparison takes the whole joined reply, so "Success" matches but
						// any extra text makes it a failure.
						if (result.equalsIgnoreCase("success")) {
							// The next opening of the catalogue fetches it afresh, with the new service.
							getSharedPreferences("GamePlay", MODE_PRIVATE).edit().putString("serviceUpdate", "Y").commit();
							Toast.makeText(CreateService.this, servicename.getText().toString().trim() + " has been created", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(CreateService.this, "Oops!! Please try again", Toast.LENGTH_SHORT).show();
						}
					}
				}.execute("createservice.php", "membername", member, "name", name, "detail", detail, "url", link);
			}
		});
	}
}
