/*
 * Adapts two parallel arrays to the two-line rows of the leaderboard list. Row i shows names[i]
 * and coins[i].
 */
package com.brinevan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The leaderboard's rows: a member's name and their coins, one row an entry.
 */
public class CustomAdapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * The count comes from names, so coins must be at least as long or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final String[] coins, names;

	public CustomAdapter(Activity activity, String[] coins, String[] names) {
		this.activity = activity;
		this.coins = coins;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row handed back by the list is reused. Both texts are set on every call, so nothing
		// from the row's previous position is left over.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(android.R.id.text1);
		TextView coin = (TextView) convertView.findViewById(android.R.id.text2);
		name.setText(names[position]);
		coin.setText("Coins : " + coins[position]);
		return convertView;
	}
}
