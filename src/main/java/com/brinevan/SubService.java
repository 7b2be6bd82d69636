/*
 * Shows the sub-services of one service as coloured rows and lets the user open a row's link or
 * subscribe to it. onCreate reads the service id and username from the intent and the contact
 * strings from preferences. It then starts one task for the action bar icon and another that posts
 * the service id, fills six parallel lists from the JSON reply and builds a row per entry. A
 * subscribe tap rewrites the '##'-separated contact strings, saves them and starts a notification
 * request, which may start a coin request. The form posts all write the shared result field and
 * report failure through onlinecheck.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SubService extends FragmentActivity{
	
	/**
	 * result holds the body of the latest reply from any of the three form-post classes.
	 * stringToPrint is "thank" after a new subscription and "already" for a repeat, and decides
	 * whether the confirmation dialog appears.
	 */
	String result,stringToPrint;
	UrlConstant urlcon;
	/**
	 * Static typefaces loaded from assets in onCreate and applied to the action bar title, the
	 * subtitle and each row's name.
	 */
	static Typeface typeface,typefacebold;
	AQuery aq;
	private ActionBar actionBar;
	ImageView imagesubservice;
	/**
	 * Screen size in pixels, measured once in onCreate; the banner, row and button sizes below are
	 * all derived from these.
	 */
	Integer width,height;
	Bitmap myBitmap;
	/**
	 * Sorted copy of the split user list, used as the order in which the five contact strings are
	 * rebuilt.
	 */
	String[] splitusersdummy;
	
	/**
	 * idpicked and usernameused come from the launching intent and regId from the "RegistrationId"
	 * preferences. userselected is the username last sent to the subscribe request, shown later in
	 * its toast and dialog.
	 */
	String idpicked,regId,usernameused,success,failure,userselected;
	/**
	 * Parallel lists filled from the JSON reply: index i in each list belongs to the same
	 * sub-service, and row i uses i as its view id to look them up on click.
	 */
	ArrayList<String> subServiceId = new ArrayList<String>(); 
	ArrayList<String> serviceId = new ArrayList<String>(); 
	ArrayList<String> name = new ArrayList<String>(); 
	ArrayList<String> username = new ArrayList<String>(); 
	ArrayList<String> url = new ArrayList<String>(); 
	ArrayList<String> active = new ArrayList<String>(); 

	 //global preferences
	String users,names,type,blockedusers,contact,question,read,tutorial,promote,custommsg,adduserpop;
	Integer yocount;
	SharedPreferences mPrefs,mPrefs3;
	String member,favourite,sorting;
	private Menu menu;
	SharedPreferences mPrefsal;
	String pushrec,pushsent;
	/**
	 * Next colour slot, 1 to 6, advanced by colorselect as each row is built.
	 */
	Integer selected=1;
	/**
	 * Results of splitting the '##' strings; the same index in each array describes the same
	 * contact.
	 */
	String[] splitusers,splitnames,splittypedummy,splitnamesdummy,splittype,splitread,splitfavourite,splitreaddummy;
	LinearLayout serviceshowsub;
	/**
	 * Set to false when a task's call throws; the subscribe click and some failure branches set it
	 * back to true.
	 */
	Boolean onlinecheck=true;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subservice);
		 
		// Empties the app cache directory each time this screen is created, before any image is
		// requested.
		deleteCache(SubService.this);
		
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3598DC")));
		
		aq=new AQuery(this);
		urlcon = new UrlConstant();
		typeface = Typeface.createFromAsset(getAssets(), urlcon.getTypeface());
		typefacebold = Typeface.createFromAsset(getAssets(), urlcon.getTypefaceBold());
		
		mPrefsal = getSharedPreferences("RegistrationId",MODE_PRIVATE);
		// An empty regId is sent as is when no registration id has been saved.
		regId=mPrefsal.getString("regid", "");
		Log.v("DEV",""+regId);
		
		Intent intent = getIntent();
		idpicked = intent.getStringExtra("idpicked");
		
		usernameused = intent.getStringExtra("usernameused");
		
		actionBar.setTitle(" "+usernameused);
		
		
		
		
		imagesubservice = (ImageView) findViewById(R.id.imagesub);
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
      // Uses Display.getSize on API 13 and above and the older getWidth/getHeight otherwise; both
      // give pixels.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
      {
    	  display.getSize(size);
    	  width = size.x;
    	  height = size.y;
      }
		
		else{
			width = display.getWidth();
			height = display.getHeight();
		}
		
		
		Log.v("width",""+width);
		Log.v("height",""+height);
		
		
	    serviceshowsub = (LinearLayout) findViewById(R.id.serviceshowsub);
		
		// Finds the platform's own action bar title and subtitle views by resource name so they
		// can take the custom typefaces.
		int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
	      TextView titleView = (TextView) findViewById(titleId);
	      titleView.setTypeface(typefacebold);
   
		  int subtitleId = getResources().getIdentifier("action_bar_subtitle", "id", "android");
	      TextView subtitleView = (TextView) findViewById(subtitleId);
	      subtitleView.setTypeface(typeface);
		
	      
	      
	  	// users, names, type, read and favourite are '##'-terminated lists kept aligned by
	  	// position; the subscribe handler rewrites and saves them.
	  	mPrefs = getSharedPreferences("IDvalue",MODE_PRIVATE);
		users=mPrefs.getString("users", "");
		names=mPrefs.getString("names", "");
		type=mPrefs.getString("type", "");
		favourite=mPrefs.getString("favourite", "");
		member=mPrefs.getString("MemberUsername", "");
		blockedusers=mPrefs.getString("blockedusers", "");
		yocount=mPrefs.getInt("yocount", 0);
		pushrec=mPrefs.getString("pushrec", "");
		pushsent=mPrefs.getString("pushsent", "");
		promote=mPrefs.getString("promote", "");
		contact=mPrefs.getString("contact", "");
		question=mPrefs.getString("question", "");
		read=mPrefs.getString("read", "");
		tutorial=mPrefs.getString("tutorial", "");
		custommsg=mPrefs.getString("custommsg", "");
		adduserpop=mPrefs.getString("adduser", "");
		
		
		
		// Both tasks run at once: this one only sets the action bar icon, while ConnectionTask
		// shows a blocking progress dialog and builds the list.
		new ConnectionTaskImage().execute("http://www.app-host.example/APNServiceBus/YUP/ImageUser/"+usernameused+".jpg");
		
		new ConnectionTask().execute();

		
		
		
      	
	}
	
	/**
	 * Exceptions while deleting are caught and ignored, so a cache problem does not stop onCreate.
	 */
	public static void deleteCache(Context context) {
		  try {
		    File dir = context.getCacheDir();
		    if (dir != null && dir.isDirectory()) {
		      Log.e("delete","deleter");  
		      deleteDir(dir);
		    }
		  } catch (Exception e) {}
	}

	/**
	 * Deletes depth-first, each child before its parent. The first child that fails makes the call
	 * return false at once, leaving the rest and the directory itself in place. A plain file skips
	 * the loop and is deleted directly.
	 */
	public static boolean deleteDir(File dir) {
	  if (dir != null && dir.isDirectory()) {
	    String[] children = dir.list();
	    for (int i = 0; i < children.length; i++) {
	      boolean success = deleteDir(new File(dir, children[i]));
	      if (!success) {
	        return false;
	       }
	     }
	   }
	  return dir.delete();
	}
	
	// Picks the row colour for the given index and advances the shared counter
	public String colorselect(Integer current){
		// A fixed colour is returned only for 1 to 6; any other value returns null.
		String back = null;
		
		// The counter moves to the next slot and wraps from 7 back to 1, so passing selected each
		// time cycles through six colours. Row 1 gets #bf8bfa and sets selected to 2. Row 6 gets
		// #484848 and wraps it to 1, and row 7 starts again with #bf8bfa.
		selected=current+1;
		

		if(selected>6){
			selected=1;
			
		}
		

		
		if(current==1){
			back="#bf8bfa";
		}
		else if(current==2){
			back="#ed102a";
		}
		else if(current==3){
			back="#edba20";
		}
		else if(current==4){
			back="#284384";
		}
		else if(current==5){
			back="#1736e9";
		}
		else if(current==6){
			back="#484848";
		}
		
		return back;
	}

	
	@Override
	public void onStart() {
	  super.onStart();
	  // Starts Google Analytics and Flurry sessions; onStop ends both, so the two methods must
	  // stay paired.
	  EasyTracker.getInstance(this).activityStart(this);
	  FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	  
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	  FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Synchronous request run on ConnectionTask's background thread; it only fills fields and
	 * touches no views.
	 */
	public class AuthenticateConnection {

		@SuppressLint("DefaultLocale")
		public void connection() throws Exception {

			
			HttpClient httpclient = new DefaultHttpClient();
			// Posts the picked service id as the single form field serviceid.
			HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/allsubservicepost.php");
			
			BasicNameValuePair serviceidBasicNameValuePair = new BasicNameValuePair("serviceid", idpicked);
			
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(serviceidBasicNameValuePair);
			
			
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					nameValuePairList);
			httppost.setEntity(urlEncodedFormEntity);

			// make POST request to the given URL
			HttpResponse httpResponse = httpclient.execute(httppost);
			Log.e("httpResponse", ""+httpResponse );

			InputStream inputStream = httpResponse.getEntity().getContent();

			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);

			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;

			// Lines are joined without separators, and result is refreshed after each one, so
			// after the loop it holds the whole body. An empty body leaves result at its previous
			// value.
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);

				result = stringBuilder.toString();

			}
		
			Log.e("result", ""+stringBuilder.toString());
			// A literal "no data" reply means there are no sub-services; anything else is parsed
			// as a JSON array. Bad JSON or a missing field throws to the caller, which marks the
			// page offline.
			if (!result.equals("no data")) {
				
				JSONArray jsonArray = new JSONArray(result);
				// Each object appends one value to all six lists in the same order.
				for(int i=0;i<jsonArray.length();i++) {
					subServiceId.add(jsonArray.getJSONObject(i).getString("subServiceId"));
					serviceId.add(jsonArray.getJSONObject(i).getString("serviceId"));
					name.add(jsonArray.getJSONObject(i).getString("name"));
					username.add(jsonArray.getJSONObject(i).getString("username"));
					url.add(jsonArray.getJSONObject(i).getString("url"));
					active.add(jsonArray.getJSONObject(i).getString("active"));
					
				}
				Log.e("subServiceId",""+subServiceId);
				Log.e("serviceId",""+serviceId);
				Log.e("name",""+name);
				Log.e("username",""+username);
				Log.e("url",""+url);
				Log.e("active",""+active);
				
			}
		
		
		

		}
	}
	
	/**
	 * Loads the sub-service list behind a progress dialog the user cannot dismiss, then builds the
	 * rows on the UI thread.
	 */
	private class ConnectionTask extends AsyncTask<String, Void, Void> {

		private ProgressDialog dialog = new ProgressDialog(SubService.this);

		@Override
		protected void onPreExecute() {
			
			
		      dialog.setMessage("Please Wait...");
		      dialog.setCancelable(false);
			   dialog.setCanceledOnTouchOutside(false);
		      dialog.show();

		}

		@Override
		protected Void doInBackground(String... arg0) {

			AuthenticateConnection mAuth1 = new AuthenticateConnection();
			try {

				mAuth1.connection();

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, network or JSON, is reported only through this flag.
				onlinecheck=false;
			}

			return null;
		}

		@SuppressLint("DefaultLocale")
		@Override
		protected void onPostExecute(Void result1) {
			
			 if (dialog.isShowing()) {

			      dialog.dismiss();
			    }
			
			 if(onlinecheck){
			
			// Rows are built only when the reply was not "no data"; the banner, count and rows
			// then appear together.
			if(!result.equals("no data")){
				
				// Banner height is half the screen width plus 100 px: a 720 px wide screen gives
				// 460 px, shown full width and centre-cropped.
				Integer ib=(width/2)+100;
				
				LinearLayout.LayoutParams mainlayou = new LinearLayout.LayoutParams(width, ib);
				imagesubservice.setLayoutParams(mainlayou);
				imagesubservice.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
				aq.id(imagesubservice).image("http://www.app-host.example/APNServiceBus/YUP/ImageUser/"+usernameused+".jpg",true,true);
				
				// The subtitle shows how many sub-services came back.
				actionBar.setSubtitle(" Count : "+subServiceId.size());
				
				// Each row is 20% of the screen height, so a 1280 px screen gives 256 px. The
				// square icon is 256 − 20 = 236 px, allowing for the row's 10 px padding on each
				// side.
				Float fi=(float) (height*0.2);
				Integer heightone=fi.intValue();
					
				
				for(int i=0;i<subServiceId.size();i++){
					
					
					
					final RelativeLayout RL = new RelativeLayout(SubService.this); 
					// The row id is its list index; the row click handler reads it back with
					// v.getId() to find this entry's url, username and name.
					RL.setId(i);
					LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(width, heightone);
					
					LLParams.setMargins(0, 0, 0, 5);
					RL.setLayoutParams(LLParams);
					RL.setPadding(10, 10, 10, 10);
					// Passing selected lets colorselect both pick and advance the colour, so
					// consecutive rows cycle through six colours.
					RL.setBackgroundColor(Color.parseColor(colorselect(selected)));
					
					
					ImageView im = new ImageView(SubService.this); 
					// Fixed id so the text column can be placed RIGHT_OF the icon; each row is its
					// own RelativeLayout, so the repeated id is resolved only within it.
					im.setId(1000);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(heightone-20, heightone-20);
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					RL.addView(im, lp);
					
					// Loads the entry's picture by username; the two false flags turn off AQuery's
					// memory and file caching for this image.
					aq.id(im).image("http://www.app-host.example/APNServiceBus/YUP/ImageUser/"+username.get(i)+".jpg",false,false);

					LinearLayout linearwhole = new LinearLayout(SubService.this);
	    			linearwhole.setOrientation(LinearLayout.VERTICAL);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width-20,RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp1.setMargins(15, 0, 0, 0);
					lp1.addRule(RelativeLayout.RIGHT_OF,im.getId());
					lp1.addRule(RelativeLayout.CENTER_VERTICAL);
					linearwhole.setLayoutParams(lp1);
					
			        TextView txtname=new TextView(SubService.this);
			        txtname.setText(username.get(i));
			        txtname.setTextSize(17);
			        txtname.setShadowLayer(2, 2, 2, Color.parseColor("#000000"));
			        txtname.setTextColor(Color.parseColor("#FFFFFF"));     
			        txtname.setTypeface(typeface);
			        
			        // The subscribe button is 5% of the screen height tall, 64 px on a 1280 px
			        // screen; adjustViewBounds lets its width follow the image's aspect ratio.
			        Float subs=(float) (height*0.05);
			        Integer hei=subs.intValue();
			        Log.e("hei",""+hei);
			        
					final ImageView add = new ImageView(SubService.this);
					// The button also carries the list index as its id, so its click handler finds
					// the same entry.
					add.setId(i);
					LinearLayout.LayoutParams LLParamspng = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							hei);
					LLParamspng.setMargins(0, 10, 0, 10);
					add.setLayoutParams(LLParamspng);
					add.setImageDrawable(getResources().getDrawable(R.drawable.subscribesub));
					add.setAdjustViewBounds(true);
			        
					linearwhole.addView(txtname);
					linearwhole.addView(add);
			        
			        RL.addView(linearwhole);
					

					RL.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// v is the row, whose id is the entry index.
							String urlComing = url.get(v.getId());
							
							
							Map<String, String> articleParams = new HashMap<String, String>();
							articleParams.put("Sub Service",username.get(v.getId()));
							// The member name is added to the analytics event only when someone is
							// logged in.
							if(!member.isEmpty()){
							articleParams.put("User", member);  
							}

						    FlurryAgent.logEvent("Sub_Service", articleParams);
							
							// Opens the entry's link in UrlHandler, passing url, username and name
							// as strings.
							Intent i = new Intent(SubService.this,UrlHandler.class);
							i.putExtra("url",""+urlComing);
							i.putExtra("username", ""+username.get(v.getId()));
							i.putExtra("name", ""+name.get(v.getId()));
							startActivity(i);
							
						}
					});
					
					
					add.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// An empty member name means nobody is logged in, so subscribing is
							// refused with a prompt to join.
							if(member.isEmpty()){
								
								AlertDialog.Builder adetails = new AlertDialog.Builder(SubService.this);
								adetails.setMessage("You need to be a yupper to subscribe!");
								adetails.setPositiveButton("Skip", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
								adetails.setNegativeButton("Join Yup", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

														// Join restarts at FirstPage in a fresh task,
														// clearing this screen and everything behind it.
														Intent intent = new Intent(SubService.this,FirstPage.class);
														intent.putExtra("flow", "stay");
										                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
														startActivity(intent);
														overridePendingTransition(R.anim.fadein, R.anim.fadeout);

									}
								});
								adetails.show();
							
							
							}
							
							else{
							
							// Reset so that a failure left by an earlier request does not hide
							// this request's result.
							onlinecheck=true;
							String useruniq=username.get(v.getId());
							String nameuniq=name.get(v.getId());
							
							// Compared without case, so a member cannot subscribe to a sub-service
							// under their own username.
							if(!member.equalsIgnoreCase(useruniq)){
							
							splitusers=users.split("##");
							Log.e("splitusers",""+splitusers);
							Boolean uniq=true;
							
							// uniq stays true only if no saved contact matches the username,
							// ignoring case; an empty users string splits into one empty entry,
							// which matches no non-empty username.
							for(int i=0;i<splitusers.length;i++){
								
								if(useruniq.equalsIgnoreCase(splitusers[i])){
									uniq=false;
								}
								
							}
							
							if(uniq){
								
								
								mPrefs3 = getSharedPreferences("Sorting",MODE_PRIVATE);
							    sorting=mPrefs3.getString("sort", "");
								
								// With no saved contacts, all five strings start over with this
								// one entry, so names, type, read and favourite carry no items out
								// of line with users.
								if(users.isEmpty()){
									
									users=useruniq+"##";
									names=nameuniq+"##";
									type="SS"+"##";
									read="Y"+"##";
									favourite="N"+"##";
									
									Log.e("userselected",""+useruniq);
									Log.e("names",""+names);
									Log.e("type",""+type);
									Log.e("read",""+read);
									
								}
								else{
									
									// Appends the new contact to the end of all five strings; a
									// subscription from this screen starts with type "SS", read
									// "Y" and favourite "N".
									users=users+useruniq+"##";
									names=names+nameuniq+"##";
									type=type+"SS"+"##";
									read=read+"Y"+"##";
									favourite=favourite+"N"+"##";
									
									Log.e("users new",""+users);
									Log.e("names new",""+names);
									Log.e("type new",""+type);
									Log.e("read new",""+read);
									
								}
								
								// Split again so each position refers to one contact across the
								// five arrays.
								splitusers=users.split("##");
								splitnames=names.split("##");
								splittype=type.split("##");
								splitread=read.split("##");
								splitfavourite=favourite.split("##");
								
								splitusersdummy=users.split("##");
								
								
								
								mPrefs3 = getSharedPreferences("Sorting",MODE_PRIVATE);
							    sorting=mPrefs3.getString("sort", "");
								
								
								
								    // "atoz" sorts usernames in ascending String order and "ztoa"
								    // in descending order; any other value keeps the saved order
								    // with the new contact last. The order is case sensitive, so
								    // "Zed" comes before "amy".
								    if(sorting.equalsIgnoreCase("atoz")){
								    	Arrays.sort(splitusersdummy);
								    	
								    }
								    else if(sorting.equalsIgnoreCase("ztoa")){
								    	Arrays.sort(splitusersdummy, Collections.reverseOrder());
								    	
								    }
								    Log.e("DEV IS SORTED",""+Arrays.toString(splitusersdummy));
								
								    users="";
								    names="";
								    type="";
								    read="";
								    favourite="";
								    
								    // Rebuilds the five strings in sorted username order. For each
								    // sorted name, the first exact match in the unsorted array
								    // gives the index j of its name, type, read and favourite.
								    // Example: "bob##amy##" plus "cal" with atoz gives
								    // "amy##bob##cal##", and names move the same way.
								    for(int i=0;i<splitusersdummy.length;i++){
								    	
								    	for(int j=0;j<splitusers.length;j++){
								    		
								    		if(splitusersdummy[i].equals(splitusers[j])){
								    			
								    			users=users+splitusers[j]+"##";
								    			names=names+splitnames[j]+"##";
								    			type=type+splittype[j]+"##";
								    			read=read+splitread[j]+"##";
								    			favourite=favourite+splitfavourite[j]+"##";
								    			break;
								    		}
								    	}
								    	
								    }
								    
								    Log.e("ordered users",""+users);	
								    Log.e("ordered names",""+names);
								    Log.e("ordered type",""+type);
								    Log.e("ordered read",""+read);
								    Log.e("ordered fav",""+favourite);

					       			
					                // commit writes synchronously, so the saved list is updated
					                // before the notification request starts.
					                SharedPreferences mPrefsall = getSharedPreferences("IDvalue",MODE_PRIVATE);
					       			SharedPreferences.Editor yoeditall = mPrefsall.edit();
					       			yoeditall.putString("users", users);
					       			yoeditall.putString("names", names);
					       			yoeditall.putString("type", type);
					       			yoeditall.putString("read", read);
					       			yoeditall.putString("favourite", favourite);
					       			yoeditall.commit();

									// "thank" makes ConnectionTaskService show the
									// added-to-dashboard dialog and run the coin check.
									stringToPrint = "thank";
									
									add.setImageDrawable(getResources().getDrawable(R.drawable.subscribefinal));

									
									// Sends the subscribe request for this username; the task
									// shows its own progress dialog.
									new ConnectionTaskService().execute(useruniq);
							
									
							}
							else{
								
								// A repeat subscription still sends the request, but "already"
								// skips the confirmation dialog and coin check.
								stringToPrint = "already";
								add.setImageDrawable(getResources().getDrawable(R.drawable.subscribefinal));
								Toast.makeText(SubService.this, "Service already added in your contact list", Toast.LENGTH_SHORT).show();
								
								new ConnectionTaskService().execute(useruniq);
								
							}
							
							
							}
							else{
								AlertDialog.Builder adetails = new AlertDialog.Builder(SubService.this);
								adetails.setMessage("Opps..!! You can't add yourself to the list. ");
								adetails.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@SuppressLint("InlinedApi")
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
								adetails.show();
								
							}
						  }
						}
					});
					
					
					serviceshowsub.addView(RL);
					

				}
				
			  }
			   
			 }
			 
			 else{
					
				 // Shown when the list request threw. Retry finishes this activity and relaunches
				 // it with the same intent, which reruns onCreate and both requests.
				 AlertDialog.Builder aget = new AlertDialog.Builder(SubService.this);
				 aget.setMessage("Internet Connection Timeout");
				 aget.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
	       			    Intent intent = getIntent();
	       				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	       				finish();
	       				startActivity(intent);
						
						
					}
					});
				 
				 aget.show();
				
			}
			
			
		}

	}
	
	/**
	 * Posts the member name for a coin bonus behind a blocking progress dialog; it is started only
	 * from ConnectionTaskService after a new subscription.
	 */
	private class ConnectionTaskCoins extends AsyncTask<String, Void, Void> {

		private ProgressDialog dialog = new ProgressDialog(SubService.this);

		@Override
		protected void onPreExecute() {
			

		      dialog.setMessage("Please Wait...");
		      dialog.setCancelable(false);
			   dialog.setCanceledOnTouchOutside(false);
		      dialog.show();

		}

		@Override
		protected Void doInBackground(String... arg0) {

			AuthenticateConnectionCoins mAuth1 = new AuthenticateConnectionCoins();
			try {

				mAuth1.connection();

			} catch (Exception e) {
				e.printStackTrace();
				onlinecheck=false;
			}

			return null;
		}

		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		protected void onPostExecute(Void result1) {
			
			 if (dialog.isShowing()) {

			      dialog.dismiss();
			    }
			 
			 
			 
			 if(onlinecheck){
			 // Only the exact reply "success" shows a toast; other replies pass silently.
			 if (result.equals("success")) { 
				 
				    Log.e("result","there is the resilt");
			  	    Toast.makeText(SubService.this, "Your Coins have been added. Keep Yupping!!", Toast.LENGTH_SHORT).show();
				    
			 }
			 
			 }
			 
		    else{
					
							// Cleared so the next request starts out marked online.
							onlinecheck=true;
							Toast.makeText(SubService.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
		           
				}
			 
			 
	    }
	    
	  }
	
	public class AuthenticateConnectionCoins {

		/**
		 * Same POST-and-read pattern as AuthenticateConnection, with the member name as the only
		 * field; the reply is left in result for ConnectionTaskCoins.
		 */
		public void connection() throws Exception {

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/gameUserCoinExtra.php");
			
			BasicNameValuePair membernameBasicNameValuePair = new BasicNameValuePair("membername", member);
			
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(membernameBasicNameValuePair);
			
			
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					nameValuePairList);
			httppost.setEntity(urlEncodedFormEntity);

			// make POST request to the given URL
			HttpResponse httpResponse = httpclient.execute(httppost);
			Log.e("httpResponse", ""+httpResponse );



			final InputStream inputStream = httpResponse.getEntity().getContent();

			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);

			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;

			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);

				result = stringBuilder.toString();
                

			}
		
			Log.e("what s herer", ""+stringBuilder.toString());

		}
	}
	
	public class AuthenticateConnectionService {
		/**
		 * promos must be set before connection() is called; it is the username being subscribed
		 * to.
		 */
		public String promos;

		public void connection() throws Exception {
			Log.e("promos",""+promos);
			Log.e("promos",""+regId);
			// Copied to userselected so the UI thread can name that user in the toast and dialog
			// after the call.
			userselected=promos;
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(urlcon.getURL(1)
					+ "/allservicepostclickfirst.php");

			BasicNameValuePair membernameBasicNameValuePair = new BasicNameValuePair(
					"membername", member);
			BasicNameValuePair promosBasicNameValuePair = new BasicNameValuePair(
					"notiname", promos);
			// Besides the member and target names, the request carries this device's registration
			// id, the platform code "A" and the type "Sub".
			BasicNameValuePair regidBasicNameValuePair = new BasicNameValuePair(
					"notiregid", regId);
			BasicNameValuePair platformBasicNameValuePair = new BasicNameValuePair(
					"notiplatform", "A");
			BasicNameValuePair typeBasicNameValuePair = new BasicNameValuePair(
					"notitype", "Sub");

			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(membernameBasicNameValuePair);
			nameValuePairList.add(promosBasicNameValuePair);
			nameValuePairList.add(regidBasicNameValuePair);
			nameValuePairList.add(platformBasicNameValuePair);
			nameValuePairList.add(typeBasicNameValuePair);

			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					nameValuePairList);
			httppost.setEntity(urlEncodedFormEntity);

			// make POST request to the given URL
			HttpResponse httpResponse = httpclient.execute(httppost);
			Log.e("httpResponse", "" + httpResponse);

			final InputStream inputStream = httpResponse.getEntity()
					.getContent();

			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);

			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);

			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;

			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);

				result = stringBuilder.toString();

			}

			Log.e("result", "" + stringBuilder.toString());

			if (result.isEmpty() || result.equals(null)) {
				JSONObject jsonObject = new JSONObject(result);
				success = jsonObject.getString("success");
				failure = jsonObject.getString("failure");
				Log.e("Success", "" + success);
				Log.e("Failure", "" + failure);
			}

		}
	}
	
	/**
	 * Runs the subscribe request for the username passed to execute. arg0[0] is required: a
	 * missing one throws inside the try and is reported as offline.
	 */
	private class ConnectionTaskService extends AsyncTask<String, Void, Void> {

		private ProgressDialog dialog = new ProgressDialog(SubService.this);

		@Override
		protected void onPreExecute() {
			

		      dialog.setMessage("Please Wait...");
		      dialog.setCancelable(false);
			   dialog.setCanceledOnTouchOutside(false);
		      dialog.show();

		}

		@Override
		protected Void doInBackground(String... arg0) {

			AuthenticateConnectionService mAuth1 = new AuthenticateConnectionService();
			try {
                  mAuth1.promos = arg0[0];

				mAuth1.connection();

			} catch (Exception e) {
				e.printStackTrace();
				onlinecheck=false;
			}

			return null;
		}

		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		protected void onPostExecute(Void result1) {
			
			 if (dialog.isShowing()) {

			      dialog.dismiss();
			    }
			 
			 
			 
			 if(onlinecheck){
			 // A "success" reply, in any letter case, is confirmed with a toast.
			 if (result.equalsIgnoreCase("success")) {
				 
				 Toast.makeText(SubService.this, "Yup! Sent to "+userselected, Toast.LENGTH_SHORT).show();
				 
			  }
			 
			 
			 
			        // The dialog and coin check follow a new subscription regardless of the reply
			        // text.
			        if(stringToPrint.equals("thank")){  
						
						AlertDialog.Builder adetails = new AlertDialog.Builder(SubService.this);
						adetails.setTitle("Yup World");
						adetails.setMessage(userselected
								+ " has been added to your dashboard and a link has been sent. Please check your notification.!!");
						adetails.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						adetails.show();
						
						
						SharedPreferences mPrefsall = getSharedPreferences("GameCoinsAdd",MODE_PRIVATE);
						String addcoins=mPrefsall.getString("addcoins", "");
						
						Log.e("addcoins",""+addcoins);
						
						// The "addcoins" flag in GameCoinsAdd is set to "no" before the coin
						// request starts, so one "yes" grants at most one request.
						if(!addcoins.isEmpty() && !addcoins.equals(null)){
							
							if(addcoins.equals("yes")){
								
			                    SharedPreferences mlogin = getSharedPreferences("GameCoinsAdd",MODE_PRIVATE);
				       			SharedPreferences.Editor yoeditlogin = mlogin.edit();
				       			yoeditlogin.putString("addcoins", "no");
				       			yoeditlogin.commit();
								

			                    Log.e("addcoins inside",""+addcoins);

				       			new ConnectionTaskCoins().execute();
								
							}
						}
						
					}
			  
			 }
			 else{
				 // Cleared so the next subscribe tap starts out marked online.
				 onlinecheck=true;
					Toast.makeText(SubService.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
			 }
			
		}

	}

	/**
	 * Downloads the header picture for the action bar icon without showing a progress dialog.
	 */
	private class ConnectionTaskImage extends AsyncTask<String, Void, Void> {

		private ProgressDialog dialog = new ProgressDialog(SubService.this);

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(String... arg0) {

			
			try {

				// An IOException is only logged and leaves onlinecheck unchanged, so a missing
				// image does not mark the page offline; only other exceptions do.
				try {
					URL url = new URL(arg0[0]);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setDoInput(true);
					connection.connect();
					InputStream input = connection.getInputStream();
					// decodeStream returns null for data it cannot decode, leaving myBitmap null.
					myBitmap = BitmapFactory.decodeStream(input);
					input.close();
					connection.disconnect();
				} catch (IOException e) {
					e.printStackTrace();

				}

			} catch (Exception e) {
				e.printStackTrace();
				onlinecheck=false;
			}

			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result1) {
				
				// Runs on the UI thread after the download and sets whatever bitmap was stored as
				// the icon.
				Drawable d = new BitmapDrawable(getResources(), myBitmap);
				actionBar.setIcon(d);

			
		}

	}
	
}
