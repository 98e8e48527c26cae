/*
 * Lists every Joda-Time zone from a local table so the user can pick one and save it with a color.
 * On first open the all_zones table is empty, so a background task builds one row per zone ID
 * inside a single transaction. Each row holds a country and city parsed from the ID, plus the
 * current offset and zone name, and a progress dialog counts up while the rows are written; the
 * list then shows sorted by city. Typing in the search box swaps in a LIKE search on country or
 * city, and clearing the box restores the full list. Tapping a row opens a dialog whose eight
 * swatches each copy that row into the saved table with a fixed ARGB color.
 */
package com.veldedex.app.worldclock;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Set;

import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AllTimeZones extends ListActivity {

	/**
	 * Opened once in onCreate and shared by the list queries, the color dialog and the background
	 * fill; each of them needs open() to have run first.
	 */
	private DBadapter mDbHelper;
	/**
	 * Its text decides which cursor backs the list, and its window token is used to hide the
	 * keyboard after a color is picked.
	 */
	private EditText search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);

		mDbHelper = new DBadapter(this);
		// Must open before ZoneCount below, which queries the database directly.
		mDbHelper.open();

		// Set the app name with an appropiate color.
		ActionBar actionBar = getActionBar();
		// Html.fromHtml renders the font and small tags, so the title shows grey and smaller than
		// the default.
		actionBar.setTitle(Html.fromHtml("<font color='#626262'>" + "<small>"
				+ getString(R.string.app_name) + "</small></font>"));
		actionBar.setDisplayHomeAsUpEnabled(true);

		search = (EditText) findViewById(R.id.EditText02);

		// Hide the list divider
		ListView lv = getListView();
		registerForContextMenu(lv);
		lv.setDividerHeight(0);

		// A count of zero means the zone table was never filled, or the last fill was rolled back,
		// so the list is built in the background and shown from onPostExecute. Otherwise it is
		// shown at once. Sort order 1 sorts by city.
		if (mDbHelper.ZoneCount() == 0) {
			dbCreate new_db = new dbCreate();
			new_db.execute();
		} else {
			fillData(1);
		}

		// Runs after every edit: non-empty text filters the list, empty text restores the full
		// city-sorted list. Each call builds a new cursor and adapter.
		TextWatcher textWatcher = new TextWatcher() {

			public void afterTextChanged(Editable s) {
				if (!search.getText().toString().equals("")) {
					searchDatabase(search.getText().toString());
				} else {
					fillData(1);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		};
		search.addTextChangedListener(textWatcher);
	}

	/**
	 * The text is wrapped in % on both sides and escaped, so "par" matches any country or city
	 * containing it, such as "Paris". Results come back sorted by city.
	 */
	private void searchDatabase(String s) {
		Cursor notesCursor = mDbHelper.searchZones(s);
		// Ties the cursor's lifetime to the activity, so it is deactivated and requeried along
		// with it.
		startManagingCursor(notesCursor);

		// The mapping binds only the zone column to TextView012, but getView then overwrites that
		// view with the city and fills the other views itself.
		SimpleCursorAdapter notes = new TaskSimpleCursorAdapter(this,
				R.layout.zone_item, notesCursor,
				new String[] { DBadapter.KEY_ZONE },
				new int[] { R.id.TextView012 });
		setListAdapter(notes);
	}

	/**
	 * sortOrder 1 sorts by city, 2 by zone ID, and any other value by city. A fresh managed cursor
	 * and adapter are built on each call.
	 */
	private void fillData(int sortOrder) {
		Cursor notesCursor = mDbHelper.fetchAllZones(sortOrder);
		startManagingCursor(notesCursor);

		SimpleCursorAdapter notes = new TaskSimpleCursorAdapter(this,
				R.layout.zone_item, notesCursor,
				new String[] { DBadapter.KEY_ZONE },
				new int[] { R.id.TextView012 });
		setListAdapter(notes);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// id is the row _id from the all_zones cursor, which ColorPicker looks up again.
		ColorPicker(id);

	}

	/**
	 * Reads the tapped row's five text columns once into finals, so each swatch listener can
	 * insert a copy of them into the saved table. The dialog is created before the listeners so
	 * they can dismiss it.
	 */
	private void ColorPicker(final long id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.colorpicker,
				null);

		TextView orange = (TextView) view.findViewById(R.id.TextView08);
		TextView green = (TextView) view.findViewById(R.id.TextView06);
		TextView red = (TextView) view.findViewById(R.id.TextView07);
		TextView purple = (TextView) view.findViewById(R.id.TextView01);
		TextView blue = (TextView) view.findViewById(R.id.TextView05);
		TextView grey = (TextView) view.findViewById(R.id.TextView04);
		TextView yellow = (TextView) view.findViewById(R.id.TextView03);
		TextView dark = (TextView) view.findViewById(R.id.TextView02);

		builder.setView(view);
		final AlertDialog alertDialog = builder.create();
		alertDialog.setTitle(getString(R.string.color));

		// fetchTZone moves the cursor to its first row; the reads below depend on that row
		// existing.
		Cursor c = mDbHelper.fetchTZone(id);
		startManagingCursor(c);

		final String zone = c.getString(c
				.getColumnIndexOrThrow(DBadapter.KEY_ZONE));
		final String country = c.getString(c
				.getColumnIndexOrThrow(DBadapter.KEY_COUNTRY));
		final String city = c.getString(c
				.getColumnIndexOrThrow(DBadapter.KEY_CITY));
		final String offset = c.getString(c
				.getColumnIndexOrThrow(DBadapter.KEY_OFFSET));
		final String zone_name = c.getString(c
				.getColumnIndexOrThrow(DBadapter.KEY_TZNAME));

		// The eight listeners differ only in the color passed: alpha 0xff (opaque) followed by
		// RGB, so 0xffffbb33 has red ff, green bb, blue 33. Every tap inserts a new row, so
		// picking the same zone twice saves it twice.
		orange.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.createTimeZone(zone, country, city, offset,
						zone_name, 0xffffbb33);
				Toast.makeText(AllTimeZones.this,
						getString(R.string.added), Toast.LENGTH_SHORT).show();

				// The search box may still hold focus and the keyboard after filtering, so the
				// keyboard is hidden here.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

				alertDialog.dismiss();

			}
		});

		dark.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.createTimeZone(zone, country, city, offset,
						zone_name, 0xff626262);
				Toast.makeText(AllTimeZones.this,
						getString(R.string.added), Toast.LENGTH_SHORT).show();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

				alertDialog.dismiss();

			}
		});

		yellow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.createTimeZone(zone, country, city, offset,
						zone_name, 0xffeeee22);
				Toast.makeText(AllTimeZones.this,
						getString(R.string.added), Toast.LENGTH_SHORT).show();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

				alertDialog.dismiss();

			}
		});

		grey.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.createTimeZone(zone, country, city, offset,
						zone_name, 0xffb5c5c5);
				Toast.makeText(AllTimeZones.this,
						getString(R.string.added), Toast.LENGTH_SHORT).show();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

				alertDialog.dismiss();

			}
		});

		blue.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.createTimeZone(zone, country, city, offset,
						zone_name, 0xff33b5e5);
				Toast.makeText(AllTimeZones.this,
						getString(R.string.added), Toast.LENGTH_SHORT).show();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

				alertDialog.dismiss();

			}
		});

		green.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.createTimeZone(zone, country, city, offset,
						zone_name, 0xff99cc00);
				Toast.makeText(AllTimeZones.this,
						getString(R.string.added), Toast.LENGTH_SHORT).show();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

				alertDialog.dismiss();

			}
		});

		purple.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.createTimeZone(zone, country, city, offset,
						zone_name, 0xffaa66cc);
				Toast.makeText(AllTimeZones.this,
						getString(R.string.added), Toast.LENGTH_SHORT).show();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

				alertDialog.dismiss();

			}
		});

		red.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.createTimeZone(zone, country, city, offset,
						zone_name, 0xffff4444);
				Toast.makeText(AllTimeZones.this,
						getString(R.string.added), Toast.LENGTH_SHORT).show();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

				alertDialog.dismiss();

			}
		});

		alertDialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			// CLEAR_TOP together with SINGLE_TOP returns to the parent's existing instance instead
			// of stacking a new one.
			Intent intent = NavUtils.getParentActivityIntent(this);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			NavUtils.navigateUpTo(this, intent);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Progress is reported as the 1-based count of zones written. doInBackground returns true once
	 * the transaction has ended.
	 */
	class dbCreate extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Set at construction for the first dialog message, then reset in doInBackground from the
		 * array length; both values come from the same ID set.
		 */
		private int tz_total = DateTimeZone.getAvailableIDs().size();

		private final ProgressDialog dialog = new ProgressDialog(
				AllTimeZones.this);

		// can use UI thread here
		protected void onPreExecute() {
			this.dialog.setMessage(getString(R.string.preparing) + " "
					+ Integer.toString(1) + " " + getString(R.string.of) + " "
					+ Integer.toString(tz_total));
			// Back cannot dismiss the dialog, so the still empty list stays covered until
			// onPostExecute.
			this.dialog.setCancelable(false);

			this.dialog.show();
		}

		/**
		 * Runs on the UI thread for each publishProgress call. progress[0] holds i + 1, so the
		 * message goes from "1 of N" to "N of N".
		 */
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);

			this.dialog.setMessage(getString(R.string.preparing) + " "
					+ Integer.toString(progress[0]) + " "
					+ getString(R.string.of) + " "
					+ Integer.toString(tz_total));
		}

		// automatically done on worker thread (separate from UI thread)
		protected Boolean doInBackground(String... args) {
			Set<String> zones = DateTimeZone.getAvailableIDs();
			String[] time_zones = zones.toArray(new String[zones
					.size()]);
			// "ZZ" prints the offset with a colon, such as "+05:30". Printing the current instant
			// gives the offset in force now.
			DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("ZZ");

			tz_total = time_zones.length;

			// One transaction for the whole fill: if the app is closed partway, no zone is kept, so
			// the table stays empty and the next open fills it again.
			mDbHelper.beginTransaction();
			try {
			for (int i = 0; i < time_zones.length; i++) {
				String country = null;

				// The name and the offset are both taken for the same current instant, so a zone
				// in daylight time gets its summer name and offset.
				DateTimeZone dz = DateTimeZone.forID(time_zones[i]);
				// The name and the offset both use the current instant.
				String TimeZoneName = dz.getName(DateTimeUtils
						.currentTimeMillis());

				DateTimeZone zone = DateTimeZone.forID(time_zones[i]);
				String offset = dateTimeFormatter.withZone(zone).print(DateTimeUtils.currentTimeMillis());

				String city;

				// Example: "America/Argentina/Buenos_Aires" splits into three parts, giving
				// country "America, Argentina" and city "Buenos Aires". "Europe/Paris" gives
				// country "Europe" and city "Paris"; any count other than three keeps only the
				// first part as the country. An ID without a slash, such as "UTC", leaves country
				// null.
				if (time_zones[i].contains("/")) {
					String[] parse = time_zones[i].split("/");
					if (parse.length == 3) {
						country = parse[0].replaceAll("_", " ") + ", "
								+ parse[1].replaceAll("_", " ");
					} else {
						country = parse[0].replaceAll("_", " ");
					}
					city = parse[parse.length - 1].replaceAll("_", " ");
				} else {
					city = time_zones[i].replaceAll("_", " ");
				}

				// Posts the count to onProgressUpdate on the UI thread; the insert below still
				// runs here on the worker thread.
				publishProgress(i + 1);

				mDbHelper.addZone(time_zones[i], country, city, offset,
						TimeZoneName);
			}
			// Reached only if no insert threw. An exception skips this line, so endTransaction in
			// finally rolls back every row.
			mDbHelper.setTransactionSuccessful();
			} finally {
				mDbHelper.endTransaction();
			}

			return true;
		}

		// can use UI thread here
		protected void onPostExecute(final Boolean success) {
			// The dialog is dismissed only if it is still showing, in case it was already closed.
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}

			// doInBackground only ever returns true, so the list is refilled after every completed
			// fill.
			if (success) {
				fillData(1);
			}
		}

	}

	/**
	 * getView lets the superclass bind the row and move the cursor, then reads that row to fill
	 * four text views by hand.
	 */
	private class TaskSimpleCursorAdapter extends SimpleCursorAdapter {

		public TaskSimpleCursorAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to) {
			super(context, layout, c, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = super.getView(position, convertView, parent);

			TextView time = (TextView) v.findViewById(R.id.TextView012);

			// After super.getView the adapter's cursor sits at position, so these reads come from
			// the row being drawn.
			Cursor c = getCursor();

			final String zone = c.getString(c
					.getColumnIndex(DBadapter.KEY_ZONE));

			final String country = c.getString(c
					.getColumnIndex(DBadapter.KEY_COUNTRY));

			final String city = c.getString(c
					.getColumnIndex(DBadapter.KEY_CITY));

			final String offset = c.getString(c
					.getColumnIndex(DBadapter.KEY_OFFSET));

			final String tzname = c.getString(c
					.getColumnIndex(DBadapter.KEY_TZNAME));

			time.setText(city);

			TextView gmt_offset = (TextView) v.findViewById(R.id.clocktext);
			// The offset was stored in "ZZ" form such as "+05:30", so it shows as "UTC+05:30".
			gmt_offset.setText("UTC" + offset);

			TextView ctry = (TextView) v.findViewById(R.id.TextView01);
			// country is null for zone IDs without a slash.
			ctry.setText(country);

			TextView zone_name = (TextView) v.findViewById(R.id.TextView02);
			zone_name.setText(tzname);

			return v;
		}
	}

}
