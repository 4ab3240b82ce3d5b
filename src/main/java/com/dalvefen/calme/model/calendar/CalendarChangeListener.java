/*
 * Callbacks that ICalendarList sends to its registered listeners, one for each kind of change:
 * list, calendar properties, calendar content, event properties and category map.
 */
package com.dalvefen.calme.model.calendar;

public interface CalendarChangeListener {

	public void calendarListChanged(ICalendarList calendarList);
	
	public void calendarPropertiesChanged(ICalendar calendar);
	public void calendarChanged(ICalendar calendar);
	public void eventPropertiesChanged(IEvent event);
	public void categoryMapChanged(ICategoryMap categoryMap);
}
