/*
 * Checks limit-sells end to end: a guide creates one through the form, a customer opens it from
 * the list and toggles its favourite, and a guide marks one invalid. setUp signs in the guide and
 * waits for the start screen, which fills the local store the form and list read. createOnServer
 * makes an offer through the API that is already running: it began 60 seconds ago and ends a day
 * later. list() queries the server as the guide, and openR builds the detail screen and waits
 * until one of its action labels is wired.
 */
package com.pelnetia.tsc.offers;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.TestSupport;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.view.acti.GuideLimitSellCActivity;
import com.pelnetia.tsc.view.acti.GuideLimitSellListActivity;
import com.pelnetia.tsc.view.acti.GuideLimitSellRActivity;
import com.pelnetia.tsc.view.acti.WelcomeActivity;
import com.pelnetia.tsc.view.other.MyGoodsClassSelectorDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Limit-sells: created by a guide, listed, favourited by a customer and marked invalid. */
@RunWith(RobolectricTestRunner.class)
public class LimitSellTest {
	/**
	 * The guide's sign-in preferences; TestSupport.who turns them into the user that API calls are
	 * made as.
	 */
	SharedPreferences guide;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		guide = TestSupport.signIn("guide1", 2);
		// the app's start fills the local store (cities, goods classes) the screens read
		TestSupport.awaitNextActivity(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 20000);
	}

	int createOnServer() throws Exception {
		// Seconds since the epoch, the unit the begin and end times use.
		int now = (int) (System.currentTimeMillis() / 1000);
		return TestSupport.apiAs(TestSupport.who(guide), "/api/guide/createLimitSell", "price", "88", "begin_time", now - 60, "end_time",
				now + 86400, "info", "春季新款八折", "goods_class_id", "1", "pic_url_list", new org.json.JSONArray())
				.getJSONObject("content").getInt("id");
	}

	@Test
	public void guideCreatesLimitSell() throws Exception {
		GuideLimitSellCActivity c = Robolectric.buildActivity(GuideLimitSellCActivity.class).setup().get();
		// Seconds, like createOnServer. The begin time is 7200 later, two hours ahead, and the end
		// time is two days after that.
		long now = System.currentTimeMillis() / 1000;
		((TextView) c.findViewById(R.id.et_price)).setText("66");
		((MyGoodsClassSelectorDialog) c.findViewById(R.id.mgcs_gc_selector)).setSelectedGCIds("1");
		((TextView) c.findViewById(R.id.et_goods_desc)).setText("新品限时卖");
		((TextView) c.findViewById(R.id.tv_begin_time_selected))
				.setText(AppUtils2.formatTimestamp((int) now + 7200, "yyyy年MM月dd日 HH点mm分"));
		((TextView) c.findViewById(R.id.tv_end_time_selected))
				.setText(AppUtils2.formatTimestamp((int) now + 7200 + 2 * 86400, "yyyy年MM月dd日 HH点mm分"));
		// The form reads the typed price, class, description and the two formatted times.
		c.findViewById(R.id.btn_submit_new_limit_sell).performClick();
		// Query type 1 must list the one offer created through the form.
		TestSupport.idleUntil(() -> list(1).length() == 1, 15000);
		assertEquals("新品限时卖", list(1).getJSONObject(0).optString("info"));
	}

	org.json.JSONArray list(int queryType) {
		try {
			// Every filter is -1, and last_id 0 with direction 2 starts from the newest.
			return TestSupport.apiAs(TestSupport.who(guide), "/api/get/limitSellList1", "direction", 2, "last_id", 0, "query_type", queryType,
					"goods_class_id", -1, "is_my", -1, "scope", -1, "is_favorited", -1)
					.getJSONObject("content").getJSONArray("list");
		} catch (Exception e) {
			// Checked failures become assertion errors so lambdas passed to idleUntil can call
			// this.
			throw new AssertionError(e);
		}
	}

	@Test
	public void customerBrowsesAndFavourites() throws Exception {
		int id = createOnServer();
		// The customer is now the user on the device, so the list and detail screens run as the
		// customer.
		TestSupport.signIn("cust1", 1);
		GuideLimitSellListActivity l = Robolectric.buildActivity(GuideLimitSellListActivity.class).setup().get();
		ListView lv = (ListView) l.findViewById(R.id.lv_list);
		// Three adapter items, with the created offer at position 1.
		TestSupport.idleUntil(() -> lv.getAdapter().getCount() == 3, 10000);
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		Intent open = org.robolectric.Shadows.shadowOf(l).getNextStartedActivity();
		assertEquals(id, open.getIntExtra("com.pelnetia.tsc.AEKI_LIMIT_SELL_ID", 0));

		// The label is read from a separate screen before the toggle, to compare against later.
		String before = favouriteLabel(open);
		TextView fav = (TextView) openR(open).findViewById(R.id.tv_favorite);
		fav.performClick();
		// The favourite toggle is confirmed through the negative button of its dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.idleUntil(() -> !fav.getText().toString().equals(before), 10000);
		// A freshly opened screen shows the new label, so the change outlasts the screen that made
		// it.
		assertEquals(fav.getText().toString(), favouriteLabel(open));

		// a question that can't reach the server is reported on the screen
		GuideLimitSellRActivity r = openR(open);
		((TextView) r.findViewById(R.id.et_qa)).setText("还有货吗？");
		TestSupport.offline(() -> {
			r.findViewById(R.id.iv_submit_qa).performClick();
			TestSupport.idleUntil(() -> r.getString(R.string.err_web_server_unavailable).equals(ShadowToast.getTextOfLatestToast()), 10000);
		});
	}

	GuideLimitSellRActivity openR(Intent open) {
		GuideLimitSellRActivity r = Robolectric.buildActivity(GuideLimitSellRActivity.class, open).setup().get();
		// Either label having a listener means loading has finished, so no label is clicked before
		// it is wired.
		TestSupport.idleUntil(() -> r.findViewById(R.id.tv_mark_invalid).hasOnClickListeners()
				|| r.findViewById(R.id.tv_favorite).hasOnClickListeners(), 10000);
		return r;
	}

	String favouriteLabel(Intent open) {
		return ((TextView) openR(open).findViewById(R.id.tv_favorite)).getText().toString();
	}

	@Test
	public void guideMarksInvalid() throws Exception {
		// An intent with only the id works because buildActivity fills in the activity class.
		Intent open = new Intent().putExtra("com.pelnetia.tsc.AEKI_LIMIT_SELL_ID", createOnServer());
		TextView mark = (TextView) openR(open).findViewById(R.id.tv_mark_invalid);
		mark.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Once marked, the offer no longer appears under query type 0.
		TestSupport.idleUntil(() -> list(0).length() == 0, 10000);
		// The label switches to the mark-valid text, read from a fresh screen's resources.
		assertEquals(openR(open).getString(R.string.content_mark_valid), mark.getText().toString());
	}
}
