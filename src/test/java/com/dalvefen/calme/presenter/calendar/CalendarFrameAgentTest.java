/*
 * Clicks through the calendar frame's buttons, dialogs and popups on a list reset before each test
 * to one calendar, Work, holding the category Office and the single-day event Standup. Components
 * are found by type and predicate through Gui, and most lookups and clicks run inside Gui.run or
 * Gui.call. A click that opens a dialog or window goes to Gui.clickLater instead, and the test
 * then waits for that window with Gui.showing or Gui.waitForComponent before acting in it.
 */
package com.dalvefen.calme.presenter.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dalvefen.calme.model.calendar.Freq;
import com.dalvefen.calme.model.calendar.ICalendar;
import com.dalvefen.calme.model.calendar.ICalendarList;
import com.dalvefen.calme.model.calendar.ICategory;
import com.dalvefen.calme.model.calendar.IDate;
import com.dalvefen.calme.model.calendar.IEvent;
import com.dalvefen.calme.model.calendar.RRule;
import com.dalvefen.calme.view.ColorButton;
import com.dalvefen.calme.view.calendar.CalDrawer;
import com.dalvefen.calme.view.calendar.CalendarFrame;
import com.dalvefen.calme.view.calendar.CategoryLine;
import com.dalvefen.calme.view.calendar.EventDialog;
import com.dalvefen.calme.view.calendar.EventLine;
import com.dalvefen.calme.view.looks.IconSets;
import com.dalvefen.java.swing.MButton;
import com.dalvefen.java.swing.MCheckBox;
import com.dalvefen.java.swing.MToggleButton;
import com.dalvefen.java.swing.MultiIconSetWrapper;
import com.dalvefen.test.Gui;

/**
 * Drives the calendar frame as CalendarFrameAgent builds it, on the shared calendar list.
 */
public class CalendarFrameAgentTest {

	private ICalendarList list;
	private ICalendar cal;
	private ICategory office;
	private IEvent standup;
	private CalendarFrameAgent agent;
	private CalendarFrame frame;

	@Before
	public void setUp() throws Exception {
		// The shared list is emptied first, so calendars left by earlier tests, in this class or
		// another, do not show up as drawers.
		Gui.run(() -> {
			list = ICalendarList.getInstance();
			for (ICalendar old : list.toArray())
				list.deleteCalendar(old.getUid());
			cal = list.createCalendar("Work");
			office = cal.getCategoryMap().createCategory("Office");
			standup = cal.createEvent();
			standup.setSummary("Standup");
			standup.setSingleDayEvent(new IDate(2026, 2, 20));
			cal.insertEvent(standup);
			agent = CalendarFrameAgent.create();
			agent.setModel(list);
			agent.showCalendarFrame();
			frame = agent.getCalendarFrame();
		});
	}

	@After
	public void tearDown() throws Exception {
		// The model is cleared before the windows go, since the list singleton outlives this frame
		// and is reused by the next test.
		Gui.run(() -> agent.setModel(null));
		Gui.disposeAll();
	}

	/**
	 * Matches the end of the icon's description; String.valueOf turns a missing description into
	 * the text null, which matches no file. alone tells the two plus buttons apart: the one that
	 * is its parent's only child opens the event dialog, the one with siblings adds a calendar, as
	 * the tests below use them.
	 */
	private MButton iconButton(String file, boolean alone) {
		return Gui.find(frame, MButton.class, b -> b.getIcon() instanceof ImageIcon
				&& String.valueOf(((ImageIcon) b.getIcon()).getDescription()).endsWith(file)
				&& (b.getParent().getComponentCount() == 1) == alone);
	}

