/*
 * Landing screen that either forwards a returning user onward or shows a four-slide carousel with
 * sign-up, login, Facebook login and terms and privacy links. A background thread posts a slide
 * change to mHandler every five seconds, and horizontal flings handled by a local gesture detector
 * step the slides by hand; both paths share slideIndex and end in look(), which sets the logo and
 * captions. Facebook login runs from mOnLoginListener to onProfileRequestListener, which stores
 * the profile in fields and starts ConnectionTaskFacebook. That task's onPostExecute reads the
 * shared result string filled by AuthenticateConnectionFacebook and opens SignUp, shows an error
 * dialog, or saves the login state and opens Invite. On each create with a stored push
 * registration id, ConnectionTaskFirst posts that id to the server.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;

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

public class FirstPage extends Activity
{
	/**
	 * Supplies the typeface asset paths and the server base URL, via getURL(1), that both
	 * connection classes build on.
	 */
	UrlConstant urlcon;
	ImageView im1,im2,im3,im4;
	/**
	 * Response body of the last POST, written on a background thread by either Authenticate class
	 * and read in ConnectionTaskFacebook.onPostExecute; it holds all lines joined with no
	 * separators.
	 */
	String result;
	ImageView signup,login,facebook,logo;
	TextView privacy,terms,mainText,subText;
	Animation myanim;
	/**
	 * Drawable id picked by the auto-advance runnable, used right after to derive slideIndex
	 * again.
	 */
	int slideDrawable;
	/**
	 * mPrefs is the "IDvalue" store holding the login flag and username; mPrefsal is the
	 * "RegistrationId" store holding the push registration id.
	 */
	SharedPreferences mPrefs,mPrefsal;
	/**
	 * The profile fields are filled by onProfileRequestListener.onComplete and handed on to
	 * SignUp; regidal is the push registration id sent along with the Facebook request.
	 */
	String emailfinal,idfinal,firstnamefinal,lastnamefinal,regidal,flow,logged,memberusername,dobfinal;
	GestureDetector gestureDetector;
	private Animation gridanim3f;
	WebView webview;
	/**
	 * Static, but reassigned on every onCreate from the asset paths urlcon returns.
	 */
	static Typeface typefacebold,typeface;
	/**
	 * Set false by either background task when its request throws; each onPostExecute resets it to
	 * true, so the next request starts from a success state.
	 */
	Boolean onlinecheck=true;
	/**
	 * Built with this activity at field initialization; onActivityResult forwards results to it so
	 * the login flow can report back through mOnLoginListener.
	 */
	private SimpleFacebook mSimpleFacebook = SimpleFacebook.getInstance(this);
	private ProgressDialog mProgress;
	
	/**
	 * True while the terms or privacy WebView is visible; onBackPressed uses it to hide the
	 * WebView instead of finishing.
	 */
	Boolean open=false;
	/**
	 * Slide drawable ids in display order, so array.get(n) is the image for slideIndex n.
	 */
	ArrayList<Integer> array = new ArrayList<Integer>();
	ImageSwitcher slideSwitcher;
	/**
	 * Created during construction on the main thread, so runnables posted from the slide thread
	 * run where views may be touched.
	 */
	Handler mHandler = new Handler();
	Thread slides;
	/**
	 * Current slide, 0 to 3. It is shared by the timer runnable, the swipe handler and look(), and
	 * all of them run on the main thread.
	 */
	Integer slideIndex=0;
	 
	/**
	 * Only a successful login moves on, by requesting the profile; failures and exceptions are
	 * only logged.
	 */
	private SimpleFacebook.OnLoginListener mOnLoginListener = new SimpleFacebook.OnLoginListener() {
		
		@Override
		public void onFail(String reason)
		{
			Log.w(TAG, "Failed to login");
		}
		
		@Override
		public void onException(Throwable throwable)
		{
			Log.e(TAG, "Bad thing happened", throwable);
		}
		
		@Override
		public void onThinking()
		{
		}
		
		@Override
		public void onLogin()
		{
			// The profile result arrives in onProfileRequestListener below.
			mSimpleFacebook.getProfile(onProfileRequestListener);
		}
		
		@Override
		public void onNotAcceptingPermissions()
		{
		}
	};
	
	/**
	 * Shows the progress dialog while the profile request is pending and hides it on every
	 * outcome.
	 */
	private SimpleFacebook.OnProfileRequestListener onProfileRequestListener = new SimpleFacebook.OnProfileRequestListener() {
		
		@Override
		public void onFail(String reason)
		{
			hideDialog();
			Log.w(TAG, reason);
		}
		
		@Override
		public void onException(Throwable throwable)
		{
			hideDialog();
			Log.e(TAG, "Bad thing happened", throwable);
		}
		
		@Override
		public void onThinking()
		{
			showDialog();
			Log.i(TAG, "Thinking...");
		}
		
		// on complete we can operate with the profile directly
		@Override
		public void onComplete(Profile profile)
		{
			hideDialog();
			Log.i(TAG, "My profile id = " + profile.getId());
			
			// Kept in fields so ConnectionTaskFacebook.onPostExecute can pass them to SignUp when
			// the server does not know the email.
			idfinal = profile.getId();
		    firstnamefinal = profile.getFirstName();
		    lastnamefinal = profile.getLastName();
		    emailfinal = profile.getEmail();
		    dobfinal = profile.getBirthday();
		    
		    Log.e("idfinal", ""+idfinal);
		    Log.e("firstnamefinal", ""+firstnamefinal);
		    Log.e("lastnamefinal", ""+lastnamefinal);
		    Log.e("emailfinal", ""+emailfinal);
		    Log.e("dobfinal", ""+dobfinal);
		    
		    // Resets "addedOrNot" to "no", as the sign-up button does, before asking the server
		    // about this account.
		    SharedPreferences settings3 = getSharedPreferences("addedOrNot", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor3 = settings3.edit();
			editor3.putString("added", "no");
			editor3.commit();
			
			Log.e("emailfinal", ""+emailfinal);
		    // Only the email is passed in; the registration id is read from regidal inside
		    // AuthenticateConnectionFacebook.
		    new ConnectionTaskFacebook().execute(emailfinal);
		}
	};
	
	protected static final String TAG = FirstPage.class.getName();
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.firstpage);
        
        urlcon=new UrlConstant();
        typeface = Typeface.createFromAsset(getAssets(), urlcon.getTypeface());
        typefacebold = Typeface.createFromAsset(getAssets(), urlcon.getTypefaceBold());
        webview=(WebView)findViewById(R.id.webView2);
        // JavaScript is turned on for the terms and privacy pages loaded later.
        webview.getSettings().setJavaScriptEnabled(true);
        mPrefs=getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
        logged = mPrefs.getString("logged", "");
        memberusername = mPrefs.getString("MemberUsername", "");
        
        // Both defaults are written together whenever either setting is empty, so a stored value
        // for one is overwritten when only the other is missing.
        SharedPreferences settings = getSharedPreferences("Settings",Context.MODE_PRIVATE);
		String theme = settings.getString("theme","");
        String voice = settings.getString("voice","");
        if(voice.equals(null) || theme.equals(null) || voice.isEmpty() || theme.isEmpty())
		{
			SharedPreferences.Editor editor5 = settings.edit();
		    editor5.putString("voice", "sound2");
		    editor5.putString("theme", "theme1");
		    editor5.commit();
		}
        
        signup=(ImageView)findViewById(R.id.signup);
		login=(ImageView)findViewById(R.id.login);
		facebook=(ImageView)findViewById(R.id.facebook);
		privacy=(TextView)findViewById(R.id.privacy);
		terms=(TextView)findViewById(R.id.terms);
		privacy.setTypeface(typefacebold);
		terms.setTypeface(typefacebold);
		
		Log.e("logged", ""+logged);
		Intent i = getIntent();
		flow = i.getStringExtra("flow");
			// A "true" login flag opens Invite while this activity stays on the stack; flow "in"
			// finishes this activity and opens Service. The rest of onCreate still runs in both
			// cases.
			if(logged.equals("true"))
			{
				Intent im = new Intent(FirstPage.this,Invite.class);
				im.putExtra("path", "npdef");
				startActivityForResult(im,800);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
			else if("in".equals(flow))
			{
				Intent im = new Intent(FirstPage.this,Service.class);
				// finish() only schedules the close, so startActivity on the next line still
				// launches Service.
				finish();
				startActivity(im);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		
		slideSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
        gridanim3f = AnimationUtils.loadAnimation(this, R.anim.left_right);
        // These slide animations apply only to the first image set below; they are replaced by
        // fades once the slide thread starts.
        slideSwitcher.setInAnimation(getApplicationContext(),android.R.anim.slide_in_left);
        slideSwitcher.setOutAnimation(getApplicationContext(), android.R.anim.slide_out_right);
        
        mainText=(TextView)findViewById(R.id.maintext);
    	subText=(TextView)findViewById(R.id.subtext);
    	logo = (ImageView)findViewById(R.id.imvieww);
    	mainText.setTypeface(typeface);
    	subText.setTypeface(typeface);
		im1=new ImageView(getApplicationContext());
		im2=new ImageView(getApplicationContext());
		im3=new ImageView(getApplicationContext());
		im4=new ImageView(getApplicationContext());
		
		im1.setImageDrawable(getResources().getDrawable(R.drawable.a));
		im2.setImageDrawable(getResources().getDrawable(R.drawable.b));
		im3.setImageDrawable(getResources().getDrawable(R.drawable.c));
		im4.setImageDrawable(getResources().getDrawable(R.drawable.d));
		
		// An ImageSwitcher alternates between two child views, and setImageDrawable writes into
		// the hidden one and shows it, so these images are only the initial contents.
		slideSwitcher.addView(im4);
        slideSwitcher.addView(im2);
        slideSwitcher.setScaleX(1.3f);
		slideSwitcher.setScaleY(1.3f);
		slideSwitcher.setAlpha(80);
		slideSwitcher.startAnimation(gridanim3f);
		
		// Added in slide order so that each list position matches its slideIndex value.
		array.add(R.drawable.a);
		array.add(R.drawable.b);
		array.add(R.drawable.c);
		array.add(R.drawable.d);
		
		slideSwitcher.setImageDrawable(getResources().getDrawable(R.drawable.a));
		// rotates the slides every five seconds until onDestroy interrupts the thread
		slides = new Thread(new Runnable() {
            // Every view change is posted to mHandler because this thread may not touch views; an
            // interrupt during sleep throws and ends the loop below.
            public void run() {
                while (true) {
                	
                    try {
                        Thread.sleep(5000);
                        mHandler.post(new Runnable() {
                            public void run() {
                            	Log.e("slideIndex", ""+slideIndex);
                            	// Increment, then wrap: from 3 the index becomes 4 and is reset to
                            	// 0 with drawable a. From 1 it becomes 2 and picks drawable c.
                            	slideIndex++;
                            	if(slideIndex > 3) {
                            		slideIndex = 0;
                            		slideDrawable = array.get(0);
                            	}
                            	else
                            		slideDrawable = array.get(slideIndex);
                            	slideSwitcher.setImageDrawable(getResources().getDrawable(slideDrawable));
                            	
                            	// look() at the end of this runnable sets the same views again, so
                            	// for slide 0 its caption is the one that stays on screen.
                            	if(slideIndex==0) 
                            	{
                            		logo.setImageDrawable(getResources().getDrawable(R.drawable.icoa));
                                    mainText.setText("    World in\n''One Touch''");
                                    subText.setText("Made in India");
        						} 
                        		else if(slideIndex==1) {
                        			logo.setImageDrawable(getResources().getDrawable(R.drawable.icod));
                        			mainText.setText("Let your Opinion Matter");
                        			subText.setText("One Yup! Is all we need.");
        						} 
        						else if(slideIndex==2) {
        							logo.setImageDrawable(getResources().getDrawable(R.drawable.icoc));
        							mainText.setText("Explore the Potential");
        							subText.setText("Browse interactive categories and subscribe desired content at desired time");
        						}
        						else if(slideIndex==3) {
        							logo.setImageDrawable(getResources().getDrawable(R.drawable.icob));
        							mainText.setText("Build your social network");
        							subText.setText("Connect and find friends");
        						}
                            	
                            	// Derives slideIndex again from the chosen drawable; with array
                            	// filled in a, b, c, d order this leaves the index unchanged.
                            	if(slideDrawable == R.drawable.a) 
        						{
        							slideIndex=0;
        						}
        						else if(slideDrawable == R.drawable.b) {
        							slideIndex=1;
        						}
        						else if(slideDrawable == R.drawable.c) {
        							slideIndex=2;
        						}
        						else if(slideDrawable == R.drawable.d) {
        							slideIndex=3;
        						};
        						look();
                            }
                        });
                    } catch (Exception e) {
                    	// Any exception, including the interrupt from onDestroy, ends the thread
                    	// for good.
                    	return;
                    }
                }
            }
        });
		slides.start();

		
		// From here on, every slide change fades instead of sliding.
		slideSwitcher.setInAnimation(AnimationUtils.loadAnimation(FirstPage.this,
                android.R.anim.fade_in));
		slideSwitcher.setOutAnimation(AnimationUtils.loadAnimation(FirstPage.this,
                android.R.anim.fade_out));
		
	// Local helper class that turns horizontal flings on the switcher into one-step slide moves.
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        final String TAG = MyGestureDetector.class.getSimpleName();
        /**
         * Minimum horizontal travel, maximum vertical drift and minimum horizontal speed for a
         * fling to count, in the units MotionEvent and onFling report.
         */
        private static final int SWIPE_MIN_DISTANCE = 80;
        private static final int SWIPE_MAX_OFF_PATH = 400;
        private static final int SWIPE_THRESHOLD_VELOCITY = 70;
        public boolean onSingleTapConfirmed(MotionEvent event)
        {
        	return super.onSingleTapConfirmed(event);
        }
        
        @Override
        public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep tracking the gesture, which it
                // needs in order to call onFling.
                return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                        float velocityY) {
                Log.d(TAG, " on filing event, first velocityX :" + velocityX
                                + " second velocityY" + velocityY);
                try {
                        // A fling that drifts more than 400 vertically is ignored. Otherwise,
                        // moving left more than 80 at a speed over 70 goes forward: a start x of
                        // 500 and an end x of 380 give a gap of 120, which is enough.
                        if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                                return false;
                        // right to left swipe
                        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
							onHorizonTouch(true);
                        }                               
                        else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                        onHorizonTouch(false);
	                 }
                        
                } catch (Exception e) {
                }
                // Returns false even when a slide changed.
                return false;
        }

		/**
		 * true steps forward up to slide 3 and false steps back down to 0, with no wrap-around,
		 * unlike the timer. The timer keeps running and its next tick continues from the new
		 * index.
		 */
		void onHorizonTouch(Boolean left)
		{
			if(!left) 
			{
				if(slideIndex>0) 
				{
					slideSwitcher.setInAnimation(AnimationUtils.loadAnimation(FirstPage.this,
			                android.R.anim.fade_in));
					slideSwitcher.setOutAnimation(AnimationUtils.loadAnimation(FirstPage.this,
			                android.R.anim.fade_out));
					slideIndex--;
					// After the decrement the index can only be 0, 1 or 2, so these three cases
					// cover it.
					if(slideIndex == 2)
						slideSwitcher.setImageDrawable(getResources().getDrawable(R.drawable.c));
					if(slideIndex == 1)
						slideSwitcher.setImageDrawable(getResources().getDrawable(R.drawable.b));
					if(slideIndex == 0)
						slideSwitcher.setImageDrawable(getResources().getDrawable(R.drawable.a));
					look();
				}
			}
			if(left) 
			{
				if(slideIndex<3) 
				{
					slideSwitcher.setInAnimation(AnimationUtils.loadAnimation(FirstPage.this,
			                android.R.anim.fade_in));
					slideSwitcher.setOutAnimation(AnimationUtils.loadAnimation(FirstPage.this,
			                android.R.anim.fade_out));
					slideIndex++;
					if(slideIndex == 1)
						slideSwitcher.setImageDrawable(getResources().getDrawable(R.drawable.b));
					if(slideIndex == 2)
						slideSwitcher.setImageDrawable(getResources().getDrawable(R.drawable.c));
					if(slideIndex == 3)
						slideSwitcher.setImageDrawable(getResources().getDrawable(R.drawable.d));
					look();
				}
			}
		}
}

