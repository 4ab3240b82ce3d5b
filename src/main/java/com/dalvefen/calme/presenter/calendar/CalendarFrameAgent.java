/*
 * Top-level presenter for the calendar frame. create attaches it to the frame, builds a
 * CalListAgent for the calendar panel and an EventListAgent for the event panel, subscribes to the
 * list's selection events and selects the all-events filter. Selections in the calendar list
 * decide which calendar the event list shows and which category it highlights. As a change
 * listener on the model, it rebuilds the drawers when the list changes and refreshes the event
 * list only when a change concerns the calendar it shows. Frame buttons map to filter calls,
 * calendar creation and deletion, and the event dialog.
 */
package com.dalvefen.calme.presenter.calendar;

import com.dalvefen.calme.model.calendar.CalendarChangeListener;
import com.dalvefen.calme.model.calendar.ICalendar;
import com.dalvefen.calme.model.calendar.ICalendarList;
import com.dalvefen.calme.model.calendar.ICategory;
import com.dalvefen.calme.model.calendar.ICategoryMap;
import com.dalvefen.calme.model.calendar.IEvent;
import com.dalvefen.calme.view.calendar.CalendarFrame;
import com.dalvefen.calme.view.calendar.CalendarFrameHandler;
import com.dalvefen.java.swing.MeSwingUtilities;

