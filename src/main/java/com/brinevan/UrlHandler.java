/*
 * Shows a web address passed in by Intent and lets a signed-in member subscribe to the service
 * named by the "username" extra. onCreate reads stored lists and Intent extras, then either loads
 * http/https pages in the in-app WebView or hands other addresses to an external viewer, and in
 * both cases starts downloading the action bar icon. The add_url menu item appends the username to
 * five parallel "##"-delimited strings in the "IDvalue" preferences, reorders them by the
 * "Sorting" preference, saves them, then runs ConnectionTaskService. That task calls
 * AuthenticateConnectionService on a worker thread, which writes the activity fields result and
 * userselected, and onPostExecute reads them back on the UI thread. The flag onlinecheck is shared
 * by both background tasks and reset to true before each subscription and after a failure is
 * reported.
 */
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
 * The lint suppression covers startWebView, which turns JavaScript on for every page loaded in
 * webview1.
 */
@SuppressLint("SetJavaScriptEnabled")
public class UrlHandler extends FragmentActivity{

	WebView webview1;
	
	UrlConstant urlcon;
    /**
     * Static, so every instance shares them; each onCreate reloads both from the asset paths given
     * by UrlConstant.
     */
    static Typeface typeface,typefacebold;

    /**
     * usernameused and nameus come from the "username" and "name" extras; userselected is set by
     * AuthenticateConnectionService for the success toast.
     */
    String regId,userselected,type,usernameused,nameus;
    Integer yocount;
	/**
	 * mPrefs is the "IDvalue" file holding the service lists, mPrefs3 the "Sorting" file, mPrefsal
	 * the "RegistrationId" file.
	 */
	SharedPreferences mPrefs,mPrefs3=null;
	SharedPreferences mPrefsal=null;
	
	/**
	 * result holds the last server response body and is written on a worker thread, then read in
	 * ConnectionTaskService.onPostExecute.
	 */
	String result,success,failure;
	/**
	 * users, names, type, read and favourite are parallel lists, each entry ending in "##", e.g.
	 * users "amy##bob##" with names "Amy##Bob##"; entry k of each list belongs to the same
	 * service.
	 */
	String users,names,favourite,blockedusers,member,custommsg,adduserpop;
	String pushrec,pushsent,question,read,promote,contact,tutorial,url;
	/**
	 * Split forms of the parallel lists; the dummy arrays are copies that get sorted while the
	 * originals keep insertion order for index lookup.
	 */
	String splitusers[],splitnames[],splittype[],splitusersdummy[],splitnamesdummy[],splittypedummy[];
	String splitfavourite[],splitread[],splitreaddummy[],sorting;
	/**
	 * Set to false by a background task on any exception, and reported as a timeout.
	 */
	Boolean onlinecheck = true;

