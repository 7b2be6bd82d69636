/*
 * Runs the app's main list screen. It reads five parallel lists kept as "##"-terminated strings in
 * the "IDvalue" preferences (users, names, type, read and favourite), sorts and filters them by
 * the "Sorting" preferences, and shows the filtered copies in a grid. Many handlers edit those
 * stored strings and then rebuild the grid through updateusers; others start one of the AsyncTask
 * classes at the bottom. Most tasks run a matching Authenticate class on a background thread that
 * posts form data to urlcon.getURL(1) and leaves the reply in shared fields such as result,
 * success, failure and onlinecheck, which the task's onPostExecute then reads on the UI thread.
 * Overlays are plain views switched between VISIBLE and GONE, and the open flag tells
 * onBackPressed whether to close them or go to the home screen.
 */
package com.brinevan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView.OnEditorActionListener;
import android.widget.TextView;
import android.widget.Toast;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main screen of the app: reads the stored user lists, binds the views,
 * and wires up the click, switch, search and list handlers.
 * Lint is silenced for case conversions and formatting that use the default locale, so their
 * output can change with the device language (Turkish dotted and dotless i, for example).
 */
@SuppressLint("DefaultLocale")
public class Invite extends FragmentActivity {

	/**
	 * Kept from onCreateOptionsMenu so updateMenuTitles can retitle the friend request item. It
	 * stays null until the framework has created the options menu.
	 */
	private Menu menu;
	/**
	 * Preference handles reused across handlers: mPrefs is reassigned to "IDvalue" in many places,
	 * mPrefs2 to "pushinfo", mPrefs3 to "Sorting", mPrefsGame to "GamePlay", mPrefsal to
	 * "RegistrationId", and sharedPreferences to "push" by pushfromadd, updateMenuTitles and the
	 * add-yupper menu item.
	 */
	SharedPreferences prefFacebook, mPrefs, mPrefs2, mPrefs3, mPrefsGame,
			mPrefsal, sharedPreferences;
	/**
	 * Editor on the "MyPref" file. onSessionStateChange writes the "hack" value through it;
	 * onCreate creates it before onResume can report any session state.
	 */
	SharedPreferences.Editor editorFacebook;
	/**
	 * Static, so all instances share the faces loaded last. onCreate reloads both from the asset
	 * paths UrlConstant returns, and Typeface.createFromAsset throws a RuntimeException when a
	 * path names no font asset.
	 */
	static Typeface typeface, typefacebold;
	FbLogin startgame;
	/**
	 * Forwards activity lifecycle calls to the Facebook SDK. It is built with callback, so session
	 * state changes reach onSessionStateChange.
	 */
	private UiLifecycleHelper uiHelper;
	/**
	 * Registered for the accelerometer in onResume and unregistered in onPause, so shakes are only
	 * seen while this screen is in front.
	 */
	private ShakeEventListener mSensorListener;
	private SensorManager mSensorManager;
	/**
	 * onlinecheck is a single flag shared by all tasks: a doInBackground that catches an exception
	 * sets it false, and ConnectionTaskLogin and most other tasks then show the timeout toast in
	 * onPostExecute and set it back to true. open is true while an overlay is shown; onBackPressed
	 * and the dismiss handlers read it and clear it.
	 */
	Boolean onlinecheck = true, open = false;
	/**
	 * While false, a shake does not restart the screen. Several tasks clear it after their request
	 * returns and set it again in onPostExecute.
	 */
	Boolean shake = true;
	private GridView gridView;
	Button menuclick, searchclick, dismissme, submitswitch, broadcastsend;
	TextView menutext, dismiss, firsttitile, firsttext, secondtitile,
			secondtext, nevershow, textfilter, yuppertitle, cyuptitle,
			removeuser, removeservice, textservice, textyups, phonesearchtext,
			usernametoremove, broadcasttitle, searchtext, sos, blockuser;
	EditText addusername, editcyup, customYupCreate, broadcastedit,
			phonesearchuseredit, searchuseredit;
	RelativeLayout linearnew, thirdtut,
			longpress, longpressremove, popupbackgroundstart, secondtut,
			firsttut, broadcastlayout, phonelayout;
	LinearLayout toppa1, linearnewinput, yupperlist;
	private ActionBar actionBar;
	/**
	 * im1 to im12 are the pictures of the tutorial sequence that onOptionsItemSelected and
	 * ConnectionTaskAll step through with timers. The tiles whose names end in 1 are the tutorial
	 * copies of the real tiles.
	 */
	ImageView im1, im2, im3, im4, im5, im6, im7, im8, im9, im10, im11, im12,
			im13, im14, im15, im16, im17, addtile, addtile1, yodtile, yodtile1,
			messagetile, messagetile1, star, star1, servicetile, servicetile1,
			switchtile, switchtile1, listmessage, customYupSend, favouritetile;
	private Animation firstanim, secondanim, thirdanim, gridanim3, gridanim3b, gridanim3c, gridanim3d, gridanim3e;
	LinearLayout customyuplist, linearbottomcyup, questionslist;
	ScrollView scrollyup;
	RelativeLayout settingsswitch, shakelayout,createyup;
	/**
	 * Full, unfiltered lists split from the stored strings. files holds usernames, files1 names,
	 * files2 read flags, files3 types and files4 favourite flags, all aligned by index, and the
	 * adapter takes them in this order.
	 */
	ArrayList<String> files;
	ArrayList<String> files1;
	ArrayList<String> files2;
	ArrayList<String> files3;
	ArrayList<String> files4;
	/**
	 * Filtered copies that the grid adapter shows. A grid position p always refers to
	 * filestemp.get(p), which is why the click, long-press and search handlers index filestemp.
	 * All five are cleared before each refill.
	 */
	ArrayList<String> filestemp = new ArrayList<String>();
	ArrayList<String> files1temp = new ArrayList<String>();
	ArrayList<String> files2temp = new ArrayList<String>();
	ArrayList<String> files3temp = new ArrayList<String>();
	ArrayList<String> files4temp = new ArrayList<String>();
	/**
	 * Columns of the promotions reply, aligned by index. AuthenticateConnectionPromotions fills
	 * them and ConnectionTaskPromotions.onPostExecute reads them.
	 */
	ArrayList<String> promoidar = new ArrayList<String>();
	ArrayList<String> namear = new ArrayList<String>();
	ArrayList<String> usernamear = new ArrayList<String>();
	ArrayList<String> detailar = new ArrayList<String>();
	ArrayList<String> imagear = new ArrayList<String>();
	ArrayList<String> regidar = new ArrayList<String>();

	private GridviewAdapter mAdapter;
	Switch switchztoa, switchfriend, switchfav, switchservice;
	String favourite, sorting, showcast, custommsg;
	Button adduser;
	RelativeLayout addyupper;
	Bitmap myBitmap;
	/**
	 * Scratch values shared between handlers and tasks. firstname, lastname and username hold the
	 * last record of a username search, and pressedusername is the username of the tile last
	 * long-pressed.
	 */
	String users, type, regId, member, from, firstname,
			lastname, pressedusername;
	/**
	 * More shared state. pushmessage and from are set by handlers just before a push task starts
	 * and are read by its background request. result holds the body of the most recent server
	 * reply, and userselected names the user or service the last request was about.
	 */
	String adduserpop, blockedusers, contact, count, game, names, path,
			promote, pushcount, pushfrom, pushmessage, pushrec, pushsent,
			question, result, userselected, username;
	Integer yocount;
	/**
	 * Posted as lati and longi by AuthenticateConnectionPushSOS. String.valueOf of a double gives
	 * text such as "0.0".
	 */
	double latitude, longitude;
	GPSTracker gps;

	/**
	 * Arrays split from the stored strings. Almost every handler re-splits them from users, names,
	 * type, read and favourite before using them, so they only mirror those strings at that
	 * moment.
	 */
	String[] splitusers, splitnamesdummy, splitusersdummy, splitreaddummy,
			splittypedummy, questionsarr;

	String[] splittype, splitread, splitnames, splitfavourite;
	/**
	 * Contact data from redirect: namearray and phonenoarray hold every qualifying contact, and
	 * the unique lists keep the first name seen for each 10-digit number.
	 */
	ArrayList<String> namearray = new ArrayList<String>();
	ArrayList<String> phonenoarray = new ArrayList<String>();
	ArrayList<String> namearrayunique = new ArrayList<String>();
	ArrayList<String> phonenoarrayunique = new ArrayList<String>();
	/**
	 * Username and phone columns of the contact matching reply, filled by
	 * AuthenticateConnectionAll, with "" wherever the server sent null.
	 */
	ArrayList<String> usernamearr = new ArrayList<String>();
	ArrayList<String> phonenoarr = new ArrayList<String>();
	/**
	 * Matches between device contacts and server users, built in ConnectionTaskAll.onPostExecute.
	 * The lists ending in new keep only the matches that are not already stored.
	 */
	ArrayList<String> usersstring = new ArrayList<String>();
	ArrayList<String> firstnamestring = new ArrayList<String>();
	ArrayList<String> usersstringnew = new ArrayList<String>();
	ArrayList<String> firstnamestringnew = new ArrayList<String>();
	ArrayList<String> lastnamestringnew = new ArrayList<String>();
	/**
	 * Results of the phone number search, aligned by index; the lists ending in new keep only the
	 * results not already stored.
	 */
	ArrayList<String> firstnamephone = new ArrayList<String>();
	ArrayList<String> lastnamephone = new ArrayList<String>();
	ArrayList<String> usernamephone = new ArrayList<String>();
	ArrayList<String> firstnamephonenew = new ArrayList<String>();
	ArrayList<String> lastnamephonenew = new ArrayList<String>();
	ArrayList<String> usernamephonenew = new ArrayList<String>();
	/**
	 * Id, name and active flag of each question from the messages reply, aligned by index.
	 */
	ArrayList<String> idquestion = new ArrayList<String>();
	ArrayList<String> namequestion = new ArrayList<String>();
	ArrayList<String> activequestion = new ArrayList<String>();
	/**
	 * success and failure come from the JSON reply of a push or service request, and they keep
	 * their previous values whenever a reply is not parsed.
	 */
	String success;
	String read;
	String[] splitcustommsg;
	MediaPlayer mp;
	String failure;
	TextView noofno;
	String tutorial;
	ImageView startgameprevious;
	/**
	 * Supplies the server base URL through getURL(1), the form key through getKEY and the typeface
	 * asset paths.
	 */
	UrlConstant urlcon;
	/**
	 * Routes every Facebook session state change to onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	/**
	 * Builds the screen: it loads fonts, preferences and the stored lists, sends a missing member
	 * to FirstPage, binds the views, shows the filtered grid and attaches every listener. Listener
	 * bodies run later on the UI thread and read the fields as they are at that later time, not as
	 * they were here.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite);

		// CUSTOMIZING ACTIONBAR
		actionBar = getActionBar();
		// The home button opens EditProfile through the android.R.id.home case in
		// onOptionsItemSelected.
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#3598DC")));
		// Built before any session call. The same helper receives the lifecycle calls in onResume,
		// onPause, onActivityResult, onSaveInstanceState and onDestroy.
		uiHelper = new UiLifecycleHelper(this, callback);
		// ASSIGNING URLCONSTANT OBJECT IN THE INVITE
		urlcon = new UrlConstant();
		// Sound played at two steps of the tutorial. MediaPlayer.create returns null when the
		// resource cannot be prepared.
		mp = MediaPlayer.create(Invite.this, R.raw.yup);

		gps = new GPSTracker(this);

		typeface = Typeface.createFromAsset(this.getAssets(),
				urlcon.getTypeface());
		typefacebold = Typeface.createFromAsset(this.getAssets(),
				urlcon.getTypefaceBold());
		// Looks up the calling code for the SIM country and logs it; the returned string is not
		// kept here.
		GetCountryZipCode();
		
		gridView = (GridView) findViewById(R.id.gridview);
		mPrefsal = getSharedPreferences("RegistrationId", Context.MODE_PRIVATE);
		regId = mPrefsal.getString("regid", "");
		// An empty stored id starts GCM registration. GCMRegistrar registers asynchronously, so
		// the id read right after may still be "", and regId then stays empty for this run.
		if (regId.isEmpty() || regId.equals(null)) {
			GCMRegistrar.register(Invite.this, "YOUR_GCM_SENDER_ID");
			regId = GCMRegistrar.getRegistrationId(Invite.this);
		}

		// A game value of "Y" shows the game popup at once and lets onResume process the Facebook
		// session.
		mPrefsGame = getSharedPreferences("GamePlay", Context.MODE_PRIVATE);
		game = mPrefsGame.getString("game", "");

		// RETRIEVING VALUES FROM USERINFO
		mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);

		// Entry i of users, names, type, read and favourite describes the same person, and each
		// entry ends with "##". Example: users "USER1##USER2##" goes with type "N##C##".
		users = mPrefs.getString("users", "");
		names = mPrefs.getString("names", "");
		type = mPrefs.getString("type", "");
		favourite = mPrefs.getString("favourite", "");
		
		// Empty when nobody is signed in, which sends the screen to FirstPage below.
		member = mPrefs.getString("MemberUsername", "");
		blockedusers = mPrefs.getString("blockedusers", "");
		yocount = mPrefs.getInt("yocount", 0);
		pushrec = mPrefs.getString("pushrec", "");
		pushsent = mPrefs.getString("pushsent", "");
		promote = mPrefs.getString("promote", "");
		contact = mPrefs.getString("contact", "");
		question = mPrefs.getString("question", "");
		read = mPrefs.getString("read", "");
		tutorial = mPrefs.getString("tutorial", "");
		custommsg = mPrefs.getString("custommsg", "");
		adduserpop = mPrefs.getString("adduser", "");
		

		// RETRIEVING PUSNOTIFICATION COUNT VALUES
		mPrefs2 = getSharedPreferences("pushinfo", Context.MODE_PRIVATE);
		pushcount = mPrefs2.getString("pushcount", "");

		// RETRIEVING SORTING PARMS
		mPrefs3 = getSharedPreferences("Sorting", Context.MODE_PRIVATE);
		sorting = mPrefs3.getString("sort", "");
		showcast = mPrefs3.getString("showcast", "");

		prefFacebook = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		editorFacebook = prefFacebook.edit();
		Log.e("showcast", showcast + "");

		//CHECKING IF USERNAME IS NULL
		Log.e("member", member + "");
		// finish() only marks the activity to close, so the rest of onCreate still runs on this
		// instance before FirstPage takes over.
		if (member.equals(null) || member.isEmpty()) {
			Intent i = new Intent(Invite.this, FirstPage.class);
			i.putExtra("flow", "stay");
			finish();
			startActivity(i);
			// CHANGING ACTIVITY TRANSITION
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
		
		//CHECKING FOR SORTING PARAMS AND FILTERS
		if (sorting.isEmpty() || sorting.equals(null)) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"Sorting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("sort", "atoz");
			editor.putString("showcast", "A");
			editor.commit();
		}
		
		// Sets the subtitle count from users, type and favourite as read above. It may also commit
		// a favourite list of "N" flags when none is stored yet.
		getCountOnTop();

		actionBar.setTitle(" " + member);
		
		//RETRIEVING INTENT OBJECT
		Intent intent1 = getIntent();
		// Any path other than null or "npdef" opens YupOfDay on top of this screen.
		path = intent1.getStringExtra("path");
		Log.e("path check", path + "");

		//CHECKING FOR VALID INTENT OBJECT
		if (path == null || path.equalsIgnoreCase("npdef")) {
			Log.e("", "GOogle play");
		} else {
			Intent i = new Intent(Invite.this, YupOfDay.class);
			startActivity(i);
			// CHANGING ACTIVITY TRANSITION
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		}
/**********************************************************************************************************************************/
		// CHANGING ACTIONBAR TEXT
		int titleId = getResources().getIdentifier("action_bar_title",
				"id", "android");
		TextView titleView = (TextView) findViewById(titleId);
		titleView.setTypeface(typefacebold);
		int subtitleId = getResources().getIdentifier(
				"action_bar_subtitle", "id", "android");
		TextView subtitleView = (TextView) findViewById(subtitleId);
		subtitleView.setTypeface(typeface);

		//ANIMATION ASSIGNING
		firstanim = AnimationUtils.loadAnimation(this, R.anim.slide_left_anim);
		secondanim = AnimationUtils.loadAnimation(this, R.anim.second_anim);
		thirdanim = AnimationUtils.loadAnimation(this, R.anim.big_small);
		
		broadcastlayout = (RelativeLayout)findViewById(R.id.broadcastlayout);
		broadcasttitle=(TextView)findViewById(R.id.broadcasttitle);
		broadcastsend = (Button) findViewById(R.id.broadcastsend);
		broadcastedit = (EditText)findViewById(R.id.broadcastedit);
		
       // DECLARATION OF UI ELEMNTS START HERE					
		  questionslist = (LinearLayout)findViewById(R.id.questionslist);
		  
	      menuclick = (Button) findViewById(R.id.menuclick);
	
		  adduser = (Button) findViewById(R.id.adduser);
	
		  searchclick = (Button) findViewById(R.id.searchclick);
	
		  addusername = (EditText) findViewById(R.id.addusername);
	
		  longpressremove = (RelativeLayout) findViewById(R.id.longpressremove);
	
		  removeservice = (TextView) findViewById(R.id.removeservice);
	
		  longpress = (RelativeLayout) findViewById(R.id.longpress);
	
		  listmessage = (ImageView) findViewById(R.id.listmessage);
	
		  usernametoremove = (TextView) findViewById(R.id.usernametoremove);
	
		  removeuser = (TextView) findViewById(R.id.removeuser);
	
		  blockuser = (TextView) findViewById(R.id.blockuser);
	
		  sos = (TextView) findViewById(R.id.sos);
	
		  createyup = (RelativeLayout) findViewById(R.id.createyup);
	
		  cyuptitle = (TextView) findViewById(R.id.cyuptitle);
	
		  editcyup = (EditText) findViewById(R.id.editcyup);
	
		  scrollyup = (ScrollView) findViewById(R.id.scrollyup);
	
		  textyups = (TextView) findViewById(R.id.textyups);
	
		 customyuplist = (LinearLayout) findViewById(R.id.customyuplist);
	
		  linearbottomcyup = (LinearLayout) findViewById(R.id.linearbottomcyup);
	
		 noofno = (TextView) findViewById(R.id.noofno);
	
		  shakelayout = (RelativeLayout) findViewById(R.id.shakelayout);
	
		  searchtext = (TextView) findViewById(R.id.searchtext);
	
		  searchuseredit = (EditText) findViewById(R.id.searchuseredit);
	
		  popupbackgroundstart = (RelativeLayout) findViewById(R.id.popupbackgroundstart);
	
		  startgame = (FbLogin) findViewById(R.id.startgame);
	
		  startgameprevious = (ImageView) findViewById(R.id.startgameprevious);
	
		  dismissme = (Button) findViewById(R.id.dismissme);
	
		  phonelayout = (RelativeLayout) findViewById(R.id.phonelayout);
	
		  phonesearchtext = (TextView) findViewById(R.id.phonesearchtext);
	
		  phonesearchuseredit = (EditText) findViewById(R.id.phonesearchuseredit);
	
		  linearnew = (RelativeLayout) findViewById(R.id.linearnew);
	
		  linearnewinput = (LinearLayout) findViewById(R.id.linearnewinput);
	
		  customYupCreate = (EditText) findViewById(R.id.customYupCreate);
	
		  customYupSend = (ImageView) findViewById(R.id.customYupSend);
	
		  addyupper = (RelativeLayout) findViewById(R.id.addyupper);
	
		  yuppertitle = (TextView) findViewById(R.id.yuppertitle);
	
		  yupperlist = (LinearLayout) findViewById(R.id.yupperlist);
	
		  dismiss = (TextView) findViewById(R.id.dismiss);
	
		  nevershow = (TextView) findViewById(R.id.nevershow);
	
		 firsttut = (RelativeLayout) findViewById(R.id.firsttut);
	
		  firsttitile = (TextView) findViewById(R.id.firsttitile);
	
		  firsttext = (TextView) findViewById(R.id.firsttext);
	
		  secondtut = (RelativeLayout) findViewById(R.id.secondtut);
	
		  secondtitile = (TextView) findViewById(R.id.secondtitile);
	
		  secondtext = (TextView) findViewById(R.id.secondtext);
	
		  thirdtut = (RelativeLayout) findViewById(R.id.thirdtut);
	
		  menutext = (TextView) findViewById(R.id.menutext);
	
		  toppa1 = (LinearLayout) findViewById(R.id.toppa1);
	
		  addtile1 = (ImageView) findViewById(R.id.addtile1);
	
		  servicetile1 = (ImageView) findViewById(R.id.servicetile1);
	
		  yodtile1 = (ImageView) findViewById(R.id.yodtile1);
	
		  messagetile1 = (ImageView) findViewById(R.id.messagetile1);

		  switchtile1 = (ImageView) findViewById(R.id.switchtile1);
	
		  addtile = (ImageView) findViewById(R.id.addtile);
	
		  servicetile = (ImageView) findViewById(R.id.servicetile);
	
		  yodtile = (ImageView) findViewById(R.id.yodtile);
	
		  messagetile = (ImageView) findViewById(R.id.messagetile);
	
		  favouritetile = (ImageView) findViewById(R.id.favouritetile);
	
		  switchtile = (ImageView) findViewById(R.id.switchtile);
	
		  settingsswitch = (RelativeLayout) findViewById(R.id.settingsswitch);
	
		  switchfriend = (Switch) findViewById(R.id.switchfriend);
	
		  switchservice = (Switch) findViewById(R.id.switchservice);
	
		  switchfav = (Switch) findViewById(R.id.switchfav);
	
		  textservice = (TextView) findViewById(R.id.textservice);

		  textfilter = (TextView) findViewById(R.id.textfilter);
	
		  switchztoa = (Switch) findViewById(R.id.switchztoa);
	
		  submitswitch = (Button) findViewById(R.id.submitswitch);
	
		  im1 = (ImageView) findViewById(R.id.imagenumberone);
	
		  im2 = (ImageView) findViewById(R.id.imagenumbertwo);
	
		  im3 = (ImageView) findViewById(R.id.imagenumberthree);
	
		  im4 = (ImageView) findViewById(R.id.imagenumberfour);
	
		  im5 = (ImageView) findViewById(R.id.imagenumberfive);
	
		  im6 = (ImageView) findViewById(R.id.imagenumbersix);
	
		  im7 = (ImageView) findViewById(R.id.imagenumberseven);
	
		  im8 = (ImageView) findViewById(R.id.imagenumbereight);
	
		  im9 = (ImageView) findViewById(R.id.imagenumbernine);
	
		  im10 = (ImageView) findViewById(R.id.imagenumberten);

		  im11 = (ImageView) findViewById(R.id.imagenumbereleven);

		  im12 = (ImageView) findViewById(R.id.imagenumbertwelve);
		  
	      star = (ImageView) findViewById(R.id.star);
		  star1 = (ImageView) findViewById(R.id.star1);
		  
		  //ANIMATION ASSIGNING FOR GRIDVIEW ON CLICK EVENT
		  gridanim3 = AnimationUtils.loadAnimation(this, R.anim.myanimation);
		  gridanim3b = AnimationUtils.loadAnimation(this, R.anim.myanimationb);
		  gridanim3c = AnimationUtils.loadAnimation(this, R.anim.myanimationc);
		  gridanim3d = AnimationUtils.loadAnimation(this, R.anim.myanimationd);
		  gridanim3e = AnimationUtils.loadAnimation(this, R.anim.myanimatione);
		
