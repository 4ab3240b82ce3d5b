/*
 * Presents a calendar's events as a list of EventLine rows in an EventListPanel and answers the
 * panel's header clicks and each row's buttons. A factory attaches a new agent to a panel and
 * wires the sortable header buttons. setModel then builds one row per event, in the order given by
 * the current sort type and order. Header clicks change the sort and rebuild every row, while the
 * filter and highlight settings only recompute the state and visibility of the rows already shown.
 * Row actions go straight to the event or its calendar, and updateIfMatchesCurrentCalendar lets
 * callers refresh the list after that calendar changes.
 */
package com.dalvefen.calme.presenter.calendar;

import com.dalvefen.calme.model.calendar.ICalendar;
import com.dalvefen.calme.model.calendar.ICategory;
import com.dalvefen.calme.model.calendar.IEvent;
import com.dalvefen.calme.view.calendar.EventLine;
import com.dalvefen.calme.view.calendar.EventLineHandler;
import com.dalvefen.calme.view.calendar.EventListPanel;
import com.dalvefen.calme.view.calendar.EventListPanelHandler;
import com.dalvefen.java.swing.MStateMapping;
import com.dalvefen.java.util.StateMachine;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

public class EventListAgent implements EventLineHandler, EventListPanelHandler {
	/**
	 * Filter codes stored in filter; updateEventLineState reads them to decide whether each row is
	 * visible.
	 */
	private static final int FILTERALL = 0;
	private static final int FILTERNONRECURRING = 1;
	private static final int FILTERRECURRING = 2;
	
	/**
	 * Set by the header handlers; the list starts by start date, ascending.
	 */
	private int sortType = IEvent.SORTDATE;
	private int sortOrder = IEvent.ASCENDING;
	private int filter = FILTERALL;
	/**
	 * Nesting counter: initView, updateView and updateEventLines raise it on entry and lower it
	 * again before they return.
	 */
	private int updating = 0;
	private EventListPanel eventListPanel = null;
	private ICalendar iCalendar = null;
	/**
	 * Rows currently added to the panel, in display order; replaced as a whole on every rebuild
	 * and null before the first one.
	 */
	private EventLine[] eventLines = null;
	/**
	 * Set by setHighlightedCategory and checked against each row's event through belongsTo.
	 */
	private ICategory highlightedCategory = null;
	private Frame owner = null;
	
	/**
	 * Static, so a single machine drives the sortable header buttons of every agent's panel.
	 */
	private static StateMachine tableHeaderStateMachine = null;	
	static {
		// State machine for table header elements.
		// Main state 2 sorts ascending, main state 3 sorts descending.
		tableHeaderStateMachine = new StateMachine();
		tableHeaderStateMachine.createTranslation(0, 0, 0);
		tableHeaderStateMachine.createTranslation(0, 1, 0);
		tableHeaderStateMachine.createTranslation(1, 0, 1);
		tableHeaderStateMachine.createTranslation(1, 1, 2);
		tableHeaderStateMachine.createTranslation(2, 0, 1);
		tableHeaderStateMachine.createTranslation(2, 1, 3);
		tableHeaderStateMachine.createTranslation(3, 0, 1);
		tableHeaderStateMachine.createTranslation(3, 1, 2);
	}
	private static MStateMapping stateMappingTHLeft = null;
	private static MStateMapping stateMappingTHRight = null;
	static {
		// MStateMapping for table header elements (Left translated part)
		stateMappingTHLeft = new MStateMapping();
		stateMappingTHLeft.setMapping(0, 5, 0, 0, null, null, null);
		stateMappingTHLeft.setMapping(1, 1, 0, 0, null, null, null);
		stateMappingTHLeft.setMapping(2, 9, 1, 0, null, null, null);
		stateMappingTHLeft.setMapping(3, 9, 2, 0, null, null, null);

		// MStateMapping for table header elements (Right translated part)
		stateMappingTHRight = new MStateMapping();
		stateMappingTHRight.setMapping(0, 7, 0, 0, null, null, null);
		stateMappingTHRight.setMapping(1, 3, 0, 0, null, null, null);
		stateMappingTHRight.setMapping(2, 11, 1, 0, null, null, null);
		stateMappingTHRight.setMapping(3, 11, 2, 0, null, null, null);
	}

