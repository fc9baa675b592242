package com.ixletro.app.ixletro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until what a background thread does has shown; fails on the timeout. */
public final class Waits {
	public static void until(Callable<Boolean> shown) throws Exception {
		until(5000, shown);
	}

	public static void until(long timeoutMillis, Callable<Boolean> shown) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!shown.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
