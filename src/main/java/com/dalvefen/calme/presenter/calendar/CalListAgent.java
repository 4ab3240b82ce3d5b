/*
 * Presenter for the calendar list panel: it builds one CalDrawer per calendar of the model into
 * the panel's drawer area and handles the events of those drawers and their category lines. It
 * keeps one selected value, which is a calendar, a category or nothing. A press marks only the
 * drawer holding that value as selected and then notifies the registered selection listeners. The
 * color buttons open a chooser and write the chosen color to both the button and the model.
 * Instances come only from create, which attaches the agent to its panel, and setModel rebuilds
 * all drawers from the new list.
 */
package com.dalvefen.calme.presenter.calendar;

import com.dalvefen.calme.model.calendar.ICalendar;
import com.dalvefen.calme.model.calendar.ICalendarList;
import com.dalvefen.calme.model.calendar.ICategory;
import com.dalvefen.calme.view.calendar.CalDrawer;
import com.dalvefen.calme.view.calendar.CalDrawerHandler;
import com.dalvefen.calme.view.calendar.CalListPanel;
import com.dalvefen.calme.view.calendar.CalListPanelHandler;
import com.dalvefen.calme.view.calendar.CategoryLine;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.JColorChooser;

public class CalListAgent implements CalDrawerHandler, CalListPanelHandler {
	private int updating = 0;
	private CalListPanel calListPanel = null;
	private ICalendarList iCalendarList = null;
	/**
	 * Keyed by calendar uid so updateDrawer can find a calendar's drawer; the selection loops use
	 * it to reach every drawer, and updateView rebuilds it from scratch.
	 */
	private Map<String, CalDrawer> drawerMap = new HashMap<String, CalDrawer>();
	/**
	 * Holds an ICalendar, an ICategory or null; the press handlers compare it by identity to
	 * ignore a second press on the same item.
	 */
	private Object selectedValue = null;
	/**
	 * A copy-on-write set ignores duplicate listeners and iterates over a snapshot, so a listener
	 * may add or remove listeners while an event is being fired.
	 */
	private Set<CalendarSelectionListener> selectionListeners = new CopyOnWriteArraySet<CalendarSelectionListener>();

	private CalListAgent() {
	}

	public static CalListAgent create() {
		return create(new CalListPanel());
	}

	/**
	 * Returns null if the panel is null or refuses the attach; the field is set first, so
	 * getCalListPanel already answers while the panel attaches the agent.
	 */
	public static CalListAgent create(CalListPanel calListPanel) {
		if (calListPanel == null)
			return null;

		CalListAgent cla = new CalListAgent();
		cla.calListPanel = calListPanel;
		boolean attached = calListPanel.attach(cla);
		if (attached)
			return cla;

		return null;
	}

	public void updateView() {
		updating++;

		if (drawerMap != null) {
			Collection<CalDrawer> drawers = drawerMap.values();
			for (CalDrawer drawer : drawers) {
				// Old drawers are cleaned up before the map is cleared, because afterwards this
				// agent no longer holds any reference to them.
				drawer.cleanUp();
			}
			drawerMap.clear();
		}
		
		calListPanel.getMPanelDrawers().removeAll();
		
		if (iCalendarList != null) {
			ICalendar[] calendars = iCalendarList.toArray();
			for (int i = 0; i < calendars.length; i++) {
				CalDrawer newDrawer = new CalDrawer(calendars[i], this);
				// If two calendars share a uid, the later one replaces the earlier in the map,
				// while both drawers stay in the panel.
				drawerMap.put(calendars[i].getUid(), newDrawer);
				// Row i keeps the drawers stacked top to bottom in the list's array order.
				GridBagConstraints gbc = createGBC(i);
				calListPanel.getMPanelDrawers().add(newDrawer, gbc);
			}
		}
		// The new drawers show no selection, so none is kept.
		selectedValue = null;
		// Swing does not lay out or repaint a container on its own after children are removed and
		// added.
		calListPanel.getMPanelDrawers().revalidate();
		calListPanel.getMPanelDrawers().repaint();

		updating--;
	}

	public void updateDrawer(ICalendar calendar) {
		// A null calendar, or a uid that has no drawer, leaves every drawer unchanged.
		CalDrawer drawer = calendar != null ? drawerMap.get(calendar.getUid()) : null;
		if (drawer != null)
			drawer.updateView();
	}

