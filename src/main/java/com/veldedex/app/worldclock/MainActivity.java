/*
 * Shows a list of clocks, one row per zone stored through DBadapter, plus an optional local-clock
 * panel whose name, colour and zone are kept in the "PrefFile" shared preferences. onResume fills
 * the list from the database, draws the local panel when "local_pref" is set, may load an ad, and
 * starts timerRunnable, which rebinds every row and redraws the panel every ten seconds until
 * onPause removes it. Row rendering in TaskSimpleCursorAdapter.getView and setLocal both turn the
 * current instant into another zone's wall-clock time with getDateInTimeZone, then format it with
 * device-zone formatters. Dialogs opened from row taps, the panel and the menu rename or recolour
 * a zone, delete it, or change the local preferences, and then refill the list or redraw the
 * panel.
 */
package com.veldedex.app.worldclock;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.joda.time.DateTime;

/**
 * ListActivity whose list is the saved zones; mDbHelper is opened in onCreate and closed in
 * onDestroy, so every handler in between can use it.
 */
public class MainActivity extends ListActivity {

	private DBadapter mDbHelper;
	private ListView lv;
	private AdView adView;
	/**
	 * Mirror of the "local_pref" preference, reread in onResume and on every timer tick so a
	 * change made in Prefs takes effect without restarting the activity.
	 */
	private boolean local_pref;
	/**
	 * Current list adapter, replaced by each fillData call and used by timerRunnable and
	 * SelectZone to rebind rows, so it must be set before the timer first fires.
	 */
	private SimpleCursorAdapter notes;
	private TableLayout searchTable, local_table;
	private String myPath = getClass().getPackage().getName();
	private String[] package_name = myPath.split("\\.");
	/**
	 * Splits this class's package name on dots and keeps the fourth segment; for
	 * com.veldedex.app.worldclock that is "worldclock", which gates the ad load and the extra
	 * support item. A package with fewer than four segments would throw while the activity is
	 * being constructed.
	 */
	private String thisPackage = package_name[3];
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);
		SharedPreferences settings = getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
		// The value read here is overwritten by onResume, which always follows onCreate.
		local_pref = settings.getBoolean("local_pref", false);
		
		// The helper stays open for the activity's whole life and is closed in onDestroy.
		mDbHelper = new DBadapter(this);
		mDbHelper.open();
		searchTable = (TableLayout) findViewById(R.id.TableLayout01);
		local_table = (TableLayout) findViewById(R.id.TableLayout011);
		adView = (AdView)this.findViewById(R.id.adView);
		// The search table is hidden from the start and nothing in this class shows it again.
		searchTable.setVisibility(TableLayout.GONE);
		
		// Setup action bar
		ActionBar actionBar = getActionBar();
		// The title is wrapped in HTML font markup to colour and shrink it; Html.fromHtml turns
		// that markup into styled text for the action bar.
		actionBar.setTitle(Html.fromHtml("<font color='#626262'><small>"
				+ getString(R.string.app_name) + "</small></font>"));

		lv = getListView();
		registerForContextMenu(lv);
		lv.setDividerHeight(0);

		// Tapping the local panel opens its own option dialog, localOptions, which is separate
		// from the per-row ZoneOptions.
		local_table.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				localOptions();
			}
		});
	}
	
	// Fill the list view from the database
	private void fillData(int day) {
		
		// A fresh cursor is fetched on every call; startManagingCursor ties it to the activity
		// lifecycle.
		Cursor notesCursor = mDbHelper.fetchTimeZones(day);
		startManagingCursor(notesCursor);
		// Create an array to specify the fields we want to display in the list
			String[] from = new String[] { "zone" };
			// and an array of the fields we want to bind those fields to
			int[] to = new int[] { R.id.TextView012 };
			// The zone column is bound to TextView012, but getView then overwrites that view with
			// the city, so the bound value never shows. Each call installs a new adapter, which is
			// why every handler that changes the database calls fillData(1) again.
			notes = new TaskSimpleCursorAdapter(this, R.layout.list_item, notesCursor, from, to);
			setListAdapter(notes);
	}
	/**
	 * Draws the local panel from preferences: name, colour and zone, with the time in "h:mm a" or,
	 * when "time_pref" is set, 24-hour "HH:mm" form. It runs on resume, on timer ticks and after
	 * every local-setting edit, so changes show at once.
	 */
	private void setLocal() {
		local_table.setVisibility(TableLayout.VISIBLE);
		TextView name_text = (TextView) findViewById(R.id.TextView012);
		TextView clock_text = (TextView) findViewById(R.id.clocktext);
		TextView cur_date = (TextView) findViewById(R.id.TextView02);
		TextView day_text = (TextView) findViewById(R.id.TextView04);
		
		SharedPreferences settings = getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
		boolean time_pref = settings.getBoolean("time_pref", false);
		String local_name = settings.getString("local_name", getString(R.string.lname));
		String local_zone = settings.getString("local_zone", "Default");
		int local_color = settings.getInt("local_color", -13388315);
		
		// These formatters use the device's zone and locale; the zone shift is applied to the Date
		// itself by getDateInTimeZone.
		SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("h:mm a");
		SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EEEE");
		SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("d MMMM yyyy");
		Date date = new Date();
		if (time_pref) {
		TIME_FORMAT = new SimpleDateFormat("HH:mm");
		}
		
		// "Default" is the sentinel for the device zone, and SelectZone's neutral button writes it
		// back. With it, the device's current time is shown.
		if (!local_zone.equals("Default")) {
			// Replaces the instant with one whose device-zone wall clock matches local_zone.
			date = getDateInTimeZone(date, local_zone);
		}
		String which_time = TIME_FORMAT.format(date);
		String dt = DATE_FORMAT.format(date);
		String day = DAY_FORMAT.format(date);
		
		cur_date.setText(dt.trim());
		day_text.setText(day.trim());
		// The font asset is loaded again on each call.
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/BebasNeue.otf");
		clock_text.setText(which_time.trim());
		clock_text.setTypeface(tf);
		name_text.setTextColor(local_color);
		name_text.setText(local_name);
		
	}

	/**
	 * Labels a date relative to the device's today by comparing calendar dates in the device zone:
	 * the same day gives today, one day earlier gives yesterday and one day later gives tomorrow,
	 * and any other date also returns the today string. getView passes the shifted Date, so with
	 * the device at 22:00 and a zone three hours ahead showing 01:00, the label is tomorrow.
	 */
	public String formatToYesterdayOrToday(Date date) {
		DateTime dateTime = new DateTime(date);
	    DateTime today = new DateTime();
	    DateTime yesterday = today.minusDays(1);
	    DateTime tomorrow = today.plusDays(1);
	    if (dateTime.toLocalDate().equals(today.toLocalDate())) {
	        return getString(R.string.today);
	    } else if (dateTime.toLocalDate().equals(yesterday.toLocalDate())) {
	        return getString(R.string.yesterday);
	    } else if (dateTime.toLocalDate().equals(tomorrow.toLocalDate())) {
	        return getString(R.string.tomorrow);
	    }  else {
	        return getString(R.string.today);
	    }
	}

	/**
	 * Rereads local_pref because Prefs may have changed it, then shows or hides the panel to
	 * match.
	 */
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
		local_pref = settings.getBoolean("local_pref", false);
		if (local_pref) {
			setLocal();
		} else {
			local_table.setVisibility(TableLayout.GONE);
		}
	    	// The ad loads only when the package segment is "worldclock" and the Play Services
	    	// check passes; that check may itself show a dialog or finish the activity.
	    	if (thisPackage.equals("worldclock") && checkPlayServices()) {
			    
			    AdRequest adRequest = new AdRequest.Builder()
			    	    .build();
			  
			    // Start loading the ad in the background.
			    adView.loadAd(adRequest);
				}
	// The first tick is posted before fillData runs, but it fires 500 ms later on the same main
	// thread, so notes is set by then. onPause removes the callback, which leaves one pending tick
	// per resume.
	timerHandler.postDelayed(timerRunnable, 500);
		fillData(1);
	
	}
	
	/**
	 * Request code that ties the Play Services error dialog's result back to onActivityResult.
	 */
	private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;
	  
	/**
	 * Returns true only when Play Services reports SUCCESS. A recoverable error shows the
	 * library's resolution dialog; any other error shows a toast and finishes the activity. In
	 * both cases the ad is skipped on this resume.
	 */
	private boolean checkPlayServices() { 
	    boolean playServicesAvailable = true;
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this); 
	    if(resultCode != ConnectionResult.SUCCESS) { 
	        if(GooglePlayServicesUtil.isUserRecoverableError(resultCode)) { 
	            showErrorDialog(resultCode); 
	        } else { 
	            Toast.makeText(this, "This device is not supported.",
	                    Toast.LENGTH_LONG).show(); 
	            finish(); 
	        } 
	        playServicesAvailable = false; 
	    } 
	    return playServicesAvailable; 
	}
	void showErrorDialog(int code) { 
	    GooglePlayServicesUtil.getErrorDialog(code, this, 
	            REQUEST_CODE_RECOVER_PLAY_SERVICES).show(); 
	}
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	    // Only the Play Services recovery result is handled here: if the user cancels, the
	    // activity finishes, and any other result code just returns. All other request codes go to
	    // the superclass.
	    switch (requestCode) { 
	        case REQUEST_CODE_RECOVER_PLAY_SERVICES: 
	            if (resultCode == RESULT_CANCELED) { 
	                Toast.makeText(this, "Google Play Services must be installed.", 
	                        Toast.LENGTH_SHORT).show(); 
	                finish(); 
	            } 
	            return; 
	        default:
	            super.onActivityResult(requestCode,  resultCode,  data);
	            break;
	    } 
	}
	
	/**
	 * Stops the refresh loop before pausing so no tick runs while the activity is hidden; onResume
	 * posts it again.
	 */
	protected void onPause() {
		timerHandler.removeCallbacks(timerRunnable);
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Matches the open call in onCreate.
		mDbHelper.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * The id is the row's _id value from the cursor, which ZoneOptions passes on to the database
	 * helper.
	 */
	protected void onListItemClick(ListView l, View v, int position, final long id) {
		super.onListItemClick(l, v, position, id);
		ZoneOptions(id);
		
	}
	/**
	 * Adapter that fills each row itself with the city, its colour and the zone's current time,
	 * plus either the date and weekday or the hour difference from the local zone.
	 */
	private class TaskSimpleCursorAdapter extends SimpleCursorAdapter {

	    public TaskSimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to)
	    {
	        super(context, layout, c, from, to);
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent)
	    {
        
	        // super.getView moves the shared cursor to this position, so the column reads below
	        // come from this row.
	        View v = super.getView(position, convertView, parent);
	        TextView name_text = (TextView) v.findViewById(R.id.TextView012);
		        
	        Cursor c = getCursor();
			
			String timeZone = c.getString(c.getColumnIndex("zone"));
			String city = c.getString(c.getColumnIndex("city"));
			int color_value = c.getInt(c.getColumnIndex("color"));
			
	        
	        TextView clock_text = (TextView) v.findViewById(R.id.clocktext);
	        TextView cur_date = (TextView) v.findViewById(R.id.TextView02);
	        TextView day_text = (TextView) v.findViewById(R.id.TextView04);
	        name_text.setTextColor(color_value);
	        name_text.setText(city);
	        // Preferences are reread for each row, so format changes take effect on the next
	        // rebind.
	        SharedPreferences settings = getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
			boolean time_pref = settings.getBoolean("time_pref", false);
			boolean date_pref = settings.getBoolean("date_pref", true);
			boolean hour_pref = settings.getBoolean("hours_pref", false);
			String local_zone = settings.getString("local_zone", "Default");
			
	        Date date = new Date();
	        SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("h:mm a");
	        if (time_pref) {
	        TIME_FORMAT = new SimpleDateFormat("HH:mm");
	        }
	        SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EEEE");
	        SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("d MMMM yyyy");
	            
	            
	            // Unlike setLocal, this has no "Default" check; the row's zone column is passed
	            // straight through. An ID that TimeZone does not recognise yields GMT.
	            date = getDateInTimeZone(date, timeZone);
				
	            String which_time = TIME_FORMAT.format(date);
	            String dt = DATE_FORMAT.format(date);
	            String day = DAY_FORMAT.format(date);
	            
	            Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/BebasNeue.otf");
	            clock_text.setText(which_time.trim());
	            clock_text.setTypeface(tf);
	            // With date_pref off, the date and day views are left untouched. With hour_pref
	            // on, they show the hour difference and a today, yesterday or tomorrow label
	            // instead of the date and weekday.
	            if (date_pref) {
	            if (hour_pref) {
	            	Calendar calendar = Calendar.getInstance();
	            	// The reference zone is the device zone unless local_zone names another, so
	            	// the difference follows the zone chosen for the local panel.
	            	TimeZone timeZone1 = calendar.getTimeZone();					
	        		long milliseconds = System.currentTimeMillis();
	            	if (!local_zone.equals("Default")) {
	            		timeZone1 = TimeZone.getTimeZone(local_zone);
	            	}
	        		// Both offsets are taken at the same instant, so daylight saving in either
	        		// zone is included.
	        		int offset = TimeZone.getTimeZone(timeZone).getOffset(milliseconds);
	        		int time_zone_offset1 = timeZone1.getOffset(milliseconds);
	        		
					int gmt_offset1 = (offset-time_zone_offset1);
	        		// Integer division truncates toward zero and drops part hours. Example: a
	        		// UTC+9 row against a UTC+1 local zone gives 32400000 - 3600000 = 28800000 ms,
	        		// which is 8 hours ahead. A UTC+5:30 row against UTC gives 19800000 / 3600000
	        		// = 5, and any difference under an hour gives 0 and the cur string.
	        		int hour_offset = gmt_offset1 / 3600000;
	        		
	        		StringBuilder hour_offset_str = new StringBuilder();
	        		String hr = getString(R.string.hours);
	        		// The singular unit is used only for exactly one hour ahead or behind.
	        		if (hour_offset == 1 || hour_offset == -1) {
	        			hr = getString(R.string.hour);
	        		}
	        		if (hour_offset < 0) {
	        			int value = Math.abs(hour_offset);
		        		hour_offset_str.append(Integer.toString(value)+" "+hr+" "+getString(R.string.hours_behind));
	        		} else if (hour_offset > 0) {
		        		hour_offset_str.append(Integer.toString(hour_offset)+" "+hr+" "+getString(R.string.hours_ahead));
	        		} else {
	        			hour_offset_str.append(getString(R.string.cur));
	        		}
	        		
	        		cur_date.setText(hour_offset_str.toString());
	        		day_text.setText(formatToYesterdayOrToday(date));
	            } else {
	            	cur_date.setText(dt.trim());
	            	day_text.setText(day.trim());
	            }
	            }
 
	       return v;
	    }
	    
	    
	}

	/**
	 * The handler is created on the main thread, so the runnable can touch views and the adapter
	 * directly.
	 */
	Handler timerHandler = new Handler();
	    /**
	     * Refresh loop: rebinds all rows so getView recomputes their times, redraws the panel if
	     * it is enabled, and reschedules itself every 10000 ms until onPause removes it.
	     */
	    Runnable timerRunnable = new Runnable() {

	        @Override
	        public void run() {
	        	notes.notifyDataSetChanged();
	        	SharedPreferences settings = getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
	    		local_pref = settings.getBoolean("local_pref", false);
	    		if (local_pref) {
	    			setLocal();
	    		}
	            timerHandler.postDelayed(this, 10000);
	        }
	    };

	/**
	 * Returns a Date whose fields in the device zone equal the wall-clock fields of timeZoneId at
	 * the given instant, so device-zone formatters print that zone's time. Example: with the
	 * device on UTC at 12:00 and a UTC+9 zone, mbCal reads 21:00, cal is set to 21:00 UTC, and
	 * formatting gives 9:00 PM. The result is a different instant, used only for display and date
	 * comparison.
	 */
	private Date getDateInTimeZone(Date currentDate, String timeZoneId) {
		TimeZone tz = TimeZone.getTimeZone(timeZoneId);
		Calendar mbCal = new GregorianCalendar(tz);
		mbCal.setTimeInMillis(currentDate.getTime());

		// Fields are copied one by one rather than the millisecond value, because copying the
		// instant would just give back the device time.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, mbCal.get(Calendar.YEAR));
		cal.set(Calendar.MONTH, mbCal.get(Calendar.MONTH));
		cal.set(Calendar.DAY_OF_MONTH, mbCal.get(Calendar.DAY_OF_MONTH));
		cal.set(Calendar.HOUR_OF_DAY, mbCal.get(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, mbCal.get(Calendar.MINUTE));
		cal.set(Calendar.SECOND, mbCal.get(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, mbCal.get(Calendar.MILLISECOND));
		return cal.getTime();
	}

	/**
	 * Per-row action menu: items 0, 1 and 2 map to rename, colour and delete for the row id. The
	 * -1 leaves no item preselected, and the dialog closes after any choice.
	 */
	public void ZoneOptions(final long id) {

		final CharSequence[] items = { getString(R.string.edit),getString(R.string.local_color),getString(R.string.remove) };
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle(R.string.choose);
		builder.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						switch(item) {
						case 0:
							EditTitle(id);
							break;
						
						case 1:
							ColorPicker(id);
							break;
							
						case 2:
							// Deleting refills the list so the removed row disappears at once.
							mDbHelper.deleteZone(id);
							fillData(1);
							break;
						}
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Same pattern for the local panel; its choices change only preferences, never the database.
	 */
	public void localOptions() {

		final CharSequence[] items = { getString(R.string.edit),getString(R.string.local_color),getString(R.string.tzone) };
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle(R.string.choose);
		builder.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						switch(item) {
						case 0:
							EditLocal();
							break;
						
						case 1:
							localColor();
							break;
							
						case 2:
							SelectZone();
							break;
						}
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result = true;

		int id = item.getItemId();
		// Settings, add-zone and tools each open their own activity, and support opens a dialog;
		// any other id goes to the superclass.
		if (id == R.id.action_settings) {
			Intent i = new Intent(getApplicationContext(), Prefs.class);
			startActivity(i);
		} else if (id == R.id.action_new) {
			Intent z = new Intent(getApplicationContext(), AllTimeZones.class);
			startActivity(z);
		} else if (id == R.id.action_tools) {
			Intent t = new Intent(getApplicationContext(), Tools.class);
			startActivity(t);
		} else if (id == R.id.action_support) {
			supportOptions();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Rename dialog prefilled with the row's current city from fetchZone; the cursor is closed
	 * before the dialog opens because only the string is kept.
	 */
	private void EditTitle(final long id) {
		Cursor c = mDbHelper.fetchZone(id);
		String t = c.getString(c.getColumnIndexOrThrow("city"));
		c.close();
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		View view = LayoutInflater.from(MainActivity.this).inflate(
				R.layout.edit, null);
		final EditText title = (EditText) view.findViewById(R.id.edit);
		title.setText(t);

		builder.setView(view);
		builder.setPositiveButton(getString(R.string.cont),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {

						String name = title.getText().toString().trim();
						// A name that is blank after trimming is rejected with a toast, and the
						// city is left unchanged.
						if (!(name.equals(""))) {

							mDbHelper.updateCity(id, name);
							fillData(1);
							Toast.makeText(MainActivity.this,
									getString(R.string.updated),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(MainActivity.this,
									getString(R.string.empty),
									Toast.LENGTH_SHORT).show();
						}

						// The keyboard is hidden on both the accept and the reject path.
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(title.getWindowToken(), 0);

					}
				});
		builder.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.setTitle(getString(R.string.edit));
		alertDialog.show();
	}

	/**
	 * Same rename flow for the local panel: the name is stored in "local_name" and the panel is
	 * redrawn with setLocal.
	 */
	private void EditLocal() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		View view = LayoutInflater.from(MainActivity.this).inflate(
				R.layout.edit, null);
		final EditText title = (EditText) view.findViewById(R.id.edit);
		
		SharedPreferences settings = getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
		// The editor is created once here and reused by the button handler.
		final SharedPreferences.Editor editor = settings.edit();
		String local_name = settings.getString("local_name", getString(R.string.lname));
		title.setText(local_name);

		builder.setView(view);
		builder.setPositiveButton(getString(R.string.cont),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {

						String name = title.getText().toString().trim();
						if (!(name.equals(""))) {
							editor.putString("local_name", name);
							editor.commit();
							setLocal();
						} else {
							Toast.makeText(MainActivity.this,
									getString(R.string.empty),
									Toast.LENGTH_SHORT).show();
						}

						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(title.getWindowToken(), 0);

					}
				});
		builder.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.setTitle(getString(R.string.edit));
		alertDialog.show();
	}
	
	/**
	 * Support menu with two items, plus a third only when the package segment is "worldclock"; the
	 * index checks below rely on that order.
	 */
	public void supportOptions() {

		final CharSequence[] items;
		if (thisPackage.equals("worldclock")) {
			items = new CharSequence[] {getString(R.string.menu_email), getString(R.string.menu_twitter),getString(R.string.go_pro)};
		} else {
			items = new CharSequence[] {getString(R.string.menu_email), getString(R.string.menu_twitter)};
		}
	
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle(getString(R.string.choose));
		builder.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							// ACTION_SEND with text/plain through a chooser lets the user pick any
							// app that can send the message.
							final Intent emailIntent = new Intent(
									android.content.Intent.ACTION_SEND);
							emailIntent.setType("text/plain");
							String address = "support@mail.example";
							emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { address });
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "World Clocks");
							MainActivity.this.startActivity(Intent.createChooser(emailIntent,getString(R.string.menu_email)));
							dialog.cancel();
						}
						
						if (item == 1) {
							Intent twitterIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://twitter.com/#!/exampledeveloper"));
							MainActivity.this.startActivity(twitterIntent);
							dialog.cancel();
						}

						if (item == 2) {
							Intent faq = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
							startActivity(faq);
							dialog.cancel();
						}
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Colour picker for the local panel: each swatch stores an opaque ARGB value in "local_color",
	 * redraws the panel and closes the dialog. The dialog is created before the listeners are
	 * attached so that they can dismiss it.
	 */
	private void localColor() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		View view = LayoutInflater.from(MainActivity.this).inflate(
				R.layout.colorpicker, null);
		TextView orange = (TextView) view.findViewById(R.id.TextView08);
		TextView green = (TextView) view.findViewById(R.id.TextView06);
		TextView red = (TextView) view.findViewById(R.id.TextView07);
		TextView purple = (TextView) view.findViewById(R.id.TextView01);
		TextView blue = (TextView) view.findViewById(R.id.TextView05);
		TextView grey = (TextView) view.findViewById(R.id.TextView04);
		TextView yellow = (TextView) view.findViewById(R.id.TextView03);
		TextView dark = (TextView) view.findViewById(R.id.TextView02);
		SharedPreferences settings = getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		
		builder.setView(view);
		final AlertDialog alertDialog = builder.create();
		alertDialog.setTitle(getString(R.string.color));

		orange.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				editor.putInt("local_color", 0xFFFFBB33);
				editor.commit();
				setLocal();
				alertDialog.dismiss();
			}
		});

		dark.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				editor.putInt("local_color", 0xFF626262);
				editor.commit();
				setLocal();
				alertDialog.dismiss();
			}
		});

		yellow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				editor.putInt("local_color", 0xFFeeee22);
				editor.commit();
				setLocal();
				alertDialog.dismiss();
			}
		});

		grey.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				editor.putInt("local_color", 0xFFB5B5B5);
				editor.commit();
				setLocal();
				alertDialog.dismiss();
			}
		});

		blue.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				editor.putInt("local_color", 0xFF33b5e5);
				editor.commit();
				setLocal();	
				alertDialog.dismiss();
			}
		});

		green.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				editor.putInt("local_color", 0xFF99cc00);
				editor.commit();
				setLocal();
				alertDialog.dismiss();
			}
		});

		purple.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				editor.putInt("local_color", 0xFFAA66CC);
				editor.commit();
				setLocal();
				alertDialog.dismiss();
			}
		});

		red.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				editor.putInt("local_color", 0xFFFF4444);
				editor.commit();
				setLocal();
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
	}
	
	
	/**
	 * Lets the user pick the local panel's zone from a spinner backed by fetchAllZones(2), or
	 * reset it to the "Default" sentinel with the neutral button.
	 */
	private void SelectZone() {
		
	AlertDialog.Builder alert = new AlertDialog.Builder(this);
			final Spinner zone_spinner = new Spinner(this);
			SharedPreferences settings = getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = settings.edit();
			
			// replaceAll removes every lowercase s in the string, not only a trailing one.
			String n = getString(R.string.tzone).replaceAll("s", "");
			alert.setTitle(n);
			alert.setView(zone_spinner);
			          
			final Cursor c = mDbHelper.fetchAllZones(2);
			         
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
			                android.R.layout.simple_spinner_item,
			                c,
			               	new String[] { "zone" },
			                new int[] { android.R.id.text1 });

			        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        zone_spinner.setAdapter(adapter);
			alert.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
			        	
			             // For a cursor adapter, the selected item is the shared cursor moved to
			             // the chosen row; it is null when the spinner has no rows, and then
			             // nothing is saved.
			             Cursor cc = (Cursor) zone_spinner.getSelectedItem();
			             if (cc != null) {
			            	 String zone = cc.getString(cc.getColumnIndex("zone"));
			            	 editor.putString("local_zone", zone);
			            	 editor.commit();
			            	 setLocal();
			            	 // Rows are rebound because their hour differences depend on
			            	 // local_zone.
			            	 notes.notifyDataSetChanged();
			       				Toast.makeText(MainActivity.this, getString(R.string.local_set)+" "+zone,
									Toast.LENGTH_SHORT).show();
			             }
			        }
			    });
			alert.setNeutralButton(R.string.default_zone, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	
		             editor.putString("local_zone", "Default");
		        	 editor.commit();
		        	 setLocal();
		        	 notes.notifyDataSetChanged();
		       				Toast.makeText(MainActivity.this, getString(R.string.local_set)+" "+getString(R.string.default_zone),
								Toast.LENGTH_SHORT).show();
		             
		        }
		    });
			alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
			            dialog.cancel();
			           
			        }
			    });
			// The spinner's cursor is closed when the dialog goes, whichever way it is closed.
			alert.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
			        public void onDismiss(DialogInterface dialog) {
			            c.close();
			        }
			    });
	}
	
	/**
	 * Same swatches as localColor, but each one writes the colour to the row in the database and
	 * refills the list, dismissing the dialog first.
	 */
	private void ColorPicker(final long id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		View view = LayoutInflater.from(MainActivity.this).inflate(
				R.layout.colorpicker, null);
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

		orange.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.updateColor(id, 0xFFFFBB33);
				alertDialog.dismiss();
				fillData(1);
			}
		});

		dark.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.updateColor(id, 0xFF626262);
				alertDialog.dismiss();
				fillData(1);
			}
		});

		yellow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.updateColor(id, 0xFFeeee22);
				alertDialog.dismiss();
				fillData(1);
			}
		});

		grey.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.updateColor(id, 0xFFB5B5B5);
				alertDialog.dismiss();
				fillData(1);
			}
		});

		blue.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.updateColor(id, 0xFF33b5e5);
				alertDialog.dismiss();
				fillData(1);
			}
		});

		green.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.updateColor(id, 0xFF99cc00);
				alertDialog.dismiss();
				fillData(1);
			}
		});

		purple.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.updateColor(id, 0xFFAA66CC);
				alertDialog.dismiss();
				fillData(1);
			}
		});

		red.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDbHelper.updateColor(id, 0xFFFF4444);
				alertDialog.dismiss();
				fillData(1);
			}
		});

		alertDialog.show();
	}
	
}
