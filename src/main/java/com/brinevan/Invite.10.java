package com.brinevan;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class Invite extends FragmentActivity {

	SharedPreferences sharedPreferences, mPrefs;
	static Typeface typefacebold;
	String success, failure, result;
	ArrayList<String> idquestion = new ArrayList<String>();
	ArrayList<String> namequestion = new ArrayList<String>();
	ArrayList<String> activequestion = new ArrayList<String>();
	String users, names, type, read, favourite;
	String member;
	String[] splitusers, splitnames, splittype, splitread, splitfavourite;
	LinearLayout questionslist;
	TextView dismiss;
	String pressedusername, pushmessage, userselected, from;
	Boolean onlinecheck = true;
	Boolean shake = true;

	private class ConnectionTaskPushSOS extends AsyncTask<String, Void, Void> {
		private ProgressDialog dialog = new ProgressDialog(Invite.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... args) {
			AuthenticateConnectionPushSOS mAuth = new AuthenticateConnectionPushSOS();

			try {
				mAuth.user = args[0];

				mAuth.connection();
				// shake is cleared only when the call returns without throwing. The catch block
				// sets it back to true.
				shake = false;
			} catch (Exception e) {
				e.printStackTrace();
				// onlinecheck and shake are fields of the activity, not of this task. A failure
				// here therefore also affects any other task that reads them.
				onlinecheck = false;
				shake = true;
			}
			return null;
		}

		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		protected void onPostExecute(Void unused) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (onlinecheck) {
				shake = true;
				// from must be set before this task runs. The click handler in
				// ConnectionTaskQuestion sets it to "simple", and a null from throws here.
				if (from.equalsIgnoreCase("simple")) {
				// result is compared before success and failure. A blocked or deleted reply shows
				// its alert and skips the send-success handling.
				if (result.equalsIgnoreCase("User is blocked")) {
					AlertDialog.Builder alertblock = new AlertDialog.Builder(
							Invite.this);
					alertblock.setMessage("You cannot send Yup! to "
							+ userselected);
					alertblock.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							});
					alertblock.show();
				} else if (result.equalsIgnoreCase("accountdeleted")) {
					AlertDialog.Builder alertdeleted = new AlertDialog.Builder(
							Invite.this);
					alertdeleted.setMessage(userselected
							+ " has deleted his account.");
					alertdeleted.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Runs when the OK button on the account-deleted alert is
									// pressed. It drops the deleted user from the five "##"-joined
									// lists kept in the "IDvalue" preferences.
									if (!users.isEmpty()) {
										// With no "##" the list holds only one entry. That entry
										// is taken to be the deleted user, so the else branch
										// clears every list.
										if (users.contains("##")) {
											splitusers = users
													.split("##");
											// The five lists are parallel: index i of names, type,
											// read and favourite belongs to the user at index i of
											// users. A list shorter than users makes the loop
											// throw ArrayIndexOutOfBoundsException.
											splitnames = names.split("##");
											splittype = type
													.split("##");
											splitread = read.split("##");
											splitfavourite = favourite
													.split("##");
											Log.e("users before", ""
													+ users);
											Log.e("names before", ""
													+ names);
											Log.e("type before", ""
													+ type);
											Log.e("read before", ""
													+ read);
											Log.e("read favourite",
													"" + favourite);

											String newusers = "", newnames = "", newtype = "", newread = "", newfav = "";
											// Every kept entry gets a trailing "##". For example,
											// with users "a##b##c##" and "b" selected, users
											// becomes "a##c##". String.split drops trailing empty
											// strings, so the next split still gives two entries.
											for (int i = 0; i < splitusers.length; i++) {
												if (!userselected
														.equals(splitusers[i])) {
													newusers = newusers
															+ splitusers[i]
															+ "##";
													newnames = newnames
															+ splitnames[i]
															+ "##";
													newtype = newtype
															+ splittype[i]
															+ "##";
													newread = newread
															+ splitread[i]
															+ "##";
													newfav = newfav
															+ splitfavourite[i]
															+ "##";
												}
											}
											users = newusers;
											names = newnames;
											type = newtype;
											read = newread;
											favourite = newfav;
											Log.e("changed users", ""
													+ users);
											Log.e("changed names", ""
													+ names);
											Log.e("changed type", ""
													+ type);
											Log.e("changed read", ""
													+ read);
											Log.e("changed favourite",
													"" + favourite);
											SharedPreferences sharedPreferences = getSharedPreferences(
													"IDvalue",
													Context.MODE_PRIVATE);
											SharedPreferences.Editor editor = sharedPreferences
													.edit();
											// The pruned lists are written back before
											// updateusers() runs. A reload from "IDvalue" then
											// sees the same state.
											editor.putString("users", users);
											editor.putString("names", names);
											editor.putString("type", type);
											editor.putString("read", read);
											editor.putString("favourite",
													favourite);
											editor.commit();
											updateusers();
										} else {
											users = "";
											names = "";
											type = "";
											read = "";
											favourite = "";
											SharedPreferences sharedPreferences = getSharedPreferences(
													"IDvalue",
													Context.MODE_PRIVATE);
											SharedPreferences.Editor editor = sharedPreferences
													.edit();
											editor.putString("users", users);
											editor.putString("names", names);
											editor.putString("type", type);
											editor.putString("read", read);
											editor.putString("favourite",
													favourite);
											editor.commit();
											updateusers();
										}
									}
								}
							});
					alertdeleted.show();

				} else {

					// A send counts as delivered only for the exact pair success "1" and failure
					// "0". The pair "0"/"1" shows the inactive-user toast, and any other pair
					// shows nothing.
					if (success.equalsIgnoreCase("1")
							&& failure.equalsIgnoreCase("0")) {
						SharedPreferences mPrefs = getSharedPreferences("IDvalue",
								Context.MODE_PRIVATE);
						// The lists are reread from preferences instead of using the fields. The
						// fields may still be unset on this path.
						users = mPrefs.getString("users", "");
						names = mPrefs.getString("names", "");
						type = mPrefs.getString("type", "");
						read = mPrefs.getString("read", "");
						favourite = mPrefs.getString("favourite", "");
						// users.split("##") on an empty string gives one empty element, so the
						// loop still runs once. The other lists must then also split to at least
						// one element.
						splitusers = users.split("##");
						splitnames = names.split("##");
						splittype = type.split("##");
						splitread = read.split("##");
						splitfavourite = favourite.split("##");
						Log.e("users before", "" + users);
						Log.e("names before", "" + names);

						String newusers = "", newnames = "", newtype = "", newread = "", newfav = "";
						for (int i = 0; i < splitusers.length; i++) {
							// Only the selected user's read flag is set to "Y". Every other column
							// is copied unchanged, so all entries keep their order and count.
							if (userselected.equals(splitusers[i])) {
								newusers = newusers + splitusers[i] + "##";
								newnames = newnames + splitnames[i] + "##";
								newtype = newtype + splittype[i] + "##";
								newread = newread + "Y" + "##";
								newfav = newfav + splitfavourite[i] + "##";
							} else {
								newusers = newusers + splitusers[i] + "##";
								newnames = newnames + splitnames[i] + "##";
								newtype = newtype + splittype[i] + "##";
								newread = newread + splitread[i] + "##";
								newfav = newfav + splitfavourite[i] + "##";
							}
						}
						users = newusers;
						names = newnames;
						type = newtype;
						read = newread;
						favourite = newfav;
						SharedPreferences sharedPreferences = getSharedPreferences("IDvalue",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putString("users", users);
						editor.putString("names", names);
						editor.putString("type", type);
						editor.putString("read", read);
						editor.putString("favourite", favourite);
						editor.commit();
						Toast.makeText(Invite.this,
								"Yup! Sent to " + userselected.toUpperCase(),
								Toast.LENGTH_SHORT).show();
					} else if (success.equalsIgnoreCase("0")
							&& failure.equalsIgnoreCase("1")) {
						Toast.makeText(Invite.this,
								"User may not be active at this time",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			} else {
				// The flag is reset here because every task shares it. If it were not, every later
				// request would take this timed-out branch too.
				onlinecheck = true;
				Toast.makeText(Invite.this, "Oops!! Request Timed Out",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class ConnectionTaskQuestion extends
			AsyncTask<String, Void, Void> {
		private ProgressDialog dialog = new ProgressDialog(Invite.this);

		@Override
		protected void onPreExecute() {
			// The dialog is configured but never shown, so the isShowing check in onPostExecute
			// never finds it showing.
			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Void doInBackground(String... args) {
			AuthenticateConnectionQuestion mAuth = new AuthenticateConnectionQuestion();

			try {
				mAuth.connection();
				shake=false;
			} catch (Exception e) {
				e.printStackTrace();
				onlinecheck = false;
				shake = true;
			}
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void unused) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (onlinecheck) {
				// idquestion, namequestion and activequestion are read by the same index and must
				// have equal length. Only entries whose flag is "A" get a row.
				for (int i = 0; i < idquestion.size(); i++) {
					if (activequestion.get(i).equals("A")) {

						final TextView categorytext = new TextView(Invite.this);
						// The view id is the list index, which lets the click handler look the
						// question up again. Ids start at 0, the same as View.NO_ID is not, but
						// they can repeat ids used elsewhere in the layout.
						categorytext.setId(i);
						categorytext.setText(namequestion.get(i));
						categorytext.setTypeface(typefacebold);
						categorytext.setPadding(0, 20, 0, 20);
						categorytext.setGravity(Gravity.CENTER);
						categorytext.setTextSize(15);
						categorytext.setMaxLines(1);
						categorytext.setEllipsize(TextUtils.TruncateAt.END);
						categorytext.setTextColor(Color.parseColor("#000000"));
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						categorytext.setLayoutParams(layoutParams);
						questionslist.addView(categorytext);
						// This checks against the last index of the whole list, not the last
						// active entry. An inactive final question therefore leaves a trailing
						// arrow after the last shown row.
						if ((idquestion.size() - 1) != i) {
							ImageView myAnimation = new ImageView(Invite.this);
							myAnimation.setPadding(20, 10, 20, 10);
							myAnimation.setImageDrawable(getResources()
									.getDrawable(R.drawable.arrowline));
							questionslist.addView(myAnimation);
						}
						categorytext.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// the view id is the question's index in namequestion
								Integer newtest = v.getId();
								Log.e("newtest", "" + newtest);
								String message = namequestion.get(newtest);
								Log.e("message", "" + message);
								Log.e("pressedusername", ""
										+ pressedusername);
								from = "simple";
								// The message sent is the question text followed by " ~" and
								// member.
								pushmessage = message + " ~" + member;
								new ConnectionTaskPush()
										.execute(pressedusername);
							}
						});
					}
				}
			}
		}
	}

	private class ConnectionTaskService extends
			AsyncTask<String, Void, Void> {
		private ProgressDialog dialog = new ProgressDialog(Invite.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... args) {
			AuthenticateConnectionService mAuth = new AuthenticateConnectionService();

			try {
				// This task takes two arguments, promos then types. Fewer than two throws
				// ArrayIndexOutOfBoundsException, which the catch turns into the timed-out toast.
				mAuth.promos = args[0];
				mAuth.types = args[1];

				mAuth.connection();
				shake = false;
			} catch (Exception e) {
				e.printStackTrace();
				onlinecheck = false;
				shake = true;
			}
			return null;
		}

		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		protected void onPostExecute(Void unused) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (onlinecheck) {
				Toast.makeText(Invite.this,
						"Link sent, Please click on the notification.",
						Toast.LENGTH_SHORT).show();
			} else {
				// A failure is reported as a timeout whatever exception was caught. The shared
				// flag is reset for the next request.
				onlinecheck = true;
				Toast.makeText(Invite.this, "Oops!! Request Timed Out",
						Toast.LENGTH_SHORT).show();
			}
	}
	}

	}
