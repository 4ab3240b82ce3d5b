/*
 * Callback pair through which CalListAgent reports a pressed calendar drawer or category line to
 * listeners.
 */
package com.dalvefen.calme.presenter.calendar;

import com.dalvefen.calme.model.calendar.ICalendar;
import com.dalvefen.calme.model.calendar.ICategory;

public interface CalendarSelectionListener {
	public void calendarSelected(final ICalendar calendar);

	public void categorySelected(final ICategory category);
}
