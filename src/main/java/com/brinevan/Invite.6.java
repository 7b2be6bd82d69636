package com.brinevan;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class Invite extends FragmentActivity {
	
	UrlConstant urlcon;
	Boolean onlinecheck = true;
	
	/**
	 * Runs the list download off the UI thread behind a modal dialog. The dialog is created with
	 * the activity as its context, so the task must be built while the activity is alive.
	 */
	private class ConnectionTaskAll extends AsyncTask<String, Void, Void> {

		private ProgressDialog dialog = new ProgressDialog(Invite.this);
		
		@Override
		protected void onPreExecute() {
			
			dialog.setMessage("Loading Contacts.!! Please Wait...");
			// The dialog can be dismissed neither by back nor by an outside touch, so nothing in
			// this task dismisses it. A caller has to do that or the screen stays blocked.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			
		}

		@Override
		protected Void doInBackground(String... args) {
			
			// Despite the task's name, this calls AuthenticateConnectionAll, not any of the
			// connection classes below.
			AuthenticateConnectionAll mAuth1 = new AuthenticateConnectionAll();
        	try {
        		
				mAuth1.connection();
				
			} catch (Exception e) {
				
				e.printStackTrace();
				onlinecheck=false;
				
			}
			
			return null;
			
		}
	}
	
	/**
	 * Posts a service click for the current member. Set promos and types before calling
	 * connection(). It writes the shared userselected, result, success and failure fields, so
	 * calls must not overlap with the other connection classes.
	 */
	public class AuthenticateConnectionService{
		
		public String promos,types;
		
	    @SuppressLint("NewApi")
		public void connection() throws Exception{
	    	
	    	Log.e("promos", ""+promos);
	    	Log.e("promos", ""+regId);
	    	// Records which entry was acted on, in the activity-wide field shared with the push
	    	// classes.
	    	userselected=promos;
	    	
	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/allserviceclick.php");
	        
	        BasicNameValuePair parammember = new BasicNameValuePair("membername", member);
        	BasicNameValuePair parampromos = new BasicNameValuePair("notiname", promos);
        	BasicNameValuePair parammesg = new BasicNameValuePair("notiregid",regId);
        	// The platform is always sent as the fixed value "A".
        	BasicNameValuePair paramplatform = new BasicNameValuePair("notiplatform","A");
        	BasicNameValuePair paramtype = new BasicNameValuePair("types",types);
	        
           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
           
           	nameValuePairs.add(parammember);
           	nameValuePairs.add(parampromos);
           	nameValuePairs.add(parammesg);
           	nameValuePairs.add(paramplatform);
           	nameValuePairs.add(paramtype);
          
           	UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(nameValuePairs);

           	httppost.setEntity(entitys);
	        
            HttpResponse response1 = httpclient.execute(httppost);
            Log.e("httpResponse",""+response1);
 
            InputStream inputStream1 = response1.getEntity().getContent(); 
            InputStreamReader inputStreamReader1 = new InputStreamReader(inputStream1);
            BufferedReader bufferedReader1 = new BufferedReader(inputStreamReader1);
            StringBuilder stringBuilder1 = new StringBuilder();
            String bufferedStrChunk1 = null;
            // result is assigned only inside this loop. With an empty body it keeps whatever the
            // previous request left in it, so the check below can see stale data.
            while((bufferedStrChunk1 = bufferedReader1.readLine()) != null){
                stringBuilder1.append(bufferedStrChunk1);
                result=stringBuilder1.toString();
            }
            Log.e("result", ""+stringBuilder1.toString());

            // Only a non-empty response carries the JSON result
            if(!(result.isEmpty() || result.equals(null))){
	            JSONObject json1 = new JSONObject(result);
	            
	            // getString throws if either key is absent, so the server must always return both
	            // success and failure.
	            success = json1.getString("success");
	            failure = json1.getString("failure");
	            
	            Log.e("Success", ""+success);
	            Log.e("Failure", ""+failure);
            }
		}
	}
	
	/**
	 * These fields are shared mutable state written by the connection classes on whatever thread
	 * runs them. Run only one request at a time.
	 */
	String userselected;
	String regId,member,pushmessage;
	
	String result,from;
	String success,failure;
	
	double latitude,longitude;
	
	/**
	 * Sends an SOS push for user with the current location. latitude and longitude default to 0.0
	 * until assigned, and that is what gets sent.
	 */
	public class AuthenticateConnectionPushSOS{
		
		public String user;
		
	    @SuppressLint("NewApi")
		public void connection() throws Exception{
	    	
	    	Log.e("user", ""+user);
	    	userselected=user;
	    	
	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/simplePushSOS.php");
	        
			BasicNameValuePair paramuname = new BasicNameValuePair("uname", user);
			BasicNameValuePair parammember = new BasicNameValuePair("member", member);
			BasicNameValuePair parammess = new BasicNameValuePair("messg", pushmessage);
			BasicNameValuePair paramFrom = new BasicNameValuePair("from", from);
			// String.valueOf gives the plain double text, for example 12.5 becomes "12.5".
			BasicNameValuePair paramlat = new BasicNameValuePair("lati", String.valueOf(latitude));
			BasicNameValuePair paramlongi = new BasicNameValuePair("longi", String.valueOf(longitude));
			
           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
           
           	nameValuePairs.add(paramuname);
           	nameValuePairs.add(parammember);
           	nameValuePairs.add(parammess);
           	nameValuePairs.add(paramFrom);
           	nameValuePairs.add(paramlat);
           	nameValuePairs.add(paramlongi);
           	
           	UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(nameValuePairs);

           	httppost.setEntity(entitys);
            // Execute HTTP Post Request
            HttpResponse response1 = httpclient.execute(httppost);
            Log.e("httpResponse",""+response1);
 
            InputStream inputStream1 = response1.getEntity().getContent(); 
            InputStreamReader inputStreamReader1 = new InputStreamReader(inputStream1);
            BufferedReader bufferedReader1 = new BufferedReader(inputStreamReader1);
            StringBuilder stringBuilder1 = new StringBuilder();
            String bufferedStrChunk1 = null;
            while((bufferedStrChunk1 = bufferedReader1.readLine()) != null){
                stringBuilder1.append(bufferedStrChunk1);
                result=stringBuilder1.toString();
            }
            Log.e("result", ""+stringBuilder1.toString());
            
            // The server signals blocked or deleted accounts with a plain-text body instead of
            // JSON. These two strings are matched case-insensitively and must be checked before
            // parsing, or new JSONObject would throw.
            if(result.equalsIgnoreCase("User is blocked")){
            	Log.e("blocked", "blocked");
            }
            else if(result.equalsIgnoreCase("accountdeleted")){
            	Log.e("accountdeleted", "accountdeleted");
            }
            else{
	            // Any other non-JSON body, such as an empty one, throws from here and aborts
	            // connection().
	            JSONObject json1 = new JSONObject(result);
	            
	            success = json1.getString("success");
	            failure = json1.getString("failure");
	            
	            Log.e("Success", ""+success);
	            Log.e("Failure", ""+failure);
            }	
		}
	}
	
	/**
	 * Same request and response handling as AuthenticateConnectionPushSOS, but posted to a
	 * different endpoint and without the location fields.
	 */
	public class AuthenticateConnectionPush{
		
		public String user;
		
	    @SuppressLint("NewApi")
		public void connection() throws Exception{
	    	
	    	Log.e("user", ""+user);
	    	userselected=user;
	    	
	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/simplepush.php");
	        
			BasicNameValuePair paramuname = new BasicNameValuePair("uname", user);
			BasicNameValuePair parammember = new BasicNameValuePair("member", member);
			BasicNameValuePair parammess = new BasicNameValuePair("messg", pushmessage);
			BasicNameValuePair paramFrom = new BasicNameValuePair("from", from);
			
           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
           
           	nameValuePairs.add(paramuname);
           	nameValuePairs.add(parammember);
           	nameValuePairs.add(parammess);
           	nameValuePairs.add(paramFrom);
           	
           	UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(nameValuePairs);

           	httppost.setEntity(entitys);
            // Execute HTTP Post Request
            HttpResponse response1 = httpclient.execute(httppost);
            Log.e("httpResponse",""+response1);
 
            InputStream inputStream1 = response1.getEntity().getContent(); 
            InputStreamReader inputStreamReader1 = new InputStreamReader(inputStream1);
            BufferedReader bufferedReader1 = new BufferedReader(inputStreamReader1);
            StringBuilder stringBuilder1 = new StringBuilder();
            String bufferedStrChunk1 = null;
            while((bufferedStrChunk1 = bufferedReader1.readLine()) != null){
                stringBuilder1.append(bufferedStrChunk1);
                result=stringBuilder1.toString();
            }
            Log.e("result", ""+stringBuilder1.toString());
            
            if(result.equalsIgnoreCase("User is blocked")){
            	Log.e("blocked", "blocked");
            }
            else if(result.equalsIgnoreCase("accountdeleted")){
            	Log.e("accountdeleted", "accountdeleted");
            }
            else{
	            JSONObject json1 = new JSONObject(result);
	            
	            success = json1.getString("success");
	            failure = json1.getString("failure");
	            
	            Log.e("Success", ""+success);
	            Log.e("Failure", ""+failure);
            }	
		}
	}
	
	/**
	 * These six lists are parallel. Index i in each describes the same promotion, so they must
	 * always be cleared and filled together.
	 */
	ArrayList<String> promoidar = new ArrayList<String>();
	ArrayList<String> namear = new ArrayList<String>();
	ArrayList<String> usernamear = new ArrayList<String>();
	ArrayList<String> detailar = new ArrayList<String>();
	ArrayList<String> imagear = new ArrayList<String>();
	ArrayList<String> regidar = new ArrayList<String>();
	
	/**
	 * Reloads both promotions and messages in one call. All nine lists are cleared up front, so a
	 * failure part-way leaves them empty or partly filled.
	 */
	public class AuthenticateConnectionPromotions{
		
	    @SuppressLint("NewApi")
		public void connection() throws Exception{
	        promoidar.clear();
	        usernamear.clear();
	        namear.clear();
	        detailar.clear();
	        imagear.clear();
	        regidar.clear();
	        
	        idquestion.clear();
	        namequestion.clear();
	        activequestion.clear();
	    	
	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/promotions.php");
	        
	        BasicNameValuePair paramkey = new BasicNameValuePair("keymainused", urlcon.getKEY());
	        
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        
	        nameValuePairs.add(paramkey);

	        UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(nameValuePairs);

	        httppost.setEntity(entitys);
	        
	        HttpResponse response = httpclient.execute(httppost);
	        Log.e("httpResponse",""+response);
	 
	        InputStream inputStream = response.getEntity().getContent(); 
	        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	        StringBuilder stringBuilder = new StringBuilder();
	        String bufferedStrChunk = null;
	        while((bufferedStrChunk = bufferedReader.readLine()) != null){
	            stringBuilder.append(bufferedStrChunk);
	            result=stringBuilder.toString();
	        }
	            
	        Log.e("result", ""+stringBuilder.toString());
	        
	        // "nopromotions" means an empty list: the lists stay cleared and the second request
	        // still runs.
	        if(result.equalsIgnoreCase("nopromotions")){
	        	
	        }
	        else{
	            JSONArray json1 = new JSONArray(result);
	            // Each field is read with getString, which throws on a missing key. A malformed
	            // entry can therefore leave the parallel lists with unequal lengths.
	            for(int i=0;i<json1.length();i++){
	            	promoidar.add(json1.getJSONObject(i).getString("promoid").toString());

	            	namear.add(json1.getJSONObject(i).getString("name").toString());

					usernamear.add(json1.getJSONObject(i).getString("username").toString());

					detailar.add(json1.getJSONObject(i).getString("detail").toString());
					
					imagear.add(json1.getJSONObject(i).getString("image").toString());
					
					regidar.add(json1.getJSONObject(i).getString("regid").toString());
					
	            }
	            
	            Log.e("promoid", ""+promoidar);
	            Log.e("name", ""+namear);
	            Log.e("username", ""+usernamear);
	            Log.e("detail", ""+detailar);
	            Log.e("image", ""+imagear);
	            Log.e("regid", ""+regidar);
	           
	        }
	        
	        //Questions
	        
	        HttpClient httpclientNew = new DefaultHttpClient();
	        // The second request reuses the shared result field, overwriting the promotion
	        // response.
	        HttpPost httppostNew = new HttpPost(urlcon.getURL(1)+"/getallmessages.php");
	        
	        BasicNameValuePair paramkeyNew = new BasicNameValuePair("keymainused", urlcon.getKEY());
	        
	        List<NameValuePair> nameValuePairsNew = new ArrayList<NameValuePair>();
	        
	        nameValuePairsNew.add(paramkeyNew);

	        UrlEncodedFormEntity entitysNew = new UrlEncodedFormEntity(nameValuePairsNew);

	        httppostNew.setEntity(entitysNew);
	        
	        HttpResponse responseNew = httpclientNew.execute(httppostNew);
	        Log.e("httpResponse",""+responseNew);
	 
	        InputStream inputStreamNew = responseNew.getEntity().getContent(); 
	        InputStreamReader inputStreamReaderNew = new InputStreamReader(inputStreamNew);
	        BufferedReader bufferedReaderNew = new BufferedReader(inputStreamReaderNew);
	        StringBuilder stringBuilderNew = new StringBuilder();
	        String bufferedStrChunkNew = null;
	        while((bufferedStrChunkNew = bufferedReaderNew.readLine()) != null){
	            stringBuilderNew.append(bufferedStrChunkNew);
	            result=stringBuilderNew.toString();
	        }
	            
	        Log.e("result", ""+stringBuilderNew.toString());
	        
	        // "no data" is the server's empty-result marker for messages. It is compared
	        // case-insensitively.
	        if(result.equalsIgnoreCase("no data")){
	        	
	        }
	        else{
	            JSONArray jsonNew = new JSONArray(result);
	            for(int i=0;i<jsonNew.length();i++){
	            	idquestion.add(jsonNew.getJSONObject(i).getString("id").toString());

	            	namequestion.add(jsonNew.getJSONObject(i).getString("name").toString());

	            	activequestion.add(jsonNew.getJSONObject(i).getString("active").toString());
					
	            }
	            
	            Log.e("idquestion", ""+idquestion);
	            Log.e("namequestion", ""+namequestion);
	            Log.e("activequestion", ""+activequestion);
	           
	        }
	        
		}
	}
	
	/**
	 * Sends a promotion push. Unlike the other push classes, it does not parse the response. The
	 * body is only stored in result and logged.
	 */
	public class AuthenticateConnectionPushPromo{
		
		public String promos;
		
	    @SuppressLint("NewApi")
		public void connection() throws Exception{
	    	
	    	Log.e("promos", ""+promos);
	    	userselected=promos;
	    	
	        HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/simplePushPromoNew.php");
	        
	        BasicNameValuePair parammember = new BasicNameValuePair("member", member);
        	BasicNameValuePair parampromos = new BasicNameValuePair("promos", promos);
        	BasicNameValuePair parammesg = new BasicNameValuePair("regid",regId);
        	BasicNameValuePair paramplatform = new BasicNameValuePair("platform","A");
	        
           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
           
           	nameValuePairs.add(parammember);
           	nameValuePairs.add(parampromos);
           	nameValuePairs.add(parammesg);
           	nameValuePairs.add(paramplatform);
          
           	UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(nameValuePairs);

           	httppost.setEntity(entitys);
	        
            HttpResponse response1 = httpclient.execute(httppost);
            Log.e("httpResponse",""+response1);
 
            InputStream inputStream1 = response1.getEntity().getContent(); 
            InputStreamReader inputStreamReader1 = new InputStreamReader(inputStream1);
            BufferedReader bufferedReader1 = new BufferedReader(inputStreamReader1);
            StringBuilder stringBuilder1 = new StringBuilder();
            String bufferedStrChunk1 = null;
            while((bufferedStrChunk1 = bufferedReader1.readLine()) != null){
                stringBuilder1.append(bufferedStrChunk1);
                result=stringBuilder1.toString();
            }
            Log.e("result", ""+stringBuilder1.toString());
		}
	}
	
	/**
	 * These three lists are parallel, one entry per message. They are filled by both
	 * AuthenticateConnectionPromotions and AuthenticateConnectionQuestion.
	 */
	ArrayList<String> idquestion = new ArrayList<String>();
	ArrayList<String> namequestion = new ArrayList<String>();
	ArrayList<String> activequestion = new ArrayList<String>();
	
	/**
	 * Fetches the same messages as the second half of AuthenticateConnectionPromotions, but over
	 * GET with no key parameter.
	 */
	public class AuthenticateConnectionQuestion{
		
	    public void connection() throws Exception{
	    	
	    	idquestion.clear();
	    	namequestion.clear();
		    activequestion.clear();
		    
	        HttpClient httpclientc = new DefaultHttpClient();
	        HttpGet httpgetc = new HttpGet(urlcon.getURL(1)+"/getallmessages.php");
	        HttpResponse responsec = httpclientc.execute(httpgetc);
	        Log.i("Praeda", responsec.getStatusLine().toString());
	        HttpEntity entityc = responsec.getEntity();

	        // When the response has no entity, the lists simply stay empty after the clear above.
	        if (entityc != null) {
	            InputStream instream = entityc.getContent();
	            InputStreamReader inputStreamReaderc = new InputStreamReader(instream); 
	            BufferedReader bufferedReaderc = new BufferedReader(inputStreamReaderc);
	            StringBuilder stringBuilderc = new StringBuilder();
	            // resultc stays null if the body has no lines, and the equalsIgnoreCase call below
	            // then throws a NullPointerException.
	            String resultc = null;
	            String bufferedStrChunkc = null;
	            while((bufferedStrChunkc = bufferedReaderc.readLine()) != null){
	                stringBuilderc.append(bufferedStrChunkc);
	                resultc=stringBuilderc.toString();             
	            }
	            Log.e("resultc", ""+stringBuilderc.toString());

	            if(resultc.equalsIgnoreCase("no data")){
	            	
	            }
	            else{
		            JSONArray jsonc = new JSONArray(resultc);
		            for(int i=0;i<jsonc.length();i++){
		            	idquestion.add(jsonc.getJSONObject(i).getString("id").toString());

		            	namequestion.add(jsonc.getJSONObject(i).getString("name").toString());

		            	activequestion.add(jsonc.getJSONObject(i).getString("active").toString());
						
		            }
		            
		            Log.e("idquestion", ""+idquestion);
		            Log.e("namequestion", ""+namequestion);
		            Log.e("activequestion", ""+activequestion);
		        }
	        }
        }
	}
}
