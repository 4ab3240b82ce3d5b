/*
 * Starts the program through its main method and expects a calendar frame to appear with the given
 * title; all windows are disposed after the test.
 */
package com.dalvefen.calme;

import static org.junit.Assert.assertEquals;

import com.dalvefen.calme.view.calendar.CalendarFrame;
import com.dalvefen.test.Gui;

import org.junit.After;
import org.junit.Test;

public class CalmeTest {

	@After
	public void tearDown() throws Exception {
		Gui.disposeAll();
	}

	@Test
	public void startOpensTheCalendarFrame() throws Exception {
		Calme.main(new String[0]);
		CalendarFrame frame = Gui.showing(CalendarFrame.class);
		assertEquals("Kalenderverwaltung", frame.getTitle());
	}
}
