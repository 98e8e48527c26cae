/*
 * Exercises the zone catalogue screen: it is filled once from the Joda zone list, each id is split
 * into country, city and offset, a pick plus a colour saves the zone, and search, sorting and the
 * up button are checked. When db already holds rows, the screen lists only those instead of
 * filling, which is why the search test counts 2, 1 and 3.
 */
package com.veldedex.app.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateTimeZone;
import org.joda.time.tz.Provider;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class AllTimeZonesTest extends AppTest {

	/**
	 * Runs AsyncTask work inline on the calling thread, so the catalogue's fill has finished by
	 * the time start returns.
	 */
	private AllTimeZones openCatalogue() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return start(AllTimeZones.class);
	}

	/**
	 * Scans the cursor rows for zone in column 1, the zone id; a zone that is not listed fails
	 * with a clear message instead of a later index error.
	 */
	private static int position(ListView list, String zone) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((Cursor) adapter.getItem(i)).getString(1).equals(zone)) {
				return i;
			}
		}
		throw new AssertionError(zone + " not listed");
	}

	@Test
	public void firstOpenBuildsTheCatalogueAndASwatchSavesTheZone() {
		MainActivity main = start(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.action_new);
		assertEquals(AllTimeZones.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		AllTimeZones zones = openCatalogue();
		ListView list = zones.getListView();
		assertEquals(DateTimeZone.getAvailableIDs().size(), list.getAdapter().getCount());
		shadowOf(list).performItemClick(position(list, "Asia/Tokyo"));
		// TextView06 in the swatch dialog picks the colour the saved row then carries, 0xff99cc00.
		dialog().findViewById(R.id.TextView06).performClick();
		assertEquals("Added", ShadowToast.getTextOfLatestToast());
		Cursor saved = db.fetchTimeZones(1);
		assertTrue(saved.moveToFirst());
		assertEquals("Asia/Tokyo", saved.getString(1));
		assertEquals("Tokyo", saved.getString(3));
		assertEquals(0xff99cc00, saved.getInt(6));
	}

	@Test
	public void aFillCutShortKeepsNoZonesSoTheNextOpenFillsTheWholeCatalogue() {
		// The real provider is kept so the finally block can restore it for every later test.
		final Provider zones = DateTimeZone.getProvider();
		// A zone that is listed but cannot be built stops the fill partway, as a closed app would.
		DateTimeZone.setProvider(new Provider() {
			public Set<String> getAvailableIDs() {
				Set<String> ids = new TreeSet<String>(zones.getAvailableIDs());
				ids.add("Europe/Nowhere");
				return ids;
			}

			// The extra id is not one the real provider knows, and that is what stops the fill
			// partway.
			public DateTimeZone getZone(String id) {
				return zones.getZone(id);
			}
		});
		try {
			// fail throws an AssertionError, which the RuntimeException catch does not take, so a
			// fill that completes still fails the test.
			openCatalogue();
			fail("the fill went through");
		} catch (RuntimeException stopped) {
		} finally {
			DateTimeZone.setProvider(zones);
		}
		// No partly filled table is left behind, so the next open starts the fill over and lists
		// every zone.
		assertEquals(0, db.ZoneCount());
		assertEquals(DateTimeZone.getAvailableIDs().size(), openCatalogue().getListView().getAdapter().getCount());
	}

	@Test
	public void catalogueSplitsCountryAndCityAndShowsTheOffset() {
		// A three-part id splits into its last part as the city, with underscores as spaces, and
		// the earlier parts as the country, joined by a comma.
		ListView list = openCatalogue().getListView();
		View buenosAires = list.getAdapter().getView(position(list, "America/Argentina/Buenos_Aires"), null, list);
		assertEquals("Buenos Aires", text(buenosAires, R.id.TextView012));
		assertEquals("America, Argentina", text(buenosAires, R.id.TextView01));
		View utc = list.getAdapter().getView(position(list, "UTC"), null, list);
		assertEquals("UTC", text(utc, R.id.TextView012));
		// An id without a slash is its own city and leaves the country column, 2, null.
		assertNull(((Cursor) list.getAdapter().getItem(position(list, "UTC"))).getString(2));
		View kolkata = list.getAdapter().getView(position(list, "Asia/Kolkata"), null, list);
		// Column 4 stores the bare offset; the row shows it with UTC in front.
		assertEquals("+05:30", ((Cursor) list.getAdapter().getItem(position(list, "Asia/Kolkata"))).getString(4));
		assertEquals("UTC+05:30", text(kolkata, R.id.clocktext));
	}

	@Test
	public void searchFiltersByCountryOrCityAndClearingRestoresTheList() {
		db.addZone("Europe/London", "Europe", "London", "+00:00", "GMT");
		db.addZone("Asia/Tokyo", "Asia", "Tokyo", "+09:00", "JST");
		db.addZone("Asia/Dubai", "Asia", "Dubai", "+04:00", "GST");
		AllTimeZones zones = openCatalogue();
		EditText search = (EditText) zones.findViewById(R.id.EditText02);
		// Matching ignores case and takes part of a word: asia finds both Asia rows and lond finds
		// London.
		search.setText("asia");
		assertEquals(2, zones.getListView().getAdapter().getCount());
		search.setText("lond");
		assertEquals(1, zones.getListView().getAdapter().getCount());
		search.setText("");
		assertEquals(3, zones.getListView().getAdapter().getCount());
	}

	@Test
	public void searchTakesQuotesAsTextAndListsSortByCityOrZone() {
		db.addZone("America/Santiago", "America", "O'Higgins", "-04:00", "CLT");
		db.addZone("America/New_York", "America", "Ohio", "-05:00", "EST");
		Cursor found = db.searchZones("o'h");
		assertEquals(1, found.getCount());
		found.moveToFirst();
		assertEquals("O'Higgins", found.getString(3));
		// Quotes and OR in the query are matched as literal text, so nothing matches.
		assertEquals(0, db.searchZones("x' OR '1'='1").getCount());

		// Sort key 1 is by city, where O'Higgins precedes Ohio because the apostrophe sorts below
		// h; key 2 is by zone id, where America/New_York precedes America/Santiago.
		Cursor byCity = db.fetchAllZones(1);
		byCity.moveToFirst();
		assertEquals("O'Higgins", byCity.getString(3));
		Cursor byZone = db.fetchAllZones(2);
		byZone.moveToFirst();
		assertEquals("America/New_York", byZone.getString(1));
	}

	@Test
	public void upReturnsToTheMainScreen() {
		db.addZone("Asia/Tokyo", "Asia", "Tokyo", "+09:00", "JST");
		AllTimeZones zones = openCatalogue();
		assertEquals(View.GONE, zones.findViewById(R.id.TableLayout011).getVisibility());
		assertTrue((zones.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// Up must start the main screen with FLAG_ACTIVITY_CLEAR_TOP and finish the catalogue.
		shadowOf(zones).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(zones).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(zones.isFinishing());
	}
}
