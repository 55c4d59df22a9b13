/*
 * Tests the comment centre and the review screen against a real order. openCentre has OrderTest's
 * helpers place, pay and ship an order, receives it through ApiManager.completeOrder, and then
 * opens the centre from the me tab. list() lays out a tab's RecyclerView by hand so its rows exist
 * as child views. openReview starts the review for the single goods to write.
 */
package com.rennoza.eurgoapp.activities.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.activities.order.OrderTest;
import com.rennoza.eurgoapp.entities.apis.order.GetOrderReceived;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The comment centre and writing a review. The goods to review come from an order placed through
 * the cart, paid, shipped (ShopServer.shipOrder) and received with the app's own ApiManager call.
 */
public class CommentTest extends AppTestBase {

	/**
	 * The comment centre opened from the "me" tab, after an order of the goods was received, once the
	 * reviewed tab's list (asked for as the centre opens) is in.
	 */
	private CommentCenterMActivity openCentre(String goods) throws Exception {
		MainActivity main = startLoggedIn();
		String sn = OrderTest.sentOrder(server, goods);
		// The order is received before the centre opens, so its goods appear in the tab to write.
		OrderTest.reply("member.completeOrder", GetOrderReceived.class,
				() -> ApiManager.completeOrder(RuntimeEnvironment.getApplication(), "1", sn));
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.getCurrentFragment().getView().findViewById(R.id.tv_review).performClick();
		// A one-slot array, because the lambda cannot assign a local; next runs inside await so
		// the centre's first list request is answered before it is returned.
		CommentCenterMActivity[] centre = new CommentCenterMActivity[1];
		await("member.myComments2", () -> centre[0] = next(main, CommentCenterMActivity.class));
		return centre[0];
	}

	/** The list of a tab (0 to write, 1 written), laid out. */
	private static RecyclerView list(CommentCenterMActivity centre, int tab) {
		ViewPager pager = (ViewPager) centre.findViewById(R.id.viewPager);
		RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView()
				.findViewById(R.id.xrv_comment_list);
		// A fixed 1080 by 10000 size is measured and laid out so the adapter's rows become child
		// views that getChildAt can reach.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 10000);
		return list;
	}

	private static String action(RecyclerView list) {
		return ((TextView) list.getChildAt(0).findViewById(R.id.textview_action)).getText().toString();
	}

	/** The review screen, opened from the row to write. */
	private static CommentShowOrderActivity openReview(CommentCenterMActivity centre) {
		waitFor("the goods to review", () -> list(centre, 0).getAdapter().getItemCount() == 1);
		list(centre, 0).getChildAt(0).findViewById(R.id.textview_action).performClick();
		// The review is started for a result, with request code 9.
		assertEquals(9, shadowOf(centre).peekNextStartedActivityForResult().requestCode);
		return next(centre, CommentShowOrderActivity.class);
	}

	@Test
	public void centreListsGoodsToReviewAndReviewedAndARowOpensTheReview() throws Exception {
		CommentCenterMActivity centre = openCentre("301");
		waitFor("the goods to review", () -> list(centre, 0).getAdapter().getItemCount() == 1);
		// The written tab starts empty, while the goods of the received order are in the tab to
		// write.
		assertEquals(0, list(centre, 1).getAdapter().getItemCount());
		assertEquals("评价", action(list(centre, 0)));
		assertEquals("Weleda 金盏花面霜", ((TextView) list(centre, 0).getChildAt(0).findViewById(R.id.textview_goodsName)).getText().toString());
		CommentShowOrderActivity review = openReview(centre);
		assertEquals("Weleda 金盏花面霜", review.tvGoodsName.getText().toString());
	}

	@Test
	public void reviewRefusedWithoutStarsIsSentWithStarsTextAndPhotoOnceAndMovesToReviewed() throws Exception {
		CommentCenterMActivity centre = openCentre("301");
		CommentShowOrderActivity review = openReview(centre);
		((RatingBar) review.findViewById(R.id.rb_goods)).setRating(0);
		((EditText) review.findViewById(R.id.et_comment)).setText("很好用");
		OrderTest.pickFromGallery(review, review.findViewById(R.id.iv_add_pic), "a.png");
		OrderTest.pickFromGallery(review, review.findViewById(R.id.iv_add_pic), "b.png");
		assertEquals(2, review.gvAddPic.getAdapter().getCount());

		// the viewer shows the photos and deletes the one shown
		review.gvAddPic.performItemClick(null, 1, 1);
		Intent viewerRequest = shadowOf(review).peekNextStartedActivityForResult().intent;
		ImageDetailActivity detail = next(review, ImageDetailActivity.class);
		assertEquals("2/2", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		detail.findViewById(R.id.right_icon).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1/1", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		detail.finish();
		// The viewer's result is handed back by hand so the grid drops the deleted photo.
		shadowOf(review).receiveResult(viewerRequest, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals(1, review.gvAddPic.getAdapter().getCount());

		// refused without stars, then sent again: the photo goes with it once
		review.findViewById(R.id.tv_submit).performClick();
		OrderTest.waitForUpload("the refusal", () -> "请为商品打分".equals(ShadowToast.getTextOfLatestToast()));
		((RatingBar) review.findViewById(R.id.rb_goods)).setRating(4);
		review.findViewById(R.id.tv_submit).performClick();
		OrderTest.waitForUpload("the review", review::isFinishing);
		// One URL after two submits: the remaining photo was uploaded only once.
		assertEquals(1, review.uploadedUrls.size());
		// Once the review is sent, its row moves from the tab to write to the written tab, whose
		// action then reads 查看评价.
		waitFor("the reviewed list", () -> list(centre, 1).getAdapter().getItemCount() == 1
				&& list(centre, 0).getAdapter().getItemCount() == 0);
		assertEquals("查看评价", action(list(centre, 1)));
	}

	@Test
	public void aReviewOverFiveHundredCharactersIsRefused() throws Exception {
		CommentCenterMActivity centre = openCentre("301");
		CommentShowOrderActivity review = openReview(centre);
		((EditText) review.findViewById(R.id.et_comment)).setText(new String(new char[501]).replace('\0', '好'));
		review.findViewById(R.id.tv_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("评论不能超过500字", ShadowToast.getTextOfLatestToast());
		assertFalse(review.isFinishing());
		// The goods is still in the tab to write, since nothing was sent.
		assertEquals(1, list(centre, 0).getAdapter().getItemCount());
	}
}
