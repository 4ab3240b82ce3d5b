/*
 * Callbacks that a row's delete, categories and properties buttons invoke, each given the clicked
 * row.
 */
package com.dalvefen.calme.view.calendar;

public interface EventLineHandler {

	void e_EventLine_DeleteEvent(EventLine eventLine);

	void e_EventLine_Categories(EventLine eventLine);

	void e_EventLine_Properties(EventLine eventLine);
	
}
