/*
 * Shows a scrolling list of service cards, lets the user add a service to a contact list stored on
 * the device, and filters the list by category. onCreate either renders cached JSON from the
 * serviceMe preferences through retrieveData or starts ConnectionTask, whose background POST fills
 * nine parallel lists (id, name, username and so on) that the UI then turns into cards. The
 * options menu opens a switch panel built by buildFilter, and its DONE button starts
 * ConnectionTaskFiltered. Index i in every parallel list, the card built for it and the view ids
 * set on its widgets all refer to the same service, so click handlers read the lists through
 * v.getId(). The AsyncTasks share the result string and the onlinecheck flag, so each
 * onPostExecute relies on values its own doInBackground has just written.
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
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends FragmentActivity but uses the platform bar from getActionBar, so the activity theme must
 * supply an action bar for onCreate to work.
 */
public class Service extends FragmentActivity  {
	/**
	 * users, names, type, read and favourite are parallel lists stored as strings in which every
	 * entry ends in '##', e.g. users 'amy##bob##' with names 'Amy##Bob##'. Entry k of each string
	 * describes the same contact, so any edit must append to or reorder all five together. member
	 * is the signed-in username read from IDvalue.
	 */
	String names,users,type,member,favourite,read;
	/**
	 * Arrays produced by splitting those strings on '##'. String.split drops trailing empty
	 * strings, so 'amy##bob##' yields two entries, while an empty string yields one empty entry.
	 * The dummy copies are the ones sorted; the originals keep the old order for lookup.
	 */
	String[] splitnames,splitusers,splitnamesdummy,splitusersdummy,splittype,splittypedummy,splitreaddummy,splitread,splitfavourite;
	/**
	 * sdk holds Build.VERSION.SDK_INT for the background branch in buildFilter. The two typefaces
	 * are static and are created again from assets on each onCreate.
	 */
	int sdk;static Typeface typeface;
	static Typeface typefacebold;
	/**
	 * result receives the latest response body written by AuthenticateConnection,
	 * AuthenticateConnectionFiltered or AuthenticateConnectionService, and the matching
	 * onPostExecute reads it after doInBackground returns.
	 */
	UrlConstant urlcon; String result,serviceUpdate;
	/**
	 * Push registration id from the RegistrationId preferences; it is posted as notiregid when a
	 * service is added.
	 */
	String regId;
	private ActionBar actionBar;
	/**
	 * success and failure come from a JSON reply in AuthenticateConnectionService, and
	 * userselected is the service name shown in the success toast. sorting is the 'sort' value
	 * from the Sorting preferences: 'atoz' or 'ztoa' selects an order, and any other value keeps
	 * insertion order.
	 */
	String success,failure,userselected,sorting;
	LinearLayout filtershow,serviceshow; 
	ScrollView servicescroll;
	/**
	 * width and height are the display size in pixels. width sets both the width of each card and
	 * its height, which is width/2+80. yocount is read from IDvalue with a default of 0.
	 */
	Integer height,width,yocount;
	/**
	 * Shared failure flag that any task's doInBackground sets to false on an exception.
	 * ConnectionTask and ConnectionTaskFiltered leave it false after reporting;
	 * ConnectionTaskFilters, ConnectionTaskService and the add handlers set it back to true.
	 */
	Boolean onlinecheck=true;

