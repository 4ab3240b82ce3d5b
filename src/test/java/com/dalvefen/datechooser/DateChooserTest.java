/*
 * Drives the date chooser's private step buttons through reflection and checks the date each click
 * gives and how often listeners hear of a change. The second test sets a min and a max and expects
 * every set, step and reset to be pulled back inside that range.
 */
package com.dalvefen.datechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

import com.dalvefen.calme.model.calendar.IDate;
import com.dalvefen.java.swing.MButton;
import com.dalvefen.test.Gui;

public class DateChooserTest {

	private DateChooser chooser;
	/**
	 * Counted by the listener on the event thread and read here after Gui.run has waited for that
	 * thread.
	 */
	private int notices;

	@Before
	public void setUp() throws Exception {
		chooser = Gui.call(DateChooser::new);
		chooser.addDateChooserListener(c -> notices++);
	}

	/**
	 * Clicks one of the chooser's buttons, which it keeps private.
	 */
	private IDate press(String button) throws Exception {
		// The field is looked up by name, so a renamed button field fails with
		// NoSuchFieldException.
		Field field = DateChooser.class.getDeclaredField(button);
		field.setAccessible(true);
		Gui.run(() -> ((MButton) field.get(chooser)).doClick());
		return chooser.getDate();
	}

	@Test
	public void buttonsStepEachFieldAndTellTheListeners() throws Exception {
		Gui.run(() -> chooser.setDate(new IDate(2026, 0, 31, 13, 55)));
		assertEquals(new IDate(2026, 1, 1, 13, 55), press("mButtonDayUp"));
		assertEquals(new IDate(2026, 0, 31, 13, 55), press("mButtonDayDown"));
		// Month up from day 31 lands on day 28 of month 1, and month down keeps day 28 rather than
		// going back to 31.
		assertEquals(new IDate(2026, 1, 28, 13, 55), press("mButtonMonthUp"));
		assertEquals(new IDate(2026, 0, 28, 13, 55), press("mButtonMonthDown"));
		assertEquals(new IDate(2027, 0, 28, 13, 55), press("mButtonYearUp"));
		assertEquals(new IDate(2026, 0, 28, 13, 55), press("mButtonYearDown"));
		assertEquals(new IDate(2026, 0, 28, 14, 55), press("mButtonHour2Up"));
		assertEquals(new IDate(2026, 0, 28, 13, 55), press("mButtonHour2Down"));
		// The first minute button steps by ten and carries into the hour: 13:55 becomes 14:05.
		assertEquals(new IDate(2026, 0, 28, 14, 5), press("mButtonMinute1Up"));
		assertEquals(new IDate(2026, 0, 28, 13, 55), press("mButtonMinute1Down"));
		assertEquals(new IDate(2026, 0, 28, 13, 56), press("mButtonMinute2Up"));
		assertEquals(new IDate(2026, 0, 28, 13, 55), press("mButtonMinute2Down"));
		// Twelve clicks plus the setDate call above make thirteen notices.
		assertEquals(13, notices);
	}

	@Test
	public void todayAndEveryStepStayWithinMinAndMax() throws Exception {
		assertTrue(press("mButtonReset").sameDayAs(new IDate()));
		Gui.run(() -> {
			chooser.setMinDate(new IDate(2026, 2, 10));
			chooser.setMaxDate(new IDate(2026, 2, 20));
			chooser.setDate(new IDate(2026, 2, 25));
		});
		assertEquals(new IDate(2026, 2, 20), chooser.getDate());
		notices = 0;
		// Already at the max, the step stays put but still counts as one notice.
		assertEquals(new IDate(2026, 2, 20), press("mButtonDayUp"));
		assertEquals(1, notices);
		Gui.run(() -> chooser.setDate(new IDate(2026, 2, 1)));
		assertEquals(new IDate(2026, 2, 10), chooser.getDate());
		assertEquals(new IDate(2026, 2, 10), press("mButtonMonthDown"));
		// Reset clamps today's date into the range, so this expects today to lie after the max.
		assertEquals(new IDate(2026, 2, 20), press("mButtonReset"));
		Gui.run(() -> chooser.setMinDate(new IDate(2026, 3, 1)));
		// A min later than the current max raises the max to it, and the date follows.
		assertEquals(new IDate(2026, 3, 1), chooser.getMaxDate());
		assertEquals(new IDate(2026, 3, 1), chooser.getDate());
	}
}
