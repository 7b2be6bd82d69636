package com.brinevan;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@SuppressLint("DefaultLocale")
public class Invite extends FragmentActivity {

	static Typeface typefacebold;
	String users;
	String names;
	String type;
	String read;
	String promote;
	String contact;
	String tutorial;
	String member;
	String favourite;
	String adduserpop;
	String game;
	String[] splitusers, splitnames, splittype, splitread, splitfavourite,
			splitusersdummy;
	ArrayList<String> files, files1, files2, files3, files4;
	ArrayList<String> filestemp = new ArrayList<String>();
	ArrayList<String> files1temp = new ArrayList<String>();
	ArrayList<String> files2temp = new ArrayList<String>();
	ArrayList<String> files3temp = new ArrayList<String>();
	ArrayList<String> files4temp = new ArrayList<String>();
	ArrayList<String> usersstring = new ArrayList<String>();
	ArrayList<String> firstnamestring = new ArrayList<String>();
	RelativeLayout addyupper;
	LinearLayout yupperlist;
	private ShakeEventListener mSensorListener;
	SharedPreferences mPrefs;
	SharedPreferences sharedPreferences, mPrefs3;
	String pushfrom, sorting, showcast;
	private SensorManager mSensorManager;
	private GridviewAdapter mAdapter;
	private GridView gridView;
	private UiLifecycleHelper uiHelper;

