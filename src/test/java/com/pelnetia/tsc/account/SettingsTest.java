/*
 * Drives the settings-related screens under Robolectric with a guide signed in before each test.
 * Each test builds an activity directly and calls its click handlers or clicks its views. It then
 * waits with TestSupport.idleUntil until a stored preference, a toast, a started intent or a
 * server answer shows the effect. Shared helpers fill a text field, accept the latest alert
 * dialog, open the gear menu by way of the welcome screen, and collect menu titles. Throughout,
 * the action proceeds after the dialog's negative button is pressed.
 */
package com.pelnetia.tsc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.SubMenu;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.TestSupport;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.view.acti.AboutActivity;
import com.pelnetia.tsc.view.acti.CustomerMainActivity;
import com.pelnetia.tsc.view.acti.FeedbackActivity;
import com.pelnetia.tsc.view.acti.GuideApproveActivity;
import com.pelnetia.tsc.view.acti.GuideMainActivity;
import com.pelnetia.tsc.view.acti.GuideSpaceActivity;
import com.pelnetia.tsc.view.acti.LevelIntroActivity;
import com.pelnetia.tsc.view.acti.SettingActivity;
import com.pelnetia.tsc.view.acti.SettingBlacklistActivity;
import com.pelnetia.tsc.view.acti.ShowErrActivity;
import com.pelnetia.tsc.view.acti.StoryActivity;
import com.pelnetia.tsc.view.acti.WelcomeActivity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, message settings, the blacklist, feedback, and the about and error screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Preferences returned by signIn for the current guide; tests read the stored tel, name, shop
	 * and message flags from it, and one test repoints it at a different guide.
	 */
	SharedPreferences guide;

	/**
	 * Runs before every test: the server helper is called first, then a guide signs in; across
	 * these tests the second signIn argument is 2 for guides and 1 for customers.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		guide = TestSupport.signIn("gus", 2);
	}

	/**
	 * EditText is a TextView, so setting text this way fills an input field directly without
	 * simulating typing.
	 */
	static void text(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/**
	 * Accepts the latest dialog: waits up to ten seconds for one to be showing, then presses its
	 * negative button, the choice that lets the screen's action proceed.
	 */
	static void confirm() {
		// A dialog from an earlier step may still be the latest one but already dismissed, so
		// isShowing is required as well as non-null.
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The condition is already true and the limit is zero, so this call is made only for the
		// idle pass it runs before the caller checks results.
		TestSupport.idleUntil(() -> true, 0);
	}

	/** Taps the gear on a home screen opened from the start; returns the items it shows. */
	static SubMenu gear(Class<? extends Activity> home) {
		// The welcome screen launches a home screen; its intent is awaited for up to 20 seconds
		// and used to build that home screen.
		Intent opened = TestSupport.awaitNextActivity(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 20000);
		// The signed-in role decides which home screen the welcome screen picks, so the expected
		// class is checked before going on.
		assertEquals(home.getName(), opened.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(home, opened).setup().get();
		// The gear's action-bar view may not exist right after setup, so the lookup waits up to
		// five seconds for it.
		TestSupport.idleUntil(() -> a.findViewById(R.id.action_settings) != null, 5000);
		a.findViewById(R.id.action_settings).performClick();
		// The gear view is an ActionMenuItemView, and its item data carries the submenu whose
		// entries the caller inspects or invokes.
		return ((ActionMenuItemView) a.findViewById(R.id.action_settings)).getItemData().getSubMenu();
	}

	/**
	 * Copies the submenu titles in order so a whole menu can be compared with a single list
	 * assertion.
	 */
	static List<String> titles(SubMenu items) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			out.add(items.getItem(i).getTitle().toString());
		}
		return out;
	}

	@Test
	public void gearOnBothHomeScreensOpensItsItemsAndOffersTheUpdateOnce() throws Exception {
		// For a guide the menu has five entries with the user's name first, and index 1 opens
		// GuideApproveActivity.
		SubMenu items = gear(GuideMainActivity.class);
		assertEquals(Arrays.asList("gus", "审批店员", "帮助", "设置", "反馈"), titles(items));
		((MenuItemImpl) items.getItem(1)).invoke();
		assertEquals(GuideApproveActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// Opening the guide home also raises the update prompt; the test waits for it and checks
		// its title.
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
		assertEquals("确认更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// After a customer signs in, the welcome screen leads to the customer home, whose menu has
		// four entries with no approve item, so settings sits at index 2.
		TestSupport.signIn("cat", 1);
		items = gear(CustomerMainActivity.class);
		assertEquals(Arrays.asList("cat", "帮助", "设置", "反馈"), titles(items));
		((MenuItemImpl) items.getItem(2)).invoke();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// Only one dialog was shown across both home screens, so the update prompt did not appear
		// again for the second sign-in.
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
	}

	@Test
	public void guideChangesTelNicknameAndPassword() throws Exception {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.switchSetTel(null);
		TestSupport.idleUntil(() -> a.findViewById(R.id.et_setting_tel_confirm) != null, 5000);
		// A value with letters is refused before any request, so the format-error toast is checked
		// at once without waiting.
		text(a, R.id.et_setting_tel_confirm, "12ab");
		a.confirmTel(null);
		assertEquals(a.getString(R.string.err_format_phone), ShadowToast.getTextOfLatestToast());
		text(a, R.id.et_setting_tel_confirm, "13911112222");
		a.confirmTel(null);
		// With a valid number, the test waits until the stored tel preference holds it.
		TestSupport.idleUntil(() -> "13911112222".equals(guide.getString("com.pelnetia.tsc.USER_TEL", "")), 10000);

		// Each section's input views exist only after switching to that section, hence the wait
		// for its field.
		a.switchSetNickname(null);
		TestSupport.idleUntil(() -> a.findViewById(R.id.et_setting_nickname_confirm) != null, 5000);
		text(a, R.id.et_setting_nickname_confirm, "gus2");
		a.confirmNickname(null);
		TestSupport.idleUntil(() -> "gus2".equals(guide.getString("com.pelnetia.tsc.USER_NAME", "")), 10000);

		a.switchSetPasswd(null);
		TestSupport.idleUntil(() -> a.findViewById(R.id.et_setting_old_passwd) != null, 5000);
		text(a, R.id.et_setting_old_passwd, "secret1");
		text(a, R.id.et_setting_new_passwd, "secret2");
		text(a, R.id.et_setting_confirm_new_passwd, "secret2");
		a.confirmPasswd(null);
		// The password change is observed only through its toast here.
		TestSupport.idleUntil(() -> "密码已修改".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// A login through the API with the new nickname and the MD5 of the new password is the
		// final check that both changes reached the server.
		TestSupport.api("/api/user/login", "username_or_email", "gus2", "passwd", AppUtils2.md5("secret2"), "who_is_logining", "1");
	}

	@Test
	public void guideMovesToAnotherShop() throws Exception {
		// Another guide's sign-in supplies the shop id to move to; then a third guide signs in,
		// and guide is repointed at that guide's preferences.
		int newShop = TestSupport.signIn("boss", 2).getInt("com.pelnetia.tsc.GUIDE_SHOP_ID", 0);
		guide = TestSupport.signIn("gia", 2);
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.switchSetShop(null);
		TestSupport.idleUntil(() -> a.findViewById(R.id.et_search_shop) != null, 5000);
		a.findViewById(R.id.et_search_shop).setTag(newShop); // what picking a shop in the search leaves
		// The shop change asks for confirmation, which confirm then accepts.
		a.confirmShop(null);
		confirm();
		// The move counts as done once the stored shop id matches; the stored shop name must then
		// be the other guide's shop name too.
		TestSupport.idleUntil(() -> guide.getInt("com.pelnetia.tsc.GUIDE_SHOP_ID", 0) == newShop, 10000);
		assertEquals("boss店", guide.getString("com.pelnetia.tsc.GUIDE_SHOP_NAME", ""));
	}

	@Test
	public void customerChangesCityAndAsksForTheVerifyMail() throws Exception {
		SharedPreferences me = TestSupport.signIn("cat", 1);
		me.edit().putString("com.pelnetia.tsc.USER_EMAIL", "cat@mail.example").commit(); // as the login screen keeps it
		// Waits for the welcome screen to move on before settings is opened as the customer.
		TestSupport.awaitNextActivity(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 20000);
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.switchSetCity(null);
		TestSupport.idleUntil(() -> a.findViewById(R.id.sp_city_list) != null, 5000);
		((Spinner) a.findViewById(R.id.sp_city_list)).setSelection(1);
		a.confirmCity(null);
		confirm();
		TestSupport.idleUntil(() -> me.getInt("com.pelnetia.tsc.USER_CITY_ID", 0) != 1, 10000);
		// The locally stored city id must equal the one the server reports for this customer.
		assertEquals(me.getInt("com.pelnetia.tsc.USER_CITY_ID", 0),
				TestSupport.apiAs(TestSupport.who(me), "/api/get/userCityId").getJSONObject("content").getInt("city_id"));

		// The verify-mail request also goes through the dialog, and its toast names the email
		// stored in preferences earlier.
		a.confirmSendVerifyEmail(null);
		confirm();
		TestSupport.idleUntil(() -> ("验证邮件已发送至cat@mail.example").equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void messageSettingsSendNationwideWantBuysAndStopPush() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The message-notice section is entered again for each change because popping the back
		// stack closes it.
		a.switchSetMsgNotice(null);
		TestSupport.idleUntil(() -> a.findViewById(R.id.cb_is_receive_want_buy_in_country) != null, 5000);
		a.findViewById(R.id.cb_is_receive_want_buy_in_country).performClick();
		a.getSupportFragmentManager().popBackStack();
		// Defaulting to false means a missing key cannot end the wait; the flag is awaited only
		// after the section has been popped.
		TestSupport.idleUntil(() -> guide.getBoolean("com.pelnetia.tsc.IS_RECEIVE_WANT_BUY_IN_COUNTRY", false), 10000);

		a.switchSetMsgNotice(null);
		TestSupport.idleUntil(() -> a.findViewById(R.id.cb_is_receive_msg) != null, 5000);
		a.findViewById(R.id.cb_is_receive_msg).performClick();
		// Turning off message receiving disables the notify checkbox at once, so this is checked
		// without waiting.
		assertFalse(((CheckBox) a.findViewById(R.id.cb_is_notify_msg)).isEnabled());
		a.getSupportFragmentManager().popBackStack();
		// Defaulting to true means the wait ends only when false was actually stored.
		TestSupport.idleUntil(() -> !guide.getBoolean("com.pelnetia.tsc.IS_RECEIVE_MSG", true), 5000);
	}

	@Test
	public void blacklistedGuideIsShownOpensItsSpaceAndIsRemoved() throws Exception {
		Object[] g = TestSupport.who(guide);
		// Setting the guide's picture gives the blacklist row an image the test can tap.
		TestSupport.apiAs(g, "/api/user/updatePic", "pic_url", "http://static.example/cover_template_1.png");
		Object[] me = TestSupport.who(TestSupport.signIn("cat", 1));
		// A want-buy from the customer, the guide's reply to it, and the customer marking that
		// reply for the blacklist together make the single blacklist entry.
		int wantBuy = TestSupport.apiAs(me, "/api/customer/createWantBuy", "guide_id", 0, "goods_class_ids", "1",
				"info", "想买外套", "scope", 1, "pic_url_list", new JSONArray()).getJSONObject("content").getInt("id");
		int reply = TestSupport.apiAs(g, "/api/guide/createFirstReply", "want_buy_id", wantBuy, "info", "有货",
				"price", 99, "pic_url_list", new JSONArray()).getJSONObject("content").getInt("id");
		TestSupport.apiAs(me, "/api/customer/markBlacklist", "biz_notice_id", reply, "want_add_blacklist", 1);

		SettingBlacklistActivity a = Robolectric.buildActivity(SettingBlacklistActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_list);
		// Footers count in the adapter, so one data row means count minus footers is 1; the row
		// must also be laid out with a clickable picture.
		TestSupport.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1
				&& list.getChildCount() > 1 && list.getChildAt(0).findViewById(R.id.iv_pic).hasOnClickListeners(), 10000);
		list.getChildAt(0).findViewById(R.id.iv_pic).performClick();
		Intent space = shadowOf(a).getNextStartedActivity();
		assertEquals(GuideSpaceActivity.class.getName(), space.getComponent().getClassName());
		// Index 1 of the who array is used as the user id, so the space intent must carry the
		// blacklisted guide's id.
		assertEquals(g[1], space.getIntExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", 0));
		// The row's remove control asks for confirmation; after accepting, only footers remain and
		// the server's blacklist is empty.
		list.getChildAt(0).findViewById(R.id.tv_rb).performClick();
		confirm();
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == list.getFooterViewsCount(), 10000);
		assertEquals(0, TestSupport.apiAs(me, "/api/setting/getBlacklist", "offset", 0).getJSONArray("content").length());
	}

	@Test
	public void feedbackRefusesEmptyTextAndIsSent() {
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Empty feedback is refused with a toast right away; with text, the screen finishing is
		// the sign that sending worked.
		a.preSubFeedback(null);
		assertEquals(a.getString(R.string.err_format_feedback), ShadowToast.getTextOfLatestToast());
		text(a, R.id.et_feedback, "希望增加更多城市");
		a.preSubFeedback(null);
		TestSupport.idleUntil(a::isFinishing, 10000);
	}

	@Test
	public void aboutOpensTheIntrosAndTheErrorScreenShowsItsMessage() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.gotoAppIntro(null);
		Intent story = shadowOf(about).getNextStartedActivity();
		assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());
		// The app intro opens the story screen with version extra 1.
		assertEquals(1, story.getIntExtra("com.pelnetia.tsc.AEKI_STORY_VERSION", 0));
		// The error screen shows the message passed in its extra, and its level button starts
		// LevelIntroActivity.
		ShowErrActivity err = Robolectric.buildActivity(ShowErrActivity.class,
				new Intent().putExtra("com.pelnetia.tsc.AEKI_ERR_MSG", "您的等级不足")).setup().get();
		assertEquals("您的等级不足", ((TextView) err.findViewById(R.id.tv_err_msg)).getText().toString());
		err.showMyLevel(null);
		assertEquals(LevelIntroActivity.class.getName(), shadowOf(err).getNextStartedActivity().getComponent().getClassName());
	}
}
