package com.brinevan;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import java.util.Calendar;

public class AboutMe extends Activity {

	static Typeface typeface, typefacebold;
	UrlConstant urlcon;

	Integer version;
	String versionname;
	TextView aboutname;

	TextView aboutversion, copyabout, rightabout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The no-title feature must be requested before setContentView adds content, or Android
		// throws an exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aboutme);

		urlcon = new UrlConstant();
		typeface = Typeface.createFromAsset(getAssets(), urlcon.getTypeface());
		typefacebold = Typeface.createFromAsset(getAssets(),
				urlcon.getTypefaceBold());

		aboutname = (TextView) findViewById(R.id.aboutname);
		aboutversion = (TextView) findViewById(R.id.aboutversion);
		copyabout = (TextView) findViewById(R.id.copyabout);
		rightabout = (TextView) findViewById(R.id.rightabout);

		aboutname.setTypeface(typefacebold);
		aboutversion.setTypeface(typeface);
		copyabout.setTypeface(typeface);
		rightabout.setTypeface(typeface);

		PackageInfo pInfo = null;
		try
		{
		 // Flag 0 asks only for the basic package details, which include versionCode and
		 // versionName.
		 pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
		 e.printStackTrace();
		}

		version = pInfo.versionCode;
		versionname=pInfo.versionName;

		Log.e("version", version+"");
		Log.e("version name", versionname+"");

		Integer intyear=Calendar.getInstance().get(Calendar.YEAR);

		aboutversion.setText("Installed Version : "+versionname);
		copyabout.setText("Copyright "+"\u00A9"+" 2014-"+intyear+" myapp.example");



	}
}
