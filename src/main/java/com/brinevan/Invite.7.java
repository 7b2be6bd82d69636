package com.brinevan;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@SuppressLint("DefaultLocale")
public class Invite extends FragmentActivity {

	ImageView addtile1;
	TextView dismiss;
	String favourite;
	private Animation firstanim;
	TextView firsttext;
	RelativeLayout firsttut;
	ImageView im1;
	ImageView im10;
	ImageView im11;
	ImageView im12;
	ImageView im2;
	ImageView im3;
	ImageView im4;
	ImageView im5;
	ImageView im6;
	ImageView im7;
	ImageView im8;
	ImageView im9;
	SharedPreferences mPrefs;
	SharedPreferences mPrefs3;
	String member;
	TextView menutext;
	ImageView messagetile1;
	MediaPlayer mp;
	String names;
	String read;
	private Animation secondanim;
	RelativeLayout secondtut;
	ImageView servicetile1;
	SharedPreferences sharedPreferences;
	String sorting;
	String[] splitfavourite;
	String[] splitnames;
	String[] splitread;
	String[] splittype;
	String[] splitusers;
	String[] splitusersdummy;
	ImageView switchtile1;
	private Animation thirdanim;
	RelativeLayout thirdtut;
	String tutorial;
	String type;
	String users;
	ImageView yodtile1;
	Boolean onlinecheck = true;
	ArrayList<String> namearrayunique = new ArrayList<>();
	ArrayList<String> phonenoarrayunique = new ArrayList<>();
	ArrayList<String> usernamearr = new ArrayList<>();
	ArrayList<String> phonenoarr = new ArrayList<>();
	ArrayList<String> usersstring = new ArrayList<>();
	ArrayList<String> firstnamestring = new ArrayList<>();
	ArrayList<String> usersstringnew = new ArrayList<>();
	ArrayList<String> firstnamestringnew = new ArrayList<>();
	ArrayList<String> lastnamestringnew = new ArrayList<>();

