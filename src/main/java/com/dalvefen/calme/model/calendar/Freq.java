/*
 * Seven frequency constants, declared from YEARLY down to SECONDLY.
 */
package com.dalvefen.calme.model.calendar;

public enum Freq {
	YEARLY, MONTHLY, WEEKLY, DAILY, HOURLY, MINUTELY, SECONDLY;
}
