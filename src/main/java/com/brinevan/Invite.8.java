package com.brinevan;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Screen for adding contacts. The contact list is kept in the "IDvalue" preferences as five
 * parallel strings (users, names, type, read, favourite), each a run of entries ending in "##", so
 * entry i of each string belongs to the same user.
 */
@SuppressLint("DefaultLocale")
public class Invite extends FragmentActivity{


		String result, userselected, users, names, type, read, favourite, firstname, lastname;
		EditText addusername, phonesearchuseredit;
		private ActionBar actionBar;
		Bitmap myBitmap;
		RelativeLayout broadcastlayout,phonelayout;
		TextView dismiss;
		String pressedusername, sorting;
		Boolean onlinecheck=true, shake=true;
		ArrayList<String> firstnamestringnew = new ArrayList<String>();
		ArrayList<String> lastnamestringnew = new ArrayList<String>();
		ArrayList<String> firstnamephone = new ArrayList<String>();
		ArrayList<String> lastnamephone = new ArrayList<String>();
		ArrayList<String> usernamephone = new ArrayList<String>();
		ArrayList<String> firstnamephonenew = new ArrayList<String>();
		ArrayList<String> lastnamephonenew = new ArrayList<String>();
		ArrayList<String> usernamephonenew = new ArrayList<String>();
	    SharedPreferences mPrefs, mPrefs3, sharedPreferences;
	    
        String[] splitusers, splitnames, splittype, splitread, splitfavourite, splitusersdummy;
	    
	    /**
	     * Sends a block request for args[0] by args[1]. On success it also drops pressedusername
	     * from the locally stored "sosthem" list.
	     */
	    private class ConnectionTaskBlock extends AsyncTask<String, Void, Void> {
		    private ProgressDialog dialog = new ProgressDialog(Invite.this);

		    protected void onPreExecute() {
		    	dialog.setMessage("Please Wait...");
				// The dialog cannot be dismissed by back or by an outside touch, so the screen
				// stays locked until onPostExecute runs.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
		    }
		    
		    @Override
		    protected Void doInBackground(String... args) {
		        AuthenticateConnectionBlock mAuth1 = new AuthenticateConnectionBlock();
		        try { 
		        	mAuth1.userblocked = args[0];
		        	mAuth1.memberwhoblocked = args[1];
		            mAuth1.connection();
		            // shake is false while a request succeeded and back to true once the result
		            // has been handled or the request failed.
		            shake = false;
		        } catch (Exception e) {
		            e.printStackTrace();
		            onlinecheck=false;
		            shake = true;
		        } 
		        return null;
		    }

		    @SuppressLint("NewApi")
			@Override
		    protected void onPostExecute(Void v) {
		    	if (dialog.isShowing()) {
					dialog.dismiss();
				}
		    	if(onlinecheck){
					SharedPreferences mPrefs_SOS = getSharedPreferences("SosUsers", 0);
		            // "sosthem" holds "##"-terminated names. An empty preference splits to a
		            // single "", which is kept and written back as "##".
		            String[] splitusersme = mPrefs_SOS.getString("sosthem", "").split("##");
				   	  String newmeNow = "";
				   	  for(int i=0;i<splitusersme.length;i++){
				   		  // Every entry equal to pressedusername is removed, including duplicates.
				   		  // Kept entries are re-terminated, so "a##b##c##" without b becomes
				   		  // "a##c##".
				   		  if(!splitusersme[i].equals(pressedusername)){
				   			  newmeNow += splitusersme[i] + "##";
				   		  }
				   	  }
					SharedPreferences.Editor editor = mPrefs_SOS.edit();
					editor.putString("sosthem", newmeNow);
					editor.commit();
	        	   updateusers();
	        	   shake = true;
				}else{
					// onlinecheck is reset here so the next task starts from the online state. A
					// failed request sets it false and nothing else sets it back.
					onlinecheck = true;
					Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();	
				}
		    }
		}
	    
	    private class ConnectionTaskBroadcast extends AsyncTask<String, Void, Void> {
		    private ProgressDialog dialog = new ProgressDialog(Invite.this);

		    protected void onPreExecute() {
		    	dialog.setMessage("Please Wait...");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
		    }
		    
		    @Override
		    protected Void doInBackground(String... args) {
		        AuthenticateConnectionBroadcast mAuth1 = new AuthenticateConnectionBroadcast();
		        try { 
		        	mAuth1.user = args[0];
		        	mAuth1.bcmessage= args[1];
		            mAuth1.connection();
		            shake = false;
		        } catch (Exception e) {
		            e.printStackTrace();
		            onlinecheck=false;
		            shake = true;
		        } 
		        return null;
		    }