	/**
	 * mPrefs is IDvalue, mPrefsal is RegistrationId, mPrefsGame is GamePlay and mPrefs3 is
	 * Sorting.
	 */
	SharedPreferences mPrefs,mPrefsal,mPrefsGame,mPrefs3;
	/**
	 * Parallel lists filled from one JSON array, where position i in each list is card i. They
	 * must always be cleared and refilled together, as retrieveData and the Authenticate
	 * connection classes do.
	 */
	ArrayList<String> id = new ArrayList<String>();
	ArrayList<String> name = new ArrayList<String>();
	ArrayList<String> username = new ArrayList<String>();
	ArrayList<String> categoryid = new ArrayList<String>();
	ArrayList<String> subcategory = new ArrayList<String>();
	ArrayList<String> detail = new ArrayList<String>();
	ArrayList<String> active = new ArrayList<String>();
	ArrayList<String> triggered = new ArrayList<String>();
	ArrayList<String> count = new ArrayList<String>();
	/**
	 * Next colour position consumed by colorselect. It starts at 1 and advances on every call, so
	 * row colours keep cycling across list rebuilds instead of restarting.
	 */
	Integer selected=1;
	AQuery aq;
	/**
	 * True while the filter panel opened from the menu is visible; onBackPressed uses it to hide
	 * the panel instead of leaving the screen.
	 */
	Boolean open=false;
	RelativeLayout relativefilter;
	/**
	 * Category ids and names from the allcategories reply, filled by AuthenticateConnectionFilter
	 * and turned into the stored filter lists by ConnectionTaskFilters.
	 */
	ArrayList<String> categoryId = new ArrayList<String>();
	ArrayList<String> categoryName = new ArrayList<String>();
	ArrayList<String> categoryStatus = new ArrayList<String>();
	/**
	 * Further IDvalue values read in onCreate; adduserpop is read from the key 'adduser'.
	 */
	String blockedusers,pushrec,pushsent,promote,contact,question,tutorial,custommsg,adduserpop;


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service);
		// Empties the app cache directory each time this screen is created, before anything is
		// loaded.
		deleteCache(Service.this);

		// Every later actionBar call assumes this is non-null.
		actionBar=getActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);


		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3598DC")));
		actionBar.setTitle(" Yup World");
		actionBar.setIcon(getResources().getDrawable(R.drawable.i2));


		// Looks up the platform's internal title and subtitle view ids by name so their fonts can
		// be changed; findViewById finds them only after setContentView.
		int titleId = getResources().getIdentifier("action_bar_title", "id",
				"android");
		TextView titleView = (TextView) findViewById(titleId);
		titleView.setTypeface(typefacebold);

		int subtitleId = getResources().getIdentifier("action_bar_subtitle", "id",
				"android");
		TextView subtitleView = (TextView) findViewById(subtitleId);
		subtitleView.setTypeface(typeface);
		aq=new AQuery(Service.this);
		sdk=Build.VERSION.SDK_INT;
		urlcon=new UrlConstant();
		// Asset paths come from UrlConstant, and the card text built later uses these static
		// fields.
		typeface = Typeface.createFromAsset(getAssets(), urlcon.getTypeface());
		typefacebold = Typeface.createFromAsset(getAssets(), urlcon.getTypefaceBold());
		
		mPrefsal = getSharedPreferences("RegistrationId", MODE_PRIVATE);
		// Defaults to an empty string when no id was saved.
		regId = mPrefsal.getString("regid", "");       
		Log.v("DEBUG",""+regId);

		mPrefsGame= getSharedPreferences("GamePlay", MODE_PRIVATE);
		// A value of 'Y' forces the network fetch below even when cached JSON exists.
		serviceUpdate = mPrefsGame.getString("serviceUpdate", "");


		Display display = getWindowManager().getDefaultDisplay();


		Point size = new Point();
		// Display.getSize exists from API 13 (HONEYCOMB_MR2); older devices fall back to the
		// deprecated getWidth and getHeight.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) 
		{
			display.getSize(size);
			width = size.x;
			height = size.y;

		} 
		else
		{
			width = display.getWidth();  // deprecated
			height = display.getHeight();  // deprecated
		}

		Log.v("width",""+width);
		Log.v("height",""+height);
		// serviceshow receives the cards, filtershow receives the switches, and relativefilter is
		// the panel that holds the switches and is shown or hidden.
		serviceshow=(LinearLayout)findViewById(R.id.serviceshow);	
		filtershow=(LinearLayout)findViewById(R.id.filtershow);	
		relativefilter=(RelativeLayout)findViewById(R.id.relativefilter);	
		servicescroll=(ScrollView)findViewById(R.id.servicescroll);

		// Contact lists and flags saved by other screens; every absent key reads as an empty
		// string, or 0 for yocount.
		mPrefs = getSharedPreferences("IDvalue",MODE_PRIVATE);
		users = mPrefs.getString("users", "");
		names = mPrefs.getString("names", "");
		type=mPrefs.getString("type", "");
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
		tutorial= mPrefs.getString("tutorial", "");
		custommsg = mPrefs.getString("custommsg", "");
		adduserpop = mPrefs.getString("adduser", "");


		// jsonData caches the raw JSON array saved by ConnectionTask or ConnectionTaskFiltered
		// after a successful fetch.
		SharedPreferences mPrefs8= getSharedPreferences("serviceMe",MODE_PRIVATE);
		String jsonData = mPrefs8.getString("jsonData", "");
		Log.e("jsonData", ""+jsonData);
		// Fetches when there is no cache or an update was requested. Otherwise it renders the
		// cache at once with no network call, and in that case ConnectionTaskFilters does not run,
		// so the filter lists stay as last saved.
		if(jsonData.isEmpty()|| jsonData.equals(null)||serviceUpdate.equals("Y"))
		{
			new ConnectionTask().execute();
		}
		else
		{
			retrieveData(jsonData);

			// An empty users string means no contacts have been added yet; the prompt offers
			// FirstPage or a plain dismiss.
			if(users.isEmpty() || users.equals(null))
			{
				AlertDialog.Builder bu3= new AlertDialog.Builder(Service.this);
				bu3.setMessage("Join Yup to have access to all features");
				bu3.setPositiveButton("Skip",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {  

					}
				});
				bu3.setNegativeButton("Join Yup", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {

						Intent i = new Intent(Service.this,FirstPage.class);
						i.putExtra("flow", "stay");
						// NEW_TASK together with CLEAR_TASK replaces the whole back stack with
						// FirstPage, so pressing back there does not return here.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK );
						startActivity(i);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);


					}
				});
				bu3.show();

			}
		}


	}
	/**
	 * Parses a JSON array of service objects into the nine parallel lists and rebuilds serviceshow
	 * with one card per element. Each object must carry all nine keys as strings. A missing key or
	 * malformed JSON throws JSONException, which is only printed. The lists then keep whatever
	 * entries were parsed before the failure, and cards are still built from them.
	 */
	public void retrieveData(String checkme){
		try 
		{
			// Clearing first keeps a second call from appending to older entries and breaking
			// index alignment between the lists.
			id.clear();
			name.clear();
			username.clear();
			categoryid.clear();
			subcategory.clear();
			detail.clear();
			active.clear();
			triggered.clear();
			count.clear();

			JSONArray jsonArray = new JSONArray(checkme);
			for (int i = 0; i < jsonArray.length(); i++) 
			{
				id.add(jsonArray.getJSONObject(i).getString("id"));
				name.add(jsonArray.getJSONObject(i).getString("name"));
				username.add(jsonArray.getJSONObject(i).getString("username"));
				categoryid.add(jsonArray.getJSONObject(i).getString("categoryid"));
				subcategory.add(jsonArray.getJSONObject(i).getString("subcategory"));
				detail.add(jsonArray.getJSONObject(i).getString("detail"));
				active.add(jsonArray.getJSONObject(i).getString("active"));
				triggered.add(jsonArray.getJSONObject(i).getString("triggered"));
				count.add(jsonArray.getJSONObject(i).getString("count"));


			}


			Log.e("id", ""+id);
			Log.e("name", ""+name);
			Log.e("username", ""+username);
			Log.e("categoryid", ""+categoryid);
			Log.e("subcategory", ""+subcategory);
			Log.e("detail", ""+detail);
			Log.e("active", ""+active);
			Log.e("triggered", ""+triggered);
			Log.e("count", ""+count);


		} catch (JSONException e1) 
		{
			e1.printStackTrace();
		}

		// The subtitle shows how many entries were parsed.
		actionBar.setSubtitle(" Count : "+count.size());


		Random rand = new Random();
		// nextInt needs a positive bound, hence the max with 1. With 10 entries the bound is 4 and
		// x falls in 0..3; with 0 to 5 entries the bound is 1 and x is 0.
		int x = rand.nextInt(Math.max(1, id.size()/2 -1));
		Log.e("x", ""+x);




		// Removes earlier cards so a rebuild replaces the list instead of extending it.
		serviceshow.removeAllViews();
		for(int i=0;i<id.size(); i++)
		{
			// Card height follows the screen width: a display 1080 pixels wide gives 1080/2+80 =
			// 620 pixels.
			Integer rowHeight = width/2+80;
			final RelativeLayout RL = new RelativeLayout(this);
			// The card id is its list index, which its click listener reads back through
			// v.getId(). The same index is also set on the card's icons, text box and divider.
			RL.setId(i);
			LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(width, rowHeight);
			LLParams.setMargins(0, 0, 0, 5);
			RL.setLayoutParams(LLParams);
			// colorselect advances selected, so consecutive cards get different backgrounds.
			RL.setBackgroundColor(Color.parseColor(colorselect(selected)));

			ImageView serviceImage = new ImageView(this);
			serviceImage.setId(2000);
			RelativeLayout.LayoutParams paramsrl11 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			serviceImage.setLayoutParams(paramsrl11);
			serviceImage.setAdjustViewBounds(true);
			serviceImage.setScaleType(ScaleType.FIT_XY);


			Log.e("URL TO GIRE","http://www.media-host.example/APNServiceBus/ImageUser/"+id.get(i)+".jpg");

			// AQuery loads the picture asynchronously into serviceImage from a path built from the
			// entry's username; the two true arguments turn on memory and file caching.
			aq.id(serviceImage).image("http://www.media-host.example/APNServiceBus/ImageUser/"+username.get(i)+".jpg",true,true);


			// Three possible corner icons, of which only one is attached below, depending on
			// subcategory and triggered. Each carries index i as its id for its click handler.
			final ImageView add = new ImageView(this);
			add.setId(i);
			add.setImageDrawable(getResources().getDrawable(R.drawable.addnotify));
			
			final ImageView subscribe = new ImageView(this);
			subscribe.setId(i);
			subscribe.setImageDrawable(getResources().getDrawable(R.drawable.subscribe));
			
			ImageView subimg = new ImageView(this);
			subimg.setId(i);
			subimg.setImageDrawable(getResources().getDrawable(R.drawable.subcategory));

			LinearLayout textbox=new LinearLayout(this);
			textbox.setId(i);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 10, 0);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			textbox.setOrientation(LinearLayout.VERTICAL);
			textbox.setBackgroundColor(Color.parseColor("#CC000000"));
			textbox.setLayoutParams(lp);

			TextView usernameset=new TextView(this);
			usernameset.setText(username.get(i));
			usernameset.setTextSize(20);
			usernameset.setMaxLines(1);
			usernameset.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#000000")); 
			usernameset.setPadding(10, 0, 0, 0);
			usernameset.setEllipsize(TruncateAt.END);
			usernameset.setTextColor(Color.parseColor("#FFFFFF"));
			usernameset.setTypeface(typefacebold);

			TextView nameset=new TextView(this);
			nameset.setText("("+name.get(i)+")");
			nameset.setTextSize(16);
			nameset.setMaxLines(1); 
			nameset.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#000000")); 
			nameset.setPadding(5, 5, 0, 5);
			nameset.setEllipsize(TruncateAt.END);
			nameset.setTextColor(Color.parseColor("#FFFFFF"));
			nameset.setTypeface(typeface);
			// The display name is built but hidden; only the username and detail are visible.
			nameset.setVisibility(View.GONE);

			TextView descriptionset=new TextView(this);
			descriptionset.setText(detail.get(i));
			descriptionset.setTextSize(15);
			descriptionset.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#000000")); 
			descriptionset.setEllipsize(TruncateAt.END);
			descriptionset.setTextColor(Color.parseColor("#FFFFFF"));
			descriptionset.setPadding(10, 5, 0, 5);
			descriptionset.setTypeface(typeface);

			View viewline=new View(this);
			viewline.setId(i);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3);
			ll.gravity=Gravity.CENTER_HORIZONTAL;
			ll.setMargins(0, 10, 10, 5);
			viewline.setLayoutParams(ll);  
			// INVISIBLE hides the 3-pixel divider but keeps its space in the layout, unlike GONE.
			viewline.setVisibility(View.INVISIBLE);
			viewline.setBackgroundColor(Color.parseColor("#CC000000"));

			TextView counter=new TextView(this);
			// The counter is hidden. Its label is 'Count' when triggered is 'Y' and 'Subscribers'
			// otherwise.
			counter.setVisibility(View.GONE);
			if(triggered.get(i).equalsIgnoreCase("Y"))
			{
				counter.setText("Count : "+count.get(i));
			}
			else
			{
				counter.setText("Subscribers : "+count.get(i));
			}

			counter.setTextSize(15);
			counter.setEllipsize(TruncateAt.END);
			counter.setTextColor(Color.parseColor("#FFFFFF"));
			counter.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#000000")); 
			counter.setTypeface(typefacebold);
			// The second setGravity call replaces the first, leaving RIGHT.
			counter.setGravity(Gravity.END);
			counter.setGravity(Gravity.RIGHT);
            			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 20, 0);

			textbox.addView(usernameset);
			textbox.addView(nameset);
			textbox.addView(descriptionset);
			textbox.addView(viewline);
			textbox.addView(counter,params);

			// A tap on the whole card opens SubService only for entries whose subcategory is 'Y',
			// ignoring case; other cards do nothing on a tap.
			RL.setOnClickListener(new View.OnClickListener() 
			{

				@Override
				public void onClick(View v) 
				{


					if(subcategory.get(v.getId()).equalsIgnoreCase("Y"))
					{
						String idused=id.get(v.getId());
						String usernameused=username.get(v.getId());
						Log.v("idused", ""+idused);
						Intent i =new Intent(Service.this,SubService.class);
						i.putExtra("idpicked", idused);
						i.putExtra("usernameused", usernameused);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
					}
				}
			});

			// The subcategory icon always opens SubService with the entry's id and username; it is
			// attached only to cards with subcategory 'Y'.
			subimg.setOnClickListener(new View.OnClickListener() 
			{

				@Override
				public void onClick(View v) 
				{

					String idused=id.get(v.getId());
					String usernameused=username.get(v.getId());
					Log.v("idused", ""+idused);
					Intent i =new Intent(Service.this,SubService.class);
					i.putExtra("idpicked", idused);
					i.putExtra("usernameused", usernameused);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
			});
			
				// Adds the tapped service to the stored contact lists and notifies the server. The
				// member's own username is refused with a dialog. A name already in users,
				// compared ignoring case, gets a toast instead, and both the new and the
				// already-present cases start ConnectionTaskService.
				add.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{

						// Resets the shared flag so an earlier failed request does not make the
						// coming ConnectionTaskService report a timeout.
						onlinecheck=true;

						String useruniq=username.get(v.getId());
						String nameuniq=name.get(v.getId());

						if(member.equalsIgnoreCase(useruniq))
						{
							
							AlertDialog.Builder b1 = new AlertDialog.Builder(Service.this);
							b1.setMessage("Opps..!! You can't add yourself to the list. ");
							b1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@SuppressLint("InlinedApi")
								public void onClick(DialogInterface arg0, int arg1)
								{
								}
							});
							b1.show();
						}
						else
						{
							// Splitting 'amy##bob##' gives [amy, bob]; an empty users string gives
							// [''], so the loop still runs once.
							splitusers=users.split("##");
							Log.e("splitusers", ""+splitusers);

							Boolean uniq = true;

							for(int i=0;i<splitusers.length;i++)
							{
								if(useruniq.equalsIgnoreCase(splitusers[i]))
								{
									uniq=false;
								}
							}

							if(uniq)
							{

								mPrefs3= getSharedPreferences("Sorting", MODE_PRIVATE);
								sorting = mPrefs3.getString("sort", "");

								// With no contacts, all five lists start fresh, and the new entry
								// gets type 'S', read 'Y' and favourite 'N'.
								if(users.isEmpty())
								{
									users=useruniq+"##";
									names=nameuniq+"##";

									type="S##";
									read="Y##";
									favourite="N##";

									Log.e("userselected", ""+useruniq);
									Log.e("names", ""+names);
									Log.e("type", ""+type);
									Log.e("read", ""+read);
								}
								else{


									// Appending to all five strings together keeps entry k aligned
									// across them.
									users=users+useruniq+"##";
									names=names+nameuniq+"##";

									type=type+"S##";
									read=read+"Y##";

									favourite=favourite+"N##";

									Log.e("users new",""+users);
									Log.e("names new",""+names);
									Log.e("type new", ""+type);
									Log.e("read new", ""+read);

								}
								// These unsorted arrays are the lookup source for the rebuild loop
								// below.
								splitusers=users.split("##");
								splitnames=names.split("##");
								splittype=type.split("##");
								splitread=read.split("##");
								splitfavourite=favourite.split("##");


								// A separate copy is sorted so splitusers keeps the old order for
								// finding each entry's original index.
								splitusersdummy=users.split("##");

								mPrefs3= getSharedPreferences("Sorting", MODE_PRIVATE);
								sorting = mPrefs3.getString("sort", "");

								// 'atoz' sorts ascending by String.compareTo, which is
								// case-sensitive and puts uppercase first; 'ztoa' reverses that
								// order; any other value leaves insertion order.
								if(sorting.equalsIgnoreCase("atoz"))
								{
									Arrays.sort(splitusersdummy);

								}
								else if(sorting.equalsIgnoreCase("ztoa"))
								{
									Arrays.sort(splitusersdummy,Collections.reverseOrder());

								}

								Log.e("DEBUG IS SORTED", ""+Arrays.toString(splitusersdummy));

								// The five strings are emptied because they are rebuilt from the
								// arrays in sorted order.
								users="";
								names="";
								type="";
								read="";
								favourite="";

								// rebuild the parallel "##" lists in the sorted user order
								for (int i = 0; i < splitusersdummy.length; i++) 
								{
									// For each sorted name, finds its old index j and appends
									// entry j of every array. For example, users 'bob##amy##' plus
									// 'cat' under atoz becomes 'amy##bob##cat##', with names,
									// type, read and favourite moved the same way.
									for (int j = 0; j < splitusers.length; j++) 
									{
										if(splitusersdummy[i].equals(splitusers[j]))
										{
											users=users+splitusers[j]+"##";
											names=names+splitnames[j]+"##";

											type=type+splittype[j]+"##";
											read=read+splitread[j]+"##";

											favourite=favourite+splitfavourite[j]+"##";

											// Stops at the first exact match, so each sorted name
											// contributes one entry.
											break;
										}
									}
								}




								Log.e("ordered users",""+users);
								Log.e("ordered names",""+names);
								Log.e("ordered type", ""+type);
								Log.e("ordered read", ""+read);
								Log.e("ordered fav", ""+favourite);

								// commit writes synchronously, so the lists are stored before the
								// network task starts; onCreate reads them back next time.
								mPrefs= getSharedPreferences("IDvalue",MODE_PRIVATE);

								Editor e= mPrefs.edit();
								e.putString("users",users);
								e.putString("names",names);
								e.putString("type",type);
								e.putString("read",read);
								e.putString("favourite",favourite);
								e.commit();

								Toast.makeText(Service.this, useruniq+" service added to your list", Toast.LENGTH_LONG).show();

								// The username is posted as the service name by
								// AuthenticateConnectionService.
								new ConnectionTaskService().execute(useruniq);

							}
							else
							{
								// The server is notified even when the service is already in the
								// list.
								Toast.makeText(Service.this, "Service already added in your contact list", Toast.LENGTH_SHORT).show();

								new ConnectionTaskService().execute(useruniq);
							}	
						}
					}
				});
			

			// The image is added before the text box, so the box draws over the image's bottom
			// edge.
			RL.addView(serviceImage);
			RL.addView(textbox);

			RelativeLayout.LayoutParams paramsrl111 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			paramsrl111.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			paramsrl111.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			paramsrl111.setMargins(0, 5, 20, 0);
			
			// Each card gets exactly one corner icon: subcategory 'Y' comes first, then triggered
			// 'Y' shows the add icon, and otherwise the subscribe icon is shown, which has no
			// click handler here.
			if(subcategory.get(i).equalsIgnoreCase("Y"))
			{
				RL.addView(subimg,paramsrl111);
			}
			else if(triggered.get(i).equalsIgnoreCase("Y"))
			{
				RL.addView(add,paramsrl111);
			}
			else
			{
				RL.addView(subscribe,paramsrl111);
			}
			
			
			serviceshow.addView(RL);
		}


	}


	/**
	 * Fills filtershow with one Switch per category stored in the serviceMe lists jsonDataId,
	 * jsonDataFilter and status, followed by a DONE button. The three strings are '##' lists
	 * aligned by index, with status entries 'On' or 'Off'. ConnectionTaskFilters writes them and
	 * each switch toggle rewrites them. With nothing stored, each split yields [''], which gives
	 * one blank, unchecked switch.
	 */
	public void buildFilter()
	{

		SharedPreferences mPrefs8= getSharedPreferences("serviceMe",MODE_PRIVATE);
		String jsonDataid = mPrefs8.getString("jsonDataId", "");
		String jsonDataFil = mPrefs8.getString("jsonDataFilter", "");
		String jsonStatus = mPrefs8.getString("status", "");

		Log.e("jsonDataFil", ""+jsonDataFil);


		String[] splitId=jsonDataid.split("##");
		String[] splitFilter=jsonDataFil.split("##");
		String[] splitStatus=jsonStatus.split("##");


		// Removing old switches lets the panel be rebuilt each time the menu item is chosen.
		filtershow.removeAllViews();
		
		for(int i=0;i<splitFilter.length; i++)
		{
		Switch sw = new Switch(this);
        // The switch id is its index into the filter arrays, and the toggle handler reads it back.
        sw.setId(i);
        sw.setPadding(0, 10, 0, 10);
        sw.setText(splitFilter[i]);


        // status needs at least as many entries as the filter names for this index to exist.
        if(splitStatus[i].equals("On"))
        {
        	sw.setChecked(true);
        }
        else
        {
        	sw.setChecked(false);
        }


        sw.setTypeface(typefacebold);
        // Re-reads the three lists from preferences instead of using the arrays from build time,
        // so successive toggles build on each other, then stores them again with the new state for
        // the toggled name.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {


				String idME="";
				String nameMe="";
				String statusMe="";

				SharedPreferences mPrefs8= getSharedPreferences("serviceMe",MODE_PRIVATE);
				String jsonDataid = mPrefs8.getString("jsonDataId", "");
				String jsonDataFil = mPrefs8.getString("jsonDataFilter", "");
				String jsonStatus = mPrefs8.getString("status", "");


				String[] splitId=jsonDataid.split("##");
				String[] splitFilter=jsonDataFil.split("##");
				String[] splitStatus=jsonStatus.split("##");




				for(int j=0;j<splitFilter.length;j++)
				{
					// Matches by name, so every entry whose name equals the toggled switch's name
					// changes together. Toggling switch 1 off with names 'News##Sport##' and
					// status 'On##On##' stores 'On##Off##'.
					if(splitFilter[j].equals(splitFilter[buttonView.getId()]))
					{

						if(isChecked)
						{
							idME=idME+splitId[j]+"##";
							nameMe=nameMe+splitFilter[j]+"##";
							statusMe=statusMe+"On##";
						}
						else
						{
							idME=idME+splitId[j]+"##";
							nameMe=nameMe+splitFilter[j]+"##";
							statusMe=statusMe+"Off##";
						}
					}
					else
					{
						idME=idME+splitId[j]+"##";
						nameMe=nameMe+splitFilter[j]+"##";
						statusMe=statusMe+splitStatus[j]+"##";
					}
				}

				Log.e("idME", ""+idME);
				Log.e("nameMe", ""+nameMe);
				Log.e("statusMe", ""+statusMe);

				SharedPreferences sharedPreferences= getSharedPreferences("serviceMe",MODE_PRIVATE);
				Editor editor = sharedPreferences.edit();

				editor.putString("jsonDataId", idME);
				editor.putString("jsonDataFilter", nameMe);
				editor.putString("status", statusMe);
				// Written synchronously so the DONE handler reads the latest states.
				editor.commit();

			}
        });

        filtershow.addView(sw);
	    }
		
		
		Button btn=new Button(Service.this);
		btn.setText("DONE");
		btn.setTypeface(typefacebold);
		// setBackground exists from API 16 (JELLY_BEAN); older devices use the deprecated
		// setBackgroundDrawable.
		if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
			btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.signinviaemailbtn)); 
		}
		else
		{
			btn.setBackground(getResources().getDrawable(R.drawable.signinviaemailbtn));
		}

		btn.setTextColor(Color.parseColor("#FFFFFF"));

		// DONE turns the enabled categories into a request for a filtered list.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				Log.e("DONE", "DONE");

				String finalString="";

				SharedPreferences mPrefs8= getSharedPreferences("serviceMe",MODE_PRIVATE);
				String jsonDataid = mPrefs8.getString("jsonDataId", "");
				String jsonDataFil = mPrefs8.getString("jsonDataFilter", "");
				String jsonStatus = mPrefs8.getString("status", "");


				String[] splitId=jsonDataid.split("##");
				String[] splitFilter=jsonDataFil.split("##");
				String[] splitStatus=jsonStatus.split("##");

				// Collects the quoted ids of enabled categories: ids '3##7##9##' with status
				// 'On##Off##On##' give "'3','9',".
				for(int j=0;j<splitFilter.length;j++)
				{
					if(splitStatus[j].equals("On"))
					{
						finalString=finalString+"'"+splitId[j]+"'"+",";
					}
				}

				// Drops the trailing comma. If every switch is off, the string stays empty and is
				// still sent.
				if(finalString.length()>0)
				{
					finalString=finalString.substring(0,finalString.length()-1);
				}
				Log.e("finalString", ""+finalString);	


				relativefilter.setVisibility(View.GONE);

				// ConnectionTaskFiltered posts this list as 'keys' and rebuilds the cards from the
				// reply.
				new ConnectionTaskFiltered().execute(finalString);

			}
		});

		filtershow.addView(btn);

	}

	/**
	 * Deletes the app's cache directory tree. Any exception is discarded so cache cleanup never
	 * stops the caller.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				Log.e("delete", "deleter");
				deleteDir(dir);
			}
		} catch (Exception e) {}
	}

	/**
	 * Deletes a plain file directly, or deletes a directory after deleting its contents
	 * depth-first. It returns false as soon as one child fails, leaving the remaining children in
	 * place; otherwise it returns the result of deleting dir itself.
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
	 * Holds the menu passed to onCreateOptionsMenu.
	 */
	private Menu menu;


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {


		getMenuInflater().inflate(R.menu.mainmessage, menu);

		this.menu=menu;

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up finishes this activity and then opens Invite with path 'npdef', the same as back when
		// the filter panel is closed.
		case android.R.id.home:

			Intent feed = new Intent(Service.this, Invite.class);
			feed.putExtra("path","npdef");
			finish();
			startActivityForResult(feed,800);
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			break;

		// Opens the filter panel and rebuilds its switches from the stored lists.
		case R.id.action_create_yup:

			open=true;
			relativefilter.setVisibility(View.VISIBLE);

			buildFilter();

			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open filter panel; only when no panel is open does it leave for
		// Invite.
		if(open)
		{
			open=false;
			relativefilter.setVisibility(View.GONE);
		}
		else{
			Intent feed = new Intent(Service.this, Invite.class);
			feed.putExtra("path","npdef");
			finish();
			startActivityForResult(feed,800);
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
	}

	/**
	 * Maps a position to a card background colour and advances selected as a side effect. Starting
	 * from selected 1, successive calls pass 1,2,3,4,5,6 and return the colours for positions
	 * 1,2,3,4,5 and then 1: a position of 6 sets selected to 7, which resets both values to 1, so
	 * the next call repeats position 1. A position below 1 returns null.
	 */
	public String colorselect(Integer position)
	{

		String color = null;
		selected=position+1;
		if(selected>6)
		{ 
			position=1;
			selected=1;

		}

		if(position==1)
		{
			color="#bf8bfa";
		}
		else if(position==2)
		{
			color="#ed102a";
		}
		else if(position==3)
		{
			color="#edba20";
		}
		else if(position==4)
		{
			color="#284384";
		}
		else if(position==5)
		{
			color="#1736e9";
		}
		else if(position==6)
		{
			color="#484848";
		}

		return color;
	}

	/**
	 * Posts the app key to allservicepost.php and loads the returned JSON array into the nine
	 * parallel lists. It runs on the ConnectionTask background thread, and onPostExecute reads the
	 * lists and the result field afterwards. A network error, a reply that is not an array, or a
	 * missing key throws to the caller, which sets onlinecheck to false.
	 */
	public class AuthenticateConnection 
	{
		public String base,imgstore,member;
		@SuppressLint("DefaultLocale")
		public void connection() throws Exception 
		{


			Log.e("member DEBUG", ""+member);

			HttpClient httpClient = new DefaultHttpClient();

			// getURL(1) supplies the base address that the script name is appended to.
			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/allservicepost.php");

			BasicNameValuePair keynameBasicNameValuePair = 	new BasicNameValuePair("keymainused", urlcon.getKEY());


			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

			nameValuePairList.add(keynameBasicNameValuePair);


			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(	nameValuePairList);

			httpPost.setEntity(urlEncodedFormEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);

			Log.e("httpResponse", ""+httpResponse);

			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;

			// Lines are joined without separators, and result is updated once per line, so an
			// empty body leaves result with its earlier value.
			while((bufferedStrChunk = bufferedReader.readLine()) != null){
				stringBuilder.append(bufferedStrChunk);
				result=stringBuilder.toString();
			}

			Log.e("result", ""+stringBuilder.toString());

			// Parsing happens before the lists are cleared, so a malformed reply leaves the
			// previous entries intact.
			JSONArray jsonArray = new JSONArray(result);

			id.clear();
			name.clear();
			username.clear();
			categoryid.clear();
			subcategory.clear();
			detail.clear();
			active.clear();
			triggered.clear();
			count.clear();



			for (int i = 0; i < jsonArray.length(); i++) 
			{

				id.add(jsonArray.getJSONObject(i).getString("id"));
				name.add(jsonArray.getJSONObject(i).getString("name"));
				username.add(jsonArray.getJSONObject(i).getString("username"));
				categoryid.add(jsonArray.getJSONObject(i).getString("categoryid"));
				subcategory.add(jsonArray.getJSONObject(i).getString("subcategory"));
				detail.add(jsonArray.getJSONObject(i).getString("detail"));
				active.add(jsonArray.getJSONObject(i).getString("active"));
				triggered.add(jsonArray.getJSONObject(i).getString("triggered"));
				count.add(jsonArray.getJSONObject(i).getString("count"));


			}


			Log.e("id", ""+id);
			Log.e("name", ""+name);
			Log.e("username", ""+username);
			Log.e("categoryid", ""+categoryid);
			Log.e("subcategory", ""+subcategory);
			Log.e("detail", ""+detail);
			Log.e("active", ""+active);
			Log.e("triggered", ""+triggered);
			Log.e("count", ""+count);


		}
	}

	/**
	 * Performs the same fetch and parse as AuthenticateConnection, but against
	 * allservicepostFilter.php, posting base as 'keys'.
	 */
	public class AuthenticateConnectionFiltered 
	{
		/**
		 * The quoted, comma-joined category ids built by the DONE button, set from args[0] by
		 * ConnectionTaskFiltered.
		 */
		public String base;
		@SuppressLint("DefaultLocale")
		public void connection() throws Exception 
		{


			Log.e("member DEBUG", ""+member);

			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/allservicepostFilter.php");

			BasicNameValuePair keynameBasicNameValuePair = 	new BasicNameValuePair("keys", base);


			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

			nameValuePairList.add(keynameBasicNameValuePair);


			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(	nameValuePairList);

			httpPost.setEntity(urlEncodedFormEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);

			Log.e("httpResponse", ""+httpResponse);

			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;

			while((bufferedStrChunk = bufferedReader.readLine()) != null){
				stringBuilder.append(bufferedStrChunk);
				result=stringBuilder.toString();
			}

			Log.e("result", ""+stringBuilder.toString());

			// As in AuthenticateConnection, the parse comes before clearing, so a bad reply keeps
			// the previous lists.
			JSONArray jsonArray = new JSONArray(result);

			id.clear();
			name.clear();
			username.clear();
			categoryid.clear();
			subcategory.clear();
			detail.clear();
			active.clear();
			triggered.clear();
			count.clear();


			for (int i = 0; i < jsonArray.length(); i++) 
			{

				id.add(jsonArray.getJSONObject(i).getString("id"));
				name.add(jsonArray.getJSONObject(i).getString("name"));
				username.add(jsonArray.getJSONObject(i).getString("username"));
				categoryid.add(jsonArray.getJSONObject(i).getString("categoryid"));
				subcategory.add(jsonArray.getJSONObject(i).getString("subcategory"));
				detail.add(jsonArray.getJSONObject(i).getString("detail"));
				active.add(jsonArray.getJSONObject(i).getString("active"));
				triggered.add(jsonArray.getJSONObject(i).getString("triggered"));
				count.add(jsonArray.getJSONObject(i).getString("count"));


			}


			Log.e("id", ""+id);
			Log.e("name", ""+name);
			Log.e("username", ""+username);
			Log.e("categoryid", ""+categoryid);
			Log.e("subcategory", ""+subcategory);
			Log.e("detail", ""+detail);
			Log.e("active", ""+active);
			Log.e("triggered", ""+triggered);
			Log.e("count", ""+count);


		}
	}
	
	/**
	 * Posts the signed-in member, the chosen service name, the push registration id, platform 'A'
	 * and type 'Simple' to allservicepostclickfirst.php, leaving the raw reply in result for
	 * ConnectionTaskService.
	 */
	public class AuthenticateConnectionService 
	{
		/**
		 * Username of the service being added, set from args[0] by ConnectionTaskService.
		 */
		public String promos;
		public void connection() throws Exception
		{
			Log.e("promos", ""+promos);
			Log.e("promos", ""+regId);

			// Saved so the success toast in onPostExecute can name the service.
			userselected=promos;
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/allservicepostclickfirst.php");


			BasicNameValuePair membernameBasicNameValuePair = 	new BasicNameValuePair("membername", member);
			BasicNameValuePair promosBasicNameValuePair = 	new BasicNameValuePair("notiname", promos);
			BasicNameValuePair regidBasicNameValuePair = 	new BasicNameValuePair("notiregid",regId);
			BasicNameValuePair platformBasicNameValuePair = 	new BasicNameValuePair("notiplatform", "A");
			BasicNameValuePair typeBasicNameValuePair = 	new BasicNameValuePair("notitype", "Simple");



			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(membernameBasicNameValuePair);
			nameValuePairList.add(promosBasicNameValuePair);
			nameValuePairList.add(regidBasicNameValuePair);
			nameValuePairList.add(platformBasicNameValuePair);
			nameValuePairList.add(typeBasicNameValuePair);







			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);

			httpPost.setEntity(urlEncodedFormEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.e("httpResponse", ""+httpResponse);

			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;

			while((bufferedStrChunk = bufferedReader.readLine()) != null)
			{
				stringBuilder.append(bufferedStrChunk);
				// result changes only inside this loop, so an empty body keeps its earlier value.
				result=stringBuilder.toString();
			}

			Log.e("result", ""+stringBuilder.toString());

			if(result.isEmpty() || result.equals(null))
			{
				JSONObject jsonObject = new JSONObject(result);

				success = jsonObject.getString("success");
				failure = jsonObject.getString("failure");
				Log.e("Success",""+success);
				Log.e("Failure",""+failure);


			}



		}
		
		}


	/**
	 * Full list fetch: shows a wait dialog that cannot be cancelled, runs AuthenticateConnection
	 * in the background, and then on the main thread either caches and renders the reply or offers
	 * a retry.
	 */
	private class ConnectionTask extends AsyncTask<String, Void, Void> {
		/**
		 * Created when the task object is constructed, which the callers here do on the UI thread.
		 */
		private ProgressDialog dialog = new ProgressDialog(Service.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			// Blocks taps outside the dialog so the user cannot act before the lists are filled.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... args) 
		{

			AuthenticateConnection mAuth1=new AuthenticateConnection();
			try {
				mAuth1.connection();
			} catch (Exception e) {
				e.printStackTrace();
				// Marks failure for onPostExecute, which takes the retry branch.
				onlinecheck=false;
			}
			return null;
		}

		@SuppressLint({ "DefaultLocale", "NewApi" })
		@Override
		protected void onPostExecute(Void v) 
		{
			// Dismissed only if still showing, in case it was closed another way.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			if(onlinecheck)
			{


				SharedPreferences mPrefs8 = getSharedPreferences("serviceMe",MODE_PRIVATE);
				Editor editor = mPrefs8.edit();
				// Stores the raw reply as jsonData so the next onCreate can render it without a
				// network call.
				editor.putString("jsonData", result);
				editor.commit();
				
				actionBar.setSubtitle(" Count : "+count.size());


				Random rand = new Random();
				// Same bound as in retrieveData: at least 1, so nextInt never gets zero or a
				// negative bound.
				int x = rand.nextInt(Math.max(1, id.size()/2 -1));
				Log.e("x", ""+x);




				serviceshow.removeAllViews();
				// Builds the same cards as retrieveData from the lists that AuthenticateConnection
				// filled.
				for(int i=0;i<id.size(); i++)
				{

					// A display 720 pixels wide gives cards 720/2+80 = 440 pixels tall.
					Integer rowHeight = width/2+80;
					final RelativeLayout RL = new RelativeLayout(Service.this);
					// The list index is used as the id so the handlers can look up this entry.
					RL.setId(i);
					LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(width, rowHeight);
					LLParams.setMargins(0, 0, 0, 5);
					RL.setLayoutParams(LLParams);
					RL.setBackgroundColor(Color.parseColor(colorselect(selected)));
					ImageView serviceImage = new ImageView(Service.this);
					serviceImage.setId(2000);
					RelativeLayout.LayoutParams paramsrl11 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					serviceImage.setLayoutParams(paramsrl11);
					serviceImage.setAdjustViewBounds(true);
					serviceImage.setScaleType(ScaleType.FIT_XY);

					
					Log.e("URL TO GIRE","http://www.media-host.example/APNServiceBus/ImageUser/"+id.get(i)+".jpg");

					// Loaded with memory and file caching, from a path built from the username.
					aq.id(serviceImage).image("http://www.media-host.example/APNServiceBus/ImageUser/"+username.get(i)+".jpg",true,true);

					final ImageView add = new ImageView(Service.this);
					add.setId(i);
					add.setImageDrawable(getResources().getDrawable(R.drawable.addnotify));
					
					final ImageView subscribe = new ImageView(Service.this);
					subscribe.setId(i);
					subscribe.setImageDrawable(getResources().getDrawable(R.drawable.subscribe));
					
					ImageView subimg = new ImageView(Service.this);
					subimg.setId(i);
					subimg.setImageDrawable(getResources().getDrawable(R.drawable.subcategory));

					LinearLayout textbox=new LinearLayout(Service.this);
					textbox.setId(i);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 0, 10, 0);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					textbox.setOrientation(LinearLayout.VERTICAL);
					textbox.setBackgroundColor(Color.parseColor("#CC000000"));
					textbox.setLayoutParams(lp);

					TextView usernameset=new TextView(Service.this);
					usernameset.setText(username.get(i));
					usernameset.setTextSize(20);
					usernameset.setMaxLines(1);
					usernameset.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#000000")); 
					usernameset.setPadding(10, 0, 0, 0);
					usernameset.setEllipsize(TruncateAt.END);
					usernameset.setTextColor(Color.parseColor("#FFFFFF"));
					usernameset.setTypeface(typefacebold);

					TextView nameset=new TextView(Service.this);
					nameset.setText("("+name.get(i)+")");
					nameset.setTextSize(16);
					nameset.setMaxLines(1); 
					nameset.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#000000")); 
					nameset.setPadding(5, 5, 0, 5);
					nameset.setEllipsize(TruncateAt.END);
					nameset.setTextColor(Color.parseColor("#FFFFFF"));
					nameset.setTypeface(typeface);
					nameset.setVisibility(View.GONE);

					TextView descriptionset=new TextView(Service.this);
					descriptionset.setText(detail.get(i));
					descriptionset.setTextSize(15);
					descriptionset.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#000000")); 
					descriptionset.setEllipsize(TruncateAt.END);
					descriptionset.setTextColor(Color.parseColor("#FFFFFF"));
					descriptionset.setPadding(10, 5, 0, 5);
					descriptionset.setTypeface(typeface);

					View viewline=new View(Service.this);
					viewline.setId(i);
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3);
					ll.gravity=Gravity.CENTER_HORIZONTAL;
					ll.setMargins(0, 10, 10, 5);
					viewline.setLayoutParams(ll);  
					viewline.setVisibility(View.INVISIBLE);
					viewline.setBackgroundColor(Color.parseColor("#CC000000"));

					TextView counter=new TextView(Service.this);
					
					// Hidden, with 'Count' or 'Subscribers' chosen by triggered.
					counter.setVisibility(View.GONE);
					if(triggered.get(i).equalsIgnoreCase("Y"))
					{
						counter.setText("Count : "+count.get(i));
					}
					else
					{
						counter.setText("Subscribers : "+count.get(i));
					}
					counter.setTextSize(15);
					counter.setEllipsize(TruncateAt.END);
					counter.setTextColor(Color.parseColor("#FFFFFF"));
					counter.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#000000")); 
					counter.setTypeface(typefacebold);
					counter.setGravity(Gravity.END);
					counter.setGravity(Gravity.RIGHT);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, 20, 0);

					textbox.addView(usernameset);
					textbox.addView(nameset);
					textbox.addView(descriptionset);
					textbox.addView(viewline);
					textbox.addView(counter,params);

					// Opens SubService only when subcategory is 'Y'.
					RL.setOnClickListener(new View.OnClickListener() 
					{

						@Override
						public void onClick(View v) 
						{


							if(subcategory.get(v.getId()).equalsIgnoreCase("Y"))
							{
								String idused=id.get(v.getId());
								String usernameused=username.get(v.getId());
								Log.v("idused", ""+idused);
								Intent i =new Intent(Service.this,SubService.class);
								i.putExtra("idpicked", idused);
								i.putExtra("usernameused", usernameused);
								startActivity(i);
								overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
							}
						}
					});

					subimg.setOnClickListener(new View.OnClickListener() 
					{

						@Override
						public void onClick(View v) 
						{

							String idused=id.get(v.getId());
							String usernameused=username.get(v.getId());
							Log.v("idused", ""+idused);
							Intent i =new Intent(Service.this,SubService.class);
							i.putExtra("idpicked", idused);
							i.putExtra("usernameused", usernameused);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
						}
					});
									
					
					// Handles adding the same way as in retrieveData: the self check, the
					// duplicate check ignoring case, the sort and the ConnectionTaskService call.
					add.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{

							// Clears any earlier failure before the new request starts.
							onlinecheck=true;

							String useruniq=username.get(v.getId());
							String nameuniq=name.get(v.getId());

							if(member.equalsIgnoreCase(useruniq))
							{

								AlertDialog.Builder b1 = new AlertDialog.Builder(Service.this);
								b1.setMessage("Opps..!! You can't add yourself to the list. ");
								b1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@SuppressLint("InlinedApi")
									public void onClick(DialogInterface arg0, int arg1)
									{
									}
								});
								b1.show();
							}
							else
							{
								// An empty users string splits into one empty entry.
								splitusers=users.split("##");
								Log.e("splitusers", ""+splitusers);

								Boolean uniq = true;

								for(int i=0;i<splitusers.length;i++)
								{
									if(useruniq.equalsIgnoreCase(splitusers[i]))
									{
										uniq=false;
									}
								}

								if(uniq)
								{

									mPrefs3= getSharedPreferences("Sorting", MODE_PRIVATE);
									sorting = mPrefs3.getString("sort", "");

									// The first contact starts every list with its own entry.
									if(users.isEmpty())
									{
										users=useruniq+"##";
										names=nameuniq+"##";

										type="S##";
										read="Y##";
										favourite="N##";

										Log.e("userselected", ""+useruniq);
										Log.e("names", ""+names);
										Log.e("type", ""+type);
										Log.e("read", ""+read);
									}
									else{


										users=users+useruniq+"##";
										names=names+nameuniq+"##";

										type=type+"S##";
										read=read+"Y##";

										favourite=favourite+"N##";

										Log.e("users new",""+users);
										Log.e("names new",""+names);
										Log.e("type new", ""+type);
										Log.e("read new", ""+read);

									}
									splitusers=users.split("##");
									splitnames=names.split("##");
									splittype=type.split("##");
									splitread=read.split("##");
									splitfavourite=favourite.split("##");


									splitusersdummy=users.split("##");

									mPrefs3= getSharedPreferences("Sorting", MODE_PRIVATE);
									sorting = mPrefs3.getString("sort", "");

									// Same sort choice: 'atoz', 'ztoa', or insertion order.
									if(sorting.equalsIgnoreCase("atoz"))
									{
										Arrays.sort(splitusersdummy);

									}
									else if(sorting.equalsIgnoreCase("ztoa"))
									{
										Arrays.sort(splitusersdummy,Collections.reverseOrder());

									}

									Log.e("DEBUG IS SORTED", ""+Arrays.toString(splitusersdummy));

									users="";
									names="";
									type="";
									read="";
									favourite="";

									// rebuild the parallel "##" lists in the sorted user order
									for (int i = 0; i < splitusersdummy.length; i++) 
									{
										// Copies each entry's old position in all five lists into
										// the sorted order.
										for (int j = 0; j < splitusers.length; j++) 
										{
											if(splitusersdummy[i].equals(splitusers[j]))
											{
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
									Log.e("ordered type", ""+type);
									Log.e("ordered read", ""+read);
									Log.e("ordered fav", ""+favourite);

									mPrefs= getSharedPreferences("IDvalue",MODE_PRIVATE);

									// Saved synchronously before the server call.
									Editor e= mPrefs.edit();
									e.putString("users",users);
									e.putString("names",names);
									e.putString("type",type);
									e.putString("read",read);
									e.putString("favourite",favourite);
									e.commit();

									Toast.makeText(Service.this, useruniq+" service added to your list", Toast.LENGTH_LONG).show();

									new ConnectionTaskService().execute(useruniq);

								}
								else
								{
									Toast.makeText(Service.this, "Service already added in your contact list", Toast.LENGTH_SHORT).show();

									new ConnectionTaskService().execute(useruniq);
								}	
							}
						}
					});
					
					
					RL.addView(serviceImage);
					RL.addView(textbox);

					RelativeLayout.LayoutParams paramsrl111 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					paramsrl111.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					paramsrl111.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					paramsrl111.setMargins(0, 5, 20, 0);
					
					// The subcategory icon takes priority over the add and subscribe icons.
					if(subcategory.get(i).equalsIgnoreCase("Y"))
					{
						RL.addView(subimg,paramsrl111);
					}

					else if(triggered.get(i).equalsIgnoreCase("Y"))
					{
						RL.addView(add,paramsrl111);
					}
					else
					{
						RL.addView(subscribe,paramsrl111);
					}
					serviceshow.addView(RL);
				}



				// With no contacts stored, prompts the user to join.
				if(users.isEmpty() || users.equals(null))
				{
					AlertDialog.Builder bu3= new AlertDialog.Builder(Service.this);
					bu3.setMessage("You need to be a yupper to subscribe!");
					bu3.setPositiveButton("Skip",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {  

						}
					});
					bu3.setNegativeButton("Join Yup", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

							Intent i = new Intent(Service.this,FirstPage.class);
							i.putExtra("flow", "stay");
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK );
							startActivity(i);
							overridePendingTransition(R.anim.fadein, R.anim.fadeout);


						}
					});
					bu3.show();

				}                

				// After a successful full fetch, refreshes the filter categories, which resets
				// every category to 'On'.
				new ConnectionTaskFilters().execute();


			}
			else
			{
				// Retry restarts this activity with its original intent; NO_ANIMATION skips the
				// transition.
				AlertDialog.Builder b = new AlertDialog.Builder(Service.this);
				b.setMessage("Internet Connection Timeout");
				b.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {

						Intent intent = getIntent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						finish();
						startActivity(intent);
					}
				});
				b.show();
			}
		}}

	/**
	 * Works like ConnectionTask but posts the selected category ids from args[0] through
	 * AuthenticateConnectionFiltered. The filtered reply also replaces the jsonData cache, so the
	 * next onCreate shows the filtered list. It does not refresh the filter categories afterwards.
	 */
	private class ConnectionTaskFiltered extends AsyncTask<String, Void, Void> {
		private ProgressDialog dialog = new ProgressDialog(Service.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... args) 
		{

			AuthenticateConnectionFiltered mAuth1=new AuthenticateConnectionFiltered();
			try {
				// The DONE handler always passes one string, which may be empty.
				mAuth1.base = args[0];
				mAuth1.connection();
			} catch (Exception e) {
				e.printStackTrace();
				onlinecheck=false;
			}
			return null;
		}

		@SuppressLint({ "DefaultLocale", "NewApi" })
		@Override
		protected void onPostExecute(Void v) 
		{
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			if(onlinecheck)
			{


				SharedPreferences mPrefs8 = getSharedPreferences("serviceMe",MODE_PRIVATE);
				Editor editor = mPrefs8.edit();
				// Overwrites the cached full list with the filtered reply.
				editor.putString("jsonData", result);
				editor.commit();
				
				actionBar.setSubtitle(" Count : "+count.size());


				Random rand = new Random();
				int x = rand.nextInt(Math.max(1, id.size()/2 -1));
				Log.e("x", ""+x);




				serviceshow.removeAllViews();
				// Rebuilds the cards from the filtered lists.
				for(int i=0;i<id.size(); i++)
				{

					// Card height follows the screen width.
					Integer rowHeight = width/2+80;
					final RelativeLayout RL = new RelativeLayout(Service.this);
					RL.setId(i);
					LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(width, rowHeight);
					LLParams.setMargins(0, 0, 0, 5);
					RL.setLayoutParams(LLParams);
					RL.setBackgroundColor(Color.parseColor(colorselect(selected)));
					ImageView serviceImage = new ImageView(Service.this);
					serviceImage.setId(2000);
					RelativeLayout.LayoutParams paramsrl11 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					serviceImage.setLayoutParams(paramsrl11);
					serviceImage.setAdjustViewBounds(true);
					serviceImage.setScaleType(ScaleType.FIT_XY);

					
					Log.e("URL TO GIRE","http://www.media-host.example/APNServiceBus/ImageUser/"+id.get(i)+".jpg");

					aq.id(serviceImage).image("http://www.media-host.example/APNServiceBus/ImageUser/"+username.get(i)+".jpg",true,true);

					final ImageView add = new ImageView(Service.this);
					add.setId(i);
					add.setImageDrawable(getResources().getDrawable(R.drawable.addnotify));
					
					final ImageView subscribe = new ImageView(Service.this);
					subscribe.setId(i);
					subscribe.setImageDrawable(getResources().getDrawable(R.drawable.subscribe));
					
					ImageView subimg = new ImageView(Service.this);
					subimg.setId(i);
					subimg.setImageDrawable(getResources().getDrawable(R.drawable.subcategory));

					LinearLayout textbox=new LinearLayout(Service.this);
					textbox.setId(i);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 0, 10, 0);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					textbox.setOrientation(LinearLayout.VERTICAL);
					textbox.setBackgroundColor(Color.parseColor("#CC000000"));
					textbox.setLayoutParams(lp);

					TextView usernameset=new TextView(Service.this);
					usernameset.setText(username.get(i));
					usernameset.setTextSize(20);
					usernameset.setMaxLines(1);
					usernameset.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#000000")); 
					usernameset.setPadding(10, 0, 0, 0);
					usernameset.setEllipsize(TruncateAt.END);
					usernameset.setTextColor(Color.parseColor("#FFFFFF"));
					usernameset.setTypeface(typefacebold);

					TextView nameset=new TextView(Service.this);
					nameset.setText("("+name.get(i)+")");
					nameset.setTextSize(16);
					nameset.setMaxLines(1); 
					nameset.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#000000")); 
					nameset.setPadding(5, 5, 0, 5);
					nameset.setEllipsize(TruncateAt.END);
					nameset.setTextColor(Color.parseColor("#FFFFFF"));
					nameset.setTypeface(typeface);
					nameset.setVisibility(View.GONE);

					TextView descriptionset=new TextView(Service.this);
					descriptionset.setText(detail.get(i));
					descriptionset.setTextSize(15);
					descriptionset.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#000000")); 
					descriptionset.setEllipsize(TruncateAt.END);
					descriptionset.setTextColor(Color.parseColor("#FFFFFF"));
					descriptionset.setPadding(10, 5, 0, 5);
					descriptionset.setTypeface(typeface);

					View viewline=new View(Service.this);
					viewline.setId(i);
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3);
					ll.gravity=Gravity.CENTER_HORIZONTAL;
					ll.setMargins(0, 10, 10, 5);
					viewline.setLayoutParams(ll);  
					viewline.setVisibility(View.INVISIBLE);
					viewline.setBackgroundColor(Color.parseColor("#CC000000"));

					TextView counter=new TextView(Service.this);
					
					counter.setVisibility(View.GONE);
					if(triggered.get(i).equalsIgnoreCase("Y"))
					{
						counter.setText("Count : "+count.get(i));
					}
					else
					{
						counter.setText("Subscribers : "+count.get(i));
					}
					counter.setTextSize(15);
					counter.setEllipsize(TruncateAt.END);
					counter.setTextColor(Color.parseColor("#FFFFFF"));
					counter.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#000000")); 
					counter.setTypeface(typefacebold);
					counter.setGravity(Gravity.END);
					counter.setGravity(Gravity.RIGHT);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, 20, 0);

					textbox.addView(usernameset);
					textbox.addView(nameset);
					textbox.addView(descriptionset);
					textbox.addView(viewline);
					textbox.addView(counter,params);

					RL.setOnClickListener(new View.OnClickListener() 
					{

						@Override
						public void onClick(View v) 
						{


							if(subcategory.get(v.getId()).equalsIgnoreCase("Y"))
							{
								String idused=id.get(v.getId());
								String usernameused=username.get(v.getId());
								Log.v("idused", ""+idused);
								Intent i =new Intent(Service.this,SubService.class);
								i.putExtra("idpicked", idused);
								i.putExtra("usernameused", usernameused);
								startActivity(i);
								overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
							}
						}
					});

					subimg.setOnClickListener(new View.OnClickListener() 
					{

						@Override
						public void onClick(View v) 
						{

							String idused=id.get(v.getId());
							String usernameused=username.get(v.getId());
							Log.v("idused", ""+idused);
							Intent i =new Intent(Service.this,SubService.class);
							i.putExtra("idpicked", idused);
							i.putExtra("usernameused", usernameused);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
						}
					});
									
					
					// Uses the same add-to-list logic as the handler in retrieveData.
					add.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{

							// Clears the shared failure flag before posting.
							onlinecheck=true;

							String useruniq=username.get(v.getId());
							String nameuniq=name.get(v.getId());

							if(member.equalsIgnoreCase(useruniq))
							{

								AlertDialog.Builder b1 = new AlertDialog.Builder(Service.this);
								b1.setMessage("Opps..!! You can't add yourself to the list. ");
								b1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@SuppressLint("InlinedApi")
									public void onClick(DialogInterface arg0, int arg1)
									{
									}
								});
								b1.show();
							}
							else
							{
								splitusers=users.split("##");
								Log.e("splitusers", ""+splitusers);

								Boolean uniq = true;

								for(int i=0;i<splitusers.length;i++)
								{
									if(useruniq.equalsIgnoreCase(splitusers[i]))
									{
										uniq=false;
									}
								}

								// Only a username not already present is appended and sorted.
								if(uniq)
								{

									mPrefs3= getSharedPreferences("Sorting", MODE_PRIVATE);
									sorting = mPrefs3.getString("sort", "");

									if(users.isEmpty())
									{
										users=useruniq+"##";
										names=nameuniq+"##";

										type="S##";
										read="Y##";
										favourite="N##";

										Log.e("userselected", ""+useruniq);
										Log.e("names", ""+names);
										Log.e("type", ""+type);
										Log.e("read", ""+read);
									}
									else{


										users=users+useruniq+"##";
										names=names+nameuniq+"##";

										type=type+"S##";
										read=read+"Y##";

										favourite=favourite+"N##";

										Log.e("users new",""+users);
										Log.e("names new",""+names);
										Log.e("type new", ""+type);
										Log.e("read new", ""+read);

									}
									splitusers=users.split("##");
									splitnames=names.split("##");
									splittype=type.split("##");
									splitread=read.split("##");
									splitfavourite=favourite.split("##");


									splitusersdummy=users.split("##");

									mPrefs3= getSharedPreferences("Sorting", MODE_PRIVATE);
									sorting = mPrefs3.getString("sort", "");

									// The sort order comes from the Sorting preference.
									if(sorting.equalsIgnoreCase("atoz"))
									{
										Arrays.sort(splitusersdummy);

									}
									else if(sorting.equalsIgnoreCase("ztoa"))
									{
										Arrays.sort(splitusersdummy,Collections.reverseOrder());

									}

									Log.e("DEBUG IS SORTED", ""+Arrays.toString(splitusersdummy));

									users="";
									names="";
									type="";
									read="";
									favourite="";

									// rebuild the parallel "##" lists in the sorted user order
									for (int i = 0; i < splitusersdummy.length; i++) 
									{
										// Rebuilds the five '##' lists in sorted order.
										for (int j = 0; j < splitusers.length; j++) 
										{
											if(splitusersdummy[i].equals(splitusers[j]))
											{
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
									Log.e("ordered type", ""+type);
									Log.e("ordered read", ""+read);
									Log.e("ordered fav", ""+favourite);

									mPrefs= getSharedPreferences("IDvalue",MODE_PRIVATE);

									// Saved before ConnectionTaskService runs.
									Editor e= mPrefs.edit();
									e.putString("users",users);
									e.putString("names",names);
									e.putString("type",type);
									e.putString("read",read);
									e.putString("favourite",favourite);
									e.commit();

									Toast.makeText(Service.this, useruniq+" service added to your list", Toast.LENGTH_LONG).show();

									new ConnectionTaskService().execute(useruniq);

								}
								else
								{
									Toast.makeText(Service.this, "Service already added in your contact list", Toast.LENGTH_SHORT).show();

									new ConnectionTaskService().execute(useruniq);
								}	
							}
						}
					});
					
					
					RL.addView(serviceImage);
					RL.addView(textbox);

					RelativeLayout.LayoutParams paramsrl111 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					paramsrl111.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					paramsrl111.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					paramsrl111.setMargins(0, 5, 20, 0);
					
					// Picks one corner icon per card.
					if(subcategory.get(i).equalsIgnoreCase("Y"))
					{
						RL.addView(subimg,paramsrl111);
					}

					else if(triggered.get(i).equalsIgnoreCase("Y"))
					{
						RL.addView(add,paramsrl111);
					}
					else
					{
						RL.addView(subscribe,paramsrl111);
					}
					serviceshow.addView(RL);
				}



				// Shown when the stored contact list is empty.
				if(users.isEmpty() || users.equals(null))
				{
					AlertDialog.Builder bu3= new AlertDialog.Builder(Service.this);
					bu3.setMessage("You need to be a yupper to subscribe!");
					bu3.setPositiveButton("Skip",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {  

						}
					});
					bu3.setNegativeButton("Join Yup", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

							Intent i = new Intent(Service.this,FirstPage.class);
							i.putExtra("flow", "stay");
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK );
							startActivity(i);
							overridePendingTransition(R.anim.fadein, R.anim.fadeout);


						}
					});
					bu3.show();

				}


			}
			else
			{
				// Retry relaunches this screen with the same intent.
				AlertDialog.Builder b = new AlertDialog.Builder(Service.this);
				b.setMessage("Internet Connection Timeout");
				b.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {

						Intent intent = getIntent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						finish();
						startActivity(intent);
					}
				});
				b.show();
			}
		}}
	
	/**
	 * Fetches the category list through AuthenticateConnectionFilter and stores it as the three
	 * filter lists with every status 'On'. The dialog is configured in onPreExecute but never
	 * shown, so the fetch runs without a blocking spinner and the isShowing check finds it hidden.
	 */
	private class ConnectionTaskFilters extends AsyncTask<String, Void, Void> {
		private ProgressDialog dialog = new ProgressDialog(Service.this);

		@Override
		protected void onPreExecute() {

			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Void doInBackground(String... args) 
		{

			AuthenticateConnectionFilter mAuth1=new AuthenticateConnectionFilter();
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
		protected void onPostExecute(Void v) 
		{
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			if(onlinecheck)
			{

				String serviceName="";
				String serviceFilter="";
				String id="";

				// For example, ids 1,2 with names A,B give id '1##2##', names 'A##B##' and status
				// 'On##On##'; an empty categoryName stores three empty strings.
				for(int i=0;i<categoryName.size(); i++)
				{
					serviceName=serviceName+categoryName.get(i)+"##";
					id=id+categoryId.get(i)+"##";
					serviceFilter=serviceFilter+"On"+"##";
				}

				Log.e("serviceName", ""+serviceName);

				SharedPreferences mPrefs8 = getSharedPreferences("serviceMe",MODE_PRIVATE);
				Editor editor = mPrefs8.edit();
				// Replaces any switch states saved earlier, so every category starts enabled.
				editor.putString("jsonDataId", id);
				editor.putString("jsonDataFilter", serviceName);
				editor.putString("status", serviceFilter);
				editor.commit();



			}
			else
			{
				// The failure is reported by a toast only, and the flag is reset so later requests
				// start clean.
				onlinecheck=true;
				Toast.makeText(Service.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();

				
				
				
			}
		}}
	
	/**
	 * Posts the app key to allcategories.php. Unless the body is exactly 'no data', it parses a
	 * JSON array of objects with 'id' and 'name' into categoryId and categoryName. A 'no data'
	 * reply leaves the previous lists untouched. An empty body leaves the local result null, and
	 * the exception this causes reaches ConnectionTaskFilters as a failure.
	 */
	public class AuthenticateConnectionFilter 
	{
		@SuppressLint("DefaultLocale")
		public void connection() throws Exception 
		{


			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(urlcon.getURL(1)+"/allcategories.php");

			BasicNameValuePair keynameBasicNameValuePair = 	new BasicNameValuePair("keymainused", urlcon.getKEY());


			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

			nameValuePairList.add(keynameBasicNameValuePair);


			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(	nameValuePairList);

			httpPost.setEntity(urlEncodedFormEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);

			Log.e("httpResponse", ""+httpResponse);

			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;
			// A local variable, so the category reply does not overwrite the service JSON held in
			// the result field.
			String result = null;

			while((bufferedStrChunk = bufferedReader.readLine()) != null){
				stringBuilder.append(bufferedStrChunk);
				result=stringBuilder.toString();
			}

			Log.e("result", ""+stringBuilder.toString());
			if(!result.equals("no data"))
			{

				categoryId.clear();
				categoryName.clear();

				JSONArray jsonArray = new JSONArray(result);


				for (int i = 0; i < jsonArray.length(); i++) 
				{
					categoryId.add(jsonArray.getJSONObject(i).getString("id"));
					categoryName.add(jsonArray.getJSONObject(i).getString("name"));
					// Each category gets an 'On' status.
					categoryStatus.add("On");

				}


				Log.e("categoryId", ""+categoryId);
				Log.e("categoryName", ""+categoryName);
			}

		}
	}
	
	/**
	 * Analytics tracking and a session start here and are closed in onStop; a page view is logged
	 * for each start.
	 */
	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance(this).activityStart(this);
		FlurryAgent.onPageView();

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		// Ends the analytics activity and session opened in onStart.
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Posts one added service through AuthenticateConnectionService behind a wait dialog and
	 * reports the outcome with a toast.
	 */
	private class ConnectionTaskService extends AsyncTask<String, Void, Void> {
		private ProgressDialog dialog = new ProgressDialog(Service.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... args) 
		{

			AuthenticateConnectionService mAuth1=new AuthenticateConnectionService();
			try {
				// args[0] is the service username passed by the add handlers.
				mAuth1.promos = args[0];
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
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			if(onlinecheck){

				// The success toast appears only when the whole reply body equals 'success',
				// ignoring case; any other reply shows nothing.
				if(result.equalsIgnoreCase("success"))
				{
					Toast.makeText(Service.this, "Yup! Sent to "+userselected, Toast.LENGTH_SHORT).show();
				}

			}else{
				// Resets the shared flag so the next request is not treated as failed.
				onlinecheck=true;
				Toast.makeText(Service.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
			}
		}
}
	
	
}
