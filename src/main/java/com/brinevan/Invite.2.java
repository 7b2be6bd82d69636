package com.brinevan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.android.gcm.GCMRegistrar;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/*
 * Main screen of the app: reads the stored user lists, binds the views,
 * and wires up the click, switch, search and list handlers.
 */
@SuppressLint("DefaultLocale") 
public class Invite extends FragmentActivity {

	/**
	 * Preference handles are opened in onCreate and several handlers reopen the same files before
	 * reading, so the values they see are whatever was last committed.
	 */
	SharedPreferences mPrefs,mPrefs2,mPrefs3,mPrefsGame,mPrefsal;
	SharedPreferences sharedPreferences;
	SharedPreferences prefFacebook;
	SharedPreferences.Editor editorFacebook;
	GPSTracker gps;

	/**
	 * Created once in onCreate from the bundled sound resource.
	 */
	MediaPlayer mp;
	// URL CONSTANT CLASS OBJECT
	UrlConstant urlcon;

	//UI ELEMENT DECLARATION
	private GridView gridView;
	/**
	 * Rebuilt from scratch in onCreate and in the filter path whenever the visible lists change;
	 * the grid never edits the lists in place.
	 */
	private GridviewAdapter mAdapter;
	LinearLayout yupperlist;
	LinearLayout linearbottomcyup;
	LinearLayout linearnewinput;
	LinearLayout questionslist;
	LinearLayout customyuplist, toppa1;
	RelativeLayout firsttut, secondtut, thirdtut, createyup, linearnew,
			settingsswitch, shakelayout, popupbackgroundstart,
			broadcastlayout, addyupper, longpress, longpressremove, phonelayout;
	ImageView addtile, messagetile, switchtile, yodtile, favouritetile, servicetile,
			listmessage, customYupSend, startgameprevious;
	ImageView addtile1, messagetile1, switchtile1, yodtile1, servicetile1;
	ScrollView scrollyup;
	Button adduser, searchclick, menuclick, dismissme,broadcastsend;
	Switch switchfriend, switchservice, switchfav, switchztoa;
	Button submitswitch;
	TextView blockuser, removeuser, usernametoremove, sos, removeservice,yuppertitle;
	TextView menutext, cyuptitle, textyups, noofno, searchtext, phonesearchtext,
			firsttext, secondtext, firsttitile, secondtitile, dismiss, nevershow,
			textservice, textfilter,broadcasttitle;
	EditText addusername, editcyup, searchuseredit, phonesearchuseredit,broadcastedit,customYupCreate;
	ImageView im1, im2, im3, im4, im5, im6, im7, im8, im9, im10, im11, im12,
			star,star1;
	FbLogin startgame;
	//ANIMATION DECLARATION
	private Animation firstanim, secondanim, thirdanim, gridanim3,gridanim3b,
			gridanim3c, gridanim3d, gridanim3e;

	static Typeface typeface, typefacebold;
	//SENSOR SHAKE DECLARATION
	private SensorManager mSensorManager;
	private ShakeEventListener mSensorListener;
	/**
	 * While true, a shake reloads this screen by restarting it with its own intent.
	 */
	Boolean shake = true;
	/**
	 * Set to true whenever an overlay (add box, search, filter, long-press menus) is shown and
	 * back to false when they are dismissed, so other code can tell whether an overlay is open.
	 */
	Boolean open = false;

	// STORING ADDED USERINFO OBJECT VALUES
	String users, names, type, question, sorting, showcast,promote, favourite;
	/**
	 * Each of users, names, type, read and favourite is a "##"-joined list, and entry i of every
	 * list belongs to the same contact. Any code that drops or adds an entry must do so in all
	 * five at the same index, or later lookups by index pair a user with another user's name, type
	 * or flags.
	 */
	String blockedusers, contact, custommsg, tutorial, pushrec, pushsent, pushcount, pushmessage;
	Integer yocount;
	
	//ADD USER LOCAL VARIABLE
	String adduserpop;

	//INTENT OBJECT
	String path;

	// GCM REGISTRATION ID OBJECT
	String regId;

	// LOGIN RELATED INFORMATIONS
	String member, from, pressedusername;

	// LISTS BUILT FROM THE STORED USER DATA
	ArrayList<String> files, files1, files2, files3, files4;

