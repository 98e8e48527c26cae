/*
 * Checks that the settings screen writes its check boxes to PrefFile and that the main screen
 * reads them on its next start.
 */
package com.veldedex.app.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class PrefsTest extends AppTest {

	@Test
	public void prefsSwitchTheFourSettingsAndTheMainScreenFollows() {
		db.createTimeZone("Asia/Tokyo", "Asia", "Tokyo", "+09:00", "Japan Standard Time", 0xff99cc00);
		MainActivity main = start(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.action_settings);
		assertEquals(Prefs.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		Prefs prefs = start(Prefs.class);
		ListView list = prefs.getListView();
		// One click on each of the first four entries; afterwards local, time and hours are on and
		// date is off.
		for (int i = 0; i < 4; i++) {
			shadowOf(list).performItemClick(i);
		}
		assertTrue(prefs().getBoolean("local_pref", false));
		assertTrue(prefs().getBoolean("time_pref", false));
		assertFalse(prefs().getBoolean("date_pref", true));
		assertTrue(prefs().getBoolean("hours_pref", false));

		main = start(MainActivity.class);
		assertEquals(View.VISIBLE, main.findViewById(R.id.TableLayout011).getVisibility());
		View row = main.getListView().getAdapter().getView(0, null, main.getListView());
		// The next main screen shows the local row and a 24-hour clock, and the row's TextView02
		// is empty.
		assertNow((TextView) row.findViewById(R.id.clocktext), "Asia/Tokyo", "HH:mm");
		assertEquals("", ((TextView) row.findViewById(R.id.TextView02)).getText().toString());
	}
}
