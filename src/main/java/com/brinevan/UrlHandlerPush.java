package com.brinevan;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
 * The lint suppression is needed because startWebView turns JavaScript on for the embedded
 * WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class UrlHandlerPush extends FragmentActivity {

	/**
	 * Most of these strings are copied from preferences in onCreate and then read by the menu
	 * handlers. result, success, failure and userselected are written by
	 * AuthenticateConnectionService on the background thread.
	 */
	String url,regId,users,names,type,favourite,blockedusers,question,nameus,
	read,tutorial,custommsg,adduserpop,member,usernameused,pushrec, contact, userselected, 
	sorting, pushsent, promote, success, failure, result ;
	/**
	 * Cleared by a failed background task, and set back to true before each subscribe request and
	 * after the timeout toast is shown.
	 */
	Boolean onlinecheck = true;
	private ActionBar actionBar;
	// Bitmap
	Bitmap myBitmap;

	/**
	 * Static, so every instance shares these typefaces, and each onCreate replaces them with
	 * freshly loaded ones.
	 */
	static Typeface typeface,typefacebold;

	TextView createservice;
	UrlConstant urlcon;

	// String Array and splitters
	String splitusers[], splitnames[], splittype[], splitfavourite[],splitread[],
	splittypedummy[], splitusersdummy[], splitnamesdummy[], splitreaddummy[];
	
	// shared pref
	SharedPreferences mPrefs,mPrefs3,mPrefsal;
	
	ImageView  imloader;
	private Animation gridanim3f;
	ImageView share;
	WebView webview1;
	private Menu menu;
	Integer yocount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.urlhandler);

		urlcon = new UrlConstant();
		
		// The font asset names come from urlcon, and the bold face is applied to the create button
		// and the action bar title.
		typeface = Typeface.createFromAsset(getAssets(), urlcon.getTypeface());
		typefacebold = Typeface.createFromAsset(getAssets(), urlcon.getTypefaceBold());
		// register id 
		mPrefsal = getSharedPreferences("RegistrationId", MODE_PRIVATE);
		// Falls back to an empty string when no registration id was ever saved, and is later sent
		// to the backend as notiregid.
		regId = mPrefsal.getString("regid","");
		Log.v("ROHAN",""+regId);

		// getting shared preferences values 
		mPrefs = getSharedPreferences("IDvalue", MODE_PRIVATE);
		users = mPrefs.getString("users", "");
		names = mPrefs.getString("names", "");
		type = mPrefs.getString("type", "");
		favourite = mPrefs.getString("favourite", "");
		member = mPrefs.getString("MemberUsername", "");
		blockedusers = mPrefs.getString("blockedusers", "");
		yocount = mPrefs.getInt("yocount", 0);

		pushrec = mPrefs.getString("pushrec", "");
		pushsent = mPrefs.getString("pushsent", "");
		promote = mPrefs.getString("promote", "");
		contact = mPrefs.getString("contact", "");


		// setting questions
		question = mPrefs.getString("question", "");
		read = mPrefs.getString("read", "");
		// tutorial popup setting
		tutorial = mPrefs.getString("tutorial", "");
		// custommsg
		custommsg = mPrefs.getString("custommsg", "");
		// add user popup
		adduserpop = mPrefs.getString("adduser", "");
		// Enabling Home button 
		actionBar = getActionBar();
		// Selecting the Up arrow is handled in onOptionsItemSelected under android.R.id.home.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3598DC")));

		// Animations Top Loader
		gridanim3f = AnimationUtils.loadAnimation(this, R.anim.new_anim);
		imloader = (ImageView)findViewById(R.id.imageloader);
		// Stays hidden until the WebView client's onLoadResource first shows it.
		imloader.setVisibility(View.GONE);

		webview1 = (WebView)findViewById(R.id.webView1);
		share = (ImageView)findViewById(R.id.share);
		createservice = (TextView)findViewById(R.id.createservice);
		// Passing true also deletes the disk cache files, so each opening fetches the page again.
		webview1.clearCache(true);
		// getting url from the intent
		Intent i = getIntent();
		// The url extra must be present, because the scheme check below calls startsWith on it.
		url = i.getStringExtra("url");
		usernameused = i.getStringExtra("username");
		nameus = i.getStringExtra("name");
		createservice.setTypeface(typefacebold);
		// The leading space separates the title text from the action bar icon.
		actionBar.setTitle(" "+usernameused);

		// Updating title 
		int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
		TextView titleView = (TextView) findViewById(titleId);
		titleView.setTypeface(typefacebold);
		
		Log.e("url",""+url);
		// this will only start the reqd web view after check
		// taking care of REDIRECTION 
		if(url.startsWith("http://") || url.startsWith("https://")) {
			// open the link inside the web view
			startWebView(url);
		}
		else{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+url));
			// NO_HISTORY keeps the viewer out of the back stack, and NEW_TASK with MULTIPLE_TASK
			// opens it in a separate task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			// Calling finish before startActivity still works, because the activity stays usable
			// until it is destroyed. The listeners below are still attached to this finishing
			// instance.
			finish();
			startActivity(intent);
		}
		// The shared text is fixed, so it never contains the page currently shown.
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Here is interesting Yup \n\nBrowse Yup World www.appsite.example/id=Service");
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "Share Service"));
			}
		});

		// Tapping the page hides the loader at once instead of waiting for the delayed hide.
		webview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				imloader.clearAnimation();
				imloader.setVisibility(View.GONE);
			}
		});
		createservice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(UrlHandlerPush.this, CreateService.class);
				// Uses request code 800, the same code as the other launches in this class.
				startActivityForResult(i, 800);
				overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);

			}
		});
		// Load the service's image for the action bar icon
		new ConnectionTaskImage().execute("http://www.servicehub.example/APNServiceBus/YUP/ImageUser/"+usernameused+".jpg");

	}
	/**
	 * Installs the client callbacks and settings first and only then loads the page, so the very
	 * first request already goes through them.
	 */
	private void startWebView(String url)
	{
		webview1.setWebViewClient(new WebViewClient() {
			// Never assigned in the shown code, so onLoadResource takes its loader branch for
			// every resource the page requests.
			ProgressDialog progressDialog;


			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps every followed link inside this
				// WebView instead of passing it to a browser.
				view.loadUrl(url);
				return true;               
			}
			@Override
			public void onLoadResource(WebView view, String url) {
				if (progressDialog == null) {
					// Each resource shows the loader again and schedules another stop and hide.
					// With resources starting at 0 ms and 2000 ms, the loader hides at 3100 ms and
					// again at 5100 ms, and a resource starting in between shows it once more.
					imloader.startAnimation(gridanim3f);
					imloader.setVisibility(View.VISIBLE);
					Handler handler = new Handler(); 

					// The animation is cleared at 3000 ms, 100 ms before the view is hidden at
					// 3100 ms, so it stops before the view disappears.
					handler.postDelayed(new Runnable() { 
						@Override
						public void run() { 
							imloader.clearAnimation();
						} 
					}, 3000);
					Handler handler1 = new Handler(); 

					handler1.postDelayed(new Runnable() { 
						@Override
						public void run() { 
							imloader.setVisibility(View.GONE);
						} 
					}, 3100);


				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				try{
					// Uses the same 3000 and 3100 ms delays as onLoadResource, so the loader
					// disappears about 3.1 s after the page finishes unless another resource shows
					// it again.
					Handler handler = new Handler(); 

					handler.postDelayed(new Runnable() { 
						@Override
						public void run() { 
							imloader.clearAnimation();
						} 
					}, 3000);
					Handler handler1 = new Handler(); 

					handler1.postDelayed(new Runnable() { 
						@Override
						public void run() { 
							imloader.setVisibility(View.GONE);
						} 
					}, 3100);
				}catch(Exception exception){
					exception.printStackTrace();
				}
			}
		});
		webview1.getSettings().setJavaScriptEnabled(true);
		// Together with the wide viewport, this opens the page zoomed out to fit its content
		// width.
		webview1.getSettings().setLoadWithOverviewMode(true);
		webview1.getSettings().setUseWideViewPort(true);
		webview1.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview1.setScrollbarFadingEnabled(false);
		// Web View Zoom Controls
		webview1.getSettings().setBuiltInZoomControls(true);
		// Kick the URL
		webview1.loadUrl(url);

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if(nameus.equalsIgnoreCase("nothing")){
			// The name "nothing" is checked case-insensitively and selects the blank menu, so no
			// share or subscribe items appear. nameus must be non-null here.
			getMenuInflater().inflate(R.menu.blank, menu);
		}else{
			getMenuInflater().inflate(R.menu.urlhandler, menu);
		}
		this.menu = menu;
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// Up does not use the back stack: it finishes this screen and opens Invite with path
			// "npdef", which onBackPressed also does once the web history is used up.
			Intent intent = new Intent(UrlHandlerPush.this, Invite.class);
			intent.putExtra("path", "npdef");
			finish();
			startActivityForResult(intent, 800);
			overridePendingTransition(R.anim.fadein,R.anim.fadeout);
			return true;
		case R.id.add_share:
			// An empty MemberUsername counts as not signed in, so the user is offered the sign-up
			// screen instead of the share sheet.
			if(member.isEmpty()){
				AlertDialog.Builder builder = new AlertDialog.Builder(UrlHandlerPush.this);
				builder.setMessage("You need to be a yupper to share!");
				// The handler is empty, so "Skip" only closes the dialog.
				builder.setPositiveButton("Skip", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

					}
				});
				builder.setNegativeButton("Join Yup", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent i = new Intent(UrlHandlerPush.this, FirstPage.class);
						i.putExtra("flow", "stay");
						startActivityForResult(i, 800);
						overridePendingTransition(R.anim.fadein,R.anim.fadeout);
					}
				});
				builder.show();
			} else {

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// This text differs from the one sent by the share icon in onCreate.
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Here is interesting Yup \n\nBrowse Yup World www.servicehub.example/Service");
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "Share Service"));
			}
			return true;
		case R.id.add_url:
			if(member.isEmpty()){
				AlertDialog.Builder builder = new AlertDialog.Builder(UrlHandlerPush.this);
				builder.setMessage("You need to be a yupper to subscribe!");
				builder.setPositiveButton("Skip", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

					}
				});
				builder.setNegativeButton("Join Yup", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent i = new Intent(UrlHandlerPush.this, FirstPage.class);
						i.putExtra("flow", "stay");
						// CLEAR_TASK with NEW_TASK removes the current task, so FirstPage becomes
						// its only activity. The share branch above keeps this screen under it
						// instead.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						overridePendingTransition(R.anim.fadein,R.anim.fadeout);
					}
				});
				builder.show();
			} else {
				// Subscribe to the service
				onlinecheck = true;
				String useruniq = usernameused;
				String nameuniq = nameus;
				// Adding toast and key checking
				if(member.equalsIgnoreCase(useruniq))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(UrlHandlerPush.this);
					builder.setMessage("Opps..!! You can't add yourself to the list. ");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						@SuppressLint("InlinedApi")
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					builder.show();
				} else{
					// The duplicate check is case-insensitive. When users is empty the split gives
					// one empty string, so any non-empty name counts as unique.
					splitusers = users.split("##");
					Log.e("splitusers",""+splitusers);
					Boolean uniq=true;
					for(int i=0;i<splitusers.length;i++){
						if(useruniq.equalsIgnoreCase(splitusers[i])){
							// found not uniq
							uniq = false;
						}
					}
					if(uniq){
						// User to be subscribed is unique, add it to the list
						mPrefs3 = getSharedPreferences("Sorting", MODE_PRIVATE);
						sorting = mPrefs3.getString("sort", "");
						if(users.isEmpty())
						{
							// The first entry starts every list. A new service always gets type
							// "SS", read "Y" and favourite "N", and every entry ends with "##".
							users = useruniq+"##";
							names = nameuniq+"##";
							type = "SS##";
							read = "Y##";
							favourite = "N##";
							Log.e("userselected",""+useruniq);
							Log.e("names",""+names);
							Log.e("type",""+type);
							Log.e("read",""+read);
						} else{
							users = users + useruniq + "##";
							names = names + nameuniq + "##";
							type = type + "SS" + "##";
							read = read + "Y" + "##";
							favourite = favourite + "N" + "##";
							Log.e("users new",""+users);
							Log.e("names new",""+names);
							Log.e("type new",""+type);
							Log.e("read new",""+read);
						}

						// Splitting single string into arrays
						splitusers = users.split("##");
						splitnames = names.split("##");
						splittype = type.split("##");
						splitread = read.split("##");
						splitfavourite = favourite.split("##");

						// Sorting array according to the saved preference
						splitusersdummy=users.split("##");
						mPrefs3 = getSharedPreferences("Sorting", MODE_PRIVATE);
						sorting = mPrefs3.getString("sort", "");
						// "atoz" uses natural String order, which is case-sensitive and puts upper
						// case first. Any other value leaves the insertion order unchanged.
						if(sorting.equalsIgnoreCase("atoz")) {
							Arrays.sort(splitusersdummy);
						} else if(sorting.equalsIgnoreCase("ztoa")) {
							Arrays.sort(splitusersdummy, Collections.reverseOrder());
						}
						Log.e("ROHAN IS SORTED",""+ Arrays.toString(splitusersdummy));
						// Sorted
						// Reordering name , group and favourites
						users = ""; 
						names = "";
						type ="";
						read="";
						favourite="";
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
						Log.e("ordered users",""+users);
						Log.e("ordered names",""+names);
						Log.e("ordered type",""+type);
						Log.e("ordered read",""+read);
						Log.e("ordered fav",""+favourite);
						// Adding that to the shared preference 
						SharedPreferences mPrefs2 = getSharedPreferences("IDvalue", MODE_PRIVATE);
						SharedPreferences.Editor mEditor2 = mPrefs2.edit();
						mEditor2.putString("users", users);
						mEditor2.putString("names", names);
						mEditor2.putString("type", type);
						mEditor2.putString("read", read);
						mEditor2.putString("favourite", favourite);
						mEditor2.commit();

						Toast.makeText(UrlHandlerPush.this, useruniq+" service added to your list", Toast.LENGTH_LONG)
						.show();
						// Notify the backend about the subscription
						new ConnectionTaskService().execute(useruniq);

					}  else
					{
						Toast.makeText(UrlHandlerPush.this, "Service already added in your contact list", Toast.LENGTH_SHORT)
						.show();
						// Notify the backend even when the service is already in the list
						new ConnectionTaskService().execute(useruniq);
					}
				}
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onBackPressed() {

		// Steps back through the WebView history first, and leaves the screen only when there is
		// none left.
		if(webview1.canGoBack()){
			webview1.goBack();
		}else{

			Intent intent = new Intent(UrlHandlerPush.this, Invite.class);
			intent.putExtra("path", "npdef");
			finish();
			startActivityForResult(intent, 800);
			overridePendingTransition(R.anim.fadein,R.anim.fadeout);
		}
	}
	
	/** This is authentication connectivity */
	public class AuthenticateConnectionService
	{
		/**
		 * Must be set before connection() is called, and holds the username of the service being
		 * subscribed.
		 */
		public String promos;
		public void connection() throws Exception
		{
			Log.e("promos",""+promos);
			Log.e("promos",""+regId);
			// Copied to the outer field so that onPostExecute can name the service in its toast.
			userselected = promos;

			HttpClient httpClient=new DefaultHttpClient();
			// The endpoint's base address comes from urlcon.getURL(1), and the five fields below
			// are sent as a URL-encoded form.
			HttpPost httpPost= new HttpPost(urlcon.getURL(1)+"/allservicepostclickfirst.php");
			BasicNameValuePair membernamepair = new BasicNameValuePair("membername", member); 
			BasicNameValuePair nampair = new BasicNameValuePair("notiname", promos); 
			BasicNameValuePair naregpair = new BasicNameValuePair("notiregid", regId); 
			// The platform is always sent as "A" and the type as "Sub".
			BasicNameValuePair naplatformpair = new BasicNameValuePair("notiplatform","A");
			BasicNameValuePair natypepair = new BasicNameValuePair("notitype","Sub");

			// We add the content that we want to pass with the POST request to as name-value pairs//Now we put those sending details to an ArrayList with type safe of NameValuePair
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(membernamepair);
			nameValuePairs.add(nampair);
			nameValuePairs.add(naregpair);
			nameValuePairs.add(naplatformpair);
			nameValuePairs.add(natypepair);

			UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(nameValuePairs);//encoding pairs
			httpPost.setEntity(encodedFormEntity);//setting that encoded pairs to the POST request

			HttpResponse httpResponse = httpClient.execute(httpPost);//sending the url and getting response
			Log.e("httpResponse",""+httpResponse);

			InputStream inputStream=httpResponse.getEntity().getContent();//getting response
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;

			// result keeps its previous value when the response has no lines
			while((bufferedStrChunk = bufferedReader.readLine()) != null){
				result = stringBuilder.append(bufferedStrChunk).toString();
			}
			Log.e("result",""+stringBuilder.toString());
			if(result.isEmpty() || result.equals(null))
			{

				JSONObject jObject  = new JSONObject(result);
				success = jObject.getString("success");
				failure = jObject.getString("failure");
				Log.e("Success",""+success);
				Log.e("Failure",""+failure);

			}


		}

	}
	/** AsyncTask connectivity service Kick */
	private class ConnectionTaskService extends AsyncTask<String, Void, Void> {
		/**
		 * Created when the task is built, which happens in onOptionsItemSelected on the UI thread.
		 */
		private ProgressDialog dialog = new ProgressDialog(UrlHandlerPush.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait...");
			// The dialog cannot be cancelled, so the user waits until the request finishes.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... args) {

			AuthenticateConnectionService mAuth =
					new AuthenticateConnectionService();
			try
			{
				mAuth.promos= args[0];
				mAuth.connection();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any exception, including network and I/O errors, marks the request offline, and
				// onPostExecute then shows the timeout toast.
				onlinecheck = false;
			}
			return null;
		}
		@Override
		@SuppressLint({ "NewApi", "DefaultLocale" })
		protected void onPostExecute(Void  result) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if(onlinecheck){

				// Names the outer field explicitly because the parameter result hides it. The
				// whole response body must equal "success", ignoring case, for the toast to
				// appear.
				if(UrlHandlerPush.this.result.equalsIgnoreCase("success")){

					Toast.makeText(UrlHandlerPush.this, "Yup! Sent to "+userselected, Toast.LENGTH_SHORT).show();
				}

			}

			else
			{
				// Set back to true so the next request starts from the online state.
				onlinecheck = true;
				Toast.makeText(UrlHandlerPush.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
			}

		}

	}


	// Starting to make connection for Image
	private class ConnectionTaskImage extends AsyncTask<String, Void, Void> {
		private ProgressDialog dialog = new ProgressDialog(UrlHandlerPush.this);

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... args) {
			try
			{

				HttpURLConnection connection;
				try {
					// args[0] is the image address built in onCreate from the service's username.
					URL url = new URL(args[0]);
					connection = (HttpURLConnection) url.openConnection();
					connection.setDoInput(true);
					connection.connect();
					InputStream input = connection.getInputStream();
					// decodeStream gives null when the data is not a decodable image.
					myBitmap = BitmapFactory.decodeStream(input);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Can leave onlinecheck false, but the subscribe branch sets it back to true
				// before its own request.
				onlinecheck = false;

			}
			return null;
		}
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void  result) {

			// Runs on the UI thread, so the action bar icon can be set directly.
			Drawable dr = new BitmapDrawable(getResources(), myBitmap);
			actionBar.setIcon(dr);

		}

	}
	@Override
	public void onStart() {
		super.onStart();

		// Paired with activityStop in onStop, so analytics tracking covers exactly the visible
		// lifetime.
		EasyTracker.getInstance(this).activityStart(this);
		FlurryAgent.onPageView();
		// A Flurry session is opened on every start and ended in onStop.
		FlurryAgent.onStartSession(UrlHandlerPush.this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
		FlurryAgent.onEndSession(UrlHandlerPush.this);

	}

}