	// FILTERED LISTS SHOWN IN THE GRID
	ArrayList<String> filestemp = new ArrayList<String>();
	/**
	 * The *temp lists hold only the rows that pass the current filter, in the same order as the
	 * stored lists. Grid positions index into these, not into the full lists, so a grid position
	 * must never be used directly against splitusers.
	 */
	ArrayList<String> files1temp = new ArrayList<String>();
	ArrayList<String> files2temp = new ArrayList<String>();
	ArrayList<String> files3temp = new ArrayList<String>();
	ArrayList<String> files4temp = new ArrayList<String>();

	/**
	 * Refilled from the stored strings by almost every handler, so the contents reflect whichever
	 * handler ran last rather than a single snapshot.
	 */
	String[] splitusers, splitnames, splitread, splittype, splitfavourite;

	// ACTION BAR CUSTOMIZE OBJECTS
	private ActionBar actionBar;

	// STORING READ STRING VALUES OF EACH USER
	String read;

	/**
	 * Built from the custom messages followed by the stock questions; a row's view id is its index
	 * here, which is how a tap finds its message text.
	 */
	String[] questionsarr;
	String game;

	private UiLifecycleHelper uiHelper;
	/**
	 * Forwards every Facebook session change to onSessionStateChange, which must exist on this
	 * class for the callback to compile.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
	
	/**
	 * Entry point of the main screen. Order matters: preferences are read before any view is
	 * bound, and the stored lists are parsed only after the filter switches and their listeners
	 * exist.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite);

		// CUSTOMIZING ACTIONBAR
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#3598DC")));
		// Created before any Facebook session work so the helper can track this activity's
		// lifecycle through the callback above.
		uiHelper = new UiLifecycleHelper(this, callback);
		// ASSIGNING URLCONSTANT OBJECT IN THE INVITE
		urlcon = new UrlConstant();
		mp = MediaPlayer.create(Invite.this, R.raw.yup);

		gps = new GPSTracker(this);

		// Both typefaces are static and shared, and are loaded before any view is given a font
		// further down.
		typeface = Typeface.createFromAsset(this.getAssets(),
				urlcon.getTypeface());
		typefacebold = Typeface.createFromAsset(this.getAssets(),
				urlcon.getTypefaceBold());
		GetCountryZipCode();
		
		gridView = (GridView) findViewById(R.id.gridview);
		// A stored registration id is reused; only an empty one triggers a new GCM registration.
		mPrefsal = getSharedPreferences("RegistrationId", 0);
		regId = mPrefsal.getString("regid", "");
		if (regId.isEmpty() || regId.equals(null)) {
			GCMRegistrar.register(Invite.this, "YOUR_GCM_SENDER_ID");
			regId = GCMRegistrar.getRegistrationId(Invite.this);
		}

		// "Y" here makes the start-game overlay visible further down.
		mPrefsGame = getSharedPreferences("GamePlay", 0);
		game = mPrefsGame.getString("game", "");

		// RETRIEVING VALUES FROM USERINFO
		mPrefs = getSharedPreferences("IDvalue", 0);

		users = mPrefs.getString("users", "");
		names = mPrefs.getString("names", "");
		type = mPrefs.getString("type", "");
		favourite = mPrefs.getString("favourite", "");
		
		// An empty member name sends the user back to the first page, so everything else in this
		// method assumes a signed-in user.
		member = mPrefs.getString("MemberUsername", "");
		blockedusers = mPrefs.getString("blockedusers", "");
		// Defaults to 0 when no count has been stored yet.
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
		mPrefs2 = getSharedPreferences("pushinfo", 0);
		// The message tile treats this value as holding messages only when it contains a comma.
		pushcount = mPrefs2.getString("pushcount", "");

		// RETRIEVING SORTING PARMS
		mPrefs3 = getSharedPreferences("Sorting", 0);
		// Empty values here mean no filter has ever been saved; defaults are written just below.
		sorting = mPrefs3.getString("sort", "");
		showcast = mPrefs3.getString("showcast", "");

		prefFacebook = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		editorFacebook = prefFacebook.edit();
		Log.e("showcast", showcast + "");

		//CHECKING IF USERNAME IS NULL
		Log.e("member", member + "");
		// No signed-in member: the login screen is opened with flow "stay" and this screen is
		// closed.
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
			// First run defaults: alphabetical order and showcast "A", which lets every contact
			// through the filter below.
			SharedPreferences sharedPreferences = getSharedPreferences(
					"Sorting", 0);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("sort", "atoz");
			editor.putString("showcast", "A");
			editor.commit();
		}
		
		getCountOnTop();

		// A leading space keeps the member name off the edge of the action bar icon.
		actionBar.setTitle(" " + member);
		
		//RETRIEVING INTENT OBJECT
		Intent intent1 = getIntent();
		// Any path other than null or "npdef" opens the Yup of the Day screen on top of this one.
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
		TextView yourTextView = (TextView) findViewById(titleId);
		yourTextView.setTypeface(typefacebold);
		int titleId1 = getResources().getIdentifier(
				"action_bar_subtitle", "id", "android");
		TextView yourTextView1 = (TextView) findViewById(titleId1);
		yourTextView1.setTypeface(typeface);

		//ANIMATION ASSIGNING
		firstanim = AnimationUtils.loadAnimation(this, R.anim.slide_left_anim);
		// Animations are loaded once here and reused by the handlers below.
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




		// Only the exact value "Y", in any letter case, shows the start-game overlay.
		if(game.equalsIgnoreCase("Y")){
			popupbackgroundstart.setVisibility(View.VISIBLE);
		}
		
		// These are the read permissions the Facebook login button will request.
		startgame.setReadPermissions(Arrays.asList( "user_likes",
		 		"user_status"));
		
		// The login button is shown and the plain image button is hidden, so the start-game
		// overlay always offers login first.
		startgame.setVisibility(View.VISIBLE);
		startgameprevious.setVisibility(View.GONE);
		
		   // The listener is created here; it has effect only while it is registered with the
		   // sensor manager.
		   mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		    mSensorListener = new ShakeEventListener();

		    mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
		      public void onShake() {
		    	 
		        // Restarting with the same intent and without animation reloads the lists from
		        // storage with no visible transition.
		        if(shake){
		        	Intent intent = getIntent();
		        	intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		        	finish();
		        	startActivity(intent);
		        }

		     }
		    });
		    

  // Closes the start-game overlay without starting the game.
  dismissme.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			popupbackgroundstart.setVisibility(View.GONE);

		}
	});
	
	 // Closes the overlay and opens the game splash screen.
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

				if (switchservice.isChecked() || switchfriend.isChecked()
						|| switchfav.isChecked()) {
					SharedPreferences sharedPreferences = getSharedPreferences(
							"Sorting", 0);
					SharedPreferences.Editor editor = sharedPreferences
							.edit();

					// The order switch is saved in every case, independent of which content filter
					// is chosen.
					if (switchztoa.isChecked()) {
						editor.putString("sort", "ztoa");
					} else {
						editor.putString("sort", "atoz");
					}
					// showcast codes, checked in this order: "FAV" wins over everything; friends
					// plus services give "A" (all); services alone give "S"; friends alone give
					// "F".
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
					// commit writes synchronously, so updateusers on the next line reads the new
					// filter values.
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
			// With no stored users, the grid gets an adapter built on placeholder lists of two
			// entries each and is then hidden. It has an adapter but shows nothing.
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
				
				// The capacity argument is only a sizing hint; the list still grows to hold every
				// split entry.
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
				
				// The filtered lists are cleared first so that rebuilding never appends to an
				// older result.
				filestemp.clear();files1temp.clear();files2temp.clear();files3temp.clear();files4temp.clear();
				/********************************* FILTER ACCORDING TO USER_TYPE*************************************************/
				// FILTER BY THE SELECTED CATEGORY
				for (int i = 0; i < files3.size(); i++) {
					// "A": every row is kept.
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


					// The adapter receives the filtered lists, so grid position p refers to
					// filestemp.get(p).
					mAdapter = new GridviewAdapter(this, filestemp,files1temp,files2temp,files3temp,files4temp);

				gridView.setAdapter(mAdapter);
			}
		}
		
		//CLICK LISTENER FOR LIST FOR CREATE YUP ON BOTTOM OF USER_LIST
		listmessage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				longpress.setVisibility(View.GONE);
				createyup.setVisibility(View.VISIBLE);
			}
		});
		
		//CLICK LISTENER FOR BROADCASTING A MESSAGE TO ALL CONTACT USERS
		broadcastsend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mPrefs = getSharedPreferences("IDvalue", 0);
				users = mPrefs.getString("users", "");
				type = mPrefs.getString("type", "");
				// STORE CLONE INTO LOCAL ARRAYS
					String[] splitusersme = users.split("##");
					String[] splittypeme = type.split("##");
					
					//TAKE ARRAY VALUES TO STRING
					String menow = "";
					// Builds a quoted, comma-separated list. For example, users "AB##CD##" with
					// types "C##S##" give "'AB'," here, and "'AB'" after the trailing comma is
					// cut.
					for(int i=0;i<splitusersme.length;i++){
						if(splittypeme[i].equals("C") || splittypeme[i].equals("N") ){
							menow = menow+"'"+splitusersme[i]+"'"+",";
						}
					}
					// No contact of type "C" or "N" means nothing is sent, only a toast is shown.
					if(menow.isEmpty()){
						Toast.makeText(Invite.this,
								"No user to broadcast a message",
								Toast.LENGTH_SHORT).show();
						
					
					}
					else{
						menow = menow.substring(0, menow.length() - 1);
						// A blank message after trimming is refused with a dialog; the text sent
						// to the server is the trimmed one.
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
				final AnimatorSet animSet = new AnimatorSet();
				animSet.play(anim1).after(0);
				animSet.start();
				/********************* DELAYING FIRST ANIMATION ******************************/
				Handler h2 = new Handler();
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
				
				// All five lists are reread from storage before the rewrite so the rewrite starts
				// from the last committed state.
				SharedPreferences mPrefs = getSharedPreferences("IDvalue", 0);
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
					// Rebuilds every list unchanged except for the favourite flag of the pressed
					// user, which becomes "F"; every entry keeps its trailing "##" so the stored
					// format stays the same.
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
							"IDvalue", 0);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("users", users);
					editor.putString("names", names);
					editor.putString("type", type);
					editor.putString("read", read);
					editor.putString("favourite", favourite);
					// Written together in one commit so the five lists stay aligned on disk.
					editor.commit();
					
					Toast.makeText(
							Invite.this,
							pressedusername
									+ " has been added in your favourites. Click the filter icon to go to favourites",
							1).show();
					
					
			}
		});
			// The reverse of the star handler: the flag of pressedusername becomes "N", and the
			// empty star replaces the filled one with the same 1000 ms flip.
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
				
				SharedPreferences mPrefs = getSharedPreferences("IDvalue", 0);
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
							"IDvalue", 0);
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
							1).show();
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
				Intent i = new Intent(Invite.this, Service.class);
				// Request code 800 is shared with the menu screen's launch.
				startActivityForResult(i, 800);
				// CHANGING ACTIVITY TRANSITION
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});

		//CLICK LISTENER FOR ADD TILE
		addtile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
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
				mPrefs2 = getSharedPreferences("pushinfo", 0);
				pushcount = mPrefs2.getString("pushcount", "");
				String typecount = mPrefs2.getString("type", "");
				// pushcount counts as holding messages only when it contains a comma. A comma with
				// an empty "type" is treated as stale data, and the whole pushinfo file is wiped.
				if (pushcount.contains(",")) {
					if (!typecount.isEmpty() && !typecount.equals(null)) {
						Intent i = new Intent(Invite.this, NotifyInfo.class);
						i.putExtra("user", "all");
						startActivity(i);
						// CHANGING ACTIVITY TRANSITION
						overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
					} else {
						SharedPreferences mPrefs3 = getSharedPreferences("pushinfo", 0);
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
				mPrefs3 = getSharedPreferences("Sorting", 0);
				sorting = mPrefs3.getString("sort", "");
				showcast = mPrefs3.getString("showcast", "");
				// Only "atoz" and "ztoa" are recognised; any other value leaves the order switch
				// untouched.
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
				// Opens the username search panel with an empty box.
				open = true;
				 shakelayout.setVisibility(View.VISIBLE);
				 searchuseredit.setText("");
			}
		});

		//CLICK LISTENER FOR DISABLING ALL VIEWS ( IN GENERAL)( EXCEPT LOGIN, FILTER)
		dismiss.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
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
					"IDvalue", 0);
			SharedPreferences.Editor editor = sharedPreferences.edit();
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

					// The stored list is reread right before prepending, so messages saved
					// elsewhere since onCreate are kept.
					mPrefs = getSharedPreferences(
							"IDvalue", 0);
					custommsg = mPrefs.getString("custommsg",
							"");
					linearbottomcyup
							.setVisibility(View.VISIBLE);

					custommsg = textinside.toUpperCase()
							+ "##" + custommsg;
					SharedPreferences sharedPreferences = getSharedPreferences(
							"IDvalue", 0);
					SharedPreferences.Editor editor = sharedPreferences
							.edit();
					editor.putString("custommsg", custommsg);
					editor.commit();
					// Called after the commit so cyupfunction reads the updated list.
					cyupfunction();
				}
			}
			// Always returns false, so the editor's default handling of Done still runs after this
			// code.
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
                    	// Stored lists always end in "##", so a list holding any user contains it;
                    	// an entry without "##" is not searched.
                    	if(users.contains("##")){
                            splitusers = users.split("##");
                          Log.e("splitusers", splitusers+"");
                            for(int i=0;i<splitusers.length;i++){
                            	if(str.equalsIgnoreCase(splitusers[i]) ){
                            		Log.e("position",i+"");
                            		
                            		// The index comes from the full stored list, while the grid
                            		// shows the filtered list; the two positions match only when
                            		// the filter keeps every row.
                            		gridView.smoothScrollToPosition(i);
                            		break;
                            	}
                            }
                    		}	
                    }
                    
                    
				}
				
				 // Whatever the outcome, the panel is closed, the box cleared and the keyboard
				 // hidden.
				 shakelayout.setVisibility(View.GONE);
				 searchuseredit.setText("");
				 open = false;
				 InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				 mgr.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(),0);

			}
			return handled;
		}
	});
	 
	 //CLICK LISTENR ON GRIDVIEW LONGCLICK EVENT (FOR GENERAL_USER, YUP_CONTACT, SERVICE)
	 gridView.setOnItemLongClickListener(new OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				
				Log.e("longpress",filestemp.get(position) + "");
				
				splitusers = users.split("##");
				splittype = type.split("##");
				splitfavourite = favourite.split("##");
				
				Log.e("splitusers", splitusers+"");
				Log.e("splittype", splittype+"");
				Log.e("users before", users+"");
				Log.e("type before", type+"");
				
				// Defaults to "N", so a name missing from the stored list gets the ordinary user
				// menu.
				String typecheck = "N";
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
				
				// Sets the star to match the stored favourite flag before the menu appears.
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
				
				
				
				
				if(!typecheck.equals("P"))
				{
				if(typecheck.equals("S")){
					longpressremove.setVisibility(View.VISIBLE);
					
					open = true;
					pressedusername = filestemp.get(position);
					
				}
				else{
					longpress.setVisibility(View.VISIBLE);
					open = true;
					
					usernametoremove.setText(filestemp.get(position));
					pressedusername = filestemp.get(position);
					// Message rows are rebuilt on every long press, so edits to the custom
					// messages show up the next time.
					questionslist.removeAllViews();
					mPrefs = getSharedPreferences("IDvalue", 0);
					custommsg = mPrefs.getString("custommsg", "");
					String newstrin  =	custommsg+question;
					questionsarr = newstrin.split("##");
					
					for(int i=0;i<questionsarr.length;i++)
					{
						TextView categorytext = new TextView(Invite.this);
						// Using the index as view id lets the click handler find the matching
						// entry in questionsarr.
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
						// Adds a divider image between rows, but not after the last one.
						if(questionsarr.length-1 !=i){
						ImageView myAnimation = new ImageView(Invite.this);
						myAnimation.setPadding(20, 10, 20, 10);
						myAnimation.setImageDrawable(getResources().getDrawable(R.drawable.arrowline));
						questionslist.addView(myAnimation);
						}
						categorytext.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								Integer newtest = v.getId();
								Log.e("newtest",newtest+"");
								
								String message = questionsarr[newtest];
								Log.e("message",message+"");
								Log.e("pressedusername", pressedusername+"");
								
								
								// SENDING PUSH TO THE PRESSED USER
								
								from = "simple";
									
									
									
									// PUSH MESSAGE
									pushmessage = message+" ~" + member;
									new ConnectionTaskPush()
											.execute(pressedusername);
								
							}
						});
					}
										
					
				}
				}
				
				
				return true;
			}
		});
		
		 //CLICK LISTENER FOR SIMPLE USERS CLICK EVENT, SERVICES
	     gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
	     @Override
	     public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
	    	 Log.e("simpleclick",filestemp.get(position)+"");
	    	 view.startAnimation(gridanim3b);
	    	 
	    	
	 		ScheduledExecutorService exec = Executors
	 				.newScheduledThreadPool(1);
	 		exec.schedule(new Runnable() {
	 			@Override
	 			public void run() {
	 				view.startAnimation(gridanim3c);
	 			}
	 		}, 500, TimeUnit.MILLISECONDS);
	 		
	 		ScheduledExecutorService exec1 = Executors.newScheduledThreadPool(1);
			exec1.schedule(new Runnable() {
				@Override
				public void run() {
					view.startAnimation(gridanim3d);
				}
			}, 1000, TimeUnit.MILLISECONDS);
			
			ScheduledExecutorService exec2 = Executors.newScheduledThreadPool(1);
			exec2.schedule(new Runnable() {
				@Override
				public void run() {
					view.startAnimation(gridanim3e);
				}
			}, 1500, TimeUnit.MILLISECONDS);
	 		
	    	 
			splitusers = users.split("##");
			splittype = type.split("##");
			
			Log.e("splitusers", splitusers+"");
			Log.e("splittype", splittype+"");
			Log.e("users before", users+"");
			Log.e("type before", type+"");
			
			// As with the long press, "N" is the fallback, but here "S" and "SS" stay separate
			// because they go to different service requests.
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
			
			
	              // Type "P": the contact's read flag is set to "Y" in storage, leaving the other
	              // lists unchanged, and a promo request is sent for it.
	              if(typecheck.equals("P")){
	            	  SharedPreferences mPrefs = getSharedPreferences("IDvalue",	0);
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
	  							"IDvalue", 0);
	  					SharedPreferences.Editor editor = sharedPreferences.edit();
	  					editor.putString("users", users);
	  					editor.putString("names", names);
	  					editor.putString("type", type);
	  					editor.putString("read", read);
	  					editor.putString("favourite", favourite);
	  					editor.commit();
	  					// filestemp is indexed by grid position; the rewritten stored lists are
	  					// matched by name, not by position.
	  					new ConnectionTaskPushPromo().execute(filestemp.get(position));
	              }
	              else if(typecheck.equals("S")){
	            	  new ConnectionTaskService().execute(filestemp.get(position),"Simple");
	            	  
	              }
	              else if(typecheck.equals("SS")){
	            	  new ConnectionTaskService().execute(filestemp.get(position),"Sub");
	            	  
	              }
	              else{
	            	  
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
									if (users.isEmpty()
										) {
										Log.e("empty", "userempty");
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
													"IDvalue", 0);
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
										else{
											// A list without "##" holds at most one entry, so all
											// lists are cleared.
											users = "";
											names = "";
											type ="";
											read = "";
											favourite = "";
											SharedPreferences sharedPreferences = getSharedPreferences(
													"IDvalue", 0);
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
													"IDvalue", 0);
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
										else{
											users = "";
											names = "";
											type ="";
											read = "";
											favourite = "";
											SharedPreferences sharedPreferences = getSharedPreferences(
													"IDvalue", 0);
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
													"IDvalue", 0);
											SharedPreferences.Editor editor = sharedPreferences
													.edit();
											editor.putString("users", users);
											editor.putString("names", names);
											editor.putString("type", type);
											editor.putString("read", read);
											editor.putString("favourite", favourite);
											editor.commit();
											
											
									        SharedPreferences mPrefs_SOS = getSharedPreferences(
							    					"SosUsers", 0);
											String sosthem = mPrefs_SOS.getString(
								    					"sosthem", "");
							    			// Rewritten the same way as the main lists: every
							    			// other name is kept, each followed by "##".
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
													"IDvalue", 0);
											SharedPreferences.Editor editor = sharedPreferences
													.edit();
											editor.putString("users", users);
											editor.putString("names", names);
											editor.putString("type", type);
											editor.putString("read", read);
											editor.putString("favourite", favourite);
											editor.commit();
											
											
									        SharedPreferences mPrefs_SOS = getSharedPreferences(
							    					"SosUsers", 0);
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
					// Uses the same request code, 800, as the service screen.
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
							String str = addusername.getText().toString()
									.trim().toUpperCase();
							checkunique(str);

						}
					}
					return handled;
				}
			});

	}

}
