/*
 * The screen that logout, the relogin menu item and a forced logout return to (started with
 * FLAG_ACTIVITY_CLEAR_TOP). It acts on the preference ACTION (2: back to the login screen) and
 * leaves IS_FORCE_LOGOUT for the login screen, which tells the user why.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.pelnetia.tsc.util.AppUtils;

public class TopActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		act();
	}

	private void act() {
		SharedPreferences prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		int action = prefs.getInt("com.pelnetia.tsc.ACTION", 0);
		prefs.edit().remove("com.pelnetia.tsc.ACTION").commit();
		if (action == 2) {
			// 回到登录界面
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			AppUtils.routeByLogin(this, prefs, null);
		}
	}
}
