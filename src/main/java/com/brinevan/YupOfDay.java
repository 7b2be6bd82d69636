/*
 * Shows a paged feed of items from a server as square coloured tiles, and lets a logged-in user
 * vote yes or no on each one. onCreate sets up the action bar, reads the screen size and stored
 * preferences, adds a scroll listener, and starts ConnectionTask. That task's background step
 * calls AuthenticateConnection, which posts the current offset and appends the parsed items to the
 * parallel lists. ConnectionTask.onPostExecute then builds tiles for the indices above limitstop
 * and moves the offset on; reaching the bottom of the scroll view asks for the next page. Tile
 * buttons share the item's text or start ConnectionTaskYod, which posts the vote through
 * AuthenticateConnectionYod. Both tasks report back through the shared fields result and
 * onlinecheck.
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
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

public class YupOfDay extends FragmentActivity {
	
	private Animation gridanim3b;
	private Animation gridanim3c;
	private Animation gridanim3d;
	private Animation gridanim3e;
	private ActionBar actionBar;
	
	int sdk;
	static Typeface typeface;
	static Typeface typefacebold;
	
	Bitmap myBitmap;
	/**
	 * Next colour index for colorselect, kept in the range 1 to 6. Each tile built moves it on, so
	 * successive tiles cycle through six background colours.
	 */
	Integer selected=1;
	/**
	 * Screen size in pixels, set in onCreate. The width sizes each square tile and its share icon.
	 */
	Integer height;
	Integer width;
	
	SharedPreferences mPrefs,mPrefsal;
	String users,question,contact,promote,type,blockedusers,names,pushrec,pushsent,member;
	String read,regId,tutorial,custommsg,adduserpop,userselected;
	
	/**
	 * Cleared by a failed request in either task, and set back to true in that task's
	 * onPostExecute after the timeout toast.
	 */
	Boolean onlinecheck=true;
	UrlConstant urlcon;
	AQuery aq;
	ExampleScrollView exampleScrollView;
	/**
	 * Last server reply, joined from its lines without separators. Both connection classes write
	 * it, and their tasks read it in onPostExecute.
	 */
	String result;
	LinearLayout yodshow;

	/**
	 * Parallel lists: AuthenticateConnection adds one entry to each of id, name, detail, count,
	 * active and timestamp per item, so position j describes the same item in all of them. The
	 * same j is used as the view id of that item's controls.
	 */
	ArrayList<String> id= new ArrayList<String>();
	ArrayList<String> name= new ArrayList<String>();
	ArrayList<String> detail= new ArrayList<String>();
	ArrayList<String> count= new ArrayList<String>();
	ArrayList<String> active= new ArrayList<String>();
	ArrayList<String> addedby= new ArrayList<String>();
	ArrayList<String> timestamp= new ArrayList<String>();
	
	Integer yocount;
	/**
	 * Offset sent as the limit parameter; it grows by 10 after each page that is not "no data".
	 * limitstop trails it by one, so with 0 and -1 the first page builds tiles from index 0, and
	 * the second page builds from index 10.
	 */
	Integer limitvalue=0;
	Integer limitstop=-1;
	/**
	 * Set once the server answers "no data"; after that the scroll listener starts no more page
	 * loads.
	 */
	Boolean stop=false;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yupofday);
		// Empties the app's cache directory each time this screen is created.
		deleteCache(this);
		
		sdk=android.os.Build.VERSION.SDK_INT;
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3598DC")));
		actionBar.setTitle(" YupNow");
        actionBar.setIcon(getResources().getDrawable(R.drawable.i3));
		aq=new AQuery(this);
		
		gridanim3b=AnimationUtils.loadAnimation(this, R.anim.myanimationb);
		gridanim3c=AnimationUtils.loadAnimation(this, R.anim.myanimationc);
		gridanim3d=AnimationUtils.loadAnimation(this, R.anim.myanimationd);
		gridanim3e=AnimationUtils.loadAnimation(this, R.anim.myanimatione);
		
		urlcon=new UrlConstant();
		YupOfDay.typeface=Typeface.createFromAsset(getAssets(), urlcon.getTypeface());
		YupOfDay.typefacebold=Typeface.createFromAsset(getAssets(), urlcon.getTypefaceBold());
		
		Display display = getWindowManager().getDefaultDisplay();
    	Point size = new Point();
    	// Display.getSize is available from API 13; older devices use the deprecated getWidth and
    	// getHeight.
    	if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB_MR2){
    	    display.getSize(size);
    	 	width = size.x;//will store the width of the device screen
    	 	height = size.y;//will store the height of the device screen
    	}
    	else{
    	    width = display.getWidth();//will store the width of the device screen
    	    height = display.getHeight();//will store the height of the device screen
    	}
    	
    	Log.v("width", ""+width);
    	Log.v("height", ""+height);
		
		// The action bar's own title and subtitle views are found through the platform's internal
		// ids, so that they can take the asset fonts.
		int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
        TextView titleView = (TextView) findViewById(titleId);
        titleView.setTypeface(YupOfDay.typefacebold);
	 
        int subtitleId = getResources().getIdentifier("action_bar_subtitle", "id", "android");
        TextView subtitleView = (TextView) findViewById(subtitleId);
        subtitleView.setTypeface(YupOfDay.typeface);
        
        // The registration id is sent with every vote. If none is stored, GCMRegistrar.register is
        // called; it works asynchronously, so the id read right after it may still be empty.
        mPrefsal = getSharedPreferences("RegistrationId", Context.MODE_PRIVATE);
		regId=mPrefsal.getString("regid", "");
		
		if(regId.isEmpty()||regId.equals(null)){
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			regId = GCMRegistrar.getRegistrationId(YupOfDay.this);
		}
        
        yodshow=(LinearLayout) findViewById(R.id.yodshow);
        exampleScrollView=(ExampleScrollView) findViewById(R.id.scroll_view);
        
        // Values saved by other screens. member holds the logged-in username, and the vote buttons
        // treat an empty value as not logged in.
        mPrefs = getSharedPreferences("IDvalue",MODE_PRIVATE);
		users=mPrefs.getString("users","");
		names=mPrefs.getString("names","");
		type=mPrefs.getString("type","");
		member=mPrefs.getString("MemberUsername","");
		blockedusers=mPrefs.getString("blockedusers","");
		yocount=mPrefs.getInt("yocount",0);
		pushrec=mPrefs.getString("pushrec","");
		pushsent=mPrefs.getString("pushsent","");
		promote=mPrefs.getString("promote","");
		contact=mPrefs.getString("contact","");
		question=mPrefs.getString("question","");
		read=mPrefs.getString("read","");
		tutorial=mPrefs.getString("tutorial","");
		custommsg=mPrefs.getString("custommsg", "");
		adduserpop=mPrefs.getString("adduser", "");
               
        exampleScrollView.setOnScrollViewListener(new ExampleScrollView.OnScrollViewListener() {
            @Override
            public void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt) {
                // diff compares the bottom of the last child with the bottom edge of the visible
                // area, so it is 0 exactly at the end of the scroll. For example, a child ending
                // at 2000 in an 800-high view scrolled to 1200 gives 0.
                View view = v.getChildAt(v.getChildCount() - 1);
        		int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));
        		 
        		// load the next page once the bottom of the list is reached
        		if (diff == 0&&!stop) {
        			new ConnectionTask().execute();
        		}
            }
        });
        
        // Loads the first page, with limit 0.
        new ConnectionTask().execute();
        
    }
	
	/**
	 * This task loads one page of items and adds the new tiles. A failed request sets onlinecheck
	 * to false; onPostExecute then says the request timed out and sets it back to true, so the
	 * page is asked for again on the next scroll to the bottom.
	 */
	private class ConnectionTask extends AsyncTask<String, Void, Void>  {
        /**
         * Non-cancelable dialog that blocks the screen while a page loads; onPostExecute dismisses
         * it.
         */
        private ProgressDialog dialog =
                 new ProgressDialog(YupOfDay.this);
        @Override
        protected void onPreExecute() {
          dialog.setMessage("Please Wait...");
          dialog.setCancelable(false);
          dialog.setCanceledOnTouchOutside(false);
          dialog.show();
        }
        @Override
        protected Void doInBackground(String... args) {
	             // Runs off the UI thread. Items are appended to the lists here, and they are read
	             // only once onPostExecute runs after this returns.
	             AuthenticateConnection mAuth1 = new AuthenticateConnection();
	            try {
					mAuth1.connection();
				} catch (Exception e) {
					e.printStackTrace();
					onlinecheck=false;
				}
             return null;
        }
         
        @SuppressLint({ "DefaultLocale", "NewApi" })
        @Override
        protected void onPostExecute(Void v) {
            if(dialog.isShowing()){
                   dialog.dismiss();
            }
            if(onlinecheck){
            	// The subtitle shows the total number of items loaded so far across all pages, not
            	// just this page.
            	actionBar.setSubtitle(" Count : "+id.size());
            	if(!result.equals("no data")){
            		for(int j=0;j<id.size();j++){
            			// only items not added by an earlier page
            			if(j>limitstop){
            				RelativeLayout RL=new RelativeLayout(YupOfDay.this);
            				// Every control of the tile gets id j, so each click handler can turn
            				// v.getId() back into the item's index in the lists.
            				RL.setId(j);
            				// Each tile is a square of width by width pixels, with a 10 pixel gap
            				// below it.
            				LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(width, width);
            				LLParams.setMargins(0, 0, 0, 10);
            				RL.setLayoutParams(LLParams);
            				// colorselect is given the current index and moves it on, so the
            				// colours rotate tile by tile.
            				RL.setBackgroundColor(Color.parseColor(colorselect(selected)));
            				
            				ImageView postImage=new ImageView(YupOfDay.this);
            				postImage.setId(2000);
            				RelativeLayout.LayoutParams paramsrl11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            				postImage.setLayoutParams(paramsrl11);
            				postImage.setAdjustViewBounds(true);
            				postImage.setScaleType(ImageView.ScaleType.FIT_XY);
            				// AQuery loads the image named by the item's id in the background,
            				// with the memory and file caches both enabled.
            				aq.id(postImage).image("http://www.app-site.example/APNServiceBus/YUP/ImageUser/"+id.get(j)+".jpg", true, true);
            				
            				ImageView share=new ImageView(YupOfDay.this);
            				share.setId(j);
            				share.setImageDrawable(getResources().getDrawable(R.drawable.shareme));
            				
            				LinearLayout textbox=new LinearLayout(YupOfDay.this);
            				textbox.setId(j);
            				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            				lp.setMargins(20, 0, 40, 0);
            				lp.addRule(RelativeLayout.CENTER_VERTICAL);
            				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            				textbox.setOrientation(LinearLayout.VERTICAL);
            				textbox.setLayoutParams(lp);
            				
            				TextView detailset=new TextView(YupOfDay.this);
            				detailset.setText(detail.get(j));
            				detailset.setTextSize(22);
            				detailset.setGravity(Gravity.CENTER);
            				detailset.setShadowLayer(2, 2, 2, Color.parseColor("#000000"));
            				detailset.setEllipsize(TextUtils.TruncateAt.END);
            				detailset.setTextColor(Color.parseColor("#FFFFFF"));
            				detailset.setTypeface(YupOfDay.typeface);
            				
            				// The divider line and the count text are built hidden (GONE), so only
            				// the detail text shows in the middle of the tile.
            				View viewline=new View(YupOfDay.this);
            				viewline.setVisibility(View.GONE);
            				viewline.setId(j);
            				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3);
            				ll.gravity=Gravity.CENTER_HORIZONTAL;
            				ll.setMargins(0, 10, 20, 5);
            				viewline.setLayoutParams(ll);
            				viewline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            				
            				TextView countset=new TextView(YupOfDay.this);
            				countset.setVisibility(View.GONE);
            				countset.setText("Count : "+count.get(j));
            				countset.setTextSize(15);
            				countset.setShadowLayer(2, 2, 2, Color.parseColor("#000000"));
            				countset.setEllipsize(TextUtils.TruncateAt.END);
            				countset.setTextColor(Color.parseColor("#FFFFFF"));
            				countset.setPadding(0, 5, 0, 5);
            				countset.setTypeface(YupOfDay.typeface);
            				
            				LinearLayout lsendyup=new LinearLayout(YupOfDay.this);
            				RelativeLayout.LayoutParams LLParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            				LLParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            				LLParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            				LLParams1.setMargins(0, 0, 0, 10);
            				lsendyup.setLayoutParams(LLParams1);
            				lsendyup.setOrientation(LinearLayout.HORIZONTAL);
            				
            				ImageView yupyes=new ImageView(YupOfDay.this);
            				yupyes.setId(j);
            				yupyes.setAdjustViewBounds(true);
            				yupyes.setImageDrawable(getResources().getDrawable(R.drawable.yup_yod));
            				
            				ImageView yupno=new ImageView(YupOfDay.this);
            				yupno.setId(j);
            				yupno.setAdjustViewBounds(true);
            				LinearLayout.LayoutParams nobtnpara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            				nobtnpara.setMargins(10, 0, 0, 0);
            				yupno.setLayoutParams(nobtnpara);
            				yupno.setImageDrawable(getResources().getDrawable(R.drawable.nah_yod));
            				
            				lsendyup.addView(yupyes);
            				lsendyup.addView(yupno);
            				
            				textbox.addView(detailset);
            				textbox.addView(viewline);
            				textbox.addView(countset);
            				
            				RL.setOnClickListener(new View.OnClickListener() {
            					@Override
            					public void onClick(View v) {
            						Log.e("id", ""+v.getId());
            					}
            				});
            				
            				share.setOnClickListener(new View.OnClickListener() {
            					@Override
            					public void onClick(View v) {
            						// Shares the item's text in quotes, followed by a divider and
            						// the site address, as plain text; the image address is only
            						// logged.
            						String myurl="' "+detail.get(v.getId())+"' \n ------------------------ \nhttp://www.app-site.example/YupNow";
            						Log.e("URL to send", "http://www.app-site.example/APNServiceBus/YUP/ImageUser/"+id.get(v.getId())+".jpg");
            						Intent sendIntent = new Intent();
            						sendIntent.setAction(Intent.ACTION_SEND);
            						sendIntent.putExtra(Intent.EXTRA_TEXT, myurl);
            						sendIntent.setType("text/plain");
            						startActivity(Intent.createChooser(sendIntent, "Share Yup Now"));
            					}
            				});
            				
            				yupyes.setOnClickListener(new View.OnClickListener() {
            					@Override
            					public void onClick(View v) {
            						Log.e("id", ""+v.getId());
            						// An empty member means nobody is logged in. LOGIN NOW opens
            						// FirstPage with flow "stay" under request code 800, and VIEW
            						// MORE only closes the dialog.
            						if(member.isEmpty()){
            							AlertDialog.Builder builder = new AlertDialog.Builder(YupOfDay.this);
            							builder.setMessage("Please login to cast your Yup!");
            							builder.setPositiveButton("VIEW MORE", new DialogInterface.OnClickListener() {
            								public void onClick(DialogInterface dialog, int which) {
            								}
            							});
            							builder.setNegativeButton("LOGIN NOW", new DialogInterface.OnClickListener() {
            								public void onClick(DialogInterface dialog, int which) {
            									Intent i=new Intent(YupOfDay.this,FirstPage.class);
            									i.putExtra("flow", "stay");
            									startActivityForResult(i, 800);
            									overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            								}
            							});
            							builder.show();
            						}else{
            							// Sends this item's id with the answer YUP.
            							new ConnectionTaskYod().execute(id.get(v.getId()),"YUP");
            						}
            					}
            				});
            				
            				yupno.setOnClickListener(new View.OnClickListener() {
            					@Override
            					public void onClick(View v) {
            						Log.e("id", ""+v.getId());
            						if(member.isEmpty()){
            							AlertDialog.Builder builder = new AlertDialog.Builder(YupOfDay.this);
            							builder.setMessage("Please login to cast your Yup!");
            							builder.setPositiveButton("VIEW MORE", new DialogInterface.OnClickListener() {
            								public void onClick(DialogInterface dialog, int which) {
            								}
            							});
            							builder.setNegativeButton("LOGIN NOW", new DialogInterface.OnClickListener() {
            								public void onClick(DialogInterface dialog, int which) {
            									Intent i=new Intent(YupOfDay.this,FirstPage.class);
            									i.putExtra("flow", "stay");
            									startActivityForResult(i, 800);
            									overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            								}
            							});
            							builder.show();
            						}else{
            							// Works like the yes button, but sends the answer NAH.
            							new ConnectionTaskYod().execute(id.get(v.getId()),"NAH");
            						}
            					}
            				});
            				
            				RL.addView(postImage);
            				RL.addView(textbox);
            				// The share icon is a square one twelfth of the screen width, pinned
            				// to the top right; on a 720 pixel wide screen that is 60 pixels.
            				RelativeLayout.LayoutParams paramsrl111 = new RelativeLayout.LayoutParams(width/12, width/12);
            				paramsrl111.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            				paramsrl111.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            				paramsrl111.setMargins(0, 5, 35, 0);
            				RL.addView(share, paramsrl111);
            				RL.addView(lsendyup);
            				yodshow.addView(RL);
            			}
            		}
            		// Moves the window on by one page of 10, so the next request asks from the new
            		// offset and the next pass skips the tiles already built.
            		limitvalue=limitvalue+10;
            		limitstop=limitstop+10;
            	}else{
            		// "no data" ends paging: no tiles are built and the offset stays where it is.
            		stop=true;
            	}
            }else{
            	onlinecheck=true;
                Toast.makeText(YupOfDay.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
            }
        }

    }
	
	/**
	 * Downloads and decodes an image synchronously, so it must run off the UI thread. It returns
	 * null when the connection or read fails with an IOException.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        return BitmapFactory.decodeStream(input);
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	
	/**
	 * Any exception while clearing is swallowed, so a failed cleanup never stops onCreate.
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
	 * Deletes depth first, because a directory can only be removed once it is empty. The first
	 * child that fails to delete stops the walk and returns false, leaving the rest in place; for
	 * a plain file it just calls delete.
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
	
	/**
	 * The method returns the colour for index and stores the next index in selected. Past 6 it
	 * wraps to 1; for example, an index of 6 returns "#484848" and stores 1, so the next call
	 * returns "#bf8bfa".
	 */
	public String colorselect(Integer index){
		// An index outside 1 to 6 returns null. In that case selected becomes index+1, or 1 when
		// that would pass 6; for example, index 0 stores 1.
		selected=index+1;
		String color = null;
		if(selected>6){
			selected=1;
		}
		if(index==1){
			color="#bf8bfa";
		}else if(index==2){
			color="#ed102a";
		}else if(index==3){
			color="#edba20";
		}else if(index==4){
			color="#284384";
		}else if(index==5){
			color="#1736e9";
		}else if(index==6){
			color="#484848";
		}
		return color;
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Tracking starts here and stops in onStop, so each period the screen is visible counts as
	    // one session.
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
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    // The home arrow and the back button both close this screen and open Invite with path
	    // "npdef".
	    switch (item.getItemId()) {
	    case android.R.id.home: 
	    	Intent i=new Intent(YupOfDay.this,Invite.class);
			i.putExtra("path", "npdef");
			finish();
			startActivityForResult(i, 800);
			overridePendingTransition(R.anim.fadein,R.anim.fadeout);
			break;
	    }
	    return true;
	}
	
	@Override
	public void onBackPressed() {
		Intent i=new Intent(YupOfDay.this,Invite.class);
		i.putExtra("path", "npdef");
		finish();
		startActivityForResult(i, 800);
		overridePendingTransition(R.anim.fadein,R.anim.fadeout);
	}
	
	/**
	 * Fetches one page. It posts the key and the current limitvalue as a form and reads the reply
	 * into result. Unless the reply is "no data", it parses it as a JSON array and appends each
	 * object's fields to the parallel lists; network and parsing errors reach the caller as
	 * exceptions.
	 */
	public class AuthenticateConnection {
		@SuppressLint("DefaultLocale")
		public void connection() throws Exception {
			Log.e("limitvalue.toString()", ""+limitvalue.toString());
			HttpClient httpClient=new DefaultHttpClient();
			HttpPost httpPost= new HttpPost(urlcon.getURL(1) + "/allyodpost.php");
			BasicNameValuePair keynameBasicNameValuePair = new BasicNameValuePair("keymainused", urlcon.getKEY());
			BasicNameValuePair limitBasicNameValuePair = new BasicNameValuePair("limit", limitvalue.toString());

		    List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(keynameBasicNameValuePair);
			nameValuePairList.add(limitBasicNameValuePair);
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);
			httpPost.setEntity(urlEncodedFormEntity);
			HttpResponse httpResponse=httpClient.execute(httpPost);
			Log.e("httpResponse", ""+httpResponse);
			InputStream inputStream=httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader=new InputStreamReader(inputStream);
			BufferedReader bufferedReader=new BufferedReader(inputStreamReader);
			
			StringBuilder stringBuilder=new StringBuilder();
			String bufferedStrChunk=null;
			// Lines are joined with no separator, so a reply spread over several lines becomes one
			// string before it is compared or parsed.
			while((bufferedStrChunk = bufferedReader.readLine())!=null){
				stringBuilder.append(bufferedStrChunk);
				result=stringBuilder.toString();
			}
			Log.e("result", ""+stringBuilder.toString());
			
			// The string "no data" marks the end of the feed; any other reply must be a JSON
			// array.
			if(!result.equals("no data")){
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					id.add(jsonArray.getJSONObject(i).getString("id"));
    			    name.add(jsonArray.getJSONObject(i).getString("name"));
    			    detail.add(jsonArray.getJSONObject(i).getString("detail"));
    			    count.add(jsonArray.getJSONObject(i).getString("count"));
    			    active.add(jsonArray.getJSONObject(i).getString("active"));
    			    timestamp.add(jsonArray.getJSONObject(i).getString("timestamp"));
    			}
				Log.e("id", ""+id);
				Log.e("name", ""+name);
				Log.e("detail", ""+detail);
				Log.e("count", ""+count);
				Log.e("active", ""+active);
				Log.e("timestamp", ""+timestamp);
			}
			
		}
	}
	
	/**
	 * Downloads the image at args[0] in the background, keeps args[1] as text, and shares both
	 * through a chooser once the download returns.
	 */
	private class ConnectionTaskImage extends AsyncTask<String, Void, Void>  {
        private ProgressDialog dialog =
                 new ProgressDialog(YupOfDay.this);
        String detail;
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(String... args) {
	             try {
	            	 
	            	 try{
	         	        URL url = new URL(args[0]);
	         	        detail=args[1];
	         	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	         	        connection.setDoInput(true);
	         	        connection.connect();
	         	        InputStream input = connection.getInputStream();
	         	        myBitmap = BitmapFactory.decodeStream(input);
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
        protected void onPostExecute(Void v) {
        	
        	Intent share = new Intent(android.content.Intent.ACTION_SEND);
    	    share.setType("image/jpeg");

    	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    	    // Re-encodes the bitmap as JPEG at quality 100 and writes it to a fixed file on
    	    // external storage, which the share intent then points to. Each run truncates and
    	    // rewrites the same file.
    	    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

    	    File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
    	    try {
    	        f.createNewFile();
    	        FileOutputStream fo = new FileOutputStream(f);
    	        fo.write(bytes.toByteArray());
    	    } catch (IOException e) {
    	        e.printStackTrace();
    	    }

    	    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg"));
    	    share.putExtra(android.content.Intent.EXTRA_TEXT, detail);
    	    startActivity(Intent.createChooser(share, "Share Image"));

        }
	}
	
	/**
	 * Posts one vote: member, item id, registration id, platform "A" and the answer, which callers
	 * pass as YUP or NAH. yodid and answer must be set before connection is called, and the reply
	 * is left in result for ConnectionTaskYod.
	 */
	public class AuthenticateConnectionYod {
		public String yodid;
		public String answer;
		public void connection() throws Exception {
			Log.e("promos", ""+yodid);
			// Keeps the voted item's id in the activity field userselected.
			userselected=yodid;
			HttpClient httpClient=new DefaultHttpClient();
			HttpPost httpPost= new HttpPost(urlcon.getURL(1) + "/simplepushyod.php");
			BasicNameValuePair memberBasicNameValuePair = new BasicNameValuePair("member",member);
			BasicNameValuePair yodidBasicNameValuePair = new BasicNameValuePair("yodid",yodid);
			BasicNameValuePair regidBasicNameValuePair = new BasicNameValuePair("regid",regId);
			BasicNameValuePair platformBasicNameValuePair = new BasicNameValuePair("platform","A");
			BasicNameValuePair answerBasicNameValuePair = new BasicNameValuePair("answer",answer);
			
		    List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(memberBasicNameValuePair);
			nameValuePairList.add(yodidBasicNameValuePair);
			nameValuePairList.add(regidBasicNameValuePair);
			nameValuePairList.add(platformBasicNameValuePair);
			nameValuePairList.add(answerBasicNameValuePair);
			
			
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);
			httpPost.setEntity(urlEncodedFormEntity);
			HttpResponse httpResponse=httpClient.execute(httpPost);
			Log.e("httpResponse", ""+httpResponse);
			InputStream inputStream=httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader=new InputStreamReader(inputStream);
			BufferedReader bufferedReader=new BufferedReader(inputStreamReader);
			
			StringBuilder stringBuilder=new StringBuilder();
			String bufferedStrChunk=null;
			while((bufferedStrChunk = bufferedReader.readLine())!=null){
				stringBuilder.append(bufferedStrChunk);
				result=stringBuilder.toString();
			}
			Log.e("result", ""+stringBuilder.toString());
		}
	}
	
	/**
	 * Casts one vote in the background and reports the server's answer with a dialog or a toast.
	 */
	private class ConnectionTaskYod extends AsyncTask<String, Void, Void>  {
        private ProgressDialog dialog =
                 new ProgressDialog(YupOfDay.this);
        @Override
        protected void onPreExecute() {
        	// The dialog shows on the UI thread, and only while a vote still waits after 2 seconds.
	    	new Handler().postDelayed(new Runnable() {
	    	    public void run() {
	    	        // If the vote already finished within the delay, the dialog is never shown.
	    	        if (getStatus() == Status.FINISHED) {
	    	            return;
	    	        }
			        dialog.setMessage("Please Wait...");
			        dialog.setCancelable(false);
			        dialog.setCanceledOnTouchOutside(false);
			        dialog.show();
	    	    }
	    	}, 2000); 
          
        }
        @Override
        protected Void doInBackground(String... args) {
	             AuthenticateConnectionYod mAuth1 = new AuthenticateConnectionYod();
	            try {
	            	// args carries the item id first and the answer second.
	            	mAuth1.yodid=args[0];
	            	mAuth1.answer=args[1];
					mAuth1.connection();
				} catch (Exception e) {
					e.printStackTrace();
					onlinecheck=false;
				}
             return null;
        }
         
        @SuppressLint({ "NewApi", "DefaultLocale" })
        @Override
        protected void onPostExecute(Void v) {
            // Dismisses the dialog only if the delayed runnable actually showed it.
            if(dialog.isShowing()){
                   dialog.dismiss();
            }
            if(onlinecheck){
            	// The known replies are success, alreadycasted and failure, matched ignoring case;
            	// any other reply shows nothing.
            	if(result.equalsIgnoreCase("success")){
    				AlertDialog.Builder builder = new AlertDialog.Builder(YupOfDay.this);
    				builder.setTitle("YupNow");
    				builder.setMessage("Thank you for casting your yup");
    				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int which) {
    					}
    				});
    				builder.show();
    			}else if(result.equalsIgnoreCase("alreadycasted")){
    				Toast.makeText(YupOfDay.this, "Oops ! You have cast your vote already", Toast.LENGTH_SHORT).show();
    			}else if(result.equalsIgnoreCase("failure")){
    				Toast.makeText(YupOfDay.this, "Opps..!! Something went wrong", Toast.LENGTH_SHORT).show();
    			}
            }else{
            	onlinecheck=true;
                Toast.makeText(YupOfDay.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
