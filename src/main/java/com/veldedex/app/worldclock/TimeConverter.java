package com.veldedex.app.worldclock;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Converts a length of time from one unit of R.array.time_array to another.
 */
public class TimeConverter extends Activity {

	// Length in seconds of each unit of time_array, in its order. A month is a twelfth of a year
	// of 365.25 days.
	private static final double[] UNIT_SECONDS = { 1, 60, 3600, 86400, 604800,
			31557600 / 12.0, 31557600 };

	private String[] values;
	private int pos, pos1;
	private EditText amount;
	private TextView results;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_converter);
		values = getResources().getStringArray(R.array.time_array);

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(Html.fromHtml("<font color='#626262'><small>" + getString(R.string.tools) + "</small></font>"));

		amount = (EditText) findViewById(R.id.EditText01);
		final Spinner from_spinner = (Spinner) findViewById(R.id.Spinner02);
		final Spinner to_spinner = (Spinner) findViewById(R.id.Spinner01);
		results = (TextView) findViewById(R.id.TextView09);

		// One listener for both spinners: either choice recomputes the result.
		AdapterView.OnItemSelectedListener unitListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				pos = from_spinner.getSelectedItemPosition();
				pos1 = to_spinner.getSelectedItemPosition();
				getResults();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		};
		from_spinner.setOnItemSelectedListener(unitListener);
		to_spinner.setOnItemSelectedListener(unitListener);

		amount.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				getResults();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	private void getResults() {
		// An empty field, or one holding only a sign or a point, clears the result.
		double value;
		try {
			value = Double.parseDouble(amount.getText().toString());
		} catch (NumberFormatException e) {
			results.setText("");
			return;
		}
		double converted = value * UNIT_SECONDS[pos] / UNIT_SECONDS[pos1];
		results.setText(new DecimalFormat("0.######").format(converted) + " " + values[pos1]);
	}
}
