/*
 * Shows a map centred on the device's location and lets the user either push that location to one
 * user or broadcast an SOS to a stored contact list. onCreate reads the intent extras and stored
 * preferences, then picks the SOS or the location layout from the 'what' extra. It also wires the
 * buttons and places one marker at the GPS fix. The send-location button runs
 * ConnectionTaskPushSOS, which posts through AuthenticateConnectionPushSOS; the SOS button runs
 * ConnectionTaskBroadcast, which posts through AuthenticateConnectionBroadcast. Both connection
 * classes read the activity's latitude, longitude and member fields and write the shared result
 * field on a background thread, and both tasks report failure through the shared onlinecheck flag.
 * onResume reloads the contact list so that changes made in AddSosContact show on return.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SosScreen extends Activity {

	/**
	 * Fonts loaded from assets in onCreate, from paths that UrlConstant supplies; being static,
	 * they are shared by all instances and replaced on each onCreate.
	 */
	static Typeface typeface;
	static Typeface typefacebold;
	private ActionBar mActionBar;
	
	private GoogleMap googleMap;

	/**
	 * Screen size in pixels, measured once in onCreate and used to size the map.
	 */
	Integer width;
	Integer height;

	// GPSTracker class
	GPSTracker gps;

	/**
	 * Last GPS fix, set in onCreate and again on each send-location press; both connection classes
	 * read it when they build their POST bodies, and it stays 0.0 until a fix is read.
	 */
	double latitude;
	double longitude;
	Button sendlocation;
	
	/**
	 * Intent extras: pressedusername is the push recipient, pushmessage and from are posted with
	 * it, and what selects the layout.
	 */
	String pressedusername, pushmessage, from, what;
	
	/**
	 * Shared by both tasks: doInBackground sets it false when the request throws, and
	 * onPostExecute reads it and resets it to true.
	 */
	Boolean onlinecheck = true;
	
	/**
	 * Written by the connection classes on a background thread and read by
	 * ConnectionTaskPushSOS.onPostExecute after the task ends; success and failure come from the
	 * push response JSON.
	 */
	String result, success, failure;

	UrlConstant urlcon;

	SharedPreferences mPrefs; // For USERNAME		
	String member;
	
	LinearLayout nocontact, contactfound;
	Button sendsos;
	/**
	 * SOS contacts as stored under 'sosthem' in the 'SosUsers' preferences: usernames joined by
	 * '##'.
	 */
	String sosUsers, selectedIssue;
	SharedPreferences mPrefs1;	
	/**
	 * True only when setUpLayout found a non-empty contact string; the SOS button sends when it is
	 * true and otherwise asks the user to pick contacts.
	 */
	Boolean checkSosSend = false;
	LinearLayout sospanel,firstpanel;
	
	TextView nocontacttitle,nocontactsub;

	/**
	 * Contact usernames from the last setUpLayout call, handed to the grid adapter.
	 */
	ArrayList<String> files;
    private GridviewAdapterContact mAdapterContact;
    private GridView gridViewContact;

    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sosscreen);

		mPrefs = this.getSharedPreferences("IDvalue", MODE_PRIVATE); // Username
		// An unset key gives an empty string, so the action bar title then shows only its prefix.
		member = mPrefs.getString("MemberUsername", "");
		
		Intent intent = getIntent();
		pressedusername = intent.getStringExtra("presseduser");
		from = intent.getStringExtra("from");
		pushmessage = intent.getStringExtra("message");
		what = intent.getStringExtra("what");
		Log.e("pressedusername", "" + pressedusername);
				
		mPrefs1 = this.getSharedPreferences("SosUsers", MODE_PRIVATE);
		sosUsers = mPrefs1.getString("sosthem", "");

		urlcon = new UrlConstant();
		typeface = Typeface.createFromAsset(getAssets(),
				urlcon.getTypeface());
		typefacebold = Typeface.createFromAsset(getAssets(),
				urlcon.getTypefaceBold());

		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#3598DC")));
		mActionBar.setIcon(this.getResources()
				.getDrawable(R.drawable.sostop));
		
		firstpanel = (LinearLayout) findViewById(R.id.firstpanel);	
		sendlocation = (Button) findViewById(R.id.sendlocation);
		///////SOS
		nocontact = (LinearLayout) findViewById(R.id.nocontact);
		sendsos = (Button) findViewById(R.id.sendsos);
		sospanel = (LinearLayout) findViewById(R.id.sospanel);
		nocontacttitle = (TextView) findViewById(R.id.nocontacttitle);
		nocontactsub = (TextView) findViewById(R.id.nocontactsub);
		contactfound = (LinearLayout) findViewById(R.id.contactfound);
		gridViewContact = (GridView) findViewById(R.id.gridviewcontact);
		///////SOS
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// getSize needs API 13; older devices fall back to getWidth and getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			width = size.x;
			height = size.y;
		} else {
			width = display.getWidth();
			height = display.getHeight();
		}
		Log.v("width", "" + width);
		Log.v("height", "" + height);
		
		// SOS mode gives the map half the screen width plus 100 px, e.g. a 720 px wide screen
		// gives 460 px, which leaves room for the contact panel; location mode uses the full
		// height instead.
		Integer sosMapHeight = width/2+100;

		// CHECK THE SOS SIGNAL
		if (what.equals("sos")) {
		mActionBar.setTitle(" SOS : "+member);
		findViewById(R.id.map).getLayoutParams().height = sosMapHeight;
		firstpanel.setVisibility(View.GONE);
		sospanel.setVisibility(View.VISIBLE);
		setUpLayout();
		}
		else {
		mActionBar.setTitle(" LOCATION : "+member);
		findViewById(R.id.map).getLayoutParams().height = height;
		firstpanel.setVisibility(View.VISIBLE);
		sospanel.setVisibility(View.GONE);
		}
		
		// Tapping the contact panel opens AddSosContact; the list is rebuilt in onResume when the
		// user comes back.
		sospanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent k = new Intent(SosScreen.this,AddSosContact.class);
				startActivity(k);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}// onClick
		});// OnClickListener			
		
		// Reads a fresh fix on each press, so the push carries the current position rather than
		// the one read in onCreate.
		sendlocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// check if GPS enabled
				if (gps.canGetLocation()) {

					latitude = gps.getLatitude();
					longitude = gps.getLongitude();

					// Runs with no arguments; the connection reads pressedusername, pushmessage,
					// from and the coordinates from the activity fields.
					new ConnectionTaskPushSOS().execute();

				} else {
					// can't get location
					// GPS or Network is not enabled
					// Ask user to enable GPS/network in settings
					gps.showSettingsAlert();
				}

			}// onClick
		});// OnClickListener
		
		
		sendsos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (checkSosSend) { // ACCEPTING Sos send
				
				// Reloads the stored contacts at press time instead of relying on the field, so
				// edits saved in AddSosContact are picked up.
				mPrefs1 = SosScreen.this.getSharedPreferences("SosUsers", MODE_PRIVATE);
				sosUsers = mPrefs1.getString("sosthem", "");
				
				// Wraps each username in single quotes and appends a comma, e.g. 'ann##bob'
				// becomes 'ann','bob', with the trailing comma cut off below.
				String[] splitusersme = sosUsers.split("##");
				String menow = "";
				for (int i=0;i<splitusersme.length;i++){
					menow = menow +"'"+splitusersme[i] + "'" + ",";				
				}
	
				Log.e("menow",""+menow);
				Log.e("menow length",""+menow.length());
				
				if (menow.isEmpty()) {
					Toast.makeText(SosScreen.this, "No user to broadcast SOS message", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Drops the final comma, giving 'ann','bob' for the example above; this becomes
				// the uname value of the broadcast.
				menow = menow.substring(0,menow.length()-1);
				
				// Parameters are positional: index 0 is the quoted user list and index 1 is the
				// message text.
				new ConnectionTaskBroadcast().execute(menow,"I am in trouble");
				
				}
		
				else {
				// No contacts stored: offer to open AddSosContact; CANCEL only closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(SosScreen.this);
			                builder.setMessage("You need to select contacts in order to send SOS Signal.");
			
			                builder.setPositiveButton("SELECT NOW", new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int which) {
			                    	
			    				Intent k = new Intent(SosScreen.this,AddSosContact.class);
			    				startActivity(k);
			    				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);			                    	
			    				
			                    }});
			
			                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int which) {
			                    }});
			
			          builder.show();
				
				}
				
			}// onClick
		});// OnClickListener

        
	    
	    // gps is created first, so sending the location works even without a map.
		gps = new GPSTracker(SosScreen.this);
	    // If any step in this block throws, the rest of it is skipped, and the error is only
	    // printed. That includes map setup, reading gps and placing the marker.
	    try {
	     
	        // Loading map
	    	initializeMap();
	    	
	    	 googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	  	   // This turns on the map's own location layer, which is separate from the marker added
	  	   // below.
	  	   googleMap.setMyLocationEnabled(true);	  		   
	  	   googleMap.getUiSettings().setZoomControlsEnabled(true);
	  	   googleMap.getUiSettings().setMyLocationButtonEnabled(true);
	  	   googleMap.getUiSettings().setCompassEnabled(true);
	  	   googleMap.getUiSettings().setRotateGesturesEnabled(true);
	  	   googleMap.getUiSettings().setZoomGesturesEnabled(true);
	  	   
			// check if GPS enabled
			if (gps.canGetLocation()) {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
			} else {
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings
				gps.showSettingsAlert();
			}
	   	   
			// With numToCreate at 1, only the i == 0 branches run: one azure marker, and the
			// camera zooms to it at level 15. A higher count would stack markers on the same
			// point, because markerLocation returns its input.
			int numToCreate = 1;

			for (int i = 0; i < numToCreate; i++) {

				double[] position = markerLocation(latitude, longitude);

				// place marker
				MarkerOptions opt = new MarkerOptions().position(
						new LatLng(position[0], position[1])).title(member+" Location");

				Log.e("Random", "> " + position[0] + ", " + position[1]);

				if (i == 0)
					opt.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));

				if (i == 1)
					opt.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

				if (i == 2)
					opt.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN));

				if (i == 3)
					opt.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));

				if (i == 4)
					opt.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));

				if (i == 5)
					opt.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));

				if (i == 6)
					opt.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

				if (i == 7)
					opt.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));

				if (i == 8)
					opt.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET));

				if (i == 9)
					opt.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));

				googleMap.addMarker(opt);
				
				if (i==0) {
				//Zoom in the Google Map
				CameraPosition cameraPosition = new CameraPosition.Builder()
				    .target(new LatLng(position[0], position[1])).zoom(15).build();
				googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
				}
				
			}

	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    
	   
	}// onCreate

    /**
     * function to load map. If map is not created it will create it for you
     * */
    @SuppressLint("NewApi")
	private void initializeMap() {
        // Fetches the map only while the field is null, so the call from onResume reuses the first
        // map; a null result shows a toast and leaves the field null.
        if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(
                    R.id.map)).getMap();
            // check if map is created successfully or not
            if (googleMap == null) {
                Toast.makeText(getApplicationContext(),
                        "Sorry! unable to create maps", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }    
    
	/**
	 * Returns the coordinates unchanged as a {latitude, longitude} pair.
	 */
	private double[] markerLocation(double latitude, double longitude) {
		 return (new double[] {latitude, longitude});
	}
	
	private Menu menu;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The 'location' value (in any case) gets the blank menu; every other value, including
		// 'sos', gets the menu with the add-contact item.
		if (what.equalsIgnoreCase("location")) {
			getMenuInflater().inflate(R.menu.blank, menu);
		} else {		
			getMenuInflater().inflate(R.menu.sosadd, menu);
		}
		this.menu = menu;
		
		return true;
	}// onCreateOptionsMenu

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate closes this screen.
		case android.R.id.home:
			finish();
			return true;
			case R.id.add_sos_contact:
				Intent i = new Intent(SosScreen.this,AddSosContact.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);			
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}// switch
	}// onOptionsItemSelected
    
	@Override
	protected void onResume() {	
		super.onResume();
		// onResume follows onCreate, so in SOS mode setUpLayout runs twice on first start; here it
		// refreshes the contact grid after AddSosContact returns. It also runs in location mode,
		// where the panel it fills is hidden.
		initializeMap();
		setUpLayout();
	}
   
	public void setUpLayout() {
		mPrefs1 = this.getSharedPreferences("SosUsers", MODE_PRIVATE);
		sosUsers = mPrefs1.getString("sosthem", "");
		
		// An empty string shows the no-contact panel, greys the SOS button and blocks sending.
		if (sosUsers.isEmpty() || sosUsers.equals(null)) {
			nocontact.setVisibility(View.VISIBLE);
			contactfound.setVisibility(View.GONE);
			sendsos.setBackgroundColor(Color.parseColor("#C2C2C2"));
			checkSosSend = false;			
		}
		
		else {
			String[] splitSosUsers = sosUsers.split("##");
			nocontact.setVisibility(View.GONE);
			contactfound.setVisibility(View.VISIBLE);
			
			// Every split element is added, so the list size equals splitSosUsers.length; "##" gives an
			// empty list.
			files = new ArrayList<String>();
	         for(String file : splitSosUsers){
	        	 files.add(file);        	 
	         }			
	     mAdapterContact = new GridviewAdapterContact(SosScreen.this, files);
	     gridViewContact.setAdapter(mAdapterContact);
	     
	     // The green button and the flag together mark that a broadcast can go out.
	     sendsos.setBackgroundColor(Color.parseColor("#73F02B"));
	     checkSosSend = true;
		}// else				
	
	}//setUpLayout
	    
	public void onBackPressed() { 
        super.onBackPressed();
	}

	/**
	 * Holds the inputs for one broadcast request; user and bcmessage must be set before
	 * connection() is called.
	 */
	public class AuthenticateConnectionBroadcast {

		public String user;
		public String bcmessage;

		/**
		 * POSTs uname, member, message, latime and longime as a URL-encoded form to
		 * sosbroadcast.php under base URL 1, then reads the body line by line; any network error
		 * propagates to the caller's catch.
		 */
		public void connection() throws Exception {

			Log.e("user", "" + user);
			Log.e("lat mesasge", String.valueOf(latitude));
			Log.e("loni mesasge", String.valueOf(longitude));

			DefaultHttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(urlcon.getURL(1) + "/"
					+ "sosbroadcast.php");

			BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair(
					"uname", user);

			BasicNameValuePair memberBasicNameValuePair = new BasicNameValuePair(
					"member", member);

			BasicNameValuePair messageBasicNameValuePair = new BasicNameValuePair(
					"message", bcmessage);

			BasicNameValuePair latiBasicNameValuePair = new BasicNameValuePair(
			"latime", String.valueOf(latitude));
			
			BasicNameValuePair longiBasicNameValuePair = new BasicNameValuePair(
			"longime", String.valueOf(longitude));			

			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

			nameValuePairList.add(usernameBasicNameValuePair);
			nameValuePairList.add(memberBasicNameValuePair);
			nameValuePairList.add(messageBasicNameValuePair);	
			nameValuePairList.add(latiBasicNameValuePair);
			nameValuePairList.add(longiBasicNameValuePair);
			
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					nameValuePairList);
			httpPost.setEntity(urlEncodedFormEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost);

			Log.e("httpResponse", "" + httpResponse);

			InputStream inputStream = httpResponse.getEntity().getContent();

			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);

			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);

			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;

			// Each pass stores the text read so far, so after the loop result holds the whole body
			// with its line breaks removed; an empty body leaves result unchanged.
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
				result = stringBuilder.toString();
			}// while

			Log.e("result", "" + stringBuilder.toString());

		}// connection		
		
	}// AuthenticateConnection
	

	
	/**
	 * Shows a modal 'Please Wait' dialog, runs the broadcast off the UI thread, then shows a toast
	 * for success or for a timeout.
	 */
	private class ConnectionTaskBroadcast extends AsyncTask<String, Void, Void> {
	    /**
	     * An AsyncTask can execute only once, so each send builds a new task, and each task gets
	     * its own dialog.
	     */
	    private ProgressDialog dialog = new ProgressDialog(SosScreen.this);
	 	@Override
	 	protected void onPreExecute() {
	        dialog.setMessage("Please Wait..."); // << here goes your loading info
	 	    dialog.setCancelable(false);
	 	    dialog.setCanceledOnTouchOutside(false);	 	   
	 	    dialog.show();
	 	}


 		@Override
 		protected Void doInBackground(String... params) {
 			AuthenticateConnectionBroadcast mAuth1 = new AuthenticateConnectionBroadcast();
 			try {
 				mAuth1.user = params[0];
 				mAuth1.bcmessage = params[1];
 				mAuth1.connection();
 			} 
 			
 			catch (Exception e) {
 				e.printStackTrace();
 				// This flags the failure for the UI thread. onPostExecute checks the flag and
 				// sets it back to true there.
 				onlinecheck = false;
 			}
 			return null;
		}// doInBackground

 		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		protected void onPostExecute(Void result) {
 	  		if (dialog.isShowing()) {
 	            dialog.dismiss();
 	        }
 	  		// The catch takes any Exception, so any failure, not only a timeout, leads to the
 	  		// 'Request Timed Out' toast.
 	  		if (onlinecheck) {
 	  		Toast.makeText(SosScreen.this, "SOS Sent to selected contacts", Toast.LENGTH_SHORT).show();
 	  		} else {
 	  			onlinecheck = true;
 	  			Toast.makeText(SosScreen.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
 	  		}
 	  		
 	    
 		}
	 	  	
	}// ConnectionTaskBroadcast	
	
	
	/**
	 * Sends the current location to a single user, with the recipient, the message and 'from'
	 * taken from the intent extras.
	 */
	public class AuthenticateConnectionPushSOS {

		/**
		 * Posts uname, member, messg, from, lati and longi to simplePushSOS.php. Two plain-text
		 * bodies are recognised, and anything else is parsed as JSON with string fields success
		 * and failure. A body that is not such JSON throws, which the task reports as a timeout.
		 */
		public void connection() throws Exception {

			DefaultHttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(urlcon.getURL(1) + "/"
					+ "simplePushSOS.php");

			BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair(
					"uname", pressedusername);

			BasicNameValuePair memberBasicNameValuePair = new BasicNameValuePair(
					"member", member);

			BasicNameValuePair messageBasicNameValuePair = new BasicNameValuePair(
					"messg", pushmessage);

			BasicNameValuePair fromBasicNameValuePair = new BasicNameValuePair(
					"from", from);
			
			BasicNameValuePair latitudeBasicNameValuePair = new BasicNameValuePair(
			"lati", String.valueOf(latitude));
			
			BasicNameValuePair longitudeBasicNameValuePair = new BasicNameValuePair(
			"longi", String.valueOf(longitude));			

			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

			nameValuePairList.add(usernameBasicNameValuePair);
			nameValuePairList.add(memberBasicNameValuePair);
			nameValuePairList.add(messageBasicNameValuePair);
			nameValuePairList.add(fromBasicNameValuePair);
			nameValuePairList.add(latitudeBasicNameValuePair);
			nameValuePairList.add(longitudeBasicNameValuePair);
			
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					nameValuePairList);
			httpPost.setEntity(urlEncodedFormEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost);

			Log.e("httpResponse", "" + httpResponse);

			InputStream inputStream = httpResponse.getEntity().getContent();

			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);

			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);

			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;

			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
				result = stringBuilder.toString();
			}// while

			Log.e("result", "" + stringBuilder.toString());

			// The match is case-insensitive and covers the whole body.
			if (result.equalsIgnoreCase("User is blocked")) {
				Log.e("blocked", "blocked");
			}

			else if (result.equalsIgnoreCase("accountdeleted")) {
				Log.e("accountdeleted", "accountdeleted");
			}

			else {
				JSONObject jObject = new JSONObject(result);

				success = jObject.getString("success");
				failure = jObject.getString("failure");

				Log.e("Success", "" + success);
				Log.e("Failure", "" + failure);

			}// else

		}// connection

	}// AuthenticateConnection
	

	
	/**
	 * Runs AuthenticateConnectionPushSOS behind a modal dialog and turns the server's answer into
	 * a dialog or a toast.
	 */
	private class ConnectionTaskPushSOS extends AsyncTask<String, Void, Void> {
	    private ProgressDialog dialog = new ProgressDialog(SosScreen.this);
	 	@Override
	 	protected void onPreExecute() {
	        dialog.setMessage("Please Wait..."); // << here goes your loading info
	 	    dialog.setCancelable(false);
	 	    dialog.setCanceledOnTouchOutside(false);	 	   
	 	    dialog.show();
	 	}


 		@Override
 		protected Void doInBackground(String... params) {
 			AuthenticateConnectionPushSOS mAuth1 = new AuthenticateConnectionPushSOS();
 			try {
 				mAuth1.connection();
 			} 
 			
 			catch (Exception e) {
 				e.printStackTrace();
 				onlinecheck = false;
 			}
 			return null;
		}// doInBackground

 		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		protected void onPostExecute(Void result) {
 	  		if (dialog.isShowing()) {
 	            dialog.dismiss();
 	        }
 			if (onlinecheck) { // onlinecheck start                       
	
                  // On success, feedback appears only when 'from' is 'simple' (in any case); other
                  // values finish silently once the dialog closes.
                  if (from.equalsIgnoreCase("simple")) {                	 
                	  
             			if (SosScreen.this.result.equalsIgnoreCase("User is blocked")) {             				
             				AlertDialog.Builder builder = new AlertDialog.Builder(SosScreen.this);
             				         builder.setMessage("You cannot send Yup! to "+pressedusername);
             						           builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
             						             public void onClick(DialogInterface dialog, int which) { 
             						             }
             						      });            						  
             				             builder.show();	
             			}// if
             					
             			else if (SosScreen.this.result.equalsIgnoreCase("accountdeleted")) {
             			
             				AlertDialog.Builder builder = new AlertDialog.Builder(SosScreen.this);
             				         builder.setMessage(pressedusername+" has deleted his account.");
             						           builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
             						             public void onClick(DialogInterface dialog, int which) { 
             						             }
             						      });            						  
             				             builder.show();	
             				
             			}// else if

             			else if (success.equalsIgnoreCase("1") && failure.equalsIgnoreCase("0")) {
                	
             				Toast.makeText(SosScreen.this, "Location Sent to "+pressedusername.toUpperCase(), Toast.LENGTH_SHORT)
             				.show();             			}
             			
             			else if (success.equalsIgnoreCase("0") && failure.equalsIgnoreCase("1")) {
                  	
             				Toast.makeText(SosScreen.this, "User may not be active at this time", Toast.LENGTH_SHORT).show();
             			}             			
                
                  } // simple
        
            
 			}//// onlinecheck end 
 			
 			else { // onlinecheck else
 				// Resets the shared flag so the next push or broadcast starts from the success
 				// state.
 				onlinecheck = true;
 				Toast.makeText(SosScreen.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
 			}  	  	
 		}// onPostExecute
	 	  	
	}// ConnectionTaskPushSOS		
	

}// SosScreen
