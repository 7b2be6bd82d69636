package com.brinevan;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class Invite extends FragmentActivity {
	
	String users;
	String names;
	String type;
	String read;
	String favourite;
	String userselected;
	String from;
	String contact;
	
	String[] splitnames,splitfavourite,splitread, splittype,splitusers;

	String result;
	String failure;
	String success;
	String question;
	
	TextView dismiss;
	SharedPreferences mPrefs;
	SharedPreferences sharedPreferences;
	
	Boolean onlinecheck = true;
	Boolean shake = true;
	
	ArrayList<String> promoidar = new ArrayList<>();
	ArrayList<String> namear = new ArrayList<>();
	ArrayList<String> usernamear = new ArrayList<>();
	ArrayList<String> idquestion = new ArrayList<>();
	ArrayList<String> namequestion = new ArrayList<>();
	ArrayList<String> activequestion = new ArrayList<>();
    
	private class ConnectionTaskPromotions extends AsyncTask<String,Void,Void>
	{
		/**
		 * The dialog is built when the task is created, so each task instance must be created on
		 * the UI thread of a live Invite.
		 */
		private ProgressDialog dialog = new ProgressDialog(Invite.this);
		
        @Override
        protected void onPreExecute() {
        	dialog.setMessage("Please Wait...");
            // The dialog cannot be cancelled by the user, so it stays up until onPostExecute runs.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
          
        @Override
        protected Void doInBackground(String... args) {
        	
        	AuthenticateConnectionPromotions mAuth1 = new AuthenticateConnectionPromotions();
				
			try {
				mAuth1.connection();
				// shake is false only while a call succeeds. It is set back to true in
				// onPostExecute and in the catch branch.
				shake=false;
			}
			catch (Exception e1) {
				e1.printStackTrace();
				onlinecheck = false;
				shake=true;
			}
             
			return null;
        }
         
        @SuppressLint("NewApi") @Override
        protected void onPostExecute(Void v) {
            if(dialog.isShowing())
                dialog.dismiss();
            // onlinecheck is a shared field. Once a background call fails it stays false until
            // this else branch resets it, so the next task starts from true again.
            if(onlinecheck) 
            {
            	shake=true;
            	question="";
            	// collect the names of the active questions
            	for(int i=0;i<idquestion.size();i++)
            	{
            		// idquestion, activequestion and namequestion are read with the same index.
            		// activequestion and namequestion need at least as many items as idquestion.
            		if(activequestion.get(i).equals("A"))
            		{
            			// The first active name replaces the empty string, and later ones are
            			// appended. The result always ends with "##", for example "a##b##" for two
            			// active questions.
            			if(question.contains("##"))
	            		{
	            			question = question + namequestion.get(i) + "##";
	            		}
	            		else
	            		{
	            			question = namequestion.get(i) + "##";
	            		}
            		}
            	}
            	Log.e("question", "" + question);
            	SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", 0);
        		SharedPreferences.Editor editor = sharedPreferences.edit();
            	editor.putString("question", question);
            	editor.commit();
            	// drop the promotion entries ("P") from the saved lists
            	if(users.contains("##"))
            	{
            		splitusers = users.split("##");
                    splitnames = names.split("##");
                    splittype = type.split("##");
                    splitread = read.split("##");
                    splitfavourite = favourite.split("##");
                    Log.e("users before", "" + users);
         			Log.e("names before", "" + names);
         			Log.e("type before", "" + type);
         			Log.e("read before", "" + read);
         			Log.e("favourite before", "" + favourite);
                    users="";
         			names="";
         			type="";
         			read="";
         			favourite="";
                    // The loop is bounded by splitusers.length, but splittype, splitnames,
                    // splitread and splitfavourite are indexed by the same i. All five strings
                    // must therefore hold the same number of "##" segments, or this throws
                    // ArrayIndexOutOfBoundsException.
                    for (int i = 0; i < splitusers.length; i++) {
                     	// Rows are kept only when their type is not "P", so every promotion row is
                     	// dropped before the current promotions are appended again further down.
                     	// Without this step, each run would add duplicate promotion rows.
                     	if(!splittype[i].equals("P"))
                     	{
                     		users = users + splitusers[i] + "##";
                     		names = names + splitnames[i] + "##";
                     		type = type + splittype[i] + "##";
                     		read = read + splitread[i] + "##";
                     		favourite = favourite + splitfavourite[i] + "##";
                     	}
                    }
                    Log.e("changed users", "" + users);
         			Log.e("changed names", "" + names);
         			Log.e("changed type", "" + type);
         			Log.e("changed read", "" + read);
         			Log.e("changed favourite", "" + favourite);
         			SharedPreferences sharedPreferences1 = getSharedPreferences("IDvalue", 0);
             		SharedPreferences.Editor editor1 = sharedPreferences1.edit();
            		editor1.putString("users", users);
            		editor1.putString("names", names);
            		editor1.putString("type", type);
            		editor1.putString("read", read);
            		editor1.putString("favourite", favourite);
            		editor1.commit();
            	}
            	// Only the exact text "nopromotions", in any case, skips the append. Any other
            	// result, including a failure text, appends whatever promoidar holds, and
            	// "promote" is then stored as "true".
            	if(!result.equalsIgnoreCase("nopromotions"))
            	{
            		// append the current promotions to the saved lists
            		for(int i=0;i<promoidar.size();i++)
                	{
                		// An empty users string means there were no saved rows, or every one was a
                		// promotion that was just removed. In that case the lists restart with
                		// this promotion instead of being appended to. The equals(null) test is
                		// always false on a non-null string.
                		if(!users.isEmpty() && !users.equals(null))
                    	{
                			users = users + usernamear.get(i)+ "##";
                			names = names + namear.get(i) + "##";
                			// Each promotion is stored as a "P" row that is already read ("Y"),
                			// with favourite "F". The filter above depends on that "P" to find the
                			// row again on the next run.
                			type = type + "P" + "##";
                			read = read + "Y" + "##";
                			favourite = favourite + "F" + "##";
                    	}
                    	else
                    	{
                    		users = usernamear.get(i) + "##";
                			names = namear.get(i) + "##";
                			type = "P" + "##";
                			read = "Y" + "##";
                			favourite = "F" + "##";
                    	}
                	}
            		SharedPreferences sharedPreferences2 = getSharedPreferences("IDvalue", 0);
            		SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                	editor2.putString("users", users);
                	editor2.putString("names", names);
                	editor2.putString("type", type);
                	editor2.putString("read", read);
                	editor2.putString("favourite", favourite);
                	editor2.putString("promote", "true");
                	editor2.commit();
            	}
            	     
            	// Only the exact text "false", in any case, leads to redirect(). Any other value
            	// of contact, including an empty one, goes through updateusers().
            	if(contact.equalsIgnoreCase("false"))
                {
                	redirect();
                }
            	else
                {
                	updateusers();
                }
            }
            else
            {
            	// Resetting onlinecheck here lets the next request of any of these tasks report
            	// success, since they all share the field.
            	onlinecheck = true;
            	Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
            }
        }
         
    }	
	
	
	private class ConnectionTaskPush extends AsyncTask<String,Void,Void>
	{
		private ProgressDialog dialog = new ProgressDialog(Invite.this);
		
        @Override
        protected void onPreExecute() {
        	dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
          
        @Override
        protected Void doInBackground(String... args) {
        	
        	AuthenticateConnectionPush mAuth1 = new AuthenticateConnectionPush();
				
			try {
				// args[0] must be present. Calling execute() with no arguments throws here, and
				// the exception is caught like a network failure and reported as a timeout.
				mAuth1.user =  args[0];
				mAuth1.connection();
				shake=false;
			}
			catch (Exception e1) {
				e1.printStackTrace();
				onlinecheck = false;
				shake=true;
			}
             
			return null;
        }
         
        @SuppressLint({ "NewApi", "DefaultLocale" }) @Override
        protected void onPostExecute(Void v) {
            if(dialog.isShowing())
                dialog.dismiss();
            if(onlinecheck) 
            {
            	shake=true;
            	SharedPreferences mPrefs;
            	
            	// Only the "simple" source gets a reaction to the push result. For any other value
            	// of from, the result is ignored once the dialog closes.
            	if(from.equalsIgnoreCase("simple"))
            	{
            		if(result.equalsIgnoreCase("User is blocked"))
                	{
                		AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
      				    builder.setMessage("You cannot send Yup! to " + userselected);
      					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      						public void onClick(DialogInterface dialog, int which) {
      	                        //Do nothing
      	                    }
      	                });
      	                builder.show();
                	}
            		else if(result.equalsIgnoreCase("accountdeleted"))
            		{
            			AlertDialog.Builder builder = new AlertDialog.Builder(Invite.this);
                        builder.setMessage( userselected + " has deleted his account.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            	// remove the deleted user from the saved lists
                            	if(!users.isEmpty())
                         		{
                            		// With no "##" there is at most one entry, and it is taken to
                            		// be the deleted user. All lists are then cleared without
                            		// comparing names.
                            		if(users.contains("##"))
                            		{
                            			splitusers = users.split("##");
                                        splitnames = names.split("##");
                                        splittype = type.split("##");
                                        splitread = read.split("##");
                                        splitfavourite = favourite.split("##");
                                        Log.e("users before", "" + users);
                      			        Log.e("names before", "" + names);
                      			        Log.e("type before", "" + type);
                      			        Log.e("read before", "" + read);
                      			        Log.e("read favourite", "" + favourite);
                                        users="";
                      			        names="";
                      			        type="";
                      			        read="";
                      			        favourite="";
                                        for (int i = 0; i < splitusers.length; i++) 
                                        {
                                        	// Every row whose user equals userselected is dropped,
                                        	// so duplicate entries for that user all go. The other
                                        	// rows keep their order and their read and favourite
                                        	// values.
                                        	if(!userselected.equals(splitusers[i]))
                                	        {
                                                users = users + splitusers[i] + "##";
                                                names = names + splitnames[i] + "##";
                                                type = type + splittype[i] + "##";
                                                read = read + splitread[i] + "##";
                                                favourite = favourite + splitfavourite[i] + "##";
                                	        }
                                        }
                                        Log.e("changed users", "" + users);
                      			        Log.e("changed names", "" + names);
                      			        Log.e("changed type", "" + type);
                      			        Log.e("changed read", "" + read);
                      			        Log.e("changed favourite", "" + favourite);
                      			        SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", 0);
                          		        SharedPreferences.Editor editor = sharedPreferences.edit();
                         		        editor.putString("users", users);
                         		        editor.putString("names", names);
                         		        editor.putString("type", type);
                         		        editor.putString("read", read);
                         		        editor.putString("favourite", favourite);
                         		        editor.commit();
                            		}
                            		else
						 			{
                            			users = "";
                  			            names = "";
                  			            type = "";
                  			            read = "";
                  			            favourite = "";
                      			        SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", 0);
                          		        SharedPreferences.Editor editor = sharedPreferences.edit();
                         		        editor.putString("users", users);
                         		        editor.putString("names", names);
                         		        editor.putString("type", type);
                         		        editor.putString("read", read);
                         		        editor.putString("favourite", favourite);
                         		        editor.commit();
						 			}
                            		// updateusers() runs after both branches, so the screen is
                            		// refreshed whether the lists were filtered or cleared.
                            		updateusers();
                         		}
                            }
                        });
                        builder.show();
            		}
            		else
            		{
            			// Both flags are compared as text. Any pair other than "1"/"0" or "0"/"1"
            			// shows nothing at all.
            			if(success.equalsIgnoreCase("1") && failure.equalsIgnoreCase("0"))
            			{
            				// mark the selected user as read
            				mPrefs = getSharedPreferences("IDvalue", 0);
        			        // The lists are reloaded from preferences here, not taken from the
        			        // fields, so whatever was last committed wins over unsaved changes in
        			        // memory.
        			        users = mPrefs.getString("users", "");
        			        names = mPrefs.getString("names", "");
        			        type = mPrefs.getString("type", "");
        			        read = mPrefs.getString("read", "");
        			        favourite = mPrefs.getString("favourite", "");
        			        // Splitting an empty saved string yields one empty element. The loop
        			        // then writes back a lone "##" row in every list.
        			        splitusers = users.split("##");
                            splitnames = names.split("##");
                            splittype = type.split("##");
                            splitread = read.split("##");
                            splitfavourite = favourite.split("##");
                            Log.e("users before", "" + users);
        			        Log.e("names before", "" + names);
        			        users="";
        			        names="";
        			        type="";
        			        read="";
        			        favourite="";
                            for (int i = 0; i < splitusers.length; i++) 
                            {
                            	// Only the selected user's read flag changes, to "Y". Every other
                            	// column is copied unchanged, so the row count and order stay the
                            	// same.
                            	if(userselected.equals(splitusers[i]))
                    	        {
                                    users = users + splitusers[i] + "##";
                                    names = names + splitnames[i] + "##";
                                    type = type + splittype[i] + "##";
                                    read = read + "Y" + "##";
                                    favourite = favourite + splitfavourite[i] + "##";
                    	        }
                    	        else
                    	        {
                                    users = users + splitusers[i] + "##";
                                    names = names + splitnames[i] + "##";
                                    type = type + splittype[i] + "##";
                                    read = read + splitread[i] + "##";
                                    favourite = favourite + splitfavourite[i] + "##";
                    	        }
                            }
        			        SharedPreferences sharedPreferences = getSharedPreferences("IDvalue", 0);
            		        SharedPreferences.Editor editor = sharedPreferences.edit();
           		            editor.putString("users", users);
              		        editor.putString("names", names);
              		        editor.putString("type", type);
              		        editor.putString("read", read);
              		        editor.putString("favourite", favourite);
              		        editor.commit();
              		        Toast.makeText(Invite.this, "Yup! Sent to " + userselected.toUpperCase(), Toast.LENGTH_SHORT).show();
            			}
            			else if(success.equalsIgnoreCase("0") && failure.equalsIgnoreCase("1"))
            			{
            				Toast.makeText(Invite.this, "User may not be active at this time", Toast.LENGTH_SHORT).show();
            			}
            		}
            	}
            }
            else
            {
            	onlinecheck = true;
            	Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
            }
        }
         
    }	
	
	private class ConnectionTaskPushPromo extends AsyncTask<String,Void,Void>
	{
		private ProgressDialog dialog = new ProgressDialog(Invite.this);
		
        @Override
        protected void onPreExecute() {
        	dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
          
        @Override
        protected Void doInBackground(String... args) {
        	
        	AuthenticateConnectionPushPromo mAuth1 = new AuthenticateConnectionPushPromo();
				
			try {
				// The same applies here: execute() needs at least one argument, or the task ends
				// up in the timeout path.
				mAuth1.promos =  args[0];
				mAuth1.connection();
				shake=false;
			}
			catch (Exception e1) {
				e1.printStackTrace();
				onlinecheck = false;
				shake=true;
			}
             
			return null;
        }
         
        @SuppressLint({ "NewApi", "DefaultLocale" }) @Override
        protected void onPostExecute(Void v) {
            if(dialog.isShowing())
                dialog.dismiss();
            if(onlinecheck) 
            {
            	// A result of "failure", in any case, shows nothing. "no" means there is only a
            	// confirmation message. Any other text is treated as the promotion url.
            	if(!result.equalsIgnoreCase("failure"))
            	{
            		if(result.equalsIgnoreCase("no"))
            			Toast.makeText(Invite.this, "Yup! Sent to " + userselected, Toast.LENGTH_SHORT).show();
            		else
            		{
            			// the result holds the promotion url to open
            			Intent i = new Intent(Invite.this, UrlHandlerPromo.class);
                		i.putExtra("url", result);
                		// The promotion's name travels with the url through userselected, which
                		// must be set before this task runs.
                		i.putExtra("promo", userselected);
                		startActivity(i);
            		}
            	}
            }
            else
            {
            	onlinecheck = true;
            	Toast.makeText(Invite.this, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
            }
        }
         
    }	
	
}
