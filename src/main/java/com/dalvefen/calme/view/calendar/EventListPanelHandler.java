package com.dalvefen.calme.view.calendar;

/**
 * Receives clicks on the sortable header columns. getEventListPanel must return the panel being
 * attached, otherwise attach refuses the handler.
 */
public interface EventListPanelHandler {
	/**
	 * gets the event list panel of this handler
	 * @return the event list panel
	 */
	public EventListPanel getEventListPanel();
	/**
	 * the table header button of the name was pressed
	 * @param eventListPanel
	 */
	public void e_EventListPanel_tableHeaderName(EventListPanel eventListPanel);
	/**
	 * the table header button of the start date was pressed
	 * @param eventListPanel
	 */
	public void e_EventListPanel_tableHeaderDateStart(EventListPanel eventListPanel);
	/**
	 * the table header button of the recurrence was pressed
	 * @param eventListPanel
	 */
	public void e_EventListPanel_tableHeaderRecurrence(EventListPanel eventListPanel);
}
