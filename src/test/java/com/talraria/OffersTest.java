/*
 * Tests the offers tab against the stub Backend, choosing what it shows through the user id saved
 * in the session. It covers the list and its cache, the empty text, claiming and using a coupon,
 * the full image view with likes and comments, and sharing. offers() saves the id, builds Offers
 * and waits until the list has an adapter or the empty text shows. titles() binds every row and
 * reads its joblistuser text; row() finds an offer's position by that title and binds it again.
 */
package com.talraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.talraria.stub.Backend;
import com.talraria.util.SessionSave;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The offers tab: the offers of the user's city, claiming one, using it, its full image and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens the offers tab as the user and waits until its list (or its empty text) shows. */
	private Offers offers(String userId) {
		// The user id chosen here decides which offers come back; user "99" gets none.
		SessionSave.saveSession("Id", userId, app);
		Offers offers = Robolectric.buildActivity(Offers.class).setup().get();
		ListView list = offers.findViewById(R.id.history_listView);
		View empty = offers.findViewById(R.id.txtempty);
		// Either condition ends the wait, because an empty result may show only txtempty and no
		// adapter.
		AppTestSupport.waitFor(() -> list.getAdapter() != null || empty.getVisibility() == View.VISIBLE);
		return offers;
	}

	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(text(list.getAdapter().getView(i, null, list), R.id.joblistuser));
		}
		return titles;
	}

	/** The row of the offer with this title, bound by the list's adapter. */
	static View row(ListView list, String title) {
		// The title must be present: indexOf gives -1 for a missing one, and that value is passed
		// to getView unchanged.
		return list.getAdapter().getView(titles(list).indexOf(title), null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}


	@Test
	public void listsTheValidOffersOfTheUsersCityAndCachesThem() throws Exception {
		ListView list = offers("2").findViewById(R.id.history_listView);
		assertEquals(Arrays.asList("Home Cleaning at 20% off", "Rs 30 off fresh vegetables", "Pick up and drop for Rs 25",
				"Spa day at half price", "Electrician visit at 10% off", "Free fruit basket delivery"), titles(list));
		View row = row(list, "Home Cleaning at 20% off");
		assertEquals("Offer :20%", text(row, R.id.joboffer));
		assertEquals("\u20B9 50", text(row, R.id.joblistrating));
		// The full response is also saved under "smscoupon" in the session; its "details" array
		// has the same six entries as the list.
		assertEquals(6, new JSONObject(SessionSave.getSession("smscoupon", app)).getJSONArray("details").length());
	}

	@Test
	public void withNoOffersShowsTheNoOffersText() {
		Offers offers = offers("99");
		assertEquals("We dont have any offers at your location! We will get you something excited soon.",
				((TextView) offers.findViewById(R.id.txtempty)).getText().toString());
	}

	@Test
	public void claimingRedeemsTheCouponShowsTheUsedCouponsAndUseItOpensItsService() {
		Offers offers = offers("1");
		ListView list = offers.findViewById(R.id.history_listView);
		// On an unclaimed offer jobliststatus is the claim button; after the claim the same view
		// shows the coupon code, "  Drop25  " with its padding.
		row(list, "Pick up and drop for Rs 25").findViewById(R.id.jobliststatus).performClick();
		AppTestSupport.waitFor(() -> "You have got a new Coupon!".equals(AppTestSupport.toast()));
		// Waiting on the first item's getIdd() tells the reloaded list apart from the old one.
		AppTestSupport.waitFor(() -> ((ContactData12) list.getAdapter().getItem(0)).getIdd() == 2);
		View used = row(list, "Pick up and drop for Rs 25");
		assertEquals("  Drop25  ", text(used, R.id.jobliststatus));

		// Clicking the code on a claimed offer opens RServiceProviderListAct, with the service id,
		// the pickup value and the banner URL as extras.
		used.findViewById(R.id.jobliststatus).performClick();
		Intent service = AppTestSupport.nextStarted(offers);
		assertEquals(RServiceProviderListAct.class.getName(), service.getComponent().getClassName());
		assertEquals("469", service.getStringExtra("id_service"));
		assertEquals("2", service.getStringExtra("pickup_time"));
		assertEquals("https://images.example/banner.png", service.getStringExtra("other_services"));
	}

	@Test
	public void theFullImageShowsTheOfferLikesUnlikesAndOpensTheComments() {
		Offers offers = offers("2");
		ListView list = offers.findViewById(R.id.history_listView);
		// Tapping the offer's image opens ImageFullView with the image URL in mImageUrl.
		row(list, "Spa day at half price").findViewById(R.id.r_service_img).performClick();
		Intent full = AppTestSupport.nextStarted(offers);
		assertEquals("https://images.example/banner.png", full.getStringExtra("mImageUrl"));
		ImageFullView image = Robolectric.buildActivity(ImageFullView.class, full).setup().get();
		// The spa offer opens as "Unlike(2)", meaning this user already likes it and there are 2
		// likes; "Comment(1)" means one comment.
		assertEquals("Unlike(2)", text(image.getWindow().getDecorView(), R.id.txtLike));
		assertEquals("Comment(1)", text(image.getWindow().getDecorView(), R.id.txtComment));
		image.findViewById(R.id.social_feed_comment).performClick();
		Intent comments = AppTestSupport.nextStarted(image);
		assertEquals(CommentsAndLike.class.getName(), comments.getComponent().getClassName());

		// Likes are the wall's (Street's insert_likes, which knows only its posts): a photo post's
		// full view, opened as CommentsAndLike opens it.
		image = Robolectric.buildActivity(ImageFullView.class, new Intent(app, ImageFullView.class)
				.putExtra("mImageUrl", "https://images.example/photo.jpg").putExtra("mFeedId", "2")
				.putExtra("isMyLike", 0).putExtra("mLikeCount", 0).putExtra("mCommentCount", 0)).setup().get();
		// Starting from isMyLike 0 and mLikeCount 0, the first tap turns the label into
		// "Unlike(1)" with the " Feed liked " toast, and the second tap turns it back into
		// "Like(0)" with " Feed Unliked ".
		TextView like = image.findViewById(R.id.txtLike);
		like.performClick();
		AppTestSupport.waitFor(() -> "Unlike(1)".equals(like.getText().toString()));
		AppTestSupport.waitFor(() -> " Feed liked ".equals(ShadowToast.getTextOfLatestToast()));
		like.performClick();
		AppTestSupport.waitFor(() -> "Like(0)".equals(like.getText().toString()));
		AppTestSupport.waitFor(() -> " Feed Unliked ".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shareSendsTheOffersImageAndText() {
		Offers offers = offers("2");
		ListView list = offers.findViewById(R.id.history_listView);
		// jobdate11 is the share button: it sends ACTION_SEND with a PNG stream and the offer's
		// title followed by the download line.
		row(list, "Home Cleaning at 20% off").findViewById(R.id.jobdate11).performClick();
		Intent share = AppTestSupport.nextStarted(offers);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Home Cleaning at 20% off - For more offers download app from https://www.offers-app.example",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
