/*
 * Gives each CalendarChangeListener callback an empty body, so a subclass overrides only the
 * notifications it cares about.
 */
package com.dalvefen.calme.model.calendar;

public abstract class CalendarChangeAdapter implements CalendarChangeListener {

	@Override
	public void calendarListChanged(ICalendarList calendarList) {}
	
	@Override
	public void calendarPropertiesChanged(ICalendar calendar) {}

	@Override
	public void calendarChanged(ICalendar calendar) {}

	@Override
	public void eventPropertiesChanged(IEvent event) {}

	@Override
	public void categoryMapChanged(ICategoryMap categoryMap) {}
}
