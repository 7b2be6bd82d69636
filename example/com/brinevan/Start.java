/*
 * Launches the app the way a phone's launcher would, under Robolectric, against a local stub
 * server, then prints the visible texts and saves a picture of the first screen. The stub server
 * is started and its URL is put in the system property server.url before any activity is built.
 * The MAIN/LAUNCHER activity is then found through the package manager and taken through its
 * lifecycle. The server is stopped in the finally block even when launching or drawing throws.
 */
package com.brinevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app as a phone would: the stub server answers for the app's server, and the
 * manifest's MAIN/LAUNCHER activity opens. Prints the texts on its screen and saves the screen
 * to target/start.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		System.setProperty("server.url", server.url());
		try {
			// setPackage keeps the query to this app's own manifest. get(0) takes the first match
			// and throws IndexOutOfBoundsException when no activity declares MAIN with LAUNCHER.
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
			// asSubclass throws ClassCastException when the declared class is not an Activity.
			Class<? extends Activity> main = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
			// The launch intent is passed on, so the activity's getIntent() sees ACTION_MAIN just
			// as it would from a launcher.
			Activity activity = Robolectric.buildActivity(main, launch).setup().get();
			// Idling the main looper runs the work already posted to the main thread, so the views
			// are drawn with whatever those callbacks changed.
			shadowOf(Looper.getMainLooper()).idle();

			System.out.println("Started " + main.getSimpleName() + ", server " + server.url());
			View screen = activity.getWindow().getDecorView();
			printTexts(screen);
			// The bitmap takes the decor view's laid-out size, which the w360dp-h640dp qualifier
			// sets. Under NATIVE graphics mode the draw call produces real pixels.
			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			// The path is relative to the working directory, so target/ must already exist there.
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved the screen to target/start.png");
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks the view tree depth first and skips a view that is not VISIBLE together with all of
	 * its children. Buttons and EditTexts are TextViews too, so their non-empty texts are printed
	 * as well.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