	@SuppressLint("NewApi")
	public void updateusers() {

		getCountOnTop();
		mPrefs = getSharedPreferences("IDvalue", 0);
		users = mPrefs.getString("users", "");
		names = mPrefs.getString("names", "");
		type = mPrefs.getString("type", "");
		read = mPrefs.getString("read", "");
		favourite = mPrefs.getString("favourite", "");

		// With no stored users, the grid gets a two-item placeholder adapter and is then hidden.
		// That way the adapter is never left null.
		if (users.isEmpty()) {
			String[] users = { "1", "2" };
			files = new ArrayList<String>(2);
			for (String file : users)
				files.add(file);

			String[] names = { "1", "2" };
			files1 = new ArrayList<String>(2);
			for (String file : names)
				files1.add(file);

			String[] type = { "1", "2" };
			files2 = new ArrayList<String>(2);
			for (String file : type)
				files2.add(file);

			String[] read = { "1", "2" };
			files3 = new ArrayList<String>(2);
			for (String file : read)
				files3.add(file);
			
			String[] favourite = { "1", "2" };
			files4 = new ArrayList<String>(2);
			for (String file : favourite)
				files4.add(file);

			mAdapter = new GridviewAdapter(this, files, files1, files2, files3, files4);
			gridView.setAdapter(mAdapter);
			gridView.setVisibility(View.GONE);

		} else {
			gridView.setVisibility(View.VISIBLE);
			
			Log.e("users", "" + users);

			// Each key holds one "##"-joined list, and entry j of every list describes the same
			// user. Java's split drops trailing empty strings, so a stored "a##b##" gives two
			// entries, not three.
			splitusers = users.split("##");
			splitnames = names.split("##");
			splittype = type.split("##");
			splitread = read.split("##");
			splitfavourite = favourite.split("##");
			// This is a second copy of the user list so it can be sorted while splitusers keeps
			// the stored order, which the loop below uses to find each user's entries in the other
			// lists.
			splitusersdummy=users.split("##");
			
			mPrefs3 = getSharedPreferences("Sorting", 0);
			sorting = mPrefs3.getString("sort", "");
			showcast = mPrefs3.getString("showcast", "");
			// Only "atoz" and "ztoa" (any letter case) sort the list. Any other value, including
			// an empty one, keeps the stored order.
			if(sorting.equalsIgnoreCase("atoz"))
			{
				Arrays.sort(splitusersdummy);	
			}
			else
				if(sorting.equalsIgnoreCase("ztoa"))
				{
					Arrays.sort(splitusersdummy, Collections.reverseOrder());
				}
			
			Log.e("ALEX IS SORTED",""+Arrays.toString(splitusersdummy));
			
			users="";
			names="";
			type="";
			read="";
			favourite="";
			
			// This rebuilds all five lists in the sorted user order. For each sorted id it copies
			// the entries at the first matching index, so the lists stay aligned. Every rebuilt
			// entry ends with "##".
			for(int i=0;i<splitusersdummy.length;i++)
			{
				for(int j=0;j<splitusers.length;j++)
				{
					if (splitusersdummy[i].equals(splitusers[j])) {
			
						users=users+splitusers[j]+"##";
						names=names+splitnames[j]+"##";
						type=type+splittype[j]+"##";
						read=read+splitread[j]+"##";
						favourite=favourite+splitfavourite[j]+"##";
						
						break;
					}
				}
			}
				
			Log.e("ordered users", "" + users);
			Log.e("ordered names", "" + names);
			Log.e("ordered type", "" + type);
			Log.e("ordered read", "" + read);
			Log.e("ordered favourite", "" + favourite);
			
			SharedPreferences sharedPreferences=getSharedPreferences("IDvalue", 0);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			editor.putString("users", users);
			editor.putString("names", names);
			editor.putString("type", type);
			editor.putString("read", read);
			editor.putString("favourite", favourite);
			// The reordered lists are written back, so the sort also becomes the stored order for
			// later reads.
			editor.commit();				
			
			SharedPreferences mPrefs = getSharedPreferences("IDvalue", 0);
			users = mPrefs.getString("users", "");
			names = mPrefs.getString("names", "");
			type = mPrefs.getString("type", "");
			read = mPrefs.getString("read", "");
			favourite = mPrefs.getString("favourite", "");

			splitusers = users.split("##");
			splitnames = names.split("##");
			splittype = type.split("##");
			splitread = read.split("##");
			splitfavourite = favourite.split("##");
			
			
			// The capacity is only a hint. The loop adds every split entry, so the list ends up
			// with splitusers.length items, not length-1.
			files = new ArrayList<String>(splitusers.length-1);
			for (String file1 : splitusers)
				files.add(file1);
			files1 = new ArrayList<String>(splitnames.length-1);
			for (String file1 : splitnames)
				files1.add(file1);
			// In this branch files2 is filled from read and files3 from type. That is the reverse
			// of the empty-list branch above, and the filters below rely on it.
			files2 = new ArrayList<String>(splitread.length-1);
			for (String file1 : splitread)
				files2.add(file1);
			files3 = new ArrayList<String>(splittype.length-1);
			for (String file1 : splittype)
				files3.add(file1);
			files4 = new ArrayList<String>(splitfavourite.length-1);
			for (String file1 : splitfavourite)
				files4.add(file1);
			
			filestemp.clear();
			files1temp.clear();
			files2temp.clear();
			files3temp.clear();
			files4temp.clear();
			
			// Each showcast value selects different users. "A" keeps all of them. "F" drops type
			// "S" and "SS". "S" drops type "N" and "C". "FAV" keeps only users whose favourite
			// entry is "F". Any other value, including empty, shows nothing. Each kept row copies
			// index i from all five lists, so they stay aligned.
			for (int i = 0; i < files3.size(); i++)
			{
				if(showcast.equals("A"))
				{
					filestemp.add(files.get(i));
					files1temp.add(files1.get(i));
					files2temp.add(files2.get(i));
					files3temp.add(files3.get(i));
					files4temp.add(files4.get(i));
				}
				else if(showcast.equals("F"))
				{
					if (!files3.get(i).equals("S") && !files3.get(i).equals("SS"))
					{
						filestemp.add(files.get(i));
						files1temp.add(files1.get(i));
						files2temp.add(files2.get(i));
						files3temp.add(files3.get(i));
						files4temp.add(files4.get(i));
					}
				}
				else if(showcast.equals("S"))
				{
					if (!files3.get(i).equals("N") && !files3.get(i).equals("C"))
					{
						filestemp.add(files.get(i));
						files1temp.add(files1.get(i));
						files2temp.add(files2.get(i));
						files3temp.add(files3.get(i));
						files4temp.add(files4.get(i));
					}
				}
				else if(showcast.equals("FAV"))
				{
					if (files4.get(i).equals("F"))
					{
						filestemp.add(files.get(i));
						files1temp.add(files1.get(i));
						files2temp.add(files2.get(i));
						files3temp.add(files3.get(i));
						files4temp.add(files4.get(i));
					}
				}
			}
			
			Log.e("filestemp", ""+filestemp);
			Log.e("files1temp", ""+files1temp);
			Log.e("files2temp", ""+files2temp);
			Log.e("files3temp", ""+files3temp);
			Log.e("files4temp", ""+files4temp);
			
			mAdapter = new GridviewAdapter(this, filestemp, files1temp, files2temp, files3temp, files4temp);
			gridView.setAdapter(mAdapter);
		}

	}

