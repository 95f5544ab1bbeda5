package com.pelnetia.tsc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.HttpHelper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the server stand-in, and waiting for the app's background tasks. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Starts the server stand-in (once) with empty data. */
	public static void freshServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Posts to the server stand-in as the app does; returns the reply (fails unless its code is 1). */
	public static JSONObject api(String path, Object... keysAndValues) {
		try {
			JSONObject body = new JSONObject();
			for (int i = 0; i < keysAndValues.length; i += 2) {
				body.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
			JSONObject reply = new JSONObject(HttpHelper.postRequest("http://api.example" + path, body.toString()));
			if (reply.getInt("code") != 1) {
				throw new AssertionError(path + ": " + reply);
			}
			return reply;
		} catch (Exception e) {
			throw new AssertionError(path, e);
		}
	}

	/** The user the prefs hold now, as the first keys of a request. */
	public static Object[] who(SharedPreferences p) {
		return new Object[] {"user_id", p.getInt("com.pelnetia.tsc.USER_ID", 0), "login_key",
				p.getString("com.pelnetia.tsc.LOGIN_KEY", "")};
	}

	/** Posts as the user whose first four entries are who's (see who); returns the reply. */
	public static JSONObject apiAs(Object[] who, String path, Object... more) {
		Object[] kv = java.util.Arrays.copyOf(who, more.length + 4);
		System.arraycopy(more, 0, kv, 4, more.length);
		return api(path, kv);
	}

	/**
	 * A user registered and logged in on the server, with role 1 (customer, city 1) or 2 (guide of
	 * a new shop in a new mall of city 1), written into the prefs as the login screen does.
	 * Returns the prefs.
	 */
	public static SharedPreferences signIn(String name, int role) throws Exception {
		String pass = AppUtils2.md5("secret1");
		int id = api("/api/user/create", "email", name + "@mail.example", "user_name", name, "passwd", pass)
				.getJSONObject("content").getInt("id");
		String key = api("/api/user/login", "username_or_email", name, "passwd", pass, "who_is_logining", "1")
				.getJSONObject("content").getString("login_key");
		int shopId = 0;
		if (role == 2) {
			int mallId = api("/api/mall/create", "user_id", id, "login_key", key, "city_id", 1, "name", name + "商场")
					.getJSONObject("content").getInt("id");
			api("/api/shop/create", "user_id", id, "login_key", key, "city_id", 1, "mall_id", mallId,
					"name", name + "店", "goods_class_ids", "1,2");
			shopId = api("/api/search/shop", "user_id", id, "login_key", key, "city_id", 1, "name", name + "店",
					"offset", 0).getJSONArray("content").getJSONObject(0).getInt("id");
		}
		api("/api/user/create2", "user_id", id, "login_key", key, "role", role, "city_id", 1, "shop_id", shopId,
				"tel", "13800000000");
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		prefs.edit().putInt("com.pelnetia.tsc.USER_ID", id).putString("com.pelnetia.tsc.LOGIN_KEY", key)
				.putString("com.pelnetia.tsc.USER_NAME", name).putString("com.pelnetia.tsc.USER_NAME_OR_EMAIL", name)
				.putInt("com.pelnetia.tsc.USER_ROLE", role).putInt("com.pelnetia.tsc.USER_CITY_ID", 1)
				.putInt("com.pelnetia.tsc.GUIDE_SHOP_ID", shopId).putString("com.pelnetia.tsc.GUIDE_GOODS_CLASS_IDS", "1,2")
				.putBoolean("com.pelnetia.tsc.HAS_APP_BEEN_OPENED_BEFORE", true).commit();
		return prefs;
	}

	/**
	 * Runs the main looper, letting its clock go on so that frames (and with them the options
	 * menu) come as on a device, until cond holds; the app's tasks run on real threads meanwhile.
	 */
	public static void idleUntil(BooleanSupplier cond, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next activity that a started, waiting for it. */
	public static Intent awaitNextActivity(Activity a, long timeoutMs) {
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, timeoutMs);
		return next[0];
	}

	/** Runs the steps with every connection refused, as when the server can't be reached. */
	public static void offline(Runnable steps) {
		ProxySelector before = ProxySelector.getDefault();
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
		try {
			steps.run();
		} finally {
			ProxySelector.setDefault(before);
		}
	}
}
