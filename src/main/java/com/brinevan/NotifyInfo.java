/*
 * Shows the stored history of received "Yup!" pushes as full-width square cards and lets the user
 * answer, view a sender's location, or delete entries. onCreate reads six parallel comma-joined
 * lists from the "pushinfo" preferences, splits them so that the same index describes one push,
 * and builds one card per entry. Each card's buttons carry that index as their view id, and their
 * handlers use it to read the sender, time, type and coordinates back out of the arrays. Replies
 * run through two AsyncTask classes that post form data to the server and share the result in
 * activity fields. Deleting rewrites all six lists together and restarts the activity; an empty
 * history sends the user to Invite.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Activity behind the received-pushes screen. Almost all of its state lives in package-visible
 * fields that onCreate fills, click handlers change, and the background tasks read and write.
 */
@SuppressLint("NewApi")
public class NotifyInfo extends FragmentActivity {

	/**
	 * Supplies the font asset paths and the base server URL; getURL(1) is the base for both push
	 * endpoints.
	 */
	UrlConstant urlcon;
	Integer width, height;
	/**
	 * mPrefs reads the "IDvalue" file (contacts, their types, member name, questions and custom
	 * messages), mPrefs2 reads "pushinfo" (the received history), and mPrefsal reads
	 * "RegistrationId".
	 */
	SharedPreferences mPrefs, mPrefs2, mPrefsal;
	/**
	 * Static so it can hold the current member name across instances; it becomes the "member" form
	 * field and the " ~name" suffix of every outgoing message.
	 */
	static String member;
	/**
	 * recmsg, timer, typecheck and the lati/longi strings keep the raw comma-terminated lists from
	 * "pushinfo"; the remove handlers trim and split them again each time they run. sender is the
	 * target of the next custom reply.
	 */
	String recmsg, type, typecheck, typecheckMsg, sender, users, timer,
			pushreccheck, pushtimer, pushrecmsg;
	AQuery aq;
	/**
	 * receiveduserscheck, pushtimerhe, pushmsgspl, typecheckMsgSp, latiMsgSp and longiMsgSp must
	 * stay index-aligned, because a card's id picks the same slot from each of them.
	 */
	String[] splitusers, splittype, receiveduserscheck, pushtimerhe,
			pushmsgspl, questionsarr, typecheckMsgSp;
	/**
	 * result holds the raw response body written by whichever push request ran last, and
	 * userselected holds the name or promo it was sent to; onPostExecute reads both.
	 */
	String result, question, custommsg, filteration, userselected;
	/**
	 * Set to false by a background task when its request throws. onPostExecute reads it and puts
	 * it back to true so the next request starts clean.
	 */
	Boolean onlinecheck = true;
	private ActionBar actionBar;
	LinearLayout reclay, questionslistnotify, lin;
	TextView usernametoremovenotify;
	/**
	 * True while the longpressnotify overlay is showing; onBackPressed closes the overlay instead
	 * of leaving the screen.
	 */
	Boolean open = false;
	String[] latiMsgSp, longiMsgSp;
	RelativeLayout longpressnotify;
	ImageView sendcustmyup, sendlocation;
	EditText custmyupedit;

	String pushcount, pushsent, pushrec, laticheck, longicheck, latiMsg, longiMsg;
	/**
	 * Read from preferences but not used anywhere in the code shown.
	 */
	Integer yocount;
	/**
	 * Filled from the JSON reply of simplepush.php. pushmessage is the text the next
	 * ConnectionTaskPush will send, so it must be set before that task runs.
	 */
	String success, failure, pushmessage;
	/**
	 * Static typefaces loaded once per onCreate and applied to every card and option view built
	 * later.
	 */
	static Typeface typeface, typefacebold;