public class CalendarFrameAgent implements CalendarFrameHandler,
		CalendarSelectionListener, CalendarChangeListener {

	private int updating = 0; // greater than zero while the agent updates its view

	private ICalendarList iCalendarList = null;
	private CalendarFrame calendarFrame = null;
	private CalListAgent calListAgent = null;
	private EventListAgent eventListAgent = null;

	private CalendarFrameAgent() {
	}

	public static CalendarFrameAgent create() {
		return create(new CalendarFrame());
	}

	public static CalendarFrameAgent create(CalendarFrame calendarFrame) {
		if (calendarFrame == null)
			return null;

		CalendarFrameAgent cfagent = new CalendarFrameAgent();
		cfagent.calendarFrame = calendarFrame;

		// Returns null if the frame is null, refuses the attach, or either sub-agent cannot be
		// created; in the last case the frame has already attached this agent.
		boolean attached = calendarFrame.attach(cfagent);
		if (attached) {
			cfagent.calListAgent = CalListAgent.create(calendarFrame
					.getCalListPanel());
			cfagent.eventListAgent = EventListAgent.create(calendarFrame,
					calendarFrame.getEventListPanel());
			if (cfagent.calListAgent == null
					|| cfagent.eventListAgent == null)
				return null;

			// From here on, each pressed drawer or category line reaches calendarSelected or
			// categorySelected below.
			cfagent.calListAgent.addCalendarSelectionListener(cfagent);

			// initView must run after both sub-agents exist because it drives the event list
			// agent.
			cfagent.initView();

			return cfagent;
		}

		return null;
	}

	private void initView() {
		updating++;

		// If selecting the toggle makes the frame call e_CalendarFrame_FilterAllEvents, the raised
		// counter makes that call return, so the filter is applied only once, by the call below.
		if (calendarFrame != null) {
			calendarFrame.getMToggleButtonAllEvents().setSelected(true);
		}
		if (eventListAgent != null) {
			eventListAgent.filterAllEvents();
		}

		updating--;
	}

	@Override
	public CalendarFrame getCalendarFrame() {
		return calendarFrame;
	}

	public void setModel(ICalendarList iCalendarList) {
		// The same list again does nothing; otherwise the change listener moves from the old list
		// to the new one.
		if (this.iCalendarList == iCalendarList)
			return;

		if (this.iCalendarList != null)
			this.iCalendarList.removeCalendarChangeListener(this);
		if (iCalendarList != null)
			iCalendarList.addCalendarChangeListener(this);

		this.iCalendarList = iCalendarList;

		// The event list is emptied before the drawers are rebuilt, so it never keeps showing a
		// calendar from the previous list.
		if (eventListAgent != null)
			eventListAgent.setModel(null);
		if (calListAgent != null)
			calListAgent.setModel(iCalendarList);
	}

	public ICalendarList getModel() {
		return iCalendarList;
	}

	public void showCalendarFrame() {
		if (calendarFrame != null) {
			MeSwingUtilities.centerWindow(calendarFrame);
			calendarFrame.setVisible(true);
		}
	}

	/*
	 * CalendarFrameHandler related stuff
	 */
	@Override
	public void e_CalendarFrame_FilterAllEvents(CalendarFrame calendarFrame) {
		if (updating > 0)
			return;

		if (eventListAgent != null)
			eventListAgent.filterAllEvents();
	}

	@Override
	public void e_CalendarFrame_FilterRecurringEvents(
			CalendarFrame calendarFrame) {
		if (updating > 0)
			return;

		if (eventListAgent != null)
			eventListAgent.filterRecurringEvents();
	}

	@Override
	public void e_CalendarFrame_FilterSingularEvents(CalendarFrame calendarFrame) {
		if (updating > 0)
			return;

		if (eventListAgent != null)
			eventListAgent.filterNonRecurringEvents();
	}

	@Override
	public void e_CalendarFrame_AddCalendar(CalendarFrame calendarFrame) {
		// The view is not touched here; new drawers appear only when the list reports the change
		// through calendarListChanged.
		if (iCalendarList != null)
			iCalendarList.createCalendar();
	}

	/**
	 * Deletes the selected calendar, or the calendar of the selected category.
	 */
	@Override
	public void e_CalendarFrame_DeleteCalendar(CalendarFrame calendarFrame) {
		Object selected = calListAgent.getSelectedValue();
		// A selected category is resolved to the calendar that owns its category map; a null
		// selection matches neither instanceof check and deletes nothing.
		if (selected instanceof ICategory)
			selected = ((ICategory) selected).getCategoryMap().getCalendar();
		if (selected instanceof ICalendar && iCalendarList != null)
			iCalendarList.deleteCalendar(((ICalendar) selected).getUid());
	}

	/**
	 * Opens the event dialog for the selected category, else the selected calendar, else any
	 * calendar of the list.
	 */
	@Override
	public void e_CalendarFrame_AddEvent(CalendarFrame calendarFrame) {
		Object selected = calListAgent.getSelectedValue();
		if (selected instanceof ICategory)
			EventDialogAgent.createEventDialog(calendarFrame, (ICategory) selected);
		else if (selected instanceof ICalendar)
			EventDialogAgent.createEventDialog(calendarFrame, (ICalendar) selected);
		else
			EventDialogAgent.createEventDialog(calendarFrame, iCalendarList);
	}

	@Override
	public void e_CalendarFrame_Close(CalendarFrame calendarFrame) {
		calendarFrame.dispose();
	}

	/*
	 * CalendarSelectionListener related stuff
	 */

	@Override
	public void calendarSelected(ICalendar calendar) {
		// The calendar is set before the highlight is cleared, so the highlight reset applies to
		// the calendar now shown.
		if (calendar == null || eventListAgent == null)
			return;

		eventListAgent.setModel(calendar);
		eventListAgent.setHighlightedCategory(null);
	}

	@Override
	public void categorySelected(ICategory category) {
		if (category == null || eventListAgent == null)
			return;

		// A category shows its whole owning calendar, with the category only highlighted.
		ICalendar calendar = category.getCategoryMap().getCalendar();
		eventListAgent.setModel(calendar);
		eventListAgent.setHighlightedCategory(category);
	}

	/*
	 * CalendarChangeListener related stuff
	 */

	@Override
	public void calendarListChanged(ICalendarList calendarList) {
		// Rebuilding the drawers also resets CalListAgent's selected value to null.
		if (calListAgent != null)
			calListAgent.updateView();
		// A deleted calendar leaves the event list empty.
		if (eventListAgent != null && eventListAgent.getModel() != null
				&& calendarList.getCalendar(eventListAgent.getModel().getUid()) == null)
			eventListAgent.setModel(null);
	}

	/**
	 * updates the event lines if the changed calendar is the one currently
	 * shown in the event list
	 */

	@Override
	public void calendarPropertiesChanged(ICalendar calendar) {
		if (calendar == null || eventListAgent == null
				|| eventListAgent.getModel() != calendar)
			return;

		eventListAgent.updateEventLines();
	}

	/**
	 * lets the event list update itself if the changed calendar is the one
	 * currently shown
	 */

	@Override
	public void calendarChanged(ICalendar calendar) {
		// The drawer's label shows the event count.
		if (calListAgent != null)
			calListAgent.updateDrawer(calendar);
		// Drawers are refreshed for any calendar; the event list agent decides for itself whether
		// the change concerns the calendar it shows.
		if (eventListAgent == null)
			return;

		eventListAgent.updateIfMatchesCurrentCalendar(calendar);
	}

	@Override
	public void categoryMapChanged(ICategoryMap categoryMap) {
		// Category maps of calendars other than the shown one are ignored, compared by identity.
		if (categoryMap == null || eventListAgent == null
				|| categoryMap.getCalendar() != eventListAgent.getModel())
			return;
		eventListAgent.updateEventLines();
	}

	@Override
	public void eventPropertiesChanged(IEvent event) {
		if (event == null)
			return;

		// Events are routed by their owning calendar, so changes to events of calendars that are
		// not shown are dropped by the event list agent.
		if (eventListAgent != null)
			eventListAgent.updateIfMatchesCurrentCalendar(event.getCalendar());
	}
}
