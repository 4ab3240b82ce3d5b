package com.dalvefen.calme.view.calendar;

/**
 * Interface of an event-handling class capable
 * of handling the events fired from a CalendarFrame.
 * 
 * @see CalendarFrame
 */
public interface CalendarFrameHandler
{
	
	// Universals
	
	/**
	 * Returns the CalendarFrame this handler belongs to.
	 * 
	 * @return The CalendarFrame
	 */
	public CalendarFrame getCalendarFrame();
	
	
	// Filter
	
	/**
	 * Handles events fired when the Filter for all events gets selected.
	 * 
	 * @param frame The CalendarFrame
	 */
	public void e_CalendarFrame_FilterAllEvents(CalendarFrame frame);
	
	/**
	 * Handles events fired when the Filter for singular events gets selected.
	 * 
	 * @param frame The CalendarFrame
	 */
	public void e_CalendarFrame_FilterSingularEvents(CalendarFrame frame);
	
	/**
	 * Handles events fired when the Filter for recurring events gets selected.
	 * 
	 * @param frame The CalendarFrame
	 */
	public void e_CalendarFrame_FilterRecurringEvents(CalendarFrame frame);
	
	
	// Buttons
	
	/**
	 * Handles events fired when the add button under the calendar list gets pressed.
	 * 
	 * @param frame The CalendarFrame
	 */
	public void e_CalendarFrame_AddCalendar(CalendarFrame frame);
	
	/**
	 * Handles events fired when the delete button under the calendar list gets pressed.
	 * 
	 * @param frame The CalendarFrame
	 */
	public void e_CalendarFrame_DeleteCalendar(CalendarFrame frame);
	
	/**
	 * Handles events fired when the add button under the event list gets pressed.
	 * 
	 * @param frame The CalendarFrame
	 */
	public void e_CalendarFrame_AddEvent(CalendarFrame frame);
	
	/**
	 * Handles events fired when the Close button gets pressed.
	 * 
	 * @param frame The CalendarFrame
	 */
	public void e_CalendarFrame_Close(CalendarFrame frame);
	
}