	private static AbstractButton textButton(Container root, String text) {
		return Gui.find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	private void selectCalendar(ICalendar calendar) throws Exception {
		// Clicks the first MButton in that calendar's drawer, which selects the calendar and shows
		// its event lines.
		Gui.run(() -> Gui.find(Gui.find(frame, CalDrawer.class, d -> d.getCalendar() == calendar), MButton.class, b -> true).doClick());
	}

	private MButton lineButton(IEvent event, MultiIconSetWrapper icons) throws Exception {
		// The calendar is selected first so that the event's line is shown; the button on it is
		// then picked by its icon set.
		selectCalendar(event.getCalendar());
		return Gui.call(() -> Gui.find(Gui.find(frame, EventLine.class, l -> l.getEvent() == event), MButton.class,
				b -> b.getMultiIconSetWrapper() == icons));
	}

	private EventDialog editDialog(IEvent event) throws Exception {
		Gui.clickLater(lineButton(event, IconSets.PROPERTIESBUTTON));
		return Gui.showing(EventDialog.class);
	}

	@Test
	public void addEventOpensTheDialogForTheSelectedCategoryAndOkInsertsIt() throws Exception {
		// Clicking the Office line first makes the dialog open with Work and Office chosen, while
		// its category check box stays off.
		Gui.run(() -> Gui.find(frame, CategoryLine.class, l -> l.getCategory() == office).doClick());
		Gui.clickLater(iconButton("plus_icon_16.png", true));
		EventDialog dialog = Gui.showing(EventDialog.class);
		Gui.run(() -> {
			assertSame(cal, dialog.getMChoiceBoxCalendar().getSelectedItem());
			assertSame(office, dialog.getMChoiceBoxCategory().getSelectedItem());
			assertFalse(dialog.getMCheckBoxCategory().isSelected());
			dialog.getJTextFieldEventName().setText("Review");
			textButton(dialog, "OK").doClick();
		});
		// OK inserted a second event; the one line not for Standup belongs to it, named Review and
		// filed under Office.
		assertEquals(2, cal.getEventCount());
		IEvent review = Gui.call(() -> Gui.find(frame, EventLine.class, l -> l.getEvent() != standup).getEvent());
		assertEquals("Review", review.getSummary());
		assertTrue(review.belongsTo(office));
	}

	@Test
	public void okWithoutACalendarKeepsTheDialogOpen() throws Exception {
		// With no calendar left, OK cannot store the event and the dialog stays open; only Cancel
		// closes it.
		Gui.run(() -> list.deleteCalendar(cal.getUid()));
		Gui.clickLater(iconButton("plus_icon_16.png", true));
		EventDialog dialog = Gui.showing(EventDialog.class);
		Gui.run(() -> textButton(dialog, "OK").doClick());
		assertTrue(Gui.call(dialog::isShowing));
		Gui.run(() -> textButton(dialog, "Cancel").doClick());
		assertFalse(Gui.call(dialog::isShowing));
	}

	@Test
	public void plusAndMinusAddAndDeleteCalendars() throws Exception {
		// The plus button with siblings adds a calendar, which shows up as a second drawer.
		Gui.run(() -> iconButton("plus_icon_16.png", false).doClick());
		assertEquals(2, list.toArray().length);
		assertNotNull(Gui.call(() -> Gui.find(frame, CalDrawer.class, d -> d.getCalendar() != cal)));
		selectCalendar(cal);
		assertNotNull(Gui.call(() -> Gui.find(frame, EventLine.class, l -> true)));
		// Minus deletes the calendar just selected, and its drawer and event lines go with it.
		Gui.run(() -> iconButton("minus_icon_16.png", false).doClick());
		assertNull(list.getCalendar(cal.getUid()));
		assertNull(Gui.call(() -> Gui.find(frame, CalDrawer.class, d -> d.getCalendar() == cal)));
		assertNull(Gui.call(() -> Gui.find(frame, EventLine.class, l -> true)));
	}

	@Test
	public void drawerShowsTheNewEventCount() throws Exception {
		Gui.run(() -> {
			IEvent second = cal.createEvent();
			second.setSummary("Lunch");
			cal.insertEvent(second);
			// The drawer label, name followed by the event count, already reads Work (2) within
			// the same Gui.run as the insert.
			assertNotNull(Gui.find(frame, JLabel.class, l -> "Work (2)".equals(l.getText())));
		});
	}

	@Test
	public void closeDisposesTheFrame() throws Exception {
		Gui.run(() -> textButton(frame, "Close").doClick());
		assertFalse(Gui.call(frame::isDisplayable));
	}

	@Test
	public void deleteButtonDeletesTheEvent() throws Exception {
		// Deleting from the event's line removes both the event and its line.
		MButton delete = lineButton(standup, IconSets.DELETEBUTTON);
		Gui.run(delete::doClick);
		assertEquals(0, cal.getEventCount());
		assertNull(Gui.call(() -> Gui.find(frame, EventLine.class, l -> true)));
	}

	@Test
	public void categoriesPopupAddsAndRemovesACategory() throws Exception {
		// Runs twice: the first click in the popup files Standup under Office, the second takes it
		// out again. The categories button is looked up anew each round, as the lines are rebuilt
		// after a change.
		for (boolean expected : new boolean[] { true, false }) {
			Gui.run(lineButton(standup, IconSets.CATEGORIESBUTTON)::doClick);
			JCheckBoxMenuItem item = Gui.waitForComponent(JCheckBoxMenuItem.class, i -> "Office".equals(i.getText()));
			assertEquals(!expected, item.isSelected());
			Gui.run(() -> {
				item.doClick();
				// A click with the pointer closes the popup as well.
				MenuSelectionManager.defaultManager().clearSelectedPath();
			});
			assertEquals(expected, standup.belongsTo(office));
		}
	}

	@Test
	public void recurringWithoutARuleStoresAYearlyRule() throws Exception {
		EventDialog dialog = editDialog(standup);
		Gui.run(() -> {
			// Turning recurrence on for an event with no rule, then OK, stores a rule with yearly
			// frequency.
			dialog.getMToggleButtonRecurringEvent().doClick();
			textButton(dialog, "OK").doClick();
		});
		assertTrue(standup.isRecurring());
		assertEquals(Freq.YEARLY, standup.getRrule().getFreq());
	}

	/**
	 * Opens the rule window from the dialog, waits for its frequency box and takes the window
	 * around it, sets the frequency and an interval of 2, then presses the option pane button
	 * whose text the look and feel gives for the key. The wait lambda gives null while the window
	 * shows and true once it has closed.
	 */
	private void ruleWindow(EventDialog dialog, Freq freq, String button) throws Exception {
		Gui.clickLater(textButton(dialog, "Edit Recurrence Rule"));
		@SuppressWarnings("unchecked")
		JComboBox<Freq> freqBox = Gui.waitForComponent(JComboBox.class, c -> true);
		Window window = SwingUtilities.getWindowAncestor(freqBox);
		Gui.run(() -> {
			freqBox.setSelectedItem(freq);
			Gui.find(window, JSpinner.class, s -> true).setValue(2);
			textButton(window, UIManager.getString(button)).doClick();
		});
		Gui.waitFor(() -> window.isShowing() ? null : true);
	}

	@Test
	public void ruleWindowSetsFrequencyAndInterval() throws Exception {
		standup.setRrule(new RRule());
		EventDialog dialog = editDialog(standup);
		// The weekly frequency and interval 2 picked in the rule window reach the event when the
		// event dialog's OK is pressed.
		ruleWindow(dialog, Freq.WEEKLY, "OptionPane.okButtonText");
		Gui.run(() -> textButton(dialog, "OK").doClick());
		assertEquals(Freq.WEEKLY, standup.getRrule().getFreq());
		assertEquals(2, standup.getRrule().getInterval());
	}

	@Test
	public void cancelledRuleWindowKeepsTheRule() throws Exception {
		RRule monthly = new RRule();
		monthly.setFreq(Freq.MONTHLY);
		standup.setRrule(monthly);
		EventDialog dialog = editDialog(standup);
		ruleWindow(dialog, Freq.DAILY, "OptionPane.cancelButtonText");
		Gui.run(() -> textButton(dialog, "OK").doClick());
		// Cancel in the rule window leaves the very same rule object, still monthly with interval
		// 1.
		assertSame(monthly, standup.getRrule());
		assertEquals(Freq.MONTHLY, monthly.getFreq());
		assertEquals(1, monthly.getInterval());
	}

	@Test
	public void movingAnEventToAnotherCalendarClosesTheDialog() throws Exception {
		ICalendar home = Gui.call(() -> list.createCalendar("Home"));
		EventDialog dialog = editDialog(standup);
		Gui.run(() -> {
			// Choosing another calendar and pressing OK moves Standup there and closes the dialog,
			// leaving Work with no events.
			dialog.getMChoiceBoxCalendar().setSelectedItem(home);
			textButton(dialog, "OK").doClick();
		});
		assertFalse(Gui.call(dialog::isShowing));
		assertEquals(0, cal.getEventCount());
		assertEquals("Standup", home.getAllEvents(IEvent.SORTNAME).iterator().next().getSummary());
	}

	/**
	 * Inserts an event on the 21st, one day after Standup, with a default rule when recurring and
	 * filed under one category when given.
	 */
	private IEvent addEvent(String summary, boolean recurring, ICategory category) throws Exception {
		return Gui.call(() -> {
			IEvent e = cal.createEvent();
			e.setSummary(summary);
			e.setSingleDayEvent(new IDate(2026, 2, 21));
			if (recurring)
				e.setRrule(new RRule());
			if (category != null)
				e.setSingleCategory(category);
			cal.insertEvent(e);
			return e;
		});
	}

	/**
	 * Summaries of the event lines that are visible, in their panel order, so the result reflects
	 * the chosen sort and filter.
	 */
	private List<String> visibleLines() throws Exception {
		return Gui.call(() -> Arrays.stream(frame.getEventListPanel().getMPanelEventlines().getComponents())
				.filter(c -> c instanceof EventLine && c.isVisible())
				.map(c -> ((EventLine) c).getEvent().getSummary()).collect(Collectors.toList()));
	}

	private CalDrawer drawer() throws Exception {
		return Gui.call(() -> Gui.find(frame, CalDrawer.class, d -> d.getCalendar() == cal));
	}

	private EventLine line(IEvent event) throws Exception {
		return Gui.call(() -> Gui.find(frame, EventLine.class, l -> l.getEvent() == event));
	}

	@Test
	public void drawerShowsItsCalendarAndAClickShowsItsEventsAndMarksIt() throws Exception {
		CalDrawer drawer = drawer();
		Gui.run(() -> {
			assertNotNull(Gui.find(drawer, JLabel.class, l -> "Work (1)".equals(l.getText())));
			assertEquals(cal.getColor(), Gui.find(drawer, ColorButton.class, b -> true).getButtonColor());
			assertTrue(drawer.getMCheckBoxCalendarSelection().isSelected());
		});
		// Before the drawer is clicked no line is visible; the click shows Standup and sets the
		// drawer button's look state to 1.
		assertEquals(Arrays.asList(), visibleLines());
		selectCalendar(cal);
		assertEquals(Arrays.asList("Standup"), visibleLines());
		assertEquals(1, (int) Gui.call(() -> Gui.find(drawer, MButton.class, b -> true).getLookState()));
	}

	@Test
	public void arrowShowsAndHidesTheCategoryLines() throws Exception {
		CalDrawer drawer = drawer();
		for (boolean shown : new boolean[] { true, false }) {
			Gui.run(() -> {
				// The tree arrow toggle in the drawer shows the category lines on the first click
				// and hides them on the second.
				Gui.find(drawer, MToggleButton.class, t -> t.getMultiIconSetWrapper() == IconSets.TREEARROWS_BLACK_12).doClick();
				frame.validate();
			});
			assertEquals(shown, Gui.call(() -> Gui.find(drawer, CategoryLine.class, l -> true).isShowing()));
		}
	}

	@Test
	public void categoryLineHighlightsOnlyItsEvents() throws Exception {
		IEvent meeting = addEvent("Meeting", false, office);
		CategoryLine categoryLine = Gui.call(() -> Gui.find(frame, CategoryLine.class, l -> l.getCategory() == office));
		// Clicking the category line shows both lines of its calendar but marks only Meeting, with
		// panel state 1; the category line takes look state 1 and the drawer button 2, not the 1
		// it has when the calendar itself is selected.
		Gui.run(categoryLine::doClick);
		assertEquals(Arrays.asList("Standup", "Meeting"), visibleLines());
		assertEquals(1, line(meeting).getPanelState());
		assertEquals(0, line(standup).getPanelState());
		assertEquals(1, categoryLine.getLookState());
		assertEquals(2, (int) Gui.call(() -> Gui.find(drawer(), MButton.class, b -> true).getLookState()));
	}

	@Test
	public void checkBoxesDisableTheirEvents() throws Exception {
		IEvent meeting = addEvent("Meeting", false, office);
		selectCalendar(cal);
		// Unticking the Office check box disables only Meeting, whose line's first toggle then
		// shows icon state 0; unticking the calendar's box deselects Work and disables Standup
		// too.
		Gui.run(() -> Gui.find(Gui.find(frame, CategoryLine.class, l -> true), MCheckBox.class, c -> true).doClick());
		assertFalse(meeting.isEnabled());
		assertTrue(standup.isEnabled());
		assertEquals(0, Gui.call(() -> Gui.find(line(meeting), MToggleButton.class, t -> true).getIconState()).intValue());
		Gui.run(() -> drawer().getMCheckBoxCalendarSelection().doClick());
		assertFalse(cal.isSelected() || standup.isEnabled());
	}

	@Test
	public void colourSwatchSetsTheCalendarColour() throws Exception {
		// The swatch opens a colour chooser; its OK button is found by the look and feel's text,
		// and the test waits until Work has taken the colour.
		Gui.clickLater(Gui.call(() -> Gui.find(drawer(), ColorButton.class, b -> true)));
		JColorChooser chooser = Gui.waitForComponent(JColorChooser.class, c -> true);
		Gui.run(() -> {
			chooser.setColor(Color.orange);
			textButton(SwingUtilities.getWindowAncestor(chooser), UIManager.getString("ColorChooser.okText")).doClick();
		});
		Gui.waitFor(() -> Color.orange.equals(cal.getColor()) ? true : null);
	}

	@Test
	public void nameHeaderSortsAscendingThenDescending() throws Exception {
		addEvent("Zulu", false, null);
		addEvent("Alpha", false, null);
		selectCalendar(cal);
		// The name header sorts ascending on the first click and descending on the second.
		Gui.run(() -> frame.getEventListPanel().getMButtonTHName().doClick());
		assertEquals(Arrays.asList("Alpha", "Standup", "Zulu"), visibleLines());
		Gui.run(() -> frame.getEventListPanel().getMButtonTHName().doClick());
		assertEquals(Arrays.asList("Zulu", "Standup", "Alpha"), visibleLines());
	}

	@Test
	public void filtersShowRecurringSingleOrAllLines() throws Exception {
		addEvent("Weekly", true, null);
		selectCalendar(cal);
		// The filter toggles show only recurring, only single or all lines; Weekly is the one
		// event with a rule.
		Gui.run(() -> frame.getMToggleButtonRecurringEvents().doClick());
		assertEquals(Arrays.asList("Weekly"), visibleLines());
		Gui.run(() -> frame.getMToggleButtonSingularEvents().doClick());
		assertEquals(Arrays.asList("Standup"), visibleLines());
		Gui.run(() -> frame.getMToggleButtonAllEvents().doClick());
		assertEquals(Arrays.asList("Standup", "Weekly"), visibleLines());
	}

	@Test
	public void blockToggleBlocksAndUnblocksTheEvent() throws Exception {
		selectCalendar(cal);
		for (boolean blocked : new boolean[] { true, false }) {
			// Each change rebuilds the lines, so the toggle is found anew.
			Gui.run(() -> Gui.find(line(standup), MToggleButton.class, t -> t.getMultiIconSetWrapper() == IconSets.BLOCKBUTTON).doClick());
			assertEquals(blocked, standup.isBlocked());
		}
	}

	@Test
	public void eventDialogOkStoresNameAndTimedPeriodAndCancelDiscards() throws Exception {
		EventDialog dialog = editDialog(standup);
		Gui.run(() -> {
			dialog.getJTextFieldEventName().setText("Planning");
			// The time interval toggle makes the period timed, so the stored start and end keep
			// their hours and the event is no longer full-day.
			dialog.getMToggleButtonTimeInterval().doClick();
			dialog.getDateChooserStart().setDate(new IDate(2026, 2, 20, 9, 0));
			dialog.getDateChooserEnd().setDate(new IDate(2026, 2, 20, 10, 30));
			textButton(dialog, "OK").doClick();
		});
		assertEquals("Planning", standup.getSummary());
		assertFalse(standup.isFullDay());
		assertEquals(new IDate(2026, 2, 20, 9, 0), standup.getDtstart());
		assertEquals(new IDate(2026, 2, 20, 10, 30), standup.getDtend());
		// A second dialog changes the name and toggles single day, then Cancel keeps none of it.
		EventDialog second = editDialog(standup);
		Gui.run(() -> {
			second.getJTextFieldEventName().setText("Discarded");
			second.getMToggleButtonSingleDay().doClick();
			textButton(second, "Cancel").doClick();
		});
		assertEquals("Planning", standup.getSummary());
		assertFalse(standup.isFullDay());
	}
}
