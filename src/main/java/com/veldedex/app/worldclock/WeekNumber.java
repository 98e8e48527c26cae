/*
 * Takes a week number and a year typed into two text fields and shows the date on which that week
 * starts. One text watcher on both fields checks the input after each change and either clears the
 * result or calls getResults, which builds the date from a cleared Calendar.
 */
package com.veldedex.app.worldclock;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeekNumber extends Activity {

	private boolean isFirst = true;
	private String[] values;
	private double[] num;
	private long dat1;
	private long dat2;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mYear2;
	private int mMonth2;
	private int mDay2;
	private EditText date1;
	private EditText date2;
	private TextView results;
	private TextView results_name;
	
    private SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy");
	static final int DATE_DIALOG_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.duration);

		values = getResources().getStringArray(R.array.time_array);
		num = new double[values.length];

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(Html
				.fromHtml("<font color='#626262'><small>"
						+ getString(R.string.tools) + "</small></font>"));

		date2 = (EditText) findViewById(R.id.weight01);
		date1 = (EditText) findViewById(R.id.EditText01);
		date1.setHint(getString(R.string.week_num));
		date2.setHint(getString(R.string.year_num));

		results = (TextView) findViewById(R.id.TextView09);


		TextWatcher textWatcher = new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String d2 = date1.getText().toString();

				// Both fields are read directly rather than through s, so the one listener works
				// whichever field changed; while either field is empty, the previous result stays.
				if (!date2.getText().toString().equals("")
						&& !d2.equals("")) {
					// A number beyond int range clears the result, as an out-of-range week does.
					int week, length;
					try {
					week = Integer.parseInt(date1.getText()
							.toString());
					// The year's length is measured after parsing, so "02024" parses to 2024 and
					// passes with length 4, while "0999" becomes 999 and is rejected.
					length = String.valueOf(Integer.parseInt(date2.getText()
							.toString())).length();
					} catch (NumberFormatException e) {
						results.setText("");
						return;
					}

					if (week <= 52 && week > 0 && length == 4) {

						getResults();
					} else {
						results.setText("");
					}
				}

			}

		};

		// The same watcher instance is registered on both fields.
		date2.addTextChangedListener(textWatcher);
		date1.addTextChangedListener(textWatcher);
	}

	@SuppressWarnings("deprecation")
	private void getResults() {

		int week = Integer.parseInt(date1.getText().toString());
		int year = Integer.parseInt(date2.getText().toString());

		Calendar calendar = Calendar.getInstance();
		//Resets all fields, including hours, minutes and seconds
		calendar.clear();

		// With no day of week set, Calendar places the date on the locale's first day of the given
		// week.
		calendar.set(Calendar.WEEK_OF_YEAR, week);
		calendar.set(Calendar.YEAR, year);

		//First day of the chosen week
		Date date = calendar.getTime();

		// toLocaleString is the deprecated call that the annotation on this method silences.
		String s = getString(R.string.week_start) + " " + date.toLocaleString();

		results.setText(s);
	}

	/**
	 * The month is zero-based as in Calendar, and since c is not cleared, the time of day is the
	 * current time.
	 */
	private long componentTimeToTimestamp(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(year, month, day);
		return c.getTimeInMillis();
	}
}
