package com.dalvefen.calme.view.calendar;

/**
 * This class is how you attach a delegate object that will receive instruction
 * on how the CalDrawer should respond to the events it listens for. This
 * specifically contains interface instructions for the collapsible non-event
 * panel that forms the core of the *CalList*Panel panels.
 * 
 */
public interface CalDrawerHandler {

	/**
	 * CalDrawer calls these only when a handler is set, passing the drawer or category line that
	 * raised the event.
	 */
	public void e_CalDrawer_Pressed(CalDrawer calDrawer);

	public void e_CalDrawer_ArrowButton(CalDrawer calDrawer);

	public void e_CalDrawer_CalendarSelection(CalDrawer calDrawer);

	public void e_CalDrawer_ColorButton(CalDrawer calDrawer);

	public void e_CategoryLine_Pressed(CategoryLine categoryLine);

	public void e_CategoryLine_ColorButton(CategoryLine categoryLine);
}
