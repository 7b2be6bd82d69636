/*
 * Drives the sign-up and login screens against the stub server that AppTest provides. Each test
 * types into the form and clicks submit. It then waits with waitFor until the reply shows, such as
 * the activity finishing, a new dialog or a toast. Last, it checks the shared preferences through
 * prefs and the server's member records. The helpers fill forms and read the newest dialog.
 */
package com.brinevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * comefrom "normal" skips the Facebook prefill, so all six fields are typed here and the form
	 * is ready to submit.
	 */
	private static SignUp signUpForm(String username) {
		SignUp signUp = Robolectric.buildActivity(SignUp.class, new Intent().putExtra("comefrom", "normal")).setup().get();
		type(signUp, R.id.signupusername, username);
		type(signUp, R.id.signupfirstname, "Eve");
		type(signUp, R.id.signuplastname, "Fox");
		type(signUp, R.id.signupemail, "eve@mail.example");
		type(signUp, R.id.signupphone, "5550100009");
		type(signUp, R.id.signuppassword, "eve123");
		return signUp;
	}

	/**
	 * While a request is pending, the newest dialog is ServerRequest's "Please Wait..." progress
	 * dialog. Once its message changes, the reply's dialog has appeared.
	 */
	private static String latestDialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void signingUpCreatesTheMemberAndOpensConsent() throws Exception {
		final SignUp signUp = signUpForm("EVE");
		signUp.findViewById(R.id.signupsubmit).performClick();
		// Only the success branch finishes the form, so finishing is the sign that the reply was
		// handled.
		waitFor(() -> signUp.isFinishing());

		assertEquals(Consent.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
		assertEquals("EVE", prefs("IDvalue").getString("MemberUsername", ""));
		assertEquals("true", prefs("IDvalue").getString("logged", ""));
		assertEquals("false", prefs("IDvalue").getString("tutorial", ""));
		assertEquals("Eve", server.member("EVE").firstname);
		// The registration id stored by the server matches GCMRegistrar's, which shows that
		// registrationId's value was posted.
		assertEquals(GCMRegistrar.getRegistrationId(signUp), server.member("EVE").regid);
	}

	@Test
	public void signUpRefusesATakenNameAndAnEmptyField() throws Exception {
		// The name is one the stub server already holds, so the reply is "exists", and the
		// existing record's first name is left as it was.
		SignUp signUp = signUpForm("ANNA");
		signUp.findViewById(R.id.signupsubmit).performClick();
		waitFor(() -> !latestDialog().equals("Please Wait..."));
		assertEquals("The username ANNA is taken. Please choose another", latestDialog());
		assertEquals("Anna", server.member("ANNA").firstname);

		signUp = signUpForm("GUS");
		// A single space trims to empty, so the click is refused before any request is made. That
		// is why no wait is needed and the server has no record for the name.
		type(signUp, R.id.signupphone, " ");
		signUp.findViewById(R.id.signupsubmit).performClick();
		assertEquals("Please fill in all the fields", latestDialog());
		assertEquals(null, server.member("GUS"));
	}

	@Test
	public void facebookFieldsAreFilledIn() {
		// With comefrom "fb", the names and email are taken from the extras.
		SignUp signUp = Robolectric.buildActivity(SignUp.class, new Intent().putExtra("comefrom", "fb").putExtra("fbid", "77")
				.putExtra("fname", "Fay").putExtra("lname", "Gray").putExtra("email", "fay@mail.example")).setup().get();
		assertEquals("Fay", ((TextView) signUp.findViewById(R.id.signupfirstname)).getText().toString());
		assertEquals("fay@mail.example", ((TextView) signUp.findViewById(R.id.signupemail)).getText().toString());
	}

	@Test
	public void loggingInOpensTheMainScreen() throws Exception {
		final Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.loginusername, "ANNA");
		type(login, R.id.loginpassword, "anna123");
		login.findViewById(R.id.loginsubmit).performClick();
		waitFor(() -> login.isFinishing());

		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(Invite.class.getName(), main.getComponent().getClassName());
		assertEquals("npdef", main.getStringExtra("path"));
		assertEquals("ANNA", prefs("IDvalue").getString("MemberUsername", ""));
		// Invite is built from the intent Login started, and its title is the stored username
		// after a space.
		Invite invite = Robolectric.buildActivity(Invite.class, main).setup().get();
		assertEquals(" ANNA", invite.getActionBar().getTitle().toString());
		assertEquals(GCMRegistrar.getRegistrationId(login), server.member("ANNA").regid);
	}

	@Test
	public void logInRefusesAWrongPasswordAndAnEmptyField() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// Both fields are empty, so the refusal dialog appears at once, with no request.
		login.findViewById(R.id.loginsubmit).performClick();
		assertEquals("Please Enter Username and Password", latestDialog());

		type(login, R.id.loginusername, "ANNA");
		type(login, R.id.loginpassword, "wrong");
		login.findViewById(R.id.loginsubmit).performClick();
		waitFor(() -> !latestDialog().equals("Please Wait..."));
		assertEquals("Invalid Username or Password", latestDialog());
		// A refused login stores nothing, so MemberUsername keeps its default of "".
		assertEquals("", prefs("IDvalue").getString("MemberUsername", ""));

		// With the server stopped, the POST throws, doInBackground returns null and ServerRequest
		// shows the timeout toast instead of calling onReply.
		server.stop();
		type(login, R.id.loginpassword, "anna123");
		login.findViewById(R.id.loginsubmit).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Oops!! Request Timed Out", ShadowToast.getTextOfLatestToast());
	}
}
