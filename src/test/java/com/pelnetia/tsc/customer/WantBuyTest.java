/*
 * Tests a customer's want-buy screens: posting and its local unsynced record, the draft kept on
 * leaving, the list with its unsynced banner, marking one expired, and guides' replies with
 * favouriting. A customer with a nanoTime-suffixed name signs in before each test. createWantBuy
 * and myWantBuys talk to the server through apiAs. Some tests write rows straight into the local
 * tsc.db through DatabaseHelper to set up unsynced or template records. createWantBuy is public
 * static so CustomerTest reuses it.
 */
package com.pelnetia.tsc.customer;

import static com.pelnetia.tsc.TestSupport.apiAs;
import static com.pelnetia.tsc.TestSupport.who;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.TestSupport;
import com.pelnetia.tsc.database.DatabaseHelper;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.acti.CustomerListGuideReply4OneActivity;
import com.pelnetia.tsc.view.acti.CustomerWantBuyCActivity;
import com.pelnetia.tsc.view.acti.CustomerWantBuyListActivity;
import com.pelnetia.tsc.view.acti.CustomerWantBuyListUnsyncActivity;
import com.pelnetia.tsc.view.acti.CustomerWantBuyRActivity;
import com.pelnetia.tsc.view.acti.GuideFirstReplyRActivity;
import com.pelnetia.tsc.view.acti.WelcomeActivity;
import com.pelnetia.tsc.view.other.MyGoodsClassSelectorDialog;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A customer's want-buys: posted, kept as a draft, listed, looked at, expired, and the guides' replies. */
@RunWith(RobolectricTestRunner.class)
public class WantBuyTest {
	/**
	 * Preferences of the signed-in customer; one test replaces it with a second customer.
	 */
	SharedPreferences customer;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		customer = TestSupport.signIn("cu" + System.nanoTime() % 1000000, 1);
		TestSupport.awaitNextActivity(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 20000);
	}

	/**
	 * Posts a want-buy for the given who array with goods class "1", scope 1 and no pictures, and
	 * returns the new id from the content object.
	 */
	public static int createWantBuy(Object[] p, String info) throws Exception {
		return apiAs(p, "/api/customer/createWantBuy", "guide_id", 0, "goods_class_ids", "1", "info", info,
				"scope", 1, "pic_url_list", new JSONArray()).getJSONObject("content").getInt("id");
	}

	/**
	 * Lists the customer's want-buys from the server with empty date and class filters, starting
	 * at offset 0.
	 */
	JSONArray myWantBuys() throws Exception {
		return apiAs(who(customer), "/api/customer/listWantBuy", "date", "", "goods_class_id", "", "offset", 0)
				.getJSONArray("content");
	}

	/**
	 * The adapter count includes footer views, so they are subtracted to get data rows.
	 */
	int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void postWantBuyRefusesEmptyDescription() throws Exception {
		CustomerWantBuyCActivity c = Robolectric.buildActivity(CustomerWantBuyCActivity.class).setup().get();
		((MyGoodsClassSelectorDialog) c.findViewById(R.id.mgcs_gc_selector)).setSelectedGCIds("1");
		// The handler is given the submit button as its view; without a description the post is
		// refused locally.
		c.createWantBuy_pre(c.findViewById(R.id.btn_submit));
		assertEquals(c.getString(R.string.err_format_goods_desc), ShadowToast.getTextOfLatestToast());

		// an unsent template of another type holds the same local id as the record kept while sending
		new DatabaseHelper(c, "tsc.db", null, 1).getWritableDatabase().execSQL(
				"INSERT INTO tsc_biz_notice (_id, type, info) VALUES (-101, 4, '未发出的模板')");
		((TextView) c.findViewById(R.id.et_goods_desc)).setText("想买一双跑鞋");
		// Sent again with a description, the server must end up holding exactly one want-buy, with
		// that text.
		c.createWantBuy_pre(c.findViewById(R.id.btn_submit));
		TestSupport.idleUntil(() -> {
			try {
				return myWantBuys().length() == 1;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, 15000);
		assertEquals("想买一双跑鞋", myWantBuys().getJSONObject(0).getString("info"));
		// the unsynced record kept while sending is gone once the server took it
		TestSupport.idleUntil(() -> TscDbAccess.countUnsyncBizNotices(c, customer.getInt(
				"com.pelnetia.tsc.USER_ID", 0), 1) == 0, 5000);
		// The template row sharing the local id must survive that cleanup, so exactly one type 4
		// row remains.
		assertEquals(1, DatabaseUtils.longForQuery(new DatabaseHelper(c, "tsc.db", null, 1).getReadableDatabase(),
				"SELECT COUNT(*) FROM tsc_biz_notice WHERE type = 4", null));
	}

	@Test
	public void draftKeptWhenLeavingAndRestored() {
		CustomerWantBuyCActivity c = Robolectric.buildActivity(CustomerWantBuyCActivity.class).setup().get();
		((TextView) c.findViewById(R.id.et_goods_desc)).setText("草稿里的描述");
		// Back with text in the field raises a dialog; its negative button leaves the screen, and
		// the test expects the draft kept.
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.idleUntil(c::isFinishing, 2000);

		CustomerWantBuyCActivity again = Robolectric.buildActivity(CustomerWantBuyCActivity.class).setup().get();
		TextView desc = (TextView) again.findViewById(R.id.et_goods_desc);
		// A new instance fills the description from the draft; the text is awaited rather than
		// read at once.
		TestSupport.idleUntil(() -> desc.getText().length() > 0, 5000);
		assertEquals("草稿里的描述", desc.getText().toString());
	}

	@Test
	public void myWantBuysWithUnsyncedBanner() throws Exception {
		createWantBuy(who(customer), "列表里的求购");
		int me = customer.getInt("com.pelnetia.tsc.USER_ID", 0);
		// One server want-buy plus one local row with a negative id and type 1 for this customer,
		// so the list shows one row and the unsynced banner appears.
		new DatabaseHelper(RuntimeEnvironment.getApplication(), "tsc.db", null, 1).getWritableDatabase().execSQL(
				"INSERT INTO tsc_biz_notice (_id, type, customer_id, info) VALUES (-101, 1, ?, '未发出的求购')",
				new Object[] {me});
		CustomerWantBuyListActivity list = Robolectric.buildActivity(CustomerWantBuyListActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_list);
		TestSupport.idleUntil(() -> rows(lv) == 1, 10000);
		// the sliding search panel opens from the menu, and its search button closes it
		list.onOptionsItemSelected(new RoboMenuItem(R.id.item_show_search_panel));
		View search = list.findViewById(R.id.tv_btn_search);
		// The panel is shown after the menu item and hidden again after its search button.
		assertTrue(search.isShown());
		search.performClick();
		assertFalse(search.isShown());
		View banner = list.findViewById(R.id.ll_warning);
		TestSupport.idleUntil(() -> banner.getVisibility() == View.VISIBLE, 5000);
		banner.performClick();
		assertEquals(CustomerWantBuyListUnsyncActivity.class.getName(),
				TestSupport.awaitNextActivity(list, 5000).getComponent().getClassName());

		CustomerWantBuyListUnsyncActivity unsync =
				Robolectric.buildActivity(CustomerWantBuyListUnsyncActivity.class).setup().get();
		ListView ulv = (ListView) unsync.findViewById(R.id.lv_list);
		TestSupport.idleUntil(() -> rows(ulv) == 1, 5000);
		// Tapping the unsynced row starts a screen carrying its local id -101 as an extra.
		ulv.performItemClick(ulv.getChildAt(0), 0, 0);
		assertEquals(-101, TestSupport.awaitNextActivity(unsync, 5000)
				.getIntExtra("com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID", 0));
	}

	@Test
	public void ownerMarksWantBuyExpired() throws Exception {
		int id = createWantBuy(who(customer), "要结束的求购");
		Intent i = new Intent().putExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", id);
		CustomerWantBuyRActivity r = Robolectric.buildActivity(CustomerWantBuyRActivity.class, i).setup().get();
		TextView expire = (TextView) r.findViewById(R.id.tv_mark_expire);
		// The expire label shows its content_mark_expire text once the want-buy has loaded.
		TestSupport.idleUntil(() -> expire.getText().toString().equals(r.getString(R.string.content_mark_expire)), 10000);
		assertEquals("要结束的求购", ((TextView) r.findViewById(R.id.et_goods_desc)).getText().toString());
		expire.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// After confirming, the label is disabled and the server reports status 3 for the
		// want-buy.
		TestSupport.idleUntil(() -> !expire.isEnabled(), 10000);
		assertEquals(3, apiAs(who(customer), "/api/get/wantBuy", "biz_notice_id", id).getJSONObject("content").getInt("status"));
	}

	@Test
	public void guidesRepliesToOneWantBuyAndOneIsFavourited() throws Exception {
		Object[] guide = who(TestSupport.signIn("gu" + System.nanoTime() % 1000000, 2));
		// A guide and a second customer sign in; customer is repointed so the want-buy and
		// favourite calls act as that customer.
		customer = TestSupport.signIn("cv" + System.nanoTime() % 1000000, 1);
		int id = createWantBuy(who(customer), "求购一件外套");
		apiAs(guide, "/api/guide/createFirstReply", "want_buy_id", id, "info", "本店有货", "price", 199,
				"pic_url_list", new JSONArray());
		// The list of replies to one want-buy takes its id and text as extras.
		Intent i = new Intent().putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", id)
				.putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_INFO", "求购一件外套");
		CustomerListGuideReply4OneActivity a =
				Robolectric.buildActivity(CustomerListGuideReply4OneActivity.class, i).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_list);
		TestSupport.idleUntil(() -> rows(lv) == 1 && lv.getChildCount() > 0, 10000);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent next = TestSupport.awaitNextActivity(a, 5000);
		assertEquals(GuideFirstReplyRActivity.class.getName(), next.getComponent().getClassName());

		// favourited, the reply opened again shows it, and its tap cancels the favourite
		TextView fav = favourite(next);
		fav.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.idleUntil(() -> "已收藏".equals(fav.getText().toString()), 10000);
		TextView again = favourite(next);
		assertEquals("已收藏", again.getText().toString());
		again.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.idleUntil(() -> "收藏".equals(again.getText().toString()), 10000);
		// The reply id comes from the intent the list produced; after cancelling, the server
		// reports customer_favorite as 2.
		assertEquals(2, apiAs(who(customer), "/api/get/firstReply", "biz_notice_id", next.getIntExtra(
				"com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", 0)).getJSONObject("content").getInt("customer_favorite"));
	}

	/** The favourite label of the reply, opened and loaded. */
	static TextView favourite(Intent reply) {
		// The label gets a click listener only after the reply loads, so waiting for it means its
		// text reflects the loaded reply.
		GuideFirstReplyRActivity r = Robolectric.buildActivity(GuideFirstReplyRActivity.class, reply).setup().get();
		TextView fav = (TextView) r.findViewById(R.id.tv_favorite);
		TestSupport.idleUntil(fav::hasOnClickListeners, 10000);
		return fav;
	}
}
