/*
 * Binds a user grid in which each row shows a username and a real name in capitals and a photo
 * that AQuery loads from one of two file-name patterns. A row also shows a tick for unread entries
 * and, for four known themes, a background from a six-colour palette. The constructor takes
 * parallel lists indexed by the same position, and getCount follows users, so names, read and type
 * must each hold at least as many entries. getView reloads the theme from the "Settings"
 * preferences on every call, so a changed theme shows on rows drawn afterwards.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter 
{
	UrlConstant urlcon;
	AQuery aq ;
	/**
	 * Palette slot for the row being drawn, written by getView just before the colour lookup.
	 */
	Integer selected=1;
	private Activity  activity;
	private ArrayList<String> users;
	private ArrayList<String> names;
	private ArrayList<String> read;
	private ArrayList<String> type;
	private ArrayList<String> favourite;
	/**
	 * Static, so all instances share one typeface, which each getView call reloads from assets.
	 */
	static Typeface typefacebold;
	SharedPreferences mPrefs1;
	String theme;

	public GridviewAdapter(Activity activity,ArrayList<String> users,ArrayList<String> names,ArrayList<String> read,ArrayList<String> type,ArrayList<String> favourite)
	{
		this.users=users;
		this.names=names;
		this.read=read;
		this.type=type;
		this.favourite=favourite;
		this.activity=activity;
	}
	@Override
	public int getCount() 
	{
		return users.size();
	}

	@Override
	public String getItem(int position) 
	{
		return users.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	public static class ViewHolder 
	{
		public TextView username,userrealname;
		public ImageView tick,userimage;
		public LinearLayout userlayoutgrid;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// AQuery, UrlConstant and the typeface are rebuilt on each call rather than once per
		// adapter.
		aq=new AQuery(activity);
		urlcon=new UrlConstant();
		typefacebold=Typeface.createFromAsset(activity.getAssets(),urlcon.getTypefaceBold());
		ViewHolder view;
		LayoutInflater inflater = activity.getLayoutInflater();
		mPrefs1= activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		theme = mPrefs1.getString("theme", "");
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder attached; otherwise the holder stored earlier is reused.
		if (convertView == null) 
		{
			view = new ViewHolder();
			convertView = inflater.inflate(R.layout.productsgridview_row, null);

			view.username = (TextView) convertView.findViewById(R.id.Pname);
			
			view.userrealname = (TextView) convertView.findViewById(R.id.Pnameshort);
			view.tick=(ImageView)convertView.findViewById(R.id.tick);
			view.userlayoutgrid=(LinearLayout)convertView.findViewById(R.id.userlayoutgrid);
			view.userimage=(ImageView)convertView.findViewById(R.id.userimage);
				
			convertView.setTag(view);
		} 
		else 
		{
			view = (ViewHolder) convertView.getTag();
		}

		view.username.setText(users.get(position));
		view.username.setTypeface(typefacebold);
		view.username.setAllCaps(true);
		view.userrealname.setText(names.get(position));
		view.userrealname.setAllCaps(true);
		// Type "S" or "SS", in any letter case, picks the plain username file name, and every
		// other type uses the prefixed pattern.
		if(type.get(position).equalsIgnoreCase("S")||type.get(position).equalsIgnoreCase("SS"))
			aq.id(view.userimage).image("http://images.example/APNServiceBus/YUP/ImageUser/"+users.get(position)+".jpg");
		else
			aq.id(view.userimage).image("http://images.example/APNServiceBus/YUP/ImageUser/YUP_"+users.get(position)+"_IMG.jpg");
		
		view.userimage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The tick is set both ways because a recycled row may still show the previous row's
		// state; only "N", in any letter case, shows it.
		if(read.get(position).equalsIgnoreCase("N"))
		{
			view.tick.setVisibility(View.VISIBLE);
		}
		else
		{
			view.tick.setVisibility(View.GONE);
		}
		// each position keeps its own of the current theme's six colours, however often or in
		// whatever order its row is drawn
		selected=position%6+1;
		// With an empty or unknown theme no branch runs and the recycled row keeps its old
		// background.
		if(theme.equalsIgnoreCase("theme1"))
		{
			// Example: position 7 gives 7%6+1 = 2, which theme1 maps to "#2DCE71", and positions
			// 1, 13, 19 and so on share that colour.
			view.userlayoutgrid.setBackgroundColor(Color.parseColor(colorselect(selected)));
		}
		else if(theme.equalsIgnoreCase("theme2"))
		{
			view.userlayoutgrid.setBackgroundColor(Color.parseColor(colorselecttheme2(selected)));
		}
		else if(theme.equalsIgnoreCase("theme3"))
		{
			view.userlayoutgrid.setBackgroundColor(Color.parseColor(colorselecttheme3(selected)));
		}
		else if(theme.equalsIgnoreCase("theme4"))
		{
			view.userlayoutgrid.setBackgroundColor(Color.parseColor(colorselecttheme4(selected)));
		}
		return convertView;
	}
	
	/**
	 * Maps slots 1 to 6 onto theme1's colours and returns null for any other value, which getView
	 * never passes. It also sets selected one past its argument, and getView overwrites that
	 * before the next lookup.
	 */
	public String colorselect(Integer differentcolor)
	{
		
		String color = null;
		selected=differentcolor+1;
	        if (differentcolor==1) {
	            color = "#E44D3D";
	        } else if (differentcolor==2) {
	        	color = "#2DCE71";
	        } else if (differentcolor==3) {
	        	color = "#E1C511";
	        } else if (differentcolor==4) {
	            color ="#284384";
	        } else if (differentcolor==5) {
	        	color ="#3699DC";
	        }   else if (differentcolor==6) {
	        	color = "#EA439D";
	        } 
		return color;
	}
	
	/**
	 * Same slot-to-colour mapping for theme2, with the same null result and the same side effect
	 * on selected.
	 */
	public String colorselecttheme2(Integer differentcolor)
	{
		
		String color = null;
		selected=differentcolor+1;
	        if (differentcolor==1) {
	            color = "#E44D2E";
	        } else if (differentcolor==2) {
	        	color = "#1BD11B";
	        } else if (differentcolor==3) {
	        	color = "#FF9900";
	        } else if (differentcolor==4) {
	            color ="#291FE0";
	        } else if (differentcolor==5) {
	        	color ="#11EDE2";
	        }   else if (differentcolor==6) {
	        	color = "#E850A8";
	        } 
		return color;
	}
	
	/**
	 * theme3 palette, under the same rules.
	 */
	public String colorselecttheme3(Integer differentcolor)
	{
		
		String color = null;
		selected=differentcolor+1;
	        if (differentcolor==1) {
	            color = "#33CCCC";
	        } else if (differentcolor==2) {
	        	color = "#D01A55";
	        } else if (differentcolor==3) {
	        	color = "#A93EFE";
	        } else if (differentcolor==4) {
	            color ="#38E114";
	        } else if (differentcolor==5) {
	        	color ="#F2AE1B";
	        }   else if (differentcolor==6) {
	        	color = "#291FE1";
	        } 
		return color;
	}
	
	/**
	 * theme4 palette, under the same rules; for example, slot 5 gives "#40E71B".
	 */
	public String colorselecttheme4(Integer differentcolor)
	{
		
		String color = null;
		selected=differentcolor+1;
	        if (differentcolor==1) {
	            color = "#BF8BFA";
	        } else if (differentcolor==2) {
	        	color = "#ED102A";
	        } else if (differentcolor==3) {
	        	color = "#EDE120";
	        } else if (differentcolor==4) {
	            color ="#1726E9";
	        } else if (differentcolor==5) {
	        	color ="#40E71B";
	        }   else if (differentcolor==6) {
	        	color = "#EE36F5";
	        } 
		return color;
	}

	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> 
	{
	    ImageView bmImage;

	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    @Override
	    protected Bitmap doInBackground(String... urls) 
	    {
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        try 
	        {
	            InputStream in = new URL(urldisplay).openStream();
	            mIcon11 = BitmapFactory.decodeStream(in);
	        } 
	        catch (Exception e) 
	        {
	        	Log.e("Error", e.getMessage());
	            e.printStackTrace();
	        }
	        return mIcon11;
	    }

	    @Override
	    protected void onPostExecute(Bitmap result) 
	    {
	       bmImage.setImageBitmap(result);
	    }
	}
}
