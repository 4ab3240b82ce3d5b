/*
 * Callback methods, one per control or action of an EventDialog, each passed the dialog. The two
 * choice-box methods also receive the box, an object and a new index, and the without-category
 * method receives a boolean.
 */
package com.dalvefen.calme.view.calendar;

import com.dalvefen.java.swing.MChoiceBox;

public interface EventDialogHandler {
	void e_EventDialog_windowClosing(EventDialog dialog);
	void e_EventDialog_editRule(EventDialog dialog);
	void e_EventDialog_okButton(EventDialog dialog);
	void e_EventDialog_cancelButton(EventDialog dialog);
	void e_EventDialog_singleDay(EventDialog dialog);
	void e_EventDialog_multipleDays(EventDialog dialog);
	void e_EventDialog_timedEvent(EventDialog dialog);
	void e_EventDialog_nonRecurringEvent(EventDialog dialog);
	void e_EventDialog_recurringEvent(EventDialog dialog);
	void e_EventDialog_withoutCategory(EventDialog dialog, boolean select);
	void e_EventDialog_eventNameTextField(EventDialog dialog);
	void e_EventDialog_choiceBoxCalendar(EventDialog dialog, MChoiceBox choiceBox, Object o, int newIndex);
	void e_EventDialog_choiceBoxCategory(EventDialog dialog, MChoiceBox choiceBox, Object o, int newIndex);
}
