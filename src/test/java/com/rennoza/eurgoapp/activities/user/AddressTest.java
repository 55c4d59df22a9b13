/*
 * Tests the delivery address screens against the stub server. The list is opened from the "me"
 * tab, and rows are read back as one string per row, so assertions compare plain text. Some data
 * is created by posting API methods straight to the server, as another device would, and uploaded
 * ID card photos are checked by fetching them back from the server. The add and edit form is
 * driven by hand: a started form's intent is peeked and kept, and the form's result is later
 * delivered against that intent to make the list refetch.
 */
package com.rennoza.eurgoapp.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.activities.order.OrderTest;
import com.rennoza.eurgoapp.entities.member.UserAddress;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Delivery addresses: list, pick, add, edit, delete, set default, pick a region. */
public class AddressTest extends AppTestBase {

	/**
	 * Set by openList, whose started activity later tests use as the parent for intents such as
	 * the pick-mode list.
	 */
	private MainActivity main;

	/** The address list, opened from the "me" tab, once its first reply is shown. */
	private UserAddressActivity openList() {
		main = startLoggedIn();
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.getCurrentFragment().getView().findViewById(R.id.layout_address_manager).performClick();
		UserAddressActivity list = next(main, UserAddressActivity.class);
		// Either a non-empty adapter or the empty view means the first reply has been shown.
		waitFor("the address list", () -> list.addressAdapter.getItemCount() > 0
				|| list.findViewById(R.id.layout_empty_wrapper).getVisibility() == View.VISIBLE);
		return list;
	}

	/** The rows the list shows: consignee, mobile and address text, "*" for the default. */
	private static List<String> rows(UserAddressActivity list) {
		List<String> rows = new ArrayList<>();
		XRecyclerView rv = list.xrvUserAddress;
		// When the recycler is hidden, as with no addresses, the result is an empty list instead
		// of stale children.
		if (rv.getVisibility() != View.VISIBLE)
			return rows;
		// A tall exact layout binds every row, so getChildAt reaches rows below the visible area.
		layOut(rv);
		for (int i = 0; i < rv.getChildCount(); i++) {
			View row = rv.getChildAt(i);
			rows.add(text(row, R.id.text_name) + " " + text(row, R.id.text_number) + " " + text(row, R.id.text_address)
					+ (((CheckBox) row.findViewById(R.id.default_check)).isChecked() ? " *" : ""));
		}
		return rows;
	}

	/** Lays a list out tall enough for all its rows. */
	private static void layOut(View list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 100000);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Clicks a view of the given list row. */
	private static void clickInRow(UserAddressActivity list, int row, int id) {
		// Called for its layout side effect, so that the child at the given index exists before it
		// is clicked.
		rows(list);
		list.xrvUserAddress.getChildAt(row).findViewById(id).performClick();
	}

	/** Waits for the list to show the given number of rows after a refetch. */
	private static void waitForRows(UserAddressActivity list, int count) {
		waitFor(count + " rows", () -> rows(list).size() == count);
	}

	/** Posts a method to the stubs server as another device would. */
	private String api(String method, String... fields) throws Exception {
		// Fields come as name, value pairs. Only the values are URL-encoded, and an odd count
		// would make fields[i + 1] throw.
		StringBuilder form = new StringBuilder("method=" + method);
		for (int i = 0; i < fields.length; i += 2)
			form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + "api").openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		// The raw reply body is returned, and callers here ignore it.
		return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** A second address for member 1, with ID card photos the server holds. */
	private void insertSecondAddress() throws Exception {
		// Both ID card photo fields point at an image the stub server serves itself.
		String image = server.getBaseUrl() + "img/card.png";
		// "top" "0" inserts the address as a non-default one, so the logged-in member's first
		// address keeps the " *" mark.
		api("member.insertAddress", "member_id", "1", "consignee", "王五", "province_id", "2", "city_id", "21",
				"district_id", "212", "address", "衡山路8号", "zipcode", "200030", "mobile", "13700000000", "top", "0",
				"idcard", "310101199001011238", "idcard_image_p", image, "idcard_image_b", image);
	}

	/** Whether the stubs server holds the object an uploaded image URL names. */
	private boolean uploaded(String url) throws Exception {
		// The object key is the last path segment of the URL, looked up at the root of the stub
		// server on its port.
		String key = url.substring(url.lastIndexOf('/') + 1);
		HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/" + key).openConnection();
		return http.getResponseCode() == HttpURLConnection.HTTP_OK;
	}

