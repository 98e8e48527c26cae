package com.veldedex.app.worldclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ToolsTest extends AppTest {

	private static <T extends Activity> T start(Class<T> tool) {
		T activity = Robolectric.buildActivity(tool).setup().get();
		idle();
		return activity;
	}

	private static String result(Activity tool) {
		return ((TextView) tool.findViewById(R.id.TextView09)).getText().toString();
	}

	@Test
	public void eachToolItemStartsItsScreen() {
		Class<?>[] screens = { DateCalculator.class, DaysUntil.class, Duration.class, Seconds.class,
				TimeConverter.class, TimeZoneConverter.class, WeekNumber.class, WeekDayCalc.class };
		MainActivity main = start(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.action_tools);
		assertEquals(Tools.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Tools tools = start(Tools.class);
		assertEquals(8, tools.getListView().getAdapter().getCount());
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
		idle();
		EditText value = (EditText) converter.findViewById(R.id.EditText01);
		value.setText("90");
		assertEquals("1.5 Hours", result(converter));
		((Spinner) converter.findViewById(R.id.Spinner01)).setSelection(6);
		idle();
		assertEquals("0.000171 Years", result(converter));
		value.setText("");
		assertEquals("", result(converter));
	}
}
