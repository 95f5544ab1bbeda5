/*
 * Drives the guide's screens under Robolectric and checks the results both on screen and through
 * direct server calls. setUp signs in a customer and then a guide, has the customer post a
 * want-buy whose id most tests reuse, and requires the start screen to lead to the guide home.
 * Users travel as five-entry arrays: user_id at index 1, login_key at 3 and role at 4, with the
 * names at 0 and 2 so the arrays can be passed as request name/value pairs. Screen work finishes
 * asynchronously, so each check waits through TestSupport.idleUntil with a limit rather than
 * asserting at once.
 */
package com.pelnetia.tsc.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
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
import com.pelnetia.tsc.view.acti.GuideApproveActivity;
import com.pelnetia.tsc.view.acti.GuideBizTemplateCActivity;
import com.pelnetia.tsc.view.acti.GuideBizTemplateListActivity;
import com.pelnetia.tsc.view.acti.GuideBizTemplateRActivity;
import com.pelnetia.tsc.view.acti.GuideFirstReplyListActivity;
import com.pelnetia.tsc.view.acti.GuideFirstReplyRActivity;
import com.pelnetia.tsc.view.acti.GuideListAchievementActivity;
import com.pelnetia.tsc.view.acti.GuideMainActivity;
import com.pelnetia.tsc.view.acti.GuideSpaceActivity;
import com.pelnetia.tsc.view.acti.LevelIntroActivity;
import com.pelnetia.tsc.view.acti.ListGuideRankingActivity;
import com.pelnetia.tsc.view.acti.ScoreIntroActivity;
import com.pelnetia.tsc.view.acti.WelcomeActivity;
import com.pelnetia.tsc.view.other.Message2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The guide's jobs, each from the guide's home that the app's start opens. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	/**
	 * The application every screen and local-store call shares, so the preferences written by
	 * use() reach the activities built afterwards.
	 */
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Arrays built by login(): user_id at index 1, login_key at 3, role at 4.
	 */
	Object[] customer, guide;
	/**
	 * The want-buy the customer posts in setUp; first replies and the inbox row refer to it.
	 */
	int wantBuyId;

	@Before
	public void setUp() throws Exception {
		// The server is reset before the sign-ins, so ids and lists start empty for every test.
		TestSupport.freshServer();
		// The guide signs in last, which is the account the start screen below must open the guide
		// home for.
		customer = login(TestSupport.signIn("cust1", 1));
		guide = login(TestSupport.signIn("guide1", 2));
		StubServer.takePushes((Integer) guide[1]); // the login notice, meant for other devices
		// optInt yields 0 if the reply carries no id, and a 0 would fail the later intent-extra
		// checks.
		wantBuyId = ((JSONObject) call(customer, "/api/customer/createWantBuy", "info", "想买一双跑鞋", "goods_class_ids", "1",
				"min_price", 100, "max_price", 300, "scope", 1, "pic_url_list", new JSONArray())).optInt("id");
		// Waits up to 20000 for the start screen to launch its next activity, which must be the
		// guide home.
		Intent home = TestSupport.awaitNextActivity(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 20000);
		assertEquals(GuideMainActivity.class.getName(), home.getComponent().getClassName());
	}

	static Object[] login(android.content.SharedPreferences p) {
		// A missing preference reads as 0 or "", so an unsigned user gives id 0. The role comes
		// last without a name because only use() reads it.
		return new Object[] {"user_id", p.getInt("com.pelnetia.tsc.USER_ID", 0), "login_key",
				p.getString("com.pelnetia.tsc.LOGIN_KEY", ""), p.getInt("com.pelnetia.tsc.USER_ROLE", 0)};
	}

	/** Makes the given user the one logged in on the device. */
	void use(Object[] user) {
		// commit() writes synchronously, so an activity built right after this call already reads
		// the new user.
		app.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", 0).edit().putInt("com.pelnetia.tsc.USER_ID", (Integer) user[1])
				.putString("com.pelnetia.tsc.LOGIN_KEY", (String) user[3]).putInt("com.pelnetia.tsc.USER_ROLE", (Integer) user[4]).commit();
	}

	/** The content of the server's reply to a call made as the given user. */
	static Object call(Object[] user, String path, Object... more) {
		// opt returns null when the reply has no "content", and callers that cast it then fail.
		return TestSupport.apiAs(user, path, more).opt("content");
	}

	JSONArray list(String path, Object... more) {
		// Always called as the guide. The cast throws if the content is an object rather than an
		// array.
		return (JSONArray) call(guide, path, more);
	}

	@Test
	public void homeShowsStarsHelpAndOpensInbox() {
		// Window focus is delivered after setup, as a shown window would receive it.
		GuideMainActivity main = Robolectric.buildActivity(GuideMainActivity.class).setup().windowFocusChanged(true).get();
		LinearLayout stars = (LinearLayout) main.findViewById(R.id.ll_sell_star);
		// The star row is filled asynchronously, and exactly one star view is expected.
		TestSupport.idleUntil(() -> stars.getChildCount() == 1, 10000);
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.iv_help).getVisibility());
		// The click handler is called directly with a null view.
		main.gotoGuideBizListActivity(null);
		assertEquals(GuideBizListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void inboxListsPushedMessagesFromTheirSenderAndOpensThem() throws Exception {
		// The customer's queue is emptied too, so later takes for the customer return only the
		// pushes caused below.
		StubServer.takePushes((Integer) customer[1]); // the login notice, meant for other devices
		String guidePic = "http://static.example/cover_template_2.png";
		// The guide's picture is set before the reply and the answer, so their pushes carry it as
		// the sender picture.
		call(guide, "/api/user/updatePic", "pic_url", guidePic);
		int replyId = reply();
		int qaId = ((JSONObject) call(customer, "/api/qa/create", "biz_notice_id", replyId, "pid", 0, "content", "有大码吗？")).getInt("qa_id");
		int answerId = ((JSONObject) call(guide, "/api/qa/create", "biz_notice_id", replyId, "pid", qaId, "content", "有的")).getInt("qa_id");
		// each pushed message (reply 2, answer 21; want-buy 1, question 11) is stored with its sender's id and picture
		Object[][] stored = {{customer, 2, replyId, guide, guidePic}, {customer, 21, answerId, guide, guidePic},
				{guide, 1, wantBuyId, customer, "http://static.example/user_default.png"},
				{guide, 11, qaId, customer, "http://static.example/user_default.png"}};
		// Each entry holds: receiver, message type, item id, sender array, and expected sender
		// picture.
		for (Object[] s : stored) {
			Object[] to = (Object[]) s[0];
			// Messages are stored per receiving user, so that user is logged in before the pushes
			// are delivered. The last entry leaves the guide logged in for the inbox below.
			use(to);
			for (String m : StubServer.takePushes((Integer) to[1])) {
				PushManager.pushMessage(app, m, null);
			}
			// Storing a pushed message is asynchronous, so the test waits for the row before
			// reading it.
			TestSupport.idleUntil(() -> TscDbAccess.getMessage(app, (Integer) to[1], (Integer) s[1], (Integer) s[2]) != null, 5000);
			Message2 m = TscDbAccess.getMessage(app, (Integer) to[1], (Integer) s[1], (Integer) s[2]);
			// The sender id is index 1 of the sender's user array.
			assertEquals(((Object[]) s[3])[1], m.senderId);
			assertEquals(s[4], m.senderPicUrl);
		}
		GuideBizListActivity inbox = Robolectric.buildActivity(GuideBizListActivity.class).setup().get();
		TextView badge = (TextView) inbox.findViewById(R.id.tv_unread_num_1);
		// The badge counts one unread item, the want-buy push received by the guide.
		TestSupport.idleUntil(() -> "1".equals(badge.getText().toString()), 10000);
		ListView list = (ListView) inbox.findViewById(R.id.lv_list);
		// With the footer, two adapter items means exactly one message row.
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2, 10000); // the row and the footer
		// the row shows the sender's picture, loaded from the server
		TestSupport.idleUntil(() -> list.getChildCount() > 1
				&& ((ImageView) list.getChildAt(0).findViewById(R.id.iv_pic)).getDrawable() != null, 10000);
		// The only row is the want-buy, so clicking it opens the want-buy screen with its id.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(inbox).getNextStartedActivity();
		assertEquals(CustomerWantBuyRActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(wantBuyId, open.getIntExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", 0));
	}

	@Test
	public void firstReplyIsSentAndItsRecordRemoved() {
		GuideFirstReplyCActivity c = Robolectric.buildActivity(GuideFirstReplyCActivity.class,
				new Intent(app, GuideFirstReplyCActivity.class).putExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", wantBuyId))
				.setup().get();
		((TextView) c.findViewById(R.id.et_goods_desc)).setText("本店有货，欢迎试穿");
		((TextView) c.findViewById(R.id.et_price)).setText("199");
		// Submits with a null view and the description and price typed above.
		c.createFirstReply_pre(null);
		// Waits up to 15000 for the server to list the reply.
		TestSupport.idleUntil(() -> replies().length() == 1, 15000);
		assertEquals("本店有货，欢迎试穿", replies().optJSONObject(0).optString("info"));
		// After sending, the guide's local records of type 2 left unsynced must drop to zero.
		TestSupport.idleUntil(() -> TscDbAccess.countUnsyncBizNotices(app, (Integer) guide[1], 2) == 0, 5000);
	}

	int reply() {
		// Creates the reply through the API, bypassing the screen, and returns its id, or 0 if the
		// reply has none.
		return ((JSONObject) call(guide, "/api/guide/createFirstReply", "want_buy_id", wantBuyId, "info", "有货",
				"price", "199", "pic_url_list", new JSONArray())).optInt("id");
	}

	JSONArray replies() {
		// Empty filters and offset 0 list the guide's first replies from the start.
		return list("/api/guide/listFirstReply", "customer_name", "", "date", "", "offset", 0);
	}

	@Test
	public void myRepliesOpenOneAndCustomerAsks() {
		int replyId = reply();
		GuideFirstReplyListActivity l = Robolectric.buildActivity(GuideFirstReplyListActivity.class).setup().get();
		ListView list = (ListView) l.findViewById(R.id.lv_list);
		// Two children are the reply row and the footer.
		TestSupport.idleUntil(() -> list.getChildCount() == 2, 10000); // the reply and the footer
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(replyId, shadowOf(l).getNextStartedActivity().getIntExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", 0));
		// The reply screen is opened as the customer, so the question below is asked by the
		// customer.
		use(customer);
		GuideFirstReplyRActivity r = Robolectric.buildActivity(GuideFirstReplyRActivity.class,
				new Intent(app, GuideFirstReplyRActivity.class).putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", replyId))
				.setup().get();
		TextView desc = (TextView) r.findViewById(R.id.et_goods_desc);
		// Waits for both the loaded description and the wired submit button, so the click is not
		// lost before data arrives.
		TestSupport.idleUntil(() -> "有货".equals(desc.getText().toString())
				&& r.findViewById(R.id.iv_submit_qa).hasOnClickListeners(), 10000);
		((TextView) r.findViewById(R.id.et_qa)).setText("有42码吗？");
		// With the server unreachable, the submit must end in the unavailable-server toast.
		TestSupport.offline(() -> {
			r.findViewById(R.id.iv_submit_qa).performClick();
			TestSupport.idleUntil(() -> r.getString(R.string.err_web_server_unavailable).equals(ShadowToast.getTextOfLatestToast()), 10000);
		});
		((TextView) r.findViewById(R.id.et_qa)).setText("有42码吗？");
		r.findViewById(R.id.iv_submit_qa).performClick();
		// Exactly one question on the server also shows that the offline attempt stored nothing.
		TestSupport.idleUntil(() -> ((JSONObject) call(customer, "/api/get/qaList", "biz_notice_id", replyId, "offset", 0))
				.optJSONArray("qa_list").length() == 1, 10000);
	}


	@Test
	public void templateCreatedListedAndOpened() {
		GuideBizTemplateCActivity c = Robolectric.buildActivity(GuideBizTemplateCActivity.class).setup().get();
		((TextView) c.findViewById(R.id.et_price)).setText("259");
		((TextView) c.findViewById(R.id.et_goods_desc)).setText("新款跑鞋");
		c.createTemplate_pre(null);
		// Waits up to 15000 for the template created through the screen to appear on the server.
		TestSupport.idleUntil(() -> list("/api/guide/listBizTemplate", "offset", 0).length() == 1, 15000);
		GuideBizTemplateListActivity l = Robolectric.buildActivity(GuideBizTemplateListActivity.class).setup().get();
		ListView list = (ListView) l.findViewById(R.id.lv_list);
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2, 10000);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(l).getNextStartedActivity();
		// The clicked row must carry the id the server lists for the only template.
		int id = list("/api/guide/listBizTemplate", "offset", 0).optJSONObject(0).optInt("id");
		assertEquals(id, open.getIntExtra("com.pelnetia.tsc.AEKI_BIZ_TEMPLATE_ID", 0));

		// deleted meanwhile on another device: the refusal is shown and the progress dialog goes
		GuideBizTemplateRActivity r = Robolectric.buildActivity(GuideBizTemplateRActivity.class, open).setup().get();
		// The screen is loaded once its price shows before the server-side delete happens.
		TestSupport.idleUntil(() -> "259".equals(((TextView) r.findViewById(R.id.et_price)).getText().toString()), 10000);
		// Deleted straight on the server, so the screen still holds a template that no longer
		// exists.
		call(guide, "/api/guide/deleteBizTemplate", "biz_notice_id", id);
		r.onOptionsItemSelected(new RoboMenuItem(R.id.item_delete));
		// Confirms the delete in the screen's own dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		TestSupport.idleUntil(() -> "信息不存在或已被删除".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// The latest dialog is the progress one, which must be closed once the refusal toast
		// appears.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}


	@Test
	public void achievementsAndRankingAreListed() {
		int replyId = reply();
		// The deal code is read as the guide and handed to the customer, which completes a deal
		// for the guide's achievements.
		String code = ((JSONObject) call(guide, "/api/get/firstReply", "biz_notice_id", replyId)).optString("deal_code");
		call(customer, "/api/customer/finishBuying", "first_reply_id", replyId, "deal_code", code);
		GuideListAchievementActivity a = Robolectric.buildActivity(GuideListAchievementActivity.class,
				new Intent(app, GuideListAchievementActivity.class).putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", (Integer) guide[1]))
				.setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_list);
		// Two adapter items are the achievement and the footer.
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2, 10000);
		ListGuideRankingActivity r = Robolectric.buildActivity(ListGuideRankingActivity.class).setup().get();
		ListView ranking = (ListView) r.findViewById(R.id.lv_list);
		TestSupport.idleUntil(() -> ranking.getChildCount() == 2, 10000);
		// The first ranking row names the guide who completed the deal.
		assertEquals("guide1", ((TextView) ranking.getChildAt(0).findViewById(R.id.tv_1)).getText().toString());
	}

	@Test
	public void spaceShowsShopAndOwnerChangesFace() throws Exception {
		GuideSpaceActivity s = Robolectric.buildActivity(GuideSpaceActivity.class,
				new Intent(app, GuideSpaceActivity.class).putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", (Integer) guide[1]))
				.setup().get();
		// the user record that the login screen keeps
		TscDbAccess.saveUser(app, (Integer) guide[1], "guide1", "guide1@mail.example", "http://uploads.example/old");
		TextView shop = (TextView) s.findViewById(R.id.tv_shop_name);
		// The shop name is loaded asynchronously, and the seeded guide's shop is "guide1店".
		TestSupport.idleUntil(() -> "guide1店".equals(shop.getText().toString()), 10000);
		java.io.File png = new java.io.File(app.getFilesDir(), "face.png");
		// A 64x64 PNG is written to serve as the cropped face picture.
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
			android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		// Request code 27 and the cropped-path extra are delivered here, as the crop screen's
		// result arrives.
		s.onActivityResult(27, android.app.Activity.RESULT_OK,
				new Intent().putExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH", png.getPath()));
		// The upload is finished once the server reports a picture under the upload host.
		TestSupport.idleUntil(() -> ((JSONObject) call(guide, "/api/guide/getSpaceInfo", "user_id_2", guide[1]))
				.optString("user_pic_url").startsWith("http://uploads.example/"), 15000);
	}


	@Test
	public void managerApprovesAWaitingGuide() throws Exception {
		// The password is sent as its md5, the same digest for create and login.
		String pass = com.pelnetia.tsc.util.AppUtils2.md5("secret1");
		TestSupport.api("/api/user/create", "email", "g2@mail.example", "user_name", "guide2", "passwd", pass);
		JSONObject g2 = TestSupport.api("/api/user/login", "username_or_email", "guide2", "passwd", pass,
				"who_is_logining", "1").getJSONObject("content");
		// The new guide joins with role 2 and the shop the signed-in guide belongs to, so it shows
		// in that guide's waiting list.
		TestSupport.api("/api/user/create2", "user_id", g2.getInt("id"), "login_key", g2.getString("login_key"), "role", 2,
				"city_id", 1, "shop_id", app.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", 0)
						.getInt("com.pelnetia.tsc.GUIDE_SHOP_ID", 0), "tel", "13800000001");
		GuideApproveActivity a = Robolectric.buildActivity(GuideApproveActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_list);
		// Two children are the waiting guide and the footer.
		TestSupport.idleUntil(() -> list.getChildCount() == 2, 10000);
		list.performItemClick(list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Only the footer remains after approval, and the server's waiting list must be empty too.
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1, 10000);
		assertEquals(0, list("/api/guide/listWaitJoinGuideMember", "offset", 0).length());
	}

	@Test
	public void scoreIntroLeadsToLevelIntro() {
		ScoreIntroActivity s = Robolectric.buildActivity(ScoreIntroActivity.class).setup().get();
		// The button is wired asynchronously, so the test waits before clicking.
		TestSupport.idleUntil(() -> s.findViewById(R.id.tv_btn_level_intro).hasOnClickListeners(), 5000);
		s.findViewById(R.id.tv_btn_level_intro).performClick();
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(LevelIntroActivity.class.getName(), next.getComponent().getClassName());
		// The started intent itself builds the level screen, so any extras it carries are used.
		LevelIntroActivity l = Robolectric.buildActivity(LevelIntroActivity.class, next).setup().get();
		TextView intro = (TextView) l.findViewById(R.id.tv_intro);
		TestSupport.idleUntil(() -> intro.getText().toString().startsWith("等级由积分决定"), 10000);
	}

}
