/*
 * Converts a typed count of seconds into days, hours, minutes and seconds while the user types.
 * onCreate loads the layout, hides the second input field and attaches a text watcher to the
 * first; each text change calls getResults, which parses the text and writes the split into the
 * results view.
 */
package com.veldedex.app.worldclock;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

/**
 * 
 * Converts a number of seconds into days, hours, minutes and seconds.
 *
 */
public class Seconds extends Activity {

	static final int DATE_DIALOG_ID = 0;
	private double[] num;
	private String[] values;
	private long dat1, dat2;
	private int mDay, mDay2, mMonth, mMonth2, mYear, mYear2;
	private TextView results, results_name;
	private boolean isFirst = true;
	private SimpleDateFormat sdf = new SimpleDateFormat(
			"EEEE, MMMM d, yyyy");
	private EditText date1, date2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setting the layout and the action bar
		setContentView(R.layout.duration);
		values = getResources().getStringArray(R.array.time_array);
		// num gets one slot per entry of the time_array resource.
		num = new double[values.length];
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(Html.fromHtml("<font color='#626262'><small>" + getString(R.string.tools) + "</small></font>"));

		date2 = (EditText) findViewById(R.id.weight01);
		date1 = (EditText) findViewById(R.id.EditText01);
		date1.setHint(getString(R.string.seconds));
		date2.setHint(getString(R.string.year_num));
		// Only date1 takes input here, so the second field is hidden.
		date2.setVisibility(View.GONE);
		results = (TextView) findViewById(R.id.TextView09);

		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text clears the result instead of being parsed.
				if (date1.getText().toString().equals(""))
					results.setText("");
				else
					getResults();

			}
		};
		date1.addTextChangedListener(textWatcher);
	}


	private void getResults() {
		String d2 = date1.getText().toString();
		// This runs on every keystroke. Text that is not a whole number within long range, such
		// as a lone minus sign, clears the result.
		long seconds;
		try {
			seconds = Long.parseLong(d2);
		} catch (NumberFormatException e) {
			results.setText("");
			return;
		}
		// Each part subtracts the whole count of the next larger unit. For example, 90061 s gives
		// 1 day, 25-24=1 hour, 1501-1500=1 minute and 90061-90060=1 second. TimeUnit truncates
		// toward zero, so -90061 gives -1 in every part.
		long day = TimeUnit.SECONDS.toDays(seconds);
		long hours = TimeUnit.SECONDS.toHours(seconds) -
				TimeUnit.DAYS.toHours(day);
		long minute = TimeUnit.SECONDS.toMinutes(seconds) -
				TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds));
		long second = TimeUnit.SECONDS.toSeconds(seconds) -
				TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds));
		// Each number is followed by its unit label from string resources.
		String s = day  + " " + getString(R.string.ds)+ ", " + hours + " " + getString(R.string.hours) + ", " +
				minute + " " + getString(R.string.minutes) + ", " + second + " " + getString(R.string.scs);
		results.setText(s);
	}

}