	private EventListAgent() {}
	
	public static EventListAgent create(Frame owner) {
		return create(owner, new EventListPanel());
	}
	
	public static EventListAgent create(Frame owner, EventListPanel eventListPanel) {
		// Returns null instead of an agent when there is no panel or the panel refuses the attach,
		// so callers must check the result.
		if (eventListPanel == null) return null;
		EventListAgent ela = new EventListAgent();
		ela.owner = owner;
		ela.eventListPanel = eventListPanel;
		// The agent must be attached before initView runs, because initView configures the buttons
		// of this same panel.
		boolean attached = eventListPanel.attach(ela);
		if (attached) {
			ela.initView();
			return ela;
		}
		else return null;
	}
	
	public void updateIfMatchesCurrentCalendar(ICalendar calendar) {
		// Compares by identity, so only the very object passed to setModel triggers a refresh. The
		// rows are rebuilt first and then get their filter and highlight state.
		if ((calendar != null) && (calendar == this.iCalendar)) {
			updateView();
			updateEventLines();
		}
	}

	private void initView() {
		updating++;
		if (eventListPanel != null) {
			eventListPanel.getMButtonTHBlock().setStateMachine(tableHeaderStateMachine);
			eventListPanel.getMButtonTHDateStart().setStateMachine(tableHeaderStateMachine);
			eventListPanel.getMButtonTHName().setStateMachine(tableHeaderStateMachine);
			eventListPanel.getMButtonTHRecurrence().setStateMachine(tableHeaderStateMachine);
			eventListPanel.getMButtonTHBlock().setStateMapping(stateMappingTHLeft);
			eventListPanel.getMButtonTHName().setStateMapping(stateMappingTHLeft);
			eventListPanel.getMButtonTHDateStart().setStateMapping(stateMappingTHLeft);
			eventListPanel.getMButtonTHDateEnd().setStateMapping(stateMappingTHLeft);
			eventListPanel.getMButtonTHRecurrence().setStateMapping(stateMappingTHLeft);
			eventListPanel.getMButtonTHToolButtons().setStateMapping(stateMappingTHRight);
		}
		updating--;
	}
	
	public void updateView() {
		updating++;
		EventLine[] newEventLines = null;
		if (iCalendar != null) {
			// Rows are created in the collection's iteration order, and that is the order shown,
			// since createGBC turns the array index into the grid row.
			Collection<IEvent> allEvents = iCalendar.getAllEvents(sortType, sortOrder);
			int eventCount = allEvents.size();
			// With no calendar or zero events, newEventLines stays null and populateList shows an
			// empty list.
			if (eventCount > 0) {			
				int i = 0;
				newEventLines = new EventLine[eventCount];
				for (IEvent iEvent : allEvents) {
					newEventLines[i] = new EventLine(iEvent, this);
					i++;
				}			
			}
		}
		// The new rows get no filter or highlight state here. The header handlers and
		// updateIfMatchesCurrentCalendar call updateEventLines afterwards to apply both.
		populateList(newEventLines);		
		updating--;
	}
	
	public void filterAllEvents() {
		filter = FILTERALL;
		updateEventLines();
		// Only visibility changes, so a revalidate lets the layout close or reopen the gaps of
		// hidden rows without rebuilding them.
		eventListPanel.getMPanelEventlines().revalidate();
	}
	
	public void filterRecurringEvents() {
		filter = FILTERRECURRING;
		updateEventLines();
		eventListPanel.getMPanelEventlines().revalidate();
	}
	
