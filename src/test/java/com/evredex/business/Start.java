/*
 * A command-line entry point that boots the app under Robolectric without a device. It probes for
 * a StubServer, runs the nested Launch test through JUnitCore, then prints the screen reached
 * after the launcher activity together with the texts it shows. The exit code is 0 when the launch
 * test passes and 1 otherwise.
 */
package com.evredex.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part of Android under Robolectric. It creates App from the manifest,
 * launches the manifest's launcher activity, lets the splash run, and prints the screen it lands on
 * with the texts that screen shows. With the stand-in server listening on the port given as the
 * first argument (or -Dserver.port), the app is pointed at it through the JVM's HTTP proxy setting.
 */
public class Start {
	public static void main(String[] args) {
		// The port comes from the first argument, else from the server.port property, else 8089.
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8089"));
		try (Socket s = new Socket()) {
			// A 500 ms connect probe; the proxy is set only when the probe succeeds, otherwise the
			// app keeps its own hosts.
			s.connect(new InetSocketAddress("127.0.0.1", port), 500);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			System.out.println("stand-in server on port " + port);
		} catch (Exception e) {
			System.out.println("no stand-in server on port " + port);
		}
		// Running through JUnitCore lets RobolectricTestRunner set up the Android environment for
		// Launch.
		Result result = JUnitCore.runClasses(Launch.class);
		if (!result.wasSuccessful()) System.out.println(result.getFailures().get(0).getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		@Test
		public void launch() throws Exception {
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity splash = launch(launcher);
			System.out.println("launched " + splash.getClass().getName());
			// Two seconds of looper time let the splash's delayed work run and start the next
			// screen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Activity screen = launch(shadowOf(splash).getNextStartedActivity());
			System.out.println("opened " + screen.getClass().getName());
			print(screen.getWindow().getDecorView());
		}

		private static Activity launch(Intent intent) throws Exception {
			Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(c, intent).setup().get();
		}

		private static void print(View v) {
			// A hidden view is skipped together with all of its children.
			if (v.getVisibility() != View.VISIBLE) return;
			if (v instanceof TextView) {
				TextView t = (TextView) v;
				// Hints are printed only for edit fields, in brackets after their text, so that
				// empty inputs still show up.
				String hint = v instanceof EditText && t.getHint() != null ? " (" + t.getHint() + ")" : "";
				if (t.getText().length() > 0 || hint.length() > 0) System.out.println("  " + t.getText() + hint);
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