	// On completion, runs the first-time tutorial animations and merges matched
	// contacts into the stored user lists.
	private class ConnectionTaskAll extends
			AsyncTask<String, Void, Void> {

		private ProgressDialog dialog;

		private ConnectionTaskAll() {
			dialog = new ProgressDialog(Invite.this);
		}

		@Override
		protected void onPostExecute(Void param) {
			// The progress dialog is closed first, so it never stays on screen over the tutorial
			// or the toast.
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}

			// onlinecheck false means the request failed. In that case the tutorial is skipped and
			// nothing is merged.
			if (onlinecheck == true) {
				// The tutorial runs only while the stored flag is "false". It is set to "true"
				// right away, so it plays once per install.
				if (tutorial.equalsIgnoreCase("false")) {
					
					firsttut.setVisibility(View.VISIBLE);
					secondtut.setVisibility(View.GONE);
					thirdtut.setVisibility(View.GONE);
					
					SharedPreferences settings = getSharedPreferences("IDvalue",
				            Context.MODE_PRIVATE);
				    				SharedPreferences.Editor editor = settings.edit();
				    				// The flag is written before any animation is scheduled, so
				    				// leaving the screen mid-tutorial does not replay it.
				    				editor.putString("tutorial", "true" );
				    			   editor.commit();

					im1.setVisibility(View.VISIBLE);
					im2.setVisibility(View.GONE);
					im1.startAnimation(firstanim);
					im3.setVisibility(View.VISIBLE);
					im4.setVisibility(View.GONE);
					im5.setVisibility(View.GONE);
					im6.setVisibility(View.INVISIBLE);
					im7.setVisibility(View.GONE);
					im8.setVisibility(View.VISIBLE);
					im9.setVisibility(View.GONE);
					im10.setVisibility(View.GONE);
					im11.setVisibility(View.GONE);
					im12.setVisibility(View.GONE);
					addtile1.setVisibility(View.VISIBLE);
					servicetile1.setVisibility(View.GONE);
					yodtile1.setVisibility(View.GONE);
					messagetile1.setVisibility(View.GONE);
					switchtile1.setVisibility(View.GONE);

					firsttext.setText("Tap on the tile once to send a Yup!");

					// All of the following handlers are posted at the same moment. Each delay is
					// measured from now, not from the previous step. The timeline runs 2000, 4000,
					// 6000, 7000, 8000, 8500, 11000, 13000, 13500, 17000, 20000, 23000 and 26000
					// ms. Changing one delay can reorder the steps.
					final Handler firsthandler = new Handler();
					firsthandler.postDelayed(new Runnable() {

						public void run() {
							im1.clearAnimation();
							im1.setVisibility(View.GONE);
							im2.setVisibility(View.VISIBLE);
							firsttext.setText("Yup has been sent successfully");
							mp.start();

						}
					}, 2000);

					final Handler secondhandler = new Handler();
					secondhandler.postDelayed(new Runnable() {

						public void run() {
							firsttut.setVisibility(View.GONE);
							secondtut.setVisibility(View.VISIBLE);
							thirdtut.setVisibility(View.GONE);
							im3.startAnimation(firstanim);

						}
					}, 4000);

					final Handler thirdhandler = new Handler();
					thirdhandler.postDelayed(new Runnable() {

						public void run() {
							im3.clearAnimation();
							im3.setVisibility(View.GONE);
							im4.setVisibility(View.VISIBLE);
							im5.setVisibility(View.GONE);
							im6.setVisibility(View.GONE);

						}
					}, 6000);

					// The 6000, 7000 and 8000 ms steps each show exactly one of im4, im5 or im6
					// and hide the rest, stepping through them in turn.
					final Handler fhandler = new Handler();
					fhandler.postDelayed(new Runnable() {

						public void run() {
							im3.setVisibility(View.GONE);
							im4.setVisibility(View.GONE);
							im5.setVisibility(View.VISIBLE);
							im6.setVisibility(View.GONE);

						}
					}, 7000);

					final Handler gona = new Handler();
					gona.postDelayed(new Runnable() {

						public void run() {
							im3.setVisibility(View.GONE);
							im4.setVisibility(View.GONE);
							im5.setVisibility(View.GONE);
							im6.setVisibility(View.VISIBLE);

						}
					}, 8000);

					final Handler gonb = new Handler();
					gonb.postDelayed(new Runnable() {

						public void run() {
							im7.setVisibility(View.VISIBLE);
							mp.start();
						}
					}, 8500);

					final Handler fourthhandler = new Handler();
					fourthhandler.postDelayed(new Runnable() {

						public void run() {
							servicetile1.setVisibility(View.GONE);
							yodtile1.setVisibility(View.GONE);
							messagetile1.setVisibility(View.GONE);
							switchtile1.setVisibility(View.GONE);
							firsttut.setVisibility(View.GONE);
							secondtut.setVisibility(View.GONE);
							thirdtut.setVisibility(View.VISIBLE);
							im8.startAnimation(secondanim);
							menutext.setText("Click to add friends by Username");
							addtile1.startAnimation(thirdanim);

						}
					}, 11000);

					// The 13000 ms step hides every tile. The 13500 ms step then shows only the
					// next highlighted pair.
					final Handler fifthhandler = new Handler();
					fifthhandler.postDelayed(new Runnable() {

						public void run() {
							im8.setVisibility(View.INVISIBLE);
							im10.setVisibility(View.INVISIBLE);
							im11.setVisibility(View.INVISIBLE);
							im12.setVisibility(View.INVISIBLE);
							addtile1.setVisibility(View.INVISIBLE);
							yodtile1.setVisibility(View.INVISIBLE);
							messagetile1.setVisibility(View.INVISIBLE);
							switchtile1.setVisibility(View.INVISIBLE);

						}
					}, 13000);

					final Handler sixthhandler = new Handler();
					sixthhandler.postDelayed(new Runnable() {

						public void run() {
							menutext.setText("Browse interactive categories with \n'One Touch'");
							im8.clearAnimation();
							im9.startAnimation(secondanim);
							addtile1.clearAnimation();
							servicetile1.startAnimation(thirdanim);
							im9.setVisibility(View.VISIBLE);
							im10.setVisibility(View.INVISIBLE);
							im11.setVisibility(View.INVISIBLE);
							im12.setVisibility(View.INVISIBLE);
							servicetile1.setVisibility(View.VISIBLE);
							yodtile1.setVisibility(View.INVISIBLE);
							messagetile1.setVisibility(View.INVISIBLE);
							switchtile1.setVisibility(View.INVISIBLE);
							

						}
					}, 13500);

					final Handler seventhandler = new Handler();
					seventhandler.postDelayed(new Runnable() {

						public void run() {
							menutext.setText("Be a part of The Yup World by casting your Yup!");
							im9.clearAnimation();
							im10.startAnimation(secondanim);
							servicetile1.clearAnimation();
							yodtile1.startAnimation(thirdanim);
							im8.setVisibility(View.INVISIBLE);
							im9.setVisibility(View.INVISIBLE);
							im10.setVisibility(View.VISIBLE);
							im11.setVisibility(View.INVISIBLE);
							im12.setVisibility(View.INVISIBLE);
							addtile1.setVisibility(View.INVISIBLE);
							servicetile1.setVisibility(View.INVISIBLE);
							yodtile1.setVisibility(View.VISIBLE);
							messagetile1.setVisibility(View.INVISIBLE);
							switchtile1.setVisibility(View.INVISIBLE);

						}
					}, 17000);

					final Handler eighthandler = new Handler();
					eighthandler.postDelayed(new Runnable() {

						public void run() {
							menutext.setText("Click to view received Yup's");
							im10.clearAnimation();
							im11.startAnimation(secondanim);
							yodtile1.clearAnimation();
							messagetile1.startAnimation(thirdanim);
							im8.setVisibility(View.INVISIBLE);
							im9.setVisibility(View.INVISIBLE);
							im10.setVisibility(View.INVISIBLE);
							im11.setVisibility(View.VISIBLE);
							im12.setVisibility(View.INVISIBLE);
							addtile1.setVisibility(View.INVISIBLE);
							servicetile1.setVisibility(View.INVISIBLE);
							yodtile1.setVisibility(View.INVISIBLE);
							messagetile1.setVisibility(View.VISIBLE);
							switchtile1.setVisibility(View.INVISIBLE);

						}
					}, 20000);

					final Handler ninthhandler = new Handler();
					ninthhandler.postDelayed(new Runnable() {

						public void run() {
							menutext.setText("Click to choose what you want to see");
							im11.clearAnimation();
							im12.startAnimation(secondanim);
							messagetile1.clearAnimation();
							switchtile1.startAnimation(thirdanim);
							im8.setVisibility(View.INVISIBLE);
							im9.setVisibility(View.INVISIBLE);
							im10.setVisibility(View.INVISIBLE);
							im11.setVisibility(View.INVISIBLE);
							im12.setVisibility(View.VISIBLE);
							addtile1.setVisibility(View.INVISIBLE);
							servicetile1.setVisibility(View.INVISIBLE);
							yodtile1.setVisibility(View.INVISIBLE);
							messagetile1.setVisibility(View.INVISIBLE);
							switchtile1.setVisibility(View.VISIBLE);

						}
					}, 23000);

					// The last step at 26000 ms clears the remaining animations and hides all
					// three tutorial panels.
					final Handler tenthhandler = new Handler();
					tenthhandler.postDelayed(new Runnable() {

						public void run() {
							im12.setVisibility(View.INVISIBLE);
							im12.clearAnimation();
							switchtile1.clearAnimation();
							firsttut.setVisibility(View.GONE);
							secondtut.setVisibility(View.GONE);
							thirdtut.setVisibility(View.GONE);

						}
					}, 26000);

				}

				// These lists are rebuilt on every run, so earlier results never carry over.
				firstnamestringnew.clear();
				lastnamestringnew.clear();
				usersstringnew.clear();
				
				// users, names, type, read and favourite are parallel lists joined by "##". Index
				// i in each one describes the same entry. Every edit below must touch all five
				// together to keep them aligned.
				if (users.contains("##")) {

					// String.split drops trailing empty strings. For example, "a##b##" splits to
					// [a, b], so the trailing "##" adds no empty entry.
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

					String newusers = "";
					String newnames = "";
					String newtype = "";
					String newread = "";
					String newfav = "";

					// Entries of type "C" are dropped before contacts are added again. This stops
					// contact-derived users from piling up across runs. Example: types [U, C, U]
					// keep entries 0 and 2.
					for (int i = 0; i < splitusers.length; i++) {
						if (!splittype[i].equals("C")) {
							newusers = newusers + splitusers[i] +"##";
							newnames = newnames + splitnames[i] +"##";
							newtype = newtype + splittype[i] +"##";
							newread = newread + splitread[i] +"##";
							newfav = newfav + splitfavourite[i] +"##";
							
						}

					}

					// If every entry was type "C", users becomes "". The second "##" check below
					// then takes the else branch.
					users = newusers;
					names = newnames;
					type = newtype;
					read = newread;
					favourite = newfav;
					
					Log.e("changed users", "" + users);
					Log.e("changed names", "" + names);
					Log.e("changed type", "" + type);
					Log.e("changed read", "" + read);
					Log.e("changed favourite", "" + favourite);
					
					SharedPreferences settings10 = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor10 = settings10.edit();
					editor10.putString("users", users);
					editor10.putString("names", names);
					editor10.putString("type", type);
					editor10.putString("read", read);
					editor10.putString("favourite", favourite);
					editor10.commit();
					
					Log.e("MORGAN CROSSED", "MORGAN CROSSED");
				}
				
				usersstring.clear();
				firstnamestring.clear();

				// Each unique phone number is compared with every known username's number. One
				// number shared by two usernames adds both. The contact name at index i is paired
				// with each match, so usersstring and firstnamestring stay the same length and
				// aligned.
				for (int i = 0; i < phonenoarrayunique.size(); i++) {

					for (int j = 0; j < usernamearr.size(); j++) {

						// Entries with an empty number are skipped. Otherwise two contacts that
						// both lack a number would match each other.
						if (phonenoarr.get(j).isEmpty() || phonenoarr.get(j)==null) {
					            // Skip contacts without a phone number
					        }
						else if(phonenoarrayunique.get(i).equals(phonenoarr.get(j))){
							
							usersstring.add(usernamearr.get(j));
							firstnamestring.add(namearrayunique.get(i));
							
						}
						
					}

				}
				
				Log.e("usersstring",""+usersstring);
				Log.e("firstnamestring",""+firstnamestring);

				if (users.contains("##")) {

					// The lists are reloaded from the values just committed above, which hold the
					// filtered lists.
					mPrefs = getSharedPreferences("IDvalue", 0);
					users = mPrefs.getString("users", "");
					names = mPrefs.getString("names", "");
					type = mPrefs.getString("type", "");
					read = mPrefs.getString("read", "");
					favourite = mPrefs.getString("favourite", "");

					Log.e("users data", "" + users);
					Log.e("names data", "" + names);
					Log.e("type data", "" + type);
					Log.e("read data", "" + read);
					Log.e("favourite data", "" + favourite);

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

					Boolean tempocheck=true;
					
					// A matched username is added only if it is not already stored and is not the
					// member's own name. The member check ignores case.
					for (int i = 0; i < usersstring.size(); i++) {

						tempocheck=true;
						
						for (int index = 0; index < splitusers.length; index++) {
							
							if(usersstring.get(i).equals(splitusers[index])||usersstring.get(i).equalsIgnoreCase(member)){
								  tempocheck=false;
								  break;
	                            }
							
						}
						
						if(tempocheck==true){
							
							usersstringnew.add(usersstring.get(i));
							firstnamestringnew.add(firstnamestring.get(i));
							
						}
						

					}
					
					Log.e("usersstringnew",""+usersstringnew);
					Log.e("firstnamestringnew",""+firstnamestringnew);
					
					for (int i = 0; i < usersstringnew.size(); i++) {
						
						// Any list that is non-empty at this point ends in "##", so new entries
						// are appended. An empty list starts fresh from the first entry. New
						// entries are always type C, read Y and favourite N.
						if(users.contains("##")){
							
							users=users+usersstringnew.get(i)+"##";
							names=names+firstnamestringnew.get(i)+"##";
							type=type+"C##";
							read=read+"Y##";
							favourite=favourite+"N##";
							
						} else{
							
							users=usersstringnew.get(i)+"##";
							names=firstnamestringnew.get(i)+"##";
							type="C"+"##";
							read="Y"+"##";
							favourite="N"+"##";
							
						}
						
					}
					
					Log.e("changed users", "" + users);
					Log.e("changed names", "" + names);
					Log.e("changed type", "" + type);
					Log.e("changed read", "" + read);
					Log.e("changed favourite", "" + favourite);

					splitusers = users.split("##");
					splitnames = names.split("##");
					splittype = type.split("##");
					splitread = read.split("##");
					splitfavourite = favourite.split("##");
					// splitusersdummy is a second split, so sorting it leaves splitusers in stored
					// order for the lookup below.
					splitusersdummy = users.split("##");
					
					mPrefs3 = getSharedPreferences("Sorting", 0);
					sorting = mPrefs3.getString("sort", "");

			        // Only "atoz" and "ztoa" sort. Any other value, including an empty one, keeps
			        // the stored order.
			        if(sorting.equalsIgnoreCase("atoz")){	
					 	 Arrays.sort(splitusersdummy);
				        }
			        
			        else if(sorting.equalsIgnoreCase("ztoa")){
				            Arrays.sort(splitusersdummy,Collections.reverseOrder());
			        }

				   Log.e("MORGAN IS SORTED", ""+Arrays.toString(splitusersdummy));
			
					
					users="";
					names="";
					type="";
					read="";
					favourite="";
					
					// The five lists are rebuilt in the sorted order by finding each sorted
					// username in splitusers. The break takes the first equal entry. Example:
					// sorted [ann, bob] picks the index of ann, then the index of bob, from all
					// five arrays.
					for (int i = 0; i < splitusersdummy.length; i++) {
						
						for (int j = 0; j < splitusers.length; j++) {
							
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
					
					Log.e("ordered users", "" + users);
					Log.e("ordered names", "" + names);
					Log.e("ordered type", "" + type);
					Log.e("ordered read", "" + read);
					Log.e("ordered fav", "" + favourite);
					
					SharedPreferences settings10 = getSharedPreferences(
							"IDvalue", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor10 = settings10.edit();
							editor10.putString("users", users);
							editor10.putString("names", names);
							editor10.putString("type", type);
							editor10.putString("read", read);
							editor10.putString("favourite", favourite);
							// "contact" is set to "true" only on this path, after the merged lists
							// have been saved.
							editor10.putString("contact", "true");
							editor10.commit();
							
				} else {
					
					// This branch is reached when the stored users list has no "##". Matched
					// contacts are then added to the in-memory lists without the duplicate check
					// or the sort, and nothing is committed here.
					for (int i = 0; i < usersstring.size(); i++) {
						
						if(users.contains("##")){
							
							users=users+usersstring.get(i)+"##";
							names=names+firstnamestring.get(i)+"##";
							type=type+"C##";
							read=read+"Y##";
							favourite=favourite+"N##";
							
						} else{
							
							users=usersstring.get(i)+"##";
							names=firstnamestring.get(i)+"##";
							type="C"+"##";
							read="Y"+"##";
							favourite="N"+"##";
							
						}
						
					}
					
				}

			// This runs after both merge branches, so it sees the final in-memory lists.
			updateusers();

				
			} else {

				// The flag is reset so the next attempt is treated as online unless it fails
				// again.
				onlinecheck = true;
				Toast.makeText(Invite.this, "Oops!! Request Timed Out",
						Toast.LENGTH_SHORT).show();
			}

		}
	}
}
