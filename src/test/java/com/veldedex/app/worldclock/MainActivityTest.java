/*
 * Checks the main screen against rows written straight into db: each saved zone's row with its
 * city in its colour and the time, date and weekday there, the optional local row, the
 * hour-difference mode, the option dialogs of a row and of the local row, the support menu and the
 * ad banner. AppTest sets the device zone to UTC, which the expected times and day labels depend
 * on.
 */
package com.veldedex.app.worldclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	/**
	 * Builds a fresh view for the row at position from the adapter, so it reflects the data at
	 * call time.
	 */
	private static View row(MainActivity main, int position) {
		ListView list = main.getListView();
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void savedZonesShowAsRowsWithCityColourTimeAndDate() {
		db.createTimeZone("Asia/Tokyo", "Asia", "Tokyo", "+09:00", "Japan Standard Time", 0xff99cc00);
		View row = row(start(MainActivity.class), 0);
		TextView city = (TextView) row.findViewById(R.id.TextView012);
		assertEquals("Tokyo", city.getText().toString());
		assertEquals(0xff99cc00, city.getCurrentTextColor());
		// Without time_pref the clock is 12-hour, h:mm a; assertNow accepts the minute either
		// side.
		assertNow((TextView) row.findViewById(R.id.clocktext), "Asia/Tokyo", "h:mm a");
		assertNow((TextView) row.findViewById(R.id.TextView02), "Asia/Tokyo", "d MMMM yyyy");
		assertNow((TextView) row.findViewById(R.id.TextView04), "Asia/Tokyo", "EEEE");
	}

	@Test
	public void localRowShowsTheDeviceZoneOrTheChosenOne() {
		MainActivity main = start(MainActivity.class);
		assertEquals(View.GONE, main.findViewById(R.id.TableLayout011).getVisibility());

		// local_pref shows the local row and time_pref turns its clock to 24-hour HH:mm; the
		// activity is started again so it reads them.
		prefs().edit().putBoolean("local_pref", true).putBoolean("time_pref", true).commit();
		main = start(MainActivity.class);
		View local = main.findViewById(R.id.TableLayout011);
		assertEquals(View.VISIBLE, local.getVisibility());
		assertEquals("Local time", text(local, R.id.TextView012));
		assertEquals(0xFF33b5e5, ((TextView) local.findViewById(R.id.TextView012)).getCurrentTextColor());
		// The local time follows the device zone, UTC here, until local_zone names another.
		assertNow((TextView) local.findViewById(R.id.clocktext), "UTC", "HH:mm");
		assertNow((TextView) local.findViewById(R.id.TextView04), "UTC", "EEEE");

		prefs().edit().putString("local_zone", "Asia/Kolkata").commit();
		assertNow((TextView) start(MainActivity.class).findViewById(R.id.clocktext), "Asia/Kolkata", "HH:mm");
	}

	@Test
	public void hourDifferenceRowsSayAheadBehindOrCurrent() {
		prefs().edit().putBoolean("hours_pref", true).commit();
		String[] zones = { "Etc/GMT-14", "Etc/GMT-1", "Asia/Kolkata", "UTC", "Etc/GMT+12" };
		// Etc/GMT-14 is fourteen hours ahead of UTC, as the Etc sign is reversed; Kolkata at
		// +05:30 reads 5 hours ahead, so the half hour is dropped, and 1 takes the singular.
		String[] texts = { "14 hours ahead", "1 hour ahead", "5 hours ahead", "Current time zone", "12 hours behind" };
		for (int i = 0; i < zones.length; i++) {
			db.createTimeZone(zones[i], null, "City " + i, "", "", 0xff626262);
		}
		MainActivity main = start(MainActivity.class);
		java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
		String[] labels = { "Yesterday", "Today", "Tomorrow" };
		for (int i = 0; i < zones.length; i++) {
			View row = row(main, i);
			assertEquals(texts[i], text(row, R.id.TextView02));
			// The expected label comes from the calendar-day gap between UTC and the zone: -1, 0
			// or 1 indexes Yesterday, Today or Tomorrow through days + 1. Etc/GMT-14 is a day
			// ahead of UTC only from 10:00 UTC on, so the label is computed rather than fixed.
			long days = java.time.temporal.ChronoUnit.DAYS.between(today,
					java.time.LocalDate.now(java.time.ZoneId.of(zones[i])));
			assertEquals(labels[(int) days + 1], text(row, R.id.TextView04));
		}
		// A chosen local zone, with the local row off, counts at the present instant too.
		prefs().edit().putString("local_zone", "Pacific/Kiritimati").commit();
		// Kiritimati is UTC+14, so row 3, the UTC zone, is measured against the chosen zone and
		// reads 14 hours behind.
		assertEquals("14 hours behind", text(row(start(MainActivity.class), 3), R.id.TextView02));
	}

	@Test
	public void zoneOptionsRenameRecolourAndRemove() {
		long id = db.createTimeZone("Europe/Paris", "Europe", "Paris", "+00:09", "CET", 0xffff4444);
		MainActivity main = start(MainActivity.class);
		ListView list = main.getListView();

		shadowOf(list).performItemClick(0);
		// Option 0 renames, 1 recolours and 2 removes.
		shadowOf(dialog()).clickOnItem(0);
		AlertDialog edit = dialog();
		((EditText) edit.findViewById(R.id.edit)).setText("  ");
		// A name of only spaces is refused with a toast and the stored city stays Paris.
		press(edit, AlertDialog.BUTTON_POSITIVE);
		assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
		assertEquals("Paris", db.fetchZone(id).getString(3));
		((EditText) edit.findViewById(R.id.edit)).setText("Lutetia");
		// The same dialog, pressed again with a valid name, updates both db and the row.
		press(edit, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Updated", ShadowToast.getTextOfLatestToast());
		assertEquals("Lutetia", text(row(main, 0), R.id.TextView012));

		shadowOf(list).performItemClick(0);
		shadowOf(dialog()).clickOnItem(1);
		dialog().findViewById(R.id.TextView05).performClick();
		// TextView05 in the swatch dialog stores 0xff33b5e5 on the row.
		assertEquals(0xff33b5e5, db.fetchZone(id).getInt(6));

		shadowOf(list).performItemClick(0);
		shadowOf(dialog()).clickOnItem(2);
		// Removal needs no confirming dialog: the table and the list are empty at once.
		assertEquals(0, db.TZCount());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void localOptionsRenameRecolourAndPickTheZone() {
		prefs().edit().putBoolean("local_pref", true).commit();
		db.addZone("Asia/Tokyo", "Asia", "Tokyo", "+09:00", "Japan Standard Time");
		MainActivity main = start(MainActivity.class);
		View local = main.findViewById(R.id.TableLayout011);

		// The local row takes the same three options, but the results are checked on the view and,
		// for the zone, in the preferences.
		local.performClick();
		shadowOf(dialog()).clickOnItem(0);
		AlertDialog edit = dialog();
		((EditText) edit.findViewById(R.id.edit)).setText("");
		press(edit, AlertDialog.BUTTON_POSITIVE);
		assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
		assertEquals("Local time", text(local, R.id.TextView012));
		((EditText) edit.findViewById(R.id.edit)).setText("Home");
		press(edit, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Home", text(local, R.id.TextView012));

		local.performClick();
		shadowOf(dialog()).clickOnItem(1);
		dialog().findViewById(R.id.TextView08).performClick();
		assertEquals(0xFFFFBB33, ((TextView) local.findViewById(R.id.TextView012)).getCurrentTextColor());

		local.performClick();
		shadowOf(dialog()).clickOnItem(2);
		// With Tokyo the only saved zone, the positive button stores Asia/Tokyo as local_zone and
		// the clock follows without a restart.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Asia/Tokyo", prefs().getString("local_zone", null));
		assertEquals("Local time zone set to Asia/Tokyo", ShadowToast.getTextOfLatestToast());
		assertNow((TextView) local.findViewById(R.id.clocktext), "Asia/Tokyo", "h:mm a");

		local.performClick();
		shadowOf(dialog()).clickOnItem(2);
		// The neutral button stores Default in place of a zone id.
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Default", prefs().getString("local_zone", null));
	}

	@Test
	public void supportItemsStartMailTwitterAndDeveloperPage() {
		MainActivity main = start(MainActivity.class);
		String[] expected = { "mailto", "http://twitter.com/#!/exampledeveloper",
				"https://play.google.com/store/apps/developer?id=Example+Developer" };
		// Each pass reopens the support menu; item 0's started intent carries the mail as its
		// EXTRA_INTENT, as a chooser does, and items 1 and 2 start ACTION_VIEW on the expected
		// pages.
		for (int item = 0; item < 3; item++) {
			shadowOf(main).clickMenuItem(R.id.action_support);
			shadowOf(dialog()).clickOnItem(item);
			Intent started = shadowOf(main).getNextStartedActivity();
			if (item == 0) {
				Intent mail = started.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(Intent.ACTION_SEND, mail.getAction());
				assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
			} else {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals(expected[item], started.getDataString());
			}
		}
	}

	@Test
	public void bannerLoadsOnlyWithPlayServices() {
		MainActivity main = start(MainActivity.class);
		// Without the services package an error dialog appears and the banner stays empty; once a
		// package of that name is installed, a new start loads it, shown as Ad.
		assertEquals("Google Play services is missing.", shadowOf(dialog()).getMessage());
		assertEquals("", text(main, R.id.adView));

		PackageInfo services = new PackageInfo();
		services.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(services);
		assertEquals("Ad", text(start(MainActivity.class), R.id.adView));
	}
}
