/*
 * Shows a welcome screen where the stored member can accept or decline. Accept starts
 * ConnectionTask, which shows a blocking progress dialog and posts the member name to the consent
 * endpoint in the background via AuthenticateConnection. When the task completes, it opens
 * Tutorial only if the reply body is exactly "success". Decline closes the screen and opens
 * Invite. The outcome passes between threads through the shared fields result and onlinecheck,
 * which connection sets before onPostExecute reads them.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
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

public class Consent extends Activity{

	UrlConstant urlcon;

	static Typeface typeface,typefacebold;

	TextView headtext,headtext1,headtext2,headtext3, accept, decline;

	SharedPreferences mPrefs;
	/**
	 * result holds the last server reply body; onlinecheck records whether the last request
	 * finished without an exception.
	 */
	String member,result;

	Boolean onlinecheck=true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consent);

		urlcon=new UrlConstant();
		typeface = Typeface.createFromAsset(getAssets(), urlcon.getTypeface());
		typefacebold = Typeface.createFromAsset(getAssets(), urlcon.getTypefaceBold());

		mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
		member = mPrefs.getString("MemberUsername", "");

		headtext=(TextView) findViewById(R.id.headtext);
		headtext1=(TextView) findViewById(R.id.headtext1);
		headtext2=(TextView) findViewById(R.id.headtext2);
		headtext3=(TextView) findViewById(R.id.headtext3);
		accept=(TextView) findViewById(R.id.accept);
		decline=(TextView) findViewById(R.id.decline);

		headtext.setTypeface(typefacebold);
		headtext1.setTypeface(typefacebold);
		headtext2.setTypeface(typefacebold);
		headtext3.setTypeface(typeface);
		accept.setTypeface(typefacebold);
		decline.setTypeface(typeface);

		headtext.setText("WELCOME "+member);

		accept.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				new ConnectionTask().execute();
			}
		});

		decline.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				Intent i=new Intent(Consent.this,Invite.class);
				i.putExtra("path", "npdef");
				// Calling finish() first keeps this screen out of the back stack, so Back from
				// Invite does not return here.
				finish();
				startActivityForResult(i, 800);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);

			}
		});

	}

	@Override
	public void onStart()
	{
	    super.onStart();
	    // Analytics sessions start here and end in onStop, so each visible period of the screen is
	    // tracked as one session.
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

	public class AuthenticateConnection {

		public  void connection() throws Exception {

			HttpClient httpClient = new DefaultHttpClient();
			// The endpoint base comes from UrlConstant index 1, and the member name is sent as the
			// form field memNa.
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/AuthUserConsent.php");




			BasicNameValuePair basicNameValuePair = new BasicNameValuePair(
					"memNa", member);


			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(basicNameValuePair);
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					nameValuePairList);
			httpPost.setEntity(urlEncodedFormEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.e("httpResponse", ""+httpResponse);
			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;
			// readLine drops line breaks, so a body of "success" followed by a newline still
			// equals "success", while several lines are joined with no separator. If the body is
			// empty, result keeps its earlier value.
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				result=stringBuilder.append(bufferedStrChunk).toString();
			}
			// Shutting down the connection manager releases this client's connections; each call
			// builds a fresh client.
			httpClient.getConnectionManager().shutdown();
			Log.e("result", ""+stringBuilder.toString());
		}

	}

	private class ConnectionTask extends AsyncTask<String, Void, Void> {


		private ProgressDialog dialog = new ProgressDialog(
				Consent.this);

		protected void onPreExecute() {

			dialog.setMessage("Please Wait...");
			// Non-cancelable, so Back cannot dismiss the dialog while the request is pending.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		protected Void doInBackground(String... args) {

			AuthenticateConnection mAuth1=new AuthenticateConnection();
			try {
				mAuth1.connection();
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, from a network error to a failed read, reaches onPostExecute only
				// through this flag.
				onlinecheck=false;
			}


			return null;

		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void v) {
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}

			if(onlinecheck)
			{

				 // Comparing against the constant first means a null result counts as a refusal
				 // instead of throwing.
				 if("success".equals(result))
				 {
						Intent i=new Intent(Consent.this,Tutorial.class);
						startActivityForResult(i, 800);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				 }
				 else
					 Toast.makeText(Consent.this, "Oops! Your Request Could not be confirmed. Please try again", Toast.LENGTH_SHORT).show();

			}
			else
			{
				Toast.makeText(Consent.this, "Oops! Request Timed Out",Toast.LENGTH_SHORT).show();
				// Reset so the next attempt starts from the online state.
				onlinecheck=true;
			}
		}


	}

}
