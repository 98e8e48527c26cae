/*
 * Counts the whole days between two dates the user picks for two read-only fields. Tapping either
 * field opens the same date dialog. isFirst records which field was tapped, so the dialog starts
 * on that field's date and the picked date goes to dat1 or dat2. The dialog callback and the text
 * watcher on both fields recompute through getResults, which compares the calendar dates of dat1
 * and dat2 and shows their absolute difference.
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
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Period;

public class Duration extends Activity {
	private SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy");
	static final int DATE_DIALOG_ID = 0;
    private EditText date2;
    private EditText date1;
    private int mDay2;
    private int mMonth2;
    private int mYear2;
    private TextView results;
    private TextView results_name;
    private boolean isFirst = true;
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Picked dates as epoch milliseconds. They carry the current time of day from
	 * componentTimeToTimestamp, which getResults ignores by comparing calendar dates only.
	 */
	private long dat1;
	private long dat2;
	private double[] num;
	private String[] values;
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                	// isFirst was set by the click listener that opened the dialog, so it decides
                	// which field and which timestamp receive the picked date.
                	if(isFirst)
                	{
                	  mYear = year;
                      mMonth = monthOfYear;
                      mDay = dayOfMonth;
                      // The timestamp is updated before setText because setText fires the text
                      // watcher, which recomputes from dat1 and dat2 straight away.
                      dat1 = componentTimeToTimestamp(mYear,mMonth,mDay);
                      final Calendar cal = Calendar.getInstance();
                      Calendar cal2 = new GregorianCalendar(mYear,mMonth,mDay);
                      Date d = new Date( cal2.getTimeInMillis());
                      date1.setText(sdf.format(d));
                      String d2 = date1.getText().toString();
                      if(date2.getText().toString().equals("")&&d2.equals(""))
                      {
                    	  results_name.setText("");
                      	  results.setText("");
                      }
                      else
                      {
                    	  getResults();
                      }
                      	
                	}else{
                		mYear2 = year;
                        mMonth2 = monthOfYear;
                        mDay2 = dayOfMonth;
                        // Same order here: dat2 changes before date2's text, so the watcher sees
                        // the new date.
                        dat2 = componentTimeToTimestamp(mYear2,mMonth2,mDay2);
                        String d2 = date1.getText().toString();
                        String d1 = date2.getText().toString();
                        
                        final Calendar cal = Calendar.getInstance();
                        Calendar cal2 = new GregorianCalendar(mYear2,mMonth2,mDay2);
                        Date d = new Date( cal2.getTimeInMillis());
                        date2.setText(sdf.format(d));
                        if(d1.equals("")&&d2.equals(""))
                        {
                      	  results_name.setText("");
                        	results.setText("");
                        }
                        else
                        {
                      	  getResults();
                        }
                		
                	}
                	
                }
            };
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duration);
        values = getResources().getStringArray(R.array.time_array);
        num = new double[values.length];
        
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(Html.fromHtml("<font color='#626262'><small>"+getString(R.string.tools)+"</small></font>"));
        this.date2 = (EditText)findViewById(R.id.weight01);
        this.date1 = (EditText)findViewById(R.id.EditText01);
        // Removing the key listeners stops typing into the fields, so their text changes only
        // through the picker and setText.
        date1.setKeyListener(null);
        date2.setKeyListener(null);
        this.results = (TextView)findViewById(R.id.TextView09);
        final Calendar cal = Calendar.getInstance();
        	cal.setTimeInMillis(System.currentTimeMillis());
			mYear = cal.get(Calendar.YEAR);
	        mMonth = cal.get(Calendar.MONTH);
	        mDay = cal.get(Calendar.DAY_OF_MONTH);
	        mYear2 = cal.get(Calendar.YEAR);
	        mMonth2 = cal.get(Calendar.MONTH);
	        mDay2 = cal.get(Calendar.DAY_OF_MONTH);
	        Calendar cal2 = new GregorianCalendar(mYear,mMonth,mDay);
	        
	        Date d = new Date( cal2.getTimeInMillis());
	        	 date1.setText(sdf.format(d));
	        	 date2.setText(sdf.format(d));
	        	 
	        	 	// Both timestamps start as today, so the first result reads 0 days.
	        	 	dat1 = componentTimeToTimestamp(mYear,mMonth,mDay);
	        	 	dat2 = componentTimeToTimestamp(mYear2,mMonth2,mDay2);
	        	 	// The watcher is attached only later, so the setText calls above do not
	        	 	// trigger it; the first result is computed here.
	        	 	getResults();
	        date1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					isFirst = true;
					 final Calendar cal = Calendar.getInstance();
					 // Seeds the dialog from this field's own stored date rather than the last
					 // date picked in either field.
					 cal.setTimeInMillis(dat1);
		    			mYear = cal.get(Calendar.YEAR);
		    	        mMonth = cal.get(Calendar.MONTH);
		    	        mDay = cal.get(Calendar.DAY_OF_MONTH);
		    	        removeDialog(DATE_DIALOG_ID);
		    	        showDialog(DATE_DIALOG_ID);
				} 
	        });
	        date2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		    	        
		    			// Must be set before showDialog, since both onCreateDialog and the
		    			// onDateSet callback read it to choose the second field.
		    			isFirst = false;
		    			final Calendar cal = Calendar.getInstance();
		    			cal.setTimeInMillis(dat2);
		    			 mYear2 = cal.get(Calendar.YEAR);
				        mMonth2 = cal.get(Calendar.MONTH);
				        mDay2   = cal.get(Calendar.DAY_OF_MONTH);
			    			removeDialog(DATE_DIALOG_ID);
			    			showDialog(DATE_DIALOG_ID);
			    			
				} 
	        });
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
		    		
		    		String d2 = date1.getText().toString();
		    		if(!date2.getText().toString().equals("")||!d2.equals(""))
                    {
                  	  getResults();
                    }
                    else
                    {
                    	  results_name.setText("");
                    	  results.setText("");
                    }	
                    	
				
		          }
		       };
		    date2.addTextChangedListener(textWatcher);
		    date1.addTextChangedListener(textWatcher);
	        
	}
	 private void getResults()
	    {
		 	 // LocalDate keeps only the calendar date in the default time zone, so
		 	 // Days.daysBetween counts whole days whatever hours dat1 and dat2 hold. For example,
		 	 // 1 Jan 2024 to 1 Mar 2024 gives 31 + 29 = 60.
		 	 Days d = Days.daysBetween(new LocalDate(dat1),
	                 new LocalDate(dat2));
		 	Date d1 = new Date(dat1);
		 	Date d2 = new Date(dat2);
			
		    DateTime dt1 = new DateTime(d1);
		    DateTime dt2 = new DateTime(d2);
		    Period period = new Period(dt1, dt2);
		    int days = d.getDays();
		    // A second date earlier than the first gives a negative count. Taking the absolute
		    // value makes the picking order irrelevant, so 1 Mar to 1 Jan also shows 60.
		    if(days<0)
		    {
		    	days = Math.abs(days);
		    }
		    	results.setText(Integer.toString(days) + " " + getString(R.string.days));
	}
	private long componentTimeToTimestamp(int year, int month, int day)
	{
	    Calendar c = Calendar.getInstance();
	    // The three-argument set changes only year, month and day, so the hour, minute, second and
	    // millisecond of the current instant stay in the result.
	    c.set(year, month, day);
	    return c.getTimeInMillis();
	}
	 /**
	  * Both fields share one dialog id. Its starting date depends on isFirst when the dialog is
	  * created, and each click removes the last one, so it is created anew for the tapped field.
	  */
	 protected Dialog onCreateDialog(int id) {
	        Dialog dialog = null;
	        switch(id) {
	        case DATE_DIALOG_ID:
	            if(isFirst)
	            {
	            dialog = new DatePickerDialog(this,
	                        mDateSetListener,
	                        mYear, mMonth, mDay);
	            }else{
	            dialog = new DatePickerDialog(this,
	                        mDateSetListener,
	                        mYear2, mMonth2, mDay2);	
	            }
	            break;
	        }
	        return dialog;
	 }
	 
}
