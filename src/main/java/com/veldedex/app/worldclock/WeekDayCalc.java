/*
 * Describes the date chosen on a spinner-style date picker: its weekday, its day of the year and
 * the days left in the year. It also gives the date's rank among the same weekdays in its year and
 * in its month, and the lengths of that year and month. onCreate seeds year, month and day with
 * today and registers itself with the picker. Each picker change stores the new values and reruns
 * showDateInformation, which rebuilds the whole text. The rank counts come from walking every day
 * of the year and of the month.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class WeekDayCalc extends Activity implements DatePicker.OnDateChangedListener {
    /**
     * Formats in the device locale, so month names follow the device language.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy");   
    /**
     * Selected date; month is zero-based, as in Calendar and DatePicker.
     */
    private int year;
    private int month;
    private int day;    
    private DatePicker pickerDate;  
    
    private TextView note_title;
    private TextView information;
    private TextView tD, tH, tM, tS, tDays, tHours, tMinutes, tSeconds;

    private long reminder;
    private TableRow countdown_row;  
    private CountDownTimer dcount;
    private boolean isRunning = false;
    
    private ActionBar actionBar;

    private DBadapter mDbHelper;   
    private long mRowId;

    private String change;
    private int hour;
    private int minute;

    private Menu menuEdit;

    private int mYear;
    private int mMonth;
    private int mDay;

    private boolean hasReminder = false;

    private boolean added_reminder = true;
    private int is_note = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder);

        actionBar = getActionBar();
        actionBar.setTitle(Html.fromHtml("<font color='#626262'><small>" + getString(R.string.tools) + "</small></font>"));
        //enable clicking on action bar icon
        actionBar.setDisplayHomeAsUpEnabled(true);

        pickerDate = (DatePicker) findViewById(R.id.datePicker);
        countdown_row = (TableRow) findViewById(R.id.TableRow07);        
        note_title = (TextView) findViewById(R.id.TextView03);

        information = (TextView) findViewById(R.id.etitle);
        tDays = (TextView) findViewById(R.id.TextView10);
        tHours = (TextView) findViewById(R.id.TextView08);
        tMinutes = (TextView) findViewById(R.id.TextView06);
        tSeconds = (TextView) findViewById(R.id.TextView05);
        tS = (TextView) findViewById(R.id.TextView04);
        tH = (TextView) findViewById(R.id.TextView07);
        tM = (TextView) findViewById(R.id.TextView01);
        tD = (TextView) findViewById(R.id.TextView09);

        //hide calendar, show spinners
        pickerDate.setCalendarViewShown(false);
        pickerDate.setSpinnersShown(true);

        reminder = System.currentTimeMillis();
        
        // This screen uses only the title and information text, so the countdown row is hidden.
        information.setVisibility(View.VISIBLE);
        countdown_row.setVisibility(View.GONE);
        note_title.setVisibility(View.VISIBLE);
        Date d = new Date(reminder);

        //get today's date
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        mYear = c.get(c.YEAR);
        mMonth = c.get(c.MONTH);
        mDay = c.get(c.DATE);

        //set datepicker
        pickerDate.init(year, month, day, this);
        showDateInformation();
    }

    private void showDateInformation() {
        Calendar.getInstance();
        // Rebuilt from the selected fields on each call, at midnight in the device zone.
        Calendar c = new GregorianCalendar(year, month, day);
        Date d = new Date(c.getTimeInMillis());
        note_title.setText(sdf.format(d));
        int dayOfYear = c.get(Calendar.DAY_OF_YEAR);
        // Calendar numbering: Sunday is 1, Saturday is 7.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        int mon = c.get(Calendar.MONTH);
        int dmon = c.get(Calendar.DAY_OF_MONTH);
        int y = c.get(Calendar.YEAR);

        LocalDate ld = new LocalDate(year, 1, 1);
        // Counts the days from January 1 to the next January 1, giving 365 or 366. Example: day 60
        // of a 366-day year leaves 306 days.
        int year_len = Days.daysBetween(ld, ld.plusYears(1)).getDays();
        int days_left = year_len - dayOfYear;

        String weekday = new SimpleDateFormat("EEEE").format(d);
        String month_name = new SimpleDateFormat("MMMM").format(d);

        String start = y + "-01-01";
        String end = y + "-12-31";

        mon++; //Calendar months are zero-based
        // These strings are built without zero padding and parsed by LocalDate below.
        String today = y + "-" + mon + "-" + dmon;

        String month_start = y + "-" + mon + "-01";
        // mon is already one-based here, as daysOfMonth expects.
        int last_day = daysOfMonth(y, mon);
        String month_end = y + "-" + mon + "-" + last_day;

        List<LocalDate> wdays = new ArrayList<LocalDate>();
        List<LocalDate> wdays_mon = new ArrayList<LocalDate>();

        // fri_num and fri_num1 end as the selected date's rank among matching weekdays in the year
        // and in the month; pos and pos1 are the running counters.
        int fri_num = 0;
        int fri_num1 = 0;
        int pos = 0;
        int pos1 = 0;

        LocalDate st = new LocalDate(start);
        LocalDate en = new LocalDate(end);
        LocalDate tday = new LocalDate(today);
        LocalDate date;

        LocalDate st_mon = new LocalDate(month_start);
        LocalDate en_mon = new LocalDate(month_end);        

        // Walks each day of the year, December 31 included. Joda numbers Monday 1 through Sunday
        // 7, so the switch maps each day to Calendar's Sunday-is-1 numbering before comparing it
        // with dayOfWeek.
        for (date = st; date.isBefore(en) || date.isEqual(en); date = date.plusDays(1)) {
            int now = 1;

            //convert joda day of week to Calendar day of week
            switch (date.getDayOfWeek()) {
                case DateTimeConstants.MONDAY:                
                    now = 2;
                    break;

                case DateTimeConstants.TUESDAY:                
                    now = 3;
                    break;

                case DateTimeConstants.WEDNESDAY:                
                    now = 4;
                    break;

                case DateTimeConstants.THURSDAY:                
                    now = 5;
                    break;

                case DateTimeConstants.FRIDAY:                
                    now = 6;
                    break;

                case DateTimeConstants.SATURDAY:                
                    now = 7;
                    break;

                case DateTimeConstants.SUNDAY:  
                    now = 1;
                    break;

                default:
                    break;
            }           

            // The selected date matches itself, so pos already includes it when the loop reaches
            // it. For the third Friday of the year, fri_num becomes 3, while wdays ends with the
            // year's total of 52 or 53.
            if (now == dayOfWeek) {
                wdays.add(date);
                pos++;
            }
            if (date.equals(tday)) {
                fri_num = pos;
            }
        }

        //days of month
        for (date = st_mon; date.isBefore(en_mon) || date.isEqual(en_mon); date = date.plusDays(1)) {
            // Same weekday mapping over each day of the selected month only; wdays_mon ends with 4
            // or 5 entries.
            int now = 1;

            //convert joda day of week to Calendar day of week
            switch (date.getDayOfWeek()) {
                case DateTimeConstants.MONDAY:
                    now = 2;
                    break;

                case DateTimeConstants.TUESDAY:
                    now = 3;
                    break;

                case DateTimeConstants.WEDNESDAY:
                    now = 4;
                    break;

                case DateTimeConstants.THURSDAY:
                    now = 5;
                    break;

                case DateTimeConstants.FRIDAY:
                    now = 6;
                    break;

                case DateTimeConstants.SATURDAY:
                    now = 7;
                    break;

                case DateTimeConstants.SUNDAY:
                    now = 1;
                    break;

                default:
                    break;
            }          
            
            if (now == dayOfWeek) {                
                wdays_mon.add(date);
                pos1++;
            }
            
            if (date.equals(tday)) {
                fri_num1 = pos1;
            }
        }

        // Assembles seven lines from string resources; the counts come from the two walks above.
        information.setText(getString(R.string.is_a) + " " + 
                            weekday + "\n" +
                            getString(R.string.day_in_year) + " " + 
                            Integer.toString(dayOfYear) + " " + 
                            getString(R.string.of_year) + "\n" + 
                            getString(R.string.there_are) + " " + 
                            Integer.toString(days_left) + " " +
                            getString(R.string.left_in_year) + "\n" +
                            getString(R.string.it_is) + " " +
                            weekday + " " +
                            getString(R.string.num) + " " +
                            Integer.toString(fri_num) + " " +
                            getString(R.string.of) + " " +
                            Integer.toString(wdays.size()) + " " + 
                            getString(R.string.in) + " " +
                            y + "\n" +
                            getString(R.string.it_is) + " " +
                            weekday + " " +
                            getString(R.string.num) + " " +
                            Integer.toString(fri_num1) + " " +
                            getString(R.string.of) + " " +
                            Integer.toString(wdays_mon.size()) + " " +
                            getString(R.string.in) + " " +
                            month_name + " " +
                            y + "\n" +
                            getString(R.string.year) + " " +
                            y + " " +
                            getString(R.string.has) + " " +
                            year_len + " " + 
                            getString(R.string.days) + "\n" +
                            month_name + " " +
                            y + " " +
                            getString(R.string.has) + " " +
                            last_day + " " +
                            getString(R.string.days));
    }

    /**
     * Takes a one-based month from 1 to 12, unlike the zero-based fields.
     */
    public static int daysOfMonth(int year, int month) {
        // Day 14 exists in every month, so this is valid for any month. The field's maximum then
        // gives the month's length, 28 to 31.
        DateTime dateTime = new DateTime(year, month, 14, 12, 0, 0, 0);
        return dateTime.dayOfMonth().getMaximumValue();
    }

    @Override
    public void onDateChanged(DatePicker view, int curyear, int monthOfYear, int dayOfMonth) {
        // The picker passes a zero-based month, matching the fields' convention.
        year = curyear;
        month = monthOfYear;
        day = dayOfMonth;
        showDateInformation();
    }  
}
