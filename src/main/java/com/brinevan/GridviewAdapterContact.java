/*
 * Binds a contacts grid in which each row shows one username in bold capitals and a photo that
 * AQuery loads from a file name built from that username. getCount and getItem follow the single
 * users list, and rows are recycled through a ViewHolder stored in each row's tag. The four public
 * palette methods map a slot from 1 to 6 to a colour string for one of four themes, while getView
 * itself sets no background.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class GridviewAdapterContact extends BaseAdapter 
{
	UrlConstant urlcon;
	AQuery aq ;
	Integer selected=1;
	private Activity  activity;
	private ArrayList<String> users;
	/**
	 * Static, so all instances share one typeface, which every getView call replaces from assets.
	 */
	static Typeface typefacebold;
	SharedPreferences mPrefs1;
	String theme;

	public GridviewAdapterContact(Activity activity,ArrayList<String> users)
	{
		this.users=users;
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

	@Override
	public long getItemId(int position) 
	{
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Holds a row's child views so a recycled row need not look them up again.
	 */
	public static class ViewHolder 
	{
		public TextView username;
		public ImageView userimage;
		public LinearLayout userlayoutgrid;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// AQuery, UrlConstant and the typeface are created anew on every call.
		aq=new AQuery(activity);
		urlcon=new UrlConstant();
		typefacebold=Typeface.createFromAsset(activity.getAssets(),urlcon.getTypefaceBold());
		ViewHolder view;
		LayoutInflater inflater = activity.getLayoutInflater();
		mPrefs1= activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		theme = mPrefs1.getString("theme", "");
		// A new row is inflated and tagged only when none is offered for reuse; otherwise the
		// holder saved in the tag is reused.
		if (convertView == null) 
		{
			view = new ViewHolder();
			convertView = inflater.inflate(R.layout.contactsgridview_row, null);

			view.username = (TextView) convertView.findViewById(R.id.Pnamecontact);
			view.userlayoutgrid=(LinearLayout)convertView.findViewById(R.id.contactlayoutgrid);
			view.userimage=(ImageView)convertView.findViewById(R.id.userimagecontact);
				
			convertView.setTag(view);
		} 
		else 
		{
			view = (ViewHolder) convertView.getTag();
		}

		// Text, typeface and image request are all set on every call because a recycled row still
		// holds the previous user's values.
		view.username.setText(users.get(position));
		view.username.setTypeface(typefacebold);
		view.username.setAllCaps(true);
		// Only the prefixed file-name pattern is used here, whatever kind of user the name belongs
		// to.
		aq.id(view.userimage).image("http://images.example/APNServiceBus/YUP/ImageUser/YUP_"+users.get(position)+"_IMG.jpg");
		return convertView;
	}
	
	/**
	 * Returns theme1's colour for slots 1 to 6 and null for any other value, and also sets
	 * selected to one past the argument. For example, 4 gives "#284384" and leaves selected at 5.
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
	 * theme2 colours for slots 1 to 6 and null otherwise, with the same side effect on selected.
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
	 * theme4 palette, under the same rules; for example, 6 gives "#EE36F5".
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
