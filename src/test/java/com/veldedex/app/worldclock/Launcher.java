/*
 * Prints the main screen as text: the action bar title, the local row when it is visible, then one
 * line per list row. It builds MainActivity itself, without AppTest's set-up, so times follow the
 * host's default zone rather than UTC.
 */
package com.veldedex.app.worldclock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Starts the app under Robolectric, its host here, and prints what the main screen shows:
 * mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs what the activity posted to the main looper before its views are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(main.getActionBar().getTitle());
		View local = main.findViewById(R.id.TableLayout011);
		if (local.getVisibility() == View.VISIBLE) {
			System.out.println(texts(local));
		}
		ListView list = main.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println(texts(list.getAdapter().getView(i, null, list)));
		}
	}

	/**
	 * Gathers a view's text depth first: a TextView gives its own text, a group joins its
	 * children's non-empty texts with two spaces, and any other view gives an empty string.
	 */
	static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder line = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = texts(((ViewGroup) view).getChildAt(i));
			if (!text.isEmpty()) {
				line.append(line.length() > 0 ? "  " : "").append(text);
			}
		}
		return line.toString();
	}
}
