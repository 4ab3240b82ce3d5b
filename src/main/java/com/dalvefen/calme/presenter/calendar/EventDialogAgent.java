/*
 * Drives the dialog for creating or editing a calendar event, and turns the user's choices into
 * changes on the event model. A static factory builds an agent, fills its fields from an event,
 * calendar list, calendar or category, then initAndShowView copies those fields into the
 * EventDialog and shows it. Dialog callbacks update the agent's fields; a non-zero updating
 * counter makes them ignore events raised while the code itself sets widgets. On OK, a new event
 * is built and inserted, or an existing event is rewritten only when eventChanged finds a
 * difference.
 */
package com.dalvefen.calme.presenter.calendar;

import com.dalvefen.calme.model.calendar.Freq;
import com.dalvefen.calme.model.calendar.ICalendar;
import com.dalvefen.calme.model.calendar.ICalendarList;
import com.dalvefen.calme.model.calendar.ICategory;
import com.dalvefen.calme.model.calendar.IDate;
import com.dalvefen.calme.model.calendar.IEvent;
import com.dalvefen.calme.model.calendar.RRule;
import com.dalvefen.calme.view.calendar.EventDialog;
import com.dalvefen.calme.view.calendar.EventDialogHandler;
import com.dalvefen.datechooser.DateChooser;
import com.dalvefen.datechooser.DateChooserListener;
import com.dalvefen.java.swing.MChoiceBox;
import com.dalvefen.java.swing.MeSwingUtilities;

