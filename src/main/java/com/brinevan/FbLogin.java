package com.brinevan;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The Facebook login button of the start-game overlay. A click opens the Facebook session for the
 * activity it sits in; the activity hears of the session through its UiLifecycleHelper.
 */
public class FbLogin extends Button {

	private List<String> readPermissions = new ArrayList<String>();

	public FbLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Log in with Facebook");
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the button to sit in an Activity's layout; any other context
				// throws on click. With true, the login UI may show. The null callback leaves the
				// result to the activity's UiLifecycleHelper.
				Session.openActiveSession((Activity) getContext(), true, null);
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}
}
