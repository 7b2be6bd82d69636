/*
 * Shows a leaderboard screen. On creation it reads the "member" extra, finds its views and starts
 * a background task that posts that name as "uname" to a leaderboard endpoint. The inner
 * connection class reads the whole reply into the shared result field. Unless that reply is
 * "error", it refills the parallel rank, username and coins lists from a JSON array. Back on the
 * main thread, the task fills the current user's header from entry 0 and hands the remaining
 * entries to a list adapter, while the onlinecheck flag carries a failure from the background step
 * to the UI step.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;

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

public class Leaderboard extends Activity implements AdapterView.OnItemClickListener{

	ImageView myImage;
	String result,member;
	AQuery aQuery;
	TextView myname, myrank,mycoins;
	ListView list;
	UrlConstant urlConstant;
	String[] nameArray, coinsArray;
	/**
	 * rank, username and coins are parallel lists: index i in each describes the same JSON entry,
	 * and index 0 is the viewer.
	 */
	ArrayList<String> rank = new ArrayList<String>();
	ArrayList<String> username = new ArrayList<String>();
	ArrayList<String> coins = new ArrayList<String>();
	/**
	 * Set false by doInBackground when the request throws, and set back to true by onPostExecute
	 * after reporting it, so a later run starts from true.
	 */
	Boolean onlinecheck = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.leaderboard);
		urlConstant = new UrlConstant();
		aQuery = new AQuery(Leaderboard.this);
		Intent imember = getIntent();
		member=imember.getStringExtra("member");
		myImage = (ImageView) findViewById(R.id.myimageme);
		myname = (TextView) findViewById(R.id.myname);
		myrank = (TextView) findViewById(R.id.myrank);
		mycoins = (TextView) findViewById(R.id.mycoins);
		list = (ListView) findViewById(R.id.listview);
		// Started last because the request reads member and onPostExecute writes to the views
		// found above.
		new ConnectionTaskLeader().execute();
		
	}
	
	public class AuthenticateConnection {
		public AuthenticateConnection() {
		}

		/**
		 * Runs on the background thread and writes result and the three lists, which onPostExecute
		 * reads only after doInBackground has returned.
		 */
		public void connection() throws Exception {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(urlConstant.getURL(1)+ "/gameLeader.php");
			BasicNameValuePair unamePair = new BasicNameValuePair("uname",member);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(unamePair);
			UrlEncodedFormEntity e = new UrlEncodedFormEntity(nameValuePairs);
			httppost.setEntity(e);
			HttpResponse httpResponse = httpclient.execute(httppost);
			Log.e("httpResponse", "" + httpResponse);
			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk;
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				// Lines are joined with no separator, and result always holds the text read so
				// far, so after the loop it holds the full body.
				result = stringBuilder.append(bufferedStrChunk).toString();
			}
			httpclient.getConnectionManager().shutdown();
			Log.e("result", "" + stringBuilder.toString());
			// The literal reply "error" leaves the lists as they were; any other reply must parse
			// as a JSON array, or JSONArray throws and doInBackground records the failure.
			if (!result.equals("error")) {
				// Clearing first keeps entries from an earlier response from mixing with this one.
				rank.clear();
				username.clear();
				coins.clear();
				JSONArray jsonArray= new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					
					// Each object's "id" value is what the screen shows as the rank.
					rank.add(jsonArray.getJSONObject(i).getString("id"));
					username.add(jsonArray.getJSONObject(i).getString("username"));
					coins.add(jsonArray.getJSONObject(i).getString("coins"));
					
				}
				
			}
		}
	}	

	private class ConnectionTaskLeader extends AsyncTask<String, Void, Void> {

		private ProgressDialog dialog = new ProgressDialog(Leaderboard.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			AuthenticateConnection auth= new AuthenticateConnection();
			try {
				auth.connection();
			} catch (Exception e) {
				e.printStackTrace();
				// Network and JSON exceptions both end here, and both are later shown to the user
				// as a timed-out request.
				onlinecheck = false;
			}
			return null;
		}

		@SuppressLint({"NewApi", "DefaultLocale"}) @Override
		@SuppressWarnings("deprecation")
		protected void onPostExecute(Void result) {

			// The dialog shown in onPreExecute is dismissed once the request has ended.
			if(dialog.isShowing())
				dialog.dismiss();
			// False only when connection threw, so result and the lists may not reflect this
			// request.
			if(onlinecheck)
			{
				
			// An empty JSON array has no current user, so it is answered like "error".
			if (!Leaderboard.this.result.equals("error") && !username.isEmpty()) {
				
				// The first entry is the current user; the rest fill the list.
				myname.setText(username.get(0));
				myrank.setText("Your Rank : "+rank.get(0));
				mycoins.setText("Coins : "+coins.get(0));
				aQuery.id(R.id.myimageme).image("http://www.app-host.example/APNServiceBus/YUP/ImageUser/YUP_"+ username.get(0) + "_IMG.jpg");
				// Entry 0 goes to the header, so the rows need one slot fewer; for example 5
				// entries give 4 rows, with username indexes 1 to 4 landing at array indexes 0 to
				// 3.
				coinsArray = new String[username.size()-1];
				nameArray = new String[username.size()-1];
				for (int i = 1; i < username.size(); i++) {
				coinsArray[i-1] = coins.get(i);
				nameArray[i-1] = username.get(i);
						
				}
			
				CustomAdapter adapter = new CustomAdapter(Leaderboard.this,coinsArray, nameArray);
				 list.setAdapter(adapter);
				 list.setOnItemClickListener(Leaderboard.this);
				
			} else {
				Toast toast = Toast.makeText(Leaderboard.this,"Oops!! Please try again", Toast.LENGTH_SHORT);
				toast.show();
			}
		}else{
			onlinecheck= true;
			Toast toast = Toast.makeText(Leaderboard.this,"Oops!! Request Timed Out", Toast.LENGTH_SHORT);
			toast.show();
		}
			
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
	}
	
}