	public void filterNonRecurringEvents() {
		filter = FILTERNONRECURRING;
		updateEventLines();
		eventListPanel.getMPanelEventlines().revalidate();
	}

	public void setModel(ICalendar iCalendar) {
		// Setting the same instance again does nothing. Passing null clears the list, because
		// updateView then hands populateList no rows.
		if (iCalendar == this.iCalendar) return;
		this.iCalendar = iCalendar;
		updateView();
	}
	
	public ICalendar getModel() {
		return this.iCalendar;
	}
	
	private void populateList(EventLine[] eventLines) {
		// The old rows are cleaned up and removed even when there is no panel to add new ones to.
		clearList();
		if (eventListPanel == null) return;
		if (eventLines == null) {
			// Stored as an empty array, so after a rebuild eventLines is non-null and the loops
			// over it do nothing.
			eventLines = new EventLine[0];
		}
		for (int i = 0; i < eventLines.length; i++) {
			GridBagConstraints gbc = createGBC(i);
			eventListPanel.getMPanelEventlines().add(eventLines[i], gbc);
		}
		this.eventLines = eventLines;
		eventListPanel.getMPanelEventlines().revalidate();
		eventListPanel.getMPanelEventlines().repaint();
	}
	
	private void clearList() {
		if (this.eventLines != null) {
			for (EventLine eventLine : this.eventLines) {
				// Each old row gets cleanUp before the panel drops it.
				eventLine.cleanUp();
			}
		}
		this.eventLines = null;
		if (this.eventListPanel != null) {
			eventListPanel.getMPanelEventlines().removeAll();
			eventListPanel.getMPanelEventlines().revalidate();
			eventListPanel.getMPanelEventlines().repaint();
		}
	}
	
	private GridBagConstraints createGBC(int vIndex) {
		// One row per grid line: column 0, line vIndex, stretched across the full width. For
		// example, the third event gets gridy 2.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = vIndex;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		return gbc;
	}
	
	public void setHighlightedCategory(ICategory category) {
		this.highlightedCategory = category;
		// Only rows that already exist are updated; rows built later take the highlight when
		// updateEventLines runs.
		if (this.eventLines != null) {
			for (EventLine eventLine : this.eventLines) {
				updateEventLineState(eventLine);
			}
		}
	}

	private void updateEventLineState(EventLine eventLine) {
		if (eventLine == null) return;
		IEvent event = eventLine.getEvent();
		// Highlight lines whose event belongs to the highlighted category
		if ((event != null) && event.belongsTo(this.highlightedCategory)) {
			eventLine.setPanelState(1);
		}
		else {
			eventLine.setPanelState(0);
		}
		// Filtered-out rows stay in the panel and in eventLines with only their visibility off, so
		// switching filters needs no rebuild.
		if (filter == FILTERALL) {
			eventLine.setVisible(true);
		}
		else if (filter == FILTERNONRECURRING) {
			eventLine.setVisible(!event.isRecurring());
		}
		else if (filter == FILTERRECURRING) {
			eventLine.setVisible(event.isRecurring());
		}
		
		eventLine.repaint();
	}
	
	public void updateEventLines() {
		updating++;
		if (this.eventLines != null) {
			for (EventLine el : this.eventLines) {
				// The state is set first and then the row refreshes its own view.
				updateEventLineState(el);
				el.updateView();
			}
		}
		updating--;
	}

	@Override
	public EventListPanel getEventListPanel() {
		return eventListPanel;
	}

