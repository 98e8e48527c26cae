/*
 * Shows the date chosen in a spinner-style date picker and how many days lie between today and
 * that date. onCreate stores today's date twice: once as the picker's starting value and once as
 * the fixed reference mYear, mMonth, mDay. It also registers the activity as the picker's change
 * listener. Each change updates year, month and day and calls showDaysUntil, which formats the
 * picked date and writes the day count into the title label.
 */
package com.veldedex.app.worldclock;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DaysUntil extends Activity implements  DatePicker.OnDateChangedListener {
	private DBadapter mDbHelper;
    private SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy");
	private long reminder;
	private boolean hasReminder = false;
	private TextView information;
	private TextView note_title;
	private TextView tD;
	private TextView tH;
	private TextView tM;
	private TextView tS;
	private TextView tDays;
	private TextView tHours;
	private TextView tMinutes;
	private TextView tSeconds;
	private boolean added_reminder = true;
	private Menu menuEdit;
	private long mRowId;
	private String change;
	private TableRow countdown_row;
	private int is_note = 1;
	private boolean isRunning = false;
	private CountDownTimer dcount;
	private ActionBar actionBar;
	private DatePicker pickerDate;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int hour;
	private int minute;

	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder);
        
        
         actionBar = getActionBar();
        actionBar.setTitle(Html.fromHtml("<font color='#626262'><small>"+getString(R.string.tools)+"</small></font>"));
        actionBar.setDisplayHomeAsUpEnabled(true);
       pickerDate = (DatePicker) findViewById(R.id.datePicker);
        countdown_row = (TableRow)findViewById(R.id.TableRow07);
        note_title = (TextView)findViewById(R.id.TextView03);
        information = (TextView)findViewById(R.id.etitle);
        tDays = (TextView)findViewById(R.id.TextView10);
        tHours = (TextView)findViewById(R.id.TextView08);
        tMinutes = (TextView)findViewById(R.id.TextView06);
        tSeconds = (TextView)findViewById(R.id.TextView05);
        tS = (TextView)findViewById(R.id.TextView04);
        tH = (TextView)findViewById(R.id.TextView07);
        tM = (TextView)findViewById(R.id.TextView01);
        tD = (TextView)findViewById(R.id.TextView09);
        pickerDate.setCalendarViewShown(false);
        pickerDate.setSpinnersShown(true);
        
        // Before any change the labels show today's date and a count of 0.
        reminder = System.currentTimeMillis();
       
        information.setVisibility(View.VISIBLE);
        countdown_row.setVisibility(View.GONE);
        note_title.setVisibility(View.VISIBLE);
        note_title.setText("0 "+getString(R.string.days_until));
        Date d = new Date(reminder);
        information.setText(sdf.format(d));
        
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Passing this as the listener makes onDateChanged run on each spinner change; init itself
        // only sets the starting date.
        pickerDate.init(year, month, day, this);
	}
		
private int year;
private int month;
private int day;	

// Shows the picked date and the number of days from today until it
private void showDaysUntil()
{
	final Calendar c = Calendar.getInstance();
    // Both dates are built at local midnight, so the hour of day plays no part in the count.
    Calendar c2 = new GregorianCalendar(year,month,day);
    
    Date d = new Date( c2.getTimeInMillis());
    information.setText(sdf.format(d));
    final Calendar cal = Calendar.getInstance();
    Calendar p = new GregorianCalendar(mYear,mMonth,mDay);
    
    Date p2 = new Date( p.getTimeInMillis());
    // That is 86,400,000 ms, and the product still fits in an int before it widens to long.
    long numberOfMSInADay = 1000 * 60 * 60 * 24;
	
	// rounded so a daylight saving shift between the two dates does not lose a day
	int numberOfDays = (int) Math.round((double) (d.getTime() - p2.getTime()) / numberOfMSInADay);
	
		// A date earlier than today gives a negative count; picking yesterday shows -1. Across a
		// spring daylight saving change a ten-day span is 239 hours, or 9.96 days, which rounds to
		// 10.
		note_title.setText(Integer.toString(numberOfDays)+" "+getString(R.string.days_until));
	};
	
	@Override
	public void onDateChanged(DatePicker view, int curyear, int monthOfYear,
			int dayOfMonth) {
		// Stores the picked date before showDaysUntil reads these fields.
		year = curyear;
		month = monthOfYear;
		day = dayOfMonth;
		showDaysUntil();
	}
}
