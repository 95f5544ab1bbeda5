/*
 * Robolectric tests that drive the account screens against the test server, each starting from a
 * server reset in setUp. Most steps type into fields with text, press a button or call an onClick
 * handler with a null View. They then poll with TestSupport.idleUntil or awaitNextActivity, since
 * the app's network tasks run on real threads. Users come from newUser (server account only, empty
 * prefs) or TestSupport.signIn (fully registered and logged in). Assertions read the prefs file
 * the app writes and the class of the next started activity.
 */
package com.pelnetia.tsc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.view.Window;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.TestSupport;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.view.acti.ForgetPasswdActivity;
import com.pelnetia.tsc.view.acti.GuideMainActivity;
import com.pelnetia.tsc.view.acti.LoginActivity;
import com.pelnetia.tsc.view.acti.Register2Activity;
import com.pelnetia.tsc.view.acti.RegisterActivity;
import com.pelnetia.tsc.view.acti.StoryActivity;
import com.pelnetia.tsc.view.acti.TopActivity;
import com.pelnetia.tsc.view.acti.WelcomeActivity;
import com.pelnetia.tsc.view.fragment.ForgetCheckEmailFragment;
import com.pelnetia.tsc.view.fragment.ForgetEmailNotReceivedFragment;
import com.pelnetia.tsc.view.fragment.SearchShopFragment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in (own and third-party accounts), creating an account, finishing it, the forgotten password and the story. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The app's own prefs file, so whatever a screen saves can be asserted here.
	 */
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		// Same file name that the app and TestSupport.signIn use, so writes from either side are
		// seen here.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
	}

	/**
	 * Throws ClassCastException if the id is not a TextView and NullPointerException if the
	 * activity lacks it.
	 */
	static void text(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** A user registered on the server (role 0 until register2), nobody logged in on the device. */
	void newUser(String name) throws Exception {
		// The server stores the md5 of secret1, while login hands the screen the plain text.
		TestSupport.api("/api/user/create", "email", name + "@mail.example", "user_name", name, "passwd",
				AppUtils2.md5("secret1"));
		// This also wipes any earlier login; in the guide test it drops the boss's prefs written
		// by signIn, so gia's login fills them instead.
		prefs.edit().clear().commit();
	}

	/** Logs in on the login screen; returns the screen it goes to. */
	String login(String name, String pass) {
		// setup() runs create, start and resume, so the fields exist before text is set.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(a, R.id.et_username, name);
		text(a, R.id.et_passwd, pass);
		a.findViewById(R.id.btn_login).performClick();
		// Fails with a timeout if no screen starts within 10 seconds.
		return TestSupport.awaitNextActivity(a, 10000).getComponent().getClassName();
	}

	static Fragment shown(Register2Activity a) {
		// The registration step now in R.id.container.
		return a.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void loginShowsServerMessageThenRoutesToRegister2WhileRoleIs0() throws Exception {
		newUser("lucy");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(a, R.id.et_username, "lucy");
		text(a, R.id.et_passwd, "wrong1");
		// A wrong password must first show the server's message as a toast before the correct
		// login is tried.
		a.findViewById(R.id.btn_login).performClick();
		TestSupport.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// Role stays 0 until register2, so a correct login leads to Register2Activity.
		assertEquals(Register2Activity.class.getName(), login("lucy", "secret1"));
		assertEquals("lucy", prefs.getString("com.pelnetia.tsc.USER_NAME", ""));
		// its welcome step offers to go back to the login screen
		Register2Activity r = Robolectric.buildActivity(Register2Activity.class).setup().get();
		// A MenuBuilder is filled through onCreatePanelMenu so the relogin item can be found and
		// selected directly.
		MenuBuilder menu = new MenuBuilder(r);
		r.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		r.onOptionsItemSelected(menu.findItem(R.id.item_goto_relogin));
		assertEquals(TopActivity.class.getName(), TestSupport.awaitNextActivity(r, 5000).getComponent().getClassName());
		// The relogin path leaves ACTION set to 2 and keeps lucy as USER_NAME_OR_EMAIL.
		assertEquals(2, prefs.getInt("com.pelnetia.tsc.ACTION", 0));
		assertEquals("lucy", prefs.getString("com.pelnetia.tsc.USER_NAME_OR_EMAIL", ""));
	}

	@Test
	public void qqLoginOfANewAccountGoesOnToRegister2() {
		// Registers the QZone account that the QQ login button then receives.
		ShareSDK.setAccount(QZone.NAME, "qq-1001", "QQ用户", "http://uploads.example/qq", "token-1");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.findViewById(R.id.btn_login_qq).performClick();
		assertEquals(Register2Activity.class.getName(), TestSupport.awaitNextActivity(a, 10000).getComponent().getClassName());
		// A saved non-empty login key shows the third-party login was stored on the device.
		assertTrue(prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "").length() > 0);
	}

	@Test
	public void registerCreatesTheAccount() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		text(a, R.id.et_register_email, "bad-mail");
		// The bad email is rejected with a toast before any request, since the toast is checked at
		// once without idling.
		a.register_pre(null);
		assertEquals(a.getString(R.string.err_format_email), ShadowToast.getTextOfLatestToast());
		text(a, R.id.et_register_email, "ann@mail.example");
		text(a, R.id.et_register_username, "ann");
		text(a, R.id.et_register_passwd, "secret1");
		a.register_pre(null);
		// Waits until the user name is saved, so the check below runs after registration has
		// finished.
		TestSupport.idleUntil(() -> "ann".equals(prefs.getString("com.pelnetia.tsc.USER_NAME_OR_EMAIL", "")), 10000);
		// TestSupport.api throws unless the reply code is 1, so this login is the test's check
		// that the account exists.
		TestSupport.api("/api/user/login", "username_or_email", "ann@mail.example", "passwd",
				AppUtils2.md5("secret1"), "who_is_logining", "1");
	}

	@Test
	public void guideFinishesRegisteringWithShopAndPhone() throws Exception {
		// A guide with a shop gives gia a shop to join; its id comes from the prefs that signIn
		// wrote.
		int shopId = TestSupport.signIn("boss", 2).getInt("com.pelnetia.tsc.GUIDE_SHOP_ID", 0);
		// Running the welcome screen saves the init data, cities included, before the city step
		// needs them.
		TestSupport.awaitNextActivity(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 20000);
		newUser("gia");
		assertEquals(Register2Activity.class.getName(), login("gia", "secret1"));
		Register2Activity a = Robolectric.buildActivity(Register2Activity.class).setup().get();
		// Each step is driven through its onClick handler, then the test waits for the next
		// fragment's views to appear.
		a.switchRegSelectRole(null);
		TestSupport.idleUntil(() -> a.findViewById(R.id.btn_i_am_guide) != null, 5000);
		a.findViewById(R.id.btn_i_am_guide).performClick();
		// Waits until the city spinner has a selected row before moving on.
		TestSupport.idleUntil(() -> a.findViewById(R.id.sp_city_list) != null
				&& ((Spinner) a.findViewById(R.id.sp_city_list)).getSelectedView() != null, 5000);
		a.switchRegGatherInfo(null);
		TestSupport.idleUntil(() -> a.findViewById(R.id.et_search_shop) != null, 5000);
		// Focusing the search field opens SearchShopFragment; it is popped again and the shop is
		// set through setShopId instead of by searching.
		a.findViewById(R.id.et_search_shop).requestFocus();
		TestSupport.idleUntil(() -> shown(a) instanceof SearchShopFragment, 5000);
		a.getSupportFragmentManager().popBackStack();
		TestSupport.idleUntil(() -> a.findViewById(R.id.btn_enter) != null, 5000);
		a.setShopId(shopId);
		text(a, R.id.et_phone, "13900000000");
		a.findViewById(R.id.btn_enter).performClick();
		// the first run opens the story over the guide's main screen
		assertEquals(StoryActivity.class.getName(), TestSupport.awaitNextActivity(a, 10000).getComponent().getClassName());
		// The main screen is the next start queued after the story.
		assertEquals(GuideMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(shopId, prefs.getInt("com.pelnetia.tsc.GUIDE_SHOP_ID", 0));
		assertEquals("13900000000", prefs.getString("com.pelnetia.tsc.USER_TEL", ""));
	}

	@Test
	public void forgottenPasswordOfAnUnverifiedEmailSendsTheVerifyMail() throws Exception {
		newUser("eve");
		ForgetPasswdActivity a = Robolectric.buildActivity(ForgetPasswdActivity.class).setup().get();
		text(a, R.id.et_forget_email, "eve@mail.example");
		a.sendResetEmail(null);
		// With an unverified email the reset request shows ForgetEmailNotReceivedFragment, from
		// which the verify mail is sent.
		TestSupport.idleUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.container)
				instanceof ForgetEmailNotReceivedFragment, 10000);
		a.sendVerifyEmail(null);
		TestSupport.idleUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.container)
				instanceof ForgetCheckEmailFragment, 10000);
		// The check-email page names the address the mail went to.
		assertTrue(((TextView) a.findViewById(R.id.tv_check_email)).getText().toString().contains("eve@mail.example"));
	}

	@Test
	public void guideStoryHasFourPagesAndTheLastCloses() {
		// Role 2 gives the guide story, which has four pages.
		prefs.edit().putInt("com.pelnetia.tsc.USER_ROLE", 2).commit();
		StoryActivity a = Robolectric.buildActivity(StoryActivity.class,
				new Intent().putExtra("com.pelnetia.tsc.AEKI_STORY_VERSION", 1)).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp_pager);
		assertEquals(4, a.getStoryCount());
		for (int page = 0; page < 4; page++) {
			// An always-true condition with zero timeout runs the looper for one 20 ms slice, so
			// the current page is attached.
			TestSupport.idleUntil(() -> true, 0);
			// Each page fragment is found by its pager tag, android:switcher:<pager id>:<page>.
			View shown = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pager + ":" + page).getView();
			assertEquals((page + 1) + "/4", ((TextView) shown.findViewById(R.id.tv_page_num)).getText().toString());
			assertEquals(page, pager.getCurrentItem());
			// On page 0 the label reads 1/4; Next on pages 0 to 2 turns the page, and on page 3 it
			// finishes the activity, which is checked after the loop.
			shown.findViewById(R.id.tv_next).performClick();
		}
		assertTrue(a.isFinishing());
	}
}