// Every touch on the switcher is routed into the detector, which calls back into
// MyGestureDetector.
gestureDetector = new GestureDetector(new MyGestureDetector());
View.OnTouchListener gestureListener = new View.OnTouchListener() {
	@Override
    public boolean onTouch(View v, MotionEvent event)
    {
		return gestureDetector.onTouchEvent(event);
	}
};

slideSwitcher.setOnTouchListener(gestureListener);
        
        signup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Marks "addedOrNot" as "no" before opening SignUp with the "normal" origin.
				SharedPreferences settings = getSharedPreferences("addedOrNot", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("added", "no");
				editor.commit();
				
				Intent i = new Intent(FirstPage.this,SignUp.class);
				i.putExtra("comefrom", "normal");
				// Every launch from this screen uses the same request code; onActivityResult
				// passes each result to SimpleFacebook.
				startActivityForResult(i,800);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		});
        
        login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(FirstPage.this,Login.class);
				startActivityForResult(i,800);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		});
        
        facebook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Reads the push registration id fresh from GCMRegistrar, replacing the value
				// loaded from preferences, so the Facebook request sends the current id.
				regidal=GCMRegistrar.getRegistrationId(FirstPage.this);
				mSimpleFacebook.login(mOnLoginListener);
			}
		});
        
        terms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Sets open so that back hides this WebView instead of closing the screen.
				open=true;
				webview.setVisibility(View.VISIBLE);
				webview.loadUrl("http://app.example/terms-of-use/");
			}
		});
        
        privacy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				open=true;
				webview.setVisibility(View.VISIBLE);
				webview.loadUrl("http://app.example/privacy-policy/");
			}
		});
        
        mPrefsal = getSharedPreferences("RegistrationId", Context.MODE_PRIVATE);
	    // The stored id is posted to the server only when it is non-empty.
	    regidal = mPrefsal.getString("regid", "");
	    if(!regidal.isEmpty() && !regidal.equals(null))
	    {
	    	new ConnectionTaskFirst().execute(regidal);
	    }
    }

	
	
