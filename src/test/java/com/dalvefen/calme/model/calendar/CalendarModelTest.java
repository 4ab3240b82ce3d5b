/*
 * Tests the calendar list, calendars, events, recurrence rules and categories on the shared list
 * singleton. Each test starts with one calendar, Work, and a listener that counts list and
 * calendar notices; the listener is added after Work is made, so that creation is not counted.
 * tearDown removes the listener and deletes all calendars, so no test sees another's calendars.
 */
package com.dalvefen.calme.model.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CalendarModelTest {

	private final ICalendarList list = ICalendarList.getInstance();
	private ICalendar cal;
	private int listNotices;
	private int calendarNotices;
	/**
	 * Overrides just the two notices the tests count.
	 */
	private final CalendarChangeListener counter = new CalendarChangeAdapter() {
		@Override
		public void calendarListChanged(ICalendarList calendarList) {
			listNotices++;
		}

		@Override
		public void calendarChanged(ICalendar calendar) {
			calendarNotices++;
		}
	};

	@Before
	public void setUp() {
		cal = list.createCalendar("Work");
		list.addCalendarChangeListener(counter);
	}

	@After
	public void tearDown() {
		list.removeCalendarChangeListener(counter);
		for (ICalendar c : list.toArray())
			list.deleteCalendar(c.getUid());
	}

	/**
	 * Builds a single-day event on Work from the given start, with a default RRule when recurring,
	 * and inserts it, which fires one calendar notice.
	 */
	private IEvent event(String summary, IDate start, boolean recurring) {
		IEvent event = cal.createEvent();
		event.setSummary(summary);
		event.setSingleDayEvent(start);
		if (recurring)
			event.setRrule(new RRule());
		cal.insertEvent(event);
		return event;
	}

	private static String[] names(Collection<IEvent> events) {
		return events.stream().map(IEvent::getSummary).toArray(String[]::new);
	}

	@Test
	public void calendarListCreatesGetsDeletesAndHoldsBackNotices() throws Exception {
		ICalendar home = list.createCalendar("Home");
		assertEquals(1, listNotices);
		assertSame(home, list.getCalendar(home.getUid()));
		// While firing is suspended, creating an unnamed calendar and deleting Home send nothing;
		// continueFiring then sends one list notice for both, raising the count from 1 to 2.
		list.suspendFiring();
		list.createCalendar(null);
		list.deleteCalendar(home.getUid());
		assertEquals(1, listNotices);
		list.continueFiring();
		assertEquals(2, listNotices);
		assertNull(list.getCalendar(home.getUid()));
		// Deleting a uid the list does not hold sends no notice.
		list.deleteCalendar("unknown");
		assertEquals(2, listNotices);
		// A null name becomes Unnamed Calendar; with Home gone the list holds Work at index 0 and
		// the unnamed calendar at 1.
		assertEquals("Unnamed Calendar", list.toArray()[1].getName());

		// A second list is built through the private constructor; a calendar of that list, passed
		// to the shared list, must not reach the shared list's listeners.
		Constructor<ICalendarList> constructor = ICalendarList.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		ICalendar foreign = constructor.newInstance().createCalendar("Foreign");
		list.fireCalendarChanged(foreign);
		assertEquals(0, calendarNotices);
	}

	@Test
	public void eventsAreInsertedDeletedAndReplacedWithOneNoticeEach() {
		IEvent first = event("First", new IDate(2026, 2, 20), false);
		assertEquals(1, calendarNotices);
		// Inserting an event that is already there, or one made by another calendar, changes
		// nothing: the count stays 1 and, as the later count of 2 shows, no notice is sent.
		cal.insertEvent(first);
		cal.insertEvent(list.createCalendar("Other").createEvent());
		assertEquals(1, cal.getEventCount());
		IEvent second = cal.createEvent();
		// Replacing the first event by the second sends exactly one notice, not one for the delete
		// and one for the insert.
		cal.deleteAndInsert(first.getUid(), second);
		assertEquals(2, calendarNotices);
		assertFalse(cal.containsEvent(first));
		assertTrue(cal.containsEvent(second));
		// The suspended delete and insert are sent as one notice on continueFiring, taking the
		// count to 3.
		cal.suspendFiring();
		cal.deleteEvent(second.getUid());
		cal.insertEvent(first);
		cal.continueFiring();
		assertEquals(3, calendarNotices);
		assertSame(first, cal.getEvent(first.getUid()));
		cal.insertEvent(second);
		for (IEvent e : cal.getAllEvents(IEvent.SORTNONE))
			cal.deleteEvent(e.getUid());
		assertEquals(0, cal.getEventCount());
	}

	@Test
	public void eventsSortByDateNameAndRecurrenceInBothOrders() {
		// Start days are b on the 2nd, a on the 3rd and c on the 1st of one month; only a recurs.
		event("b", new IDate(2026, 2, 2), false);
		event("a", new IDate(2026, 2, 3), true);
		event("c", new IDate(2026, 2, 1), false);
		assertArrayEquals(new String[] { "c", "b", "a" }, names(cal.getAllEvents(IEvent.SORTDATE, IEvent.ASCENDING)));
		assertArrayEquals(new String[] { "a", "b", "c" }, names(cal.getAllEvents(IEvent.SORTDATE, IEvent.DESCENDING)));
		assertArrayEquals(new String[] { "a", "b", "c" }, names(cal.getAllEvents(IEvent.SORTNAME, IEvent.ASCENDING)));
		assertArrayEquals(new String[] { "c", "b", "a" }, names(cal.getAllEvents(IEvent.SORTNAME, IEvent.DESCENDING)));
		// Recurrence order puts the recurring a last when ascending and first when descending,
		// with c before b among the single events.
		assertArrayEquals(new String[] { "c", "b", "a" }, names(cal.getAllEvents(IEvent.SORTRECURRENCE, IEvent.ASCENDING)));
		assertArrayEquals(new String[] { "a", "b", "c" }, names(cal.getAllEvents(IEvent.SORTRECURRENCE, IEvent.DESCENDING)));
		// getEvents filters by recurrence: true keeps a alone, false keeps b and c.
		assertArrayEquals(new String[] { "a" }, names(cal.getEvents(true, IEvent.SORTNAME)));
		assertArrayEquals(new String[] { "b", "c" }, names(cal.getEvents(false, IEvent.SORTNAME)));
		ICalendar other = list.createCalendar("Other");
		IEvent d = other.createEvent();
		d.setSummary("d");
		other.insertEvent(d);
		// The list-wide query gathers the single events of both calendars, Work's b and c and
		// Other's d, into one name order.
		assertArrayEquals(new String[] { "b", "c", "d" }, names(list.getEvents(false, IEvent.SORTNAME, IEvent.ASCENDING)));
	}

	@Test
	public void periodsFollowTheirStartAndEndRules() {
		// A single-day event given a 10:00 start becomes full-day: the start drops to midnight and
		// the end is the next midnight, so the 21st lies outside it.
		IEvent e = event("Day", new IDate(2026, 2, 20, 10, 0), false);
		assertTrue(e.isFullDay() && e.isSingleDayEvent());
		assertEquals(new IDate(2026, 2, 20), e.getDtstart());
		assertEquals(new IDate(2026, 2, 21), e.getDtend());
		assertTrue(e.intersectsDay(new IDate(2026, 2, 20, 23, 0)));
		assertFalse(e.intersectsDay(new IDate(2026, 2, 21)));

		// For full-day periods the given end day is included, so an end on the 22nd is stored as
		// the 23rd; an end before the start gives one day, stored as the 21st.
		e.setDates(new IDate(2026, 2, 20), new IDate(2026, 2, 22), true);
		assertFalse(e.isSingleDayEvent());
		assertEquals(new IDate(2026, 2, 23), e.getDtend());
		e.setDates(new IDate(2026, 2, 20), new IDate(2026, 2, 18), true);
		assertEquals(new IDate(2026, 2, 21), e.getDtend());

		// A timed period with no length gets one hour, ending at 11:00, and includes its start but
		// not its end or anything before the start.
		e.setDates(new IDate(2026, 2, 20, 10, 0), new IDate(2026, 2, 20, 10, 0), false);
		assertEquals(new IDate(2026, 2, 20, 11, 0), e.getDtend());
		assertTrue(e.includesDateTime(new IDate(2026, 2, 20, 10, 30)));
		assertFalse(e.includesDateTime(new IDate(2026, 2, 20, 11, 0)));
		assertFalse(e.includesDateTime(new IDate(2026, 2, 20, 9, 59)));
		// Moving the start keeps the length: 10:00 on the 22nd gives an end at 11:00 that day.
		e.setDateStart(new IDate(2026, 2, 22, 10, 0));
		assertEquals(new IDate(2026, 2, 22, 11, 0), e.getDtend());
	}

	@Test
	public void singleDayEventStartingAt23CoversThatDayAlone() {
		// A 23:00 start on a single-day event still counts for the 20th alone and does not run
		// into the 21st.
		IEvent e = event("Late", new IDate(2026, 2, 20, 23, 0), false);
		assertTrue(e.isFullDay() && e.isSingleDayEvent());
		assertTrue(e.intersectsDay(new IDate(2026, 2, 20)));
		assertFalse(e.intersectsDay(new IDate(2026, 2, 21)));
	}

	private static RRule rule(Freq freq, int interval) {
		RRule rule = new RRule();
		rule.setFreq(freq);
		rule.setInterval(interval);
		return rule;
	}

	/**
	 * Replaces the event's rule before each check, so the checks below do not build on one
	 * another.
	 */
	private static boolean recursOn(Freq freq, int interval, IEvent e, IDate day) {
		e.setRrule(rule(freq, interval));
		return e.intersectsDay(day);
	}

	@Test
	public void ruleFindsYearlyMonthlyWeeklyAndDailyOccurrencesWithTheirInterval() {
		IEvent e = event("Rule", new IDate(2026, 2, 20), false);
		// Each check starts from the 20th of month 2 in 2026: yearly hits the same day one year on
		// but not the day after or a year earlier, and interval 2 skips 2027 to hit 2028.
		assertTrue(recursOn(Freq.YEARLY, 1, e, new IDate(2027, 2, 20)));
		assertFalse(recursOn(Freq.YEARLY, 1, e, new IDate(2027, 2, 21)));
		assertFalse(recursOn(Freq.YEARLY, 1, e, new IDate(2025, 2, 20)));
		assertFalse(recursOn(Freq.YEARLY, 2, e, new IDate(2027, 2, 20)));
		assertTrue(recursOn(Freq.YEARLY, 2, e, new IDate(2028, 2, 20)));
		// Monthly with interval 2 skips month 3 and hits month 4.
		assertTrue(recursOn(Freq.MONTHLY, 1, e, new IDate(2026, 3, 20)));
		assertFalse(recursOn(Freq.MONTHLY, 2, e, new IDate(2026, 3, 20)));
		assertTrue(recursOn(Freq.MONTHLY, 2, e, new IDate(2026, 4, 20)));
		// Weekly hits the 27th, seven days on, but not the 28th; interval 2 skips that first week.
		assertTrue(recursOn(Freq.WEEKLY, 1, e, new IDate(2026, 2, 27)));
		assertFalse(recursOn(Freq.WEEKLY, 1, e, new IDate(2026, 2, 28)));
		assertFalse(recursOn(Freq.WEEKLY, 2, e, new IDate(2026, 2, 27)));
		// Daily with interval 2 misses the 21st and hits the 22nd.
		assertFalse(recursOn(Freq.DAILY, 2, e, new IDate(2026, 2, 21)));
		assertTrue(recursOn(Freq.DAILY, 2, e, new IDate(2026, 2, 22)));
		assertFalse(recursOn(Freq.HOURLY, 1, e, new IDate(2026, 2, 20)));
		// Occurrences come every 14 days; with month 2 read as a 31-day month the second falls on
		// day 3 of month 3 and the third on day 17. A count of 2 stops before the third, and so
		// does an until of day 16.
		RRule twoWeekly = rule(Freq.WEEKLY, 2);
		twoWeekly.setCount(2);
		e.setRrule(twoWeekly);
		assertTrue(e.intersectsDay(new IDate(2026, 3, 3)));
		assertFalse(e.intersectsDay(new IDate(2026, 3, 17)));
		twoWeekly.setCount(-1);
		twoWeekly.setUntil(new IDate(2026, 3, 16));
		assertTrue(e.intersectsDay(new IDate(2026, 3, 3)));
		assertFalse(e.intersectsDay(new IDate(2026, 3, 17)));

		// Timed daily rule: the 10:00 to 11:00 slot repeats each day, so 10:30 five days on is
		// inside and 11:30 is not.
		e.setDates(new IDate(2026, 2, 20, 10, 0), new IDate(2026, 2, 20, 11, 0), false);
		e.setRrule(rule(Freq.DAILY, 1));
		assertTrue(e.includesDateTime(new IDate(2026, 2, 25, 10, 30)));
		assertFalse(e.includesDateTime(new IDate(2026, 2, 25, 11, 30)));
	}

	@Test
	public void ruleCountsWholeDaysAcrossADaylightSavingChange() {
		// The default zone is switched to one with daylight saving and restored in finally,
		// because it is shared by everything else running in the same JVM.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			// Weekly hits 14 and 21 days after the start and the two-daily hit 10 days after must
			// hold across the zone's clock change, so whole days are counted rather than fixed
			// 24-hour spans.
			IEvent e = event("Friday", new IDate(2026, 2, 20), false);
			assertTrue(recursOn(Freq.WEEKLY, 1, e, new IDate(2026, 3, 3)));
			assertTrue(recursOn(Freq.WEEKLY, 1, e, new IDate(2026, 3, 10)));
			assertTrue(recursOn(Freq.DAILY, 2, e, new IDate(2026, 2, 30)));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void categoriesAreParsedRenamedSelectedAndColourTheirEvents() {
		ICategoryMap map = cal.getCategoryMap();
		// The duplicate A, the empty string and null add nothing, so the five strings yield two
		// set bits, A and B.
		assertEquals(2, map.parseCategoryStrings(new String[] { "A", "B", "A", "", null }).cardinality());
		ICategory a = map.createCategory("A");
		ICategory b = map.createCategory("B");
		assertEquals(2, map.size());
		// After the rename, asking for C returns a itself instead of a new category, and renaming
		// a to the name it holds is refused.
		a.setName("C");
		assertEquals("C", a.getName());
		assertSame(a, map.createCategory("C"));
		assertFalse(map.requestRename(a, "C"));
		// b cannot take the name C while a holds it, so b is still found as B.
		b.setName("C");
		assertSame(b, map.createCategory("B"));

		IEvent e = event("Tagged", new IDate(2026, 2, 20), false);
		// An event without categories takes its calendar's colour.
		assertEquals(cal.getColor(), e.getColor());
		e.addCategory(a);
		e.addCategory(b);
		assertTrue(e.belongsTo(a) && e.belongsTo(b));
		// The first category added is the main one until addCategory with true makes b main;
		// removing the main one falls back to a, and removing the last one leaves none.
		assertSame(a, e.getMainCategory());
		e.addCategory(b, true);
		assertSame(b, e.getMainCategory());
		e.removeCategory(b);
		assertSame(a, e.getMainCategory());
		e.setCategories(new ICategory[] { a });
		e.removeCategory(a);
		assertNull(e.getMainCategory());
		e.addCategory(a);
		e.addCategory(list.createCalendar("Other").getCategoryMap().createCategory("A"));
		assertFalse(e.belongsTo(b));

		e.addCategory(b);
		a.setColor(Color.red);
		b.setColor(Color.green);
		// The colour comes from the main category while it is selected; deselecting a passes to
		// the still selected b, green, and deselecting both falls back to the calendar colour and
		// disables the event.
		assertEquals(Color.red, e.getColor());
		map.setCategorySelected(a, false);
		assertFalse(map.isCategorySelected(a));
		assertEquals(Color.green, e.getColor());
		assertTrue(e.isEnabled());
		map.setCategorySelected(b, false);
		assertEquals(cal.getColor(), e.getColor());
		assertFalse(e.isEnabled());
		// With no categories the event is enabled again, until its calendar is deselected.
		e.clearCategories();
		assertTrue(e.isEnabled());
		cal.setSelected(false);
		assertFalse(e.isEnabled());
	}
}