	@Override
	public void e_EventListPanel_tableHeaderName(EventListPanel eventListPanel) {
		if (eventListPanel != null) {
			// Condition 1 goes to the clicked header and 0 to the other two, so only the clicked
			// button's main state decides the order.
			eventListPanel.getMButtonTHName().processStateCondition(1);
			eventListPanel.getMButtonTHDateStart().processStateCondition(0);
			eventListPanel.getMButtonTHRecurrence().processStateCondition(0);
			sortType = IEvent.SORTNAME;
			int mainState = eventListPanel.getMButtonTHName().getMainState();
			// Only main states 2 and 3 change the order. Any other state keeps the previous
			// sortOrder, even though sortType still switches to name.
			if (mainState == 2) {
				sortOrder = IEvent.ASCENDING;
			}
			else if (mainState == 3) {
				sortOrder = IEvent.DESCENDING;
			}
			// Rebuild the rows in the new order, then reapply the filter and highlight to the
			// fresh rows.
			updateView();
			updateEventLines();
		}
	}

	@Override
	public void e_EventListPanel_tableHeaderDateStart(EventListPanel eventListPanel) {
		// Same sequence as the name header, but sorting by date.
		eventListPanel.getMButtonTHName().processStateCondition(0);
		eventListPanel.getMButtonTHDateStart().processStateCondition(1);
		eventListPanel.getMButtonTHRecurrence().processStateCondition(0);
		// sortType switches to start date even when the button's main state is neither 2 nor 3.
		sortType = IEvent.SORTDATE;
		int mainState = eventListPanel.getMButtonTHDateStart().getMainState();
		if (mainState == 2) {
			sortOrder = IEvent.ASCENDING;
		}
		else if (mainState == 3) {
			sortOrder = IEvent.DESCENDING;
		}
		updateView();
		updateEventLines();
	}
	
	@Override
	public void e_EventListPanel_tableHeaderRecurrence(EventListPanel eventListPanel) {
		eventListPanel.getMButtonTHName().processStateCondition(0);
		eventListPanel.getMButtonTHDateStart().processStateCondition(0);
		eventListPanel.getMButtonTHRecurrence().processStateCondition(1);
		// Same sequence as the other headers: only this button gets condition 1, and sortOrder
		// changes only on main state 2 or 3.
		sortType = IEvent.SORTRECURRENCE;
		int mainState = eventListPanel.getMButtonTHRecurrence().getMainState();
		if (mainState == 2) {
			sortOrder = IEvent.ASCENDING;
		}
		else if (mainState == 3) {
			sortOrder = IEvent.DESCENDING;
		}
		updateView();
		updateEventLines();
		
	}

	/**
	 * Shows the categories of the event's calendar as check items under the categories button; a
	 * click adds or removes that category.
	 */
	@Override
	public void e_EventLine_Categories(EventLine eventLine) {
		final IEvent event = eventLine.getEvent();
		if (event == null) return;
		JPopupMenu popupMenu = new JPopupMenu();
		// Lists every category in the event's calendar, not only the ones it belongs to. Each item
		// starts checked when the event already belongs to that category.
		for (final ICategory category : event.getCalendar().getCategoryMap().toArray()) {
			final JCheckBoxMenuItem item = new JCheckBoxMenuItem(category.getName(), event.belongsTo(category));
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The item's state after the click decides: checked adds the category and
					// unchecked removes it. The menu is built on each click, so it shows
					// membership as it is when the menu opens.
					if (item.isSelected())
						event.addCategory(category);
					else
						event.removeCategory(category);
				}
			});
			popupMenu.add(item);
		}
		// Opens directly below the categories button, aligned with its left edge.
		popupMenu.show(eventLine.getMButtonCategories(), 0, eventLine.getMButtonCategories().getHeight());
	}

	@Override
	public void e_EventLine_DeleteEvent(EventLine eventLine) {
		IEvent event = eventLine.getEvent();
		// Deletes through the owning calendar by uid; the rows themselves are not touched here.
		if (event != null)
			event.getCalendar().deleteEvent(event.getUid());
	}

	@Override
	public void e_EventLine_Properties(EventLine eventLine) {
		// The edit dialog uses the frame given to create as its owner.
		EventDialogAgent.editEventDialog(this.owner, eventLine.getEvent());
	}
}