/**
 * Maps slideIndex to a logo and two captions; an index outside 0 to 3 leaves the views unchanged.
 */
public void look() 
{
	if(slideIndex==0) 
	{
		logo.setImageDrawable(getResources().getDrawable(R.drawable.icoa));
        mainText.setText("World In\n'One Touch'");
        subText.setText("Made in India");
	}
	else if(slideIndex==1) 
	{
		logo.setImageDrawable(getResources().getDrawable(R.drawable.icod));
		mainText.setText("Let your Opinion Matter");
		subText.setText("One Yup! Is all we need.");
	}
	else if(slideIndex==2) 
	{
		logo.setImageDrawable(getResources().getDrawable(R.drawable.icoc));
		mainText.setText("Explore the Potential");
		subText.setText("Browse interactive categories and subscribe desired content at desired time");
	}
	else if(slideIndex==3) 
	{
		logo.setImageDrawable(getResources().getDrawable(R.drawable.icob));
		mainText.setText("Build your social network");
		subText.setText("Connect and find friends");
	}
}
	    /**
	     * SimpleFacebook gets the result first so a finished login reaches mOnLoginListener;
	     * results from the other launches pass through it as well.
	     */
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	    {
	    	mSimpleFacebook.onActivityResult(this, requestCode, resultCode, intent);
	        super.onActivityResult(requestCode, resultCode, intent);
	    }
	    
	    /**
	     * Each call creates and shows a new indeterminate dialog and replaces mProgress with it.
	     */
	    private void showDialog()
		{
			mProgress = ProgressDialog.show(this, "Thinking", "Waiting for Facebook", true);
		}
	    
	    /**
	     * Acts only on the dialog from the latest showDialog; hide() keeps it attached rather than
	     * dismissing it.
	     */
	    private void hideDialog()
		{
			mProgress.hide();
		}
	     
	     @Override
	     public void onBackPressed()
	     {
	    	 // Back closes an open WebView first and finishes the screen only when none is shown.
	    	 if(open)
	    	 {
	    		 open=false;
	    		 webview.setVisibility(View.GONE);
	    	 }
	    	 else
	    		 finish();
	     }
	       
	       @Override
	       public void onStart() 
	       {
	    	   super.onStart();
	    	   // Analytics sessions start here and end in onStop, so each visible period is
	    	   // tracked once.
	    	   EasyTracker.getInstance(this).activityStart(this); 
	    	   FlurryAgent.onPageView();
	           //Flurry starting session
	           FlurryAgent.onStartSession(FirstPage.this, "YOUR_FLURRY_API_KEY");
	       }

	       @Override
	       public void onStop() 
	       {
	    	   super.onStop();
	    	   EasyTracker.getInstance(this).activityStop(this);
	           FlurryAgent.onEndSession(this);
	       }

	       @Override
	       protected void onDestroy() 
	       {
	    	   // Interrupting the slide thread stops it from posting slide changes to a destroyed
	    	   // activity.
	    	   slides.interrupt();
	    	   super.onDestroy();
	       }
	     
	 /**
	  * Posts reg and a fixed platform value to registerFirst.php and stores the body in result.
	  * The caller sets reg first and runs connection() off the main thread, because Android
	  * refuses network calls on the main thread.
	  */
	 public class AuthenticateConnectionFirst {

			String reg;

			

			@SuppressLint("DefaultLocale")

			public void connection() throws Exception 

			{
				Log.e("reg", ""+reg);
			

				HttpClient httpclient = new DefaultHttpClient();

				HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/registerFirst.php");


				BasicNameValuePair registrationPair = new BasicNameValuePair(

						"registration", reg);
				
				BasicNameValuePair platform = new BasicNameValuePair(

						"platform", "A");


				List<NameValuePair> param = new ArrayList<NameValuePair>();

				param.add(registrationPair);
				param.add(platform);
			

				UrlEncodedFormEntity f=new UrlEncodedFormEntity(param);

				httppost.setEntity(f);

				HttpResponse httpresponse=httpclient.execute(httppost);

				Log.e("httpResponse", ""+httpresponse);

				InputStream inputStream=httpresponse.getEntity().getContent();
				InputStreamReader reader = new InputStreamReader(inputStream);
				BufferedReader bufferedreader=new BufferedReader(reader);

				StringBuilder stringbuilder=new StringBuilder();

				String line=null;
				// result is updated after each line, so it ends as the full body; with an empty
				// body it keeps whatever value it held before.
				while((line=bufferedreader.readLine())!=null)
				{
					stringbuilder.append(line);
					result=stringbuilder.toString();
				}

				Log.e("result", ""+stringbuilder.toString());


			}
		}
	 
	 
	 /**
	  * Same request pattern as AuthenticateConnectionFirst, but it sends the email set by the
	  * caller together with the activity's regidal.
	  */
	 public class AuthenticateConnectionFacebook {

			String email;

			

			@SuppressLint("DefaultLocale")

			public void connection() throws Exception 

			{
			

				HttpClient httpclient = new DefaultHttpClient();

				HttpPost httppost = new HttpPost(urlcon.getURL(1)+"/registerViaFacebook.php");


				BasicNameValuePair emailPair = new BasicNameValuePair(

						"email", email);
				
				BasicNameValuePair reg = new BasicNameValuePair(

						"registeredid", regidal);
				
				BasicNameValuePair plat = new BasicNameValuePair(

						"platform", "A");


				List<NameValuePair> param = new ArrayList<NameValuePair>();

				param.add(emailPair);
				param.add(reg);
				param.add(plat);

				UrlEncodedFormEntity f=new UrlEncodedFormEntity(param);

				httppost.setEntity(f);

				HttpResponse httpresponse=httpclient.execute(httppost);

				Log.e("httpResponse", ""+httpresponse);

				InputStream inputStream=httpresponse.getEntity().getContent();
				InputStreamReader reader = new InputStreamReader(inputStream);
				BufferedReader bufferedreader=new BufferedReader(reader);

				StringBuilder stringbuilder=new StringBuilder();

				String line=null;
				while((line=bufferedreader.readLine())!=null)
				{
					stringbuilder.append(line);
					result=stringbuilder.toString();
				}

				Log.e("result", ""+stringbuilder.toString());


			}
		}
	 
	 /**
	  * Runs the registration post in the background; onPostExecute only clears the failure flag
	  * and does not use the response.
	  */
	 private class ConnectionTaskFirst extends AsyncTask<String, Void, Void> {

			private ProgressDialog dialog = new ProgressDialog(FirstPage.this);

			

			@Override

			protected void onPreExecute() {

				dialog.setMessage("Please Wait...");

				dialog.setCancelable(false);

				dialog.setCanceledOnTouchOutside(false);

			}

			@Override

			protected Void doInBackground(String... args) {

				AuthenticateConnectionFirst mAuth = new AuthenticateConnectionFirst();

				// args[0] is the registration id passed to execute.
				mAuth.reg = args[0];

			

				try {

					mAuth.connection();

				} catch (Exception e) {

					e.printStackTrace();

					// Read on the main thread in onPostExecute after this method returns.
					onlinecheck=false;

				}

				return null;

			}

			@SuppressLint("DefaultLocale")

			@Override

			protected void onPostExecute(Void unused) 

			{
				
				if(dialog.isShowing()) 
				{
					dialog.dismiss();
				}
				
				if(onlinecheck) 
				{

															
				}
				else
				{
					onlinecheck=true;
				}

											
			}

	 }
	 
	 /**
	  * Pager adapter for four fixed drawables; each page is a new padded ImageView that plays an
	  * animation when it is created.
	  */
	 private class ImagePagerAdapter extends PagerAdapter {
         private final int[] mImages = new int[] {
                 R.drawable.slide1,
                 R.drawable.slide2,
                 R.drawable.slide3,R.drawable.slide4
         };

         @Override
         public int getCount() {
             return mImages.length;
         }

         @Override
         public boolean isViewFromObject(View view, Object object) {
             // Each page object is the ImageView itself, so identity is the match test.
             return view == object;
         }

         @Override
         public Object instantiateItem(ViewGroup container, int position) {
             Context context = FirstPage.this;
             // Reloads the shared myanim field for every page, so it always refers to the
             // animation of the last page built.
             myanim = AnimationUtils.loadAnimation(context, R.anim.myanim);
             ImageView imageView = new ImageView(FirstPage.this);
             int padding = context.getResources().getDimensionPixelSize(
                     R.dimen.padding_medium);
             imageView.setPadding(padding, padding, padding, padding);
             imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
             imageView.setImageResource(mImages[position]);
             imageView.setAdjustViewBounds(true);
             imageView.startAnimation(myanim);
             // The new page is inserted at index 0 of the container.
             container.addView(imageView, 0);
             return imageView;
         }

         @Override
         public void destroyItem(ViewGroup container, int position, Object object) {
             // Removes the same ImageView that instantiateItem returned for this position.
             container.removeView((ImageView) object);
         }
     }
	 
	 /**
	  * Shows a blocking dialog, posts the Facebook email, then branches on the server reply in
	  * result.
	  */
	 private class ConnectionTaskFacebook extends AsyncTask<String, Void, Void> {

			private ProgressDialog dialog = new ProgressDialog(FirstPage.this);

			

			@Override

			protected void onPreExecute() {

				dialog.setMessage("Please Wait...");

				dialog.setCancelable(false);

				dialog.setCanceledOnTouchOutside(false);

				dialog.show();

			}

			@Override

			protected Void doInBackground(String... args) {

				AuthenticateConnectionFacebook mAuth = new AuthenticateConnectionFacebook();

				mAuth.email = args[0];

			

				try {

					mAuth.connection();

				} catch (Exception e) {

					e.printStackTrace();

					onlinecheck=false;

				}

				return null;

			}

			@SuppressLint("DefaultLocale")

			@Override

			protected void onPostExecute(Void unused) 

			{
				
				if(dialog.isShowing()) 
				{
					dialog.dismiss();
				}
				
				if(onlinecheck) 
				{

					 // The reply is compared case-insensitively: "notfound" opens SignUp prefilled
					 // with the profile, "error" shows a dialog, and any other text is taken as
					 // the member username.
					 if(result.equalsIgnoreCase("notfound"))
					 {
						    Intent i = new Intent(FirstPage.this,SignUp.class);
							i.putExtra("comefrom", "fb");
							i.putExtra("fbid", idfinal);
							i.putExtra("fname", firstnamefinal);
							i.putExtra("lname", lastnamefinal);
							i.putExtra("email", emailfinal);
							startActivityForResult(i,800);
							overridePendingTransition(R.anim.fadein, R.anim.fadeout);
					 }
					 else if(result.equalsIgnoreCase("error"))
					 {
						 AlertDialog.Builder builder = new AlertDialog.Builder(FirstPage.this);
							builder.setMessage("Oops!! Request Timed Out");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
							{
								/** Override the dialog's onClick method */

								@Override

								public void onClick(DialogInterface dialog,	int which) 
								{
								}

							});

							builder.show();
					 }
					 else
					 {
						 // Saves the username and the "true" login flag and resets the per-user
						 // keys to empty or default values, so the next create of this screen goes
						 // straight to Invite.
						 Intent i = new Intent(FirstPage.this,Invite.class);
						 SharedPreferences settings = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
						 SharedPreferences.Editor editor = settings.edit();
						 editor.putString("MemberUsername", result);
		       	         editor.putString("logged", "true");
		       	         editor.putString("users", "");
		       	         editor.putString("names", "");
		       	         editor.putString("type", "");
		       	         editor.putString("read", "");
		       	         editor.putString("favourite", "");
		       	         editor.putString("blockeduser", "");
		       	         editor.putString("pushrec", "");
		       	         editor.putString("pushsent", "");
		       	         editor.putInt("yocount", 0);
		       	         editor.putString("question", "");
		       	         editor.putString("promote", "false");
		       	         editor.putString("contact", "false");
		       	         editor.putString("adduser", "true");
		       	         editor.putString("custommsg", "");
		       	         getSharedPreferences("GamePlay", Context.MODE_PRIVATE).edit().putString("game", "Y").commit();
		       	         
		       	         i.putExtra("path", "npdef");
		       	         // finish() only schedules the close, so the commit and the launch of
		       	         // Invite below still run.
		       	         finish();
		       	         editor.commit();
			    	     startActivityForResult(i,800);
			    		 overridePendingTransition(R.anim.fadein, R.anim.fadeout);
					 }
					 
															
				}
				else
				{
					 // Resets the flag so the next attempt starts clean, then tells the user the
					 // request failed.
					 onlinecheck=true;
					 Toast.makeText(FirstPage.this,"Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
				}
			}
	 }
}
