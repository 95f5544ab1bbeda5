/*
 * Robolectric tests of logout, push handling, the app update and the guide approval check, each
 * starting from a reset server with guide amy signed in by setUp. Tests that need push call start
 * first. Dialog steps go through confirm, and results are polled with TestSupport.idleUntil, since
 * the app's tasks run on real threads.
 */
package com.pelnetia.tsc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.android.pushservice.PushManager;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.TestSupport;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.acti.AboutActivity;
import com.pelnetia.tsc.view.acti.GuideFirstReplyRActivity;
import com.pelnetia.tsc.view.acti.GuideMainActivity;
import com.pelnetia.tsc.view.acti.SettingActivity;
import com.pelnetia.tsc.view.acti.TopActivity;
import com.pelnetia.tsc.view.other.UpdateAppService;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Logging out, push (binding, messages, clicks, the forced logout), the app update and the guide approval check. */
@RunWith(RobolectricTestRunner.class)
public class PushUpdateTest {
	Application app;
	/**
	 * Amy's prefs; it is the app's own file, so the app's later writes show up here.
	 */
	SharedPreferences guide;
	int guideId;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		app = RuntimeEnvironment.getApplication();
		// Role 2 also creates a mall and shop in city 1 for amy and writes her login into prefs.
		guide = TestSupport.signIn("amy", 2);
		guideId = guide.getInt("com.pelnetia.tsc.USER_ID", 0);
	}

	/** The start as a logged-in guide: the main screen, and push bound through the stand-in. */
	void start() {
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		assertEquals(GuideMainActivity.class.getName(), TestSupport.awaitNextActivity(top, 10000).getComponent().getClassName());
		// Push counts as bound once a non-empty bae_sp_channel_id is saved.
		TestSupport.idleUntil(() -> guide.getString("com.pelnetia.tsc.bae_sp_channel_id", "").length() > 0, 10000);
	}

	/**
	 * Waits up to 10 seconds for the latest alert dialog to show, then presses its negative
	 * button, which goes ahead in the logout and update flows.
	 */
	static void confirm() {
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// One looper slice lets the click's effects run before the caller checks results.
		TestSupport.idleUntil(() -> true, 0);
	}

	@Test
	public void logoutKeepsOnlyTheUserNameAndStopsPush() {
		start();
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.confirmLogout(null);
		confirm();
		assertEquals(TopActivity.class.getName(), TestSupport.awaitNextActivity(a, 10000).getComponent().getClassName());
		// Logout empties the login key but keeps the name typed at login.
		assertEquals("", guide.getString("com.pelnetia.tsc.LOGIN_KEY", ""));
		assertEquals("amy", guide.getString("com.pelnetia.tsc.USER_NAME_OR_EMAIL", ""));
		// Once push is stopped, pushMessage returns false and the message is not taken.
		assertFalse(PushManager.pushMessage(app, "{\"mt\":5}", null));
	}

	@Test
	public void pushedMessageNotifiesAndItsClickOpensTheScreen() throws Exception {
		start();
		// No message is stored under these keys before the push, so the later non-null result
		// comes from it.
		assertNull(TscDbAccess.getMessage(app, guideId, 2, 7));
		assertTrue(PushManager.pushMessage(app, "{\"mt\":2,\"t\":\"顾客回复了您\",\"biz_id\":7,\"si\":1,\"sn\":\"cat\","
				+ "\"spu\":\"http://static.example/user_default.png\",\"info\":\"还有货吗\",\"ct\":1}", null));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for both the notification and the stored message, since background work may
		// produce them in either order.
		TestSupport.idleUntil(() -> shadowOf(nm).size() > 0 && TscDbAccess.getMessage(app, guideId, 2, 7) != null, 10000);
		// Acts as a tap on the notification by broadcasting the click action with custom content
		// naming the screen and biz_id 7.
		app.sendBroadcast(new Intent(PushManager.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
				.putExtra(PushManager.EXTRA_CUSTOM_CONTENT, "{\"action\":\"GuideFirstReplyRActivity\",\"biz_id\":7}"));
		TestSupport.idleUntil(() -> true, 0);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(GuideFirstReplyRActivity.class.getName(), opened.getComponent().getClassName());
		// biz_id 7 from the payload becomes the AEKI_FIRST_REPLY_ID extra.
		assertEquals(7, opened.getIntExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", 0));
	}

	@Test
	public void loginOnAnotherDeviceForcesALogout() {
		start();
		// Delivers every push the server queued for amy, as the push service would; the test then
		// expects a forced logout.
		for (String m : StubServer.takePushes(guideId)) {
			PushManager.pushMessage(app, m, null);
		}
		// After IS_FORCE_LOGOUT is set, TopActivity must be the next start and the login key must
		// be empty.
		TestSupport.idleUntil(() -> guide.getBoolean("com.pelnetia.tsc.IS_FORCE_LOGOUT", false), 10000);
		assertEquals(TopActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", guide.getString("com.pelnetia.tsc.LOGIN_KEY", ""));
	}

	@Test
	public void updateFromSettingsDownloadsTheApk() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.confirmUpdateApp(null);
		confirm(); // 更新至1.1版本
		confirm(); // 移动网络下确认下载
		// After both confirmations, the download is started as UpdateAppService.
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(UpdateAppService.class.getName(), download.getComponent().getClassName());
		// not sticky: a restart would hand it a null intent, with no address to download from
		assertEquals(Service.START_NOT_STICKY,
				Robolectric.buildService(UpdateAppService.class, download).create().get().onStartCommand(download, 0, 1));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits up to 20 seconds for notification 0 to carry FLAG_AUTO_CANCEL, then checks that it
		// shows the downloaded icon.
		TestSupport.idleUntil(() -> shadowOf(nm).getNotification(0) != null
				&& (shadowOf(nm).getNotification(0).flags & Notification.FLAG_AUTO_CANCEL) != 0, 20000);
		assertEquals(R.drawable.ic_app_logo_downloaded, shadowOf(nm).getNotification(0).icon);
	}

	@Test
	public void customerIsToldWhenTheGuideIsNotApprovedYet() throws Exception {
		String pass = AppUtils2.md5("secret1");
		// A second guide, neo, joins amy's shop through create2 and is not approved yet.
		int newGuide = TestSupport.api("/api/user/create", "email", "neo@mail.example", "user_name", "neo", "passwd", pass)
				.getJSONObject("content").getInt("id");
		// who_is_logining is 2 here, while signIn sends 1.
		String key = TestSupport.api("/api/user/login", "username_or_email", "neo", "passwd", pass, "who_is_logining", "2")
				.getJSONObject("content").getString("login_key");
		TestSupport.api("/api/user/create2", "user_id", newGuide, "login_key", key, "role", 2, "city_id", 1,
				"shop_id", guide.getInt("com.pelnetia.tsc.GUIDE_SHOP_ID", 0), "tel", "");
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Amy checks neo from an open screen; the unapproved state must show as an alert with the
		// not-approved message.
		AppUtils.checkGuideNetwork(screen, guideId, guide.getString("com.pelnetia.tsc.LOGIN_KEY", ""), newGuide,
				"CustomerWantBuyCActivity");
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("还没有批准Ta成为导购"));
	}
}
