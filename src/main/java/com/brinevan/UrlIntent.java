package com.brinevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Calendar;

@SuppressLint("NewApi")
public class UrlIntent extends Activity{
	ImageView splashimage;
	SharedPreferences mPrefs;
	// path stays empty unless a view link names one
	String logged,memberusername,path="";
    /**
     * Static, so every instance shares these fonts, and each onCreate reloads them from the asset
     * paths UrlConstant supplies.
     */
    static Typeface typeface,typefacebold;
	TextView starttext,byyoyo;
	UrlConstant urlcon;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
   		// The Android framework requires window features to be requested before any content view
   		// is set.
   		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urlintent);
        urlcon= new UrlConstant();
        typeface=Typeface.createFromAsset(getAssets(),urlcon.getTypeface());
        typefacebold=Typeface.createFromAsset(getAssets(),urlcon.getTypefaceBold());
        mPrefs = getSharedPreferences("IDvalue",MODE_PRIVATE);
        // Only the exact string "true" counts as logged in when a link is routed below; any other
        // value, including the "" default, does not.
        logged = mPrefs.getString("logged", "");
        memberusername = mPrefs.getString("MemberUsername", "");	 
        splashimage=(ImageView)findViewById(R.id.splashimage2); 
        
        SharedPreferences settings = getSharedPreferences("Settings",MODE_PRIVATE);
		String theme = settings.getString("theme", "");
		String voice = settings.getString("voice", "");
        
		// If either setting is empty, both are rewritten, so a stored theme "theme3" with an empty
		// voice becomes theme1 and sound2.
		if(voice.equals(null) || theme.equals(null) || voice.isEmpty() || theme.isEmpty() ){
        	SharedPreferences.Editor editor = settings.edit();
        	editor.putString("voice", "sound2");
        	editor.putString("theme", "theme1");
        	editor.commit();
        }

        starttext = (TextView)findViewById(R.id.starttext2); 
        byyoyo = (TextView)findViewById(R.id.byyoyo2);
        
        Calendar calendar = Calendar.getInstance();
        Integer year = calendar.get(Calendar.YEAR);
        starttext.setText("Copyright \u00a9" + year +" sample-app.example | All Rights Reserved");
        starttext.setTypeface(typefacebold);
        byyoyo.setTypeface(typefacebold);
        byyoyo.setVisibility(View.GONE);
        // A launch without the VIEW action leaves path as "", which matches neither named screen
        // and falls through to the login check.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
        	Uri uri = getIntent().getData();
        	 Log.v("URI RECIEVED",uri+"");
        	 path  =uri.getPath();
           // This drops the leading slash from the URI path, so "/Service" becomes "Service",
           // which is the form the checks below compare against. A link with no path keeps "".
           path = path.startsWith("/") ? path.substring(1) : path;

           Log.e("path",path+"");
        }      
        
		 // The two named paths are checked before the login flag, so they open whether or not the
		 // user is logged in.
		 if(path.equals("Service")){
				Intent ii=new Intent(UrlIntent.this,com.brinevan.Service.class);
	      		ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	      		ii.putExtra("EXIT", true);
	      		finish();
	      		startActivityForResult(ii, 800);
	      		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	      	}
	      	
		 else if(path.equals("YupNow")){
				Intent ii=new Intent(UrlIntent.this,com.brinevan.YupOfDay.class);
	      		ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	      		ii.putExtra("EXIT", true);
	      		finish();
	      		startActivityForResult(ii, 800);
	      		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	      	}
		        else if(logged.equals("true")){
				Intent ii=new Intent(UrlIntent.this,com.brinevan.Invite.class);
					ii.putExtra("path", path);
	      			ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	      			ii.putExtra("EXIT", true);
	      			finish();
	      			startActivityForResult(ii, 800);
	      			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	      		}
		    
		
	    else{
	    	Intent intent = new Intent(UrlIntent.this,FirstPage.class);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    	intent.putExtra("EXIT", true);
	    	finish();
	    	startActivityForResult(intent, 800);
    		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	    }
 
    }

    @Override
	public void onStart() {
	    super.onStart();
	    // Paired with activityStop in onStop so the tracker sees this activity's start and stop.
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
    
    	
}