	ImageView imloader,share;
	Bitmap myBitmap;
	private ActionBar actionBar;
	TextView createservice;
	private Menu menu;
	/**
	 * Played on imloader while the page's resources load.
	 */
	private Animation gridanim3f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.urlhandler);
		
		urlcon = new UrlConstant();
		typeface=Typeface.createFromAsset(getAssets(), urlcon.getTypeface());
		typefacebold=Typeface.createFromAsset(getAssets(), urlcon .getTypefaceBold());

		// regId defaults to an empty string when no registration id is stored, and is sent to the
		// server as notiregid.
		mPrefsal = getSharedPreferences("RegistrationId", MODE_PRIVATE); 
		regId = mPrefsal.getString("regid", "");
		
		Log.v("DEVLOG", regId+"");
		// Empty defaults mean the member has no subscribed services yet; the add_url path treats
		// an empty users string as a fresh list.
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
		question = mPrefs.getString("question", "");
		read = mPrefs.getString("read", "");
		tutorial = mPrefs.getString("tutorial", "");
		custommsg = mPrefs.getString("custommsg", "");
		adduserpop = mPrefs.getString("adduser", "");
		
		actionBar = getActionBar();
		// Shows the up arrow in the action bar; the bar colour is a fixed hex value.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3598DC")));
		gridanim3f =  AnimationUtils.loadAnimation(this, R.anim.new_anim);

		imloader =(ImageView) findViewById(R.id.imageloader);
		// The loader starts hidden and is only shown once the WebView begins loading resources.
		imloader.setVisibility(View.GONE);
		
		webview1 =(WebView)findViewById(R.id.webView1);
		share =(ImageView)findViewById(R.id.share);
		createservice =(TextView)findViewById(R.id.createservice);
		
		Intent i = getIntent();
		// Passing true clears disk files as well as memory, so the page is fetched again instead
		// of coming from an earlier visit.
		webview1.clearCache(true);
		// The url extra must be present, because startsWith is called on it below without a null
		// check.
		url = i.getStringExtra("url");
		usernameused = i.getStringExtra("username");
		nameus = i.getStringExtra("name");

		createservice.setTypeface(typefacebold);
		actionBar.setTitle(" "+usernameused);
		// Looks up the platform's own action bar title view by resource name so its font can be
		// changed, which relies on the platform exposing an id called action_bar_title.
		int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
		TextView titleView = (TextView) findViewById(titleId);
		titleView.setTypeface(typefacebold);
		

		Log.e("url",url+"");
		
	    if ((url.startsWith("http://") || url.startsWith("https://"))) {
	    	startWebView(url);

	    } else{
	    	// URLs without a scheme are handed to an external browser
	    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+url));  
	    	// NO_HISTORY keeps the opened viewer out of the back stack, and NEW_TASK with
	    	// MULTIPLE_TASK launches it in a separate task.
	    	intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);  
	    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);  
		    // onCreate keeps running after finish(), so the listeners below are still set and the
		    // icon download still starts.
		    finish();  
		    startActivity(intent);
	    }
	    
	    
	    // Shares a fixed text through the system chooser; it does not use the loaded address.
	    share.setOnClickListener(new View.OnClickListener() {
			
	
			@Override
			public void onClick(View v) {
				 Intent sendIntent = new Intent();
	             sendIntent.setAction(Intent.ACTION_SEND);
	             sendIntent.putExtra(Intent.EXTRA_TEXT,"Here is interesting Yup \n\nBrowse Yup World www.sharelink.example/id=Service" );
	             sendIntent.setType("text/plain");
	             startActivity(Intent.createChooser(sendIntent, "Share Service"));
				
			}
		});
	    
	    // A tap on the page hides the loader at once instead of waiting for the delayed hide.
	    webview1.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				imloader.clearAnimation();
				imloader.setVisibility(View.GONE);
				
			}
		});
	    
	    
	    createservice.setOnClickListener(new View.OnClickListener() {
			
	
			@Override
			public void onClick(View v) {
        		Intent i = new Intent(UrlHandler.this, CreateService.class);
        		// Request code 800 is also used by the add_share sign-up path.
        		startActivityForResult(i, 800);
        		overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
				
			}
		});
	    
	    
	    
        // The icon address is the username plus ".jpg"; ConnectionTaskImage puts the downloaded
        // bitmap in the action bar.
        new ConnectionTaskImage().execute("http://www.shareapp.example/APNServiceBus/YUP/ImageUser/"+usernameused+".jpg");

	}

	
	 /**
	  * Configures webview1 and loads url, with a client that keeps navigation inside the view and
	  * drives the loader image.
	  */
	 private void startWebView(String url) {
	        
	        WebViewClient client = new WebViewClient() {
	            // Never assigned in this client, so the null check in onLoadResource passes for
	            // every resource.
	            ProgressDialog progressDialog;
	        
	                @Override             
	                public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                        
	                        // Loading the link here and returning true keeps every followed link
	                        // inside webview1 instead of opening a separate browser.
	                        view.loadUrl(url);
	               
	                        return true;
	                }
	              
	                 @Override         
	                 public void onLoadResource(WebView view, String url) {
	                         // Each loaded resource restarts the animation and queues a stop at
	                         // 3000 ms and a hide at 3100 ms; a hide queued by an earlier resource
	                         // can fire while later ones load, and the next resource shows the
	                         // loader again.
	                         if (progressDialog == null) {
	                        	 imloader.startAnimation(gridanim3f);
	                        	 imloader.setVisibility(View.VISIBLE);
				                // A Handler created here on the UI thread runs its posted tasks on
				                // that thread, so the view calls in them are made from the UI
				                // thread.
				                Handler handler2 = new Handler();
			       		        
			       		        handler2.postDelayed(new Runnable() {
			       		            @Override
			       		            public void run() {
			       		       		imloader.clearAnimation();

			       		            }
			       		        }, 3000);
							Handler handler1 = new Handler();
		
							handler1 .postDelayed(new Runnable() {
			       		            @Override
			       		            public void run() {
			       		                   imloader.setVisibility(View.GONE);
			       		            }
			       		        }, 3100);
	                         }
	                 }
	                 
					@Override
					public void onPageFinished(WebView view, String url) {
						try {
			            	
			       		        // Same delays as in onLoadResource; the extra 100 ms lets the
			       		        // animation stop before the view is hidden.
			       		        Handler handler2 = new Handler();
			       		        
			       		        handler2.postDelayed(new Runnable() {
			       		            @Override
			       		            public void run() {
			       		       		imloader.clearAnimation();

			       		            }
			       		        }, 3000);
							Handler handler1 = new Handler();
							handler1 .postDelayed(new Runnable() {
			       		            @Override
			       		            public void run() {
			       		                   imloader.setVisibility(View.GONE);
			       		            }
			       		        }, 3100);
			            	
			            }  catch (Exception e) {
			                e.printStackTrace();
			            }

					}
	         };

	         webview1.getSettings().setJavaScriptEnabled(true); // enable javascript      
	         
	         // Overview mode together with a wide viewport opens pages zoomed out to the screen
	         // width.
	         webview1.getSettings().setLoadWithOverviewMode(true);
	         webview1.getSettings().setUseWideViewPort(true);
	         webview1.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	         webview1.setScrollbarFadingEnabled(false);
	         webview1.getSettings().setBuiltInZoomControls(true);
	         // The client is set before loadUrl so the first load already goes through it.
	         webview1.setWebViewClient(client);
	         webview1.loadUrl(url);
	         
	 }

	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	     // Inflate the menu; this adds items to the action bar if it is present.
		 if(nameus.equalsIgnoreCase("nothing"))
		 {
			 getMenuInflater().inflate(R.menu.blank, menu);
		 }else{
	     getMenuInflater().inflate(R.menu.urlhandler, menu);
		 }
	     this.menu = menu; 
	     return true;
	 }

	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	     // Handle presses on the action bar items
	     switch (item.getItemId()) {
	
	         case R.id.add_url:


	        		 // An empty MemberUsername means no one is signed in, so subscribing is
	        		 // refused and sign-up is offered.
	        		 if(member.isEmpty()){
	        			 
	        			 AlertDialog.Builder builder=new AlertDialog.Builder(UrlHandler.this);  
	     				builder.setMessage("You need to be a yupper to subscribe!");  
	     				builder.setPositiveButton("Skip", new DialogInterface.OnClickListener(){
	     					public void onClick(DialogInterface dialog, int which) {
	     					 
	     					}
	     				});
	     				builder.setNegativeButton("Join Yup", new DialogInterface.OnClickListener(){
	     					public void onClick(DialogInterface dialog, int which) {
	     					 
	     					        Intent i = new Intent(UrlHandler.this, FirstPage.class);
						     		i.putExtra("flow", "stay");
								    // NEW_TASK with CLEAR_TASK removes the current task's
								    // activities, so FirstPage becomes its root.
								    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
								    startActivity(i);
								     overridePendingTransition(R.anim.fadein,R.anim.fadeout);
				     		
										
										}
	     				});
	     				builder.show();
	        		 }
	        		 else{
	        			 // Reset before the request so a failure left by the icon download is not
	        			 // reported for this subscription.
	        			 onlinecheck = true;
				 	    	    	  boolean containsel=true;
				 	    	    	  
				 	    	    	  // A member can't subscribe to their own username; the
				 	    	    	  // comparison ignores case.
				 	    	    	  if(member.equalsIgnoreCase(usernameused))
				 	    	    	  {
				 	    	    		  containsel=false;
				 	    	    	  }

				 	    	    	  if(containsel){
				 	    	    		  // Splitting an empty string gives one empty element, so
				 	    	    		  // the loop below finds no match and the service counts
				 	    	    		  // as new.
				 	    	    		  splitusers = users.split("##");
				 	    	    		  Log.e("splitusers",splitusers+"");
					 	    	    	  boolean containsme=true;
					 	    	    	  
					 	    	    	  // containsme becomes false on any case-insensitive
					 	    	    	  // match; the loop has no break, so it scans every entry.
					 	    	    	  for(int x = 0 ; x < splitusers.length ; x++)
					         		 	 {
					         		 		 if(usernameused.equalsIgnoreCase(splitusers[x]))
					         		 		 {
					         		 			 containsme = false;

					         		 		 }
					         		 	 }
					         		 	 if(containsme)
					         		 	 {
									 			mPrefs3 = getSharedPreferences("Sorting",MODE_PRIVATE);
									      	sorting = mPrefs3.getString("sort", "");

									      	// Each new entry gets type "SS", read "Y" and
									      	// favourite "N", so all five lists stay the same
									      	// length, which the index j in the rebuild loop relies
									      	// on.
									      	if(users.isEmpty())
								         		 {
									      		users = usernameused+"##";
									      		names = nameus+"##";
									      		type="SS##";
									      		read="Y##";
									      		favourite="N##";
									      		
									      		Log.e("userselected",usernameused+"");
									      		Log.e("names",names+"");
									      		Log.e("type",type+"");
									      		Log.e("read",read+"");
								         		 }else{
									      		users+=usernameused+"##";
									      		names+=nameus+"##";
									      		type+="SS##";
									      		read+="Y##";
									      		favourite+="N##";

									      		Log.e("users new",users+"");
								         		Log.e("names new",names+"");
								         		Log.e("type new",type+"");
								         		Log.e("read new",read+"");
								         		 }
								         		 splitusers = users.split("##");
								         		 splitnames = names.split("##");
								         		 splittype=type.split("##");
								         		 splitread=read.split("##");
								         		 splitfavourite = favourite.split("##");
								         		 // A second copy of the users split so it can be
								         		 // sorted while splitusers keeps the order that
								         		 // matches names, type, read and favourite.
								         		 splitusersdummy = users.split("##");
								         		 
								         		 mPrefs3 = getSharedPreferences("Sorting",MODE_PRIVATE);
											      	sorting = mPrefs3.getString("sort", "");

											   	// "atoz" sorts by String natural order, which puts
											   	// every uppercase letter before lowercase; "ztoa"
											   	// reverses it; any other value keeps insertion
											   	// order.
											   	if(sorting.equalsIgnoreCase("atoz")){
											   		
											   		Arrays.sort(splitusersdummy);
											   	} else if(sorting.equalsIgnoreCase("ztoa")){
										   
											   		Arrays.sort(splitusersdummy, Collections.reverseOrder());
											   	}

									      		
									      		Log.e("DEVLOG IS SORTED",Arrays.toString(splitusersdummy)+"");
									      		// The lists are cleared here and rebuilt from the
									      		// split arrays in the sorted order.
									      		users="";
									      		names="";
									      		type="";
									      		read="";
									      		favourite="";

									      		// rebuild all lists in the sorted user order
									      		for(int i = 0 ; i < splitusersdummy.length ; i++)
										      	 	 {
										      		 // For each sorted username, finds its first index in
										      		 // the original order and appends that index's
										      		 // entries; e.g. users "bob##amy##" sorted atoz gives
										      		 // amy from j=1 then bob from j=0, so names follow as
										      		 // "Amy##Bob##". A repeated username copies the first
										      		 // match's data each time.
										      		 for(int j =0; j < splitusers.length ; j++)
										      		 {
										      			 if(splitusersdummy[i].equals(splitusers[j]))
										      			 {
										      				 users+=splitusers[j]+"##";
													      		names+=splitnames[j]+"##";
													      		type+=splittype[j]+"##";
													      		read+=splitread[j]+"##";
													      		favourite+=splitfavourite[j]+"##";
													      		break;
										      			 }
										      		 }
										      	 	 }
										      	 	Log.e("ordered users",users+"");
											   		Log.e("ordered names",names+"");
											   		Log.e("ordered type",type+"");
											   		Log.e("ordered read",read+"");
											   		Log.e("ordered fav",favourite+"");

										      	   // commit writes synchronously on the UI thread, so
										      	   // the lists are saved before the toast and the
										      	   // server request; its boolean result is ignored.
										      	   SharedPreferences mPrefs2 = getSharedPreferences("IDvalue", MODE_PRIVATE);
												   SharedPreferences.Editor editor = mPrefs2.edit();
												   editor.putString("users", users);
												   editor.putString("names", names);
												   editor.putString("type", type);
												   editor.putString("read", read);
												   editor.putString("favourite", favourite);
												   editor.commit();
												   
												   
												   Toast.makeText(UrlHandler.this, usernameused+" service added to your list", Toast.LENGTH_LONG).show();
												   new ConnectionTaskService().execute(usernameused);
				 	    	    	  
					         		 	 }else{
					         		 		 Toast.makeText(UrlHandler.this, "Service already added in your contact list", Toast.LENGTH_SHORT).show();
					         		 		// The subscription request is sent again even when the
					         		 		// service is already in the list.
					         		 		new ConnectionTaskService().execute(usernameused);
					         		 	 }
				 	    	    	  }else{
				 	    	    		  AlertDialog.Builder builder=new AlertDialog.Builder(UrlHandler.this);  
						     				builder.setMessage("Opps..!! You can't add yourself to the list. ");  
						     				builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
						     					@SuppressLint("InlinedApi")
												public void onClick(DialogInterface dialog, int which) {

						     					}
						     				});
						     				builder.show();
				 	    	    	  }
	        		 }
	             // Returning true marks the item as handled.
	             return true;
	         case R.id.add_share:
	        	 // Same sign-in gate as add_url, but here Join starts FirstPage for result 800
	        	 // without clearing the task.
	        	 if(member.isEmpty()){
        			 
        			 AlertDialog.Builder builder=new AlertDialog.Builder(UrlHandler.this);  
     				builder.setMessage("You need to be a yupper to share!");  
     				builder.setPositiveButton("Skip", new DialogInterface.OnClickListener(){
     					public void onClick(DialogInterface dialog, int which) {
     					 
     					}
     				});
     				builder.setNegativeButton("Join Yup", new DialogInterface.OnClickListener(){
     					public void onClick(DialogInterface dialog, int which) {
     					 
     					    
				     		Intent i = new Intent(UrlHandler.this, FirstPage.class);
				     		i.putExtra("flow", "stay");
				     		startActivityForResult(i, 800);
				     		overridePendingTransition(R.anim.fadein,R.anim.fadeout);
     							
								
								}
     				});
     				builder.show();
        		 }
        		 else{
				     
                  // Shares a fixed text, not the page or the username.
                  Intent sendIntent = new Intent();
                  sendIntent.setAction(Intent.ACTION_SEND);
                  sendIntent.putExtra(Intent.EXTRA_TEXT,"Here is interesting Yup \n\nBrowse Yup World www.shareapp.example/Service" );
                  sendIntent.setType("text/plain");
                  startActivity(Intent.createChooser(sendIntent, "Share Service"));
        		 }
             return true;
	         default:
	             return super.onOptionsItemSelected(item);
	     }
	 }
    
	
	 
	 @Override
	    public void onBackPressed() {
	        // Back first steps through the WebView's own history and only leaves the activity once
	        // there is none.
	        if(webview1.canGoBack()) {
	        	webview1.goBack();
	        } else {
	            super.onBackPressed();
	        }
	    }

	 /**
	  * Inner class, so it reads member and regId and writes userselected, result, success and
	  * failure on the enclosing activity; promos must be set before connection() is called.
	  */
	 public class AuthenticateConnectionService {
			 public String promos;
		
		public void connection() throws Exception {
			
			Log.e("promos",promos+"");
			Log.e("promos",regId+"");
			// Kept so the success toast can name the service after the worker thread ends.
			userselected=promos;
			HttpClient httpClient = new DefaultHttpClient();

			// Blocking POST, so it must run off the UI thread, as ConnectionTaskService does.
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/allservicepostclickfirst.php");

            // Form fields: membername and notiname name the subscriber and the service, with fixed
            // platform "A" and type "Sub".
            BasicNameValuePair membernameBasicNameValuePair = new BasicNameValuePair("membername",member);
            BasicNameValuePair promosBasicNameValuePair = new BasicNameValuePair("notiname",promos);
            BasicNameValuePair regidBasicNameValuePair = new BasicNameValuePair("notiregid",regId);
            BasicNameValuePair platformBasicNameValuePair = new BasicNameValuePair("notiplatform", "A");
            BasicNameValuePair typeBasicNameValuePair = new BasicNameValuePair("notitype", "Sub");

            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
            nameValuePairList.add(membernameBasicNameValuePair);
            nameValuePairList.add(promosBasicNameValuePair);
            nameValuePairList.add(regidBasicNameValuePair);
            nameValuePairList.add(platformBasicNameValuePair);
            nameValuePairList.add(typeBasicNameValuePair);

            // Sent as an application/x-www-form-urlencoded body.
            UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);
            httpPost.setEntity(urlEncodedFormEntity);

            // Making HTTP Request
            HttpResponse httpResponse = httpClient.execute(httpPost);

            Log.e("httpResponse", httpResponse+"");

            // writing response to log
            InputStream inputStream = httpResponse.getEntity().getContent();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String bufferedStrChunk = null;

            // readLine drops line endings, so a multi-line body is joined into one string; if the
            // body has no lines, result keeps its value from any earlier call.
            while((bufferedStrChunk = bufferedReader.readLine()) != null){
                stringBuilder.append(bufferedStrChunk);
                result = stringBuilder.toString();
            }
           
            Log.e("result",stringBuilder.toString()+"");
            
            if(result.isEmpty()||result.equals(null))
            {
            	JSONObject jsonObject = new JSONObject(result);
				success=jsonObject.getString("success");
               	failure=jsonObject.getString("failure");
            	
            	Log.e("Success",success+"");
        		Log.e("Failure",failure+"");
            }
            	
		}

	}
	 
	 /**
	  * Sends the subscription request in the background behind a modal progress dialog and reports
	  * the outcome with a toast.
	  */
	 private class ConnectionTaskService extends
		AsyncTask<String, Void, Void> {

		/**
		 * Built when the task is constructed, so the task must be created on the UI thread while
		 * the activity is alive.
		 */
		private ProgressDialog dialog = new ProgressDialog(UrlHandler.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait...");
			// Not cancelable, so the member waits for the request to finish.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}

		@Override
		protected Void doInBackground(String... args) {
			AuthenticateConnectionService mAuth1 = new AuthenticateConnectionService();

			try {
				// args[0] is the username to subscribe; execute must pass at least one argument.
				mAuth1.promos = args[0];
				mAuth1.connection();

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, network or parsing, lands here and is later shown as a timed-out
				// request.
				onlinecheck = false;
			}
			return null;
		}

		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		protected void onPostExecute(Void v) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			if (onlinecheck) {
				// The toast only appears when the whole response body equals "success", ignoring
				// case.
				if(result.equalsIgnoreCase("success")){
					Toast.makeText(UrlHandler.this, "Yup! Sent to "+userselected, Toast.LENGTH_SHORT).show();	
				}
			
			}else{
				// Cleared again so the next request starts from a success state.
				onlinecheck = true;
				Toast.makeText(UrlHandler.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
		
			}
		
		}
	}
    
		/**
		 * Downloads the account image and sets it as the action bar icon.
		 */
		private class ConnectionTaskImage extends
				AsyncTask<String, Void, Void> {
	
			private ProgressDialog dialog = new ProgressDialog(UrlHandler.this);
	
			@Override
			protected void onPreExecute() {
	
			}
	
			@Override
			protected Void doInBackground(String... args) {
				try {	            
					URL url;
					try {
						 // A malformed address throws MalformedURLException, an IOException, so
						 // the inner catch handles it and onlinecheck stays true.
						 url = new URL(args[0]);

					 HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		            connection.setDoInput(true);
		            connection.connect();
		            InputStream input = connection.getInputStream();
		            // decodeStream returns null when the data isn't a decodable image.
		            myBitmap = BitmapFactory.decodeStream(input);
					} catch (IOException e) {
						e.printStackTrace();
					}
	            
				} catch (Exception e) {
					e.printStackTrace();
					// Only exceptions other than IOException reach here and clear the shared
					// onlinecheck flag.
					onlinecheck = false;
				}
				return null;
			}
	
			@SuppressLint("NewApi")
			@Override
			protected void onPostExecute(Void result) {

		        // Runs on the UI thread; if the download failed, myBitmap still holds any earlier
		        // bitmap or null.
		        Drawable d = new BitmapDrawable(getResources(), myBitmap);
		        actionBar.setIcon(d);
			
			}
		}

		 @Override
			public void onStart() {
		      super.onStart();
		      // Starts both analytics sessions; onStop ends them, so the calls stay paired with
		      // the visible lifetime of the activity.
		      EasyTracker.getInstance(this).activityStart(this);
		      FlurryAgent.onPageView();
		      FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		    }
		 
		 @Override
		  public void onStop() {
		    super.onStop();
		    EasyTracker.getInstance(this).activityStop(this);
		    FlurryAgent.onEndSession(this);

		  }

}
