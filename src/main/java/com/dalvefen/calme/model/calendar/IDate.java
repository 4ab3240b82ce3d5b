/*
 * Extends GregorianCalendar with named field accessors, millisecond constants and date-only
 * comparisons that ignore the time of day. compareDates is the core: sameDayAs, compareToDate and
 * intersectsInterval compare year, month and day through it, while isBetweenDates compares full
 * instants. getTimeTrimmedClone yields a copy set to midnight of the same day. The formatting
 * methods render the instant in the default locale's short styles.
 */
package com.dalvefen.calme.model.calendar;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class IDate extends GregorianCalendar
{
	
	

	private static final long serialVersionUID = -4352999007008118458L;

	/**
	 * Milliseconds per unit; WEEKMS is 7 × DAYMS = 604800000, and all of them fit in an int.
	 */
	public static final int SECONDMS = 1000;
	public static final int MINUTEMS = 60000;
	
	public static final int HOURMS = 3600000;
	public static final int DAYMS = 86400000;
	public static final int WEEKMS = 604800000;
	
	
	
	
	
	
	public IDate() {
	}

	public IDate(TimeZone zone) {
		super(zone);
	}

	public IDate(Locale aLocale) {
		super(aLocale);
	}

	public IDate(TimeZone zone, Locale aLocale) {
		super(zone, aLocale);
	}

	public IDate(int year, int month, int dayOfMonth) {
		super(year, month, dayOfMonth);
	}

	public IDate(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
		super(year, month, dayOfMonth, hourOfDay, minute);
	}

	public IDate(int year, int month, int dayOfMonth, int hourOfDay,
			int minute, int second) {
		super(year, month, dayOfMonth, hourOfDay, minute, second);
	}
	
	/**
	 * The implicit super() starts at the current time, so a null argument leaves this date at now;
	 * otherwise only the instant is copied, keeping this object's default zone and locale rather
	 * than those of the argument.
	 */
	public IDate(GregorianCalendar calendar) {
		
		
		if(calendar != null)
		{
			
			this.setTimeInMillis(calendar.getTimeInMillis());
		}
	}
	
	public boolean sameDayAs(GregorianCalendar date)
	{
		if(IDate.compareDates(this, date) == 0)
		{
			return true;
		}
		return false;
	}
	
	public int compareToDate(GregorianCalendar checkDate)
	{
		return IDate.compareDates(this, checkDate);
	}
	
	public int compareToDateTime(GregorianCalendar checkDate)
	{
		return 0;
	}

	public int getYear() {
		return get(YEAR);
	}

	/**
	 * Zero-based as in Calendar: January is 0.
	 */
	public int getMonth() {
		return get(MONTH);
	}
	
	/**
	 * set only changes the one field; the others are recomputed on the next get, and out-of-range
	 * values roll over because GregorianCalendar is lenient by default.
	 */
	public void setMonth(int month) {
		set(MONTH, month);
		
	}

	public void setYear(int year) {
		set(YEAR, year);
	}

	public int getDayOfMonth() {
		return get(DAY_OF_MONTH);
	}
	
	public void setDayOfMonth(int dayOfMonth) {
		set(DAY_OF_MONTH, dayOfMonth);
		
	}

	public int getDayOfWeek() {
		return get(DAY_OF_WEEK);
	}
	
	public void setDayOfWeek(int dayOfWeek) {
		set(DAY_OF_WEEK, dayOfWeek);
		
	}

	public int getDayOfYear() {
		return get(DAY_OF_YEAR);
	}
	
	public void setDayOfYear(int dayOfYear) {
		set(DAY_OF_YEAR, dayOfYear);
		
	}

	public int getWeekOfYear() {
		return get(WEEK_OF_YEAR);
	}

	public void setWeekOfYear(int weekOfYear) {
		set(WEEK_OF_YEAR, weekOfYear);
	}
	
	public int getHourOfDay() {
		return get(HOUR_OF_DAY);
	}

	public int getMinute() {
		return get(MINUTE);
	}

	public int getSecond() {
		return get(SECOND);
	}
	
	public IDate getTimeTrimmedClone()
	{
		// The clone keeps zone and locale; clear() unsets every field, so the following set leaves
		// hour, minute, second and millisecond at zero, e.g. 14:35 becomes 00:00 of the same day.
		IDate date = (IDate)this.clone();
		date.clear();
		date.set(this.get(YEAR), this.get(MONTH), this.get(DAY_OF_MONTH));
		
		
		return date;
	}
	public boolean intersectsInterval(GregorianCalendar start, GregorianCalendar end)
	{
		IDate date = this.getTimeTrimmedClone();
		// Start is compared by day only, end by full instant against midnight: with end at 00:00
		// of day 10, day 10 itself is excluded, but with end at 09:00 on day 10 it is included.
		if(IDate.compareDates(start, date) <= 0 && date.compareTo(end) < 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Compares only date in gc1 and gc2
	 */
	public static int compareDates(GregorianCalendar gc1, GregorianCalendar gc2)
	{
		// Each calendar's fields are read in its own time zone, so the same instant can compare as
		// different days when the zones differ.
		int y1 = gc1.get(GregorianCalendar.YEAR);
		int y2 = gc2.get(GregorianCalendar.YEAR);
		
		int m1 = gc1.get(GregorianCalendar.MONTH);
		int m2 = gc2.get(GregorianCalendar.MONTH);
		
		int d1 = gc1.get(GregorianCalendar.DAY_OF_MONTH);
		int d2 = gc2.get(GregorianCalendar.DAY_OF_MONTH);
		
		
		// Checked from year down; months 3 and 5 of the same year give -1 without looking at days.
		if(y1 < y2)
		{
			return -1;
		}
		else if(y1 > y2)
		{
			return 1;
		}
		
		//same year
		if(m1 < m2)
		{
			return -1;
		}
		else if(m1 > m2)
		{
			return 1;
		}
		
		//same month
		if(d1 < d2)
		{
			return -1;
		}
		else if(d1 > d2)
		{
			return 1;
		}
		
		//same day, year, month
		return 0;
	}
	
	
	public boolean isBetweenDates(GregorianCalendar dateStart, GregorianCalendar dateEnd)
	{
		if(dateStart == null || dateEnd == null)
		{
			return false;
		}
		
		// Half-open range on full instants: equal to dateStart counts, equal to dateEnd does not.
		if((dateStart.compareTo(this) <= 0) && 
				(this.compareTo(dateEnd) < 0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * Round up date to next hour
	 */
	public void roundUpToNextHour()
	{
		// Whole hours also move on, e.g. 10:15:30 becomes 11:00:00 and 10:00:00 becomes 11:00:00;
		// 23:xx rolls into the next day.
		this.set(MINUTE, 0);
		this.set(SECOND, 0);
		this.set(MILLISECOND, 0);
		this.add(HOUR_OF_DAY, 1);
	}
	
	public String getFormattedDateString()
	{
		// A new formatter per call uses the default locale and the JVM's default time zone, not
		// this calendar's zone.
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
		
		return dateFormat.format(this.getTime());
	}
	
	public String getFormattedTimeString()
	{
		DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		
		return dateFormat.format(this.getTime());
	}
	
	public String getFormattedDateTimeString()
	{
		DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		
		return dateFormat.format(this.getTime());
	}

	@Override
	public String toString() {
		
		return this.getFormattedDateTimeString();
	}
	
	public String friendlyString() {
		StringBuilder s = new StringBuilder();
		
		s.append("IDate [");
		s.append("Year:").append(getYear()).append(" Month:").append(getMonth()).append(" Day:").append(getDayOfMonth());
		s.append(" Hour:").append(getHourOfDay()).append(" Minute:").append(this.getMinute()).append(" Second:").append(this.getSecond());
		
		s.append("]");
		
		return s.toString();
	}
	

	
	
	
	
}