	@Override
	protected void onPause() {
		// The shake listener is unregistered here and must be registered again on resume, so
		// sensor events stop while the screen is in the background.
		mSensorManager.unregisterListener(mSensorListener);
		uiHelper.onPause();
		super.onPause();
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		// The Facebook session is handled only when game is "Y". The same flag decides whether
		// uiHelper.onResume runs.
		if(game.equals("Y"))
		{
			Session session = Session.getActiveSession();
			if (session != null && (session.isOpened() || session.isClosed()))
			{
				onSessionStateChange(session, session.getState(), null);
			}
			uiHelper.onResume();
		}

		mPrefs = getSharedPreferences("IDvalue", 0);
		promote = mPrefs.getString("promote", "");
		tutorial = mPrefs.getString("tutorial", "");
		contact = mPrefs.getString("contact", "");

		Log.e("promote", "" + promote);
		Log.e("contact", "" + contact);
		Log.e("tutorial", "" + tutorial);

		// Promotions are fetched again while either flag is stored as "false", ignoring case. A
		// missing key reads as "" and does not trigger the fetch.
		if (promote.equalsIgnoreCase("false") || contact.equalsIgnoreCase("false"))
		{
			new ConnectionTaskPromotions().execute();
		}

		new ConnectionTaskImage().execute("http://www.app-server.example/APNServiceBus/YUP/ImageUser/YUP_" + member + "_IMG.jpg");

		// The pending-invite panel is built only when the "adduser" flag is "true". The user grid
		// is refreshed on every resume.
		adduserpop = getSharedPreferences("IDvalue", 0).getString("adduser", "");
		if (adduserpop.equalsIgnoreCase("true"))
		{
			pushfromadd();
		}

		updateusers();
	}

	/*
	 * Push from friends
	 */

	Boolean open = false;
	public void pushfromadd() {
		sharedPreferences = getSharedPreferences("push", 0);
		pushfrom = sharedPreferences.getString("pushfrom", "");
		Log.e("pushfrom", "" + pushfrom);
		// The panel is hidden first and shown again only when at least one pending sender exists.
		// Because of this order, calling the method again after a removal hides an emptied list.
		addyupper.setVisibility(View.GONE);

		if (pushfrom.isEmpty() || pushfrom.equals(null))
		{

		}
		else
		{
			open = true;
			addyupper.setVisibility(View.VISIBLE);
			// Each row's views get id i2, its index in check. The click handlers use v.getId() to
			// look up which sender was tapped.
			final String[] check = pushfrom.split("##");
			// The old rows are removed before the list is rebuilt, so calling this method again
			// from a click handler does not add duplicate rows.
			yupperlist.removeAllViews();
			for (int i2 = 0; i2 < check.length; i2++)
			{
				RelativeLayout RL = new RelativeLayout(Invite.this);
				RL.setId(i2);
				final LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				LLParams.setMargins(0, 5, 0, 0);
				RL.setLayoutParams(LLParams);
				RL.setBackgroundColor(Color.parseColor("#FFFFFF"));

				final TextView categorytext = new TextView(Invite.this);
				categorytext.setId(i2);
				categorytext.setText(check[i2]);
				categorytext.setTypeface(typefacebold);
				categorytext.setPadding(10, 25, 0, 0);
				categorytext.setTextSize(15);
				categorytext.setMaxLines(1);
				categorytext.setEllipsize(TextUtils.TruncateAt.END);
				categorytext.setTextColor(Color.parseColor("#000000"));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				categorytext.setLayoutParams(layoutParams);

				final LinearLayout LL = new LinearLayout(Invite.this);
				LL.setId(i2);
				final LinearLayout.LayoutParams LLParams1 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LL.setLayoutParams(LLParams1);
				LL.setOrientation(LinearLayout.HORIZONTAL);

				final ImageView plus = new ImageView(Invite.this);
				plus.setId(i2);
				plus.setPadding(0, 15, 5, 15);
				plus.setImageDrawable(getResources().getDrawable(R.drawable.add));

				final ImageView delete = new ImageView(Invite.this);
				delete.setId(i2);
				delete.setPadding(5, 15, 5, 15);
				delete.setImageDrawable(getResources().getDrawable(R.drawable.delete));

				final ImageView block = new ImageView(Invite.this);
				block.setId(i2);
				block.setPadding(5, 15, 10, 15);
				block.setImageDrawable(getResources().getDrawable(R.drawable.block));

				LL.addView(plus);
				LL.addView(delete);
				LL.addView(block);

				delete.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						String message = check[v.getId()];
						Log.e("message change", "" + message);

						// The list is re-read from preferences rather than taken from check, so a
						// removal made since this row was built is kept. Every entry equal to the
						// tapped sender is removed, including duplicates.
						pushfrom = sharedPreferences.getString("pushfrom", "");
						String pushfromh = "";
						String splithh[] = pushfrom.split("##");
						for (int i = 0; i < splithh.length; i++) {
							if (!splithh[i].equals(message)) {
								pushfromh = pushfromh + splithh[i] + "##";
							}
						}
						pushfrom = pushfromh;
						Log.v("PSUHFROM NOW", "" + pushfrom);

						SharedPreferences sharedPreferences = getSharedPreferences("push", 0);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("pushfrom", pushfrom);
						editor.commit();

						pushfromadd();
					}
				});

