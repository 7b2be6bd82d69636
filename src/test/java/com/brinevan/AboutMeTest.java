package com.brinevan;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutMeTest {

	@Test
	public void showsTheInstalledVersionAndTheCopyright() {
		AboutMe about = Robolectric.buildActivity(AboutMe.class).setup().get();

		assertEquals("Installed Version : 1.0", ((TextView) about.findViewById(R.id.aboutversion)).getText().toString());
		// The year is read at run time, so the assertion holds whatever year the test runs in.
		assertEquals("Copyright \u00A9 2014-" + Calendar.getInstance().get(Calendar.YEAR) + " myapp.example",
				((TextView) about.findViewById(R.id.copyabout)).getText().toString());
	}
}