	/**
	 * Column 0 and row vIndex, stretched horizontally with weight 1.0 so each drawer fills the
	 * panel's width; for example, index 2 gives the third row.
	 */
	private GridBagConstraints createGBC(int vIndex) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = vIndex;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		return gbc;
	}

	public void setModel(ICalendarList iCalendarList) {
		// Identity check: passing the current list again does not rebuild anything; passing null
		// removes every drawer.
		if (iCalendarList == this.iCalendarList) {
			return;
		}

		this.iCalendarList = iCalendarList;

		updateView();
	}

	public ICalendarList getModel() {
		return iCalendarList;
	}

	/*
	 * handling listeners
	 */

	public void addCalendarSelectionListener(
			CalendarSelectionListener listener) {
		if (listener != null)
			selectionListeners.add(listener);
	}

	public void removeCalendarSelectionListener(
			CalendarSelectionListener listener) {
		if (listener != null)
			selectionListeners.remove(listener);
	}

	private void fireCalendarSelected(ICalendar calendar) {
		if (calendar == null)
			return;

		System.out.println("Calendar selected: " + calendar.getName());

		// Listeners are called synchronously on the calling thread, after the selection state has
		// already been stored.
		for (CalendarSelectionListener listener : selectionListeners) {
			listener.calendarSelected(calendar);
		}
	}

	private void fireCategorySelected(ICategory category) {
		if (category == null)
			return;

		System.out.println("Category selected: " + category.getName());

		for (CalendarSelectionListener listener : selectionListeners) {
			listener.categorySelected(category);
		}
	}

	public Object getSelectedValue() {
		return selectedValue;
	}

	@Override
	public CalListPanel getCalListPanel() {
		return calListPanel;
	}

	@Override
	public void e_CalDrawer_ArrowButton(CalDrawer calDrawer) {
	}

	/**
	 * The checkbox only sets the calendar's selected flag; it does not touch selectedValue or the
	 * highlighted drawer.
	 */
	@Override
	public void e_CalDrawer_CalendarSelection(CalDrawer calDrawer) {
		if (calDrawer == null || calDrawer.getCalendar() == null)
			return;

		boolean selected = calDrawer.getMCheckBoxCalendarSelection()
				.isSelected();
		calDrawer.getCalendar().setSelected(selected);
	}

	@Override
	public void e_CalDrawer_Pressed(CalDrawer calDrawer) {
		// Pressing the calendar that is already selected returns early, so listeners are not
		// notified again.
		if (calDrawer == null || calDrawer.getCalendar() == selectedValue)
			return;

		selectedValue = calDrawer.getCalendar();
		System.out.println(calDrawer.getCalendar().getName() + " pressed");

		Collection<CalDrawer> drawers = drawerMap.values();
		for (CalDrawer drawer : drawers) {
			// The null category argument leaves no category line highlighted, even in the pressed
			// drawer.
			if (drawer == calDrawer)
				drawer.setSelectionStates(true, null);
			else
				drawer.setSelectionStates(false, null);
		}
		fireCalendarSelected(calDrawer.getCalendar());
	}

	@Override
	public void e_CalDrawer_ColorButton(CalDrawer calDrawer) {
		if (calDrawer == null)
			return;

		Color color = calDrawer.getCalendar().getColor();
		// showDialog returns null when the user cancels, and the colors then stay unchanged.
		Color newColor = JColorChooser.showDialog(null, "Kalenderfarbe", color);
		if (newColor != null) {
			calDrawer.getMButtonCalendarColor().setButtonColor(newColor);
			calDrawer.getCalendar().setColor(newColor);
			calDrawer.updateView();
		}
	}

	@Override
	public void e_CategoryLine_ColorButton(CategoryLine categoryLine) {
		if (categoryLine == null)
			return;

		Color color = categoryLine.getCategory().getColor();
		Color newColor = JColorChooser
				.showDialog(null, "Kategoriefarbe", color);
		if (newColor != null) {
			categoryLine.getMButtonCategoryColor().setButtonColor(newColor);
			categoryLine.getCategory().setColor(newColor);
		}
	}

	@Override
	public void e_CategoryLine_Pressed(CategoryLine categoryLine) {
		// Selecting a category replaces any selected calendar, since selectedValue holds only one
		// item.
		if (categoryLine == null || categoryLine.getCategory() == selectedValue)
			return;
		
		selectedValue = categoryLine.getCategory();
		CalDrawer calDrawer = categoryLine.getCalDrawer();
		Collection<CalDrawer> drawers = drawerMap.values();
		for (CalDrawer drawer : drawers) {
			// Only the drawer that owns the line is marked, and it also receives the line; every
			// other drawer is cleared.
			if (calDrawer == drawer) {
				drawer.setSelectionStates(true, categoryLine);
			} else {
				drawer.setSelectionStates(false, null);
			}
		}

		fireCategorySelected(categoryLine.getCategory());
	}
}