		//CHANGING FONTS
		addusername.setHint(Html
				.fromHtml("<font color='#FFFFFF'>" + "TYPE USERNAME TO ADD"
						+ " </font>"));
		addusername.setTypeface(typefacebold);
		menuclick.setTypeface(typefacebold);
		adduser.setTypeface(typefacebold);
		usernametoremove.setTypeface(typeface);
		removeuser.setTypeface(typefacebold);
		blockuser.setTypeface(typefacebold);
		sos.setTypeface(typefacebold);
		searchtext.setTypeface(typefacebold);
		searchuseredit.setTypeface(typefacebold);
		removeservice.setTypeface(typefacebold);
		phonesearchtext.setTypeface(typefacebold);
		phonesearchuseredit.setTypeface(typefacebold);
		cyuptitle.setTypeface(typefacebold);
		editcyup.setTypeface(typefacebold);
		textyups.setTypeface(typefacebold);
		noofno.setTypeface(typefacebold);
		yuppertitle.setTypeface(typefacebold);
		dismiss.setTypeface(typefacebold);
		nevershow.setTypeface(typefacebold);
		firsttext.setTypeface(typeface);
		firsttitile.setTypeface(typeface);
		secondtext.setTypeface(typeface);
		secondtitile.setTypeface(typeface);
		switchfriend.setTypeface(typefacebold);
		switchservice.setTypeface(typefacebold);
		switchfav.setTypeface(typefacebold);
		textservice.setTypeface(typefacebold);
		textfilter.setTypeface(typefacebold);
		submitswitch.setTypeface(typefacebold);
		switchztoa.setTypeface(typefacebold);
		broadcasttitle.setTypeface(typefacebold);
		broadcastsend.setTypeface(typefacebold);
		broadcastedit.setTypeface(typefacebold);
		menutext.setTypeface(typeface);
		customYupCreate.setTypeface(typefacebold);




		// "Y" shows the game popup at start; the game menu item shows it again later.
		if(game.equalsIgnoreCase("Y")){
			popupbackgroundstart.setVisibility(View.VISIBLE);
		}
		
		// The two permission names are handed to the FbLogin view as read permissions for its
		// login.
		startgame.setReadPermissions(Arrays.asList( "user_likes",
		 		"user_status"));
		
		// The login view stays visible until a session opens; onSessionStateChange then hides it
		// and shows startgameprevious.
		startgame.setVisibility(View.VISIBLE);
		startgameprevious.setVisibility(View.GONE);
		
		   mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		    mSensorListener = new ShakeEventListener();

