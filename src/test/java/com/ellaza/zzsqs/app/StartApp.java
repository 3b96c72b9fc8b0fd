/*
 * Runs the app under Robolectric from a plain main method. main hands the nested Screen class to
 * JUnitCore, since Robolectric's Android environment exists only inside its test runner. It prints
 * each failure trace and exits with 0 or 1. Screen.show starts the backend, resolves the launcher
 * activity through the package manager, builds it through setup(), lets the main looper run for
 * about a second, and then prints the texts of the activity and of any dialog still showing.
 */
package com.ellaza.zzsqs.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The start (no test): runs the backend stand-in, starts the app under Robolectric as Android
 * does, the manifest's Application and then its launcher activity, and prints the texts of the
 * screen it shows.
 */
public class StartApp {
	public static void main(String[] args) throws Exception {
		Result result = JUnitCore.runClasses(Screen.class);
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Screen {
		@Test
		public void show() throws Exception {
			Thread.setDefaultUncaughtExceptionHandler(null);
			System.out.println("backend: " + BackendServer.start().url());
			MyApp app = (MyApp) RuntimeEnvironment.getApplication();
			// The launcher component comes from the manifest's launcher intent filter; without one
			// this yields null and the next line throws.
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity activity = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
					.setup().get();
			// Fifty rounds of idling with 20 ms pauses, about one second in all, give background
			// loads time to post their results to the main thread.
			for (int i = 0; i < 50; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			System.out.println("screen " + activity.getClass().getSimpleName() + ":");
			for (String text : AppTestBase.texts(activity.getWindow().getDecorView())) {
				System.out.println("  " + text);
			}
			// Only the most recent dialog is checked, and it is printed only if it is still
			// showing.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("dialog:");
				for (String text : AppTestBase.texts(dialog.getWindow().getDecorView())) {
					System.out.println("  " + text);
				}
			}
		}
	}
}