		    @SuppressLint({ "NewApi", "DefaultLocale" })
			@Override
		    protected void onPostExecute(Void v) {
		    	if (dialog.isShowing()) {
					dialog.dismiss();
				}
		    	broadcastlayout.setVisibility(View.GONE);
		        	  Toast.makeText(Invite.this, "Yup! Sent to all contacts", Toast.LENGTH_SHORT).show();
		    }
		}
	    
	    private class ConnectionTaskDndSer extends AsyncTask<String, Void, Void> {
		    private ProgressDialog dialog = new ProgressDialog(Invite.this);

		    protected void onPreExecute() {
		    	dialog.setMessage("Please Wait...");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
		    }
		    
		    @Override
		    protected Void doInBackground(String... args) {
		        AuthenticateConnectionDndSer mAuth1 = new AuthenticateConnectionDndSer();
		        try { 
		        	mAuth1.service = args[0];
		            mAuth1.connection();
		            shake = false;
		        } catch (Exception e) {
		            e.printStackTrace();
		            onlinecheck=false;
		            shake = true;
		        } 
		        return null;
		    }

		    @SuppressLint("NewApi")
			@Override
		    protected void onPostExecute(Void v) {
		    	if (dialog.isShowing()) {
					dialog.dismiss();
				}
		    	if(onlinecheck){
		            if(result.equals("success")){
			        	Toast.makeText(Invite.this, userselected + " Removed Successfully", Toast.LENGTH_SHORT).show();
		            }else{
			        	Toast.makeText(Invite.this, "Oops!! Something went wrong", Toast.LENGTH_SHORT).show();
		            }
				}else{
					onlinecheck = true;
					Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();	
				}
		    }
		}
	    
	    private class ConnectionTaskImage extends AsyncTask<String, Void, Void> {
		    private ProgressDialog dialog = new ProgressDialog(Invite.this);

		    protected void onPreExecute() {
		        
		    }
		    
