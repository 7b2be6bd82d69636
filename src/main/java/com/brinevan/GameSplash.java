/*
 * Shows a splash screen while a background task posts the stored member username to the server and
 * reads back a coin count. It then opens the game screen with both values, or shows a toast and
 * stays put. onCreate starts ConnectionTask, whose doInBackground runs
 * AuthenticateConnection.connection. That method writes the response body and coins into the
 * activity's result and coins fields, and onPostExecute reads them, together with the onlinecheck
 * flag, on the main thread.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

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

public class GameSplash extends Activity
{
	UrlConstant urlcon;
	SharedPreferences mPrefs;
	String member,  result,coins;
	Boolean onlinecheck=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Must come before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamesplash);
		mPrefs= getSharedPreferences("IDvalue", MODE_PRIVATE);
		// An empty string is used when no username was ever saved, and it is still sent as is.
		member = mPrefs.getString("MemberUsername", "");
		urlcon=new UrlConstant();
		new ConnectionTask().execute(member);
}
	
	/**
	 * Left empty so the back key cannot leave the splash while the request runs.
	 */
	@Override
	public void onBackPressed() {
		
	}
	private class ConnectionTask extends AsyncTask<String, Void, Void>
	{
		/**
		 * Covers the screen from onPreExecute until onPostExecute dismisses it; neither back
		 * presses nor outside touches can close it.
		 */
		private ProgressDialog  dialog = new ProgressDialog(GameSplash.this);
		@Override
		protected void onPreExecute() 
		{
			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		@Override
		protected Void doInBackground(String... args) {

				AuthenticateConnection mAuth1 = new AuthenticateConnection();
				try {
					mAuth1.user = args[0];
					mAuth1.connection();
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception lands here, including a JSON parse failure after the body was
					// read, so each such failure takes the timed-out branch in onPostExecute.
					onlinecheck=false;
				}
			return null;
		}

		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		protected void onPostExecute(Void v)
		{		
			if(dialog.isShowing()){dialog.dismiss();}
			// onlinecheck is false only after an exception, and that branch sets it back to true
			// so a later run starts clean.
			if(onlinecheck){
				// Only the exact body "error" counts as a refusal; any other body reaching here
				// has parsed as a JSON array, and coins stays null when that array is empty.
				if(!result.equals("error"))
				{
					Intent i =new Intent(GameSplash.this,GameMain.class);
					i.putExtra("member", member);
					i.putExtra("coins", coins);
					startActivity(i);
					finish();
				}
				else 
				{
					Toast.makeText(GameSplash.this, "Oops!! Please try again", Toast.LENGTH_SHORT).show();
					
				}
			}
			else{onlinecheck=true;Toast.makeText(GameSplash.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();}
			}
		}
		
	public class AuthenticateConnection 
	{
		public String user;

		public void connection() throws Exception 
		{

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/gameUser.php");

			BasicNameValuePair memberBasicNameValuePair = new BasicNameValuePair("uname", user);
			BasicNameValuePair keyBasicNameValuePair = new BasicNameValuePair("keymainused", "YOUR_API_KEY");

			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(memberBasicNameValuePair);
			nameValuePairList.add(keyBasicNameValuePair);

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
			String bufferedStrChunk = "";

			// readLine drops line terminators, so a body sent over several lines is joined into
			// one string before the comparison and the parse below.
			while ((bufferedStrChunk = bufferedReader.readLine()) != null)
			{
				stringBuilder.append(bufferedStrChunk);
			}

			result = stringBuilder.toString();
			// Runs only after the whole body has been read from the stream.
			httpClient.getConnectionManager().shutdown();

			Log.e("result", "" + stringBuilder.toString());
			if(!result.equals("error"))
			{
				JSONArray jsonArray = new JSONArray(result);
				// Each element overwrites coins, so the last object's value wins; for example
				// [{"coins":"5"},{"coins":"9"}] leaves "9".
				for (int i = 0; i < jsonArray.length(); i++) 
				{		
					coins=jsonArray.getJSONObject(i).getString("coins");
				}
			}
		}
	}

}
