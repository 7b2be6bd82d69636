/*
 * Builds a list of the user's contacts for picking SOS contacts and keeps the picks in shared
 * preferences. Usernames, names and types come from the "IDvalue" preferences as parallel
 * "##"-separated strings, which are split into arrays indexed alike. The current picks are read
 * from "sosthem" in "SosUsers". Each eligible contact becomes a row with an avatar loaded by
 * AQuery, its username and name, and a tick image showing whether it is picked. Tapping a row
 * toggles that username in the selection string, caps the selection at five, and writes it back at
 * once.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.mikhaellopez.circularimageview.CircularImageView;

public class AddSosContact extends Activity{

	SharedPreferences mPrefs,mPrefs1;
	String users, names, type, favourite,member, read;
	/**
	 * These are parallel arrays: index i of each refers to the same contact, so the loop assumes
	 * names and type have at least as many entries as users.
	 */
	String[] splitusers, splitnames, splittype, splitfavourite, splitread;
	AQuery aq;
	LinearLayout addedcontact;

	// Selected SOS contact usernames, each followed by "##"
	String sosUsers,selectedIssue,selection="";

	UrlConstant urlcon;

	/**
	 * Screen size in pixels, used to size the avatar, the text column and the tick relative to the
	 * display width.
	 */
	Integer width, height;

	static Typeface typeface, typefacebold;

	private Menu menu;

	private ActionBar actionBar;



	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addsoscontact);

		mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
		users = mPrefs.getString("users", "");
		names = mPrefs.getString("names", "");
		type = mPrefs.getString("type", "");
		favourite = mPrefs.getString("favourite", "");
		member = mPrefs.getString("MemberUsername", "");
		read=mPrefs.getString("read", "");

		aq = new AQuery(this);
		mPrefs1 = getSharedPreferences("SosUsers", Context.MODE_PRIVATE);
		sosUsers=mPrefs1.getString("sosthem", "");
		// selection is the working copy that row taps edit; sosUsers keeps the value loaded at
		// start.
		selection=sosUsers;
		splitusers = users.split("##");
		splitnames = names.split("##");
		splitread=read.split("##");
		splittype = type.split("##");
		splitfavourite = favourite.split("##");


		addedcontact = (LinearLayout) findViewById(R.id.addedcontactn);

		urlcon = new UrlConstant();
		typeface = Typeface.createFromAsset(getAssets(), urlcon.getTypeface());
		typefacebold = Typeface.createFromAsset(getAssets(), urlcon.getTypefaceBold());


		actionBar=getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3598DC")));
	    actionBar.setTitle(" Select Contacts");





		LinearLayout linLayout1 = null;

		// getSize exists from API 13; older devices fall back to the deprecated width and height
		// getters.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			width = size.x;
			height = size.y;
		} else {
			width = display.getWidth();
			height = display.getHeight();
		}

		Log.v("width", "" + width);
		Log.v("height", "" + height);

		// Rows are created only for contacts whose type is none of SS, P or S; row ids still equal
		// the index into splitusers even when indexes are skipped.
		for (int i = 0; i < splitusers.length; i++) {
			if (splittype[i].equals("SS") || splittype[i].equals("P")
					|| splittype[i].equals("S")) {
				continue;
			}

			RelativeLayout relLayout = new RelativeLayout(this);
			// The row's id is its index i; the click listener reads it back through view.getId()
			// to find the username.
			relLayout.setId(i);
			LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linLayoutParam.setMargins(10, 5, 10, 5);

			relLayout.setLayoutParams(linLayoutParam);





		       // Creating a ImageView
				CircularImageView roundImage=new CircularImageView(this);
				// A fixed id lets the text column be placed RIGHT_OF the avatar; each row is its
				// own RelativeLayout, so that rule resolves within the row.
				roundImage.setId(10000000);

				aq.id(roundImage).image("http://www.myapp.example/APNServiceBus/YUP/ImageUser/YUP_"
						+ splitusers[i] + "_IMG.jpg");

				roundImage.setBorderWidth(2);
				roundImage.addShadow();


		        // Setting the parameters on the CircularImageView
		        RelativeLayout.LayoutParams lpView1 = new RelativeLayout.LayoutParams(width/6,width/6);
		        // The avatar is a square one sixth of the screen width, e.g. 120 px on a 720 px
		        // wide display.
		        roundImage.setLayoutParams(lpView1);
				// Adding the View to the RelativeLayout as child





				relLayout.addView(roundImage);

			linLayout1 = new LinearLayout(this);
			linLayout1.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(width,
					LayoutParams.WRAP_CONTENT);
			relParam.addRule(RelativeLayout.RIGHT_OF, roundImage.getId());
			relParam.setMargins(15, 0, 0, 0);

			linLayout1.setLayoutParams(relParam);
			linLayout1.setGravity(Gravity.CENTER_VERTICAL);

			final TextView tv1 = new TextView(this);
			tv1.setId(i);
			tv1.setText(splitusers[i]);
			LinearLayout.LayoutParams tv1param = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tv1.setLayoutParams(tv1param);
			tv1.setTextSize(18);

			TextView tv = new TextView(this);
			LinearLayout.LayoutParams tvparam = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			tv.setLayoutParams(tvparam);
			tv.setText(splitnames[i]);
			tv.setTextSize(12);


			linLayout1.addView(tv1);
			linLayout1.addView(tv);


			relLayout.addView(linLayout1);


			final ImageView im=new ImageView(AddSosContact.this);
			im.setId(i);
			// The tick is a seventh of the width, so 720 px gives 102 px after integer division,
			// and it is pinned to the row's right edge.
			RelativeLayout.LayoutParams lpView3 = new RelativeLayout.LayoutParams(width/7,width/7);
			lpView3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			im.setLayoutParams(lpView3);

			// The tick shows as selected only when the username equals a whole "##"-separated
			// entry of the saved selection, so a username that is merely a prefix of a saved one
			// stays unselected.
			if(!selection.isEmpty() && !selection.equals(null))
			{
				String[] splitSelectionsFirst=selection.split("##");

				Boolean isHereFirst=true;
				for(int j=0;j<splitSelectionsFirst.length;j++)
				{
					if(splitSelectionsFirst[j].equals(splitusers[i]))
					{
						isHereFirst=false;
					}

				}
				if(isHereFirst)
				{
					im.setImageDrawable(getResources().getDrawable(R.drawable.notselected));
				}
				else
				{
					im.setImageDrawable(getResources().getDrawable(R.drawable.selectedcontact));
				}

			}
			else
			{
				im.setImageDrawable(getResources().getDrawable(R.drawable.notselected));
			}

			relLayout.addView(im);


			relLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Log.e("view ", ""+view.getId());
					// view is the tapped row, whose id is the contact index set above.
					String selectednow=splitusers[view.getId()];
					Boolean inHere=true;
					Log.e("contact me before", ""+selection);
					if(!selection.isEmpty() && !selection.equals(null))
					{
						// Rebuilds the selection without the tapped username; if the username was
						// present, inHere becomes false and the tick is cleared, which is how a
						// second tap deselects.
						String[] splitSelections=selection.split("##");
						String dummySelection="";

						for(int j=0;j<splitSelections.length;j++)
						{
							if(splitSelections[j].equals(selectednow))
							{
								inHere=false;
								im.setImageDrawable(getResources().getDrawable(R.drawable.notselected));
							}
							else
							{
								dummySelection+=splitSelections[j]+"##";
							}

						}

						selection=dummySelection;

						String[] splitSelectionsNew=selection.split("##");


						// This counts after removal. With five saved, tapping a new contact splits
						// into 5 entries because split drops the trailing empty piece, so 5 > 4
						// shows the limit toast and nothing is added. Tapping one of the five
						// removes it first, leaving 4, and since inHere is false it stays removed.
						if(splitSelectionsNew.length>4)
						{
							Toast.makeText(AddSosContact.this, "You can't select more than 5 contacts", Toast.LENGTH_SHORT).show();
						}
						else if(inHere)
						{
							selection+=splitusers[view.getId()]+"##";
							im.setImageDrawable(getResources().getDrawable(R.drawable.selectedcontact));
						}

					}
					else
					{
						// With an empty selection the tapped contact becomes the only entry, still
						// ending with "##".
						selection=splitusers[view.getId()]+"##";
						im.setImageDrawable(getResources().getDrawable(R.drawable.selectedcontact));
					}
					Log.e("contact me", ""+selection);
					// Each tap commits the whole selection immediately, so it persists without a
					// separate save step.
					SharedPreferences.Editor editor1 = mPrefs1.edit();
					editor1.putString("sosthem", ""+selection);
					editor1.commit();

				}

			});


			addedcontact.addView(relLayout);
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
