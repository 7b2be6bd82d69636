/*
 * Binds a grid of usernames without images, where each row shows one name in bold capitals on a
 * background picked from a six-colour palette for the current theme. On each call getView reads
 * and logs the theme from the "Settings" preferences, loads the shared bold typeface and recycles
 * rows through a ViewHolder kept in the row's tag. It then passes position%6+1 to one of the four
 * palette methods. Rows therefore cycle through six colours in position order and start over every
 * six rows.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class GridviewAdapterUser extends BaseAdapter 
{
	UrlConstant urlcon;
	/**
	 * Palette slot of the row being drawn; getView sets it before each colour lookup.
	 */
	Integer selected=1;
	private Activity  activity;
	private ArrayList<String> users;
	/**
	 * Static, so instances share one typeface, which every getView call replaces.
	 */
	static Typeface typefacebold;

	public GridviewAdapterUser(Activity activity,ArrayList<String> users)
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
		// All rows report id 0.
		return 0;
	}

	public static class ViewHolder 
	{
		public TextView username;
		public LinearLayout userlayoutgrid;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Read on every call, so a theme changed in preferences applies to rows drawn afterwards
		// without a new adapter.
		SharedPreferences mPrefs1= activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		String theme = mPrefs1.getString("theme", "");
		Log.e("theme",""+theme);
		
		urlcon=new UrlConstant();
		typefacebold=Typeface.createFromAsset(activity.getAssets(),urlcon.getTypefaceBold());
		ViewHolder view;
		LayoutInflater inflater = activity.getLayoutInflater();
		// A new row is inflated and its holder stored only when no row is offered for reuse.
		if (convertView == null) 
		{
			view = new ViewHolder();
			convertView = inflater.inflate(R.layout.productsgridview_rowuser, null);
			view.username = (TextView) convertView.findViewById(R.id.Pname);
			view.userlayoutgrid=(LinearLayout)convertView.findViewById(R.id.userlayoutgrid);
				
			convertView.setTag(view);
		} 
		else 
		{
			view = (ViewHolder) convertView.getTag();
		}

		// users is the only data list, and getCount and getItem follow its size and entries.
		view.username.setText(users.get(position));
		view.username.setTypeface(typefacebold);
		view.username.setAllCaps(true);
	
		// each position keeps its own of the current theme's six colours, however often or in
		// whatever order its row is drawn
		selected=position%6+1;
		// With an empty or unknown theme no branch runs and the recycled row keeps its
		// previous background.
		if(theme.equalsIgnoreCase("theme1"))
		{
			// Example: position 11 gives 11%6+1 = 6, so theme1 paints "#EA439D".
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
	 * theme1 palette: slots 1 to 6 map to six colours, and any other value returns null, which
	 * getView never passes. The method also leaves selected at one past its argument until getView
	 * overwrites it.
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
	 * theme2 palette, under the same rules.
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
	 * theme4 palette, under the same rules; for example, slot 1 gives "#BF8BFA".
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
}
