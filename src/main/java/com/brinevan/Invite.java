package com.brinevan;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import java.util.ArrayList;

/**
 * Lint is silenced for case conversions and formatting that use the default locale, so their
 * output can change with the device language (Turkish dotted and dotless i, for example).
 */
@SuppressLint("DefaultLocale")
public class Invite extends FragmentActivity {

	private Menu menu;
	/**
	 * Several preference handles are kept side by side; each one reads its own preference file, so
	 * a value written through one is not visible through another.
	 */
	SharedPreferences prefFacebook, mPrefs, mPrefs2, mPrefs3, mPrefsGame,
			mPrefsal, sharedPreferences;
	SharedPreferences.Editor editorFacebook;
	/**
	 * These typefaces are static, so every instance of this activity shares them and they outlive
	 * it; assigning them here replaces them for any other instance too.
	 */
	static Typeface typeface, typefacebold;
	FbLogin startgame;
	private UiLifecycleHelper uiHelper;
	private ShakeEventListener mSensorListener;
	private SensorManager mSensorManager;
	/**
	 * Boxed Boolean fields start as true or false here, but setting one to null makes any later
	 * unboxing (if, !, &&) throw NullPointerException.
	 */
	Boolean onlinecheck = true, open = false;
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
	ImageView im1, im2, im3, im4, im5, im6, im7, im8, im9, im10, im11, im12,
			im13, im14, im15, im16, im17, addtile, addtile1, yodtile, yodtile1,
			messagetile, messagetile1, star, star1, servicetile, servicetile1,
			switchtile, switchtile1, listmessage, customYupSend, favouritetile;
	private Animation firstanim, secondanim, thirdanim, gridanim3, gridanim3b, gridanim3c, gridanim3d, gridanim3e;
	LinearLayout customyuplist, linearbottomcyup, questionslist;
	ScrollView scrollyup;
	RelativeLayout settingsswitch, shakelayout,createyup;
	/**
	 * files through files4 start null until assigned, unlike the temp lists below, so they need a
	 * null check before use.
	 */
	ArrayList<String> files;
	ArrayList<String> files1;
	ArrayList<String> files2;
	ArrayList<String> files3;
	ArrayList<String> files4;
	/**
	 * The temp lists and the lists below are created up front, so they are never null, only
	 * possibly empty.
	 */
	ArrayList<String> filestemp = new ArrayList<String>();
	ArrayList<String> files1temp = new ArrayList<String>();
	ArrayList<String> files2temp = new ArrayList<String>();
	ArrayList<String> files3temp = new ArrayList<String>();
	ArrayList<String> files4temp = new ArrayList<String>();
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
	String users, type, regId, member, from, firstname,
			lastname, pressedusername;
	String adduserpop, blockedusers, contact, count, game, names, path,
			promote, pushcount, pushfrom, pushmessage, pushrec, pushsent,
			question, result, userselected, username;
	/**
	 * Starts null, so reading it as an int before it is assigned throws NullPointerException.
	 */
	Integer yocount;
	/**
	 * Both default to 0.0 until assigned, which is itself a valid coordinate, so a zero value does
	 * not show that no location was read.
	 */
	double latitude, longitude;
	GPSTracker gps;

	String[] splitusers, splitnamesdummy, splitusersdummy, splitreaddummy,
			splittypedummy, questionsarr;

	String[] splittype, splitread, splitnames, splitfavourite;
	ArrayList<String> namearray = new ArrayList<String>();
	ArrayList<String> phonenoarray = new ArrayList<String>();
	ArrayList<String> namearrayunique = new ArrayList<String>();
	ArrayList<String> phonenoarrayunique = new ArrayList<String>();
	ArrayList<String> usernamearr = new ArrayList<String>();
	ArrayList<String> phonenoarr = new ArrayList<String>();
	ArrayList<String> usersstring = new ArrayList<String>();
	ArrayList<String> firstnamestring = new ArrayList<String>();
	ArrayList<String> usersstringnew = new ArrayList<String>();
	ArrayList<String> firstnamestringnew = new ArrayList<String>();
	ArrayList<String> lastnamestringnew = new ArrayList<String>();
	ArrayList<String> firstnamephone = new ArrayList<String>();
	ArrayList<String> lastnamephone = new ArrayList<String>();
	ArrayList<String> usernamephone = new ArrayList<String>();
	ArrayList<String> firstnamephonenew = new ArrayList<String>();
	ArrayList<String> lastnamephonenew = new ArrayList<String>();
	ArrayList<String> usernamephonenew = new ArrayList<String>();
	ArrayList<String> idquestion = new ArrayList<String>();
	ArrayList<String> namequestion = new ArrayList<String>();
	ArrayList<String> activequestion = new ArrayList<String>();
	String success;
	String read;
	String[] splitcustommsg;
	MediaPlayer mp;
	String failure;
	TextView noofno;
	String tutorial;
	ImageView startgameprevious;
	UrlConstant urlcon;
	/**
	 * Every Facebook session state change arrives here and is passed on unchanged, so all session
	 * handling lives in onSessionStateChange rather than in this callback.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
}
