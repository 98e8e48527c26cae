/*
 * Converts a chosen date and time from one time zone to another and shows both. onCreate restores
 * the saved zone positions from preferences and fills two spinners from the same zone cursor. It
 * also seeds the fields from the current time. The date and time dialogs update mydate, and each
 * spinner change or time pick calls getResults. getResults looks up both zone IDs, treats the
 * picked wall-clock digits as time in the "from" zone, and renders that same instant in the "to"
 * zone. The shared cal supplies the dialog defaults and is also the scratch calendar behind
 * componentTimeToTimestamp.
 */
package com.veldedex.app.worldclock;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class TimeZoneConverter extends Activity {    

    /**
     * Formats in the device's default zone. Its pattern must match the Joda pattern in getResults,
     * because its text carries the picked digits into the "from" zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    private String[] values;
    private double[] num;
 
    /**
     * Zero-based spinner positions of the "from" and "to" zones, saved to preferences on each
     * change.
     */
    private int pos, pos1;
    private EditText date1;
    private Spinner from_spinner;
    private Spinner to_spinner;
    private TextView results;
    private TextView results_name;
    private boolean isFirst = true;

    private long dat1;
    private long dat2;

    /**
     * Picked components; mMonth is zero-based, as in Calendar and DatePicker.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Picked time in seconds since the epoch, computed in the device zone; getResults multiplies
     * it back to milliseconds.
     */
    private long mydate;

    static final int DATE_DIALOG_ID = 0;
    static final int TIME_DIALOG_ID = 1;

    private Calendar cal = Calendar.getInstance();

    private SharedPreferences preferences;
    
    private DBadapter mDbHelper;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.tz_converter);

        //restore preferences
        preferences = getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
        // Saved positions, or these fixed defaults until a spinner choice has been committed.
        pos = preferences.getInt("from_pref", 167);
        pos1 = preferences.getInt("to_pref", 438);      

        mDbHelper = new DBadapter(this);
        mDbHelper.open();

        //set values
        Resources res = getResources();
        values = res.getStringArray(R.array.time_array);
        num = new double[values.length];
        
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(Html.fromHtml("<font color='#626262'><small>" + getString(R.string.tools) + "</small></font>"));

        //open txt fields
        date1 = (EditText) findViewById(R.id.EditText01);          
        from_spinner = (Spinner) findViewById(R.id.Spinner02);
        to_spinner = (Spinner) findViewById(R.id.Spinner01);

        //make edit textbox read-only
        date1.setKeyListener(null);

        //textview for results
        results = (TextView) findViewById(R.id.TextView09);     

        //for dates
        cal.setTimeInMillis(System.currentTimeMillis());
        mYear = cal.get(cal.YEAR);
        mMonth = cal.get(cal.MONTH);
        mDay = cal.get(cal.DATE);
        mHour = cal.get(cal.HOUR_OF_DAY);
        mMinute = cal.get(cal.MINUTE);        
        // Rebuilding from components drops seconds and milliseconds, so the seed time and every
        // later componentTimeToTimestamp result fall on a whole minute.
        cal = new GregorianCalendar(mYear, mMonth, mDay, mHour, mMinute);
        mydate = componentTimeToTimestamp(mYear,mMonth, mDay, mHour, mMinute);
        date1.setText(dateFormat(cal.getTimeInMillis()/1000));   
        dat1 = componentTimeToTimestamp(mYear, mMonth, mDay, mHour, mMinute);

        //database
        Cursor c = mDbHelper.fetchAllZones(2);
        // Managed, so it is closed when the activity is destroyed.
        startManagingCursor(c);

        String[] from = new String[] {"zone"};
        int[] to = new int[] {android.R.id.text1};

        // Each row shows the cursor's zone column; in getResults, spinner position n becomes
        // lookup key n+1.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, c, from, to);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        SimpleCursorAdapter adapter2 = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, c, from, to);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //put adapters in spinners
        from_spinner.setAdapter(adapter);
        from_spinner.setSelection(pos);
        to_spinner.setAdapter(adapter2);
        to_spinner.setSelection(pos1);

        from_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                pos = position;

                //put vars into prefs
                preferences.edit().putInt("from_pref", pos).commit();
                //run getresults
                getResults();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        }); 

        to_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) { 
                pos1 = position;

                //put vars into prefs
                preferences.edit().putInt("to_pref", pos1).commit();
                //run getresults
                getResults();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // The field has no key listener, so a tap is the only way to change the time. The handler
        // reads cal, which holds the last moment set by componentTimeToTimestamp, so the dialogs
        // open on the previously picked date and time.
        date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get date/time from calendar
                mYear = cal.get(cal.YEAR);
                mMonth = cal.get(cal.MONTH);
                mDay = cal.get(cal.DATE);
                mHour = cal.get(cal.HOUR_OF_DAY);
                mMinute = cal.get(cal.MINUTE);
                //date/time dialog
                showDialog(TIME_DIALOG_ID);
                // The date dialog is shown last so it opens on top. The user sets the date first,
                // and the time dialog's callback then combines both into mydate.
                showDialog(DATE_DIALOG_ID);
            }
        });

    }

    /**
     * mydate seconds become a Date, which is formatted in the device zone and re-parsed with the
     * same digits in the "from" zone. The result is printed in the "to" zone, then parsed back as
     * device-local so toLocaleString shows the target wall clock. Example: 14:30 picked with
     * "from" UTC and "to" Asia/Tokyo is read as 14:30 UTC and shown as 23:30.
     */
    private void getResults() {
        //GET TIMEZONE TEXT FROM DATABASE
        Date from_date = new Date(mydate*1000);
        // Spinner positions are zero-based, while the lookup key is position plus one. Each cursor
        // is read and closed right away.
        Cursor c = mDbHelper.fetchTZone(pos1+1);
        String to_zone = c.getString(c.getColumnIndexOrThrow("zone"));
        c.close();

        Cursor c2 = mDbHelper.fetchTZone(pos+1);
        String from_zone = c2.getString(c2.getColumnIndexOrThrow("zone"));
        c2.close();        

        //convert time zones
        DateTimeZone fromTimeZone = DateTimeZone.forID(from_zone);
        // The formatter is in fromTimeZone, so parseDateTime reads the text there. This makes the
        // device-local digits count as "from" zone time, and leaves the process's Joda default be.
        org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss").withZone(fromTimeZone);
        String s = sdf.format(from_date);
        DateTime dt = formatter.parseDateTime(s);  
        // dt.toString() is ISO text carrying the "from" offset, so convertTimeZones receives a
        // fixed instant rather than bare digits.
        String time = convertTimeZones(from_zone, to_zone, dt.toString());
        Date d = null;
        try {
            d = getDate(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //print results
        results.setText(date1.getText().toString() + " " + getString(R.string.in) + " " + from_zone + "\n" + d.toLocaleString() + " " + getString(R.string.in) + " " + to_zone);
    }   

    //to convert between time zones
    public String convertTimeZones(String fromTimeZoneString, String toTimeZoneString, String fromDateTime) {
        // Parsing the ISO string keeps its offset, so the instant is exact; only the output
        // formatter applies the target zone.
        DateTime dateTime = new DateTime(fromDateTime);
        DateTimeZone toTimeZone = DateTimeZone.forID(toTimeZoneString);

        // This pattern must match getDate's, which reads the text back. H allows a one-digit hour
        // such as 9:05:00.
        org.joda.time.format.DateTimeFormatter outputFormatter = DateTimeFormat.forPattern("yyyy-MM-dd H:mm:ss").withZone(toTimeZone);

        return outputFormatter.print(dateTime);
    }   

    public Date getDate(String s) throws ParseException
    {
        // Locale.ENGLISH keeps digit parsing independent of the device locale. Parsing in the
        // default zone makes the Date render the target-zone digits locally.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.ENGLISH);
        Date result =  df.parse(s);
        return result;
    }

    //for dialogs
    private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, 
            int monthOfYear, int dayOfMonth) {
            // Only stores the date; mydate is recomputed when the time dialog completes.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;           
        }
    };

    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
        new TimePickerDialog.OnTimeSetListener(){
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            mHour = hourOfDay;
            mMinute = minute;  
            // Combines the stored date fields with the new time; if only the time dialog is
            // confirmed, the earlier date fields are reused.
            mydate = componentTimeToTimestamp(mYear, mMonth, mDay, mHour, mMinute);
            long datemod = mydate * 1000;
            Date d = new Date(datemod);
            date1.setText(d.toLocaleString());
            //convert
            getResults();
        }
    };

    //get time stamp from date/time components
    private long componentTimeToTimestamp(int year, int mon, int day, int hourOfDay, int minute) {
        // Mutates the shared cal, so its fields then hold this picked moment. Seconds are set to 0
        // and the integer division drops milliseconds, e.g. 1,700,000,000,123 ms becomes
        // 1,700,000,000 s.
        cal.set(year, mon, day, hourOfDay, minute, 0);
        return cal.getTimeInMillis() / 1000;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        // Any other id yields null.
        switch(id) {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                break;
                
            case TIME_DIALOG_ID:
                dialog = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, false);
                break;
        }
        
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate; the spinner cursor is managed by the activity.
        mDbHelper.close();
    }

    /**
     * Takes seconds, not milliseconds, and renders in the device zone and locale.
     */
    private String dateFormat(long s) {
        long timestamp = s*1000;
        Date d = new Date(timestamp);
        return d.toLocaleString();              
    }

}
