package com.dalvefen.calme;

import com.dalvefen.calme.model.calendar.ICalendarList;
import com.dalvefen.calme.presenter.calendar.CalendarFrameAgent;

import javax.swing.SwingUtilities;

/**
 * The program's start: opens the calendar manager window on the calendar list.
 */
public class Calme {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				CalendarFrameAgent calendarFrameAgent = CalendarFrameAgent.create();
				calendarFrameAgent.setModel(ICalendarList.getInstance());
				calendarFrameAgent.showCalendarFrame();
			}
		});
	}
}
