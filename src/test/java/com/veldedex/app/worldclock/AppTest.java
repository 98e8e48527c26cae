package com.veldedex.app.worldclock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared set-up of the Robolectric tests: the device zone is UTC, for java.util and Joda alike. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	Application app;
	DBadapter db;

	@Before
	public void setUpZone() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		DateTimeZone.setDefault(DateTimeZone.UTC);
		app = RuntimeEnvironment.getApplication();
		db = new DBadapter(app).open();
	}

	/** Starts the activity through its lifecycle, as the system would, and runs what it posted. */
	static <T extends Activity> T start(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	static String text(View view, int id) {
		return String.valueOf(((TextView) view.findViewById(id)).getText());
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	SharedPreferences prefs() {
		return app.getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
	}

	/** Asserts that the view shows the time in zone, in pattern, for the minute before, now or after. */
	static void assertNow(TextView view, String zone, String pattern) {
		List<String> accepted = new ArrayList<String>();
		for (int minute = -1; minute <= 1; minute++) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setTimeZone(TimeZone.getTimeZone(zone));
			accepted.add(format.format(System.currentTimeMillis() + minute * 60000L));
		}
		assertTrue(view.getText() + " not in " + accepted, accepted.contains(view.getText().toString()));
	}
}
