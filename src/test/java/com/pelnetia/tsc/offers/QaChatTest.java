/*
 * Exercises questions, answers and follow-ups on a limit-sell, plus sending chat text. setUp signs
 * in the guide, creates the offer through the API with the guide's id and key, then signs in the
 * customer into the same preferences and reads the customer's id and key back. as() switches the
 * device user between the two before a screen is built. Server-side checks always go through
 * list(), which queries as the guide.
 */
package com.pelnetia.tsc.offers;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.TestSupport;
import com.pelnetia.tsc.view.acti.ChatActivity;
import com.pelnetia.tsc.view.acti.ListQAActivity;
import com.pelnetia.tsc.view.acti.ReplyQAActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Questions and answers on a limit-sell, and the chat room. */
@RunWith(RobolectricTestRunner.class)
public class QaChatTest {
	/**
	 * One preferences file holds whichever user signed in last, which is why the customer's id is
	 * read after the second sign-in.
	 */
	SharedPreferences prefs;
	int guideId, customerId, noticeId;
	String guideKey, customerKey;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		prefs = TestSupport.signIn("guide1", 2);
		guideId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		guideKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		int now = (int) (System.currentTimeMillis() / 1000);
		// The offer starts now and ends a day later; questions attach to its id.
		noticeId = TestSupport.api("/api/guide/createLimitSell", "user_id", guideId, "login_key", guideKey, "price", "88",
				"begin_time", now, "end_time", now + 86400, "info", "限时特价", "goods_class_id", "1",
				"pic_url_list", new JSONArray()).getJSONObject("content").getInt("id");
		TestSupport.signIn("cust1", 1);
		customerId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		customerKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
	}

	/**
	 * Must be called before building a screen, since screens read the user as they start.
	 */
	void as(int id, String key, int role) {
		prefs.edit().putInt("com.pelnetia.tsc.USER_ID", id).putString("com.pelnetia.tsc.LOGIN_KEY", key)
				.putInt("com.pelnetia.tsc.USER_ROLE", role).commit();
	}

	JSONArray qaList() {
		// One page of the offer's questions and answers from offset 0.
		return list("/api/get/qaList", "qa_list", "biz_notice_id", noticeId, "offset", 0);
	}

	JSONArray list(String path, String key, Object... more) {
		try {
			// Exactly two name/value pairs are used, so more needs at least four entries and any
			// others are ignored.
			return TestSupport.api(path, "user_id", guideId, "login_key", guideKey, more[0], more[1], more[2], more[3])
					.getJSONObject("content").getJSONArray(key);
		} catch (org.json.JSONException e) {
			throw new AssertionError(e);
		}
	}

	void submit(android.app.Activity a, String text, String toast) {
		((TextView) a.findViewById(R.id.et_qa)).setText(text);
		a.findViewById(R.id.iv_submit_qa).performClick();
		// Waits until the latest toast equals the expected text, which confirms success or the
		// error.
		TestSupport.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void askAnswerAndFollowUp() throws Exception {
		Intent list = new Intent().putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", noticeId);
		ListQAActivity q = Robolectric.buildActivity(ListQAActivity.class, list).setup().get();
		// The first child showing the no-more label means the list starts empty.
		TestSupport.idleUntil(() -> q.getString(R.string.btn_no_more).equals(
				((TextView) ((ListView) q.findViewById(R.id.lv_list)).getChildAt(0)).getText().toString()), 10000);
		// The failed offline question must not stop the retry, which succeeds with the question
		// toast.
		TestSupport.offline(() -> submit(q, "有大码吗？", q.getString(R.string.err_web_server_unavailable)));
		submit(q, "有大码吗？", "提问成功");

		as(guideId, guideKey, 2);
		ListQAActivity g = Robolectric.buildActivity(ListQAActivity.class, list).setup().get();
		ListView lv = (ListView) g.findViewById(R.id.lv_list);
		TestSupport.idleUntil(() -> lv.getChildCount() > 1, 10000);
		// As the guide, clicking a question opens a dialog; its negative button leads to
		// answering.
		lv.getChildAt(0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the work the dialog choice posted before the answer is typed.
		ShadowLooper.idleMainLooper();
		submit(g, "有的", "回答成功");

		as(customerId, customerKey, 1);
		// The newest item, first in the list, is opened for a follow-up as the customer.
		Intent one = new Intent().putExtra("com.pelnetia.tsc.AEKI_QA_ID", qaList().getJSONObject(0).getInt("id"));
		ReplyQAActivity r = Robolectric.buildActivity(ReplyQAActivity.class, one).setup().get();
		// The title changes to the guide-answer title once the item has loaded.
		TestSupport.idleUntil(() -> r.getTitle().toString().equals(r.getString(R.string.title_guide_a)), 10000);
		TestSupport.offline(() -> submit(r, "什么颜色？", r.getString(R.string.err_web_server_unavailable)));
		((TextView) r.findViewById(R.id.et_qa)).setText("什么颜色？");
		r.findViewById(R.id.iv_submit_qa).performClick();
		// Question, answer and follow-up make three items on the server, with the follow-up first.
		TestSupport.idleUntil(() -> qaList().length() == 3, 10000);
		assertEquals("什么颜色？", qaList().getJSONObject(0).getString("content"));

		// newest first: a row recycled from a question followed by a question takes the
		// separator of the follow-up, which an answer follows
		submit(Robolectric.buildActivity(ListQAActivity.class, list).setup().get(), "还有别的吗？", "提问成功");
		ListView rows = (ListView) Robolectric.buildActivity(ListQAActivity.class, list).setup().get().findViewById(R.id.lv_list);
		TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 5, 10000); // and the footer
		// Row 0 is built with no view to reuse, and that row is then reused for position 1 to test
		// recycling.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_hls).getVisibility());
		assertEquals(View.GONE, rows.getAdapter().getView(1, row, rows).findViewById(R.id.ll_hls).getVisibility());
	}

	@Test
	public void chatSendsText() {
		ChatActivity c = Robolectric.buildActivity(ChatActivity.class).setup().get();
		// \uD842\uDFB7 is a rare Han character outside the basic plane, not an emoji
		((TextView) c.findViewById(R.id.et_chat)).setText("你好\uD83D\uDE0A\uD842\uDFB7");
		c.findViewById(R.id.btn_send).performClick();
		// The server lists one chat message once sending has finished.
		TestSupport.idleUntil(() -> list("/api/get/chat", "chat_list", "last_id", 0, "direction", 2).length() == 1, 10000);
		ChatActivity again = Robolectric.buildActivity(ChatActivity.class).setup().get();
		ListView lv = (ListView) again.findViewById(R.id.lv_chat);
		// Three adapter items, with the sent message at position 1.
		TestSupport.idleUntil(() -> lv.getAdapter().getCount() == 3, 10000);
		// The text must come back unchanged, including the surrogate pairs.
		assertEquals("你好\uD83D\uDE0A\uD842\uDFB7", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_word)).getText().toString());
	}
}
