package com.brinevan;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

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

@SuppressLint("DefaultLocale")
public class Invite extends FragmentActivity {
	String member;
	String showcast;
	String users;
	String favourite;
	String type;
	String firstname;
	String lastname;
	String username;
	String userselected;
	String count;
	SharedPreferences mPrefs3;
	SharedPreferences sharedPreferences;
	private ActionBar actionBar;
	ArrayList<String> namearrayunique = new ArrayList<String>();
	ArrayList<String> phonenoarrayunique = new ArrayList<String>();
	ArrayList<String> usernamearr = new ArrayList<String>();
	ArrayList<String> phonenoarr = new ArrayList<String>();
	ArrayList<String> firstnamephone = new ArrayList<String>();
	ArrayList<String> lastnamephone = new ArrayList<String>();
	ArrayList<String> usernamephone = new ArrayList<String>();
	UrlConstant urlcon;
	String result;
	FbLogin startgame;
	ImageView startgameprevious;
	RelativeLayout popupbackgroundstart;

	SharedPreferences prefFacebook;
	SharedPreferences.Editor editorFacebook;

	private UiLifecycleHelper uiHelper;



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Facebook's UiLifecycleHelper has to receive the activity callbacks below so it can keep
		// the Session state in step with the activity.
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
	 * Both commits happen synchronously on the calling thread.
	 */
	private void onSessionStateChange(Session session, SessionState state,Exception exception) {
		if (state.isOpened()) {
			Log.i("fb", "Logged in...");

			// The start control is hidden and the previous-game image shown on every opened state,
			// whether or not the splash is launched.
			startgame.setVisibility(View.GONE);

			startgameprevious.setVisibility(View.VISIBLE);

			// The "hack" flag makes the GameSplash launch happen only once per login. It is set to
			// 1 here and cleared to 0 when the session closes, so every new login after a logout
			// launches it again.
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
		// users, type and favourite must be non-null before this is called, because each is split
		// or searched without a check.
		mPrefs3 = getSharedPreferences("Sorting", Context.MODE_PRIVATE);
		showcast = mPrefs3.getString("showcast", "");
		if(showcast.equalsIgnoreCase("A"))
		{
			count ="";
			// A users string without "##" (a single entry or empty) always shows "No Contacts".
			// The favourite list is not initialised in that case.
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
					favourite = removingfav;
					// Only runs when the stored favourite list has no "##" separator. It then
					// writes one "N" per user, so favourite and users have the same count.
					// Example: users "a##b##c" gives favourite "N##N##N##".
					SharedPreferences prefs = this.getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("favourite", removingfav);
					editor.commit();
				}
				String[] receivedType = type.split("##");
				Integer contactsNumber = 0;
				Integer serviceNumber = 0;
				// Types "C" and "N" count as contacts and "P" is skipped. Any other value,
				// including an empty string, counts as a service. Example: "C##N##P##X" gives 2
				// Contacts, 1 Service.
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
					// If there are no services, only the contact count is shown. If there are
					// services but no contacts, this branch also runs, so the services are dropped
					// and the text reads "0 Contacts".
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
				// Zero services still reads "0 Service" in the singular, unlike the plural used
				// for two or more.
				count = serviceNumber+" Service";
			}
		}
		else if(showcast.equalsIgnoreCase("FAV"))
		{
			count ="";
			String[] receivedFav = favourite.split("##");
			String[] receivedType = type.split("##");
			Integer favouriteNumber = 0;
			for(int i=0;i<receivedFav.length;i++)
			{
				// receivedType is indexed by the favourite position, so type must have at least as
				// many entries as favourite. A shorter type list throws
				// ArrayIndexOutOfBoundsException. Entries of type "P" are never counted, even when
				// flagged "F".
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
				// Zero favourites reads "0 Favourite", matching the zero case for services.
				count = favouriteNumber+" Favourite";
			}
		}
		// The subtitle is always set, even when showcast matches none of "A", "S" or "FAV". In
		// that case count keeps its previous value, which can be null before the first match.
		actionBar.setSubtitle(" "+count);
	}
	public class AuthenticateConnectionLogin {
		public String user;
		public void connection() throws Exception
		{
			Log.e("user", ""+user);
			// userselected is set before the request is sent, so it changes even if the call then
			// throws.
			userselected = user;
			//it constructs the post request url 
			HttpClient httpClient = new DefaultHttpClient();
			// All these connection methods do blocking network I/O, so they must not run on the
			// main thread.
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/searchbyusername.php");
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

			// result is reassigned on every line read, so once the loop ends it holds the whole
			// body joined with no line breaks. If the body is empty, result keeps the value from
			// an earlier request, or stays null.
			while((bufferedStrChunk = bufferedReader.readLine()) != null)
			{
				result = stringBuilder.append(bufferedStrChunk).toString();
			}
			Log.e("result", ""+stringBuilder.toString());
			// Any reply other than "user not found" (compared ignoring case) is parsed as a JSON
			// array, so other plain-text replies throw JSONException.
			if(!result.equalsIgnoreCase("user not found"))
			{
				JSONArray jsonObject = new JSONArray(result);
				// Each pass overwrites the same fields, so only the last array element is kept. An
				// empty array leaves the previous values in place.
				for(int i=0;i<jsonObject.length();i++)
				{
					firstname = jsonObject.getJSONObject(i).getString("firstname").toString();
					lastname = jsonObject.getJSONObject(i).getString("lastname").toString();
					username = jsonObject.getJSONObject(i).getString("username").toString();
				}
				Log.e("firstname", ""+firstname);
				Log.e("lastname", ""+lastname);
				Log.e("username", ""+username);
			}	
		}
	}
	public class AuthenticateConnectionPhone {
		String phone;
		public void connection() throws Exception
		{
			// The lists are cleared before the request, so after a failure or a "user not found"
			// reply they stay empty rather than holding stale data.
			firstnamephone.clear();
			lastnamephone.clear();
			usernamephone.clear();

			//it constructs the post request url 
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/searchbyphone.php");
			BasicNameValuePair user = new BasicNameValuePair("phone",this.phone);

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

			while((bufferedStrChunk = bufferedReader.readLine()) != null)
			{
				result = stringBuilder.append(bufferedStrChunk).toString();
			}
			Log.e("result", ""+stringBuilder.toString());
			if(!result.equalsIgnoreCase("user not found"))
			{
				JSONArray jsonObject = new JSONArray(result);
				for(int i=0;i<jsonObject.length();i++)
				{
					// The three lists grow together, so index i refers to the same user in each.
					firstnamephone.add(jsonObject.getJSONObject(i).getString("firstname").toString());
					lastnamephone.add(jsonObject.getJSONObject(i).getString("lastname").toString());
					usernamephone.add(jsonObject.getJSONObject(i).getString("username").toString());
				}
				Log.e("firstname", ""+firstnamephone);
				Log.e("lastname", ""+lastnamephone);
				Log.e("username", ""+usernamephone);
			}	
		}
	}
	public class AuthenticateConnectionAll {
		public void connection() throws Exception
		{
			// The output lists are cleared first and filled in matching order. A null username or
			// phonenumber is stored as "" so the indexes stay aligned.
			usernamearr.clear();
			phonenoarr.clear();

			// Phones and names are joined with "##" and the trailing separator is cut off.
			// Example: ["111","222"] becomes "111##222". With an empty list the string is "", and
			// substring(0, -2) throws StringIndexOutOfBoundsException.
			String[] arr = phonenoarrayunique.toArray(new String[phonenoarrayunique.size()]);
			String[] namearr = namearrayunique.toArray(new String[namearrayunique.size()]);

			String xmlStr = "";
			for (String s : arr) 
			{	
				xmlStr+=s+"##";
			}
			String xmlName= "";
			for (String s : namearr) 
			{	
				xmlName+=s+"##";
			}
			xmlStr = xmlStr.substring(0,xmlStr.length()-2); 
			xmlName = xmlName.substring(0,xmlName.length()-2); 
			Log.e("xmlStr", ""+xmlStr);
			Log.e("xmlName", ""+xmlName);
			//it constructs the post request url 
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/karokemeste.php");
			BasicNameValuePair user = new BasicNameValuePair("member",member);
			BasicNameValuePair phone = new BasicNameValuePair("phone",xmlStr);
			BasicNameValuePair names = new BasicNameValuePair("names",xmlName);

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
				JSONArray jsonObject = new JSONArray(result);
				for(int i=0;i<jsonObject.length();i++)
				{
					if(jsonObject.getJSONObject(i).isNull("username"))
					{
						usernamearr.add("");
					}
					else
					{
						usernamearr.add(jsonObject.getJSONObject(i).getString("username").toString());
					}
					if(jsonObject.getJSONObject(i).isNull("phonenumber"))
					{
						phonenoarr.add("");
					}
					else
					{
						phonenoarr.add(jsonObject.getJSONObject(i).getString("phonenumber").toString());	
					}
				}
				Log.e("usernamearr", ""+usernamearr);
				Log.e("lastname", ""+phonenoarr);
			}	
		}
	}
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
			BasicNameValuePair user = new BasicNameValuePair("userblocked",userblocked);
			BasicNameValuePair phone = new BasicNameValuePair("memberwhoblocked",memberwhoblocked);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(user);
			nameValuePairs.add(phone);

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
			// The reply is only stored in result and logged; nothing here checks whether the block
			// succeeded.
			Log.e("result", ""+stringBuilder.toString());	
		}
	}
	public class AuthenticateConnectionBroadcast {
		public String user;
		public String bcmessage;
		public void connection() throws Exception
		{
			Log.e("user", ""+user);
			//it constructs the post request url 
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/simplebroadcast.php");
			BasicNameValuePair user = new BasicNameValuePair("uname",this.user);
			BasicNameValuePair phone = new BasicNameValuePair("member",member);
			// member comes from the enclosing activity, so it must be set before connection is
			// called.
			BasicNameValuePair names = new BasicNameValuePair("message",bcmessage);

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
			// As with block, the broadcast reply is not checked.
			Log.e("result", ""+stringBuilder.toString());	
		}
	}
	public class AuthenticateConnectionDndSer {
		public String service;
		public void connection() throws Exception
		{
			Log.e("service", ""+service);
			// userselected is overwritten with the service name here, sharing the field with
			// AuthenticateConnectionLogin.
			userselected = service;
			//it constructs the post request url 
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/dndservice.php");
			BasicNameValuePair user = new BasicNameValuePair("membername",member);
			BasicNameValuePair phone = new BasicNameValuePair("service",service);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(user);
			nameValuePairs.add(phone);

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
}