	/** Picks the ID card photo shown by the given view from the gallery: a tiny PNG the test writes. */
	private static void pickPhoto(CreateAddressActivity form, int view) throws Exception {
		shadowOf(Looper.getMainLooper()).idle(); // lets the debounced clicks through again
		form.findViewById(view).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Position 1 of the image dialog starts a gallery pick, as the ACTION_PICK check shows.
		dialog.getListView().performItemClick(null, 1, 1);
		Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The file name includes the view id, so the front and back photos are written to
		// different files.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card" + view + ".png");
		try (OutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
	}

	/** Picks the named province, city and district in PickAddressActivity and hands the result back. */
	private static void pickRegion(CreateAddressActivity form, String... names) {
		form.findViewById(R.id.tv_area).performClick();
		// The request intent is peeked, not taken, and kept so the picker's result can be
		// delivered against the same request.
		Intent intent = shadowOf(form).peekNextStartedActivityForResult().intent;
		PickAddressActivity pick = next(form, PickAddressActivity.class);
		for (String name : names) {
			// Each level loads asynchronously behind a progress dialog. The test waits until the
			// dialog is gone and the name is listed before clicking it.
			waitFor(name, () -> !pick.progressDialog.isShowing() && regions(pick).contains(name));
			// The click target is found by the name's index in the laid-out rows, so the names
			// must be unique within a level.
			pick.rvCities.getChildAt(regions(pick).indexOf(name)).performClick();
		}
		// After the last level is picked, the picker finishes itself with its result.
		assertTrue(pick.isFinishing());
		shadowOf(form).receiveResult(intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
	}

	private static List<String> regions(PickAddressActivity pick) {
		List<String> names = new ArrayList<>();
		// Lays the picker's list out tall so all its rows exist before their names are read.
		layOut(pick.rvCities);
		for (int i = 0; i < pick.rvCities.getChildCount(); i++)
			names.add(text(pick.rvCities.getChildAt(i), R.id.textview));
		return names;
	}

	/** Saves the form and, once it closes, hands its result back to the list. */
	private static void save(UserAddressActivity list, CreateAddressActivity form, Intent intent) {
		assertTrue(form.rightText.isEnabled());
		// Idling clears the click debounce, so the save tap below is not dropped.
		shadowOf(Looper.getMainLooper()).idle();
		form.rightText.performClick();
		// The progress dialog shows as soon as save is tapped and stays up until the form
		// finishes.
		assertTrue(form.progressDialog.isShowing());
		waitFor("the form to close", form::isFinishing);
		// Only the result code goes back with no data. The list reacts by refetching, which
		// waitForRows then watches.
		shadowOf(list).receiveResult(intent, shadowOf(form).getResultCode(), null);
	}

	@Test
	public void listShowsAddressesRefreshesAndReturnsThePickedOne() throws Exception {
		UserAddressActivity list = openList();
		assertEquals(List.of("张三 13800000000 广东省广州市天河区体育西路1号 *"), rows(list));

		// The address is added on the server only, so the list shows it only after the pull to
		// refresh.
		insertSecondAddress();
		list.xrvUserAddress.pullToRefresh();
		waitForRows(list, 2);
		// The region ids sent by insertSecondAddress come back as the region names 上海市上海市徐汇区
		// before the street.
		assertEquals("王五 13700000000 上海市上海市徐汇区衡山路8号", rows(list).get(1));

		// picking, as the cart's order popup opens it
		UserAddressActivity pick = Robolectric.buildActivity(UserAddressActivity.class,
				new Intent(main, UserAddressActivity.class).putExtra("isPickAddress", true)).setup().get();
		waitForRows(pick, 2);
		pick.xrvUserAddress.getChildAt(1).performClick();
		assertTrue(pick.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals("王五", ((UserAddress) shadowOf(pick).getResultIntent().getSerializableExtra("userAddress")).getConsignee());
	}

	@Test
	public void addAddressWithRegionAndPhotos() throws Exception {
		UserAddressActivity list = openList();
		list.findViewById(R.id.tv_create_address).performClick();
		Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
		CreateAddressActivity form = next(list, CreateAddressActivity.class);
		// A new address has no delete section, while an edited one shows it.
		assertEquals(View.GONE, form.llDeleteAddress.getVisibility());
		form.etReceiver.setText("李四");
		form.etIdcard.setText("11010119900307451X");
		form.etMobile.setText("13912345678");
		form.etDetailAddress.setText("南京路100号");
		form.etZipcode.setText("200001");
		pickRegion(form, "上海市", "上海市", "浦东新区");
		assertEquals("所在区域：上海市上海市浦东新区", form.tvArea.getText().toString());
		// Save stays disabled until both ID card photos are picked, even with every text field and
		// the region filled.
		assertFalse(form.rightText.isEnabled());
		pickPhoto(form, R.id.iv_idcard_z);
		pickPhoto(form, R.id.iv_idcard_f);

		save(list, form, intent);
		assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
		waitForRows(list, 2);
		// The new address follows the existing default in the refetched list.
		assertEquals("李四 13912345678 上海市上海市浦东新区南京路100号", rows(list).get(1));
		UserAddress added = list.addressAdapter.getAddress(1);
		// Both photo URLs stored with the address must name objects the stub server now holds.
		assertTrue(uploaded(added.getIdcardImageP()));
		assertTrue(uploaded(added.getIdcardImageB()));
	}

	@Test
	public void editAddressUploadsOnlyTheRepickedPhoto() throws Exception {
		insertSecondAddress();
		UserAddressActivity list = openList();
		clickInRow(list, 1, R.id.text_edit);
		Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
		CreateAddressActivity form = next(list, CreateAddressActivity.class);
		assertEquals(View.VISIBLE, form.llDeleteAddress.getVisibility());
		assertEquals("王五", form.etReceiver.getText().toString());
		assertEquals("所在区域：上海市上海市徐汇区", form.tvArea.getText().toString());
		// The front photo URL is read before saving, to check that the save keeps it unchanged.
		String front = list.addressAdapter.getAddress(1).getIdcardImageP();

		form.etDetailAddress.setText("衡山路9号");
		pickPhoto(form, R.id.iv_idcard_f);
		save(list, form, intent);
		waitFor("the edited row", () -> rows(list).get(1).endsWith("衡山路9号"));
		UserAddress edited = list.addressAdapter.getAddress(1);
		// Only the back photo was picked again, so only it gets a new uploaded URL and the front
		// keeps its old one.
		assertEquals(front, edited.getIdcardImageP());
		assertTrue(uploaded(edited.getIdcardImageB()));
	}

	@Test
	public void aFailedPhotoUploadClosesTheProgressDialogAndSavingAgainWorks() throws Exception {
		UserAddressActivity list = openList();
		clickInRow(list, 0, R.id.text_edit);
		Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
		CreateAddressActivity form = next(list, CreateAddressActivity.class);
		pickPhoto(form, R.id.iv_idcard_f);
		// Points the upload endpoint at a port the test expects to fail, so the photo upload
		// errors out.
		System.setProperty("eurgo.oss.endpoint", "http://localhost:1");
		shadowOf(Looper.getMainLooper()).idle();
		form.rightText.performClick();
		// The failure shows as a toast, and the longer upload wait allows for the first upload
		// loading its SDK.
		OrderTest.waitForUpload("the failed upload", () -> "图片上传失败!".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("the progress dialog to close", () -> !form.progressDialog.isShowing());
		// Restores the endpoint to the stub server, so the following save uploads and closes
		// normally.
		System.setProperty("eurgo.oss.endpoint", "http://localhost:" + server.getPort());
		save(list, form, intent);
	}

	@Test
	public void deleteFromTheRowThenTheEmptyView() {
		UserAddressActivity list = openList();
		clickInRow(list, 0, R.id.text_delete);
		// Deleting asks for confirmation first.
		clickPositive();
		waitFor("the empty view", () -> list.findViewById(R.id.layout_empty_wrapper).getVisibility() == View.VISIBLE);
		assertEquals(list.getString(R.string.address_delete_success), ShadowToast.getTextOfLatestToast());
		// With the recycler hidden, rows reports an empty list.
		assertEquals(List.of(), rows(list));
	}

	@Test
	public void deleteFromTheEditScreen() throws Exception {
		insertSecondAddress();
		UserAddressActivity list = openList();
		clickInRow(list, 1, R.id.text_edit);
		Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
		CreateAddressActivity form = next(list, CreateAddressActivity.class);
		form.findViewById(R.id.tv_delete_address).performClick();
		clickPositive();
		waitFor("the form to close", form::isFinishing);
		assertEquals(form.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
		// The list refetches only once the form's result is handed back, after which the second
		// address is gone.
		shadowOf(list).receiveResult(intent, shadowOf(form).getResultCode(), null);
		waitForRows(list, 1);
		assertTrue(rows(list).get(0).startsWith("张三"));
	}

	@Test
	public void setDefaultFromTheRowsCheck() throws Exception {
		insertSecondAddress();
		UserAddressActivity list = openList();
		// Tapping the default check sends the change. The refetched list then puts the new default
		// first.
		clickInRow(list, 1, R.id.default_check);
		waitFor("the new default", () -> rows(list).get(0).startsWith("王五"));
		List<String> rows = rows(list);
		assertTrue(rows.get(0).endsWith(" *"));
		assertFalse(rows.get(1).endsWith(" *"));
	}

	@Test
	public void badZipMobileOrIdCardShowsTheMessageAndSendsNothing() throws Exception {
		UserAddressActivity list = openList();
		clickInRow(list, 0, R.id.text_edit);
		CreateAddressActivity form = next(list, CreateAddressActivity.class);
		String[][] cases = { { "51000", "邮政编码位数不正确！" }, { "12800000000", "手机号码不正确！" },
				{ "44010119900101123", "身份证号码不正确！" } };
		// fields lines up with cases by index.
		EditText[] fields = { form.etZipcode, form.etMobile, form.etIdcard };
		for (int i = 0; i < cases.length; i++) {
			// The valid value is kept so it can be put back before the next field is tested alone.
			String good = fields[i].getText().toString();
			fields[i].setText(cases[i][0]);
			form.rightText.performClick();
			waitFor(cases[i][1], () -> ShadowToast.getLatestToast() != null);
			assertEquals(cases[i][1], ShadowToast.getTextOfLatestToast());
			assertFalse(form.progressDialog.isShowing());
			fields[i].setText(good);
			// Resetting the toasts makes the next iteration wait for its own toast instead of
			// seeing this one.
			ShadowToast.reset();
		}
		// None of the invalid saves closed the form.
		assertFalse(form.isFinishing());
	}
}
