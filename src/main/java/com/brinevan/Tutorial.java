/*
 * Runs a short tutorial of three panels: each Next button plays a sound and slides to the next
 * panel, and the last one opens Invite. At the same time, a background task posts a key to the
 * server's image endpoint and parses a JSON array for two image names. Back on the UI thread,
 * AQuery loads those images into two ImageViews. The task shares result, largeImage, leftImage and
 * onlinecheck with the activity. A failed request sets onlinecheck to false, and onPostExecute
 * then schedules a retry that runs only if destroyed is still false.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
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
import org.json.JSONArray;

public class Tutorial extends Activity {
	MediaPlayer mp;
	RelativeLayout firststep,fourthstep,fifthstep;
	static Typeface typeface,typefacebold;
	TextView firsttitle,firsttext,fourthtext,fifthtext;
	Button nextfirst,nextfour,nextfifth;
	/**
	 * Starts true, is set false by any exception in the background fetch, and is reset to true in
	 * onPostExecute before a retry so each attempt starts as online.
	 */
	Boolean onlinecheck=true;
	/**
	 * Read by the delayed retry, so no new fetch starts after onDestroy has run.
	 */
	boolean destroyed;
	ImageView imagelarge,imagelove;
	AQuery aq;
	Animation slide_in_right, slide_out_left;
	UrlConstant urlcon;
	/**
	 * result holds the raw reply text; largeImage and leftImage hold names taken from the reply's
	 * JSON.
	 */
	String result,largeImage,leftImage;
	ArrayList<String> namearray = new ArrayList<String>();
	ArrayList<String> phonenoarray = new ArrayList<String>();
	ArrayList<String> phonenoarrayunique = new ArrayList<String>();
	
	ArrayList<String> firstnamearr = new ArrayList<String>();
	ArrayList<String> lastnamearr = new ArrayList<String>();
	ArrayList<String> usernamearr = new ArrayList<String>();
	ArrayList<String> phonenoarr = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set, so this call
		// precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);
		// One player is created here and reused by all three buttons, each calling start() on the
		// same instance.
		mp = MediaPlayer.create(Tutorial.this, R.raw.yup_female);
		aq = new AQuery(this);
		slide_out_left = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slideout);
		slide_in_right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidein);
		
		urlcon=new UrlConstant();
		// Both typefaces are static, so they are shared by every instance of this activity and
		// reloaded from assets on each onCreate.
		typeface= Typeface.createFromAsset(getAssets(), urlcon.getTypeface());
		typefacebold= Typeface.createFromAsset(getAssets(),urlcon.getTypefaceBold());
		
		imagelarge=(ImageView)findViewById(R.id.imagelarge);
		
		firststep = (RelativeLayout) findViewById(R.id.firststep);
		firsttitle=(TextView)findViewById(R.id.firsttitle);
		firsttext=(TextView)findViewById(R.id.firsttext);
		nextfirst=(Button)findViewById(R.id.nextfirst);
		
		fourthstep = (RelativeLayout) findViewById(R.id.fourthstep);
		fourthtext=(TextView)findViewById(R.id.fourthtext);
		nextfour=(Button)findViewById(R.id.nextfour);
		
		fifthstep = (RelativeLayout) findViewById(R.id.fifthstep);
		fifthtext=(TextView)findViewById(R.id.fifthtext);
		nextfifth=(Button)findViewById(R.id.nextfifth);
		
		firsttitle.setTypeface(typefacebold);
		firsttext.setTypeface(typefacebold);
		nextfirst.setTypeface(typefacebold);
		
		fourthtext.setTypeface(typefacebold);
		nextfour.setTypeface(typefacebold);
		fifthtext.setTypeface(typefacebold);
		nextfifth.setTypeface(typefacebold);
		
		// Only the first panel shows at launch; the buttons move the user forward one panel per
		// tap.
		firststep.setVisibility(View.VISIBLE);
		fourthstep.setVisibility(View.GONE);
		fifthstep.setVisibility(View.GONE);
		imagelarge.setAdjustViewBounds(true);
		imagelarge.setScaleType(ScaleType.FIT_XY);
		
		nextfirst.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mp.start();
				// The visibility check keeps a repeated tap from replaying the slide animations
				// once this panel is already hidden.
				if (firststep.getVisibility() == View.VISIBLE) {
					firststep.startAnimation(slide_out_left);
					firststep.setVisibility(View.GONE);
					fourthstep.startAnimation(slide_in_right);
					fourthstep.setVisibility(View.VISIBLE);
				}
				fifthstep.setVisibility(View.GONE);
			}
		});
		
		nextfour.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mp.start();
				if (fourthstep.getVisibility() == View.VISIBLE) {
					fourthstep.startAnimation(slide_out_left);
					fourthstep.setVisibility(View.GONE);
					fifthstep.startAnimation(slide_in_right);
					fifthstep.setVisibility(View.VISIBLE);
				}
				firststep.setVisibility(View.GONE);
			}
		});
		
		nextfifth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mp.start();
				Intent i = new Intent(Tutorial.this, Invite.class);
				// Invite receives the string "npdef" under the key "path".
				i.putExtra("path", "npdef");
		        Tutorial.this.finish();
		        startActivityForResult(i, 800);
		        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		});
		// The fetch starts right away and runs alongside the tutorial, so the panels work while
		// images are still loading.
		new ConnectionTask().execute();
	}
	@Override
	public void onStart() {
	     super.onStart();
	     EasyTracker.getInstance(Tutorial.this).activityStart(Tutorial.this);
	}
	 
	@Override
	public void onStop() {
	     super.onStop();
	     EasyTracker.getInstance(Tutorial.this).activityStop(Tutorial.this);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
	public class AuthenticateConnection {

		/**
		 * Posts one form field, keymainused, to imagegetter.php under base URL 1 and reads the
		 * whole reply. Any I/O or JSON exception is thrown to ConnectionTask, which treats it as a
		 * failed attempt.
		 */
		public void connection() throws Exception {

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/imagegetter.php");

			BasicNameValuePair keyBasicNameValuePair = new BasicNameValuePair("keymainused", urlcon.getKEY());

			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(keyBasicNameValuePair);

			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);
			httpPost.setEntity(urlEncodedFormEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.e("httpResponse", httpResponse + "");
			InputStream inputStream = httpResponse.getEntity().getContent();

			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;

			// Lines are joined without separators. result is refreshed after each line, so it ends
			// up holding the full text, or null if the body is empty.
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
				result = stringBuilder.toString();
			}
			Log.e("result", stringBuilder.toString() + "");
			// an empty reply leaves result null and, like "no image found", sets no pictures
			if(result != null && !result.equalsIgnoreCase("no image found")){
				JSONArray jsonArray = new JSONArray(result);
				// Each element overwrites both fields, so only the last element counts. For
				// example, with two elements the second one's Large and LeftSide are kept. An
				// empty array leaves the fields unchanged.
				for (int i = 0; i < jsonArray.length(); i++) {
					
					largeImage = jsonArray.getJSONObject(i).getString("Large");
					leftImage = jsonArray.getJSONObject(i).getString("LeftSide");
					
				}
				Log.e("largeImage", largeImage+"");
				Log.e("lefttimage", leftImage+"");
			}
		}
	}


	private class ConnectionTask extends AsyncTask<String, Void, Void> {

		private ProgressDialog dialog = new ProgressDialog(Tutorial.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Void doInBackground(String... arg0) {
			// Exceptions are caught here rather than in connection(), so a failure only flips
			// onlinecheck and onPostExecute still runs.
			AuthenticateConnection mAuth1 = new AuthenticateConnection();
			try {
				mAuth1.connection();
			} catch (Exception e) {
				e.printStackTrace();
				onlinecheck = false;
			}
			return null;
		}
		@SuppressLint("DefaultLocale")
		@Override
		protected void onPostExecute(Void result) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (onlinecheck) {
				// no image names are set when the server answers "no image found"
				if(largeImage != null && !largeImage.isEmpty()){
					// Each image URL is the base URL plus "/YUPLR/" plus the name. The LeftSide
					// name is shown in imagelove.
					aq.id(R.id.imagelarge).image(urlcon.getURL(1) + "/YUPLR/"+largeImage);
					aq.id(R.id.imagelove).image(urlcon.getURL(1) + "/YUPLR/"+leftImage);
				}
			} else {
				// The flag is reset before the retry is scheduled, so the next task starts as
				// online and sets it false again only if it fails too.
				onlinecheck = true;
				// The pictures are asked for again 5 seconds later, while the tutorial is open.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// The handler is created inside onPostExecute, which runs on the main
						// thread, so the retry task is also started from the main thread.
						if (!destroyed) {
							new ConnectionTask().execute();
						}
					}
				}, 5000);
			}
		}
	}
	
	
}
