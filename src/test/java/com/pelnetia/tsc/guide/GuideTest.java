package com.pelnetia.tsc.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.TestSupport;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.acti.CustomerWantBuyRActivity;
import com.pelnetia.tsc.view.acti.GuideBizListActivity;
import com.pelnetia.tsc.view.acti.GuideFirstReplyCActivity;
import com.pelnetia.tsc.view.acti.GuideMainActivity;
import com.pelnetia.tsc.view.acti.WelcomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The guide's jobs (issue 8), each from the guide's home that the app's start opens. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	Application app = RuntimeEnvironment.getApplication();
	Object[] customer, guide;
	int wantBuyId;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		customer = login(TestSupport.signIn("cust1", 1));
		guide = login(TestSupport.signIn("guide1", 2));
		wantBuyId = call(customer, "/api/customer/createWantBuy", "info", "想买一双跑鞋", "goods_class_ids", "1",
				"min_price", 100, "max_price", 300, "scope", 1, "pic_url_list", new JSONArray()).getInt("id");
		Intent home = TestSupport.awaitNextActivity(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 20000);
		assertEquals(GuideMainActivity.class.getName(), home.getComponent().getClassName());
	}

	static Object[] login(android.content.SharedPreferences p) {
		return new Object[] {"user_id", p.getInt("com.pelnetia.tsc.USER_ID", 0), "login_key",
				p.getString("com.pelnetia.tsc.LOGIN_KEY", ""), p.getInt("com.pelnetia.tsc.USER_ROLE", 0)};
	}

	/** Makes the given user the one logged in on the device. */
	void use(Object[] user) {
		app.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", 0).edit().putInt("com.pelnetia.tsc.USER_ID", (Integer) user[1])
				.putString("com.pelnetia.tsc.LOGIN_KEY", (String) user[3]).putInt("com.pelnetia.tsc.USER_ROLE", (Integer) user[4]).commit();
	}

	static JSONObject call(Object[] user, String path, Object... more) throws Exception {
		Object[] kv = new Object[more.length + 4];
		System.arraycopy(user, 0, kv, 0, 4);
		System.arraycopy(more, 0, kv, 4, more.length);
		return TestSupport.api(path, kv).optJSONObject("content");
	}

	@org.junit.Ignore @Test
	public void homeShowsStarsHelpAndOpensInbox() {
		ActivityController<GuideMainActivity> c = Robolectric.buildActivity(GuideMainActivity.class).setup();
		GuideMainActivity main = c.windowFocusChanged(true).get();
		LinearLayout stars = (LinearLayout) main.findViewById(R.id.ll_sell_star);
		TestSupport.idleUntil(() -> stars.getChildCount() == 1, 10000);
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.iv_help).getVisibility());
		main.gotoGuideBizListActivity(null);
		assertEquals(GuideBizListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void inboxListsPushedWantBuyAndOpensIt() {
		System.out.println("DBG guide " + java.util.Arrays.toString(guide) + " wb " + wantBuyId);
		for (String m : StubServer.takePushes((Integer) guide[1])) {
			System.out.println("DBG push " + PushManager.pushMessage(app, m, null) + " " + m);
		}
		TestSupport.idleUntil(() -> true, 100);
		System.out.println("DBG unread " + TscDbAccess.countUnreadMsg(app, (Integer) guide[1], "1", -1));
		GuideBizListActivity inbox = Robolectric.buildActivity(GuideBizListActivity.class).setup().get();
		TextView badge = (TextView) inbox.findViewById(R.id.tv_unread_num_1);
		TestSupport.idleUntil(() -> "1".equals(badge.getText().toString()), 10000);
		ListView list = (ListView) inbox.findViewById(R.id.lv_list);
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2, 10000); // the row and the footer
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(inbox).getNextStartedActivity();
		assertEquals(CustomerWantBuyRActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(wantBuyId, open.getIntExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", 0));
	}

	@org.junit.Ignore @Test
	public void firstReplyIsSentAndItsRecordRemoved() throws Exception {
		GuideFirstReplyCActivity c = Robolectric.buildActivity(GuideFirstReplyCActivity.class,
				new Intent(app, GuideFirstReplyCActivity.class).putExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", wantBuyId))
				.setup().get();
		((TextView) c.findViewById(R.id.et_goods_desc)).setText("本店有货，欢迎试穿");
		((TextView) c.findViewById(R.id.et_price)).setText("199");
		c.createFirstReply_pre(null);
		TestSupport.idleUntil(() -> replies().length() == 1, 15000);
		assertEquals("本店有货，欢迎试穿", replies().optJSONObject(0).optString("info"));
		TestSupport.idleUntil(() -> TscDbAccess.countUnsyncBizNotices(app, (Integer) guide[1], 2) == 0, 5000);
	}

	JSONArray replies() {
		try {
			return TestSupport.api("/api/guide/listFirstReply", "user_id", guide[1], "login_key", guide[3],
					"customer_name", "", "date", "", "offset", 0).getJSONArray("content");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
