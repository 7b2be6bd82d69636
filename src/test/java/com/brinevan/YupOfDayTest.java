/*
 * Robolectric tests of the paged Yup of the day posts and of the shared-link router UrlIntent.
 * firstPage builds YupOfDay and waits for its first ten posts. images walks the view tree depth
 * first and collects ImageViews by the resource their drawable came from, so index 0 is the first
 * post's icon of that kind. Paging is driven by scrolling to the bottom, voting and sharing by
 * clicking icons, and routing by building UrlIntent with a VIEW intent and reading what it starts.
 */
package com.brinevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class YupOfDayTest extends AppTest {

	/** The images under root drawn from the drawable. */
	private static List<View> images(View root, int drawable) {
		List<View> found = new ArrayList<View>();
		if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
				&& shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == drawable) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(images(((ViewGroup) root).getChildAt(i), drawable));
			}
		}
		return found;
	}

	private static YupOfDay firstPage() throws Exception {
		final YupOfDay yod = Robolectric.buildActivity(YupOfDay.class).setup().get();
		waitFor(() -> ((ViewGroup) yod.findViewById(R.id.yodshow)).getChildCount() == 10);
		return yod;
	}


	@Test
	public void postsComeTenAPageAndTheNextPageWhenScrolledToTheBottom() throws Exception {
		loggedIn("ANNA");
		final YupOfDay yod = firstPage();
		final ViewGroup posts = (ViewGroup) yod.findViewById(R.id.yodshow);
		assertEquals(" Count : 10", yod.getActionBar().getSubtitle().toString());
		assertEquals(1, withText(posts, "Is breakfast the best meal of the day?").size());

		server.stop();
		View scroll = yod.findViewById(R.id.scroll_view);
		// With the server stopped, reaching the bottom asks for the next page and only the timeout
		// toast comes; the ten posts stay.
		assertEquals("Oops!! Request Timed Out", toastAfter(() -> scroll.scrollTo(0, 1000000)));
		assertEquals(10, posts.getChildCount());

		server = StubServer.start();
		// A fresh server is started, and both the inherited server field and the server.url
		// property are pointed at it.
		System.setProperty("server.url", server.url());
		// Scrolling back to the top first is needed because View.scrollTo does nothing when the
		// position is unchanged, so a second scroll to the same bottom would not count as a
		// scroll.
		scroll.scrollTo(0, 0);
		scroll.scrollTo(0, 1000000);
		// Twelve is the ten first posts plus two from the next page.
		waitFor(() -> posts.getChildCount() == 12);
		assertEquals(1, withText(posts, "Would you cycle to work?").size());
	}

	@Test
	public void votesAreCountedOnceAndPostsShared() throws Exception {
		loggedIn("ANNA");
		YupOfDay yod = firstPage();
		View posts = yod.findViewById(R.id.yodshow);
		images(posts, R.drawable.yup_yod).get(0).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Thank you for casting your yup".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// Index 0 of both icon lists is the first post, so nah after yup on it is refused as a
		// second vote.
		assertEquals("Oops ! You have cast your vote already", toastAfter(images(posts, R.drawable.nah_yod).get(0)::performClick));

		// Index 1 is the second post's share icon; its text starts with that post's question in
		// quotes.
		images(posts, R.drawable.shareme).get(1).performClick();
		Intent share = shadowOf(yod).getNextStartedActivity();
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("' Are cats better than dogs?'"));

		// a member the server has lost
		loggedIn("ZED");
		posts = firstPage().findViewById(R.id.yodshow);
		// ZED is logged in but unknown to the server, so voting ends in the error toast.
		assertEquals("Opps..!! Something went wrong", toastAfter(images(posts, R.drawable.nah_yod).get(0)::performClick));
	}

	@Test
	public void aVisitorIsAskedToLogIn() throws Exception {
		YupOfDay yod = firstPage();
		images(yod.findViewById(R.id.yodshow), R.drawable.yup_yod).get(0).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please login to cast your Yup!", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dialog button's click is handled through the main looper, so the looper is idled
		// before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent landing = shadowOf(yod).getNextStartedActivity();
		assertEquals(FirstPage.class.getName(), landing.getComponent().getClassName());
		assertEquals("stay", landing.getStringExtra("flow"));
	}

	private static Intent link(String path) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sharelink.example" + path));
		UrlIntent router = Robolectric.buildActivity(UrlIntent.class, view).setup().get();
		// UrlIntent finishes at once, so the helper returns the activity it started.
		assertTrue(router.isFinishing());
		return shadowOf(router).getNextStartedActivity();
	}

	@Test
	public void sharedLinksOpenTheirScreens() {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sharelink.example/YupNow"));
		// The manifest's intent filter resolves links on this host to UrlIntent.
		assertEquals(UrlIntent.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name);

		assertEquals(Service.class.getName(), link("/Service").getComponent().getClassName());
		assertEquals(YupOfDay.class.getName(), link("/YupNow").getComponent().getClassName());

		// a link with no path, and a start that is no link, land on the landing page
		assertEquals(FirstPage.class.getName(), link("").getComponent().getClassName());
		UrlIntent started = Robolectric.buildActivity(UrlIntent.class, new Intent()).setup().get();
		assertEquals(FirstPage.class.getName(), shadowOf(started).getNextStartedActivity().getComponent().getClassName());

		Intent landing = link("/Friends");
		assertEquals(FirstPage.class.getName(), landing.getComponent().getClassName());
		FirstPage first = Robolectric.buildActivity(FirstPage.class, landing).setup().get();
		assertEquals(View.VISIBLE, first.findViewById(R.id.signup).getVisibility());
		// Logged out, /Friends lands on FirstPage, which shows sign-up and starts nothing.
		assertEquals(null, shadowOf(first).getNextStartedActivity());

		loggedIn("ANNA");
		contacts("BEN", "Ben Cole", "N", "Y", "N");
		Intent main = link("/Friends");
		assertEquals(Invite.class.getName(), main.getComponent().getClassName());
		assertEquals("Friends", main.getStringExtra("path"));
		Invite invite = Robolectric.buildActivity(Invite.class, main).setup().get();
		// Logged in, the same link goes to Invite with path Friends, and Invite then starts
		// YupOfDay.
		assertEquals(YupOfDay.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
	}
}
