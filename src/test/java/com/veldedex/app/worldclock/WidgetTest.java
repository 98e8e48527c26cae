/*
 * Drives the widget provider directly. MyWidgetProvider.timer is static and shared, so each test
 * cancels it after set-up and calls update by hand, one refresh at a time, and stopTimer disables
 * the provider after every test so no timer outlives it.
 */
package com.veldedex.app.worldclock;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

public class WidgetTest extends AppTest {

	private final MyWidgetProvider provider = new MyWidgetProvider();

	@After
	public void stopTimer() {
		provider.onDisabled(app);
	}

	@Test
	public void updatesShowEachSavedZoneInTurn() {
		db.createTimeZone("Asia/Tokyo", "Asia", "Tokyo", "+09:00", "JST", 0xff99cc00);
		db.createTimeZone("America/New_York", "America", "New York", "-05:00", "EST", 0xffff4444);
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		ShadowAppWidgetManager widgets = shadowOf(manager);
		int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		// Creating the widget may already have started the timer; disabling clears it before
		// onUpdate starts it again.
		provider.onDisabled(app);
		provider.onUpdate(app, manager, new int[] { id });
		MyWidgetProvider.timer.cancel();

		for (int i = 0; i < 2; i++) {
			// Each update moves to the next saved zone: Tokyo first, then New York.
			provider.update(app);
			View widget = widgets.getViewFor(id);
			String zone = i == 0 ? "Asia/Tokyo" : "America/New_York";
			assertNow((TextView) widget.findViewById(R.id.update), zone, "h:mm a");
			assertNow((TextView) widget.findViewById(R.id.TextView02), zone, "EEEE, d MMMM yyyy");
		}
	}

	@Test
	public void aSecondWidgetTicksTooAndRemovingOneKeepsTheOtherGoing() {
		db.createTimeZone("Asia/Tokyo", "Asia", "Tokyo", "+09:00", "JST", 0xff99cc00);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int first = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		int second = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		MyWidgetProvider.timer.cancel();
		((MyWidgetProvider) widgets.getAppWidgetProviderFor(first)).update(app);
		// One update through the first widget's provider has refreshed the second widget too.
		assertNow((TextView) widgets.getViewFor(second).findViewById(R.id.update), "Asia/Tokyo", "h:mm a");

		new MyWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, first));
		// Deleting one widget leaves the timer running; only the disabled broadcast, sent when the
		// last widget goes, clears it.
		assertNotNull(MyWidgetProvider.timer);
		new MyWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertNull(MyWidgetProvider.timer);
	}
}
