/*
 * Drives the shop, mall and map screens under Robolectric against a test server: each test builds
 * the activity a user would reach, then feeds it clicks, typed text, activity results or a
 * simulated location fix. setUp resets the server, signs in two guides and keeps the second one's
 * preferences in me, which supply shopId and the credentials mine sends. Helpers hold the steps
 * the tests repeat: mine and found ask the server as that guide to check what a screen saved,
 * search fills an autocomplete field, lastDialog finds the newest dialog fragment, and space opens
 * the guide's own shop page. Screens fill in after requests, so most checks poll with
 * TestSupport.idleUntil and a time limit instead of asserting at once.
 */
package com.pelnetia.tsc.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v4.view.MenuItemCompat;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.TestSupport;
import com.pelnetia.tsc.view.acti.*;
import com.pelnetia.tsc.view.other.MenuShopSpace;

import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shops, malls and the map, each from the screen that opens it, and the goods-class picker as
 * the shop form uses it. A guide runs them; another guide's shop
 * "other店" in "other商场" is there to be found.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {
	/**
	 * Context for every Intent the tests build, and the way to reach the shadowed package manager
	 * and location service.
	 */
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Read for USER_ID, LOGIN_KEY and GUIDE_SHOP_ID; a missing key gives 0 or the empty string.
	 */
	SharedPreferences me;
	/**
	 * The signed-in guide's shop; the tests find it on the shop page, in the mall's shop list and
	 * on the map.
	 */
	int shopId;

	@Before
	public void setUp() throws Exception {
		// Runs before both sign-ins, so the two accounts are created on the server that every test
		// of this class then uses.
		TestSupport.freshServer();
		// Signed in first, so its shop "other店" and mall "other商场" exist for the searches; only
		// the second sign-in's preferences are kept.
		TestSupport.signIn("other", 2);
		me = TestSupport.signIn("guide", 2);
		shopId = me.getInt("com.pelnetia.tsc.GUIDE_SHOP_ID", 0);
		// the app's start fills its city and goods-class tables
		TestSupport.awaitNextActivity(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 20000);
	}

	/** The server's answer to the signed-in guide. */
	JSONObject mine(String path, Object... more) {
		// Builds an alternating key/value array with the credentials in slots 0 to 3 and the
		// caller's pairs after them; mine("/api/shop/getSpaceInfo", "shop_id", 7) gives six
		// entries, "shop_id" and 7 landing at indexes 4 and 5.
		Object[] kv = new Object[more.length + 4];
		kv[0] = "user_id";
		kv[1] = me.getInt("com.pelnetia.tsc.USER_ID", 0);
		kv[2] = "login_key";
		kv[3] = me.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		System.arraycopy(more, 0, kv, 4, more.length);
		return TestSupport.api(path, kv);
	}

	/**
	 * Exact-name search on the first page of city 1; optJSONArray gives null when the answer has
	 * no "content" array.
	 */
	JSONArray found(String path, String name) {
		return mine(path, "match_type", 2, "city_id", 1, "name", name, "offset", 0).optJSONArray("content");
	}

	static void idle() {
		// The condition is already true and the limit is 0; tests call this after a focus change
		// or click, before looking up what that step opened.
		TestSupport.idleUntil(() -> true, 0);
	}

	static Dialog lastDialog(android.support.v4.app.FragmentActivity a) {
		Fragment last = null;
		// Walks every fragment and keeps the last DialogFragment in list order, so with several
		// dialogs shown the one listed last is used.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			last = f instanceof DialogFragment ? f : last;
		}
		// With no DialogFragment, last stays null and this call throws NullPointerException.
		return ((DialogFragment) last).getDialog();
	}

	/** Types into a search field and waits for the server's suggestions. */
	static AutoCompleteTextView search(Activity a, int id, String text) {
		AutoCompleteTextView field = (AutoCompleteTextView) a.findViewById(id);
		field.setText(text);
		// Waits up to 10000 ms for exactly one suggestion, so the text must match a single entry;
		// "other" finds the other guide's shop or mall.
		TestSupport.idleUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() == 1, 10000);
		return field;
	}

	ShopSpaceActivity space() {
		// Passes the signed-in guide's own id as the manager id, the case the owner tests need.
		ShopSpaceActivity a = Robolectric.buildActivity(ShopSpaceActivity.class, new Intent(app, ShopSpaceActivity.class)
				.putExtra("com.pelnetia.tsc.AEKI_SHOP_ID", shopId).putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME", "guide店")
				.putExtra("com.pelnetia.tsc.AEKI_MANAGER_ID", me.getInt("com.pelnetia.tsc.USER_ID", 0))).setup().get();
		// A non-null goods-class id list is taken as the sign that the shop's data has arrived.
		TestSupport.idleUntil(() -> a.getGoodsClassIds() != null, 10000);
		return a;
	}

	/** The shop page's settings menu (the MenuShopSpace action provider's items). */
	static SubMenu menu(ShopSpaceActivity a) {
		MenuBuilder bar = new MenuBuilder(a);
		// The menu's first item carries a MenuShopSpace action provider; its sub-menu holds the
		// settings the tests invoke by position.
		a.onCreateOptionsMenu(bar);
		// A second builder gives an empty sub-menu for the provider to fill.
		SubMenu items = new MenuBuilder(a).addSubMenu("");
		((MenuShopSpace) MenuItemCompat.getActionProvider(bar.getItem(0))).onPrepareSubMenu(items);
		return items;
	}

	@Test
	public void findShopFromTheShopSetting() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Called with a null view, as the layout's click handler would be.
		s.switchSetShop(null);
		idle();
		// Focus on this field is what brings up the search field; search then looks for
		// R.id.ac_shop_name in the same activity.
		s.findViewById(R.id.et_search_shop).requestFocus();
		idle();
		TextView name = search(s, R.id.ac_shop_name, "other");
		// the end drawable opens the paged list
		name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, name.getRight() - 1, 5, 0));
		// Robolectric records started activities instead of launching them, so the test builds
		// SelectShopActivity from the recorded intent.
		IntentForResult list = shadowOf(s).getNextStartedActivityForResult();
		SelectShopActivity select = Robolectric.buildActivity(SelectShopActivity.class, list.intent).setup().get();
		ListView rows = (ListView) select.findViewById(R.id.lv_shop_list);
		TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 4, 10000); // the shop and three footers
		// getView makes a fresh row view for the click; position and id 0 pick the one shop found.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		// Hands the list's result back to the setting screen as the answer to that recorded
		// request.
		shadowOf(s).receiveResult(list.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		// A non-null tag is taken as the sign that the picked shop was applied; only then is the
		// text checked.
		TestSupport.idleUntil(() -> s.findViewById(R.id.et_search_shop) != null
				&& s.findViewById(R.id.et_search_shop).getTag() != null, 10000);
		assertEquals("other店", ((TextView) s.findViewById(R.id.et_search_shop)).getText().toString());
	}

	/** Fills a photo field as the user does: camera, then the crop screen. */
	static void shoot(CreateShopActivity a, int field) throws Exception {
		// Focusing the photo field opens a dialog fragment whose take-photo entry starts the
		// camera for result.
		a.findViewById(field).requestFocus();
		idle();
		lastDialog(a).findViewById(R.id.tv_take_photo).performClick();
		a.onWindowFocusChanged(true); // the dialog is gone
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		// The picture is written at the path named by EXTRA_OUTPUT before RESULT_OK is delivered,
		// as a camera would write it there first.
		PhotosTest.jpeg(((Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
		// The result intent carries no data; the screen is left to read the picture from the
		// output path.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// The camera result leads the screen to start the crop screen for result, which
		// PhotosTest.crop builds from that intent.
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		CropImageActivity c = PhotosTest.crop(crop);
		c.findViewById(R.id.btn_confirm).performClick();
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, shadowOf(c).getResultIntent());
	}

	@Test
	public void createShopFromTheNotFoundFooter() throws Exception {
		// A camera feature plus one activity that resolves ACTION_IMAGE_CAPTURE, so a lookup for
		// an image-capture app finds one.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
		// Registers PhotosTest.Media under the authority "media"; the URIs the photo steps use are
		// served from it.
		Robolectric.buildContentProvider(PhotosTest.Media.class).create("media");
		// No shop is named "新店" yet, so the list finds nothing and shows its footers.
		SelectShopActivity select = Robolectric.buildActivity(SelectShopActivity.class, new Intent(app, SelectShopActivity.class)
				.putExtra("com.pelnetia.tsc.AEKI_CITY_ID", 1).putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME", "新店")).setup().get();
		ListView rows = (ListView) select.findViewById(R.id.lv_shop_list);
		TestSupport.idleUntil(() -> !rows.getChildAt(0).isEnabled(), 10000); // nothing found: "no more"
		rows.getChildAt(1).performClick(); // 没有找到？点此新建
		// The create footer starts CreateShopActivity; the test builds it from the recorded
		// intent.
		CreateShopActivity a = Robolectric.buildActivity(CreateShopActivity.class, shadowOf(select).getNextStartedActivity())
				.setup().get();
		// A first create with an empty name must be refused with an error on the name field.
		a.findViewById(R.id.btn_create).performClick();
		assertNotNull(((EditText) a.findViewById(R.id.et_shop_name)).getError()); // a name is required
		((EditText) a.findViewById(R.id.et_shop_name)).setText("新店");
		a.findViewById(R.id.et_select_mall).requestFocus();
		idle();
		AutoCompleteTextView mall = search(a, R.id.ac_mall_name, "other");
		// Calls the item listener directly with the first suggestion's view; parent, position and
		// id are null, 0 and 0.
		mall.getOnItemClickListener().onItemClick(null, ((ListAdapter) mall.getAdapter()).getView(0, null, null), 0, 0);
		// Waits until the field shows the other guide's mall, which search found with "other".
		TestSupport.idleUntil(() -> a.findViewById(R.id.et_select_mall) != null
				&& "other商场".equals(((TextView) a.findViewById(R.id.et_select_mall)).getText().toString()), 10000);
		a.findViewById(R.id.mgcs_gc_selector).performClick();
		idle();
		// The goods-class picker opens as a dialog fragment.
		Dialog picker = lastDialog(a);
		((Spinner) picker.findViewById(R.id.sp_gc_1)).setSelection(1);
		idle();
		// After confirming, the selector shows the name of the class picked at position 1 of the
		// first spinner.
		picker.findViewById(R.id.tv_btn_confirm).performClick();
		assertEquals("男装/男鞋/男包", ((TextView) a.findViewById(R.id.mgcs_gc_selector)).getText().toString());
		// Both photo fields are filled before the second create, since the first create showed the
		// form refuses incomplete input.
		shoot(a, R.id.et_upload_logo);
		shoot(a, R.id.et_upload_front_photo);
		a.findViewById(R.id.btn_create).performClick();
		// Success is checked on the server: within 20000 ms a search for "新店" must find exactly
		// one shop.
		TestSupport.idleUntil(() -> found("/api/search/shop", "新店").length() == 1, 20000);
	}

	@Test
	public void goodsClassPickerStopsAtTheMaximumRows() {
		// Opened directly, with 1 as the user id and city id, rather than through the shop list.
		CreateShopActivity a = Robolectric.buildActivity(CreateShopActivity.class, new Intent(app, CreateShopActivity.class)
				.putExtra("com.pelnetia.tsc.AEKI_USER_ID", 1).putExtra("com.pelnetia.tsc.AEKI_CITY_ID", 1)).setup().get();
		a.findViewById(R.id.mgcs_gc_selector).performClick();
		idle();
		Dialog picker = lastDialog(a);
		// The checks below hold only if the panel never grows past three rows and the limit
		// message is the last toast shown.
		for (int i = 0; i < 3; i++) {
			picker.findViewById(R.id.btn_add_gc).performClick();
		}
		assertEquals(3, ((android.view.ViewGroup) picker.findViewById(R.id.ll_add_gc_panel)).getChildCount());
		assertEquals("最多只能选择3个商品分类", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void applyForAMallFromTheMallList() {
		SelectMallActivity select = Robolectric.buildActivity(SelectMallActivity.class, new Intent(app, SelectMallActivity.class)
				.putExtra("com.pelnetia.tsc.AEKI_CITY_ID", 1).putExtra("com.pelnetia.tsc.AEKI_MALL_NAME", "商场")).setup().get();
		ListView rows = (ListView) select.findViewById(R.id.lv_mall_list);
		TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 5, 10000); // two malls and three footers
		// Row 1 is the signed-in guide's mall; the result intent is checked without finishing the
		// list.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		assertEquals("guide商场", shadowOf(select).getResultIntent().getStringExtra("com.pelnetia.tsc.AEKO_MALL_NAME"));
		// Calls the footer's handler directly with a null view.
		select.gotoApplyCreateMall(null); // the "not found" footer
		ApplyCreateMallActivity apply = Robolectric.buildActivity(ApplyCreateMallActivity.class,
				shadowOf(select).getNextStartedActivity()).setup().get();
		((EditText) apply.findViewById(R.id.et_mall_name)).setText("国贸商城");
		// The new mall counts as applied once a search for "国贸" finds exactly one mall within
		// 10000 ms.
		apply.subApplyMall(null);
		TestSupport.idleUntil(() -> found("/api/search/mall", "国贸").length() == 1, 10000);
	}

	@Test
	public void shopPageShowsTheShopAndItsOwnerEditsIt() throws Exception {
		ShopSpaceActivity a = space();
		// The mall name comes from the server's data for the guide's shop.
		assertEquals("guide商场", ((TextView) a.findViewById(R.id.tv_mall_name)).getText().toString());
		((MenuItemImpl) menu(a).getItem(0)).invoke(); // 更改电话
		idle();
		Dialog tel = lastDialog(a);
		((EditText) tel.findViewById(R.id.et_shop_tel)).setText("13800138000");
		// The page's phone view must show the new number within 10000 ms.
		tel.findViewById(R.id.tv_btn_confirm).performClick();
		TestSupport.idleUntil(() -> "13800138000".equals(a.getTelView().getText().toString()), 10000);
		a.getTelView().performClick();
		// Tapping the phone number starts a dial intent, not a call.
		assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
		// a new cover from the gallery goes to Qiniu and then to the shop
		PhotosTest.Media.photos = new String[] {PhotosTest.jpeg("cover.jpg")};
		Robolectric.buildContentProvider(PhotosTest.Media.class).create("media");
		// Called directly with request code 29 and the URI of row 1 of the media provider, as a
		// gallery pick would return.
		a.onActivityResult(29, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// Passes once the server's pic_url for the shop starts with the uploads prefix, within
		// 20000 ms.
		TestSupport.idleUntil(() -> mine("/api/shop/getSpaceInfo", "shop_id", shopId).optJSONObject("content")
				.optString("pic_url").startsWith("http://uploads.example/"), 20000);
	}

	@Test
	public void ownerMovesTheShopToAnotherMall() {
		ShopSpaceActivity a = space();
		((MenuItemImpl) menu(a).getItem(2)).invoke(); // 更改商场
		IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
		UpdateShopMallActivity u = Robolectric.buildActivity(UpdateShopMallActivity.class, open.intent).setup().get();
		// Same pattern as on the shop form: focus brings up the search field, then the single
		// suggestion is picked.
		u.findViewById(R.id.et_search_mall).requestFocus();
		idle();
		AutoCompleteTextView mall = search(u, R.id.ac_mall_name, "other");
		mall.getOnItemClickListener().onItemClick(null, ((ListAdapter) mall.getAdapter()).getView(0, null, null), 0, 0);
		// A non-null tag on the mall field is taken as the sign that the picked mall was applied.
		TestSupport.idleUntil(() -> u.findViewById(R.id.et_search_mall) != null
				&& u.findViewById(R.id.et_search_mall).getTag() != null, 10000);
		// Confirming asks again in an AlertDialog; the test goes on with its negative button,
		// after which the screen finishes.
		u.findViewById(R.id.btn_confirm).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.idleUntil(u::isFinishing, 10000);
		// Hands back whatever result code and intent the mall screen set, as Android would on its
		// finish.
		shadowOf(a).receiveResult(open.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
		// The shop page must show the new mall straight after the result.
		assertEquals("other商场", ((TextView) a.findViewById(R.id.tv_mall_name)).getText().toString());
	}

	@Test
	public void theMallOnTheShopPageListsItsShops() {
		ShopSpaceActivity a = space();
		((android.view.View) a.findViewById(R.id.tv_mall_name).getParent()).performClick();
		// Tapping the mall name's parent view starts the list of that mall's shops.
		ListShopInMallActivity list = Robolectric.buildActivity(ListShopInMallActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_list);
		TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 2, 10000); // the shop and the footer
		// Row 0 must open the guide's own shop, so the guide's mall lists that shop alone.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertEquals(shopId, shadowOf(list).getNextStartedActivity().getIntExtra("com.pelnetia.tsc.AEKI_SHOP_ID", 0));
	}

	/** The device reports a fix in the middle of the city the malls are in. */
	void locate() {
		Address city = new Address(Locale.CHINA);
		city.setLocality("北京市");
		// Any reverse lookup through the geocoder this proxy gives returns the one address.
		shadowOf(LocationManagerProxy.getGeocoder(app)).setFromLocation(Collections.singletonList(city));
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.904);
		fix.setLongitude(116.407);
		// Stamped with the current time so the fix is recent.
		fix.setTime(System.currentTimeMillis());
		// simulateLocation reaches the listeners registered with the location service at that
		// moment.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	@Test
	public void shopOnTheMapWithTheUsersPosition() {
		// Mall and manager ids are read from the server so the map gets the same values the shop
		// page would pass.
		JSONObject shop = mine("/api/shop/getSpaceInfo", "shop_id", shopId).optJSONObject("content");
		ShowShopInMapActivity map = Robolectric.buildActivity(ShowShopInMapActivity.class, new Intent(app, ShowShopInMapActivity.class)
				.putExtra("com.pelnetia.tsc.AEKI_MALL_ID", shop.optInt("mall_id")).putExtra("com.pelnetia.tsc.AEKI_SHOP_ID", shopId)
				.putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME", "guide店").putExtra("com.pelnetia.tsc.AEKI_MANAGER_ID", shop.optInt("manager_id")))
				.setup().get();
		AMap aMap = ((MapView) map.findViewById(R.id.mv_mall_in_map)).getMap();
		// Before any fix only the mall's marker is on the map.
		TestSupport.idleUntil(() -> aMap.getMapScreenMarkers().size() == 1, 10000); // the mall
		// taps before the user's position is known open and close the mall's info window
		Marker mall = aMap.getMapScreenMarkers().get(0);
		map.onMarkerClick(mall);
		map.onMarkerClick(mall);
		map.onMarkerClick(mall);
		map.onMapClick(mall.getPosition());
		assertFalse(mall.isInfoWindowShown());
		// Once the fix arrives a second marker, the user's, joins the mall's.
		locate();
		TestSupport.idleUntil(() -> aMap.getMapScreenMarkers().size() == 2, 10000); // and the user
		// Marker 0 is still the mall; its info window opens the shop page for shopId.
		map.onInfoWindowClick(aMap.getMapScreenMarkers().get(0));
		assertEquals(shopId, shadowOf(map).getNextStartedActivity().getIntExtra("com.pelnetia.tsc.AEKI_SHOP_ID", 0));
	}

	@Test
	public void nearbyMallsFromTheCustomersSpace() throws Exception {
		// A third account, signed in with 1 where the guides used 2; its id opens the customer
		// space.
		SharedPreferences customer = TestSupport.signIn("cust", 1);
		CustomerSpaceActivity space = Robolectric.buildActivity(CustomerSpaceActivity.class, new Intent(app, CustomerSpaceActivity.class)
				.putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", customer.getInt("com.pelnetia.tsc.USER_ID", 0))).setup().get();
		space.gotoNearbyShops(null);
		NearbyShopsActivity nearby = Robolectric.buildActivity(NearbyShopsActivity.class, shadowOf(space).getNextStartedActivity()).setup().get();
		// The fix is simulated only after the nearby screen is set up, since simulateLocation
		// reaches only listeners already registered.
		locate();
		AMap aMap = ((MapView) nearby.findViewById(R.id.mv_nearby_shops)).getMap();
		TestSupport.idleUntil(() -> aMap.getMapScreenMarkers().size() == 2, 10000); // the two malls
		// Marker 1 is the signed-in guide's mall, whose name goes to the started screen.
		nearby.onInfoWindowClick(aMap.getMapScreenMarkers().get(1));
		assertEquals("guide商场", shadowOf(nearby).getNextStartedActivity().getStringExtra("com.pelnetia.tsc.AEKI_MALL_NAME"));
	}
}
