package com.dalvefen.calme.model.calendar;

/**
 * Week days from Monday to Sunday; the names match the iCalendar WKST and BYDAY values.
 */
public enum Weekday {
	MO, TU, WE, TH, FR, SA, SU;
}