		    @Override
		    protected Void doInBackground(String... args) {
		    	try { 
			    	// An IOException from the download is caught here and leaves onlinecheck
			    	// unchanged. Only other exceptions reach the outer handler.
			    	try {
				        URL url = new URL(args[0]);
				        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				        connection.setDoInput(true);
				        connection.connect();
				        InputStream input = connection.getInputStream();
				        // decodeStream returns null if the stream is not a decodable image, and
				        // myBitmap then keeps that null.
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
				Drawable d = new BitmapDrawable(getResources(), myBitmap);
		    	actionBar.setIcon(d);
		    }
		}
	    
	    private class ConnectionTaskLogin extends AsyncTask<String, Void, Void> {
		    private ProgressDialog dialog = new ProgressDialog(Invite.this);

		    protected void onPreExecute() {
		    	dialog.setMessage("Please Wait...");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
		    }
		    
		    @Override
		    protected Void doInBackground(String... args) {
		        AuthenticateConnectionLogin mAuth1 = new AuthenticateConnectionLogin();
		        try { 
		        	mAuth1.user = args[0];
		            mAuth1.connection();
		            shake = false;
		        } catch (Exception e) {
		            e.printStackTrace();
		            onlinecheck=false;
		            shake = true;
		        } 
		        return null;
		    }

		    @SuppressLint("NewApi")
			@Override
		    protected void onPostExecute(Void v) {
		    	if (dialog.isShowing()) {
					dialog.dismiss();
				}
		    	if(onlinecheck){
		    		shake = true;
		    		// result is read here but not set in this class, so it must already hold the
		    		// server reply when this runs.
		    		if(result.equalsIgnoreCase("user not found")){
			    		AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
						builder.setMessage("User does not exist");
						builder.setPositiveButton(
								"OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								});
						builder.show();
			    	}else{
			    		addusername.setText("");
			    		addusername.setVisibility(View.GONE);
			    		mPrefs3 = getSharedPreferences("Sorting", 0);
			    		sorting = mPrefs3.getString("sort", "");
			    		// An empty list starts fresh, because appending to "" would give the same
			    		// text. Both branches add one entry to all five strings so they stay
			    		// aligned.
			    		if (users.isEmpty()) {
							users = userselected + "##";
							names = firstname + " " + lastname + "##";
							type = "N" + "##";
		                    // New contacts start as type "N", read "Y" and favourite "N".
		                    read = "Y" + "##";	
		                    favourite = "N" + "##";	
		                    Log.e("userselected", ""+userselected);
		    	            Log.e("names", ""+names);
		    	            Log.e("type", ""+type);
		    	            Log.e("read", ""+read);
		    	            Log.e("favourite", ""+favourite);
						}else{
							users = users + userselected + "##";
							names = names + firstname + " " + lastname + "##";
							type = type  + "N" + "##";
		                    read = read + "Y" + "##";	
		                    favourite = favourite + "N" + "##";	
		                    Log.e("users new", ""+users);
		    	            Log.e("names new", ""+names);
		    	            Log.e("type new", ""+type);
		    	            Log.e("read new", ""+read);
		    	            Log.e("read favourite", ""+favourite);
						}
						// This declaration shadows the field of the same name. All five keys are
						// written in one commit so the parallel strings are saved together.
						SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", 0);
						SharedPreferences.Editor editor = sharedPreferences.edit();
		    			editor.putString("users", users);
		    			editor.putString("names", names);
		    			editor.putString("type", type);
		    			editor.putString("read", read);
		    			editor.putString("favourite", favourite);
		    			editor.commit();
		    			Toast.makeText(Invite.this, userselected + " has been added to your contact list", Toast.LENGTH_LONG).show();
		    			updateusers();
			    	}
				}else{
					onlinecheck = true;
					Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();	
				}
		    }
		}
	    
	    private class ConnectionTaskPhone extends AsyncTask<String, Void, Void> {
		    private ProgressDialog dialog = new ProgressDialog(Invite.this);

		    protected void onPreExecute() {
		    	dialog.setMessage("Please Wait...");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
		    }
		    
		    @Override
		    protected Void doInBackground(String... args) {
		        AuthenticateConnectionPhone mAuth1 = new AuthenticateConnectionPhone();
		        try { 
		        	mAuth1.phone = args[0];
		            mAuth1.connection();
		        } catch (Exception e) {
		            e.printStackTrace();
		            onlinecheck=false;
		        } 
		        return null;
		    }

		    @Override
		    protected void onPostExecute(Void v) {
		    	if (dialog.isShowing()) {
					dialog.dismiss();
				}
		    	if(onlinecheck){
		    		shake = true;
		    		if(result.equalsIgnoreCase("user not found")){
			    		AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
						builder.setMessage("No user exists with this number");
						builder.setPositiveButton(
								"OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								});
						builder.show();
			    	}else{
				    	// Only the username list and the firstname/lastname "stringnew" lists are
				    	// cleared here. firstnamephonenew and lastnamephonenew keep entries from
				    	// earlier runs.
				    	usernamephonenew.clear();
				    	firstnamestringnew.clear();
				    	lastnamestringnew.clear();
			    		phonesearchuseredit.setText("");
			    		phonelayout.setVisibility(View.GONE);
			    		mPrefs = getSharedPreferences("IDvalue", 0);
						users = mPrefs.getString("users", "");
		        		names = mPrefs.getString("names", "");
		        		type = mPrefs.getString("type", "");
		        		read = mPrefs.getString("read", "");
		        		favourite = mPrefs.getString("favourite", "");
		        		// The split arrays are taken from the stored strings before any new phone
		        		// contacts are appended. The reorder loops below look entries up only in
		        		// these arrays.
		        		splitusers = users.split("##");
		        		splitnames = names.split("##");
		        		splittype = type.split("##");
		        		splitread = read.split("##");
		        		splitfavourite = favourite.split("##");
		            	// keep only phone contacts not already in the stored list
		            	for(int i=0;i<usernamephone.size();i++){
		            		// This is a linear scan of splitusers for every phone contact, costing
		            		// phone count × stored count comparisons.
		            		Boolean tempocheck = true;
		            		for(int j=0;j<splitusers.length;j++){
		            			if(usernamephone.get(i).equals(splitusers[j])){
		            				tempocheck = false;
		            				break;
		            			}
		            		}
		            		if(tempocheck){
		            			usernamephonenew.add(usernamephone.get(i));
		            			firstnamephonenew.add(firstnamephone.get(i));
		            			lastnamephonenew.add(lastnamephone.get(i));
		            		}
		            	}
					    Log.e("usersstringnew", ""+usernamephonenew);
			    		for(int i=0;i<usernamephonenew.size();i++){
			    			// A users string without "##" counts as empty, so the first new entry
			    			// replaces it instead of being appended to it.
			    			if (users.contains("##")) {
			    				users = users + usernamephonenew.get(i) + "##";
			    				names = names + firstnamephonenew.get(i) + " " + lastnamephonenew.get(i)+ "##";
			    				type = type + "N" + "##";
		    		            read = read + "Y" + "##";
		    		            favourite = favourite + "N" + "##";	
		    				}else{
		    					users =  usernamephonenew.get(i) + "##";
			    				names =  firstnamephonenew.get(i) + " " + lastnamephonenew.get(i)+ "##";
			    				type = "N" + "##";
		    		            read = "Y" + "##";
		    		            favourite = "N" + "##";	
		    				}
						}
			    		Log.e("changed users", ""+users);
			    		Log.e("changed names", ""+names);
			    		Log.e("changed type", ""+type);
			    		Log.e("changed read", ""+read);
			    		Log.e("changed favourite", ""+favourite);
			    		// Only the usernames are sorted. The other four strings are then rebuilt
			    		// by finding each sorted name's index j in splitusers. For example, users
			    		// "b##a##" and names "B##A##" under "atoz" become "a##b##" and "A##B##".
			    		splitusersdummy = users.split("##");
			    		mPrefs3 = getSharedPreferences("Sorting", 0);
			    		sorting = mPrefs3.getString("sort", "");
			    		// Any sort value other than "atoz" or "ztoa", including the "" default,
			    		// keeps the current order. Both comparisons ignore case, but Arrays.sort
			    		// compares case-sensitively, so capitalised names sort before lowercase
			    		// ones.
			    		if(sorting.equalsIgnoreCase("atoz")){
			    			Arrays.sort(splitusersdummy);
			    		}else if(sorting.equalsIgnoreCase("ztoa")){
			    			Arrays.sort(splitusersdummy, Collections.reverseOrder());
			    		}
	    	    		Log.e("ROBIN IS SORTED", ""+Arrays.toString(splitusersdummy));
	    	    		users = "";names = "";type = "";read = ""; favourite = "";
	    	    		for(int i=0;i<splitusersdummy.length;i++){
	    	    			for(int j=0;j<splitusers.length;j++){
	    	    				// With duplicate usernames the first stored index wins every time,
	    	    				// because of the break.
	    	    				if(splitusersdummy[i].equals(splitusers[j])){
	    	    					users = users + splitusers[j] + "##";
	    	    					names = names + splitnames[j] + "##";
	    	    					type = type + splittype[j] + "##";
	    	    					read = read + splitread[j] + "##";
	    	    					favourite = favourite + splitfavourite[j] + "##";
	    	    					break;
	    	    				}
	    	    			}
	    	    		}
				    	Log.e("ordered users", ""+users);
			    		Log.e("ordered names", ""+names);
			    		Log.e("ordered type", ""+type);
			    		Log.e("ordered read", ""+read);
			    		Log.e("ordered favourite", ""+favourite);
			    		// The sort and rebuild run a second time on the result of the first pass,
			    		// and both passes look up the same splitusers arrays.
			    		splitusersdummy = users.split("##");
			    		mPrefs3 = getSharedPreferences("Sorting", 0);
			    		sorting = mPrefs3.getString("sort", "");
			    		if(sorting.equalsIgnoreCase("atoz")){
			    			Arrays.sort(splitusersdummy);
			    		}else if(sorting.equalsIgnoreCase("ztoa")){
			    			Arrays.sort(splitusersdummy, Collections.reverseOrder());
			    		}
	    	    		Log.e("ROBIN IS SORTED", ""+Arrays.toString(splitusersdummy));
	    	    		users = "";names = "";type = "";read = ""; favourite = "";
	    	    		for(int i=0;i<splitusersdummy.length;i++){
	    	    			for(int j=0;j<splitusers.length;j++){
	    	    				if(splitusersdummy[i].equals(splitusers[j])){
	    	    					users = users + splitusers[j] + "##";
	    	    					names = names + splitnames[j] + "##";
	    	    					type = type + splittype[j] + "##";
	    	    					read = read + splitread[j] + "##";
	    	    					favourite = favourite + splitfavourite[j] + "##";
	    	    					break;
	    	    				}
	    	    			}
	    	    		}
				    	Log.e("ordered users", ""+users);
			    		Log.e("ordered names", ""+names);
			    		Log.e("ordered type", ""+type);
			    		Log.e("ordered read", ""+read);
			    		Log.e("ordered favourite", ""+favourite);
			    		// This declaration shadows the field. The reordered strings replace the
			    		// stored ones in a single commit, and updateusers then refreshes the view
			    		// from them.
			    		SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", 0);
						SharedPreferences.Editor editor = sharedPreferences.edit();
		    			editor.putString("users", users);
		    			editor.putString("names", names);
		    			editor.putString("type", type);
		    			editor.putString("read", read);
		    			editor.putString("favourite", favourite);
		    			editor.commit();
			    		updateusers();
			    	}
				}
		    }
		}

}
