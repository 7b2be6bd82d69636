package com.brinevan;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@SuppressLint("DefaultLocale") 
public class Invite extends FragmentActivity {
	
	
	LinearLayout linearbottomcyup,customyuplist;
	TextView textyups,noofno;
	RelativeLayout settingsswitch,longpress,longpressremove,createyup,shakelayout,phonelayout;
	RelativeLayout addyupper,thirdtut,firsttut,secondtut,broadcastlayout,popupbackgroundstart;
	ScrollView scrollyup;
	TextView firsttext,menutext;
	static Typeface typefacebold; // define the typeface for the fonts
	Boolean open=false; // For keeping track of whether an overlay layout is open
	EditText addusername;
	EditText searchuseredit;
	String pushfrom;
	private Animation firstanim,secondanim,thirdanim;
	ImageView im1,im2,im3,im4,im5,im6,im7,im8,im9,im10,im11,im12;
	ImageView servicetile1,yodtile1,switchtile1,messagetile1,addtile1;
	String game;
	String member;
	
	private Menu menu;
	MediaPlayer mp;
	String[] splitcustommsg;

		SharedPreferences sharedPreferences, mPrefs;
		
		String custommsg;
		public void cyupfunction() {
			customyuplist.removeAllViews();
			mPrefs = getSharedPreferences("IDvalue", 0);
			custommsg = mPrefs.getString("custommsg", ""); 
		    // Entries are stored as one string, each ending in "##", so "a##b##" holds two. A lone
		    // entry still carries the "##", which is why this test tells an empty list from a
		    // non-empty one.
		    if(custommsg.contains("##")) {
		    	scrollyup.setVisibility(View.VISIBLE);
		    	textyups.setVisibility(View.GONE);
		    	// split drops trailing empty strings, so "a##b##" yields ["a","b"] and the count
		    	// below reads "2 of 10".
		    	splitcustommsg = custommsg.split("##");
				Log.e("splitcustommsg", ""+splitcustommsg);
				noofno.setVisibility(View.VISIBLE);
				noofno.setText("---------- "+splitcustommsg.length+" of 10 ----------");
				// The add row is hidden once 10 or more entries exist, which caps the list the
				// user can grow from here.
				if(splitcustommsg.length>9) {
					linearbottomcyup.setVisibility(View.GONE);
				} else {
					linearbottomcyup.setVisibility(View.VISIBLE);
				}
				// Each row, label and delete icon gets the entry's index as its view id. The
				// delete handler relies on that id to find which entry was tapped.
				for (int i = 0; i < splitcustommsg.length; i++) {
					LinearLayout LL = new LinearLayout(this);
					// This is copied into a final local so the anonymous listener can capture the
					// index for this row.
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
							// The id is the index into splitcustommsg as it was when the rows were
							// built. The list is rebuilt after every delete, so ids and indexes
							// stay in step.
							Integer newtest=v.getId();
							Log.e("newtest", ""+newtest);
							String message=splitcustommsg[newtest];
							Log.e("message", ""+message);
							
							// This re-reads the stored string before filtering, so the rewrite
							// starts from what is persisted rather than from the array shown.
							mPrefs = getSharedPreferences("IDvalue", 0);
							custommsg = mPrefs.getString("custommsg", ""); 
							
							splitcustommsg = custommsg.split("##");
							String newmessagebuilder = "";
							// Filtering is by text, not by index, so every entry equal to the
							// tapped one is removed at once. Each kept entry is re-terminated with
							// "##" to preserve the stored format.
							for(int i=0; i<splitcustommsg.length; i++) {
								if(!splitcustommsg[i].equals(message)) {
									newmessagebuilder=newmessagebuilder+splitcustommsg[i]+"##";
								}
							}
							Log.e("newmessagebuilder", ""+newmessagebuilder);
							SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", 0);
							SharedPreferences.Editor Ed = sharedPreferences.edit();
							// When nothing is left, an empty string is stored. cyupfunction then
							// takes its else branch and shows the empty-list text.
							if(!newmessagebuilder.isEmpty() && !newmessagebuilder.equals(null)) {
								Ed.putString("custommsg",newmessagebuilder);
							} else {
								Ed.putString("custommsg","");
							}
							// commit writes synchronously, so the cyupfunction call right after
							// reads the updated value.
							Ed.commit();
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
			this.menu=menu;
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			open=false;
			longpress.setVisibility(View.GONE);
			longpressremove.setVisibility(View.GONE);
			shakelayout.setVisibility(View.GONE);
			addusername.setVisibility(View.GONE);
			phonelayout.setVisibility(View.GONE);
			thirdtut.setVisibility(View.GONE);
			createyup.setVisibility(View.GONE);
			addyupper.setVisibility(View.GONE);
			// This needs the menu saved in onCreateOptionsMenu. It refreshes the friend-request
			// count on every item tap.
			updateMenuTitles();
			switch (item.getItemId()) {
			case android.R.id.home:
				Intent ee = new Intent(Invite.this,EditProfile.class);
				startActivity(ee);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				return true;
			case R.id.game:

				// game must already be set before any menu tap, or this call fails.
				if(game.equalsIgnoreCase("Y")) {
					popupbackgroundstart.setVisibility(View.VISIBLE);
				} else {
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(Invite.this, "No game available.", 0).show();
				}

				return true;
			case R.id.action_sos:
				Intent isos = new Intent(Invite.this,SosScreen.class);
				isos.putExtra("presseduser", "");
				isos.putExtra("from", "simple");
				isos.putExtra("message", "");
				isos.putExtra("what","sos");
				startActivity(isos);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				return true;
			case R.id.action_create_yup:
				open=true;
				createyup.setVisibility(View.VISIBLE);
				// custommsg holds whatever the last cyupfunction read. It is empty until that has
				// run at least once.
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
				// Request code 800 identifies the result coming back from UserInfo.
				startActivityForResult(i, 800);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				return true;
			case R.id.action_searchme:
				open=true;
				shakelayout.setVisibility(View.VISIBLE);
				searchuseredit.setText("");
				return true;
			case R.id.action_add_yupper:
				sharedPreferences = getSharedPreferences("push", 0);
				pushfrom = sharedPreferences.getString("pushfrom", ""); 
				Log.e("pushfrom", ""+pushfrom);
				// pushfrom uses the same "##"-separated format as custommsg. A non-empty value
				// means at least one pending request.
				if(!pushfrom.isEmpty() && !pushfrom.equals(null)) {
					pushfromadd();
				} else {
					Toast.makeText(this, "There are no requests so far..!", 0).show();
				}
				return true;
			case R.id.action_invite:
				addusername.setVisibility(View.GONE);
				addusername.setText("");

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

				// The stored "tutorial" flag is set to "true" each time help is replayed.
				SharedPreferences.Editor editor = getSharedPreferences("IDvalue", 0).edit();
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

				// All steps below are posted at once, so every delay counts from the tap, not from
				// the previous step. Reordering the blocks changes nothing; changing a delay moves
				// only that step.
				Handler handler2 = new Handler();

				// Show the sent Yup after 2 seconds

				handler2.postDelayed(new Runnable() {
					public void run() {

						im1.clearAnimation();
						im1.setVisibility(View.GONE);
						im2.setVisibility(View.VISIBLE); 

						firsttext.setText("Yup has been sent successfully");
						// mp must be prepared before this runs at 2 s, and again at 8.5 s.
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
						// firstanim is reused on im3 here after im1 stopped with it at 2 s.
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
					// At 26 s all three tutorial layouts are hidden, ending the timeline started
					// at the help tap.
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
			MenuItem bedMenuItem = menu.findItem(R.id.action_add_yupper);
			// An empty string still splits into one element, so the count is only shown when
			// pushfrom is non-empty. For example, "x##y##" shows "Friend Request (2)".
			sharedPreferences = getSharedPreferences("push", 0);
			pushfrom = sharedPreferences.getString("pushfrom", ""); 
			Log.e("pushfrom", ""+pushfrom);
			String[] check = pushfrom.split("##");
			if(!pushfrom.isEmpty() && !pushfrom.equals(null)) {
				bedMenuItem.setTitle("Friend Request" +" (" + check.length + ")");	
			} else {
				bedMenuItem.setTitle("Friend Request");
			}
		}

		
		// Function to remove duplicates from a list, keeping the first occurrence
		public static ArrayList<String> removeDuplicates(ArrayList<String> camphd) {
			// Record encountered strings in HashSet.
			Set<String> set = new HashSet<String>();
			// Store unique items in result.
			ArrayList<String> newList = new ArrayList<String>();

			// Loop over argument list.
			for (Iterator<String> iter = camphd.iterator(); iter.hasNext(); ) {
				// Get next String from List.
				Object element = iter.next();
				// If string is not present in HashSet, add it to HashSet and result.

				if (set.add((String) element))
					newList.add((String) element);
			}
			// Return the list with unique items.
			return newList;
		}

		/*
		 * Get the current bitmap from url function
		 */
		public static Bitmap getBitmapFromURL(String src) {
			// This returns null when the URL is malformed, the connection fails, or the data is
			// not a decodable image. It blocks on the network, so it must run off the main thread.
			Bitmap bitmap = null;
			try {
				URL url = new URL(src);
				HttpURLConnection connection;
				connection = (HttpURLConnection) url.openConnection();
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
			// The argument is a package name. Any package the PackageManager cannot find yields
			// false.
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

		String GetCountryZipCode()
		{
			// This stays empty when the SIM country ISO matches no entry.
			String CountryZipCode="";

			TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			String CountryID= manager.getSimCountryIso().toUpperCase();
			String[] rl=this.getResources().getStringArray(R.array.CountryCodes);
			for(int i=0;i<rl.length;i++){
				// Each CountryCodes entry is "dialcode,ISO". Column 1 is compared to the
				// upper-cased SIM ISO, and column 0 is returned on the first match.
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
			// The first back press only closes open overlays. Only when none is open does back
			// send the user to the home screen, and this activity is not finished.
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
			// A connection that is still being set up counts as online.
			return netInfo != null && netInfo.isConnectedOrConnecting();
		}
		
		@Override
		public void onStart()
		    {
		      super.onStart();
		      // These start calls are paired with the stop calls in onStop, so each visible period
		      // is tracked as one session.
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

	}