				plus.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String message = check[v.getId()];
						Log.e("message change", "" + message);
						// When offline, the sender stays in the pending list so it can be accepted
						// later.
						if (!isOnline()) {
							Toast.makeText(Invite.this,
									"Oops!! Request Timed Out", Toast.LENGTH_SHORT)
									.show();
						} else {

							pushfrom = sharedPreferences.getString("pushfrom", "");
							String pushfromh = "";
							String splithh[] = pushfrom.split("##");
							for (int i = 0; i < splithh.length; i++) {
								if (!splithh[i].equals(message)) {
									pushfromh = pushfromh + splithh[i] + "##";
								}
							}
							pushfrom = pushfromh;
							Log.v("PSUHFROM NOW", "" + pushfrom);

							SharedPreferences sharedPreferences = getSharedPreferences(
									"push", 0);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("pushfrom", pushfrom);
							editor.commit();

							pushfromadd();
							// The pending entry is removed before the add is checked. So a sender
							// rejected by checkunique, as self or already listed, is still removed
							// from the panel.
							checkunique(message);
						}
					}
				});

				block.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String message = check[v.getId()];
						Log.e("message change", "" + message);

						if (!isOnline()) {
							Toast.makeText(Invite.this,
									"Oops!! Request Timed Out", Toast.LENGTH_SHORT)
									.show();
						} else {

							pushfrom = sharedPreferences.getString("pushfrom", "");
							String pushfromh = "";
							String splithh[] = pushfrom.split("##");
							for (int i = 0; i < splithh.length; i++) {
								if (!splithh[i].equals(message)) {
									pushfromh = pushfromh + splithh[i] + "##";
								}
							}
							pushfrom = pushfromh;
							Log.v("PSUHFROM NOW", "" + pushfrom);

							SharedPreferences sharedPreferences = getSharedPreferences(
									"push", 0);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("pushfrom", pushfrom);
							editor.commit();

							pushfromadd();
							// The block request is sent only after the sender is removed locally,
							// so the row disappears even if the request fails.
							new ConnectionTaskBlock().execute(message, member);
						}
					}
				});

				RL.addView(categorytext);
				RelativeLayout.LayoutParams paramsrl111 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				paramsrl111.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				paramsrl111.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				RL.addView(LL, paramsrl111);

				yupperlist.addView(RL);
			}
		}
	}

	/**
	 * The server add request runs only when useruniq is not this member and not already in users.
	 * Both checks ignore letter case.
	 */
	@SuppressLint("NewApi")
	public void checkunique(String useruniq)
	{
		// hit the server
		if (member.equalsIgnoreCase(useruniq))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
			builder.setMessage("Opps..!! You can't add yourself to the list. ");
			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
										
										@SuppressLint("InlinedApi")
										public void onClick(DialogInterface dialog,int which) 
										{
										}
									});
			builder.show();
		}
		else
		{
			if (users.isEmpty())
			{
				new ConnectionTaskLogin().execute(useruniq);
			}
			else
			{
				// A stored list always has "##" after each entry, so the branch without "##" only
				// matches a users string holding a single id with no separator.
				if(users.contains("##"))
				{
					splitusers = users.split("##");
					Log.e("splitusers", "" + splitusers);
					Boolean uniq = true;
					for (int i = 0; i < splitusers.length; i++)
					{
						if (useruniq.equalsIgnoreCase(splitusers[i]))
						{
							uniq = false;
						}
					}
					if (uniq)
					{
						new ConnectionTaskLogin().execute(useruniq);
					}
					else
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
						builder.setMessage("User already added in your contact list");
						builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
											
											@SuppressLint("InlinedApi")
											public void onClick(DialogInterface dialog,int which) 
											{
											}
										});
						builder.show();
					}
					
				}
				else
				{
					if(useruniq.equalsIgnoreCase(users))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
						builder.setMessage("User already added in your contact list");
						builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
											
											@SuppressLint("InlinedApi")
											public void onClick(DialogInterface dialog,int which) 
											{
											}
										});
						builder.show();
					}
					else
					{
						new ConnectionTaskLogin().execute(useruniq);
					}
				}
			}
		}
	}


	/*
	 * TAKING CONTACT LIST FROM PHONE
	 */

	ArrayList<String> namearray = new ArrayList<String>();
	ArrayList<String> phonenoarray = new ArrayList<String>();
	ArrayList<String> namearrayunique = new ArrayList<String>();
	ArrayList<String> phonenoarrayunique = new ArrayList<String>();

	public void redirect() {
		firstnamestring.clear();
		usersstring.clear();
		namearray.clear();
		phonenoarray.clear();
		phonenoarrayunique.clear();
		namearrayunique.clear();

		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(
					Phone.CONTENT_URI, 
					null, null, null, null);

			int nameIdx = cursor.getColumnIndex(Phone.DISPLAY_NAME);
			int phoneNumberIdx = cursor.getColumnIndex(Phone.NUMBER);
			// When the cursor is empty, moveToFirst returns false and the first getString throws.
			// The catch below takes that case, and the lists stay empty.
			cursor.moveToFirst();
			do {
				// Only raw numbers longer than 10 characters are kept, and that length counts
				// spaces and symbols. After removing non-digits, only the last 10 digits are kept.
				// For example, "+1 (555) 123-4567" is 17 characters, its digits are "15551234567",
				// and it is stored as "5551234567". A raw number with 11 or more characters but 10
				// or fewer digits is kept whole.
				if(cursor.getString(phoneNumberIdx).length()>10)
				{
					// The name is added only together with a number, so namearray and phonenoarray
					// keep matching indexes.
					namearray.add(cursor.getString(nameIdx));

					String phoneStr = cursor.getString(phoneNumberIdx).replaceAll("\\D+", "");  
					Log.e("phoneStr length",""+phoneStr.length());					

					String phonesub;
					if(phoneStr.length()>10){
						phonesub= phoneStr.substring(phoneStr.length()-10, phoneStr.length());
					}else{
						phonesub=phoneStr;
					}
					Log.v("phonesub", ""+phonesub);
					phonenoarray.add(phonesub);
				}

			} while (cursor.moveToNext());

			Log.e("name", "" + namearray.size());
			Log.e("phoneNumber", "" + phonenoarray.size());

			/*
			 * * Temporary boolean
			 */
			Boolean temp = true;

			/*
			 * * For Loop to remove duplicates
			 */
			for (int i = 0; i < phonenoarray.size(); i++) 
			{
				temp = true;
				for (int j = 0; j < phonenoarrayunique.size(); j++) 
				{
					if (phonenoarray.get(i).equals(phonenoarrayunique.get(j)))
					{
						temp = false;
					}
				}
				if (temp) 
				{
					phonenoarrayunique.add(phonenoarray.get(i));
					namearrayunique.add(namearray.get(i));
				}
			}

			Log.e("phonenoarrayunique", "" + phonenoarrayunique.size());
			Log.e("namearrayunique", "" + namearrayunique.size());

		} catch (Exception e) {
			// Any failure while reading contacts is only logged. The lists keep what was collected
			// before the failure.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// This runs even after a failure or with no contacts, using whatever the unique lists
		// hold.
		new ConnectionTaskAll().execute();
	}
		
}
