/*
 * Computes a date by adding or subtracting a span of years, months, weeks and days from a start
 * date, and shows the result as text. The start date begins as the current moment. It is replaced
 * when the user picks a day in the date dialog opened from the options menu, and the picked day
 * keeps the hour and minute the start date had. The spinner listener, the shared text watcher and
 * the dialog callback each recompute through getResults whenever at least one of the four span
 * fields holds text, and clear the result when all are empty. getResults reads start_date and pos
 * from fields, so both must be set before it runs.
 */
package com.veldedex.app.worldclock;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateCalculator extends Activity {
	/**
	 * The pattern has no time part, so the hour and minute held in start_date never appear in
	 * either label.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d, yyyy");
	static final int DATE_DIALOG_ID = 0;
	private EditText years;
	private EditText months;
	private EditText weeks;
	private EditText days;
	private TextView results;
	private TextView date_text;
	private Spinner operation_spinner;
	private int mYear;
	private int mMonth;
	private int mDay;
	private long start_date;
	/**
	 * Index of the selected spinner entry: 0 adds the span and any other value subtracts it.
	 */
	private int pos;
	private int pos1;
	/**
	 * Hour and minute of start_date, copied when the menu opens the picker so that a picked day
	 * keeps its time of day.
	 */
	private int mHour;
	private int mMinute;
	static final int TIME_DIALOG_ID = 1;
	private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    // Rebuilds the moment from the picked day plus the saved hour and minute. The
                    // helper returns seconds, so the next step scales back to milliseconds. For
                    // example, picking 5 March with mHour 14 and mMinute 30 gives 14:30:00 local
                    // time on that day.
                    long mydate = componentTimeToTimestamp(mYear,mMonth,mDay,mHour,mMinute);
					mydate*=1000;
					start_date = mydate;
					date_text.setText(sdf.format(start_date));
					String yrs = years.getText().toString();
					String mo = months.getText().toString();
					String wks = weeks.getText().toString();
					String dys = days.getText().toString();
					// Recomputes only when at least one span field has text; with all four empty
					// the old result is cleared rather than echoing the start date.
					if(!(yrs.equals("")&&mo.equals("")&&wks.equals("")&&dys.equals("")))
					{
						getResults();
					}
					else{results.setText("");}
                }
            };
			
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_calculator);

         ActionBar actionBar = getActionBar();
        actionBar.setTitle(Html.fromHtml("<font color='#626262'><small>"+getString(R.string.tools)+"</small></font>"));

        operation_spinner = (Spinner)findViewById(R.id.Spinner02);
      years = (EditText)findViewById(R.id.EditText03);
      months = (EditText)findViewById(R.id.EditText02);
      weeks = (EditText)findViewById(R.id.EditText01);
      days = (EditText)findViewById(R.id.weight01);
      results = (TextView)findViewById(R.id.TextView09);
      date_text = (TextView)findViewById(R.id.TextView01);
        start_date = System.currentTimeMillis();
        date_text.setText(sdf.format(start_date));
        operation_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView <?> parentView, View selectedItemView,
					int position, long id) {
	
				pos = position;
				String yrs = years.getText().toString();
				String mo = months.getText().toString();
				String wks = weeks.getText().toString();
				String dys = days.getText().toString();
				if(!(yrs.equals("")&&mo.equals("")&&wks.equals("")&&dys.equals("")))
				{
					getResults();
				}
				else{results.setText("");}
    		
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {}
		});
        
        // One watcher serves all four fields. It reads every field rather than only the changed
        // text, because the result depends on all of them.
        final TextWatcher textWatcher = new TextWatcher() {
        	   
    	       @Override
    	       public void afterTextChanged(Editable s) {
    	             
    	          }

    	       @Override
    	       public void beforeTextChanged(CharSequence s, int start,
    	         int count, int after) {
    	    	  
    	             
    	          }

    	       @Override
    	       public void onTextChanged(CharSequence s, int start,
    	         int before, int count) {
    	    		String yrs = years.getText().toString();
					String mo = months.getText().toString();
					String wks = weeks.getText().toString();
					String dys = days.getText().toString();
					if(!(yrs.equals("")&&mo.equals("")&&wks.equals("")&&dys.equals("")))
					{
						getResults();
					}
					else{results.setText("");}
    	            
    	          }
    	       };
    	    years.addTextChangedListener(textWatcher);  
    	    months.addTextChangedListener(textWatcher);
    	    weeks.addTextChangedListener(textWatcher);
    	    days.addTextChangedListener(textWatcher);
    			
    }
    /**
     * An empty field counts as 0. Years are applied first, then months, then days. Calendar.add
     * clamps to the month's last day, e.g. Jan 31 2023 plus 1 month gives Feb 28 2023, and Feb 29
     * 2024 plus 1 year gives Feb 28 2025. A field that is not a whole number within int range,
     * such as a lone sign, clears the result.
     */
    private void getResults()
    {
    	Calendar date = Calendar.getInstance();
    	// All four parses run before the calendar is touched, so one bad field skips the
    	// arithmetic entirely and lands in the catch.
    	try {
    	int yrs;
    	if(years.getText().toString().equals(""))
    	{
    		yrs = 0;
    	}
    	else
    	{
    		yrs = Integer.parseInt(years.getText().toString());
    	}
    	int wks;
    	if(weeks.getText().toString().equals(""))
    	{
    	
    		wks = 0;
    	}
    	else
    	{
    		wks = Integer.parseInt(weeks.getText().toString());
    	}
    	int mo;
    	if(months.getText().toString().equals(""))
    	{
    		mo = 0;
    		
    	}
    	else
    	{
    		mo = Integer.parseInt(months.getText().toString());
    	}
    	int dys;
    	if(days.getText().toString().equals(""))
    	{
    		dys = 0;
    	}
    	else
    	{
    		dys =  Integer.parseInt(days.getText().toString());  
    	}
    	
    	// Subtraction negates each amount but keeps the same order, so it is not always the
    	// reverse of adding. Mar 31 2023 minus 1 month gives Feb 28 2023, and adding 1 month back
    	// gives Mar 28, not Mar 31.
    	if(pos==0)
    	{
    		date.setTimeInMillis(start_date);
    	date.add(Calendar.YEAR,yrs);
    	date.add(Calendar.MONTH, mo);
    	// Weeks become days, so 2 weeks plus 3 days moves the date by 17 days in total.
    	date.add(Calendar.DAY_OF_MONTH, wks*7);
    	date.add(Calendar.DAY_OF_MONTH, dys);
    	}
    	else
    	{
    		date.setTimeInMillis(start_date);
	    	date.add(Calendar.YEAR,-yrs);
	    	date.add(Calendar.MONTH, -mo);
	    	date.add(Calendar.DAY_OF_MONTH, -(wks*7));
	    	date.add(Calendar.DAY_OF_MONTH, -(dys));
    	}
    	
    	
   	long t= date.getTimeInMillis(); 
    	results.setText(sdf.format(t));
    	} catch (NumberFormatException e) {
    		results.setText("");
    	}
   
    }
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.date_calc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        boolean result = true;
        final int id = item.getItemId();

        if(id == R.id.action_new)
        {
        	final Calendar cal = Calendar.getInstance();
            // Seeds the dialog from the current start date. Activity calls onCreateDialog only the
            // first time this id is shown, so later openings reuse that dialog with whatever date
            // it last held.
            cal.setTimeInMillis(start_date);
            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DAY_OF_MONTH);
            mHour = cal.get(Calendar.HOUR_OF_DAY);
            mMinute = cal.get(Calendar.MINUTE);
        	showDialog(DATE_DIALOG_ID);
        }
        else
        {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
        case DATE_DIALOG_ID:
            dialog = new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
            break;
        }
        return dialog;
    }


/**
 * Starts from the current instant and overwrites the fields down to seconds, but the millisecond
 * field keeps the current instant's value. Dividing by 1000 drops it, so the caller's times 1000
 * gives a whole second.
 */
private long componentTimeToTimestamp(int year, int month, int day, int hour, int minute)
{
    Calendar c = Calendar.getInstance();
    c.set(year, month, day, hour, minute, 0 );
    return c.getTimeInMillis()/1000;
}

}
