/*
 * Exercises the customer screens with a fresh guide and customer for each test. Their names carry
 * a nanoTime suffix so they differ between tests. Server state is set up through apiAs calls using
 * the who arrays, and unread messages are inserted straight into the local database through
 * TscDbAccess. Screens are then built with Robolectric and clicked until views, toasts, intents or
 * server answers show the result. createWantBuy is borrowed from WantBuyTest, and replied adds a
 * guide reply whose id later steps pass as an extra.
 */
package com.pelnetia.tsc.customer;

import static com.pelnetia.tsc.TestSupport.apiAs;
import static com.pelnetia.tsc.customer.WantBuyTest.createWantBuy;
import static com.pelnetia.tsc.TestSupport.who;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.TestSupport;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.acti.CustomerBizListActivity;
import com.pelnetia.tsc.view.acti.CustomerListUnrateFirstReplyActivity;
import com.pelnetia.tsc.view.acti.CustomerMainActivity;
import com.pelnetia.tsc.view.acti.CustomerSpaceActivity;
import com.pelnetia.tsc.view.acti.FinishBuyingActivity;
import com.pelnetia.tsc.view.acti.ListRateActivity;
import com.pelnetia.tsc.view.acti.RateActivity;
import com.pelnetia.tsc.view.acti.SelectCoverTemplateActivity;
import com.pelnetia.tsc.view.acti.WelcomeActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/** The customer's home, inbox, deals, ratings and space. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
	/**
	 * Application context used for the local message database and for the connectivity service.
	 */
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Arrays returned by who for the guide and the customer; index 1 is read as the user id.
	 */
	Object[] guide, me;
	/**
	 * replyId is set only by replied, so tests that need it call replied first.
	 */
	int meId, replyId;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		// nanoTime modulo one million gives a suffix of at most six digits, keeping names short
		// while seldom repeating.
		guide = who(TestSupport.signIn("gu" + System.nanoTime() % 1000000, 2));
		// The customer signs in last, so the screens built afterwards run as the customer.
		me = who(TestSupport.signIn("cu" + System.nanoTime() % 1000000, 1));
		meId = (Integer) me[1];
		// Lets the welcome screen move on before any test opens its own screen.
		TestSupport.awaitNextActivity(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 20000);
	}

	/** A want-buy of mine that the guide has replied to. */
	void replied() throws Exception {
		// Creates a want-buy for the customer and a guide reply to it, keeping the reply id.
		replyId = apiAs(guide, "/api/guide/createFirstReply", "want_buy_id", createWantBuy(me, "求购一件外套"),
				"info", "本店有货", "price", 199, "pic_url_list", new JSONArray()).getJSONObject("content").getInt("id");
	}

	/**
	 * Finds a view under either an activity or a view and casts it, unchecked, to the type the
	 * caller assigns, so a wrong id or type fails with ClassCastException at the call site.
	 */
	static <T> T find(Object a, int id) {
		return (T) (a instanceof android.app.Activity ? ((android.app.Activity) a).findViewById(id) : ((View) a).findViewById(id));
	}

	@Test
	public void homeShowsBuyStarsAndUnreadCount() throws Exception {
		// A third customer with a want-buy and a picture becomes the single buy star; the viewer
		// signed in after it is the one whose home is opened.
		Object[] star = who(TestSupport.signIn("st" + System.nanoTime() % 1000000, 1));
		createWantBuy(star, "买点东西");
		apiAs(star, "/api/user/updatePic", "pic_url", "http://static.example/cover_template_1.png");
		int viewer = (Integer) who(TestSupport.signIn("cw" + System.nanoTime() % 1000000, 1))[1];
		ActivityController<CustomerMainActivity> c = Robolectric.buildActivity(CustomerMainActivity.class).setup();
		CustomerMainActivity home = c.get();
		ViewGroup stars = find(home, R.id.ll_buy_start);
		// the host gives the window focus once it is laid out
		TestSupport.idleUntil(() -> stars.getWidth() > 0, 5000);
		c.windowFocusChanged(true);
		// Exactly one star, the customer created above, must appear and be clickable.
		TestSupport.idleUntil(() -> stars.getChildCount() == 1 && stars.getChildAt(0).hasOnClickListeners(), 10000);
		stars.getChildAt(0).performClick();
		Intent space = TestSupport.awaitNextActivity(home, 5000);
		assertEquals(star[1], space.getIntExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", 0));

		// Seconds since the epoch, the time unit passed to the message row.
		int now = (int) (System.currentTimeMillis() / 1000);
		// A local unread message for the viewer makes the guide-reply badge read 1 without any
		// server call.
		TscDbAccess.insertMessage(home, viewer, 2, 7, 1, "导购", "", "有新回复", now, 0, 0);
		TextView unread = find(home, R.id.tv_guide_reply_unread_num);
		TestSupport.idleUntil(() -> "1".equals(unread.getText().toString()), 5000);
		assertEquals(View.VISIBLE, unread.getVisibility());
	}

	@Test
	public void inboxTabsAndClearAll() {
		int now = (int) (System.currentTimeMillis() / 1000);
		// The two messages differ in their third argument and land in different tabs, so each
		// badge must read 1.
		TscDbAccess.insertMessage(app, meId, 2, 11, 1, "导购甲", "", "推荐一款", now, 0, 0);
		TscDbAccess.insertMessage(app, meId, 21, 12, 1, "导购乙", "", "回答您", now, 0, 0);
		CustomerBizListActivity inbox = Robolectric.buildActivity(CustomerBizListActivity.class).setup().get();
		TextView badge1 = find(inbox, R.id.tv_unread_num_1), badge2 = find(inbox, R.id.tv_unread_num_2);
		TestSupport.idleUntil(() -> "1".equals(badge1.getText().toString()) && "1".equals(badge2.getText().toString()), 5000);
		ViewPager pager = find(inbox, R.id.vp_pager);
		// Both pager pages must be children before the first page's list is read.
		TestSupport.idleUntil(() -> pager.getChildCount() == 2, 5000);
		ListView first = find(pager.getChildAt(0), R.id.lv_list);
		TestSupport.idleUntil(() -> first.getAdapter().getCount() - first.getFooterViewsCount() == 1, 5000);

		// Clear-all is picked from the menu and accepted through the dialog's negative button;
		// both badges then hide, and the database counts no unread messages for the customer.
		inbox.onOptionsItemSelected(new RoboMenuItem(R.id.item_clean_all_unread_msg));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.idleUntil(() -> badge1.getVisibility() == View.GONE && badge2.getVisibility() == View.GONE, 5000);
		assertEquals(0, TscDbAccess.countUnreadMsg(app, meId, "", -1));
	}

	@Test
	public void confirmDealWithItsCode() throws Exception {
		replied();
		// The deal code is read from the reply as the guide sees it, then entered by the customer.
		String code = apiAs(guide, "/api/get/firstReply", "biz_notice_id", replyId).getJSONObject("content")
				.getString("deal_code");
		FinishBuyingActivity f = Robolectric.buildActivity(FinishBuyingActivity.class,
				new Intent().putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", replyId)).setup().get();
		View submit = find(f, R.id.btn_submit);
		TestSupport.idleUntil(submit::hasOnClickListeners, 5000);
		// Submitting with no code is refused locally with a toast.
		submit.performClick();
		assertEquals(f.getString(R.string.err_input_dealcode), ShadowToast.getTextOfLatestToast());
		((EditText) find(f, R.id.et_deal_code)).setText(code);
		// While offline the same submit fails with the server-unavailable toast; back online it
		// succeeds, the screen finishes, and the reply's status becomes 2.
		TestSupport.offline(() -> {
			submit.performClick();
			TestSupport.idleUntil(() -> f.getString(R.string.err_web_server_unavailable).equals(ShadowToast.getTextOfLatestToast()), 10000);
		});
		submit.performClick();
		TestSupport.idleUntil(f::isFinishing, 10000);
		assertEquals(2, apiAs(me, "/api/get/firstReply", "biz_notice_id", replyId).getJSONObject("content").getInt("status"));
	}

	@Test
	public void rateAnUnratedReplyThenListRatings() throws Exception {
		replied();
		CustomerListUnrateFirstReplyActivity unrated = Robolectric.buildActivity(CustomerListUnrateFirstReplyActivity.class,
				new Intent().putExtra("com.pelnetia.tsc.AEKI_USER_ID", meId)).setup().get();
		ListView lv = find(unrated, R.id.lv_list);
		// More than one child means a data row is laid out besides the footer.
		TestSupport.idleUntil(() -> lv.getChildCount() > 1, 10000);
		((View) find(lv.getChildAt(0), R.id.ll_rb)).performClick();
		Intent rate = TestSupport.awaitNextActivity(unrated, 5000);
		assertEquals(replyId, rate.getIntExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", 0));

		RateActivity r = Robolectric.buildActivity(RateActivity.class, rate).setup().get();
		((Spinner) find(r, R.id.sp_rate_rank)).setSelection(2);
		((EditText) find(r, R.id.et_rate)).setText("服务很好");
		r.subRate_pre(null);
		// opened offline (its menu is ready before any page arrives, as on a device), then "load more"
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager net = shadowOf(cm);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// The active network is removed only while setup runs, so the first page cannot load; the
		// saved NetworkInfo is put back right after.
		net.setActiveNetworkInfo(null);
		ListRateActivity list = Robolectric.buildActivity(ListRateActivity.class,
				new Intent().putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", replyId)).setup().get();
		net.setActiveNetworkInfo(online);
		ListView rates = find(list, R.id.lv_list);
		// With no page loaded, the first child is the clickable footer; clicking it once the
		// network is back fetches the ratings.
		TestSupport.idleUntil(() -> rates.getChildCount() > 0 && rates.getChildAt(0).hasOnClickListeners(), 5000);
		rates.getChildAt(0).performClick();
		TestSupport.idleUntil(() -> rates.getChildCount() > 1, 10000);
		// The first rating's text ends with the comment just submitted.
		assertTrue(((TextView) find(rates.getChildAt(0), R.id.tv_word)).getText().toString().endsWith("服务很好"));
	}

	@Test
	public void spaceShowsProfileAndTakesCoverTemplate() throws Exception {
		CustomerSpaceActivity space = Robolectric.buildActivity(CustomerSpaceActivity.class,
				new Intent().putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", meId)).setup().get();
		TextView score = find(space, R.id.tv_score);
		// The score text fills once the profile has loaded.
		TestSupport.idleUntil(() -> score.getText().length() > 0, 10000);
		View cover = find(space, R.id.iv_cover);
		TestSupport.idleUntil(cover::hasOnClickListeners, 5000);
		// Tapping the cover opens a dialog whose template entry starts the template picker.
		cover.performClick();
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null, 5000);
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_select_photo_from_template).performClick();
		Intent pick = TestSupport.awaitNextActivity(space, 5000);

		SelectCoverTemplateActivity s = Robolectric.buildActivity(SelectCoverTemplateActivity.class, pick).setup().get();
		ViewGroup table = find(s, R.id.tl_template);
		// Templates sit in a table; the first row's image is used once it has a click listener.
		TestSupport.idleUntil(() -> table.getChildCount() > 0
				&& ((View) find(table.getChildAt(0), R.id.iv_temp)).hasOnClickListeners(), 10000);
		View first = find(table.getChildAt(0), R.id.iv_temp);
		first.performClick();
		// Submits the chosen template; the server's cover url must then equal the tag of the
		// tapped image.
		s.updateCoverUrl_P1(null);
		TestSupport.idleUntil(() -> {
			try {
				return apiAs(me, "/api/customer/getSpaceInfo", "user_id_2", meId).getJSONObject("content")
						.getString("user_cover_url").equals(first.getTag());
			} catch (Exception e) {
				// A lambda for idleUntil cannot throw checked exceptions, so API failures are
				// rethrown as AssertionError.
				throw new AssertionError(e);
			}
		}, 10000);
	}
}