import java.awt.Frame;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class EventDialogAgent implements EventDialogHandler {

	/**
	 * Matches the event model: full-day one-day events map to SINGLEDAY, full-day events spanning
	 * days to MULTIPLEDAYS, and any event that is not full-day to TIMEDEVENT.
	 */
	public enum EventRange {
		SINGLEDAY, MULTIPLEDAYS, TIMEDEVENT
	}

	private EventDialog eventDialog = null;
	/**
	 * A counter rather than a flag, so nested guarded sections stay suppressed until the outermost
	 * one ends; every handler returns early while it is above zero.
	 */
	private int updating = 0;
	private boolean changed = false;
	private ICalendarList calendarList = null;
	private ICalendar calendar = null;
	private IEvent event = null;
	private ICategory category = null;
	private ICalendar[] calendars = null;
	private ICategory[] categories = null;
	private String eventName = "";
	private boolean withoutCategory = true;
	private EventRange range = EventRange.SINGLEDAY;
	private IDate startDate = null;
	private IDate endDate = null;
	/**
	 * End minus start in milliseconds, kept so that moving the start date drags the end along by
	 * the same span.
	 */
	private long duration = 0;
	private boolean recurring = false;
	/**
	 * Kept even when recurring is false, so switching back to recurring restores the earlier rule.
	 */
	private RRule rule = null;

	/**
	 * Defaults for a new event: start and end both at the next full hour, so the duration starts
	 * at 0.
	 */
	private EventDialogAgent() {
		this.startDate = new IDate();
		this.startDate.roundUpToNextHour();
		this.endDate = (IDate) startDate.clone();
		this.duration = endDate.getTimeInMillis() - startDate.getTimeInMillis();
	}

	/**
	 * Each factory returns without showing anything when its argument is null.
	 */
	public static void editEventDialog(Frame owner, IEvent event) {
		if (event == null)
			return;
		EventDialogAgent eda = new EventDialogAgent();
		eda.initFields(event);
		eda.initAndShowView(owner);
	}

	public static void createEventDialog(Frame owner, ICalendarList calendarList) {
		if (calendarList == null)
			return;
		EventDialogAgent eda = new EventDialogAgent();
		eda.initFields(calendarList);
		eda.initAndShowView(owner);
	}

	public static void createEventDialog(Frame owner, ICalendar calendar) {
		if (calendar == null)
			return;
		EventDialogAgent eda = new EventDialogAgent();
		eda.initFields(calendar);
		eda.initAndShowView(owner);
	}

	public static void createEventDialog(Frame owner, ICategory category) {
		if (category == null)
			return;
		EventDialogAgent eda = new EventDialogAgent();
		eda.initFields(category);
		eda.initAndShowView(owner);
	}

	/**
	 * Widgets are filled while updating is raised, so their change events don't overwrite the
	 * fields being copied in; it is lowered before setVisible so that user edits are handled.
	 */
	private void initAndShowView(Frame owner) {
		updating++;
		this.eventDialog = new EventDialog(owner, this);
		this.eventDialog.getDateChooserStart().setDate(startDate);
		// The end chooser's minimum follows the start, so the end cannot be picked before the
		// start.
		this.eventDialog.getDateChooserEnd().setMinDate(startDate);
		this.eventDialog.getDateChooserEnd().setDate(endDate);
		this.eventDialog.getDateChooserStart().addDateChooserListener(
				new DateChooserListener() {
					@Override
					public void dateChanged(DateChooser dateChooser) {
						if (updating > 0)
							return;
						// Shifts the end by the stored duration: start 10:00, end 11:00 gives
						// 3,600,000 ms, so moving the start to 14:00 sets the end to 15:00.
						startDate = dateChooser.getDate();
						endDate.setTimeInMillis(startDate.getTimeInMillis()
								+ duration);
						eventDialog.getDateChooserEnd().setMinDate(startDate);
						eventDialog.getDateChooserEnd().setDate(endDate);
					}
				});
		this.eventDialog.getDateChooserEnd().addDateChooserListener(
				new DateChooserListener() {
					@Override
					public void dateChanged(DateChooser dateChooser) {
						if (updating > 0)
							return;
						// Changing the end only recomputes the duration; the start stays put.
						endDate = dateChooser.getDate();
						duration = endDate.getTimeInMillis()
								- startDate.getTimeInMillis();
					}
				});
		this.eventDialog.getJTextFieldEventName().setText(eventName);
		this.eventDialog.getMChoiceBoxCalendar().setListData(calendars);
		this.eventDialog.getMChoiceBoxCalendar().setSelectedItem(calendar);
		this.eventDialog.getMChoiceBoxCategory().setListData(categories);
		this.eventDialog.getMChoiceBoxCategory().setSelectedItem(category);
		this.eventDialog.getMCheckBoxCategory().setSelected(withoutCategory);
		switch (range) {
		case SINGLEDAY:
			this.eventDialog.getMToggleButtonSingleDay().setSelected(true);
			this.eventDialog.switchSingleDay();
			break;
		case MULTIPLEDAYS:
			this.eventDialog.getMToggleButtonMultipleDay().setSelected(true);
			this.eventDialog.switchMultipleDays();
			break;
		case TIMEDEVENT:
			this.eventDialog.getMToggleButtonTimeInterval().setSelected(true);
			this.eventDialog.switchTimeInterval();
			break;
		}
		if (recurring)
			this.eventDialog.getMToggleButtonRecurringEvent().setSelected(true);
		else
			this.eventDialog.getMToggleButtonSingleEvent().setSelected(true);
		MeSwingUtilities.centerWindow(this.eventDialog);
		updating--;
		this.eventDialog.setVisible(true);
	}

	/**
	 * Dates are cloned so that chooser edits don't alter the event before OK. The list of
	 * categories comes from the event's own calendar.
	 */
	private void initFields(IEvent event) {
		this.event = event;
		this.calendarList = event.getCalendar().getCalendarList();
		this.calendar = event.getCalendar();
		this.category = event.getMainCategory();
		this.calendars = this.calendarList.toArray();
		this.categories = this.calendar.getCategoryMap().toArray();
		this.eventName = event.getSummary();
		this.withoutCategory = this.category == null;
		if (event.isFullDay()) {
			if (event.isSingleDayEvent())
				this.range = EventRange.SINGLEDAY;
			else
				this.range = EventRange.MULTIPLEDAYS;
		} else {
			this.range = EventRange.TIMEDEVENT;
		}
		this.startDate = (IDate) event.getDateStart().clone();
		this.endDate = (IDate) event.getDateEnd().clone();
		this.duration = this.endDate.getTimeInMillis()
				- this.startDate.getTimeInMillis();
		this.recurring = event.isRecurring();
		this.rule = event.getRrule();
	}

	/**
	 * A new event goes into the calendar already set, else into the list's first calendar.
	 */
	private void initFields(ICalendarList calendarList) {
		// With an empty list and no calendar set, calendar and categories stay null.
		this.calendarList = calendarList;
		this.calendars = calendarList.toArray();
		if (this.calendar == null && this.calendars.length > 0)
			this.calendar = this.calendars[0];
		if (this.calendar != null)
			this.categories = this.calendar.getCategoryMap().toArray();
	}

	private void initFields(ICalendar calendar) {
		this.calendar = calendar;
		initFields(calendar.getCalendarList());
	}

	private void initFields(ICategory category) {
		// Runs the calendar setup first, then sets the category and clears withoutCategory, so a
		// category passed in wins over the default.
		initFields(category.getCategoryMap().getCalendar());
		this.category = category;
		this.withoutCategory = false;
	}

	@Override
	public void e_EventDialog_eventNameTextField(EventDialog eventDialog) {
		if (updating > 0)
			return;
		this.eventName = eventDialog.getJTextFieldEventName().getText();
	}

	@Override
	public void e_EventDialog_singleDay(EventDialog eventDialog) {
		if (updating > 0)
			return;
		// Each range handler writes only on a real change, so repeated clicks on the same button
		// do nothing.
		if (this.range != EventRange.SINGLEDAY) {
			System.out.println("EventDialog: singleDay");
			this.range = EventRange.SINGLEDAY;
			changed = true;
		}
	}

	@Override
	public void e_EventDialog_multipleDays(EventDialog eventDialog) {
		if (updating > 0)
			return;
		if (this.range != EventRange.MULTIPLEDAYS) {
			this.range = EventRange.MULTIPLEDAYS;
			changed = true;
		}
	}

	@Override
	public void e_EventDialog_timedEvent(EventDialog eventDialog) {
		if (updating > 0)
			return;
		if (this.range != EventRange.TIMEDEVENT) {
			this.range = EventRange.TIMEDEVENT;
			changed = true;
		}
	}

	@Override
	public void e_EventDialog_choiceBoxCalendar(EventDialog eventDialog,
			MChoiceBox choiceBox, Object item, int index) {
		if (updating > 0)
			return;
		// Reloads the category list for the new calendar while updating is raised, so selection
		// events from that reload don't reach the category handler.
		if (index >= 0 && item != null && item != this.calendar) {
			this.calendar = (ICalendar) item;
			this.categories = this.calendar.getCategoryMap().toArray();
			updating++;
			eventDialog.getMChoiceBoxCategory().setListData(this.categories);
			updating--;
			changed = true;
		}
	}

	@Override
	public void e_EventDialog_choiceBoxCategory(EventDialog eventDialog,
			MChoiceBox choiceBox, Object item, int index) {
		if (updating > 0)
			return;
		// A null item, such as an empty selection, sets category to null.
		if (item != this.category) {
			this.category = (ICategory) item;
			changed = true;
		}
	}

	@Override
	public void e_EventDialog_withoutCategory(EventDialog eventDialog,
			boolean sel) {
		if (updating > 0)
			return;
		if (this.withoutCategory != sel) {
			this.withoutCategory = sel;
			changed = true;
		}
	}

	@Override
	public void e_EventDialog_nonRecurringEvent(EventDialog eventDialog) {
		if (updating > 0)
			return;
		if (this.recurring) {
			this.recurring = false;
			changed = true;
		}
	}

	@Override
	public void e_EventDialog_recurringEvent(EventDialog eventDialog) {
		if (updating > 0)
			return;
		if (!this.recurring) {
			this.recurring = true;
			// A recurring event always gets a rule; a fresh RRule is used when none exists yet.
			if (this.rule == null)
				this.rule = new RRule();
			changed = true;
		}
	}

	@Override
	public void e_EventDialog_windowClosing(EventDialog eventDialog) {
		eventDialog.setVisible(false);
		eventDialog.dispose();
	}

	@Override
	public void e_EventDialog_editRule(EventDialog eventDialog) {
		if (updating > 0)
			return;
		// Edits a copy of the current rule, or a default rule when none exists. The spinner allows
		// intervals from 1 to 999 in steps of 1.
		RRule current = this.rule != null ? this.rule : new RRule();
		JComboBox<Freq> freqBox = new JComboBox<Freq>(new Freq[] { Freq.YEARLY,
				Freq.MONTHLY, Freq.WEEKLY, Freq.DAILY });
		freqBox.setSelectedItem(current.getFreq());
		JSpinner intervalSpinner = new JSpinner(new SpinnerNumberModel(
				current.getInterval(), 1, 999, 1));
		int answer = JOptionPane.showConfirmDialog(eventDialog, new Object[] {
				"Frequency:", freqBox, "Interval:", intervalSpinner },
				"Recurrence Rule", JOptionPane.OK_CANCEL_OPTION);
		// Any answer other than OK, including closing the prompt, leaves the rule unchanged.
		if (answer != JOptionPane.OK_OPTION)
			return;
		// A new rule, so that Cancel in the event dialog leaves the event's own rule untouched.
		RRule newRule = new RRule();
		newRule.setFreq((Freq) freqBox.getSelectedItem());
		newRule.setInterval((Integer) intervalSpinner.getValue());
		// Only frequency and interval are edited here; until, count and week start are carried
		// over from the current rule.
		newRule.setUntil(current.getUntil());
		newRule.setCount(current.getCount());
		newRule.setWeekstart(current.getWeekstart());
		this.rule = newRule;
		changed = true;
	}

	@Override
	public void e_EventDialog_cancelButton(EventDialog eventDialog) {
		eventDialog.setVisible(false);
		eventDialog.dispose();
	}

	@Override
	public void e_EventDialog_okButton(EventDialog eventDialog) {
		// The calendar and category are read from the choice boxes at the moment OK is pressed,
		// not from the agent's fields.
		ICalendar cal = (ICalendar) eventDialog.getMChoiceBoxCalendar()
				.getSelectedItem();
		ICategory cat = (ICategory) eventDialog.getMChoiceBoxCategory()
				.getSelectedItem();
		// With no calendar selected, OK does nothing and the dialog stays open.
		if (cal == null)
			return;
		if (event == null) {
			insertNewEventInCalendar(cal, cat);
		} else {
			// An existing event is written only when eventChanged reports a difference; either
			// way, the dialog then closes.
			if (eventChanged(event)) {
				updateEventProperties();
				System.out.println("Event updated: \n" + event);
			}
		}
		eventDialog.setVisible(false);
		eventDialog.dispose();
	}

	private void updateEventProperties() {
		if (this.event != null) {
			ICalendar cal = (ICalendar) this.eventDialog
					.getMChoiceBoxCalendar().getSelectedItem();
			ICategory cat = (ICategory) this.eventDialog
					.getMChoiceBoxCategory().getSelectedItem();
			if (cal == null)
				return;
			// A move to another calendar deletes the event by UID from its old calendar, clears
			// event, and inserts a new event built from the fields.
			if (this.event.getCalendar() != cal) {
				event.getCalendar().deleteEvent(event.getUid());
				event = null;
				insertNewEventInCalendar(cal, cat);
			} else {
				// All setters sit between suspendFiring and continueFiring, so every path through
				// this branch has to reach continueFiring at the end.
				this.event.suspendFiring();
				// The name is read again from the text field, so the saved summary matches what is
				// shown even if no text event updated eventName.
				if (this.eventDialog != null)
					this.eventName = this.eventDialog.getJTextFieldEventName()
							.getText();
				this.event.setSummary(this.eventName);
				// withoutCategory wins over the choice box; when it is off and no category is
				// selected, the event's categories are left as they are.
				if (!this.withoutCategory && cat != null)
					this.event.setSingleCategory(cat);
				else if (this.withoutCategory)
					this.event.clearCategories();
				switch (this.range) {
				case SINGLEDAY:
					this.event.setFullDay(true);
					// A single-day event takes only startDate; endDate is ignored.
					this.event.setSingleDayEvent(this.startDate);
					break;
				case MULTIPLEDAYS:
					this.event.setDates(this.startDate, this.endDate, true); // All available day;
					break;
				case TIMEDEVENT:
					this.event.setDates(this.startDate, this.endDate, false);
					break;
				}
				// A non-recurring choice stores a null rule, while the agent keeps its own rule.
				this.event.setRrule(this.recurring ? this.rule : null);
				this.event.continueFiring();
			}
		}
	}

	private void insertNewEventInCalendar(ICalendar cal, ICategory cat) {
		// The new event is filled in completely before insertEvent adds it to the calendar.
		IEvent newEvent = cal.createEvent();
		if (this.eventDialog != null)
			this.eventName = this.eventDialog.getJTextFieldEventName()
					.getText();
		newEvent.setSummary(this.eventName);
		if (!this.withoutCategory && cat != null)
			newEvent.setSingleCategory(cat);
		switch (this.range) {
		case SINGLEDAY:
			newEvent.setFullDay(true);
			newEvent.setSingleDayEvent(this.startDate);
			break;
		case MULTIPLEDAYS:
			newEvent.setDates(this.startDate, this.endDate, true); // All available day time;
			break;
		case TIMEDEVENT:
			newEvent.setDates(this.startDate, this.endDate, false);
			break;
		}
		newEvent.setRrule(this.recurring ? this.rule : null);
		cal.insertEvent(newEvent);
	}

	/**
	 * Compares the event with the agent's fields one property at a time and returns true if any
	 * differs. Dates are compared with compareTo, and categories both by main category and by
	 * whether the list is empty.
	 */
	private boolean eventChanged(IEvent e) {
		boolean c = false;
		if (!e.getSummary().equals(this.eventName))
			c = true;
		if (e.getCalendar() != this.calendar)
			c = true;
		if (e.getMainCategory() != this.category)
			c = true;
		if (this.withoutCategory && !e.getCategories().isEmpty())
			c = true;
		if (!this.withoutCategory && e.getCategories().isEmpty())
			c = true;
		if (e.isFullDay()) {
			if (e.isSingleDayEvent()) {
				if (this.range != EventRange.SINGLEDAY)
					c = true;
				// For single-day events only the start date counts, which matches how SINGLEDAY is
				// saved.
				if (e.getDateStart().compareTo(this.startDate) != 0)
					c = true;
			} else {
				if (this.range != EventRange.MULTIPLEDAYS)
					c = true;
				if (e.getDateStart().compareTo(this.startDate) != 0)
					c = true;
				if (e.getDateEnd().compareTo(this.endDate) != 0)
					c = true;
			}
		} else {
			if (this.range != EventRange.TIMEDEVENT)
				c = true;
			if (e.getDateStart().compareTo(this.startDate) != 0)
				c = true;
			if (e.getDateEnd().compareTo(this.endDate) != 0)
				c = true;
		}
		if (this.recurring != e.isRecurring())
			c = true;
		// Rules are compared by reference, so any rule confirmed in editRule, which is always a
		// new object, counts as a change while recurring is on.
		if (this.recurring && this.rule != e.getRrule())
			c = true;
		return c;
	}

}
