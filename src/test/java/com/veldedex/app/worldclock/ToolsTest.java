/*
 * Covers the tool list and each of its eight screens, typing values or picking dates and checking
 * the text each shows. Several tests end by checking that an empty field or a number too large
 * clears the result. Picker dialogs are found among those shown and confirmed with the positive
 * button, which also runs posted work.
 */
package com.veldedex.app.worldclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import java.time.LocalDate;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ToolsTest extends AppTest {

	private static String result(Activity tool) {
		return text(tool, R.id.TextView09);
	}

	@Test
	public void eachToolItemStartsItsScreen() {
		Class<?>[] screens = { DateCalculator.class, DaysUntil.class, Duration.class, Seconds.class,
				TimeConverter.class, TimeZoneConverter.class, WeekNumber.class, WeekDayCalc.class };
		MainActivity main = start(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.action_tools);
		assertEquals(Tools.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Tools tools = start(Tools.class);
		// Eight tools are listed and the local row stays hidden; each list position starts the
		// screen at the same index of screens.
		assertEquals(8, tools.getListView().getAdapter().getCount());
		assertEquals(View.GONE, tools.findViewById(R.id.TableLayout011).getVisibility());
		for (int i = 0; i < screens.length; i++) {
			shadowOf(tools.getListView()).performItemClick(i);
			assertEquals(screens[i].getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void timeConverterShowsTheValueInTheOtherUnit() {
		TimeConverter converter = start(TimeConverter.class);
		((Spinner) converter.findViewById(R.id.Spinner02)).setSelection(1);
		((Spinner) converter.findViewById(R.id.Spinner01)).setSelection(2);
		// Spinner02 is the source unit and Spinner01 the target; idle lets the selection listeners
		// run.
		idle();
		EditText value = (EditText) converter.findViewById(R.id.EditText01);
		value.setText("90");
		// 90 minutes is 90 × 60 / 3600 = 1.5 hours, followed by the target unit's name.
		assertEquals("1.5 Hours", result(converter));
		((Spinner) converter.findViewById(R.id.Spinner01)).setSelection(6);
		idle();
		// Against a year of 31557600 seconds, 5400 seconds is 0.000171115…, cut to six decimals.
		assertEquals("0.000171 Years", result(converter));
		value.setText("");
		assertEquals("", result(converter));
	}

	private static void type(Activity tool, int id, String text) {
		((EditText) tool.findViewById(id)).setText(text);
	}

	/**
	 * Returns the first dialog of the given type among all shown so far, skipping any others that
	 * are open.
	 */
	private static <T extends Dialog> T shown(Class<T> type) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog)) {
				return type.cast(dialog);
			}
		}
		throw new AssertionError(type + " not shown");
	}

	/**
	 * Month is zero-based, as DatePicker takes it, so pick(2023, 0, 31) is 31 January 2023.
	 */
	private static void pick(int year, int month, int day) {
		DatePickerDialog picker = shown(DatePickerDialog.class);
		picker.updateDate(year, month, day);
		press(picker, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void dateCalculatorAddsOrSubtractsFromThePickedDate() {
		DateCalculator calc = start(DateCalculator.class);
		shadowOf(calc).clickMenuItem(R.id.action_new);
		pick(2023, 0, 31);
		assertEquals("Tue, Jan 31, 2023", text(calc, R.id.TextView01));
		type(calc, R.id.EditText03, "1");
		type(calc, R.id.EditText02, "1");
		type(calc, R.id.EditText01, "2");
		type(calc, R.id.weight01, "3");
		// The result matches adding a year, then a month, then two weeks, then three days: Jan 31,
		// 2023 becomes Jan 31, 2024, then Feb 29, Mar 14 and Mar 17.
		assertEquals("Sun, Mar 17, 2024", result(calc));
		((Spinner) calc.findViewById(R.id.Spinner02)).setSelection(1);
		idle();
		// The second entry of Spinner02 subtracts the same amounts: Jan 31, 2022, Dec 31, 2021,
		// Dec 17 and Dec 14.
		assertEquals("Tue, Dec 14, 2021", result(calc));
	}

	@Test
	public void dateCalculatorClampsMonthEndsAndClearsWhenFieldsAreEmptyOrOutOfRange() {
		DateCalculator calc = start(DateCalculator.class);
		shadowOf(calc).clickMenuItem(R.id.action_new);
		pick(2023, 0, 31);
		type(calc, R.id.EditText02, "1");
		// A month from Jan 31, 2023 lands on the last day of February.
		assertEquals("Tue, Feb 28, 2023", result(calc));
		type(calc, R.id.EditText02, "");
		type(calc, R.id.EditText01, "1");
		assertEquals("Tue, Feb 7, 2023", result(calc));
		type(calc, R.id.EditText01, "");
		// An empty field beside a filled one counts as zero, but with every field empty the result
		// clears.
		assertEquals("", result(calc));
		type(calc, R.id.EditText03, "99999999999");
		// A year count of 99999999999, beyond an int, clears it too.
		assertEquals("", result(calc));
	}

	@Test
	public void daysUntilCountsFromTodayToThePickedDate() {
		DaysUntil until = start(DaysUntil.class);
		DatePicker picker = (DatePicker) until.findViewById(R.id.datePicker);
		// The picker reports its own change, so no button is pressed; 10 days ahead gives 10 and 3
		// days back gives -3.
		LocalDate ahead = LocalDate.now().plusDays(10);
		picker.updateDate(ahead.getYear(), ahead.getMonthValue() - 1, ahead.getDayOfMonth());
		assertEquals("10 days until", text(until, R.id.TextView03));
		LocalDate past = LocalDate.now().minusDays(3);
		picker.updateDate(past.getYear(), past.getMonthValue() - 1, past.getDayOfMonth());
		assertEquals("-3 days until", text(until, R.id.TextView03));
	}

	@Test
	public void durationCountsWholeDaysEitherWayRound() {
		Duration duration = start(Duration.class);
		assertEquals("0 days", result(duration));
		duration.findViewById(R.id.EditText01).performClick();
		// Jan 30 to Mar 1, 2026 is 1 + 28 + 1 = 30 days; moving the second date before the first
		// still gives a positive 10.
		pick(2026, 0, 30);
		duration.findViewById(R.id.weight01).performClick();
		pick(2026, 2, 1);
		assertEquals("30 days", result(duration));
		duration.findViewById(R.id.weight01).performClick();
		pick(2026, 0, 20);
		assertEquals("10 days", result(duration));
	}

	@Test
	public void secondsShowAsDaysHoursMinutesAndSeconds() {
		Seconds seconds = start(Seconds.class);
		type(seconds, R.id.EditText01, "90061");
		// 90061 = 86400 + 3600 + 60 + 1, one of each unit; a number beyond a long clears the
		// result.
		assertEquals("1 days, 1 hours, 1 minutes, 1 seconds", result(seconds));
		type(seconds, R.id.EditText01, "");
		assertEquals("", result(seconds));
		type(seconds, R.id.EditText01, "99999999999999999999");
		assertEquals("", result(seconds));
	}

	@Test
	public void timeZoneConverterShowsTheSameInstantAndKeepsTheZones() {
		// The inline catalogue fill puts every zone in db for the converter's spinners; the
		// positions are taken in zone-id order, as fetchAllZones(2) gives it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		start(AllTimeZones.class);
		android.database.Cursor zones = db.fetchAllZones(2);
		int from = -1, to = -1;
		for (int i = 0; zones.moveToNext(); i++) {
			from = zones.getString(1).equals("Asia/Tokyo") ? i : from;
			to = zones.getString(1).equals("Europe/London") ? i : to;
		}
		TimeZoneConverter converter = start(TimeZoneConverter.class);
		((Spinner) converter.findViewById(R.id.Spinner02)).setSelection(from);
		((Spinner) converter.findViewById(R.id.Spinner01)).setSelection(to);
		idle();
		converter.findViewById(R.id.EditText01).performClick();
		pick(2026, 5, 1);
		TimePickerDialog time = shown(TimePickerDialog.class);
		time.updateTime(10, 0);
		press(time, AlertDialog.BUTTON_POSITIVE);
		// On 1 June Tokyo is UTC+9 and London, on summer time, UTC+1, so 10:00 in Tokyo is 2:00 in
		// London.
		assertEquals("Jun 1, 2026, 10:00:00 AM in Asia/Tokyo\nJun 1, 2026, 2:00:00 AM in Europe/London",
				result(converter));
		// The conversion leaves Joda's default zone at UTC, as AppTest set it.
		assertEquals(DateTimeZone.UTC, DateTimeZone.getDefault());

		converter = start(TimeZoneConverter.class);
		// A fresh converter starts on the zones last chosen.
		assertEquals(from, ((Spinner) converter.findViewById(R.id.Spinner02)).getSelectedItemPosition());
		assertEquals(to, ((Spinner) converter.findViewById(R.id.Spinner01)).getSelectedItemPosition());
	}

	@Test
	public void weekNumberGivesTheFirstDayOfTheWeek() {
		WeekNumber week = start(WeekNumber.class);
		type(week, R.id.weight01, "2026");
		type(week, R.id.EditText01, "10");
		// Week 10 of 2026 starts on Sunday, March 1, at midnight.
		assertEquals("Week starts on Mar 1, 2026, 12:00:00 AM", result(week));
	}

	@Test
	public void weekNumberClearsForWeeksOutsideOneToFiftyTwoOrAYearNotOfFourDigits() {
		WeekNumber week = start(WeekNumber.class);
		type(week, R.id.weight01, "2026");
		for (String outside : new String[] { "0", "53" }) {
			// Typing 10 first gives a result, so the check shows that 0 and 53 clear it rather
			// than leave it.
			type(week, R.id.EditText01, "10");
			type(week, R.id.EditText01, outside);
			assertEquals("", result(week));
		}
		type(week, R.id.EditText01, "10");
		// A three-digit year clears it, as does a week number beyond an int.
		type(week, R.id.weight01, "999");
		assertEquals("", result(week));
		type(week, R.id.weight01, "2026");
		type(week, R.id.EditText01, "99999999999");
		assertEquals("", result(week));
	}

	@Test
	public void weekDayCalcDescribesThePickedDate() {
		WeekDayCalc calc = start(WeekDayCalc.class);
		((DatePicker) calc.findViewById(R.id.datePicker)).updateDate(2024, 1, 29);
		assertEquals("February 29, 2024", text(calc, R.id.TextView03));
		// Feb 29, 2024 is day 31 + 29 = 60 of a 366-day year, leaving 306; it is the ninth
		// Thursday of the year, after four in January, and the fifth of February, on the 1st, 8th,
		// 15th, 22nd and 29th.
		assertEquals("It is a Thursday\nIt is day 60 of the year\nThere are 306 days left in the year\n"
				+ "It is Thursday number 9 of 52 in 2024\nIt is Thursday number 5 of 5 in February 2024\n"
				+ "Year 2024 has 366 days\nFebruary 2024 has 29 days", text(calc, R.id.etitle));
	}
}