	/**
	 * Shows each incoming message's "message" extra as a long toast and holds the wake lock only
	 * while that toast is being posted.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getStringExtra("message");
			WakeLocker.acquire(getApplicationContext());
			Log.e("RAVEL MESSAGE", "" + newMessage);
			Toast.makeText(getApplicationContext(),
					"New Message: " + newMessage, Toast.LENGTH_LONG).show();
			WakeLocker.release();
		}
	};

	/**
	 * Builds the whole screen. It chooses between the card list and a redirect to Invite based on
	 * whether the stored type list is empty.
	 */
	@Override
	@SuppressLint("RtlHardcoded")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifyinfo);
		// Clears the app cache directory on every open, so AQuery images cached on disk earlier
		// are fetched again.
		deleteCache(NotifyInfo.this);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#3598DC")));
		actionBar.setTitle(" Received Yup's");
		actionBar.setIcon(getResources().getDrawable(R.drawable.i4));
		urlcon = new UrlConstant();
		typeface = Typeface.createFromAsset(getAssets(),
				urlcon.getTypeface());
		typefacebold = Typeface.createFromAsset(getAssets(),
				urlcon.getTypefaceBold());
		lin = (LinearLayout) findViewById(R.id.lin);
		custmyupedit = (EditText) findViewById(R.id.custmyupedit);
		sendcustmyup = (ImageView) findViewById(R.id.sendcustmyup);
		custmyupedit.setTypeface(typeface);
		aq = new AQuery(this);
		Intent im = getIntent();
		filteration = im.getStringExtra("user");
		// The card size comes from the screen width, because each card is laid out as a width ×
		// width square.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		
		// Display.getSize exists from API 13 (HONEYCOMB_MR2). Older devices fall back to the
		// deprecated getWidth and getHeight.
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			width = size.x;
			height = size.y;
		} else {
			width = display.getWidth();
			height = display.getHeight();
		}
		Log.v("width", width + "");
		Log.v("height", height + "");
		// Looks up the framework's action bar title and subtitle TextViews by resource name so the
		// custom fonts can be applied to them.
		int titleId = getResources().getIdentifier("action_bar_title", "id",
				"android");
		TextView titleView = (TextView) findViewById(titleId);
		titleView.setTypeface(typefacebold);

		int subtitleId = getResources().getIdentifier("action_bar_subtitle", "id",
				"android");
		TextView subtitleView = (TextView) findViewById(subtitleId);
		subtitleView.setTypeface(typeface);
		
		// Reuses a stored GCM registration id. If none is stored, it registers and reads the id
		// back; regId goes only into the promo request.
		mPrefsal = getSharedPreferences("RegistrationId", MODE_PRIVATE);
		regId = mPrefsal.getString("regid", "");
		if ((regId.isEmpty()) || (regId.equals(null))) {
			GCMRegistrar.register(NotifyInfo.this,
					"YOUR_GCM_SENDER_ID");
			regId = GCMRegistrar.getRegistrationId(NotifyInfo.this);
		}
        Log.v("RAVEL", ""+regId);
		reclay = (LinearLayout) findViewById(R.id.reclay);
		// users and type are parallel "##"-separated lists of contacts and their kinds ("P" or "S"
		// are the values checked below). question and custommsg are "##"-separated reply options.
		mPrefs = getSharedPreferences("IDvalue", MODE_PRIVATE);
		users = mPrefs.getString("users", "");
		type = mPrefs.getString("type", "");
		member = mPrefs.getString("MemberUsername", "");
		yocount = mPrefs.getInt("yocount", 0);
		pushrec = mPrefs.getString("pushrec", "");
		pushsent = mPrefs.getString("pushsent", "");
		question = mPrefs.getString("question", "");
	    custommsg = mPrefs.getString("custommsg", "");

		// Each stored value is a list in which every item is followed by a comma, one slot per
		// received push, in the same order across all six keys.
		mPrefs2 = getSharedPreferences("pushinfo", MODE_PRIVATE);
		pushcount = mPrefs2.getString("pushcount", "");
		timer = mPrefs2.getString("timer", "");
		recmsg = mPrefs2.getString("recmsg", "");
		typecheck = mPrefs2.getString("type", "");
		laticheck = mPrefs2.getString("lati", "");
		longicheck = mPrefs2.getString("longi", "");
		Log.e("pushcount", "" + pushcount);
		Log.e("timer", "" + timer);
		Log.e("recmsg", "" + recmsg);
		longpressnotify = (RelativeLayout) findViewById(R.id.longpressnotify);
		questionslistnotify = (LinearLayout) findViewById(R.id.questionslistnotify);
		usernametoremovenotify = (TextView) findViewById(R.id.usernametoremovenotify);
		sendlocation = (ImageView) findViewById(R.id.sendlocation);
		usernametoremovenotify.setTypeface(typefacebold);
		// Cards are added to reclay below, so any views from the layout are cleared first.
		reclay.removeAllViews();
		if ((!pushcount.isEmpty()) && (!pushcount.equals(null))) {
			// Drops the trailing comma before splitting. For example "amy,bob," becomes "amy,bob",
			// then {"amy","bob"}, and the subtitle reads " Yup : 2". Only pushcount is tested for
			// emptiness, so the other five values are assumed to be filled whenever it is.
			pushreccheck = pushcount.substring(0, pushcount.length() - 1);
			pushtimer = timer.substring(0, timer.length() - 1);
			pushrecmsg = recmsg.substring(0, recmsg.length() - 1);
			typecheckMsg = typecheck.substring(0, typecheck.length() - 1);
			latiMsg = laticheck.substring(0, laticheck.length() - 1);
			longiMsg = longicheck.substring(0, longicheck.length() - 1);
			receiveduserscheck = pushreccheck.split(",");
			pushtimerhe = pushtimer.split(",");
			pushmsgspl = pushrecmsg.split(",");
			typecheckMsgSp = typecheckMsg.split(",");
			latiMsgSp = latiMsg.split(",");
			longiMsgSp = longiMsg.split(",");
			actionBar.setSubtitle(" Yup : " + receiveduserscheck.length);
		}
		// A contact's index in splitusers gives its type in splittype; both card branches use this
		// to decide whether a sender is "P".
		splitusers = users.split("##");
		splittype = type.split("##");

		// Opens SosScreen aimed at the field sender, which is only set once a card's reply button
		// has been pressed.
		sendlocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(NotifyInfo.this, SosScreen.class);
				i.putExtra("presseduser", "" + sender);
				i.putExtra("from", "simple");
				i.putExtra("message", "SOS ~" + member);
				i.putExtra("what", "location");
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
			}
		});

		// Saves a new custom reply and rebuilds the option list, so the new text is offered right
		// away to the sender picked earlier.
		sendcustmyup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed text must not be empty; blank input gets an alert dialog and nothing is
				// saved.
				String textinside = custmyupedit.getText().toString().trim();
				if ((!textinside.isEmpty()) && !textinside.equals(null)) {
					custmyupedit.setText("");
					custmyupedit.setHint("#CreateYourYupMessage");
					// Reloads custommsg from preferences before prepending, so text saved since
					// onCreate is kept.
					mPrefs = getSharedPreferences("IDvalue", MODE_PRIVATE);
				    custommsg = mPrefs.getString("custommsg", "");
				 lin.setVisibility(View.VISIBLE);
				  
				// New messages go first, in upper case, with "##" after them. For example "hi" on
				// top of "OK##" gives "HI##OK##".
				custommsg = textinside.toUpperCase() + "##" + custommsg;
				SharedPreferences mSettings = getSharedPreferences("IDvalue", MODE_PRIVATE);
				Editor mEditor = mSettings.edit();
				mEditor.putString("custommsg", custommsg);
				mEditor.commit();
				cyupfunction();

				} else {
					AlertDialog.Builder alertCustom = new AlertDialog.Builder(
							NotifyInfo.this);
					alertCustom.setMessage("Please Enter Yup! Message");
					alertCustom.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alertCustom.show();
				}
			}
		});

		// Cards are built only when the stored type list is non-empty; otherwise the else branch
		// at the end clears the history and opens Invite.
		if (!typecheck.isEmpty() && !typecheck.equals(null)) {
			// Walks the arrays from the last index down to 0, so the last stored entry becomes the
			// top card.
			for (int i = receiveduserscheck.length - 1; i >= 0; i--) {
				// The "user" extra either holds "all", which shows every entry, or a username,
				// which shows only entries from that sender.
				if (filteration.equals("all")) {
					String typecheckme = "N";
					// The first matching contact with type "P" marks the sender as "P"; any other
					// match leaves it "N". This decides below whether the custom-reply button is
					// shown.
					for (int j = 0; j < splitusers.length; j++) {
						if (receiveduserscheck[i].equals(splitusers[j])) {
							if (splittype[j].equals("P")) {
								typecheckme = "P";
								break;
							}
						}
					}
					RelativeLayout RL = new RelativeLayout(this);
					// Every view tied to entry i gets id i, which lets the click handlers find
					// their entry through v.getId() without capturing i.
					RL.setId(i);
					LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
							width, width);
					LLParams.setMargins(0, 0, 0, 2);
					RL.setLayoutParams(LLParams);

					TextView time = new TextView(this);
					time.setId(i);
					time.setText(pushtimerhe[i]);
					time.setTypeface(typefacebold);
					time.setTextSize(14);
					time.setMaxLines(2);
					time.setShadowLayer(2, 2, 2, Color.parseColor("#000000"));
					time.setPadding(0, 5, 0, 0);
					time.setEllipsize(TruncateAt.END);
					time.setTextColor(Color.parseColor("#FFFFFF"));
					time.setAllCaps(true);

					ImageView userImage = new ImageView(this);
					// Fixed id 2000 is the anchor for the RIGHT_OF rule on the inner layout; every
					// card reuses it, since the id only has to be unique within its own
					// RelativeLayout.
					userImage.setId(2000);
					RelativeLayout.LayoutParams paramsrl11 = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					userImage.setLayoutParams(paramsrl11);
					userImage.setAdjustViewBounds(true);
					userImage.setScaleType(ScaleType.FIT_XY);

					// AQuery loads the sender's profile image from a URL built from the username,
					// with memory and file caching switched on.
					aq.id(userImage)
							.image("http://www.pingsend.example/APNServiceBus/YUP/ImageUser/YUP_"
									+ receiveduserscheck[i]
									+ "_IMG.jpg", true, true);

					LinearLayout LL = new LinearLayout(this);
					LL.setId(i);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					lp.setMargins(20, 0, 20, 0);
					LL.setLayoutParams(lp);
					LL.setOrientation(LinearLayout.HORIZONTAL);

					LinearLayout LLinside = new LinearLayout(this);
					RelativeLayout.LayoutParams lpinside = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lpinside.addRule(RelativeLayout.CENTER_VERTICAL);
					lpinside.addRule(RelativeLayout.RIGHT_OF, userImage.getId());
					lpinside.setMargins(10, 0, 10, 0);
					LLinside.setLayoutParams(lp);
					LLinside.setOrientation(LinearLayout.VERTICAL);

					TextView usertext1 = new TextView(this);
					usertext1.setId(i);
					usertext1.setText(pushmsgspl[i]);
					usertext1.setTypeface(typeface);
					usertext1.setTextSize(24);
					usertext1.setPadding(20, 0, 20, 0);
					usertext1.setShadowLayer(2, 2, 2, Color.parseColor("#000000"));
					usertext1.setTextColor(Color.parseColor("#FFFFFF"));

					TextView byuser = new TextView(this);
					byuser.setId(i);
					byuser.setText("- " + receiveduserscheck[i]);
					byuser.setTypeface(typeface);
					byuser.setGravity(Gravity.RIGHT);
					byuser.setTextSize(20);
					byuser.setMaxLines(2);
					byuser.setPadding(20, 0, 20, 0);
					byuser.setShadowLayer(2, 2, 2, Color.parseColor("#000000"));
					byuser.setEllipsize(TruncateAt.END);
					byuser.setTextColor(Color.parseColor("#FFFFFF"));
					byuser.setAllCaps(true);

					LLinside.addView(usertext1);
					LLinside.addView(byuser);
					LL.addView(LLinside);

					LinearLayout LL1 = new LinearLayout(this);
					LL1.setId(i);
					LL1.setOrientation(LinearLayout.HORIZONTAL);

					// The SDK version decides whether the older setBackgroundDrawable or
					// setBackground (added in API 16, JELLY_BEAN) applies the button background
					// below.
					int sdk = android.os.Build.VERSION.SDK_INT;

					TextView sendyup = new TextView(this);
					LinearLayout.LayoutParams sendyuplp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					sendyuplp.setMargins(0, 0, 10, 0);
					sendyup.setLayoutParams(sendyuplp);
					sendyup.setId(i);
					sendyup.setText("SEND YUP");
					sendyup.setTypeface(typefacebold);
					sendyup.setTextSize(12);
					sendyup.setMaxLines(1);
					sendyup.setPadding(10, 10, 10, 10);
					sendyup.setEllipsize(TruncateAt.END);
					sendyup.setTextColor(Color.parseColor("#383838"));

					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sendyup.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.notifyinfoback));
					} else {
						sendyup.setBackground(getResources().getDrawable(
								R.drawable.notifyinfoback));
					}
					sendyup.setAllCaps(true);

					TextView viewLocation = new TextView(this);
					LinearLayout.LayoutParams viewLocationlp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					viewLocationlp.setMargins(0, 0, 10, 0);
					viewLocation.setLayoutParams(viewLocationlp);
					viewLocation.setId(i);
					viewLocation.setText("VIEW LOCATION");
					viewLocation.setTypeface(typefacebold);
					viewLocation.setTextSize(12);
					viewLocation.setMaxLines(1);
					viewLocation.setPadding(10, 10, 10, 10);
					viewLocation.setEllipsize(TruncateAt.END);
					viewLocation.setTextColor(Color.parseColor("#383838"));

					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						viewLocation.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.notifyinfoback));
					} else {
						viewLocation.setBackground(getResources().getDrawable(
								R.drawable.notifyinfoback));
					}
					viewLocation.setAllCaps(true);

					TextView sendcustomyup = new TextView(this);
					LinearLayout.LayoutParams sendcustomyuplp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					sendcustomyuplp.setMargins(0, 0, 10, 0);
					sendcustomyup.setLayoutParams(sendcustomyuplp);
					sendcustomyup.setId(i);
					sendcustomyup.setText("SEND CUSTOM YUP");
					sendcustomyup.setTypeface(typefacebold);
					sendcustomyup.setTextSize(12);
					sendcustomyup.setMaxLines(1);
					sendcustomyup.setPadding(10, 10, 10, 10);
					sendcustomyup.setEllipsize(TruncateAt.END);
					sendcustomyup.setTextColor(Color.parseColor("#383838"));

					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sendcustomyup.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.notifyinfoback));
					} else {
						sendcustomyup.setBackground(getResources().getDrawable(
								R.drawable.notifyinfoback));
					}
					sendcustomyup.setAllCaps(true);

					TextView removeuser = new TextView(this);
					removeuser.setId(i);
					removeuser.setText("REMOVE");
					removeuser.setTypeface(typefacebold);
					removeuser.setTextSize(12);
					removeuser.setMaxLines(1);
					removeuser.setPadding(10, 10, 10, 10);
					removeuser.setEllipsize(TruncateAt.END);
					removeuser.setTextColor(Color.parseColor("#ae1111"));

					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						removeuser.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.notifyinfoback));
					} else {
						removeuser.setBackground(getResources().getDrawable(
								R.drawable.notifyinfoback));
					}
					removeuser.setAllCaps(true);
					// An "sos" entry has coordinates, so it shows only "View location" and
					// "Remove". Other entries show "Send Yup", plus "Send custom Yup" unless the
					// sender is "P".
					if (typecheckMsgSp[i].equals("sos")) {
						sendyup.setVisibility(View.GONE);
						sendcustomyup.setVisibility(View.GONE);
						viewLocation.setVisibility(View.VISIBLE);
					} else {
						sendyup.setVisibility(View.VISIBLE);
						if(typecheckme.equals("P")){
							sendcustomyup.setVisibility(View.GONE);
						}else{
							sendcustomyup.setVisibility(View.VISIBLE);
						}
						viewLocation.setVisibility(View.GONE);
					}
					LL1.addView(sendyup);
					LL1.addView(sendcustomyup);
					LL1.addView(viewLocation);
					LL1.addView(removeuser);

					RL.addView(userImage);
					RL.addView(LL);

					// Cycles card colours through indexes 1 to 6. colorselect has already moved
					// selected one step ahead, so a value of 7 is wrapped back to 1 here before
					// the lookup.
					if (selected > 6) {
						selected = 1;
					}
					RL.setBackgroundColor(Color.parseColor(colorselect(selected)));

					// Hands the sender and that entry's stored latitude and longitude strings to
					// MapMe, taking the index from the tapped view's id.
					viewLocation.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent ii = new Intent(NotifyInfo.this, MapMe.class);
							ii.putExtra("user", ""
									+ receiveduserscheck[v.getId()]);
							ii.putExtra("lati", latiMsgSp[v.getId()]);
							ii.putExtra("longi", longiMsgSp[v.getId()]);
							startActivity(ii);
							overridePendingTransition(R.anim.fadein,R.anim.fadeout);
						}
					});
					// replyyup
					sendyup.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.e("User to send",
									""
											+ receiveduserscheck[v.getId()]);
							// Writes to the field sender, so a later custom-reply option or the
							// location button targets this contact too.
							sender = receiveduserscheck[v.getId()];
							// Splits the contact lists again because the field arrays could have
							// been changed after onCreate.
							splitusers = users.split("##");
							splittype = type.split("##");
							Log.e("splitusers", "" + splitusers);
							Log.e("splittype", "" + splittype);
							Log.e("users before", "" + users);
							Log.e("type before", "" + type);

							// This local typecheck hides the field of the same name. The first
							// matching contact typed "P" or "S" stops the search; "P" sends
							// through the promo endpoint, everything else sends the plain "Yup!
							// from ~member" text.
							String typecheck="N"; 
							for (int i = 0; i < splitusers.length; i++) {
								if (receiveduserscheck[v.getId()]
										.equals(splitusers[i])) {
									if (splittype[i].equals("P")) {
										typecheck = "P";
										break;
									} else if (splittype[i].equals("S")) {
										typecheck = "S";
										break;
									}
								}
							}

							if (typecheck.equals("P")) {
								new ConnectionTaskPushPromo().execute(sender);
							} else {
								pushmessage = "Yup! from ~" + member;
								new ConnectionTaskPush().execute(sender);
							}
						}
					});

					// longpress
					sendcustomyup.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sets the shared sender before cyupfunction builds the options,
							// because each option's click handler reads that field when tapped.
							sender = receiveduserscheck[v.getId()];
							longpressnotify.setVisibility(RelativeLayout.VISIBLE);
							open = true;
							usernametoremovenotify.setText("USER : " + sender);
							// Reloads custommsg so messages added through the custom box since
							// onCreate are listed.
							mPrefs = getSharedPreferences("IDvalue", MODE_PRIVATE);
						    custommsg = mPrefs.getString("custommsg", "");
							cyupfunction();
						}
					});

					// removeuser
					removeuser.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Only the tapped entry's timestamp is used for matching; the sender
							// name is logged.
							String sender = receiveduserscheck[v.getId()];
							String timesender = pushtimerhe[v.getId()];

							Log.e("sender", "" + sender);

							// Rebuilds the arrays from the raw strings loaded at onCreate rather
							// than from the field arrays, then filters them all in step so the six
							// lists stay aligned.
							String pushreccheck = pushcount.substring(0,
									pushcount.length() - 1);
							String pushtimer = timer.substring(0, timer.length() - 1);
							String pushrecmsg = recmsg
									.substring(0, recmsg.length() - 1);

							String typecheckRem = typecheck.substring(0,
									typecheck.length() - 1);
							String laticheckRem = laticheck.substring(0,
									laticheck.length() - 1);
							String longicheckRem = longicheck.substring(0,
									longicheck.length() - 1);

							String receiveduserscheck[] = pushreccheck.split(",");
							String pushtimerhe[] = pushtimer.split(",");
							String pushmsgspl[] = pushrecmsg.split(",");
							String typecheckRemSp[] = typecheckRem.split(",");
							String laticheckRemSp[] = laticheckRem.split(",");
							String longicheckRemSp[] = longicheckRem.split(",");

							String recuser = "", pushtim = "", pushmsg = "", typeMe = "", latiMe = "", longiMe = "";
							Boolean isthere = false;

							// Keeps every entry whose time differs from the tapped one, ignoring
							// case, and adds each kept item back with a trailing comma. For times
							// "10:01,10:05,", tapping the 10:05 card leaves "10:01," and the
							// matching single entries in the other five lists. Entries that share
							// the same time are all removed.
							for (int i = 0; i < receiveduserscheck.length; i++) {
								if (timesender.equalsIgnoreCase(pushtimerhe[i])) {
								} else {
									isthere = true;
									recuser = recuser
											+ receiveduserscheck[i] + ",";
									pushtim = pushtim + pushtimerhe[i] + ",";
									pushmsg = pushmsg + pushmsgspl[i] + ",";
									typeMe = typeMe + typecheckRemSp[i] + ",";
									latiMe = latiMe + laticheckRemSp[i] + ",";
									longiMe = longiMe + longicheckRemSp[i]+ ",";
								}
							}
							Log.e("recuser", "" + recuser);
							Log.e("pushtim", "" + pushtim);
							Log.e("pushmsg", "" + pushmsg);
							Log.e("typeMe", "" + typeMe);
							Log.e("latiMe", "" + latiMe);
							Log.e("longiMe", "" + longiMe);

							// isthere is true when at least one entry is left. The trimmed lists
							// are then saved, and the activity is finished and restarted with its
							// own intent so the cards are built again from the new data.
							if (isthere) {
								SharedPreferences mSettings = getSharedPreferences(
										"pushinfo", MODE_PRIVATE);
								Editor mEditor = mSettings.edit();
								mEditor.putString("pushcount", recuser + "");
								mEditor.putString("timer", pushtim + "");
								mEditor.putString("recmsg", pushmsg + "");
								mEditor.putString("type", typeMe + "");
								mEditor.putString("lati", latiMe + "");
								mEditor.putString("longi", longiMe + "");
								mEditor.commit();

								Intent intent = getIntent();
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								finish();
								startActivity(intent);
							} else {
								// Nothing is left, so the whole "pushinfo" file is cleared, which
								// makes the next open take the empty path, and the user is sent to
								// Invite.
								SharedPreferences mPrefs5 = getSharedPreferences("pushinfo", MODE_PRIVATE);
								SharedPreferences.Editor editor5 = mPrefs5.edit();
								editor5.clear();
								editor5.commit();
								reclay.removeAllViews();
								Intent i = new Intent(NotifyInfo.this,
										Invite.class);
								i.putExtra("path", "npdef");
								finish();
								startActivityForResult(i, 800);
								overridePendingTransition(R.anim.fadein,R.anim.fadeout);
							}

						}
					});

					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp1.setMargins(0, 10, 20, 0);
					RL.addView(time, lp1);

					RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp11.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					lp11.addRule(RelativeLayout.CENTER_HORIZONTAL);
					lp11.setMargins(0, 0, 0, 20);
					RL.addView(LL1, lp11);

					reclay.addView(RL);

				} else {
					// In filtered mode a card is built only when the entry's sender equals the
					// requested username exactly.
					if (filteration.equals(receiveduserscheck[i])) {
						RelativeLayout RL = new RelativeLayout(this);
						RL.setId(i);
						LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
								width, width);
						LLParams.setMargins(0, 0, 0, 2);
						RL.setLayoutParams(LLParams);

						TextView time = new TextView(this);
						time.setId(i);
						time.setText(pushtimerhe[i]);
						time.setTypeface(typefacebold);
						time.setTextSize(14);
						time.setMaxLines(2);
						time.setShadowLayer(2, 2, 2, Color.parseColor("#000000"));
						time.setPadding(0, 5, 0, 0);
						time.setEllipsize(TruncateAt.END);
						time.setTextColor(Color.parseColor("#FFFFFF"));
						time.setAllCaps(true);

						ImageView userImage = new ImageView(this);
						userImage.setId(2000);
						RelativeLayout.LayoutParams paramsrl11 = new RelativeLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						userImage.setLayoutParams(paramsrl11);
						userImage.setAdjustViewBounds(true);
						userImage.setScaleType(ScaleType.FIT_XY);
						// Filtered cards fade the photo and use larger bold message text. They
						// have no location button, so an "sos" entry here offers only reply,
						// custom reply and remove.
						userImage.setAlpha(120);

						aq.id(userImage)
								.image("http://www.pingsend.example/APNServiceBus/YUP/ImageUser/YUP_"
										+ receiveduserscheck[i]
										+ "_IMG.jpg", true, true);

						LinearLayout LL = new LinearLayout(this);
						LL.setId(i);
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.CENTER_VERTICAL);
						lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
						lp.setMargins(20, 0, 20, 0);
						LL.setLayoutParams(lp);
						LL.setOrientation(LinearLayout.HORIZONTAL);

						LinearLayout LLinside = new LinearLayout(this);
						RelativeLayout.LayoutParams lpinside = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						lpinside.addRule(RelativeLayout.CENTER_VERTICAL);
						lpinside.addRule(RelativeLayout.RIGHT_OF, userImage.getId());
						lpinside.setMargins(10, 0, 10, 0);
						LLinside.setLayoutParams(lp);
						LLinside.setOrientation(LinearLayout.VERTICAL);

						TextView usertext1 = new TextView(this);
						usertext1.setId(i);
						usertext1.setText(pushmsgspl[i]);
						usertext1.setTypeface(typefacebold);
						usertext1.setTextSize(30);
						usertext1.setPadding(20, 0, 20, 0);
						usertext1.setShadowLayer(2, 2, 2,
								Color.parseColor("#000000"));
						usertext1.setTextColor(Color.parseColor("#FFFFFF"));
						usertext1.setAllCaps(true);

						TextView byuser = new TextView(this);
						byuser.setId(i);
						byuser.setText("- " + receiveduserscheck[i]);
						byuser.setTypeface(typefacebold);
						byuser.setGravity(Gravity.RIGHT);
						byuser.setTextSize(20);
						byuser.setMaxLines(2);
						byuser.setPadding(20, 0, 20, 0);
						byuser.setShadowLayer(2, 2, 2,
								Color.parseColor("#000000"));
						byuser.setEllipsize(TruncateAt.END);
						byuser.setTextColor(Color.parseColor("#FFFFFF"));
						byuser.setAllCaps(true);

						LLinside.addView(usertext1);
						LLinside.addView(byuser);
						LL.addView(LLinside);

						LinearLayout LL1 = new LinearLayout(this);
						LL1.setId(i);
						LL1.setOrientation(LinearLayout.HORIZONTAL);

						int sdk = android.os.Build.VERSION.SDK_INT;

						TextView sendyup = new TextView(this);
						LinearLayout.LayoutParams sendyuplp = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						sendyuplp.setMargins(0, 0, 10, 0);
						sendyup.setLayoutParams(sendyuplp);
						sendyup.setId(i);
						sendyup.setText("SEND YUP");
						sendyup.setTypeface(typefacebold);
						sendyup.setTextSize(12);
						sendyup.setMaxLines(1);
						sendyup.setPadding(10, 10, 10, 10);
						sendyup.setEllipsize(TruncateAt.END);
						sendyup.setTextColor(Color.parseColor("#383838"));

						if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
							sendyup.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.notifyinfoback));
						} else {
							sendyup.setBackground(getResources().getDrawable(
									R.drawable.notifyinfoback));
						}
						sendyup.setAllCaps(true);

						TextView sendcustomyup = new TextView(this);
						LinearLayout.LayoutParams sendcustomyuplp = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						sendcustomyuplp.setMargins(0, 0, 10, 0);
						sendcustomyup.setLayoutParams(sendcustomyuplp);
						sendcustomyup.setId(i);
						sendcustomyup.setText("SEND CUSTOM YUP");
						sendcustomyup.setTypeface(typefacebold);
						sendcustomyup.setTextSize(12);
						sendcustomyup.setMaxLines(1);
						sendcustomyup.setPadding(10, 10, 10, 10);
						sendcustomyup.setEllipsize(TruncateAt.END);
						sendcustomyup.setTextColor(Color.parseColor("#383838"));

						if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
							sendcustomyup.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.notifyinfoback));
						} else {
							sendcustomyup.setBackground(getResources()
									.getDrawable(R.drawable.notifyinfoback));
						}
						sendcustomyup.setAllCaps(true);

						TextView removeuser = new TextView(this);
						removeuser.setId(i);
						removeuser.setText("REMOVE");
						removeuser.setTypeface(typefacebold);
						removeuser.setTextSize(12);
						removeuser.setMaxLines(1);
						removeuser.setPadding(10, 10, 10, 10);
						removeuser.setEllipsize(TruncateAt.END);
						removeuser.setTextColor(Color.parseColor("#ae1111"));

						if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
							removeuser.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.notifyinfoback));
						} else {
							removeuser.setBackground(getResources()
									.getDrawable(R.drawable.notifyinfoback));
						}
						removeuser.setAllCaps(true);

						LL1.addView(sendyup);
						LL1.addView(sendcustomyup);
						LL1.addView(removeuser);

						RL.addView(userImage);
						RL.addView(LL);

						if (selected > 6) {
							selected = 1;
						}
						RL.setBackgroundColor(Color.parseColor(colorselect(selected)));

						// replyyup
						sendyup.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.e("User to send",
										""
												+ receiveduserscheck[v.getId()]);
								// A local sender is used here, so unlike the other branch this
								// handler leaves the field sender unchanged.
								String sender = receiveduserscheck[v.getId()];
								splitusers = users.split("##");
								splittype = type.split("##");
								Log.e("splitusers", "" + splitusers);
								Log.e("splittype", "" + splittype);
								Log.e("users before", "" + users);
								Log.e("type before", "" + type);

								String typecheck="N"; 
								for (int i = 0; i < splitusers.length; i++) {
									if (receiveduserscheck[v.getId()]
											.equals(splitusers[i])) {
										if (splittype[i].equals("P")) {
											typecheck = "P";
											break;
										} else if (splittype[i].equals("S")) {
											typecheck = "S";
											break;
										}
									}
								}

								if (typecheck.equals("P")) {
									new ConnectionTaskPushPromo()
											.execute(sender);
								} else {
									pushmessage = "Yup! from ~" + member;
									new ConnectionTaskPush().execute(sender);
								}
							}
						});

						// longpress
						sendcustomyup.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Final so the option handlers created below can capture it. They
								// send to this contact whatever the field sender holds.
								final String sender = receiveduserscheck[v.getId()];
								splitusers = users.split("##");
								splittype = type.split("##");
								Log.e("splitusers", "" + splitusers);
								Log.e("splittype", "" + splittype);
								Log.e("users before", "" + users);
								Log.e("type before", "" + type);

								// Only type "P" is searched for; a "P" sender gets no custom-reply
								// overlay at all.
								String typecheck="N"; 
								for (int i = 0; i < splitusers.length; i++) {
									if (sender.equals(splitusers[i])) {
										if (splittype[i].equals("P")) {
											typecheck = "P";
											break;
										}
									}
								}

								if (typecheck.equals("P")) {
								} else {
									longpressnotify.setVisibility(RelativeLayout.VISIBLE);
									open = true;
									usernametoremovenotify
											.setText("USER : " + sender);

									// Builds the same option list as cyupfunction, but without
									// toggling the custom-entry row lin, and with handlers that
									// capture the local sender.
									questionslistnotify.removeAllViews();
									// Saved custom messages come first, then the stored questions.
									// This works because custommsg ends with "##", so for example
									// "HI##" + "OK##YES" splits into {"HI","OK","YES"}.
									String newstrin = custommsg + question;
									questionsarr = newstrin.split("##");

									for (int i = 0; i < questionsarr.length; i++) {
										TextView categorytext = new TextView(
												NotifyInfo.this);
										categorytext.setId(i);
										categorytext.setText(questionsarr[i]);
										categorytext.setTypeface(typefacebold);
										categorytext.setPadding(0, 20, 0, 20);
										categorytext.setGravity(Gravity.CENTER);
										categorytext.setTextSize(15);
										categorytext.setMaxLines(1);
										categorytext
												.setEllipsize(TruncateAt.END);
										categorytext.setTextColor(Color
												.parseColor("#000000"));

										LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.WRAP_CONTENT);

										categorytext
												.setLayoutParams(layoutParams);
										questionslistnotify
												.addView(categorytext);

										// Puts a divider image between options but not after the
										// last one.
										if (questionsarr.length - 1 != i) {
											ImageView arrowLine = new ImageView(
													NotifyInfo.this);
											arrowLine.setPadding(20, 10, 20,
													10);
											arrowLine
													.setImageDrawable(getResources()
															.getDrawable(
																	R.drawable.arrowline));
											questionslistnotify
													.addView(arrowLine);
										}

										// The option's id is its index in questionsarr. Tapping
										// sends that text with " ~member" added through the plain
										// push task.
										categorytext
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														Integer newtest = v
																.getId();
														Log.e("newtest", ""
																+ newtest);
														String message = questionsarr[newtest];
														Log.e("message", ""
																+ message);
														Log.e("pressedusername",
																"" + sender);
														pushmessage = (message
																+ " ~" + member);
														new ConnectionTaskPush()
																.execute(sender);
													}
												});
									}
								}
							}
						});

						// removeuser
						removeuser.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Same removal logic as the unfiltered card: entries are matched
								// by timestamp, and all six stored lists are rewritten together.
								String sender = receiveduserscheck[v.getId()];
								String timesender = pushtimerhe[v.getId()];

								Log.e("sender", "" + sender);

								String pushreccheck = pushcount.substring(0,
										pushcount.length() - 1);
								String pushtimer = timer.substring(0,
										timer.length() - 1);
								String pushrecmsg = recmsg.substring(0,
										recmsg.length() - 1);
								String typecheckRem = typecheck.substring(0,
										typecheck.length() - 1);
								String laticheckRem = laticheck.substring(0,
										laticheck.length() - 1);
								String longicheckRem = longicheck.substring(0,
										longicheck.length() - 1);

								String receiveduserscheck[] = pushreccheck
										.split(",");
								String pushtimerhe[] = pushtimer.split(",");
								String pushmsgspl[] = pushrecmsg.split(",");
								String typecheckRemSp[] = typecheckRem.split(",");
								String laticheckRemSp[] = laticheckRem.split(",");
								String longicheckRemSp[] = longicheckRem.split(",");

								String recuser = "", pushtim = "", pushmsg = "", typeMe = "", latiMe = "", longiMe = "";
								Boolean isthere = false;

								for (int i = 0; i < receiveduserscheck.length; i++) {
									if (timesender
											.equalsIgnoreCase(pushtimerhe[i])) {
									} else {
										isthere = true;
										recuser = recuser
												+ receiveduserscheck[i] + ",";
										pushtim = pushtim
												+ pushtimerhe[i]
												+ ",";
										pushmsg = pushmsg
												+ pushmsgspl[i] + ",";
										typeMe = typeMe + typecheckRemSp[i] + ",";
										latiMe = latiMe + laticheckRemSp[i] + ",";
										longiMe = longiMe + longicheckRemSp[i] + ",";

									}
								}
								Log.e("recuser", "" + recuser);
								Log.e("pushtim", "" + pushtim);
								Log.e("pushmsg", "" + pushmsg);
								// Whatever remains is saved and the activity restarts. The restart
								// reuses the original intent, so it stays filtered to the same
								// user.
								if (isthere) {
									SharedPreferences mSettings = getSharedPreferences(
											"pushinfo", MODE_PRIVATE);
									Editor mEditor = mSettings.edit();
									mEditor.putString("pushcount", recuser
											+ "");
									mEditor.putString("timer", pushtim + "");
									mEditor.putString("recmsg", pushmsg + "");
									mEditor.putString("type", typeMe + "");
									mEditor.putString("lati", latiMe + "");
									mEditor.putString("longi", longiMe + "");
									mEditor.commit();

									Intent intent = getIntent();
									intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									finish();
									startActivity(intent);
								} else {

									SharedPreferences mPrefs5 = getSharedPreferences("pushinfo",
											MODE_PRIVATE);
									SharedPreferences.Editor editor5 = mPrefs5
											.edit();
									editor5.clear();
									editor5.commit();
									reclay.removeAllViews();
									Intent i = new Intent(NotifyInfo.this,
											Invite.class);
									i.putExtra("path", "npdef");
									startActivityForResult(i, 800);
									overridePendingTransition(R.anim.fadein,R.anim.fadeout);
								}

							}
						});
						RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						lp1.setMargins(0, 10, 20, 0);
						RL.addView(time, lp1);

						RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						lp11.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						lp11.addRule(RelativeLayout.CENTER_HORIZONTAL);
						lp11.setMargins(0, 0, 0, 20);
						RL.addView(LL1, lp11);

						reclay.addView(RL);
					}
				}
			}

		} else {
			// No stored types means no history to show: the preferences are cleared and Invite
			// opens with path "npdef" and request code 800.
			SharedPreferences mPrefs5 = getSharedPreferences("pushinfo", MODE_PRIVATE);
			SharedPreferences.Editor editor5 = mPrefs5.edit();
			editor5.clear();
			editor5.commit();
			reclay.removeAllViews();
			Intent i = new Intent(NotifyInfo.this, Invite.class);
			i.putExtra("path", "npdef");
			startActivityForResult(i, 800);
			overridePendingTransition(R.anim.fadein,R.anim.fadeout);
		}
	}
	
	/**
	 * Next colour index for colorselect, starting at 1 and advanced by each call.
	 */
	Integer selected = 1;
	/**
	 * Kept after inflation but not read in the code shown.
	 */
	private Menu menu;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainnotifyinfo, menu);
		this.menu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {

		case R.id.action_delete_all: {
			Integer pr;
			// Counts entries only when pushcount contains a comma. For example "amy,bob," trims to
			// "amy,bob" and gives 2, while an empty string gives 0.
			if (pushcount.contains(",")) {
				String receivedusershis[] = pushcount.substring(0,
						pushcount.length() - 1).split(",");
				pr = receivedusershis.length;
			} else {
				pr = 0;
			}
			// With entries present, confirmation is asked before the whole "pushinfo" history is
			// cleared. With none, the dialog only reports that the history is empty.
			if (pr > 0) {
				Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Are you sure you want to remove the Yup! history ?");
				builder.setMessage("This activity will remove all the Yup! sent to you and you won't be able to restore it.");
				builder.setPositiveButton("OK", new OnClickListener() {

					@SuppressLint("InlinedApi")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.e("info", "OK");
						// Clears all push history keys at once and leaves for Invite; this
						// instance is not finished here.
						SharedPreferences mPrefs5 = getSharedPreferences(
								"pushinfo", MODE_PRIVATE);
						SharedPreferences.Editor editor5 = mPrefs5.edit();
						editor5.clear();
						editor5.commit();
						reclay.removeAllViews();
						Intent i = new Intent(NotifyInfo.this, Invite.class);
						i.putExtra("path", "npdef");
						startActivityForResult(i, 800);
						overridePendingTransition(R.anim.fadein,R.anim.fadeout);
					}
				});

				builder.setNegativeButton("NO", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			} else if (pr == 0) {
				Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Your Yup! history is empty");
				builder.setPositiveButton("OK", new OnClickListener() {
					@SuppressLint("InlinedApi")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.e("info", "OK");
					}
				});
				builder.show();
			}
		}
			break;
		// The action bar up button goes to Invite the same way as the back key does when the
		// overlay is closed.
		case android.R.id.home: {
			Intent i = new Intent(NotifyInfo.this, Invite.class);
			i.putExtra("path", "npdef");
			finish();
			startActivityForResult(i, 800);
			overridePendingTransition(R.anim.fadein,R.anim.fadeout);

		}
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	/*************************************************************/
	/** PUSH AUTHENTICATE **/
	/*************************************************************/
	public class AuthenticateConnectionPush {
		/**
		 * Recipient username; it must be set before connection() is called.
		 */
		public String user;

		/**
		 * Runs on the AsyncTask's worker thread and posts one plain push. Its outputs go into the
		 * activity fields result, success and failure, which are read back later on the UI thread.
		 */
		public void connection() throws Exception {
			Log.e("user", "" + user);
			// Saved so onPostExecute can name the recipient in its toast or alert.
			userselected = user;
			HttpClient httpClient = new DefaultHttpClient();
			// Sends the fields uname, member, messg (taken from pushmessage) and from="simple" as
			// a URL-encoded form body.
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)
					+ "/simplepush.php");
			BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair(
					"uname", user);
			BasicNameValuePair memberBasicNameValuePair = new BasicNameValuePair(
					"member", member);
			BasicNameValuePair messageBasicNameValuePair = new BasicNameValuePair(
					"messg", pushmessage);
			BasicNameValuePair fromBasicNameValuePair = new BasicNameValuePair(
					"from", "simple");
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(usernameBasicNameValuePair);
			nameValuePairList.add(memberBasicNameValuePair);
			nameValuePairList.add(messageBasicNameValuePair);
			nameValuePairList.add(fromBasicNameValuePair);
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					nameValuePairList);
			httpPost.setEntity(urlEncodedFormEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.e("httpResponse", "" + httpResponse);
			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;
			// Joins all response lines with no separators; result ends up holding the full body.
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
				result = stringBuilder.toString();
			}
			// Each call creates its own client, so its connection manager is shut down once the
			// body is read.
			httpClient.getConnectionManager().shutdown();
			Log.e("result", "" + stringBuilder.toString());
			// The server answers with one of two fixed strings for blocked or deleted recipients.
			// Any other body is parsed as JSON, and a missing "success" or "failure" key throws,
			// which ConnectionTaskPush treats as a failed request.
			if (result.equalsIgnoreCase("User is blocked")) {
				Log.e("blocked", "blocked");
			} else if (result.equalsIgnoreCase("accountdeleted")) {
				Log.e("accountdeleted", "accountdeleted");
			} else {
				JSONObject jsonObject = new JSONObject(result);
				success = jsonObject.getString("success");
				failure = jsonObject.getString("failure");
				Log.e("Success", "" + success);
				Log.e("Failure", "" + failure);
			}
		}
	}

	/*************************************************************/
	/** PUSH CONNECTION **/
	/*************************************************************/
	private class ConnectionTaskPush extends AsyncTask<String, Void, Void> {

		/**
		 * Modal "Please Wait..." dialog created with the task; it cannot be cancelled, so the user
		 * waits for the response.
		 */
		private ProgressDialog dialog = new ProgressDialog(NotifyInfo.this);

		protected void onPreExecute() {
			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		/**
		 * Only args[0] is used as the recipient. Any exception, whether network or JSON, is caught
		 * and recorded as onlinecheck=false instead of crashing.
		 */
		protected Void doInBackground(String... args) {
			AuthenticateConnectionPush mAuth1 = new AuthenticateConnectionPush();
			try {
				mAuth1.user = args[0];
				mAuth1.connection();
			} catch (Exception e) {
				e.printStackTrace();
				onlinecheck = false;
			}
			return null;
		}

		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		protected void onPostExecute(Void v) {
			// Runs on the UI thread after doInBackground and closes the dialog before showing any
			// result.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Success means the request finished without throwing. result then decides between the
			// blocked alert, the deleted-account alert and the JSON outcome.
			if (onlinecheck) {
				if (result.equalsIgnoreCase("User is blocked")) {
					AlertDialog.Builder alertCustom = new AlertDialog.Builder(
							NotifyInfo.this);
					alertCustom.setMessage("You cannot send Yup! to "
							+ userselected);
					alertCustom.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alertCustom.show();
				} else if (result.equalsIgnoreCase("accountdeleted")) {
					AlertDialog.Builder alertCustom = new AlertDialog.Builder(
							NotifyInfo.this);
					alertCustom.setMessage(userselected
							+ " has deleted his account.");
					alertCustom.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alertCustom.show();
				} else {
					// Exactly "1"/"0" shows a sent toast and "0"/"1" shows an inactive-user toast;
					// any other pair shows nothing.
					if (success.equalsIgnoreCase("1")
							&& failure.equalsIgnoreCase("0")) {
						Toast.makeText(
								NotifyInfo.this,
								"Yup! Sent to "
										+ userselected.toUpperCase(),Toast.LENGTH_SHORT)
								.show();
					} else if (success.equalsIgnoreCase("0")
							&& failure.equalsIgnoreCase("1")) {
						Toast.makeText(NotifyInfo.this,"User may not be active at this time",Toast.LENGTH_SHORT).show();
					} 
				}
			} else {
				// Resets the shared flag so the next request is not reported as a timeout.
				onlinecheck = true;
					 Toast.makeText(NotifyInfo.this,
							 "Oops!! Request Timed Out",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/*************************************************************/
	/** PUSH PROMO AUTHENTICATE **/
	/*************************************************************/
	public class AuthenticateConnectionPushPromo {
		/**
		 * Recipient name for the promo endpoint; it is also copied to userselected.
		 */
		public String promos;

		/**
		 * Posts member, promos, regid and platform "A" to the promo endpoint and leaves the raw
		 * response body in result for ConnectionTaskPushPromo.
		 */
		public void connection() throws Exception {
			Log.e("promos", "" + promos);
			userselected = promos;
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)
					+ "/simplePushPromoNew.php");
			BasicNameValuePair memberBasicNameValuePair = new BasicNameValuePair(
					"member", member);
			BasicNameValuePair promosBasicNameValuePair = new BasicNameValuePair(
					"promos", promos);
			BasicNameValuePair regidBasicNameValuePair = new BasicNameValuePair(
					"regid", regId);
			BasicNameValuePair platformBasicNameValuePair = new BasicNameValuePair(
					"platform", "A");
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(memberBasicNameValuePair);
			nameValuePairList.add(promosBasicNameValuePair);
			nameValuePairList.add(regidBasicNameValuePair);
			nameValuePairList.add(platformBasicNameValuePair);
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					nameValuePairList);
			httpPost.setEntity(urlEncodedFormEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.e("httpResponse", "" + httpResponse);
			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
				result = stringBuilder.toString();
			}
			httpClient.getConnectionManager().shutdown();
			Log.e("result", "" + stringBuilder.toString());
		}
	}

	/*************************************************************/
	/** PUSH PROMO CONNECTION **/
	/*************************************************************/
	String regId;
	/**
	 * Same task pattern as ConnectionTaskPush, but it sends to "P" contacts through the promo
	 * endpoint.
	 */
	private class ConnectionTaskPushPromo extends
			AsyncTask<String, Void, Void> {

		private ProgressDialog dialog = new ProgressDialog(NotifyInfo.this);

		protected void onPreExecute() {
			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		/**
		 * Failures are recorded the same way, by clearing onlinecheck, and are reported later in
		 * onPostExecute.
		 */
		protected Void doInBackground(String... args) {
			AuthenticateConnectionPushPromo mAuth1 = new AuthenticateConnectionPushPromo();
			try {
				mAuth1.promos = args[0];
				mAuth1.connection();
			} catch (Exception e) {
				e.printStackTrace();
				onlinecheck = false;
			}
			return null;
		}

		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		protected void onPostExecute(Void v) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (onlinecheck) {
				// "failure" shows nothing, "no" confirms the send with a toast, and any other body
				// is passed to UrlHandlerPromo as the "url" extra together with the promo name.
				if (result.equalsIgnoreCase("failure")) {
					} else if (result.equalsIgnoreCase("no")) {
					Toast.makeText(NotifyInfo.this, "Yup! Sent to " + userselected,Toast.LENGTH_SHORT).show();
				} else {
					Intent i = new Intent(NotifyInfo.this, UrlHandlerPromo.class);
					i.putExtra("url", result);
					i.putExtra("promo", userselected);
					startActivity(i);
				}
			} else {
				// Puts back the shared success flag after a failed request, then shows the timeout
				// toast.
				onlinecheck = true;
				 Toast.makeText(NotifyInfo.this, "Oops!! Request Timed Out",Toast.LENGTH_SHORT).show();
			}
		}
	}
    
	/*************************************************************/
	/** BACKGROUND SELECT **/
	/*************************************************************/
	public String colorselect(Integer index) {
		// Maps index 1 to 6 to a fixed hex colour and returns null for any other index, which
		// Color.parseColor would reject.
		String color = null;
		// Moves the shared cursor one step ahead as a side effect. For example, colorselect(6)
		// returns the sixth colour and leaves selected at 7, which the card loop wraps back to 1.
		selected = index + 1;
		if (index == 1) {
			color = "#ED102A";
		} else if (index == 2) {
			color = "#BF8BFA";
		} else if (index == 3) {
			color = "#EDBA20";
		} else if (index == 4) {
			color = "#1736E9";
		} else if (index == 5) {
			color = "#468C43";
		} else if (index == 6) {
			color = "#9B59B6";
		}
		return color;
	}

	/*************************************************************/
	/** DELETE CACHE **/
	/*************************************************************/
	public static void deleteCache(Context context) {
		// Any failure while deleting the cache is swallowed, so opening the screen never fails
		// because of it.
		try {
			File dir = context.getCacheDir();

			// Only a directory is handed to deleteDir; the cache directory itself is deleted along
			// with its contents.
			if (dir != null && dir.isDirectory()) {
				Log.e("delete", "deleter");
				deleteDir(dir);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes a file, or a directory tree depth-first, and returns whether the final delete
	 * succeeded.
	 */
	public static boolean deleteDir(File dir) {

		if (dir != null && dir.isDirectory()) {

			// Children are removed first because File.delete only removes empty directories. The
			// first child that fails stops the walk and returns false, leaving the rest in place.
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
	
	/*************************************************************/
	/** CY UP **/
	/*************************************************************/
	public void cyupfunction() {
		// Rebuilds the custom-reply option list from custommsg and question; callers must set the
		// field sender first, since every option sends to it.
		questionslistnotify.removeAllViews();
		String[] cstmsg;
		// Hides the custom-entry row lin once more than nine saved messages exist. For example
		// "A##B##…##J##" splits into 10 items, because split drops the trailing empty one, so the
		// row is hidden. With no "##" at all, lin keeps its current visibility.
		if(custommsg.contains("##")){
			cstmsg = custommsg.split("##");
			if(cstmsg.length>9){
				lin.setVisibility(View.GONE);
			}else{
				lin.setVisibility(View.VISIBLE);
			}
		}
		
		// Custom messages come before the stored questions. custommsg ends with "##", so the two
		// lists join cleanly into one "##"-separated string.
		String newstrin = custommsg + question;
		questionsarr = newstrin.split("##");

		for (int i = 0; i < questionsarr.length; i++) {
			TextView categorytext = new TextView(NotifyInfo.this);
			// The id is the option's index in questionsarr, which the click handler uses to fetch
			// the text.
			categorytext.setId(i);
			categorytext.setText(questionsarr[i]);
			categorytext.setTypeface(typefacebold);
			categorytext.setPadding(0, 20, 0, 20);
			categorytext.setGravity(Gravity.CENTER);
			categorytext.setTextSize(15);
			categorytext.setMaxLines(1);
			categorytext.setEllipsize(TruncateAt.END);
			categorytext.setTextColor(Color.parseColor("#000000"));

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			categorytext.setLayoutParams(layoutParams);
			questionslistnotify.addView(categorytext);

			// Adds a divider between options but not after the last one.
			if (questionsarr.length - 1 != i) {
				ImageView arrowLine = new ImageView(NotifyInfo.this);
				arrowLine.setPadding(20, 10, 20, 10);
				arrowLine.setImageDrawable(getResources().getDrawable(
						R.drawable.arrowline));
				questionslistnotify.addView(arrowLine);
			}

			categorytext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Integer newtest = v.getId();
					Log.e("newtest", "" + newtest);
					String message = questionsarr[newtest];
					Log.e("message", "" + message);
					Log.e("pressedusername", "" + sender);
					// Builds the message as the option text plus " ~member" and sends it with the
					// plain push task to whoever sender holds at the moment of the tap.
					pushmessage = (message + " ~" + member);
					new ConnectionTaskPush().execute(sender);
				}
			});
		}

	}

	/*************************************************************/
	/** FLURRY AND ANALYTICS **/
	/*************************************************************/
	@Override
	public void onStart() {
		// Starts the analytics session with the activity; onStop ends it, so the two calls stay
		// paired.
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		FlurryAgent.onPageView();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		// Closes the analytics session opened in onStart.
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
		FlurryAgent.onEndSession(this);
	}

	/*************************************************************/
	/** BACK **/
	/*************************************************************/
	@Override
	public void onBackPressed() {
		// The first back press hides the option overlay when it is open; a later press, with the
		// overlay closed, finishes this screen and opens Invite.
		if (open) {
			longpressnotify.setVisibility(RelativeLayout.GONE);
			open = false;
		} else {
			Intent i = new Intent(NotifyInfo.this, Invite.class);
			i.putExtra("path", "npdef");
			finish();
			startActivityForResult(i, 800);
			overridePendingTransition(R.anim.fadein,R.anim.fadeout);

		}
	}
}