		    // A shake restarts this activity from its own intent: finish and then startActivity,
		    // without the window animation, so onCreate and onResume rebuild everything from
		    // preferences. While shake is false the shake is ignored.
		    mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
		      public void onShake() {
		    	 
		        if(shake){
		        	Intent intent = getIntent();
		        	intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		        	finish();
		        	startActivity(intent);
		        }

		     }
		    });
		    

  // Closes the game popup without starting the game.
  dismissme.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			popupbackgroundstart.setVisibility(View.GONE);

		}
	});
	
	 // Shown only once a session is open. It closes the popup and opens GameSplash.
	 startgameprevious.setOnClickListener(new OnClickListener() {
		 
         @Override
         public void onClick(View v) {
        	 popupbackgroundstart.setVisibility(View.GONE);
            
             Intent it = new Intent(Invite.this, GameSplash.class);
             startActivity(it);
         }
     });




		//SWITCH FILTER CONTENT ALL CONTENT
		switchfriend.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Log.v("Switch State friend", "" + isChecked);

						// Friend and service may be checked together, but either one clears the
						// favourite switch, and favourite clears both. The favourite filter is
						// therefore never combined with another filter.
						if (isChecked) {
							switchfav.setChecked(false);
						}

					}

				});
		//SWITCH FILTER CONTENT ALL CONTENT
		switchservice.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Log.v("Switch State service", "" + isChecked);
						if (isChecked) {
							switchfav.setChecked(false);
						}

					}

				});
		//SWITCH FILTER FOR a to z
		switchztoa.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.v("Switch State a toz ", "" + isChecked);

			}

		});
		//SWITCH FILTER FAVORITE
		switchfav.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Log.v("Switch State a toz ", "" + isChecked);
						// setChecked(false) on the other two fires their listeners, which do
						// nothing because they only act when checked.
						if (isChecked) {
							switchservice.setChecked(false);
							switchfriend.setChecked(false);
						}

					}

				});
		//SUBMIT CLICK EVENT OF FILTER DIALOG
		submitswitch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				Log.v("Switch State friend ", "" + switchfriend.isChecked());
				Log.v("Switch State service ", "" + switchservice.isChecked());
				Log.v("Switch State fav", "" + switchfav.isChecked());
				Log.v("Switch State a toz ", "" + switchztoa.isChecked());

				// At least one of the three filters must be on; the sort switch alone is not
				// enough.
				if (switchservice.isChecked() || switchfriend.isChecked()
						|| switchfav.isChecked()) {
					SharedPreferences sharedPreferences = getSharedPreferences(
							"Sorting", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences
							.edit();

					// Checked means Z to A, unchecked means A to Z.
					if (switchztoa.isChecked()) {
						editor.putString("sort", "ztoa");
					} else {
						editor.putString("sort", "atoz");
					}
					// Order of precedence: favourite first, then friend and service together as
					// "A", then service alone as "S", then friend alone as "F". Example: friend
					// and service on with favourite off gives "A".
					if (switchfav.isChecked()) {
						editor.putString("showcast", "FAV");
					} else if (switchservice.isChecked()
							&& switchfriend.isChecked()) {
						editor.putString("showcast", "A");
					} else if (switchservice.isChecked()) {
						editor.putString("showcast", "S");
					} else if (switchfriend.isChecked()) {
						editor.putString("showcast", "F");
					}
					// commit writes synchronously, so updateusers below reads the new sort and
					// filter.
					editor.commit();

					settingsswitch.setVisibility(View.GONE);
					updateusers();

				} else {
					Toast.makeText(Invite.this,
							"Please select one of the filter",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		/*********************** CHECK EACH INFOMATION WITH LOCAL STORAGE *********************/
		// CHECK FOR USERNAME
		if (!member.equals("") && !member.isEmpty()) {
			// With no stored users, every list gets two placeholder entries, "1" and "2". The
			// adapter is built on them but the grid is hidden, so nothing is shown.
			if (users.isEmpty()) {
					
					String[] data = new String[2];
				    data[0]="1";
				    data[1]="2";
					files = new ArrayList<String>(
							data.length);
					for (String s : data) {
						files.add(s);
					}
					
				    	String[] data1 = new String[2];
						data1[0]="1";
						data1[1]="2";
						files1 = new ArrayList<String>(
								data1.length);
						for (String s1 : data1) {
							files1.add(s1);
						}
						
						String[] data2 = new String[2];
						data2[0]="1";
						data2[1]="2";
						files2 = new ArrayList<String>(
								data2.length);
						for (String s : data2) {
							files2.add(s);
						}
						
						String[] data3 = new String[2];
						data3[0]="1";
						data3[1]="2";
						files3 = new ArrayList<String>(
								data3.length);
						for (String s : data3) {
							files3.add(s);
						}
						
						String[] data4 = new String[2];
						data4[0]="1";
						data4[1]="2";
						files4 = new ArrayList<String>(
								data4.length);
						for (String s : data4) {
							files4.add(s);
						}
						mAdapter = new GridviewAdapter(this, files, files1,files2, files3, files4);
						gridView.setAdapter(mAdapter);
				gridView.setVisibility(View.GONE);


			} else {

				//Display Username
				gridView.setVisibility(View.VISIBLE);
				
				Log.e("users", users + "");
				Log.e("names", names + "");
				Log.e("type", type + "");
				Log.e("splitfavourite", splitfavourite+ "");

				// STORING INTO LOCAL ARRAY SPLITING USER TYPE AND USERNAME
				splitusers = users.split("##");
				splitnames = names.split("##");
				splitread = read.split("##");
				splittype = type.split("##");
				splitfavourite = favourite.split("##");
				
				// The constructor argument is only an initial capacity; the loop still adds every
				// element.
				files = new ArrayList<String>(
						splitusers.length - 1);
				for (String s : splitusers) {
					files.add(s);
				}

				files1 = new ArrayList<String>(
						splitnames.length - 1);
				for (String s1 : splitnames) {
					files1.add(s1);
				}

				// Array For user read
				files2 = new ArrayList<String>(
						splitread.length - 1);
				for (String s : splitread) {
					files2.add(s);
				}

				// Array For user type
				files3 = new ArrayList<String>(
						splittype.length - 1);
				for (String s : splittype) {
					files3.add(s);
				}


				// Array For user Favourite
				files4 = new ArrayList<String>(
						splitfavourite.length - 1);
				for (String s : splitfavourite) {
					files4.add(s);
				}
						
						
				
				Log.e("files",files+"");
				Log.e("files1",files1+"");
				Log.e("files2",files2+"");
				Log.e("files3",files3+"");
				Log.e("files4",files4+"");
				
				// Cleared first so that rerunning the filter does not append to the previous
				// result.
				filestemp.clear();files1temp.clear();files2temp.clear();files3temp.clear();files4temp.clear();
				/********************************* FILTER ACCORDING TO USER_TYPE*************************************************/
				// FILTER BY THE SELECTED CATEGORY
				for (int i = 0; i < files3.size(); i++) {
					if (showcast.equals("A")) {
						filestemp.add(files.get(i));
						files1temp.add(files1.get(i));
						files2temp.add(files2.get(i));
						files3temp.add(files3.get(i));
						files4temp.add(files4.get(i));
					} else if (showcast.equals("F")) {
						if (files3.get(i).equals("S")		||
								files3.get(i).equals("SS")	) {
						} else {
							filestemp.add(files.get(i));
							files1temp.add(files1.get(i));
							files2temp.add(files2.get(i));
							files3temp.add(files3.get(i));
							files4temp.add(files4.get(i));
						}

					} else if (showcast.equals("S")) {
						
						if (files3.get(i).equals("N") || files3.get(i).equals("C")) {
						} else {
							filestemp.add(files.get(i));
							files1temp.add(files1.get(i));
							files2temp.add(files2.get(i));
							files3temp.add(files3.get(i));
							files4temp.add(files4.get(i));
						}

					} else if (showcast.equals("FAV")) {
						if (files4.get(i).equals("F")) {
							filestemp.add(files.get(i));
							files1temp.add(files1.get(i));
							files2temp.add(files2.get(i));
							files3temp.add(files3.get(i));
							files4temp.add(files4.get(i));
						}

					}

				}
				
				Log.e("filestemp",filestemp+"");
				Log.e("files1temp",files1temp+"");
				Log.e("files2temp",files2temp+"");
				Log.e("files3temp",files3temp+"");			
				Log.e("files4temp",files4temp+"");


					// The grid shows only the filtered lists.
					mAdapter = new GridviewAdapter(this, filestemp,files1temp,files2temp,files3temp,files4temp);

				gridView.setAdapter(mAdapter);
			}
		}
		
		//CLICK LISTENER FOR LIST FOR CREATE YUP ON BOTTOM OF USER_LIST
		listmessage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Swaps the long-press overlay for the create overlay; open stays true from the
				// long press.
				longpress.setVisibility(View.GONE);
				createyup.setVisibility(View.VISIBLE);
			}
		});
		
		//CLICK LISTENER FOR BROADCASTING A MESSAGE TO ALL CONTACT USERS
		broadcastsend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Rereads the lists from preferences so the broadcast uses the committed state
				// rather than fields changed since.
				mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
				users = mPrefs.getString("users", "");
				type = mPrefs.getString("type", "");
				// STORE CLONE INTO LOCAL ARRAYS
					String[] splitusersme = users.split("##");
					String[] splittypeme = type.split("##");
					
					//TAKE ARRAY VALUES TO STRING
					String menow = "";
					// Collects only types "C" and "N", each quoted and followed by a comma,
					// reading the type list at the same index as users. Example: users USER1,
					// USER2 and USER3 with types N, S and C give "'USER1','USER3',".
					for(int i=0;i<splitusersme.length;i++){
						if(splittypeme[i].equals("C") || splittypeme[i].equals("N") ){
							menow = menow+"'"+splitusersme[i]+"'"+",";
						}
					}
					if(menow.isEmpty()){
						Toast.makeText(Invite.this,
								"No user to broadcast a message",
								Toast.LENGTH_SHORT).show();
						
					
					}
					else{
						// Drops the final comma, so "'USER1','USER3'," becomes "'USER1','USER3'".
						menow = menow.substring(0, menow.length() - 1);
						if(broadcastedit.getText().toString().trim().isEmpty()){
							 AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
						        builder.setMessage("Please Enter Broadcast Message");
						        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						            public void onClick(DialogInterface dialog,int which) {

						            }
						        });
						        builder.show();
						}
						else{
							// Sends the list and the trimmed message. ConnectionTaskBroadcast
							// hides the broadcast overlay when it finishes, whatever the outcome.
							new ConnectionTaskBroadcast().execute(menow,broadcastedit.getText().toString().trim());
						}
						
					}
					
					
			}
		});
		
		//CLICK LISTENER FOR A SIMPLE USER ADD TO FAVOURITE
		star.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {

				
				// SIZING OBJECTS
				final ObjectAnimator anim1 = ObjectAnimator
						.ofFloat(star, "scaleX", 1, 0)
						.setDuration(1000);
				// The empty star shrinks horizontally to nothing over 1000 ms. The delayed step
				// then swaps in the filled star and grows it back, so the whole change takes two
				// seconds.
				final AnimatorSet animSet = new AnimatorSet();
				animSet.play(anim1).after(0);
				animSet.start();
				/********************* DELAYING FIRST ANIMATION ******************************/
				Handler h2 = new Handler();
				// The Handler is created on the UI thread, so this runs there when the first half
				// of the animation ends.
				h2.postDelayed(new Runnable() {
					@Override
					public void run() {
						star.setVisibility(View.GONE);
						star1.setVisibility(View.VISIBLE);
						
						// SIZING OBJECTS
						final ObjectAnimator anim2 = ObjectAnimator
								.ofFloat(star1, "scaleX", 0, 1)
								.setDuration(1000);
						final AnimatorSet animSet2 = new AnimatorSet();
						animSet2.play(anim2).after(0);
						animSet2.start();
					}
				}, 1000);
				
				// Rereads the lists from preferences so this edit starts from the committed
				// strings.
				SharedPreferences mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
				users = mPrefs.getString("users", "");
				names = mPrefs.getString("names", "");
				type = mPrefs.getString("type", "");
				read = mPrefs.getString("read", "");
				favourite= mPrefs.getString("favourite", "");

				// STORE CLONE INTO LOCAL ARRAYS
				splitusers = users.split("##");
				splitnames = names.split("##");
				splittype = type.split("##");
				splitread = read.split("##");
				splitfavourite = favourite.split("##");
				
				Log.e("users before", users+"");
					Log.e("names before", names+"");
					String newusers = "";
					String newnames = "";
					String newtype = "";
					String newread = "";
					String newfav = "";
					// Rebuilds all five strings entry by entry, setting the favourite flag of
					// every entry equal to pressedusername to "F" and copying the rest. Example:
					// favourite "N##N##" with the second user pressed becomes "N##F##". Each entry
					// is followed by "##", so the strings stay terminated.
					for (int i = 0; i < splitusers.length; i++) {
						if (pressedusername.equals(splitusers[i])) {
							newusers = newusers + splitusers[i] + "##";
							newnames = newnames + splitnames[i] + "##";
							newtype = newtype + splittype[i] + "##";
							newread = newread + splitread[i] + "##";
							newfav = newfav + "F" + "##";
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
					SharedPreferences sharedPreferences = getSharedPreferences(
							"IDvalue", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("users", users);
					editor.putString("names", names);
					editor.putString("type", type);
					editor.putString("read", read);
					editor.putString("favourite", favourite);
					// The grid is not rebuilt here; the change appears after the next updateusers,
					// for example from onResume or the filter dialog.
					editor.commit();
					
					Toast.makeText(
							Invite.this,
							pressedusername
									+ " has been added in your favourites. Click the filter icon to go to favourites",
							Toast.LENGTH_LONG).show();
					
					
			}
		});
			// Mirror of the star listener: the filled star shrinks, the empty star grows, and the
			// pressed user's favourite flag becomes "N".
			star1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {

				
				// SIZING OBJECTS
				final ObjectAnimator anim1 = ObjectAnimator
						.ofFloat(star1, "scaleX", 1, 0)
						.setDuration(1000);
				final AnimatorSet animSet = new AnimatorSet();
				animSet.play(anim1).after(0);
				animSet.start();
				/********************* DELAYING FIRST ANIMATION ******************************/
				Handler h2 = new Handler();
				h2.postDelayed(new Runnable() {
					@Override
					public void run() {
						star.setVisibility(View.VISIBLE);
						star1.setVisibility(View.GONE);
						
						// SIZING OBJECTS
						final ObjectAnimator anim2 = ObjectAnimator
								.ofFloat(star, "scaleX", 0, 1)
								.setDuration(1000);
						final AnimatorSet animSet2 = new AnimatorSet();
						animSet2.play(anim2).after(0);
						animSet2.start();
					}
				}, 1000);
				
				SharedPreferences mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
				users = mPrefs.getString("users", "");
				names = mPrefs.getString("names", "");
				type = mPrefs.getString("type", "");
				read = mPrefs.getString("read", "");
				favourite = mPrefs.getString("favourite", "");
				

				// STORE CLONE INTO LOCAL ARRAYS
				splitusers = users.split("##");
				splitnames = names.split("##");
				splittype = type.split("##");
				splitread = read.split("##");
				splitfavourite = favourite.split("##");
				
				Log.e("users before", users+"");
					Log.e("names before", names+"");
					String newusers = "";
					String newnames = "";
					String newtype = "";
					String newread = "";
					String newfav = "";
					for (int i = 0; i < splitusers.length; i++) {
						if (pressedusername.equals(splitusers[i])) {
							newusers = newusers + splitusers[i] + "##";
							newnames = newnames + splitnames[i] + "##";
							newtype = newtype + splittype[i] + "##";
							newread = newread + splitread[i] + "##";
							newfav = newfav + "N" + "##";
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
					SharedPreferences sharedPreferences = getSharedPreferences(
							"IDvalue", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("users", users);
					editor.putString("names", names);
					editor.putString("type", type);
					editor.putString("read", read);
					editor.putString("favourite", favourite);
					editor.commit();
					
					Toast.makeText(
							Invite.this,
							pressedusername
									+ " has been removed from your favourite list",
							Toast.LENGTH_LONG).show();
			}
		});

		//CONSUMES CLICKS ON THE FILTER DIALOG
		settingsswitch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});

		//CLICK LISTENER FOR SERVICE TILE
		servicetile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Opened with request code 800. onActivityResult only forwards results to the
				// Facebook helper.
				Intent i = new Intent(Invite.this, Service.class);
				startActivityForResult(i, 800);
				// CHANGING ACTIVITY TRANSITION
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});

		//CLICK LISTENER FOR ADD TILE
		addtile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Setting open lets the back key hide the field again.
				addusername.setVisibility(View.VISIBLE);
				open = true;
			}
		});

		//CLICK LISTENER FOR YUP OF THE DAY TILE
		yodtile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(Invite.this, YupOfDay.class);
				startActivity(i);
				// CHANGING ACTIVITY TRANSITION
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});

		//CLICK LISTENER FOR MESSAGE TILE
		messagetile.setOnClickListener(new OnClickListener() {

			@SuppressLint("CommitPrefEdits")
			@Override
			public void onClick(View view) {
				// Opens NotifyInfo only when pushcount contains a comma and "type" in "pushinfo"
				// is not empty. With a comma but no type, the whole "pushinfo" file is cleared, so
				// the next tap takes the plain no-message path.
				mPrefs2 = getSharedPreferences("pushinfo", Context.MODE_PRIVATE);
				pushcount = mPrefs2.getString("pushcount", "");
				String typecount = mPrefs2.getString("type", "");
				if (pushcount.contains(",")) {
					if (!typecount.isEmpty() && !typecount.equals(null)) {
						Intent i = new Intent(Invite.this, NotifyInfo.class);
						i.putExtra("user", "all");
						startActivity(i);
						// CHANGING ACTIVITY TRANSITION
						overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
					} else {
						SharedPreferences mPrefs3 = getSharedPreferences("pushinfo", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor3 = mPrefs3.edit();
						editor3.clear();
						editor3.commit();
						Toast.makeText(Invite.this, "No message received yet!",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(Invite.this, "No message received yet!",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		//CONSUMES CLICKS ON FAVOURITE TILE
		favouritetile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});

		//CLICK LISTENER FOR FILTER TILE, SHOWS THE CURRENT FILTER SETTINGS
		switchtile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Loads the stored sort and filter into the switches before the dialog is shown.
				// setChecked fires the listeners above, which only ever clear switches this same
				// branch also clears, so the final state matches the stored values. An unknown
				// showcast value leaves the switches as they were.
				mPrefs3 = getSharedPreferences("Sorting", Context.MODE_PRIVATE);
				sorting = mPrefs3.getString("sort", "");
				showcast = mPrefs3.getString("showcast", "");
				if (sorting.equals("atoz")) {
					switchztoa.setChecked(false);
				} else if (sorting.equals("ztoa")) {
					switchztoa.setChecked(true);
				}
				if (showcast.equals("A")) {
					switchfriend.setChecked(true);
					switchservice.setChecked(true);
					switchfav.setChecked(false);
				} else if (showcast.equals("F")) {
					switchfriend.setChecked(true);
					switchservice.setChecked(false);
					switchfav.setChecked(false);
				} else if (showcast.equals("S")) {
					switchfriend.setChecked(false);
					switchservice.setChecked(true);
					switchfav.setChecked(false);
				} else if (showcast.equals("FAV")) {
					switchfriend.setChecked(false);
					switchservice.setChecked(false);
					switchfav.setChecked(true);
				}
				settingsswitch.setVisibility(View.VISIBLE);
				open = true;
			}
		});
		
		
		//CONSUMES CLICKS ON CREATE YUP CONTENT ON THE INVITE SCREEN
		createyup.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
			}
		});
		
		//CONSUMES CLICKS ON ADD YUPPER CONTENT ON THE INVITE SCREEN
		addyupper.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
			}
		});

		//CLICK LISTENER FOR USER SEARCHING
		searchclick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the search overlay with an empty field.
				open = true;
				 shakelayout.setVisibility(View.VISIBLE);
				 searchuseredit.setText("");
			}
		});

		//CLICK LISTENER FOR DISABLING ALL VIEWS ( IN GENERAL)( EXCEPT LOGIN, FILTER)
		dismiss.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the overlays opened from the list. The filter dialog, the broadcast
				// overlay and the tutorial stay as they are.
				open = false;
				 longpress.setVisibility(View.GONE);
				 longpressremove.setVisibility(View.GONE);
				 shakelayout.setVisibility(View.GONE);
				 addusername.setVisibility(View.GONE);
				 phonelayout.setVisibility(View.GONE);
				 createyup.setVisibility(View.GONE);
				 addyupper.setVisibility(View.GONE);
			}
		});
		//START GAME OVERLAY BACKGROUND ASSIGNMENT WITH CLICK LISTENER
	 popupbackgroundstart.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	});

	//CLICK LISTENER BUTTON FOR ADD USER DO NOT SHOW AGAIN
	 nevershow.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"IDvalue", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// "false" stops onResume from opening the request list by itself; onResume calls
			// pushfromadd only when this value is "true".
			editor.putString("adduser", "false");
			editor.commit();
			open = false;
			 longpress.setVisibility(View.GONE);
			 longpressremove.setVisibility(View.GONE);
			 shakelayout.setVisibility(View.GONE);
			 addusername.setVisibility(View.GONE);
			 phonelayout.setVisibility(View.GONE);
			 createyup.setVisibility(View.GONE);
			 addyupper.setVisibility(View.GONE);
		}
	});

	//CLICK LISTENER FOR CREATE YUP TEXTBOX
	editcyup.setOnEditorActionListener(new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			boolean handled = false;

			// Only the Done action is handled. Returning false lets the editor also run its
			// default Done behaviour.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				String textinside = editcyup.getText().toString().trim();
				if (textinside.isEmpty()
						|| textinside.equals(null)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Invite.this);
					builder.setMessage("Please Enter Yup! Message");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder.show();
				} else {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(
									InputMethodManager.SHOW_IMPLICIT, 0);
					editcyup.setText("");
					editcyup
							.setHint("#CreateYourYupMessage");

					mPrefs = getSharedPreferences(
							"IDvalue", Context.MODE_PRIVATE);
					custommsg = mPrefs.getString("custommsg",
							"");
					linearbottomcyup
							.setVisibility(View.VISIBLE);

					// New messages go first, upper-cased and "##"-terminated like the rest.
					// Example: stored "BYE##" and typed "hi" give "HI##BYE##".
					custommsg = textinside.toUpperCase()
							+ "##" + custommsg;
					SharedPreferences sharedPreferences = getSharedPreferences(
							"IDvalue", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences
							.edit();
					editor.putString("custommsg", custommsg);
					editor.commit();
					// Redraws the list, which also hides the input row once ten or more messages
					// are stored.
					cyupfunction();
				}
			}
			return handled;
		}
	});
	
	//CONSUMES CLICKS ON FIRST TUTORIAL
	 firsttut.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	});

	//CONSUMES CLICKS ON SECOND TUTORIAL
	 secondtut.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	});
	
	//CONSUMES CLICKS ON THIRD TUTORIAL
	 thirdtut.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	});

	//CLICK LISTENER ON TEXTBOX FOR PHONE SEARCH
	phonesearchuseredit.setOnEditorActionListener(new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			boolean handled = false;

			if (actionId == EditorInfo.IME_ACTION_DONE) {

				if (phonesearchuseredit.getText().toString().trim()
						.isEmpty()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Invite.this);
					builder.setMessage("Please Enter Phone Number to Search");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder.show();
				} else {

                    String str =  phonesearchuseredit.getText().toString().trim();
                    // Sends the trimmed number. ConnectionTaskPhone hides phonelayout only when
                    // the server finds users.
                    new ConnectionTaskPhone().execute(str);
				}

			}
			return handled;
		}
	});
	
	//CLICK LISTENER FOR SHAKE UI FOR USER_LIST SEARCH
	 shakelayout.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
				 // Taps on the search overlay keep it open and clear the field.
				 shakelayout.setVisibility(View.VISIBLE);
				 searchuseredit.setText("");
			open = true;
		}
	});
	 
	 //EDITOR ACTION ON TEXTBOX FOR USER_LIST SEARCH
	 searchuseredit.setOnEditorActionListener(new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			boolean handled = false;

			if (actionId == EditorInfo.IME_ACTION_DONE) {

				if (searchuseredit.getText().toString().trim()
						.isEmpty()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Invite.this);
					builder.setMessage("Please Enter Username");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder.show();
				} else {

                    // Upper-cased here, though the match below ignores case anyway.
                    String str =  searchuseredit.getText().toString().trim().toUpperCase();
                    if(users.isEmpty()){
                    	AlertDialog.Builder builder = new AlertDialog.Builder(
								Invite.this);
						builder.setMessage("There are no users in your list");
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder.show();
                    }
                    else{
                    	// A stored list without "##" is not searched. A name that is not found
                    	// leaves the grid where it is, with no message.
                    	if(users.contains("##")){
                            splitusers = users.split("##");
                          Log.e("splitusers", splitusers+"");
                            // Searches only the filtered entries, so a user hidden by the current
                            // filter cannot be found.
                            for(int i=0;i<filestemp.size();i++){
                            	if(str.equalsIgnoreCase(filestemp.get(i)) ){
                            		Log.e("position",i+"");
                            		
                            		// The index is the position in filestemp, the list the grid shows.
                            		gridView.smoothScrollToPosition(i);
                            		break;
                            	}
                            }
                    		}	
                    }
                    
                    
				}
				
				 // Runs after either outcome, even after the empty-input dialog, so Done always
				 // closes the overlay and the keyboard.
				 shakelayout.setVisibility(View.GONE);
				 searchuseredit.setText("");
				 open = false;
				 InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				 mgr.hideSoftInputFromWindow(searchuseredit.getWindowToken(),0);

			}
			return handled;
		}
	});
	 
	 //CLICK LISTENR ON GRIDVIEW LONGCLICK EVENT (FOR GENERAL_USER, YUP_CONTACT, SERVICE)
	 gridView.setOnItemLongClickListener(new OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				
				// position is a grid position, so filestemp gives the pressed username.
				Log.e("longpress",filestemp.get(position) + "");
				
				splitusers = users.split("##");
				splittype = type.split("##");
				splitfavourite = favourite.split("##");
				
				Log.e("splitusers", splitusers+"");
				Log.e("splittype", splittype+"");
				Log.e("users before", users+"");
				Log.e("type before", type+"");
				
				String typecheck = "N";
				// Finds the pressed username's type in the full stored list, and the first match
				// wins. "P", the type given to entries from the promotions reply, is kept; "S" and
				// "SS" both count as "S" here; anything else stays "N".
				for (int i = 0; i < splitusers.length; i++) {
					if (filestemp.get(position).equals(splitusers[i])) {
						if (splittype[i].equals("P")) {
							typecheck = "P";
							break;
						} else if (splittype[i].equals("S") || splittype[i].equals("SS")) {
							 typecheck = "S";
							 break;
						}
					}

			}
				
				// Shows the filled star when the pressed user is a favourite and the empty one
				// otherwise. A username not found in the stored list leaves both stars in their
				// last state.
				for (int i = 0; i < splitusers.length; i++) {
					if (filestemp.get(position).equals(splitusers[i])) {
						if (splitfavourite[i].equals("F")) {
							star1.setVisibility(View.VISIBLE);
							star.setVisibility(View.GONE);
						}
						else{
							star1.setVisibility(View.GONE);
							star.setVisibility(View.VISIBLE);
						}
					}

			}
				
				
				
				
				// "P" entries get no overlay, yet the listener still returns true.
				if(!typecheck.equals("P"))
				{
				if(typecheck.equals("S")){
					// Services only get the remove overlay; pressedusername is set for its
					// handler.
					longpressremove.setVisibility(View.VISIBLE);
					
					open = true;
					pressedusername = filestemp.get(position);
					
				}
				else{
					longpress.setVisibility(View.VISIBLE);
					open = true;
					
					usernametoremove.setText(filestemp.get(position));
					pressedusername = filestemp.get(position);
					// Rebuilt on every long press so the rows match the stored custom messages and
					// questions.
					questionslist.removeAllViews();
					mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
					custommsg = mPrefs.getString("custommsg", "");
					// Both strings end with "##", so joining them splits cleanly, with the custom
					// messages first. Example: custom "HI##" and question "Q1##Q2##" give HI, Q1
					// and Q2.
					String newstrin  =	custommsg+question;
					questionsarr = newstrin.split("##");
					
					for(int i=0;i<questionsarr.length;i++)
					{
						TextView categorytext = new TextView(Invite.this);
						// The view id is the index into questionsarr, which the click handler
						// reads at click time.
						categorytext.setId(i);
						categorytext.setText(questionsarr[i]);
						categorytext.setTypeface(typefacebold);
						categorytext.setPadding(0, 20, 0, 20);
						categorytext.setGravity(Gravity.CENTER);
						categorytext.setTextSize(15);
						categorytext.setMaxLines(1);
						categorytext.setEllipsize(TruncateAt.END);
						categorytext.setTextColor(Color.parseColor("#000000"));
						LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						categorytext.setLayoutParams(lp);
						questionslist.addView(categorytext);
						// A divider follows every entry except the last.
						if(questionsarr.length-1 !=i){
						ImageView arrowLine = new ImageView(Invite.this);
						arrowLine.setPadding(20, 10, 20, 10);
						arrowLine.setImageDrawable(getResources().getDrawable(R.drawable.arrowline));
						questionslist.addView(arrowLine);
						}
						categorytext.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								// Ids start at 0, so v.getId() is the array index of the tapped
								// row.
								Integer newtest = v.getId();
								Log.e("newtest",newtest+"");
								
								String message = questionsarr[newtest];
								Log.e("message",message+"");
								Log.e("pressedusername", pressedusername+"");
								
								
								// SENDING PUSH TO THE PRESSED USER
								
								from = "simple";
									
									
									
									// PUSH MESSAGE
									pushmessage = message+" ~" + member;
									// Sends to pressedusername as it is at click time.
									new ConnectionTaskPush()
											.execute(pressedusername);
								
							}
						});
					}
										
					
				}
				}
				
				
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
		
		 //CLICK LISTENER FOR SIMPLE USERS CLICK EVENT, SERVICES
	     gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
	     @Override
	     public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
	    	 Log.e("simpleclick",filestemp.get(position)+"");
	    	 // Starts the first of four tap animations; the next three replace it at 500, 1000 and
	    	 // 1500 ms.
	    	 view.startAnimation(gridanim3b);
	    	 
	    	
	 		// the next three steps of the tap's animation run on the UI thread
	 		view.postDelayed(new Runnable() {
	 			@Override
	 			public void run() {
	 				view.startAnimation(gridanim3c);
	 			}
	 		}, 500);
	 		
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					view.startAnimation(gridanim3d);
				}
			}, 1000);
			
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					view.startAnimation(gridanim3e);
				}
			}, 1500);
	 		
	    	 
			splitusers = users.split("##");
			splittype = type.split("##");
			
			Log.e("splitusers", splitusers+"");
			Log.e("splittype", splittype+"");
			Log.e("users before", users+"");
			Log.e("type before", type+"");
			
			// The same lookup as the long press, but "S" and "SS" stay apart here because they
			// choose the request's types value below. Unmatched names and other types stay "N".
			String typecheck = "N";
			for (int i = 0; i < splitusers.length; i++) {
				if (filestemp.get(position).equals(splitusers[i])) {
					if (splittype[i].equals("P")) {
						typecheck = "P";
						break;
					} else if (splittype[i].equals("S")) {
						 typecheck = "S";
						 break;
					} else if (splittype[i].equals("SS")) {
						 typecheck = "SS";
						 break;
					}
				}

		}
			
			
	              // For "P" entries, the read flag becomes "Y" on every entry with this username,
	              // the rest is copied, and the result is committed before the request starts. The
	              // grid is not rebuilt here.
	              if(typecheck.equals("P")){
	            	  SharedPreferences mPrefs = getSharedPreferences("IDvalue",	Context.MODE_PRIVATE);
	  				users = mPrefs.getString("users", "");
	  				names = mPrefs.getString("names", "");
	  				type = mPrefs.getString("type", "");
	  				read = mPrefs.getString("read", "");
	  				favourite = mPrefs.getString("favourite", "");
	  				
	  				// STORE CLONE INTO LOCAL ARRAYS
	  				splitusers = users.split("##");
	  				splitnames = names.split("##");
	  				splittype = type.split("##");
	  				splitread = read.split("##");
	  				splitfavourite = favourite.split("##");
	  				
	  					Log.e("users before", users+"");
	  					Log.e("names before", names+"");
	  					String newusers = "";
	  					String newnames = "";
	  					String newtype = "";
	  					String newread = "";
	  					String newfav = "";
	  					for (int i = 0; i < splitusers.length; i++) {
	  						if (filestemp.get(position).equals(splitusers[i])) {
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
	  					SharedPreferences sharedPreferences = getSharedPreferences(
	  							"IDvalue", Context.MODE_PRIVATE);
	  					SharedPreferences.Editor editor = sharedPreferences.edit();
	  					editor.putString("users", users);
	  					editor.putString("names", names);
	  					editor.putString("type", type);
	  					editor.putString("read", read);
	  					editor.putString("favourite", favourite);
	  					editor.commit();
	  					new ConnectionTaskPushPromo().execute(filestemp.get(position));
	              }
	              else if(typecheck.equals("S")){
	            	  // "Simple" and "Sub" are sent as the types field of the service request.
	            	  new ConnectionTaskService().execute(filestemp.get(position),"Simple");
	            	  
	              }
	              else if(typecheck.equals("SS")){
	            	  new ConnectionTaskService().execute(filestemp.get(position),"Sub");
	            	  
	              }
	              else{
	            	  
	            	  // Any other type gets a plain push. from and pushmessage must be set before
	            	  // execute, because the background request reads them.
	            	  from = "simple";
	  					
	  					
	  					// PUSH MESSAGE
	  					pushmessage = "Yup! from " + "~" + member;
	  					new ConnectionTaskPush().execute(	filestemp.get(position));
	              }
	             
	         
	     }
	    
	    });
	     
	     //CLICK LISTENER FOR ADD BUTTON
	     
	     adduser.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					 addusername.setVisibility(View.VISIBLE);
					 open = true;
				}
			});
	     
	     //CLICK LISTENER ON LONGPRESS (SIMPLE USERS) HIDES THE OVERLAY
	     longpress.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					
						// Hides only the overlay; open stays true, so the next back press just
						// hides overlays again.
						longpress.setVisibility(View.GONE);
					
				}
			});
	     
	     //CLICK LISTENER ON LONGPRESS (SERVICE USERS) HIDES THE OVERLAY
	     longpressremove.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					
						longpressremove.setVisibility(View.GONE);
					
				}
			});

	     //CLICK LISTENER ON LONGPRESS (SIMPLE USERS) TO BLOCK USER
	     blockuser.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Invite.this);
					// pressedusername is the user of the last long press.
					builder.setTitle("Are you sure that you want to block "
							+ pressedusername + " ?");
					builder.setMessage("This user will never be able to send you message. You can unblock him any point of time.");
					builder.setPositiveButton("Block",
							new DialogInterface.OnClickListener() {
								
								@SuppressLint("InlinedApi")
								public void onClick(DialogInterface dialog,
										int which) {

									Log.e("info", "OK");
									longpress
											.setVisibility(View.GONE);

									Log.e("users", users+"");
									// Works on the fields rather than a fresh read of preferences;
									// these match the stored strings after updateusers or any of
									// the edits above.
									if (users.isEmpty()
										) {
										Log.e("empty", "userempty");
									} else {
										// GET VALUES INTO LOCAL ARRAYS
										if (users.contains("##")) {
											// Drops every entry whose username equals
											// pressedusername from all five lists. Example: users
											// "USER1##USER2##" without USER2 becomes "USER1##".
											splitusers = users
													.split("##");
											splitnames = names
													.split("##");

											splittype = type.split("##");
											splitread = read.split("##");
											splitfavourite = favourite.split("##");
											
											Log.e("users before", users+"");
											Log.e("names before", names+"");
											Log.e("type before", type+"");
											Log.e("read before", read+"");
											Log.e("favourite before", favourite+"");
											
											
											String newusers = "";
											String newnames = "";
											String newtype = "";
											String newread = "";
											String newfav = "";
											for (int i = 0; i < splitusers.length; i++) {
												if (pressedusername.equals(splitusers[i])) {
												} else {
													newusers = newusers + splitusers[i]
															+ "##";
													newnames = newnames + splitnames[i]
															+ "##";
													newtype = newtype + splittype[i]
															+ "##";
													newread = newread + splitread[i]
															+ "##";
													newfav = newfav + splitfavourite[i]
															+ "##";
												}
											}
											users = newusers;
											names = newnames;
											type = newtype;
											read = newread;
											favourite = newfav;

									
											Log.e("changed users", users+"");
											Log.e("changed names", names+"");
											Log.e("changed type", type+"");
											Log.e("changed read", read+"");
											Log.e("changed favourite", favourite+"");
											SharedPreferences sharedPreferences = getSharedPreferences(
													"IDvalue", Context.MODE_PRIVATE);
											SharedPreferences.Editor editor = sharedPreferences
													.edit();
											editor.putString("users", users);
											editor.putString("names", names);
											editor.putString("type", type);
											editor.putString("read", read);
											editor.putString("favourite", favourite);
											editor.commit();
											// The server call starts after the local removal;
											// ConnectionTaskBlock rebuilds the grid when it
											// succeeds.
											new ConnectionTaskBlock()
											.execute(pressedusername,
													member);

										}
										else{
											// A non-empty list without "##" is a single entry, so
											// blocking it empties every list.
											users = "";
											names = "";
											type ="";
											read = "";
											favourite = "";
											SharedPreferences sharedPreferences = getSharedPreferences(
													"IDvalue", Context.MODE_PRIVATE);
											SharedPreferences.Editor editor = sharedPreferences
													.edit();
											editor.putString("users", users);
											editor.putString("names", names);
											editor.putString("type", type);
											editor.putString("read", read);
											editor.putString("favourite", favourite);
											editor.commit();
													new ConnectionTaskBlock()
													.execute(pressedusername,
															member);
										}
										
									}
								}

							});

					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder.show();
				}
			});
	     
	     //CLICK LISTENER ON LONGPRESS (SIMPLE USERS) TO CLICK SOS
	     sos.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					
					// PASSING TO SOSSCREEN CLASS
					Intent i = new Intent(Invite.this, SosScreen.class);
					// SosScreen reads presseduser, from, message and what. what is "location" here
					// and "sos" from the menu item.
					i.putExtra("presseduser", pressedusername + "");
					i.putExtra("from", "simple");
					i.putExtra("message", "SOS" + " ~" + member);

					i.putExtra("what", "location");
					startActivity(i);

					// CHANGING ACTIVITY TRANSITION
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
			});
	     
	     //CLICK LISTENER ON LONGPRESS (SERVICE USERS) TO REMOVE SERVICE
	     removeservice.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							Invite.this);
					builder.setMessage("Are you sure you want to remove "+pressedusername);
					builder.setPositiveButton("Remove",
							new DialogInterface.OnClickListener() {
								@SuppressLint("InlinedApi")
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("info", "OK");
									longpress.setVisibility(View.GONE);
									longpressremove
											.setVisibility(View.GONE);
									// The server removal starts first; the local removal below
									// runs at once and does not wait for or depend on the server
									// reply.
									new ConnectionTaskDndSer().execute(pressedusername);

									if (users.isEmpty()) {
									} else {
										// GET VALUES INTO LOCAL ARRAYS
										if (users.contains("##")) {
											splitusers = users
													.split("##");
											splitnames = names
													.split("##");

											splittype = type.split("##");
											splitread = read.split("##");
											splitfavourite = favourite.split("##");
											

											Log.e("users before", users+"");
											Log.e("names before", names+"");
											Log.e("type before", type+"");
											Log.e("read before", read+"");
											Log.e("read favourite", favourite+"");
											
											String newusers = "";
											String newnames = "";
											String newtype = "";
											String newread = "";
											String newfav = "";
										
											for (int i = 0; i < splitusers.length; i++) {
												if (pressedusername.equals(splitusers[i])) {
												} else {
													newusers = newusers + splitusers[i]
															+ "##";
													newnames = newnames + splitnames[i]
															+ "##";
													newtype = newtype + splittype[i]
															+ "##";
													newread = newread + splitread[i]
															+ "##";
													newfav = newfav + splitfavourite[i]
															+ "##";
												}
											}
											users = newusers;
											names = newnames;
											type = newtype;
											read = newread;
											favourite = newfav;

											
											Log.e("changed users", users+"");
											Log.e("changed names", names+"");
											Log.e("changed type", type+"");
											Log.e("changed read", read+"");
											Log.e("changed favourite", favourite+"");
											
											SharedPreferences sharedPreferences = getSharedPreferences(
													"IDvalue", Context.MODE_PRIVATE);
											SharedPreferences.Editor editor = sharedPreferences
													.edit();
											editor.putString("users", users);
											editor.putString("names", names);
											editor.putString("type", type);
											editor.putString("read", read);
											editor.putString("favourite", favourite);
											editor.commit();
											// Rebuilds the grid from the committed lists.
											updateusers();

										}
										else{
											users = "";
											names = "";
											type ="";
											read = "";
											favourite = "";
											SharedPreferences sharedPreferences = getSharedPreferences(
													"IDvalue", Context.MODE_PRIVATE);
											SharedPreferences.Editor editor = sharedPreferences
													.edit();
											editor.putString("users", users);
											editor.putString("names", names);
											editor.putString("type", type);
											editor.putString("read", read);
											editor.putString("favourite", favourite);
											editor.commit();
											updateusers();
										}
										
									}

								}
							});

					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder.show();
				}
			});
	     
	     //CLICK LISTENER ON LONGPRESS (SIMPLE USERS) TO REMOVE USERS FROM LIST
	     removeuser.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							Invite.this);
					builder.setMessage("Are you sure you want to remove "+pressedusername);
					builder.setPositiveButton("Remove",
							new DialogInterface.OnClickListener() {
								@SuppressLint("InlinedApi")
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("info", "OK");
									longpress.setVisibility(View.GONE);
									longpressremove
											.setVisibility(View.GONE);
									
									if (users.isEmpty()) {
									} else {
										// GET VALUES INTO LOCAL ARRAYS
										if (users.contains("##")) {
											splitusers = users
													.split("##");
											splitnames = names
													.split("##");

											splittype = type.split("##");
											splitread = read.split("##");
											splitfavourite = favourite.split("##");
											

											Log.e("users before", users+"");
											Log.e("names before", names+"");
											Log.e("type before", type+"");
											Log.e("read before", read+"");
											Log.e("read favourite", favourite+"");
											
											String newusers = "";
											String newnames = "";
											String newtype = "";
											String newread = "";
											String newfav = "";
										
											for (int i = 0; i < splitusers.length; i++) {
												if (pressedusername.equals(splitusers[i])) {
												} else {
													newusers = newusers + splitusers[i]
															+ "##";
													newnames = newnames + splitnames[i]
															+ "##";
													newtype = newtype + splittype[i]
															+ "##";
													newread = newread + splitread[i]
															+ "##";
													newfav = newfav + splitfavourite[i]
															+ "##";
												}
											}
											users = newusers;
											names = newnames;
											type = newtype;
											read = newread;
											favourite = newfav;

											
											Log.e("changed users", users+"");
											Log.e("changed names", names+"");
											Log.e("changed type", type+"");
											Log.e("changed read", read+"");
											Log.e("changed favourite", favourite+"");
											
											SharedPreferences sharedPreferences = getSharedPreferences(
													"IDvalue", Context.MODE_PRIVATE);
											SharedPreferences.Editor editor = sharedPreferences
													.edit();
											editor.putString("users", users);
											editor.putString("names", names);
											editor.putString("type", type);
											editor.putString("read", read);
											editor.putString("favourite", favourite);
											editor.commit();
											
											
									        // The removed user is also dropped from the "sosthem"
									        // list in the "SosUsers" file. Example:
									        // "USER1##USER2##" without USER2 becomes "USER1##".
									        SharedPreferences mPrefs_SOS = getSharedPreferences(
							    					"SosUsers", Context.MODE_PRIVATE);
											String sosthem = mPrefs_SOS.getString(
								    					"sosthem", "");
							    			String[] splitusersme = sosthem.split("##");
											String newmeNow = "";
											for (int i = 0; i < splitusersme.length; i++) {
													if(splitusersme[i].equals(pressedusername)){
													}
													else{
														newmeNow = newmeNow
																		+ splitusersme[i] + "##";
													}
												}
								    				SharedPreferences.Editor editor_SOS = mPrefs_SOS.edit();
							    					editor_SOS.putString("sosthem", newmeNow + "");
							    					editor_SOS.commit();

							    			
							    			
							    			updateusers();

										}
										else{
											users = "";
											names = "";
											type ="";
											read = "";
											favourite = "";
											SharedPreferences sharedPreferences = getSharedPreferences(
													"IDvalue", Context.MODE_PRIVATE);
											SharedPreferences.Editor editor = sharedPreferences
													.edit();
											editor.putString("users", users);
											editor.putString("names", names);
											editor.putString("type", type);
											editor.putString("read", read);
											editor.putString("favourite", favourite);
											editor.commit();
											
											
									        SharedPreferences mPrefs_SOS = getSharedPreferences(
							    					"SosUsers", Context.MODE_PRIVATE);
											String sosthem = mPrefs_SOS.getString(
								    					"sosthem", "");
							    			String[] splitusersme = sosthem.split("##");
											String newmeNow = "";
											for (int i = 0; i < splitusersme.length; i++) {
													if(splitusersme[i].equals(pressedusername)){
													}
													else{
														newmeNow = newmeNow
																		+ splitusersme[i] + "##";
													}
												}
								    				SharedPreferences.Editor editor_SOS = mPrefs_SOS.edit();
							    					editor_SOS.putString("sosthem", newmeNow + "");
							    					editor_SOS.commit();

							    			
							    			updateusers();
										}
										
									}

								}
							});

					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder.show();
				}
			});

	     //CLICK LISTENER FOR MENU SETTINGS
	     menuclick.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// PASSING TO USERINFO CLASS
					Intent i = new Intent(Invite.this, UserInfo.class);
					// Request code 800; onActivityResult only forwards results to the Facebook
					// helper.
					startActivityForResult(i, 800);
					// CHANGING ACTIVITY TRANSITION
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

				}
			});

	     // CLICK LISTENER FOR ADDING USERS
	     addusername.setOnEditorActionListener(new OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					boolean handled = false;

					if (actionId == EditorInfo.IME_ACTION_DONE) {

						// CLICK LISTENER FOR ADDING NEW USERNAME
						if (addusername.getText().toString().trim()
								.isEmpty()) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									Invite.this);
							builder.setMessage("Please Enter Username");
							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
										
										}

									});
							builder.show();
						} else {
							// Upper-cased before the uniqueness check and the server lookup.
							String str = addusername.getText().toString()
									.trim().toUpperCase();
							checkunique(str);

						}
					}
					return handled;
				}
			});

	}

	/**
	 * Rereads the five stored lists, rewrites them in the stored sort order, applies the stored
	 * filter and gives the grid a new adapter. It refreshes the subtitle first, from the field
	 * values as they were before this call rereads them. Every change to the lists reaches the
	 * screen through here.
	 */
	@SuppressLint("NewApi")
	public void updateusers() {

		getCountOnTop();
		mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
		users = mPrefs.getString("users", "");
		names = mPrefs.getString("names", "");
		type = mPrefs.getString("type", "");
		read = mPrefs.getString("read", "");
		favourite = mPrefs.getString("favourite", "");

		// An empty store gets two placeholder entries per list and a hidden grid, as in onCreate.
		if (users.isEmpty()) {
			String[] users = { "1", "2" };
			files = new ArrayList<String>(2);
			for (String file : users)
				files.add(file);

			String[] names = { "1", "2" };
			files1 = new ArrayList<String>(2);
			for (String file : names)
				files1.add(file);

			String[] type = { "1", "2" };
			files2 = new ArrayList<String>(2);
			for (String file : type)
				files2.add(file);

			String[] read = { "1", "2" };
			files3 = new ArrayList<String>(2);
			for (String file : read)
				files3.add(file);
			
			String[] favourite = { "1", "2" };
			files4 = new ArrayList<String>(2);
			for (String file : favourite)
				files4.add(file);

			mAdapter = new GridviewAdapter(this, files, files1, files2, files3, files4);
			gridView.setAdapter(mAdapter);
			gridView.setVisibility(View.GONE);

		} else {
			gridView.setVisibility(View.VISIBLE);
			
			Log.e("users", "" + users);

			splitusers = users.split("##");
			splitnames = names.split("##");
			splittype = type.split("##");
			splitread = read.split("##");
			splitfavourite = favourite.split("##");
			// A second split used for sorting. splitusers keeps the stored order so the loop below
			// can find each name's other fields.
			splitusersdummy=users.split("##");
			
			mPrefs3 = getSharedPreferences("Sorting", Context.MODE_PRIVATE);
			sorting = mPrefs3.getString("sort", "");
			showcast = mPrefs3.getString("showcast", "");
			// Natural String order compares UTF-16 code units, so digits sort before letters and
			// upper-case letters before lower-case ones. Any other sort value keeps the stored
			// order.
			if(sorting.equalsIgnoreCase("atoz"))
			{
				Arrays.sort(splitusersdummy);	
			}
			else
				if(sorting.equalsIgnoreCase("ztoa"))
				{
					Arrays.sort(splitusersdummy, Collections.reverseOrder());
				}
			
			Log.e("ALEX IS SORTED",""+Arrays.toString(splitusersdummy));
			
			users="";
			names="";
			type="";
			read="";
			favourite="";
			
			// For each sorted username, the first stored entry with that name supplies the other
			// four fields. Example: users "USER2##USER1##" and names "B##A##" under "atoz" give
			// "USER1##USER2##" and "A##B##".
			for(int i=0;i<splitusersdummy.length;i++)
			{
				for(int j=0;j<splitusers.length;j++)
				{
					if (splitusersdummy[i].equals(splitusers[j])) {
			
						users=users+splitusers[j]+"##";
						names=names+splitnames[j]+"##";
						type=type+splittype[j]+"##";
						read=read+splitread[j]+"##";
						favourite=favourite+splitfavourite[j]+"##";
						
						break;
					}
				}
			}
				
			Log.e("ordered users", "" + users);
			Log.e("ordered names", "" + names);
			Log.e("ordered type", "" + type);
			Log.e("ordered read", "" + read);
			Log.e("ordered favourite", "" + favourite);
			
			SharedPreferences sharedPreferences=getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			editor.putString("users", users);
			editor.putString("names", names);
			editor.putString("type", type);
			editor.putString("read", read);
			editor.putString("favourite", favourite);
			// commit writes synchronously, so the reread below returns the strings just written.
			editor.commit();				
			
			SharedPreferences mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
			users = mPrefs.getString("users", "");
			names = mPrefs.getString("names", "");
			type = mPrefs.getString("type", "");
			read = mPrefs.getString("read", "");
			favourite = mPrefs.getString("favourite", "");

			splitusers = users.split("##");
			splitnames = names.split("##");
			splittype = type.split("##");
			splitread = read.split("##");
			splitfavourite = favourite.split("##");
			
			
			files = new ArrayList<String>(splitusers.length-1);
			for (String file1 : splitusers)
				files.add(file1);
			files1 = new ArrayList<String>(splitnames.length-1);
			for (String file1 : splitnames)
				files1.add(file1);
			files2 = new ArrayList<String>(splitread.length-1);
			for (String file1 : splitread)
				files2.add(file1);
			files3 = new ArrayList<String>(splittype.length-1);
			for (String file1 : splittype)
				files3.add(file1);
			files4 = new ArrayList<String>(splitfavourite.length-1);
			for (String file1 : splitfavourite)
				files4.add(file1);
			
			filestemp.clear();
			files1temp.clear();
			files2temp.clear();
			files3temp.clear();
			files4temp.clear();
			
			// The same filter as in onCreate; the rules on list lengths and showcast values apply
			// here too.
			for (int i = 0; i < files3.size(); i++)
			{
				if(showcast.equals("A"))
				{
					filestemp.add(files.get(i));
					files1temp.add(files1.get(i));
					files2temp.add(files2.get(i));
					files3temp.add(files3.get(i));
					files4temp.add(files4.get(i));
				}
				else if(showcast.equals("F"))
				{
					if (!files3.get(i).equals("S") && !files3.get(i).equals("SS"))
					{
						filestemp.add(files.get(i));
						files1temp.add(files1.get(i));
						files2temp.add(files2.get(i));
						files3temp.add(files3.get(i));
						files4temp.add(files4.get(i));
					}
				}
				else if(showcast.equals("S"))
				{
					if (!files3.get(i).equals("N") && !files3.get(i).equals("C"))
					{
						filestemp.add(files.get(i));
						files1temp.add(files1.get(i));
						files2temp.add(files2.get(i));
						files3temp.add(files3.get(i));
						files4temp.add(files4.get(i));
					}
				}
				else if(showcast.equals("FAV"))
				{
					if (files4.get(i).equals("F"))
					{
						filestemp.add(files.get(i));
						files1temp.add(files1.get(i));
						files2temp.add(files2.get(i));
						files3temp.add(files3.get(i));
						files4temp.add(files4.get(i));
					}
				}
			}
			
			Log.e("filestemp", ""+filestemp);
			Log.e("files1temp", ""+files1temp);
			Log.e("files2temp", ""+files2temp);
			Log.e("files3temp", ""+files3temp);
			Log.e("files4temp", ""+files4temp);
			
			mAdapter = new GridviewAdapter(this, filestemp, files1temp, files2temp, files3temp, files4temp);
			gridView.setAdapter(mAdapter);
		}

	}

	/**
	 * Stops shake detection before the activity leaves the front and forwards the pause to the
	 * Facebook helper.
	 */
	@Override
	protected void onPause() {
		mSensorManager.unregisterListener(mSensorListener);
		uiHelper.onPause();
		super.onPause();
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		// A shake reloads the screen while it is in front; onPause unregisters the listener.
		mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		// The Facebook session is handled only when the game is enabled. An active session that is
		// open or closed is passed to onSessionStateChange directly.
		if(game.equals("Y"))
		{
			Session session = Session.getActiveSession();
			if (session != null && (session.isOpened() || session.isClosed()))
			{
				onSessionStateChange(session, session.getState(), null);
			}
			uiHelper.onResume();
		}

		mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
		promote = mPrefs.getString("promote", "");
		tutorial = mPrefs.getString("tutorial", "");
		contact = mPrefs.getString("contact", "");

		Log.e("promote", "" + promote);
		Log.e("contact", "" + contact);
		Log.e("tutorial", "" + tutorial);

		// "false" in either flag fetches promotions and questions; that task then starts the
		// contact upload when contact is "false". An unset value, "", does neither.
		if (promote.equalsIgnoreCase("false") || contact.equalsIgnoreCase("false"))
		{
			new ConnectionTaskPromotions().execute();
		}

		// Loads the member's profile picture in the background and sets it as the action bar icon.
		new ConnectionTaskImage().execute("http://www.app-server.example/APNServiceBus/YUP/ImageUser/YUP_" + member + "_IMG.jpg");

		adduserpop = getSharedPreferences("IDvalue", Context.MODE_PRIVATE).getString("adduser", "");
		// "true" opens the request list on every resume until nevershow stores "false".
		if (adduserpop.equalsIgnoreCase("true"))
		{
			pushfromadd();
		}

		// Runs on every resume, so changes made by other screens show up here.
		updateusers();
	}

	/*
	 * Push from friends
	 */

	public void pushfromadd() {
		// Rebuilds the request overlay from the "pushfrom" list in the "push" file: one row per
		// "##"-separated name, each with add, delete and block icons. The overlay is hidden first,
		// so an empty list leaves it hidden. Every icon handler removes its name from the stored
		// list and calls this method again, which redraws all rows from scratch.
		sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
		pushfrom = sharedPreferences.getString("pushfrom", "");
		Log.e("pushfrom", "" + pushfrom);
		addyupper.setVisibility(View.GONE);

		if (pushfrom.isEmpty() || pushfrom.equals(null))
		{

		}
		else
		{
			open = true;
			addyupper.setVisibility(View.VISIBLE);
			// The row and all its views take the id i2, the index into check; the icon handlers
			// read check at that index.
			final String[] check = pushfrom.split("##");
			yupperlist.removeAllViews();
			for (int i2 = 0; i2 < check.length; i2++)
			{
				RelativeLayout RL = new RelativeLayout(Invite.this);
				RL.setId(i2);
				final LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				LLParams.setMargins(0, 5, 0, 0);
				RL.setLayoutParams(LLParams);
				RL.setBackgroundColor(Color.parseColor("#FFFFFF"));

				final TextView categorytext = new TextView(Invite.this);
				categorytext.setId(i2);
				categorytext.setText(check[i2]);
				categorytext.setTypeface(typefacebold);
				categorytext.setPadding(10, 25, 0, 0);
				categorytext.setTextSize(15);
				categorytext.setMaxLines(1);
				categorytext.setEllipsize(TextUtils.TruncateAt.END);
				categorytext.setTextColor(Color.parseColor("#000000"));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				categorytext.setLayoutParams(layoutParams);

				final LinearLayout LL = new LinearLayout(Invite.this);
				LL.setId(i2);
				final LinearLayout.LayoutParams LLParams1 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LL.setLayoutParams(LLParams1);
				LL.setOrientation(LinearLayout.HORIZONTAL);

				final ImageView plus = new ImageView(Invite.this);
				plus.setId(i2);
				plus.setPadding(0, 15, 5, 15);
				plus.setImageDrawable(getResources().getDrawable(R.drawable.add));

				final ImageView delete = new ImageView(Invite.this);
				delete.setId(i2);
				delete.setPadding(5, 15, 5, 15);
				delete.setImageDrawable(getResources().getDrawable(R.drawable.delete));

				final ImageView block = new ImageView(Invite.this);
				block.setId(i2);
				block.setPadding(5, 15, 10, 15);
				block.setImageDrawable(getResources().getDrawable(R.drawable.block));

				LL.addView(plus);
				LL.addView(delete);
				LL.addView(block);

				delete.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// check is the final array of this call, captured by the listener, so the
						// index still names the clicked row.
						String message = check[v.getId()];
						Log.e("message change", "" + message);

						// Every stored entry equal to the name is dropped, duplicates included.
						// Example: "USER1##USER2##" without USER1 becomes "USER2##".
						pushfrom = sharedPreferences.getString("pushfrom", "");
						String pushfromh = "";
						String splithh[] = pushfrom.split("##");
						for (int i = 0; i < splithh.length; i++) {
							if (!splithh[i].equals(message)) {
								pushfromh = pushfromh + splithh[i] + "##";
							}
						}
						pushfrom = pushfromh;
						Log.v("PSUHFROM NOW", "" + pushfrom);

						SharedPreferences sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("pushfrom", pushfrom);
						editor.commit();

						// The recursive call redraws the rows. When the list becomes empty the
						// overlay is left hidden, but open stays true.
						pushfromadd();
					}
				});

				plus.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String message = check[v.getId()];
						Log.e("message change", "" + message);
						// Offline taps show the timeout toast and keep the request.
						if (!isOnline()) {
							Toast.makeText(Invite.this,
									"Oops!! Request Timed Out", Toast.LENGTH_SHORT)
									.show();
						} else {

							pushfrom = sharedPreferences.getString("pushfrom", "");
							String pushfromh = "";
							String splithh[] = pushfrom.split("##");
							for (int i = 0; i < splithh.length; i++) {
								if (!splithh[i].equals(message)) {
									pushfromh = pushfromh + splithh[i] + "##";
								}
							}
							pushfrom = pushfromh;
							Log.v("PSUHFROM NOW", "" + pushfrom);

							SharedPreferences sharedPreferences = getSharedPreferences(
									"push", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("pushfrom", pushfrom);
							editor.commit();

							pushfromadd();
							// After the request is removed, the name goes through the same self
							// and duplicate checks as a typed username.
							checkunique(message);
						}
					}
				});

				block.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String message = check[v.getId()];
						Log.e("message change", "" + message);

						if (!isOnline()) {
							Toast.makeText(Invite.this,
									"Oops!! Request Timed Out", Toast.LENGTH_SHORT)
									.show();
						} else {

							pushfrom = sharedPreferences.getString("pushfrom", "");
							String pushfromh = "";
							String splithh[] = pushfrom.split("##");
							for (int i = 0; i < splithh.length; i++) {
								if (!splithh[i].equals(message)) {
									pushfromh = pushfromh + splithh[i] + "##";
								}
							}
							pushfrom = pushfromh;
							Log.v("PSUHFROM NOW", "" + pushfrom);

							SharedPreferences sharedPreferences = getSharedPreferences(
									"push", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("pushfrom", pushfrom);
							editor.commit();

							pushfromadd();
							// The sender is blocked on the server. It was never added to the local
							// lists, so they are not edited.
							new ConnectionTaskBlock().execute(message, member);
						}
					}
				});

				RL.addView(categorytext);
				RelativeLayout.LayoutParams paramsrl111 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				paramsrl111.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				paramsrl111.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				RL.addView(LL, paramsrl111);

				yupperlist.addView(RL);
			}
		}
	}

	/**
	 * Adds useruniq only after local checks. It refuses the member's own name and names already
	 * stored, both compared ignoring case, and otherwise asks the server through
	 * ConnectionTaskLogin, whose result adds the user. Example: users "USER1##USER2##" with
	 * "user2" shows the already-added dialog.
	 */
	@SuppressLint("NewApi")
	public void checkunique(String useruniq)
	{
		// hit the server
		if (member.equalsIgnoreCase(useruniq))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
			builder.setMessage("Opps..!! You can't add yourself to the list. ");
			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
										
										@SuppressLint("InlinedApi")
										public void onClick(DialogInterface dialog,int which) 
										{
										}
									});
			builder.show();
		}
		else
		{
			if (users.isEmpty())
			{
				new ConnectionTaskLogin().execute(useruniq);
			}
			else
			{
				// A list containing "##" is compared entry by entry; one without it is compared as
				// a single name.
				if(users.contains("##"))
				{
					splitusers = users.split("##");
					Log.e("splitusers", "" + splitusers);
					Boolean uniq = true;
					for (int i = 0; i < splitusers.length; i++)
					{
						if (useruniq.equalsIgnoreCase(splitusers[i]))
						{
							uniq = false;
						}
					}
					if (uniq)
					{
						new ConnectionTaskLogin().execute(useruniq);
					}
					else
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
						builder.setMessage("User already added in your contact list");
						builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
											
											@SuppressLint("InlinedApi")
											public void onClick(DialogInterface dialog,int which) 
											{
											}
										});
						builder.show();
					}
					
				}
				else
				{
					if(useruniq.equalsIgnoreCase(users))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
						builder.setMessage("User already added in your contact list");
						builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
											
											@SuppressLint("InlinedApi")
											public void onClick(DialogInterface dialog,int which) 
											{
											}
										});
						builder.show();
					}
					else
					{
						new ConnectionTaskLogin().execute(useruniq);
					}
				}
			}
		}
	}

	/*
	 * TAKING CONTACT LIST FROM PHONE
	 */

	public void redirect() {
		// Reads every phone number from the device contacts, keeps one name for each 10-digit
		// number and starts ConnectionTaskAll to match them with server users. The query needs
		// contact read permission; a SecurityException without it ends in the catch below.
		firstnamestring.clear();
		usersstring.clear();
		namearray.clear();
		phonenoarray.clear();
		phonenoarrayunique.clear();
		namearrayunique.clear();

		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(
					Phone.CONTENT_URI, 
					null, null, null, null);

			int nameIdx = cursor.getColumnIndex(Phone.DISPLAY_NAME);
			int phoneNumberIdx = cursor.getColumnIndex(Phone.NUMBER);
			// On a cursor with no rows, moveToFirst returns false and the first read throws; the
			// catch below logs it and the upload still runs with empty lists.
			cursor.moveToFirst();
			do {
				// Only raw numbers longer than 10 characters are kept, counting spaces and
				// symbols; their digits are then cut to the last 10. Example: "+12 3456 789 012"
				// has 16 characters and 12 digits, so "3456789012" is stored.
				if(cursor.getString(phoneNumberIdx).length()>10)
				{
					namearray.add(cursor.getString(nameIdx));

					String phoneStr = cursor.getString(phoneNumberIdx).replaceAll("\\D+", "");  
					Log.e("phoneStr length",""+phoneStr.length());					

					String phonesub;
					if(phoneStr.length()>10){
						phonesub= phoneStr.substring(phoneStr.length()-10, phoneStr.length());
					}else{
						phonesub=phoneStr;
					}
					Log.v("phonesub", ""+phonesub);
					phonenoarray.add(phonesub);
				}

			} while (cursor.moveToNext());

			Log.e("name", "" + namearray.size());
			Log.e("phoneNumber", "" + phonenoarray.size());

			/*
			 * * Temporary boolean
			 */
			Boolean temp = true;

			/*
			 * * For Loop to remove duplicates
			 */
			for (int i = 0; i < phonenoarray.size(); i++) 
			{
				// Keeps the first occurrence of each 10-digit number together with its name, and
				// drops later contacts with the same number. Every pair is compared, so the time
				// grows with the square of the contact count.
				temp = true;
				for (int j = 0; j < phonenoarrayunique.size(); j++) 
				{
					if (phonenoarray.get(i).equals(phonenoarrayunique.get(j)))
					{
						temp = false;
					}
				}
				if (temp) 
				{
					phonenoarrayunique.add(phonenoarray.get(i));
					namearrayunique.add(namearray.get(i));
				}
			}

			Log.e("phonenoarrayunique", "" + phonenoarrayunique.size());
			Log.e("namearrayunique", "" + namearrayunique.size());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Started even when reading failed, so the server still gets the member with possibly
		// empty lists.
		new ConnectionTaskAll().execute();
	}

		/**
		 * Redraws the custom message list from the stored "custommsg" string and shows "n of 10";
		 * without "##" in it, the empty-state text shows instead. At ten or more messages the
		 * input row is hidden, which is what limits how many can be added. Each row's delete icon
		 * removes every stored message equal to its text and calls this method again.
		 */
		public void cyupfunction() {
			customyuplist.removeAllViews();
			mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
			custommsg = mPrefs.getString("custommsg", ""); 
		    if(custommsg.contains("##")) {
		    	scrollyup.setVisibility(View.VISIBLE);
		    	textyups.setVisibility(View.GONE);
		    	splitcustommsg = custommsg.split("##");
				Log.e("splitcustommsg", ""+splitcustommsg);
				noofno.setVisibility(View.VISIBLE);
				// Example: "HI##BYE##" splits into two messages and shows "2 of 10".
				noofno.setText("---------- "+splitcustommsg.length+" of 10 ----------");
				if(splitcustommsg.length>9) {
					linearbottomcyup.setVisibility(View.GONE);
				} else {
					linearbottomcyup.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < splitcustommsg.length; i++) {
					LinearLayout LL = new LinearLayout(this);
					// Views take the index as their id; the delete listener uses it to read
					// splitcustommsg.
					final  int j = i;
					LL.setId(j);
					LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					LLParams.setMargins(25, 5, 25, 0);
					LL.setLayoutParams(LLParams);
					LL.setWeightSum(1);
					LL.setBackgroundColor(Color.parseColor("#FFFFFF"));

					TextView categorytext = new TextView(this);
					categorytext.setId(j);
					categorytext.setText(splitcustommsg[j].toUpperCase());
					categorytext.setTypeface(typefacebold);
					categorytext.setPadding(15, 25, 0, 0);
					categorytext.setTextSize(15);
					categorytext.setMaxLines(1);
					categorytext.setEllipsize(TextUtils.TruncateAt.END);
					categorytext.setTextColor(Color.parseColor("#000000"));
					// Weights of 0.9 and 0.1 split the row between the text and the delete icon.
					categorytext.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f));

					ImageView delete = new ImageView(this);
					delete.setId(j);
					delete.setPadding(5, 15, 15, 15);
					delete.setImageDrawable(getResources().getDrawable(
							R.drawable.delete));
					delete.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Integer newtest=v.getId();
							Log.e("newtest", ""+newtest);
							// Read before the array is split again below, so the index names the
							// clicked row as drawn.
							String message=splitcustommsg[newtest];
							Log.e("message", ""+message);
							
							mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
							custommsg = mPrefs.getString("custommsg", ""); 
							
							splitcustommsg = custommsg.split("##");
							String newmessagebuilder = "";
							for(int i=0; i<splitcustommsg.length; i++) {
								if(!splitcustommsg[i].equals(message)) {
									newmessagebuilder=newmessagebuilder+splitcustommsg[i]+"##";
								}
							}
							Log.e("newmessagebuilder", ""+newmessagebuilder);
							SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							// An empty rebuild stores "", which shows the empty state on redraw.
							if(!newmessagebuilder.isEmpty() && !newmessagebuilder.equals(null)) {
								editor.putString("custommsg",newmessagebuilder);
							} else {
								editor.putString("custommsg","");
							}
							editor.commit();
							cyupfunction();
						}


					});
							//adding elements into Linear layout
							LL.addView(categorytext);
							delete.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f)); 
							
							LL.addView(delete);
							customyuplist.addView(LL);
				}
		    } else {
		    	textyups.setVisibility(View.VISIBLE);
		    	scrollyup.setVisibility(View.GONE);
		    	noofno.setVisibility(View.GONE);
		    }
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			// Kept so updateMenuTitles can reach the friend request item.
			this.menu=menu;
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			open=false;
			// Every menu choice first hides the overlays, so only the one the chosen item opens is
			// left showing.
			longpress.setVisibility(View.GONE);
			longpressremove.setVisibility(View.GONE);
			shakelayout.setVisibility(View.GONE);
			addusername.setVisibility(View.GONE);
			phonelayout.setVisibility(View.GONE);
			thirdtut.setVisibility(View.GONE);
			createyup.setVisibility(View.GONE);
			addyupper.setVisibility(View.GONE);
			// Needs menu, which onCreateOptionsMenu sets before any item can be chosen.
			updateMenuTitles();
			switch (item.getItemId()) {
			case android.R.id.home:
				Intent editProfile = new Intent(Invite.this,EditProfile.class);
				startActivity(editProfile);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				return true;
			case R.id.game:

				if(game.equalsIgnoreCase("Y")) {
					popupbackgroundstart.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(Invite.this, "No game available.", Toast.LENGTH_SHORT).show();
				}

				return true;
			case R.id.action_sos:
				Intent sosScreen = new Intent(Invite.this,SosScreen.class);
				sosScreen.putExtra("presseduser", "");
				sosScreen.putExtra("from", "simple");
				sosScreen.putExtra("message", "");
				sosScreen.putExtra("what","sos");
				startActivity(sosScreen);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				return true;
			case R.id.action_create_yup:
				open=true;
				createyup.setVisibility(View.VISIBLE);
				// Uses the custommsg field as last read; the create handler and cyupfunction keep
				// it current.
				if(custommsg.isEmpty()) {
					scrollyup.setVisibility(View.GONE);
					textyups.setVisibility(View.VISIBLE);
					noofno.setVisibility(View.GONE);
				} else {
					scrollyup.setVisibility(View.VISIBLE);
					textyups.setVisibility(View.GONE);
					noofno.setVisibility(View.VISIBLE);
					cyupfunction();
				}
				return true;
			case R.id.action_settings:
				Intent i = new Intent(this,UserInfo.class);
				startActivityForResult(i, 800);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				return true;
			case R.id.action_searchme:
				open=true;
				shakelayout.setVisibility(View.VISIBLE);
				searchuseredit.setText("");
				return true;
			case R.id.action_add_yupper:
				sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
				pushfrom = sharedPreferences.getString("pushfrom", ""); 
				Log.e("pushfrom", ""+pushfrom);
				if(!pushfrom.isEmpty() && !pushfrom.equals(null)) {
					pushfromadd();
				} else {
					Toast.makeText(this, "There are no requests so far..!", Toast.LENGTH_SHORT).show();
				}
				return true;
			case R.id.action_invite:
				addusername.setVisibility(View.GONE);
				addusername.setText("");

				// Shared as plain text through the system chooser.
				String myurl = "Hi! I am on Yup! Come join me on this app by clicking http://www.chatapp.example \n\nSent by : "+member;
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, myurl);
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "Invite Via")); 

				return true;
			case R.id.action_broadcast:

				broadcastToAll();

				return true;
			case R.id.action_help:

				// Going back to 1st tutorial

				firsttut.setVisibility(View.VISIBLE); 
				secondtut.setVisibility(View.GONE);
				thirdtut.setVisibility(View.GONE);

				// Stores "true", the same value ConnectionTaskAll writes after the first run; this
				// replay does not depend on the value.
				SharedPreferences.Editor editor = getSharedPreferences("IDvalue", Context.MODE_PRIVATE).edit();
				editor.putString("tutorial","true");
				editor.commit();

				im1.setVisibility(View.VISIBLE);
				im2.setVisibility(View.GONE);
				im1.startAnimation(firstanim);
				im3.setVisibility(View.VISIBLE);
				im4.setVisibility(View.GONE);
				im5.setVisibility(View.GONE);
				im6.setVisibility(View.INVISIBLE);
				im7.setVisibility(View.GONE);
				im8.setVisibility(View.VISIBLE);
				im9.setVisibility(View.GONE);
				im10.setVisibility(View.GONE);
				im11.setVisibility(View.GONE);
				im12.setVisibility(View.GONE);


				addtile1.setVisibility(View.VISIBLE);
				servicetile1.setVisibility(View.GONE);
				yodtile1.setVisibility(View.GONE);
				messagetile1.setVisibility(View.GONE);
				switchtile1.setVisibility(View.GONE);

				firsttext.setText("Tap on the tile once to send a Yup!");

				// All steps are posted at once on the main thread, and each delay counts from this
				// tap rather than from the previous step. The same timings run after the first
				// contact upload in ConnectionTaskAll.
				Handler handler2 = new Handler();

				// Show the sent Yup after 2 seconds

				handler2.postDelayed(new Runnable() {
					public void run() {

						im1.clearAnimation();
						im1.setVisibility(View.GONE);
						im2.setVisibility(View.VISIBLE); 

						firsttext.setText("Yup has been sent successfully");
						mp.start();

					}
				}, 2000); 

				Handler handler = new Handler();

				// Switch to the second tutorial after 4 seconds

				handler.postDelayed(new Runnable() {
					public void run() {

						firsttut.setVisibility(View.GONE);
						secondtut.setVisibility(View.VISIBLE);
						thirdtut.setVisibility(View.GONE);
						im3.startAnimation(firstanim);

					}
				}, 4000);

				// Tutorial 2 starts

				Handler handler3 = new Handler();

				// Showing the first step of the second tutorial after 6 seconds

				handler3.postDelayed(new Runnable() {
					public void run() {

						// This method will be executed once the timer is over
						im3.clearAnimation();
						im3.setVisibility(View.GONE);
						im4.setVisibility(View.VISIBLE);
						im5.setVisibility(View.GONE);
						im6.setVisibility(View.GONE); 
					}
				}, 6000);


				Handler handler4 = new Handler();

				// Showing the second step after 7 seconds

				handler4.postDelayed(new Runnable() {
					public void run() {
						// This method will be executed once the timer is over
						im3.setVisibility(View.GONE);
						im4.setVisibility(View.GONE);
						im5.setVisibility(View.VISIBLE);
						im6.setVisibility(View.GONE);
					}
				}, 7000);

				Handler handler5 = new Handler();

				// Showing the third step after 8 seconds

				handler5.postDelayed(new Runnable() {
					public void run() {
						// This method will be executed once the timer is over
						im3.setVisibility(View.GONE);
						im4.setVisibility(View.GONE);
						im5.setVisibility(View.GONE);
						im6.setVisibility(View.VISIBLE);
					}
				}, 8000);

				Handler handler6 = new Handler();

				// Showing the Friend's Yup appear here..

				handler6.postDelayed(new Runnable() {
					public void run() {
						im7.setVisibility(View.VISIBLE);
						mp.start();
					}
				}, 8500);

				Handler handler1 = new Handler();

				// Switch to the third tutorial after 11 seconds

				handler1.postDelayed(new Runnable() {
					public void run() {
						servicetile1.setVisibility(View.GONE);
						yodtile1.setVisibility(View.GONE);
						messagetile1.setVisibility(View.GONE);
						switchtile1.setVisibility(View.GONE);

						firsttut.setVisibility(View.GONE);
						secondtut.setVisibility(View.GONE);
						thirdtut.setVisibility(View.VISIBLE);

						im8.startAnimation(secondanim);
						menutext.setText("Click to add friends by Username");

						addtile1.startAnimation(thirdanim);
					}
				}, 11000);

				Handler handler7 = new Handler();

				// Hide the tiles and pointers after 13 seconds

				handler7.postDelayed(new Runnable() {
					public void run() {
						im8.setVisibility(View.INVISIBLE);
						im10.setVisibility(View.INVISIBLE);
						im11.setVisibility(View.INVISIBLE);
						im12.setVisibility(View.INVISIBLE);
						addtile1.setVisibility(View.INVISIBLE);
						yodtile1.setVisibility(View.INVISIBLE);
						messagetile1.setVisibility(View.INVISIBLE);
						switchtile1.setVisibility(View.INVISIBLE);

					}
				}, 13000);

				Handler handler17 = new Handler();

				// Point at the service tile after 13.5 seconds

				handler17.postDelayed(new Runnable() {
					public void run() {

						menutext.setText("Browse interactive categories with \n'One Touch'");
						im8.clearAnimation();
						im9.startAnimation(secondanim);
						addtile1.clearAnimation();
						servicetile1.startAnimation(thirdanim);
						im9.setVisibility(View.VISIBLE);
						im10.setVisibility(View.INVISIBLE);
						im11.setVisibility(View.INVISIBLE);
						im12.setVisibility(View.INVISIBLE);
						servicetile1.setVisibility(View.VISIBLE);
						yodtile1.setVisibility(View.INVISIBLE);
						messagetile1.setVisibility(View.INVISIBLE);
						switchtile1.setVisibility(View.INVISIBLE);

					}
				}, 13500);


				Handler handler8 = new Handler();

				// Point at the Yup World tile after 17 seconds

				handler8.postDelayed(new Runnable() {
					public void run() {

						menutext.setText("Be a part of The Yup World by casting your Yup!");
						im9.clearAnimation();
						im10.startAnimation(secondanim);
						servicetile1.clearAnimation();
						yodtile1.startAnimation(thirdanim);
						im8.setVisibility(View.INVISIBLE);
						im9.setVisibility(View.INVISIBLE);
						im10.setVisibility(View.VISIBLE);
						im11.setVisibility(View.INVISIBLE);
						im12.setVisibility(View.INVISIBLE);
						addtile1.setVisibility(View.INVISIBLE);
						servicetile1.setVisibility(View.INVISIBLE);
						yodtile1.setVisibility(View.VISIBLE);
						messagetile1.setVisibility(View.INVISIBLE);
						switchtile1.setVisibility(View.INVISIBLE);


					}
				}, 17000);

				Handler handler9 = new Handler();

				// Point at the message tile after 20 seconds

				handler9.postDelayed(new Runnable() {
					public void run() {

						menutext.setText("Click to view received Yup's");
						im10.clearAnimation();
						im11.startAnimation(secondanim);
						yodtile1.clearAnimation();
						messagetile1.startAnimation(thirdanim);
						im8.setVisibility(View.INVISIBLE);
						im9.setVisibility(View.INVISIBLE);
						im10.setVisibility(View.INVISIBLE);
						im11.setVisibility(View.VISIBLE);
						im12.setVisibility(View.INVISIBLE);
						addtile1.setVisibility(View.INVISIBLE);
						servicetile1.setVisibility(View.INVISIBLE);
						yodtile1.setVisibility(View.INVISIBLE);
						messagetile1.setVisibility(View.VISIBLE);
						switchtile1.setVisibility(View.INVISIBLE);

					}
				}, 20000);

				Handler handler10 = new Handler();

				// Point at the switch tile after 23 seconds

				handler10.postDelayed(new Runnable() {
					public void run() {

						menutext.setText("Click to choose what you want to see");
						im11.clearAnimation();
						im12.startAnimation(secondanim);
						messagetile1.clearAnimation();
						switchtile1.startAnimation(thirdanim);
						im8.setVisibility(View.INVISIBLE);
						im9.setVisibility(View.INVISIBLE);
						im10.setVisibility(View.INVISIBLE);
						im11.setVisibility(View.INVISIBLE);
						im12.setVisibility(View.VISIBLE);
						addtile1.setVisibility(View.INVISIBLE);
						servicetile1.setVisibility(View.INVISIBLE);
						yodtile1.setVisibility(View.INVISIBLE);
						messagetile1.setVisibility(View.INVISIBLE);
						switchtile1.setVisibility(View.VISIBLE);


					}
				}, 23000);


				Handler handler11 = new Handler();

				// Close the tutorial after 26 seconds

				handler11.postDelayed(new Runnable() {
					public void run() { 

						im12.setVisibility(View.INVISIBLE);
						im12.clearAnimation();
						switchtile1.clearAnimation();

						firsttut.setVisibility(View.GONE);
						secondtut.setVisibility(View.GONE);
						thirdtut.setVisibility(View.GONE);

					}
				}, 26000);



				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}

		public void broadcastToAll() {
			broadcastlayout.setVisibility(View.VISIBLE); 
			open = true;
		}

		
		private void updateMenuTitles() {
			// Function to display Friend Request count
			MenuItem friendRequestItem = menu.findItem(R.id.action_add_yupper);
			sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
			pushfrom = sharedPreferences.getString("pushfrom", ""); 
			Log.e("pushfrom", ""+pushfrom);
			// The request count is the number of "##"-separated names. Example: "USER1##USER2##"
			// gives "Friend Request (2)".
			String[] check = pushfrom.split("##");
			if(!pushfrom.isEmpty() && !pushfrom.equals(null)) {
				friendRequestItem.setTitle("Friend Request" +" (" + check.length + ")");	
			} else {
				friendRequestItem.setTitle("Friend Request");
			}
		}

		
		// Function to remove duplicates from a list, keeping the first occurrence
		public static ArrayList<String> removeDuplicates(ArrayList<String> list) {
			// Record encountered strings in HashSet.
			Set<String> set = new HashSet<String>();
			// Store unique items in result.
			ArrayList<String> newList = new ArrayList<String>();

			// Loop over argument list.
			for (Iterator<String> iter = list.iterator(); iter.hasNext(); ) {
				// Get next String from List.
				String element = iter.next();
				// If string is not present in HashSet, add it to HashSet and result.

				if (set.add(element))
					newList.add(element);
			}
			// Return the list with unique items.
			return newList;
		}

		/*
		 * Get the current bitmap from url function
		 */
		public static Bitmap getBitmapFromURL(String src) {
			// Blocks on the network, so it must run off the main thread; newer platform versions
			// throw NetworkOnMainThreadException there. It returns null when the request fails
			// with an IOException or the bytes do not decode.
			Bitmap bitmap = null;
			try {
				URL url = new URL(src);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				bitmap = BitmapFactory.decodeStream(input);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}


		// function to see if app installed or not
		private boolean appInstalledOrNot(String uri)
		{
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which maps to false.
			PackageManager pm = getPackageManager();
			boolean app_installed = false;
			try
			{
				pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
				app_installed = true;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				app_installed = false;
			}
			return app_installed ;
		}

		/**
		 * Maps the SIM country to the first field of the matching "code,ISO" entry in the
		 * CountryCodes array, and returns "" when nothing matches. Every entry needs a comma, or
		 * g[1] throws. Example: an entry "91,IN" with a SIM reporting "in" returns "91".
		 */
		String GetCountryZipCode()
		{
			String CountryZipCode="";

			TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			String CountryID= manager.getSimCountryIso().toUpperCase();
			String[] rl=this.getResources().getStringArray(R.array.CountryCodes);
			for(int i=0;i<rl.length;i++){
				String[] g=rl[i].split(",");
				if(g[1].trim().equals(CountryID.trim())){
					CountryZipCode=g[0];
					break;  
				}
			}
			Log.e("CountryZipCode", ""+CountryZipCode);
			return CountryZipCode;
		}

		@Override
		public void onBackPressed() {
			// With an overlay open, back hides all of them and keeps the screen; otherwise it
			// opens the home screen and leaves this activity running behind it.
			if(open) {
				open=false;
				longpress.setVisibility(View.GONE);
				longpressremove.setVisibility(View.GONE);
				shakelayout.setVisibility(View.GONE);
				addusername.setVisibility(View.GONE);
				phonelayout.setVisibility(View.GONE);
				settingsswitch.setVisibility(View.GONE);
				createyup.setVisibility(View.GONE);
				addyupper.setVisibility(View.GONE);
				broadcastlayout.setVisibility(View.GONE);
			} else {
			Intent i = new Intent(); 
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			}
		}

		// Code which is used for a wrapper for the ConnectivityManager
		public boolean isOnline() {
			ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// isConnectedOrConnecting is also true while a connection is still being set up, and
			// says nothing about whether the server answers.
			return netInfo != null && netInfo.isConnectedOrConnecting();
		}
		
		@Override
		public void onStart()
		    {
		      super.onStart();
		      // Analytics sessions are started here and ended in onStop.
		      EasyTracker.getInstance(this).activityStart(this);
			  FlurryAgent.onPageView();
	         FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		    }

		
		@Override
		public void onStop()
		{
		    super.onStop();
		    EasyTracker.getInstance(this).activityStop(this);
		    FlurryAgent.onEndSession(this);
		}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the Facebook helper finish a login that returned through another activity.
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}



	/**
	 * When a session opens, the login view gives way to startgameprevious and GameSplash may open;
	 * when it closes, the stored value is reset.
	 */
	private void onSessionStateChange(Session session, SessionState state,Exception exception) {
		if (state.isOpened()) {
			Log.i("fb", "Logged in...");

			startgame.setVisibility(View.GONE);

			startgameprevious.setVisibility(View.VISIBLE);

			// The stored "hack" value makes GameSplash open once per login: 0 means it has not
			// opened yet, and the value is reset to 0 when the session closes.
			if(prefFacebook.getInt("hack", 0) == 0)
			{
				editorFacebook.putInt("hack",1);
				editorFacebook.commit();

				popupbackgroundstart.setVisibility(View.GONE);

				Intent it = new Intent(Invite.this, GameSplash.class);
				startActivity(it);
			}

		} else if (state.isClosed()) {
			Log.i("fb", "Logged out...");
			editorFacebook.putInt("hack",0);
			editorFacebook.commit();
		}
	}
	public void getCountOnTop()
	{
		mPrefs3 = getSharedPreferences("Sorting", Context.MODE_PRIVATE);
		showcast = mPrefs3.getString("showcast", "");
		if(showcast.equalsIgnoreCase("A"))
		{
			count ="";
			if(users.contains("##"))
			{	
				String[] receiveduserscheck = users.split("##");
				int i;
				if(!favourite.contains("##"))
				{
					// no favourite flags stored yet: mark every user as not favourite
					String removingfav = "";
					for(i=0;i<receiveduserscheck.length;i++)
					{
						removingfav = removingfav+"N"+"##";
					}
					// Example: three users give "N##N##N##"; both the field and the stored value
					// change.
					favourite = removingfav;
					SharedPreferences prefs = this.getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("favourite", removingfav);
					editor.commit();
				}
				String[] receivedType = type.split("##");
				Integer contactsNumber = 0;
				Integer serviceNumber = 0;
				// Counts types "C" and "N" as contacts, and any type other than those and "P" as a
				// service. Example: "N##C##S##P##" gives "2 Contacts, 1 Service".
				for(i=0;i<receivedType.length;i++)
				{
					if(receivedType[i].equals("C") || receivedType[i].equals("N"))
					{
						contactsNumber++;
					}
					else if(!receivedType[i].equals("P"))
					{
						serviceNumber++;
					}
				}	
				// When either count is zero, only the contact count is shown, for example "3
				// Contacts".
				if(contactsNumber > 0 && serviceNumber > 0)
				{
					if(serviceNumber == 1)
					{
						count = contactsNumber.toString()+" Contacts, "+serviceNumber.toString()+" Service";
					}
					else
					{
						count = contactsNumber.toString()+" Contacts, "+serviceNumber.toString()+" Services";	
					}
				}
				else
				{
					count = contactsNumber.toString()+" Contacts";
				}
			}
			else
			{
				count = "No Contacts";
			}
		}
		else if(showcast.equalsIgnoreCase("S"))
		{
			count ="";
			String[] receivedType = type.split("##");
			Integer serviceNumber = 0;
			for(int i=0;i<receivedType.length;i++)
			{
				if((receivedType[i].equals("C") || receivedType[i].equals("N")) || receivedType[i].equals("P"))
				{
				}
				else
				{
					serviceNumber++;
				}
			}		
			if(serviceNumber > 0)
			{
				if(serviceNumber == 1)
				{
					count = serviceNumber.toString()+" Service";
				}
				else
				{
					count = serviceNumber.toString()+" Services";	
				}
			}
			else
			{
				count = serviceNumber+" Service";
			}
		}
		else if(showcast.equalsIgnoreCase("FAV"))
		{
			count ="";
			String[] receivedFav = favourite.split("##");
			String[] receivedType = type.split("##");
			Integer favouriteNumber = 0;
			// Indexes the type list by the favourite list's length, so both must hold the same
			// number of entries. "P" entries are not counted.
			for(int i=0;i<receivedFav.length;i++)
			{
				if(receivedType[i].equals("P"))
				{

				}
				else if(receivedFav[i].equals("F"))
				{
					favouriteNumber++;
				}
			}		
			if(favouriteNumber > 0)
			{
				if(favouriteNumber == 1)
				{
					count = favouriteNumber.toString()+" Favourite";
				}
				else
				{
					count = favouriteNumber.toString()+" Favourites";	
				}
			}
			else
			{
				count = favouriteNumber+" Favourite";
			}
		}
		// Any other showcast value, such as "F", leaves count as it was.
		actionBar.setSubtitle(" "+count);
	}
	/**
	 * Looks up one username on the server. It posts user as the "username" field, keeps the reply
	 * in result and, unless the reply is "user not found", reads firstname, lastname and username
	 * from the JSON array, where the last record wins. Network and JSON errors are thrown to
	 * ConnectionTaskLogin.
	 */
	public class AuthenticateConnectionLogin {
		public String user;
		public void connection() throws Exception
		{
			Log.e("user", ""+user);
			// userselected is the name ConnectionTaskLogin adds to the lists.
			userselected = user;
			//it constructs the post request url 
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/searchbyusername.php");
			// The local user shadows the field; this.user is the field set by the task.
			BasicNameValuePair user = new BasicNameValuePair("username",this.user);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(user);

			UrlEncodedFormEntity urlEncodedFormEntity =  new UrlEncodedFormEntity(nameValuePairs);
			httpPost.setEntity(urlEncodedFormEntity);
			//Execute the post request and get the server response and extract the response body and print it
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.e("httpResponse", ""+httpResponse);
			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;

			// readLine strips line breaks, so a body over several lines is joined without
			// separators. result is set on each line, so an empty body leaves the previous reply
			// in result.
			while((bufferedStrChunk = bufferedReader.readLine()) != null)
			{
				result = stringBuilder.append(bufferedStrChunk).toString();
			}
			Log.e("result", ""+stringBuilder.toString());
			if(!result.equalsIgnoreCase("user not found"))
			{
				JSONArray jsonArray = new JSONArray(result);
				for(int i=0;i<jsonArray.length();i++)
				{
					firstname = jsonArray.getJSONObject(i).getString("firstname");
					lastname = jsonArray.getJSONObject(i).getString("lastname");
					username = jsonArray.getJSONObject(i).getString("username");
				}
				Log.e("firstname", ""+firstname);
				Log.e("lastname", ""+lastname);
				Log.e("username", ""+username);
			}	
		}
	}
	/**
	 * Phone search: the three lists are cleared, then one entry per array element is appended to
	 * each, keeping them aligned.
	 */
	public class AuthenticateConnectionPhone {
		String phone;
		public void connection() throws Exception
		{
			firstnamephone.clear();
			lastnamephone.clear();
			usernamephone.clear();

			//it constructs the post request url 
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/searchbyphone.php");
			BasicNameValuePair phonePair = new BasicNameValuePair("phone",this.phone);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(phonePair);

			UrlEncodedFormEntity urlEncodedFormEntity =  new UrlEncodedFormEntity(nameValuePairs);
			httpPost.setEntity(urlEncodedFormEntity);
			//Execute the post request and get the server response and extract the response body and print it
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.e("httpResponse", ""+httpResponse);
			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;

			while((bufferedStrChunk = bufferedReader.readLine()) != null)
			{
				result = stringBuilder.append(bufferedStrChunk).toString();
			}
			Log.e("result", ""+stringBuilder.toString());
			if(!result.equalsIgnoreCase("user not found"))
			{
				JSONArray jsonArray = new JSONArray(result);
				for(int i=0;i<jsonArray.length();i++)
				{
					firstnamephone.add(jsonArray.getJSONObject(i).getString("firstname"));
					lastnamephone.add(jsonArray.getJSONObject(i).getString("lastname"));
					usernamephone.add(jsonArray.getJSONObject(i).getString("username"));
				}
				Log.e("firstname", ""+firstnamephone);
				Log.e("lastname", ""+lastnamephone);
				Log.e("username", ""+usernamephone);
			}	
		}
	}
	/**
	 * Posts the member with the unique contact numbers and names. For each returned record it
	 * reads the username and phonenumber into usernamearr and phonenoarr, using "" for JSON nulls
	 * so the two lists stay aligned.
	 */
	public class AuthenticateConnectionAll {
		public void connection() throws Exception
		{
			usernamearr.clear();
			phonenoarr.clear();

			// Phones and names are joined with "##" and the trailing separator is cut off.
			// Example: ["111","222"] becomes "111##222". An empty list stays "" and is posted too.
			String[] arr = phonenoarrayunique.toArray(new String[phonenoarrayunique.size()]);
			String[] namearr = namearrayunique.toArray(new String[namearrayunique.size()]);

			String phoneList = "";
			for (String s : arr) 
			{	
				phoneList+=s+"##";
			}
			String nameList= "";
			for (String s : namearr) 
			{	
				nameList+=s+"##";
			}
			phoneList = phoneList.substring(0,Math.max(0,phoneList.length()-2)); 
			nameList = nameList.substring(0,Math.max(0,nameList.length()-2)); 
			Log.e("phoneList", ""+phoneList);
			Log.e("nameList", ""+nameList);
			//it constructs the post request url 
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/karokemeste.php");
			BasicNameValuePair user = new BasicNameValuePair("member",member);
			BasicNameValuePair phone = new BasicNameValuePair("phone",phoneList);
			BasicNameValuePair names = new BasicNameValuePair("names",nameList);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(user);
			nameValuePairs.add(phone);
			nameValuePairs.add(names);

			UrlEncodedFormEntity urlEncodedFormEntity =  new UrlEncodedFormEntity(nameValuePairs);
			httpPost.setEntity(urlEncodedFormEntity);
			//Execute the post request and get the server response and extract the response body and print it
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.e("httpResponse", ""+httpResponse);
			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;

			while((bufferedStrChunk = bufferedReader.readLine()) != null)
			{
				result = stringBuilder.append(bufferedStrChunk).toString();
			}
			Log.e("result", ""+stringBuilder.toString());
			if(!result.equalsIgnoreCase("user not found"))
			{
				JSONArray jsonArray = new JSONArray(result);
				for(int i=0;i<jsonArray.length();i++)
				{
					if(jsonArray.getJSONObject(i).isNull("username"))
					{
						usernamearr.add("");
					}
					else
					{
						usernamearr.add(jsonArray.getJSONObject(i).getString("username"));
					}
					if(jsonArray.getJSONObject(i).isNull("phonenumber"))
					{
						phonenoarr.add("");
					}
					else
					{
						phonenoarr.add(jsonArray.getJSONObject(i).getString("phonenumber"));	
					}
				}
				Log.e("usernamearr", ""+usernamearr);
				Log.e("lastname", ""+phonenoarr);
			}	
		}
	}
	/**
	 * Posts the blocked user and the member; the reply is kept in result but not parsed.
	 */
	public class AuthenticateConnectionBlock {
		public String userblocked;
		public String memberwhoblocked;
		public void connection() throws Exception
		{
			Log.e("userblocked", ""+userblocked);
			Log.e("memberwhoblocked", ""+memberwhoblocked);
			//it constructs the post request url 
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/block.php");
			BasicNameValuePair userblockedPair = new BasicNameValuePair("userblocked",userblocked);
			BasicNameValuePair memberwhoblockedPair = new BasicNameValuePair("memberwhoblocked",memberwhoblocked);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(userblockedPair);
			nameValuePairs.add(memberwhoblockedPair);

			UrlEncodedFormEntity urlEncodedFormEntity =  new UrlEncodedFormEntity(nameValuePairs);
			httpPost.setEntity(urlEncodedFormEntity);
			//Execute the post request and get the server response and extract the response body and print it
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.e("httpResponse", ""+httpResponse);
			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;

			while((bufferedStrChunk = bufferedReader.readLine()) != null)
			{
				result = stringBuilder.append(bufferedStrChunk).toString();
			}
			Log.e("result", ""+stringBuilder.toString());	
		}
	}
	/**
	 * uname carries the quoted, comma-separated list built by the broadcast listener.
	 */
	public class AuthenticateConnectionBroadcast {
		public String user;
		public String bcmessage;
		public void connection() throws Exception
		{
			Log.e("user", ""+user);
			//it constructs the post request url 
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/simplebroadcast.php");
			BasicNameValuePair unamePair = new BasicNameValuePair("uname",this.user);
			BasicNameValuePair memberPair = new BasicNameValuePair("member",member);
			BasicNameValuePair messagePair = new BasicNameValuePair("message",bcmessage);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(unamePair);
			nameValuePairs.add(memberPair);
			nameValuePairs.add(messagePair);

			UrlEncodedFormEntity urlEncodedFormEntity =  new UrlEncodedFormEntity(nameValuePairs);
			httpPost.setEntity(urlEncodedFormEntity);
			//Execute the post request and get the server response and extract the response body and print it
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.e("httpResponse", ""+httpResponse);
			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;

			while((bufferedStrChunk = bufferedReader.readLine()) != null)
			{
				result = stringBuilder.append(bufferedStrChunk).toString();
			}
			Log.e("result", ""+stringBuilder.toString());	
		}
	}
	/**
	 * Removes a service for the member on the server. ConnectionTaskDndSer treats a reply of
	 * exactly "success" as done and names userselected in its toast.
	 */
	public class AuthenticateConnectionDndSer {
		public String service;
		public void connection() throws Exception
		{
			Log.e("service", ""+service);
			userselected = service;
			//it constructs the post request url 
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/dndservice.php");
			BasicNameValuePair membernamePair = new BasicNameValuePair("membername",member);
			BasicNameValuePair servicePair = new BasicNameValuePair("service",service);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(membernamePair);
			nameValuePairs.add(servicePair);

			UrlEncodedFormEntity urlEncodedFormEntity =  new UrlEncodedFormEntity(nameValuePairs);
			httpPost.setEntity(urlEncodedFormEntity);
			//Execute the post request and get the server response and extract the response body and print it
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.e("httpResponse", ""+httpResponse);
			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;

			while((bufferedStrChunk = bufferedReader.readLine()) != null)
			{
				result = stringBuilder.append(bufferedStrChunk).toString();
			}
			Log.e("result", ""+stringBuilder.toString());	
		}
	}

	/**
	 * Asks the server to send a service link for promos to this device's GCM regId, with types
	 * "Simple" or "Sub" and platform "A". A non-empty reply must be a JSON object with success and
	 * failure strings, or the JSONException reaches the task's catch.
	 */
	public class AuthenticateConnectionService{
		
		public String promos,types;
		
	    @SuppressLint("NewApi")
		public void connection() throws Exception{
	    	
	    	Log.e("promos", ""+promos);
	    	Log.e("promos", ""+regId);
	    	userselected=promos;
	    	
	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/allserviceclick.php");
	        
	        BasicNameValuePair parammember = new BasicNameValuePair("membername", member);
        	BasicNameValuePair parampromos = new BasicNameValuePair("notiname", promos);
        	BasicNameValuePair paramregid = new BasicNameValuePair("notiregid",regId);
        	BasicNameValuePair paramplatform = new BasicNameValuePair("notiplatform","A");
        	BasicNameValuePair paramtype = new BasicNameValuePair("types",types);
	        
           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
           
           	nameValuePairs.add(parammember);
           	nameValuePairs.add(parampromos);
           	nameValuePairs.add(paramregid);
           	nameValuePairs.add(paramplatform);
           	nameValuePairs.add(paramtype);
          
           	UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(nameValuePairs);

           	httppost.setEntity(entitys);
	        
            HttpResponse response1 = httpclient.execute(httppost);
            Log.e("httpResponse",""+response1);
 
            InputStream inputStream1 = response1.getEntity().getContent(); 
            InputStreamReader inputStreamReader1 = new InputStreamReader(inputStream1);
            BufferedReader bufferedReader1 = new BufferedReader(inputStreamReader1);
            StringBuilder stringBuilder1 = new StringBuilder();
            String bufferedStrChunk1 = null;
            while((bufferedStrChunk1 = bufferedReader1.readLine()) != null){
                stringBuilder1.append(bufferedStrChunk1);
                result=stringBuilder1.toString();
            }
            Log.e("result", ""+stringBuilder1.toString());

            // Only a non-empty response carries the JSON result
            if(!(result == null || result.isEmpty())){
	            JSONObject json1 = new JSONObject(result);
	            
	            success = json1.getString("success");
	            failure = json1.getString("failure");
	            
	            Log.e("Success", ""+success);
	            Log.e("Failure", ""+failure);
            }
		}
	}

	/**
	 * The same request as AuthenticateConnectionPush sent to the SOS endpoint, with latitude and
	 * longitude added.
	 */
	public class AuthenticateConnectionPushSOS{
		
		public String user;
		
	    @SuppressLint("NewApi")
		public void connection() throws Exception{
	    	
	    	Log.e("user", ""+user);
	    	userselected=user;
	    	
	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/simplePushSOS.php");
	        
			BasicNameValuePair paramuname = new BasicNameValuePair("uname", user);
			BasicNameValuePair parammember = new BasicNameValuePair("member", member);
			BasicNameValuePair parammess = new BasicNameValuePair("messg", pushmessage);
			BasicNameValuePair paramFrom = new BasicNameValuePair("from", from);
			BasicNameValuePair paramlat = new BasicNameValuePair("lati", String.valueOf(latitude));
			BasicNameValuePair paramlongi = new BasicNameValuePair("longi", String.valueOf(longitude));
			
           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
           
           	nameValuePairs.add(paramuname);
           	nameValuePairs.add(parammember);
           	nameValuePairs.add(parammess);
           	nameValuePairs.add(paramFrom);
           	nameValuePairs.add(paramlat);
           	nameValuePairs.add(paramlongi);
           	
           	UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(nameValuePairs);

           	httppost.setEntity(entitys);
            // Execute HTTP Post Request
            HttpResponse response1 = httpclient.execute(httppost);
            Log.e("httpResponse",""+response1);
 
            InputStream inputStream1 = response1.getEntity().getContent(); 
            InputStreamReader inputStreamReader1 = new InputStreamReader(inputStream1);
            BufferedReader bufferedReader1 = new BufferedReader(inputStreamReader1);
            StringBuilder stringBuilder1 = new StringBuilder();
            String bufferedStrChunk1 = null;
            while((bufferedStrChunk1 = bufferedReader1.readLine()) != null){
                stringBuilder1.append(bufferedStrChunk1);
            }
            // an empty body is this reply too, not the previous request's
            result=stringBuilder1.toString();
            Log.e("result", ""+stringBuilder1.toString());
            
            // Two plain-text replies are recognised. Any other reply, an empty one included, is
            // parsed as a JSON object, and a parse failure is thrown to the task's catch.
            if(result.equalsIgnoreCase("User is blocked")){
            	Log.e("blocked", "blocked");
            }
            else if(result.equalsIgnoreCase("accountdeleted")){
            	Log.e("accountdeleted", "accountdeleted");
            }
            else{
	            JSONObject json1 = new JSONObject(result);
	            
	            success = json1.getString("success");
	            failure = json1.getString("failure");
	            
	            Log.e("Success", ""+success);
	            Log.e("Failure", ""+failure);
            }	
		}
	}
	
	/**
	 * Sends pushmessage from member to user, together with from. pushmessage and from are read
	 * here on the background thread, so callers set them before execute.
	 */
	public class AuthenticateConnectionPush{
		
		public String user;
		
	    @SuppressLint("NewApi")
		public void connection() throws Exception{
	    	
	    	Log.e("user", ""+user);
	    	userselected=user;
	    	
	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/simplepush.php");
	        
			BasicNameValuePair paramuname = new BasicNameValuePair("uname", user);
			BasicNameValuePair parammember = new BasicNameValuePair("member", member);
			BasicNameValuePair parammess = new BasicNameValuePair("messg", pushmessage);
			BasicNameValuePair paramFrom = new BasicNameValuePair("from", from);
			
           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
           
           	nameValuePairs.add(paramuname);
           	nameValuePairs.add(parammember);
           	nameValuePairs.add(parammess);
           	nameValuePairs.add(paramFrom);
           	
           	UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(nameValuePairs);

           	httppost.setEntity(entitys);
            // Execute HTTP Post Request
            HttpResponse response1 = httpclient.execute(httppost);
            Log.e("httpResponse",""+response1);
 
            InputStream inputStream1 = response1.getEntity().getContent(); 
            InputStreamReader inputStreamReader1 = new InputStreamReader(inputStream1);
            BufferedReader bufferedReader1 = new BufferedReader(inputStreamReader1);
            StringBuilder stringBuilder1 = new StringBuilder();
            String bufferedStrChunk1 = null;
            while((bufferedStrChunk1 = bufferedReader1.readLine()) != null){
                stringBuilder1.append(bufferedStrChunk1);
            }
            // an empty body is this reply too, not the previous request's
            result=stringBuilder1.toString();
            Log.e("result", ""+stringBuilder1.toString());
            
            // "User is blocked" and "accountdeleted" are handled by ConnectionTaskPush. Anything
            // else is parsed as a JSON object with success and failure, and a parse failure is
            // thrown to the task's catch.
            if(result.equalsIgnoreCase("User is blocked")){
            	Log.e("blocked", "blocked");
            }
            else if(result.equalsIgnoreCase("accountdeleted")){
            	Log.e("accountdeleted", "accountdeleted");
            }
            else{
	            JSONObject json1 = new JSONObject(result);
	            
	            success = json1.getString("success");
	            failure = json1.getString("failure");
	            
	            Log.e("Success", ""+success);
	            Log.e("Failure", ""+failure);
            }	
		}
	}

	/**
	 * Fetches two lists with the form key: promotions, then the messages used as questions. All
	 * nine result lists are cleared first, so a failed request leaves them empty or partly filled,
	 * never mixed with an older reply.
	 */
	public class AuthenticateConnectionPromotions{
		
	    @SuppressLint("NewApi")
		public void connection() throws Exception{
	        promoidar.clear();
	        usernamear.clear();
	        namear.clear();
	        detailar.clear();
	        imagear.clear();
	        regidar.clear();
	        
	        idquestion.clear();
	        namequestion.clear();
	        activequestion.clear();
	    	
	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/promotions.php");
	        
	        BasicNameValuePair paramkey = new BasicNameValuePair("keymainused", urlcon.getKEY());
	        
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        
	        nameValuePairs.add(paramkey);

	        UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(nameValuePairs);

	        httppost.setEntity(entitys);
	        
	        HttpResponse response = httpclient.execute(httppost);
	        Log.e("httpResponse",""+response);
	 
	        InputStream inputStream = response.getEntity().getContent(); 
	        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	        StringBuilder stringBuilder = new StringBuilder();
	        String bufferedStrChunk = null;
	        while((bufferedStrChunk = bufferedReader.readLine()) != null){
	            stringBuilder.append(bufferedStrChunk);
	            result=stringBuilder.toString();
	        }
	            
	        Log.e("result", ""+stringBuilder.toString());
	        
	        // "nopromotions" means no rows; otherwise the body must be a JSON array whose objects
	        // all carry the six string fields read below.
	        if(result.equalsIgnoreCase("nopromotions")){
	        	
	        }
	        else{
	            JSONArray json1 = new JSONArray(result);
	            for(int i=0;i<json1.length();i++){
	            	promoidar.add(json1.getJSONObject(i).getString("promoid"));

	            	namear.add(json1.getJSONObject(i).getString("name"));

					usernamear.add(json1.getJSONObject(i).getString("username"));

					detailar.add(json1.getJSONObject(i).getString("detail"));
					
					imagear.add(json1.getJSONObject(i).getString("image"));
					
					regidar.add(json1.getJSONObject(i).getString("regid"));
					
	            }
	            
	            Log.e("promoid", ""+promoidar);
	            Log.e("name", ""+namear);
	            Log.e("username", ""+usernamear);
	            Log.e("detail", ""+detailar);
	            Log.e("image", ""+imagear);
	            Log.e("regid", ""+regidar);
	           
	        }
	        
	        //Questions
	        
	        HttpClient httpclientNew = new DefaultHttpClient();
	        HttpPost httppostNew = new HttpPost(urlcon.getURL(1)+"/getallmessages.php");
	        
	        BasicNameValuePair paramkeyNew = new BasicNameValuePair("keymainused", urlcon.getKEY());
	        
	        List<NameValuePair> nameValuePairsNew = new ArrayList<NameValuePair>();
	        
	        nameValuePairsNew.add(paramkeyNew);

	        UrlEncodedFormEntity entitysNew = new UrlEncodedFormEntity(nameValuePairsNew);

	        httppostNew.setEntity(entitysNew);
	        
	        HttpResponse responseNew = httpclientNew.execute(httppostNew);
	        Log.e("httpResponse",""+responseNew);
	 
	        InputStream inputStreamNew = responseNew.getEntity().getContent(); 
	        InputStreamReader inputStreamReaderNew = new InputStreamReader(inputStreamNew);
	        BufferedReader bufferedReaderNew = new BufferedReader(inputStreamReaderNew);
	        StringBuilder stringBuilderNew = new StringBuilder();
	        String bufferedStrChunkNew = null;
	        while((bufferedStrChunkNew = bufferedReaderNew.readLine()) != null){
	            stringBuilderNew.append(bufferedStrChunkNew);
	            // result is reassigned from this second body, so after connection returns it holds
	            // the messages reply.
	            result=stringBuilderNew.toString();
	        }
	            
	        Log.e("result", ""+stringBuilderNew.toString());
	        
	        // "no data" means no questions; otherwise the body is a JSON array of id, name and
	        // active.
	        if(result.equalsIgnoreCase("no data")){
	        	
	        }
	        else{
	            JSONArray jsonNew = new JSONArray(result);
	            for(int i=0;i<jsonNew.length();i++){
	            	idquestion.add(jsonNew.getJSONObject(i).getString("id"));

	            	namequestion.add(jsonNew.getJSONObject(i).getString("name"));

	            	activequestion.add(jsonNew.getJSONObject(i).getString("active"));
					
	            }
	            
	            Log.e("idquestion", ""+idquestion);
	            Log.e("namequestion", ""+namequestion);
	            Log.e("activequestion", ""+activequestion);
	           
	        }
	        
		}
	}
	
	/**
	 * Reports a tap on a promotion entry with member, regId and platform "A".
	 * ConnectionTaskPushPromo reads the plain-text reply.
	 */
	public class AuthenticateConnectionPushPromo{
		
		public String promos;
		
	    @SuppressLint("NewApi")
		public void connection() throws Exception{
	    	
	    	Log.e("promos", ""+promos);
	    	userselected=promos;
	    	
	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/simplePushPromoNew.php");
	        
	        BasicNameValuePair parammember = new BasicNameValuePair("member", member);
        	BasicNameValuePair parampromos = new BasicNameValuePair("promos", promos);
        	BasicNameValuePair paramregid = new BasicNameValuePair("regid",regId);
        	BasicNameValuePair paramplatform = new BasicNameValuePair("platform","A");
	        
           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
           
           	nameValuePairs.add(parammember);
           	nameValuePairs.add(parampromos);
           	nameValuePairs.add(paramregid);
           	nameValuePairs.add(paramplatform);
          
           	UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(nameValuePairs);

           	httppost.setEntity(entitys);
	        
            HttpResponse response1 = httpclient.execute(httppost);
            Log.e("httpResponse",""+response1);
 
            InputStream inputStream1 = response1.getEntity().getContent(); 
            InputStreamReader inputStreamReader1 = new InputStreamReader(inputStream1);
            BufferedReader bufferedReader1 = new BufferedReader(inputStreamReader1);
            StringBuilder stringBuilder1 = new StringBuilder();
            String bufferedStrChunk1 = null;
            while((bufferedStrChunk1 = bufferedReader1.readLine()) != null){
                stringBuilder1.append(bufferedStrChunk1);
                result=stringBuilder1.toString();
            }
            Log.e("result", ""+stringBuilder1.toString());
		}
	}

	/**
	 * Fills the three question lists from a GET of the messages endpoint, without the form key.
	 * The reply is kept in the local resultc, not in result.
	 */
	public class AuthenticateConnectionQuestion{
		
	    public void connection() throws Exception{
	    	
	    	idquestion.clear();
	    	namequestion.clear();
		    activequestion.clear();
		    
	        HttpClient httpclientc = new DefaultHttpClient();
	        HttpGet httpgetc = new HttpGet(urlcon.getURL(1)+"/getallmessages.php");
	        HttpResponse responsec = httpclientc.execute(httpgetc);
	        Log.i("Praeda", responsec.getStatusLine().toString());
	        HttpEntity entityc = responsec.getEntity();

	        if (entityc != null) {
	            InputStream instream = entityc.getContent();
	            InputStreamReader inputStreamReaderc = new InputStreamReader(instream); 
	            BufferedReader bufferedReaderc = new BufferedReader(inputStreamReaderc);
	            StringBuilder stringBuilderc = new StringBuilder();
	            String resultc = null;
	            String bufferedStrChunkc = null;
	            while((bufferedStrChunkc = bufferedReaderc.readLine()) != null){
	                stringBuilderc.append(bufferedStrChunkc);
	                resultc=stringBuilderc.toString();             
	            }
	            Log.e("resultc", ""+stringBuilderc.toString());

	            if(resultc.equalsIgnoreCase("no data")){
	            	
	            }
	            else{
		            JSONArray jsonc = new JSONArray(resultc);
		            for(int i=0;i<jsonc.length();i++){
		            	idquestion.add(jsonc.getJSONObject(i).getString("id"));

		            	namequestion.add(jsonc.getJSONObject(i).getString("name"));

		            	activequestion.add(jsonc.getJSONObject(i).getString("active"));
						
		            }
		            
		            Log.e("idquestion", ""+idquestion);
		            Log.e("namequestion", ""+namequestion);
		            Log.e("activequestion", ""+activequestion);
		        }
	        }
        }
	}

	/**
	 * Runs the list download off the UI thread behind a modal dialog. The dialog is created with
	 * the activity as its context, so the task must be built while the activity is alive.
	 */
	// On completion, runs the first-time tutorial animations and merges matched
	// contacts into the stored user lists.
	private class ConnectionTaskAll extends
			AsyncTask<String, Void, Void> {

		/**
		 * Created in the constructor, which runs on the UI thread when the task is built.
		 */
		private ProgressDialog dialog;

		private ConnectionTaskAll() {
			dialog = new ProgressDialog(Invite.this);
		}
		
		@Override
		protected void onPreExecute() {
			
			dialog.setMessage("Loading Contacts.!! Please Wait...");
			// The dialog can be dismissed neither by back nor by an outside touch; onPostExecute
			// below dismisses it when the download is done.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			
		}

		@Override
		protected Void doInBackground(String... args) {
			
			AuthenticateConnectionAll mAuth1 = new AuthenticateConnectionAll();
        	try {
        		
				// Any exception, network or JSON, makes onPostExecute show the timeout toast
				// instead of merging contacts.
				mAuth1.connection();
				
			} catch (Exception e) {
				
				e.printStackTrace();
				onlinecheck=false;
				
			}
			
			return null;
			
		}

		@Override
		protected void onPostExecute(Void param) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}

			if (onlinecheck) {
				// This path runs the tutorial at most once, because "tutorial" is stored as "true"
				// before the timers start. tutorial is the field read in onCreate and refreshed in
				// onResume.
				if (tutorial.equalsIgnoreCase("false")) {
					
					firsttut.setVisibility(View.VISIBLE);
					secondtut.setVisibility(View.GONE);
					thirdtut.setVisibility(View.GONE);
					
					SharedPreferences settings = getSharedPreferences("IDvalue",
				            Context.MODE_PRIVATE);
				    				SharedPreferences.Editor editor = settings.edit();
				    				editor.putString("tutorial", "true" );
				    			   editor.commit();

					im1.setVisibility(View.VISIBLE);
					im2.setVisibility(View.GONE);
					im1.startAnimation(firstanim);
					im3.setVisibility(View.VISIBLE);
					im4.setVisibility(View.GONE);
					im5.setVisibility(View.GONE);
					im6.setVisibility(View.INVISIBLE);
					im7.setVisibility(View.GONE);
					im8.setVisibility(View.VISIBLE);
					im9.setVisibility(View.GONE);
					im10.setVisibility(View.GONE);
					im11.setVisibility(View.GONE);
					im12.setVisibility(View.GONE);
					addtile1.setVisibility(View.VISIBLE);
					servicetile1.setVisibility(View.GONE);
					yodtile1.setVisibility(View.GONE);
					messagetile1.setVisibility(View.GONE);
					switchtile1.setVisibility(View.GONE);

					firsttext.setText("Tap on the tile once to send a Yup!");

					// Every delay counts from this moment, as in the replay from the help menu.
					final Handler firsthandler = new Handler();
					firsthandler.postDelayed(new Runnable() {

						public void run() {
							im1.clearAnimation();
							im1.setVisibility(View.GONE);
							im2.setVisibility(View.VISIBLE);
							firsttext.setText("Yup has been sent successfully");
							mp.start();

						}
					}, 2000);

					final Handler secondhandler = new Handler();
					secondhandler.postDelayed(new Runnable() {

						public void run() {
							firsttut.setVisibility(View.GONE);
							secondtut.setVisibility(View.VISIBLE);
							thirdtut.setVisibility(View.GONE);
							im3.startAnimation(firstanim);

						}
					}, 4000);

					final Handler thirdhandler = new Handler();
					thirdhandler.postDelayed(new Runnable() {

						public void run() {
							im3.clearAnimation();
							im3.setVisibility(View.GONE);
							im4.setVisibility(View.VISIBLE);
							im5.setVisibility(View.GONE);
							im6.setVisibility(View.GONE);

						}
					}, 6000);

					final Handler fhandler = new Handler();
					fhandler.postDelayed(new Runnable() {

						public void run() {
							im3.setVisibility(View.GONE);
							im4.setVisibility(View.GONE);
							im5.setVisibility(View.VISIBLE);
							im6.setVisibility(View.GONE);

						}
					}, 7000);

					final Handler gona = new Handler();
					gona.postDelayed(new Runnable() {

						public void run() {
							im3.setVisibility(View.GONE);
							im4.setVisibility(View.GONE);
							im5.setVisibility(View.GONE);
							im6.setVisibility(View.VISIBLE);

						}
					}, 8000);

					final Handler gonb = new Handler();
					gonb.postDelayed(new Runnable() {

						public void run() {
							im7.setVisibility(View.VISIBLE);
							mp.start();
						}
					}, 8500);

					final Handler fourthhandler = new Handler();
					fourthhandler.postDelayed(new Runnable() {

						public void run() {
							servicetile1.setVisibility(View.GONE);
							yodtile1.setVisibility(View.GONE);
							messagetile1.setVisibility(View.GONE);
							switchtile1.setVisibility(View.GONE);
							firsttut.setVisibility(View.GONE);
							secondtut.setVisibility(View.GONE);
							thirdtut.setVisibility(View.VISIBLE);
							im8.startAnimation(secondanim);
							menutext.setText("Click to add friends by Username");
							addtile1.startAnimation(thirdanim);

						}
					}, 11000);

					final Handler fifthhandler = new Handler();
					fifthhandler.postDelayed(new Runnable() {

						public void run() {
							im8.setVisibility(View.INVISIBLE);
							im10.setVisibility(View.INVISIBLE);
							im11.setVisibility(View.INVISIBLE);
							im12.setVisibility(View.INVISIBLE);
							addtile1.setVisibility(View.INVISIBLE);
							yodtile1.setVisibility(View.INVISIBLE);
							messagetile1.setVisibility(View.INVISIBLE);
							switchtile1.setVisibility(View.INVISIBLE);

						}
					}, 13000);

					final Handler sixthhandler = new Handler();
					sixthhandler.postDelayed(new Runnable() {

						public void run() {
							menutext.setText("Browse interactive categories with \n'One Touch'");
							im8.clearAnimation();
							im9.startAnimation(secondanim);
							addtile1.clearAnimation();
							servicetile1.startAnimation(thirdanim);
							im9.setVisibility(View.VISIBLE);
							im10.setVisibility(View.INVISIBLE);
							im11.setVisibility(View.INVISIBLE);
							im12.setVisibility(View.INVISIBLE);
							servicetile1.setVisibility(View.VISIBLE);
							yodtile1.setVisibility(View.INVISIBLE);
							messagetile1.setVisibility(View.INVISIBLE);
							switchtile1.setVisibility(View.INVISIBLE);
							

						}
					}, 13500);

					final Handler seventhandler = new Handler();
					seventhandler.postDelayed(new Runnable() {

						public void run() {
							menutext.setText("Be a part of The Yup World by casting your Yup!");
							im9.clearAnimation();
							im10.startAnimation(secondanim);
							servicetile1.clearAnimation();
							yodtile1.startAnimation(thirdanim);
							im8.setVisibility(View.INVISIBLE);
							im9.setVisibility(View.INVISIBLE);
							im10.setVisibility(View.VISIBLE);
							im11.setVisibility(View.INVISIBLE);
							im12.setVisibility(View.INVISIBLE);
							addtile1.setVisibility(View.INVISIBLE);
							servicetile1.setVisibility(View.INVISIBLE);
							yodtile1.setVisibility(View.VISIBLE);
							messagetile1.setVisibility(View.INVISIBLE);
							switchtile1.setVisibility(View.INVISIBLE);

						}
					}, 17000);

					final Handler eighthandler = new Handler();
					eighthandler.postDelayed(new Runnable() {

						public void run() {
							menutext.setText("Click to view received Yup's");
							im10.clearAnimation();
							im11.startAnimation(secondanim);
							yodtile1.clearAnimation();
							messagetile1.startAnimation(thirdanim);
							im8.setVisibility(View.INVISIBLE);
							im9.setVisibility(View.INVISIBLE);
							im10.setVisibility(View.INVISIBLE);
							im11.setVisibility(View.VISIBLE);
							im12.setVisibility(View.INVISIBLE);
							addtile1.setVisibility(View.INVISIBLE);
							servicetile1.setVisibility(View.INVISIBLE);
							yodtile1.setVisibility(View.INVISIBLE);
							messagetile1.setVisibility(View.VISIBLE);
							switchtile1.setVisibility(View.INVISIBLE);

						}
					}, 20000);

					final Handler ninthhandler = new Handler();
					ninthhandler.postDelayed(new Runnable() {

						public void run() {
							menutext.setText("Click to choose what you want to see");
							im11.clearAnimation();
							im12.startAnimation(secondanim);
							messagetile1.clearAnimation();
							switchtile1.startAnimation(thirdanim);
							im8.setVisibility(View.INVISIBLE);
							im9.setVisibility(View.INVISIBLE);
							im10.setVisibility(View.INVISIBLE);
							im11.setVisibility(View.INVISIBLE);
							im12.setVisibility(View.VISIBLE);
							addtile1.setVisibility(View.INVISIBLE);
							servicetile1.setVisibility(View.INVISIBLE);
							yodtile1.setVisibility(View.INVISIBLE);
							messagetile1.setVisibility(View.INVISIBLE);
							switchtile1.setVisibility(View.VISIBLE);

						}
					}, 23000);

					final Handler tenthhandler = new Handler();
					tenthhandler.postDelayed(new Runnable() {

						public void run() {
							im12.setVisibility(View.INVISIBLE);
							im12.clearAnimation();
							switchtile1.clearAnimation();
							firsttut.setVisibility(View.GONE);
							secondtut.setVisibility(View.GONE);
							thirdtut.setVisibility(View.GONE);

						}
					}, 26000);

				}

				firstnamestringnew.clear();
				lastnamestringnew.clear();
				usersstringnew.clear();
				
				// First removes every stored "C" entry, so contacts are rebuilt from this upload
				// and contacts that no longer match disappear.
				if (users.contains("##")) {

					splitusers = users.split("##");
					splitnames = names.split("##");
					splittype = type.split("##");
					splitread = read.split("##");
					splitfavourite = favourite.split("##");

					Log.e("users before", "" + users);
					Log.e("names before", "" + names);
					Log.e("type before", "" + type);
					Log.e("read before", "" + read);
					Log.e("favourite before", "" + favourite);

					String newusers = "";
					String newnames = "";
					String newtype = "";
					String newread = "";
					String newfav = "";

					for (int i = 0; i < splitusers.length; i++) {
						if (!splittype[i].equals("C")) {
							newusers = newusers + splitusers[i] +"##";
							newnames = newnames + splitnames[i] +"##";
							newtype = newtype + splittype[i] +"##";
							newread = newread + splitread[i] +"##";
							newfav = newfav + splitfavourite[i] +"##";
							
						}

					}

					users = newusers;
					names = newnames;
					type = newtype;
					read = newread;
					favourite = newfav;
					
					Log.e("changed users", "" + users);
					Log.e("changed names", "" + names);
					Log.e("changed type", "" + type);
					Log.e("changed read", "" + read);
					Log.e("changed favourite", "" + favourite);
					
					SharedPreferences settings10 = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor10 = settings10.edit();
					editor10.putString("users", users);
					editor10.putString("names", names);
					editor10.putString("type", type);
					editor10.putString("read", read);
					editor10.putString("favourite", favourite);
					editor10.commit();
					
					Log.e("MORGAN CROSSED", "MORGAN CROSSED");
				}
				
				usersstring.clear();
				firstnamestring.clear();

				// Pairs each device number with each server record by exact number. A number
				// returned for several usernames adds each of them, and the contact's name goes
				// along with each. Empty server numbers never match.
				for (int i = 0; i < phonenoarrayunique.size(); i++) {

					for (int j = 0; j < usernamearr.size(); j++) {

						if (phonenoarr.get(j).isEmpty() || phonenoarr.get(j)==null) {
					            // Skip contacts without a phone number
					        }
						else if(phonenoarrayunique.get(i).equals(phonenoarr.get(j))){
							
							usersstring.add(usernamearr.get(j));
							firstnamestring.add(namearrayunique.get(i));
							
						}
						
					}

				}
				
				Log.e("usersstring",""+usersstring);
				Log.e("firstnamestring",""+firstnamestring);

				// Checks users after the "C" entries were removed; if no entry is left, the else
				// branch below runs.
				if (users.contains("##")) {

					// Rereads the strings just committed, so these equal the fields.
					mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
					users = mPrefs.getString("users", "");
					names = mPrefs.getString("names", "");
					type = mPrefs.getString("type", "");
					read = mPrefs.getString("read", "");
					favourite = mPrefs.getString("favourite", "");

					Log.e("users data", "" + users);
					Log.e("names data", "" + names);
					Log.e("type data", "" + type);
					Log.e("read data", "" + read);
					Log.e("favourite data", "" + favourite);

					splitusers = users.split("##");
					splitnames = names.split("##");
					splittype = type.split("##");
					splitread = read.split("##");
					splitfavourite = favourite.split("##");

					Log.e("users before", "" + users);
					Log.e("names before", "" + names);
					Log.e("type before", "" + type);
					Log.e("read before", "" + read);
					Log.e("favourite before", "" + favourite);

					Boolean tempocheck=true;
					
					// Keeps matches that are not stored already, compared exactly, and are not the
					// member, compared ignoring case.
					for (int i = 0; i < usersstring.size(); i++) {

						tempocheck=true;
						
						for (int index = 0; index < splitusers.length; index++) {
							
							if(usersstring.get(i).equals(splitusers[index])||usersstring.get(i).equalsIgnoreCase(member)){
								  tempocheck=false;
								  break;
	                            }
							
						}
						
						if(tempocheck){
							
							usersstringnew.add(usersstring.get(i));
							firstnamestringnew.add(firstnamestring.get(i));
							
						}
						

					}
					
					Log.e("usersstringnew",""+usersstringnew);
					Log.e("firstnamestringnew",""+firstnamestringnew);
					
					// Each new match is appended as type "C", read "Y" and favourite "N".
					for (int i = 0; i < usersstringnew.size(); i++) {
						
						if(users.contains("##")){
							
							users=users+usersstringnew.get(i)+"##";
							names=names+firstnamestringnew.get(i)+"##";
							type=type+"C##";
							read=read+"Y##";
							favourite=favourite+"N##";
							
						} else{
							
							users=usersstringnew.get(i)+"##";
							names=firstnamestringnew.get(i)+"##";
							type="C"+"##";
							read="Y"+"##";
							favourite="N"+"##";
							
						}
						
					}
					
					Log.e("changed users", "" + users);
					Log.e("changed names", "" + names);
					Log.e("changed type", "" + type);
					Log.e("changed read", "" + read);
					Log.e("changed favourite", "" + favourite);

					splitusers = users.split("##");
					splitnames = names.split("##");
					splittype = type.split("##");
					splitread = read.split("##");
					splitfavourite = favourite.split("##");
					// A sorted copy, then the same rebuild in sorted order as updateusers.
					splitusersdummy = users.split("##");
					
					mPrefs3 = getSharedPreferences("Sorting", Context.MODE_PRIVATE);
					sorting = mPrefs3.getString("sort", "");

			        if(sorting.equalsIgnoreCase("atoz")){	
					 	 Arrays.sort(splitusersdummy);
				        }
			        
			        else if(sorting.equalsIgnoreCase("ztoa")){
				            Arrays.sort(splitusersdummy,Collections.reverseOrder());
			        }

				   Log.e("MORGAN IS SORTED", ""+Arrays.toString(splitusersdummy));
			
					
					users="";
					names="";
					type="";
					read="";
					favourite="";
					
					for (int i = 0; i < splitusersdummy.length; i++) {
						
						for (int j = 0; j < splitusers.length; j++) {
							
							if(splitusersdummy[i].equals(splitusers[j])){
								
								users=users+splitusers[j]+"##";
								names=names+splitnames[j]+"##";
								type=type+splittype[j]+"##";
								read=read+splitread[j]+"##";
								favourite=favourite+splitfavourite[j]+"##";
								break;
								
							}

						}
						
					}
					
					Log.e("ordered users", "" + users);
					Log.e("ordered names", "" + names);
					Log.e("ordered type", "" + type);
					Log.e("ordered read", "" + read);
					Log.e("ordered fav", "" + favourite);
					
					SharedPreferences settings10 = getSharedPreferences(
							"IDvalue", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor10 = settings10.edit();
							editor10.putString("users", users);
							editor10.putString("names", names);
							editor10.putString("type", type);
							editor10.putString("read", read);
							editor10.putString("favourite", favourite);
							// contact "true" stops onResume and ConnectionTaskPromotions from
							// starting this upload again.
							editor10.putString("contact", "true");
							editor10.commit();
							
				} else {
					
					// This branch is reached when the stored users list has no "##". Matched
					// contacts are then added to the lists without the duplicate check or the
					// sort, and committed as the other branch commits them.
					for (int i = 0; i < usersstring.size(); i++) {
						
						if(users.contains("##")){
							
							users=users+usersstring.get(i)+"##";
							names=names+firstnamestring.get(i)+"##";
							type=type+"C##";
							read=read+"Y##";
							favourite=favourite+"N##";
							
						} else{
							
							users=usersstring.get(i)+"##";
							names=firstnamestring.get(i)+"##";
							type="C"+"##";
							read="Y"+"##";
							favourite="N"+"##";
							
						}
						
					}
					getSharedPreferences("IDvalue", Context.MODE_PRIVATE).edit().putString("users", users).putString("names", names)
							.putString("type", type).putString("read", read).putString("favourite", favourite)
							.putString("contact", "true").commit();
					
				}

			// Rebuilds the grid from the committed lists.
			updateusers();

				
			} else {

				onlinecheck = true;
				Toast.makeText(Invite.this, "Oops!! Request Timed Out",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	    /**
	     * Sends a block request for args[0] by args[1]. On success it also drops the blocked user
	     * from the locally stored "sosthem" list.
	     */
	    private class ConnectionTaskBlock extends AsyncTask<String, Void, Void> {
		    /**
		     * Created with the task, so the task must be built on the UI thread while the activity
		     * is alive.
		     */
		    private ProgressDialog dialog = new ProgressDialog(Invite.this);
		    private String blocked;

		    protected void onPreExecute() {
		    	dialog.setMessage("Please Wait...");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
		    }
		    
		    @Override
		    protected Void doInBackground(String... args) {
		        AuthenticateConnectionBlock mAuth1 = new AuthenticateConnectionBlock();
		        try { 
		        	// blocked is kept on the task so onPostExecute knows whom to drop from the SOS
		        	// list.
		        	mAuth1.userblocked = blocked = args[0];
		        	mAuth1.memberwhoblocked = args[1];
		            mAuth1.connection();
		            // shake is cleared only once the request returns, and set again in
		            // onPostExecute, so a shake in between does not restart the screen.
		            shake = false;
		        } catch (Exception e) {
		            e.printStackTrace();
		            onlinecheck=false;
		            shake = true;
		        } 
		        return null;
		    }

		    @SuppressLint("NewApi")
			@Override
		    protected void onPostExecute(Void v) {
		    	if (dialog.isShowing()) {
					dialog.dismiss();
				}
		    	if(onlinecheck){
					SharedPreferences mPrefs_SOS = getSharedPreferences("SosUsers", Context.MODE_PRIVATE);
		            String[] splitusersme = mPrefs_SOS.getString("sosthem", "").split("##");
				   	  String newmeNow = "";
				   	  for(int i=0;i<splitusersme.length;i++){
				   		  // Every entry equal to the blocked user is removed, including duplicates.
				   		  // Kept entries are re-terminated, so "a##b##c##" without b becomes
				   		  // "a##c##".
				   		  if(!splitusersme[i].equals(blocked)){
				   			  newmeNow += splitusersme[i] + "##";
				   		  }
				   	  }
					SharedPreferences.Editor editor = mPrefs_SOS.edit();
					editor.putString("sosthem", newmeNow);
					editor.commit();
	        	   // Rebuilds the grid from the stored lists, which the block handler has already
	        	   // edited.
	        	   updateusers();
	        	   shake = true;
				}else{
					onlinecheck = true;
					Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();	
				}
		    }
		}
	    
	    /**
	     * Sends a broadcast message to the quoted user list and reports the outcome with a toast.
	     */
	    private class ConnectionTaskBroadcast extends AsyncTask<String, Void, Void> {
		    private ProgressDialog dialog = new ProgressDialog(Invite.this);

		    protected void onPreExecute() {
		    	dialog.setMessage("Please Wait...");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
		    }
		    
		    @Override
		    protected Void doInBackground(String... args) {
		        AuthenticateConnectionBroadcast mAuth1 = new AuthenticateConnectionBroadcast();
		        try { 
		        	mAuth1.user = args[0];
		        	mAuth1.bcmessage= args[1];
		            mAuth1.connection();
		            shake = false;
		        } catch (Exception e) {
		            e.printStackTrace();
		            onlinecheck=false;
		            shake = true;
		        } 
		        return null;
		    }

		    @SuppressLint({ "NewApi", "DefaultLocale" })
			@Override
		    protected void onPostExecute(Void v) {
		    	if (dialog.isShowing()) {
					dialog.dismiss();
				}
		    	// Hidden in both outcomes; the typed message stays in the field.
		    	broadcastlayout.setVisibility(View.GONE);
		    	if(onlinecheck){
		        	  Toast.makeText(Invite.this, "Yup! Sent to all contacts", Toast.LENGTH_SHORT).show();
		    	}else{
		    		onlinecheck = true;
		    		Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
		    	}
		    }
		}
	    
	    /**
	     * Removes a service on the server; the local removal has already happened in the handler.
	     */
	    private class ConnectionTaskDndSer extends AsyncTask<String, Void, Void> {
		    private ProgressDialog dialog = new ProgressDialog(Invite.this);

		    protected void onPreExecute() {
		    	dialog.setMessage("Please Wait...");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
		    }
		    
		    @Override
		    protected Void doInBackground(String... args) {
		        AuthenticateConnectionDndSer mAuth1 = new AuthenticateConnectionDndSer();
		        try { 
		        	mAuth1.service = args[0];
		            mAuth1.connection();
		            shake = false;
		        } catch (Exception e) {
		            e.printStackTrace();
		            onlinecheck=false;
		            shake = true;
		        } 
		        return null;
		    }

		    @SuppressLint("NewApi")
			@Override
		    protected void onPostExecute(Void v) {
		    	if (dialog.isShowing()) {
					dialog.dismiss();
				}
		    	if(onlinecheck){
		            // Only the exact reply "success" counts; result is the field set by the
		            // request.
		            if(result.equals("success")){
			        	Toast.makeText(Invite.this, userselected + " Removed Successfully", Toast.LENGTH_SHORT).show();
		            }else{
			        	Toast.makeText(Invite.this, "Oops!! Something went wrong", Toast.LENGTH_SHORT).show();
		            }
				}else{
					onlinecheck = true;
					Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();	
				}
		    }
		}
	    
	    /**
	     * Downloads the member's picture without a dialog and sets it as the action bar icon.
	     */
	    private class ConnectionTaskImage extends AsyncTask<String, Void, Void> {
		    private ProgressDialog dialog = new ProgressDialog(Invite.this);

		    protected void onPreExecute() {
		        
		    }
		    
		    @Override
		    protected Void doInBackground(String... args) {
		    	try { 
			    	try {
				        URL url = new URL(args[0]);
				        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				        connection.setDoInput(true);
				        connection.connect();
				        InputStream input = connection.getInputStream();
				        // myBitmap keeps its earlier value when the download fails.
				        myBitmap = BitmapFactory.decodeStream(input);
				    } catch (IOException e) {
				        e.printStackTrace();
				    }
		        } catch (Exception e) {
		            e.printStackTrace();
		            onlinecheck=false;
		        } 
		        return null;
		    }

		    @SuppressLint("NewApi")
			@Override
		    protected void onPostExecute(Void v) {
				// Sets the action bar icon from whatever myBitmap holds at this point.
				Drawable d = new BitmapDrawable(getResources(), myBitmap);
		    	actionBar.setIcon(d);
		    }
		}
	    
	    /**
	     * Runs the username lookup and, when the server finds the user, appends it to the stored
	     * lists.
	     */
	    private class ConnectionTaskLogin extends AsyncTask<String, Void, Void> {
		    private ProgressDialog dialog = new ProgressDialog(Invite.this);

		    protected void onPreExecute() {
		    	dialog.setMessage("Please Wait...");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
		    }
		    
		    @Override
		    protected Void doInBackground(String... args) {
		        AuthenticateConnectionLogin mAuth1 = new AuthenticateConnectionLogin();
		        try { 
		        	mAuth1.user = args[0];
		            mAuth1.connection();
		            shake = false;
		        } catch (Exception e) {
		            e.printStackTrace();
		            onlinecheck=false;
		            shake = true;
		        } 
		        return null;
		    }

		    @SuppressLint("NewApi")
			@Override
		    protected void onPostExecute(Void v) {
		    	if (dialog.isShowing()) {
					dialog.dismiss();
				}
		    	if(onlinecheck){
		    		shake = true;
		    		// result holds the reply that AuthenticateConnectionLogin read.
		    		if(result.equalsIgnoreCase("user not found")){
			    		AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
						builder.setMessage("User does not exist");
						builder.setPositiveButton(
								"OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								});
						builder.show();
			    	}else{
			    		// A found user clears and hides the field and is appended as type "N",
			    		// read "Y" and favourite "N". Example: users "USER1##" plus USER2 becomes
			    		// "USER1##USER2##", and names gets firstname, a space and lastname.
			    		addusername.setText("");
			    		addusername.setVisibility(View.GONE);
			    		mPrefs3 = getSharedPreferences("Sorting", Context.MODE_PRIVATE);
			    		sorting = mPrefs3.getString("sort", "");
			    		// An empty list starts new strings; otherwise the entry is appended after
			    		// the existing "##"-terminated ones.
			    		if (users.isEmpty()) {
							users = userselected + "##";
							names = firstname + " " + lastname + "##";
							type = "N" + "##";
		                    read = "Y" + "##";	
		                    favourite = "N" + "##";	
		                    Log.e("userselected", ""+userselected);
		    	            Log.e("names", ""+names);
		    	            Log.e("type", ""+type);
		    	            Log.e("read", ""+read);
		    	            Log.e("favourite", ""+favourite);
						}else{
							users = users + userselected + "##";
							names = names + firstname + " " + lastname + "##";
							type = type  + "N" + "##";
		                    read = read + "Y" + "##";	
		                    favourite = favourite + "N" + "##";	
		                    Log.e("users new", ""+users);
		    	            Log.e("names new", ""+names);
		    	            Log.e("type new", ""+type);
		    	            Log.e("read new", ""+read);
		    	            Log.e("read favourite", ""+favourite);
						}
						SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
		    			editor.putString("users", users);
		    			editor.putString("names", names);
		    			editor.putString("type", type);
		    			editor.putString("read", read);
		    			editor.putString("favourite", favourite);
		    			editor.commit();
		    			Toast.makeText(Invite.this, userselected + " has been added to your contact list", Toast.LENGTH_LONG).show();
		    			// updateusers sorts the new entry into place and redraws.
		    			updateusers();
			    	}
				}else{
					onlinecheck = true;
					Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();	
				}
		    }
		}
	    
	    /**
	     * Runs the phone search and merges the users found into the stored lists, sorted.
	     */
	    private class ConnectionTaskPhone extends AsyncTask<String, Void, Void> {
		    private ProgressDialog dialog = new ProgressDialog(Invite.this);

		    protected void onPreExecute() {
		    	dialog.setMessage("Please Wait...");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
		    }
		    
		    @Override
		    protected Void doInBackground(String... args) {
		        AuthenticateConnectionPhone mAuth1 = new AuthenticateConnectionPhone();
		        try { 
		        	mAuth1.phone = args[0];
		            mAuth1.connection();
		        } catch (Exception e) {
		            e.printStackTrace();
		            onlinecheck=false;
		        } 
		        return null;
		    }

		    @Override
		    protected void onPostExecute(Void v) {
		    	if (dialog.isShowing()) {
					dialog.dismiss();
				}
		    	if(onlinecheck){
		    		shake = true;
		    		if(result.equalsIgnoreCase("user not found")){
			    		AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
						builder.setMessage("No user exists with this number");
						builder.setPositiveButton(
								"OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								});
						builder.show();
			    	}else{
				    	// The new-contact lists start empty on every search, so names stay in line
				    	// with usernames by index.
				    	usernamephonenew.clear();
				    	firstnamephonenew.clear();
				    	lastnamephonenew.clear();
				    	firstnamestringnew.clear();
				    	lastnamestringnew.clear();
			    		phonesearchuseredit.setText("");
			    		phonelayout.setVisibility(View.GONE);
			    		mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
						users = mPrefs.getString("users", "");
		        		names = mPrefs.getString("names", "");
		        		type = mPrefs.getString("type", "");
		        		read = mPrefs.getString("read", "");
		        		favourite = mPrefs.getString("favourite", "");
		        		// The split arrays are taken from the stored strings here, and again once
		        		// the new phone contacts are appended, as the reorder loops below look
		        		// entries up only in these arrays.
		        		splitusers = users.split("##");
		        		splitnames = names.split("##");
		        		splittype = type.split("##");
		        		splitread = read.split("##");
		        		splitfavourite = favourite.split("##");
		            	// keep only phone contacts not already in the stored list
		            	for(int i=0;i<usernamephone.size();i++){
		            		Boolean tempocheck = true;
		            		for(int j=0;j<splitusers.length;j++){
		            			if(usernamephone.get(i).equals(splitusers[j])){
		            				tempocheck = false;
		            				break;
		            			}
		            		}
		            		if(tempocheck){
		            			usernamephonenew.add(usernamephone.get(i));
		            			firstnamephonenew.add(firstnamephone.get(i));
		            			lastnamephonenew.add(lastnamephone.get(i));
		            		}
		            	}
					    Log.e("usersstringnew", ""+usernamephonenew);
			    		// Each new phone result is appended as type "N", read "Y" and favourite
			    		// "N", with first and last name joined by a space.
			    		for(int i=0;i<usernamephonenew.size();i++){
			    			if (users.contains("##")) {
			    				users = users + usernamephonenew.get(i) + "##";
			    				names = names + firstnamephonenew.get(i) + " " + lastnamephonenew.get(i)+ "##";
			    				type = type + "N" + "##";
		    		            read = read + "Y" + "##";
		    		            favourite = favourite + "N" + "##";	
		    				}else{
		    					users =  usernamephonenew.get(i) + "##";
			    				names =  firstnamephonenew.get(i) + " " + lastnamephonenew.get(i)+ "##";
			    				type = "N" + "##";
		    		            read = "Y" + "##";
		    		            favourite = "N" + "##";	
		    				}
						}
			    		Log.e("changed users", ""+users);
			    		Log.e("changed names", ""+names);
			    		Log.e("changed type", ""+type);
			    		Log.e("changed read", ""+read);
			    		Log.e("changed favourite", ""+favourite);
		        		splitusers = users.split("##");
		        		splitnames = names.split("##");
		        		splittype = type.split("##");
		        		splitread = read.split("##");
		        		splitfavourite = favourite.split("##");
			    		splitusersdummy = users.split("##");
			    		mPrefs3 = getSharedPreferences("Sorting", Context.MODE_PRIVATE);
			    		sorting = mPrefs3.getString("sort", "");
			    		if(sorting.equalsIgnoreCase("atoz")){
			    			Arrays.sort(splitusersdummy);
			    		}else if(sorting.equalsIgnoreCase("ztoa")){
			    			Arrays.sort(splitusersdummy, Collections.reverseOrder());
			    		}
	    	    		Log.e("ROBIN IS SORTED", ""+Arrays.toString(splitusersdummy));
	    	    		users = "";names = "";type = "";read = ""; favourite = "";
	    	    		for(int i=0;i<splitusersdummy.length;i++){
	    	    			for(int j=0;j<splitusers.length;j++){
	    	    				if(splitusersdummy[i].equals(splitusers[j])){
	    	    					users = users + splitusers[j] + "##";
	    	    					names = names + splitnames[j] + "##";
	    	    					type = type + splittype[j] + "##";
	    	    					read = read + splitread[j] + "##";
	    	    					favourite = favourite + splitfavourite[j] + "##";
	    	    					break;
	    	    				}
	    	    			}
	    	    		}
				    	Log.e("ordered users", ""+users);
			    		Log.e("ordered names", ""+names);
			    		Log.e("ordered type", ""+type);
			    		Log.e("ordered read", ""+read);
			    		Log.e("ordered favourite", ""+favourite);
			    		splitusersdummy = users.split("##");
			    		mPrefs3 = getSharedPreferences("Sorting", Context.MODE_PRIVATE);
			    		sorting = mPrefs3.getString("sort", "");
			    		if(sorting.equalsIgnoreCase("atoz")){
			    			Arrays.sort(splitusersdummy);
			    		}else if(sorting.equalsIgnoreCase("ztoa")){
			    			Arrays.sort(splitusersdummy, Collections.reverseOrder());
			    		}
	    	    		Log.e("ROBIN IS SORTED", ""+Arrays.toString(splitusersdummy));
	    	    		users = "";names = "";type = "";read = ""; favourite = "";
	    	    		for(int i=0;i<splitusersdummy.length;i++){
	    	    			for(int j=0;j<splitusers.length;j++){
	    	    				if(splitusersdummy[i].equals(splitusers[j])){
	    	    					users = users + splitusers[j] + "##";
	    	    					names = names + splitnames[j] + "##";
	    	    					type = type + splittype[j] + "##";
	    	    					read = read + splitread[j] + "##";
	    	    					favourite = favourite + splitfavourite[j] + "##";
	    	    					break;
	    	    				}
	    	    			}
	    	    		}
				    	Log.e("ordered users", ""+users);
			    		Log.e("ordered names", ""+names);
			    		Log.e("ordered type", ""+type);
			    		Log.e("ordered read", ""+read);
			    		Log.e("ordered favourite", ""+favourite);
			    		SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
		    			editor.putString("users", users);
		    			editor.putString("names", names);
		    			editor.putString("type", type);
		    			editor.putString("read", read);
		    			editor.putString("favourite", favourite);
		    			editor.commit();
			    		// Rebuilds the grid from the committed lists.
			    		updateusers();
			    	}
				}else{
					onlinecheck = true;
					Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
				}
		    }
		}

	/**
	 * Fetches promotions and questions, stores the active question names, replaces the stored
	 * promotion entries, then starts the contact upload or rebuilds the grid.
	 */
	private class ConnectionTaskPromotions extends AsyncTask<String,Void,Void>
	{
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
        	
        	AuthenticateConnectionPromotions mAuth1 = new AuthenticateConnectionPromotions();
				
			try {
				mAuth1.connection();
				shake=false;
			}
			catch (Exception e1) {
				e1.printStackTrace();
				onlinecheck = false;
				shake=true;
			}
             
			return null;
        }
         
        @SuppressLint("NewApi") @Override
        protected void onPostExecute(Void v) {
            if(dialog.isShowing())
                dialog.dismiss();
            if(onlinecheck) 
            {
            	shake=true;
            	// Starts empty; the first active question begins the string and later ones are
            	// appended. Example: active names X and Y give "X##Y##". Only "A" counts as
            	// active.
            	question="";
            	// collect the names of the active questions
            	for(int i=0;i<idquestion.size();i++)
            	{
            		if(activequestion.get(i).equals("A"))
            		{
            			if(question.contains("##"))
	            		{
	            			question = question + namequestion.get(i) + "##";
	            		}
	            		else
	            		{
	            			question = namequestion.get(i) + "##";
	            		}
            		}
            	}
            	Log.e("question", "" + question);
            	SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
        		SharedPreferences.Editor editor = sharedPreferences.edit();
            	editor.putString("question", question);
            	editor.commit();
            	// drop the promotion entries ("P") from the saved lists
            	if(users.contains("##"))
            	{
            		// Works on the fields as last read, which onResume's updateusers keeps equal
            		// to the stored strings.
            		splitusers = users.split("##");
                    splitnames = names.split("##");
                    splittype = type.split("##");
                    splitread = read.split("##");
                    splitfavourite = favourite.split("##");
                    Log.e("users before", "" + users);
         			Log.e("names before", "" + names);
         			Log.e("type before", "" + type);
         			Log.e("read before", "" + read);
         			Log.e("favourite before", "" + favourite);
                    users="";
         			names="";
         			type="";
         			read="";
         			favourite="";
                    for (int i = 0; i < splitusers.length; i++) {
                     	if(!splittype[i].equals("P"))
                     	{
                     		users = users + splitusers[i] + "##";
                     		names = names + splitnames[i] + "##";
                     		type = type + splittype[i] + "##";
                     		read = read + splitread[i] + "##";
                     		favourite = favourite + splitfavourite[i] + "##";
                     	}
                    }
                    Log.e("changed users", "" + users);
         			Log.e("changed names", "" + names);
         			Log.e("changed type", "" + type);
         			Log.e("changed read", "" + read);
         			Log.e("changed favourite", "" + favourite);
         			SharedPreferences sharedPreferences1 = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
             		SharedPreferences.Editor editor1 = sharedPreferences1.edit();
            		editor1.putString("users", users);
            		editor1.putString("names", names);
            		editor1.putString("type", type);
            		editor1.putString("read", read);
            		editor1.putString("favourite", favourite);
            		editor1.commit();
            	}
            	if(!result.equalsIgnoreCase("nopromotions"))
            	{
            		// append the current promotions to the saved lists
            		for(int i=0;i<promoidar.size();i++)
                	{
                		if(!users.isEmpty() && !users.equals(null))
                    	{
                			// Each promotion is appended as type "P", read "Y" and favourite "F",
                			// so it also shows under the favourite filter.
                			users = users + usernamear.get(i)+ "##";
                			names = names + namear.get(i) + "##";
                			type = type + "P" + "##";
                			read = read + "Y" + "##";
                			favourite = favourite + "F" + "##";
                    	}
                    	else
                    	{
                    		users = usernamear.get(i) + "##";
                			names = namear.get(i) + "##";
                			type = "P" + "##";
                			read = "Y" + "##";
                			favourite = "F" + "##";
                    	}
                	}
            		SharedPreferences sharedPreferences2 = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
            		SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                	editor2.putString("users", users);
                	editor2.putString("names", names);
                	editor2.putString("type", type);
                	editor2.putString("read", read);
                	editor2.putString("favourite", favourite);
                	// promote "true" stops onResume from starting this task again, unless contact
                	// is still "false".
                	editor2.putString("promote", "true");
                	editor2.commit();
            	}
            	     
            	// contact "false" starts the contact upload, which ends in updateusers; otherwise
            	// the grid is rebuilt at once.
            	if(contact.equalsIgnoreCase("false"))
                {
                	redirect();
                }
            	else
                {
                	updateusers();
                }
            }
            else
            {
            	onlinecheck = true;
            	Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
            }
        }
         
    }	
	
	
	/**
	 * Sends a plain push and handles the reply: blocked, deleted account, delivered or inactive.
	 */
	private class ConnectionTaskPush extends AsyncTask<String,Void,Void>
	{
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
        	
        	AuthenticateConnectionPush mAuth1 = new AuthenticateConnectionPush();
				
			try {
				mAuth1.user =  args[0];
				mAuth1.connection();
				shake=false;
			}
			catch (Exception e1) {
				e1.printStackTrace();
				onlinecheck = false;
				shake=true;
			}
             
			return null;
        }
         
        @SuppressLint({ "NewApi", "DefaultLocale" }) @Override
        protected void onPostExecute(Void v) {
            if(dialog.isShowing())
                dialog.dismiss();
            if(onlinecheck) 
            {
            	shake=true;
            	SharedPreferences mPrefs;
            	
            	// Only from "simple" is handled; any other value leaves the reply unshown.
            	if(from.equalsIgnoreCase("simple"))
            	{
            		if(result.equalsIgnoreCase("User is blocked"))
                	{
                		AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
      				    builder.setMessage("You cannot send Yup! to " + userselected);
      					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      						public void onClick(DialogInterface dialog, int which) {
      	                        //Do nothing
      	                    }
      	                });
      	                builder.show();
                	}
            		else if(result.equalsIgnoreCase("accountdeleted"))
            		{
            			AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
                        builder.setMessage( userselected + " has deleted his account.");
                        // The deleted-account dialog removes the user only when OK is pressed.
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            	// remove the deleted user from the saved lists
                            	if(!users.isEmpty())
                         		{
                            		if(users.contains("##"))
                            		{
                            			splitusers = users.split("##");
                                        splitnames = names.split("##");
                                        splittype = type.split("##");
                                        splitread = read.split("##");
                                        splitfavourite = favourite.split("##");
                                        Log.e("users before", "" + users);
                      			        Log.e("names before", "" + names);
                      			        Log.e("type before", "" + type);
                      			        Log.e("read before", "" + read);
                      			        Log.e("read favourite", "" + favourite);
                                        users="";
                      			        names="";
                      			        type="";
                      			        read="";
                      			        favourite="";
                                        for (int i = 0; i < splitusers.length; i++) 
                                        {
                                        	// Every entry equal to userselected is dropped from
                                        	// all five lists.
                                        	if(!userselected.equals(splitusers[i]))
                                	        {
                                                users = users + splitusers[i] + "##";
                                                names = names + splitnames[i] + "##";
                                                type = type + splittype[i] + "##";
                                                read = read + splitread[i] + "##";
                                                favourite = favourite + splitfavourite[i] + "##";
                                	        }
                                        }
                                        Log.e("changed users", "" + users);
                      			        Log.e("changed names", "" + names);
                      			        Log.e("changed type", "" + type);
                      			        Log.e("changed read", "" + read);
                      			        Log.e("changed favourite", "" + favourite);
                      			        SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
                          		        SharedPreferences.Editor editor = sharedPreferences.edit();
                         		        editor.putString("users", users);
                         		        editor.putString("names", names);
                         		        editor.putString("type", type);
                         		        editor.putString("read", read);
                         		        editor.putString("favourite", favourite);
                         		        editor.commit();
                            		}
                            		else
						 			{
                            			users = "";
                  			            names = "";
                  			            type = "";
                  			            read = "";
                  			            favourite = "";
                      			        SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
                          		        SharedPreferences.Editor editor = sharedPreferences.edit();
                         		        editor.putString("users", users);
                         		        editor.putString("names", names);
                         		        editor.putString("type", type);
                         		        editor.putString("read", read);
                         		        editor.putString("favourite", favourite);
                         		        editor.commit();
						 			}
                            		updateusers();
                         		}
                            }
                        });
                        builder.show();
            		}
            		else
            		{
            			// "1" and "0" mean delivered: the user's read flag becomes "Y" and a toast
            			// confirms. "0" and "1" show the inactive message, and other pairs show
            			// nothing.
            			if(success.equalsIgnoreCase("1") && failure.equalsIgnoreCase("0"))
            			{
            				// mark the selected user as read
            				mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
        			        users = mPrefs.getString("users", "");
        			        names = mPrefs.getString("names", "");
        			        type = mPrefs.getString("type", "");
        			        read = mPrefs.getString("read", "");
        			        favourite = mPrefs.getString("favourite", "");
        			        // An empty saved list has no rows, so nothing is written back.
        			        splitusers = users.isEmpty() ? new String[0] : users.split("##");
                            splitnames = names.split("##");
                            splittype = type.split("##");
                            splitread = read.split("##");
                            splitfavourite = favourite.split("##");
                            Log.e("users before", "" + users);
        			        Log.e("names before", "" + names);
        			        users="";
        			        names="";
        			        type="";
        			        read="";
        			        favourite="";
                            for (int i = 0; i < splitusers.length; i++) 
                            {
                            	if(userselected.equals(splitusers[i]))
                    	        {
                                    users = users + splitusers[i] + "##";
                                    names = names + splitnames[i] + "##";
                                    type = type + splittype[i] + "##";
                                    read = read + "Y" + "##";
                                    favourite = favourite + splitfavourite[i] + "##";
                    	        }
                    	        else
                    	        {
                                    users = users + splitusers[i] + "##";
                                    names = names + splitnames[i] + "##";
                                    type = type + splittype[i] + "##";
                                    read = read + splitread[i] + "##";
                                    favourite = favourite + splitfavourite[i] + "##";
                    	        }
                            }
        			        SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
            		        SharedPreferences.Editor editor = sharedPreferences.edit();
           		            editor.putString("users", users);
              		        editor.putString("names", names);
              		        editor.putString("type", type);
              		        editor.putString("read", read);
              		        editor.putString("favourite", favourite);
              		        editor.commit();
              		        Toast.makeText(Invite.this, "Yup! Sent to " + userselected.toUpperCase(), Toast.LENGTH_SHORT).show();
            			}
            			else if(success.equalsIgnoreCase("0") && failure.equalsIgnoreCase("1"))
            			{
            				Toast.makeText(Invite.this, "User may not be active at this time", Toast.LENGTH_SHORT).show();
            			}
            		}
            	}
            }
            else
            {
            	onlinecheck = true;
            	Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
            }
        }
         
    }	
	
	/**
	 * Reports a promotion tap and opens the returned page.
	 */
	private class ConnectionTaskPushPromo extends AsyncTask<String,Void,Void>
	{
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
        	
        	AuthenticateConnectionPushPromo mAuth1 = new AuthenticateConnectionPushPromo();
				
			try {
				mAuth1.promos =  args[0];
				mAuth1.connection();
				shake=false;
			}
			catch (Exception e1) {
				e1.printStackTrace();
				onlinecheck = false;
				shake=true;
			}
             
			return null;
        }
         
        @SuppressLint({ "NewApi", "DefaultLocale" }) @Override
        protected void onPostExecute(Void v) {
            if(dialog.isShowing())
                dialog.dismiss();
            if(onlinecheck) 
            {
            	// A reply of "failure" shows nothing, "no" confirms with a toast, and any other
            	// reply is passed as the url to UrlHandlerPromo together with the promotion's
            	// username.
            	if(!result.equalsIgnoreCase("failure"))
            	{
            		if(result.equalsIgnoreCase("no"))
            			Toast.makeText(Invite.this, "Yup! Sent to " + userselected, Toast.LENGTH_SHORT).show();
            		else
            		{
            			// the result holds the promotion url to open
            			Intent i = new Intent(Invite.this, UrlHandlerPromo.class);
                		i.putExtra("url", result);
                		i.putExtra("promo", userselected);
                		startActivity(i);
            		}
            	}
            }
            else
            {
            	onlinecheck = true;
            	Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
            }
        }
         
    }	

	/**
	 * SOS push task; it handles the reply the same way as ConnectionTaskPush.
	 */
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
				shake = true;
				if (from.equalsIgnoreCase("simple")) {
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
									if (!users.isEmpty()) {
										if (users.contains("##")) {
											splitusers = users
													.split("##");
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

					if (success.equalsIgnoreCase("1")
							&& failure.equalsIgnoreCase("0")) {
						SharedPreferences mPrefs = getSharedPreferences("IDvalue",
								Context.MODE_PRIVATE);
						users = mPrefs.getString("users", "");
						names = mPrefs.getString("names", "");
						type = mPrefs.getString("type", "");
						read = mPrefs.getString("read", "");
						favourite = mPrefs.getString("favourite", "");
						splitusers = users.split("##");
						splitnames = names.split("##");
						splittype = type.split("##");
						splitread = read.split("##");
						splitfavourite = favourite.split("##");
						Log.e("users before", "" + users);
						Log.e("names before", "" + names);

						String newusers = "", newnames = "", newtype = "", newread = "", newfav = "";
						for (int i = 0; i < splitusers.length; i++) {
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
				onlinecheck = true;
				Toast.makeText(Invite.this, "Oops!! Request Timed Out",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fetches the questions and adds a row for each active one to questionslist. onPreExecute
	 * configures the dialog but does not show it, so the isShowing check finds nothing to dismiss.
	 */
	private class ConnectionTaskQuestion extends
			AsyncTask<String, Void, Void> {
		private ProgressDialog dialog = new ProgressDialog(Invite.this);

		@Override
		protected void onPreExecute() {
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
				for (int i = 0; i < idquestion.size(); i++) {
					if (activequestion.get(i).equals("A")) {

						final TextView categorytext = new TextView(Invite.this);
						// The id is the index into namequestion, which the row's click handler
						// reads.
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
						if ((idquestion.size() - 1) != i) {
							ImageView arrowLine = new ImageView(Invite.this);
							arrowLine.setPadding(20, 10, 20, 10);
							arrowLine.setImageDrawable(getResources()
									.getDrawable(R.drawable.arrowline));
							questionslist.addView(arrowLine);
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

	/**
	 * Asks the server to send a service link and only reports the outcome with a toast.
	 */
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
				onlinecheck = true;
				Toast.makeText(Invite.this, "Oops!! Request Timed Out",
						Toast.LENGTH_SHORT).show();
			}
	}
	}
}
