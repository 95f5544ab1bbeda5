package com.pelnetia.tsc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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

	/** Runs the main looper until cond holds; the app's tasks run on real threads meanwhile. */
	public static void idleUntil(BooleanSupplier cond, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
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
}
