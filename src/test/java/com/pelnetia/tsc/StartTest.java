package com.pelnetia.tsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.acti.LoginActivity;
import com.pelnetia.tsc.view.acti.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the launcher shows the welcome screen, takes the init data from the server and, for
 * a new user, opens the login screen. It prints what it saw (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		TestSupport.freshServer();
	}

	@Test
	public void welcomeThenLoginForANewUser() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		StringBuilder shown = new StringBuilder();
		texts(welcome.getWindow().getDecorView(), shown);
		System.out.println("First screen: " + welcome.getClass().getSimpleName() + " showing [" + shown + "]");
		assertTrue(shown.toString(), shown.length() > 0);

		Intent next = TestSupport.awaitNextActivity(welcome, 20000);
		System.out.println("Next screen: " + next.getComponent().getShortClassName());
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// the server's init data was saved: the max selectable count it sends is stored
		assertEquals("3", TscDbAccess.getSysConfig(RuntimeEnvironment.getApplication(),
				"MAX_SELECTABLE_GOODS_CLASS"));
	}

	private static void texts(View v, StringBuilder out) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(out.length() > 0 ? " | " : "").append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
