/*
 * Keeps the single shared set of calendars, keyed by uid in creation order, and passes their
 * changes on to registered CalendarChangeListener objects. Calendars, events and category maps
 * call back into the fire methods, which notify listeners only for objects whose back-reference
 * points to this list. List changes can be batched: between suspendFiring and continueFiring a
 * pending flag gathers them, and a single calendarListChanged goes out at the end.
 */
package com.dalvefen.calme.model.calendar;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public class ICalendarList {

	/**
	 * Depth of nested suspendFiring calls. Any value above zero holds back list notifications, so
	 * each suspendFiring needs exactly one matching continueFiring.
	 */
	private AtomicInteger updating = new AtomicInteger(0);
	/**
	 * Set by create and delete. It stays true while firing is suspended and is cleared just before
	 * the listeners are told.
	 */
	private boolean calendarListChanged = false;
	
	private Map<String, ICalendar> calendarMap;
	 /**
	  * A copy-on-write set, so listeners may add or remove themselves during a notification
	  * without breaking the loop, which runs over a snapshot. Adding the same listener twice
	  * registers it only once.
	  */
	 private Set<CalendarChangeListener> observerSet = new CopyOnWriteArraySet<CalendarChangeListener>();

	private ICalendarList() {
		calendarMap = new LinkedHashMap<String, ICalendar>();
	}
	
	/**
	 * Initialisation on Demand Holder-Class
	 */
	private static class InstanceHolder {
		private static ICalendarList INSTANCE = createInstance();
	}

	/**
	 * Using the InstanceHolder class no explicit synchronisation is
	 * needed for lazy initialization.
	 * 
	 * @return the ICalendarList
	 */
	private static ICalendarList createInstance() {
		return new ICalendarList();
	}
	public static ICalendarList getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void addCalendarChangeListener(CalendarChangeListener listener) {
		if(listener!=null){
			observerSet.add(listener);
		}
	}
	public void removeCalendarChangeListener(CalendarChangeListener listener) {
		if(listener!=null){
			observerSet.remove(listener);
		}
	}

	private boolean isFiringSuspended() {
		if (updating.get() > 0)
			return true;
		return false;
	}

	public void suspendFiring() {
		updating.incrementAndGet();
	}

	/**
	 * Fires even if the counter is still above zero. The pending check then holds the event back
	 * until the outermost continueFiring.
	 */
	public void continueFiring() {
		updating.decrementAndGet();
		fireCalendarListChanged();
	}

	public void fireCalendarListChanged(){
		if (this.calendarListChanged && !isFiringSuspended()) {
			this.calendarListChanged = false;
				for (CalendarChangeListener listener : observerSet) {
					listener.calendarListChanged(this);
				}
		}
	}
	
	/**
	 * This list's suspendFiring never delays property, content, event or category notifications;
	 * they go out at once.
	 */
	public void fireCalendarPropertiesChanged(ICalendar calendar){
		if(calendar!=null){
			if(isOwnerOf(calendar)){
				for (CalendarChangeListener listener : observerSet) {
					listener.calendarPropertiesChanged(calendar);
				}
			}
		}
	}
	
	public void fireCalendarChanged(ICalendar calendar){
		if(calendar!=null){
			if(isOwnerOf(calendar)){
				for (CalendarChangeListener listener : observerSet) {
					listener.calendarChanged(calendar);
				}
			}
		}
	}

	public void fireEventPropertiesChanged(IEvent event){
		if(event!=null){
			if(isOwnerOf(event)){
				for (CalendarChangeListener listener : observerSet) {
					listener.eventPropertiesChanged(event);
				}
			}
		}
	}

	public void fireCategoryMapChanged(ICategoryMap categoryMap) {
		if(categoryMap!=null & isOwnerOf(categoryMap)){
			for (CalendarChangeListener listener : observerSet) {
				listener.categoryMapChanged(categoryMap);
			}
		}
	}

	public synchronized ICalendar createCalendar() {
		return createCalendar(null);
	}

	/**
	 * Runs under the list's monitor, so listeners reached through fireCalendarListChanged also run
	 * while that monitor is held. ICalendar.createCalendar returns null only for a null list, and
	 * this call always passes this.
	 */
	public synchronized ICalendar createCalendar(String name) {
		ICalendar ic = ICalendar.createCalendar(name, this);
		if (ic == null)
			return null;
		calendarMap.put(ic.getUid(), ic);
		this.calendarListChanged = true;
		fireCalendarListChanged();
		return ic;
	}
	
	public synchronized ICalendar getCalendar(String uid) {
		if(uid==null || "".equals(uid))
			return null;
		return calendarMap.get(uid);
	}

	/**
	 * An unknown or null uid changes nothing and fires nothing. The removed calendar keeps its
	 * back-reference, so isOwnerOf still accepts it afterwards.
	 */
	public synchronized void deleteCalendar(String uid) {
		if(calendarMap.containsKey(uid)){
			calendarMap.remove(uid);
			this.calendarListChanged = true;
			fireCalendarListChanged();
		}
	}
	public synchronized ICalendar[] toArray() {
		return calendarMap.values().toArray(new ICalendar[calendarMap.size()]);
	}
	
	/**
	 * Asks each calendar for its events unsorted and merges them into one TreeSet. Events that the
	 * comparator rates equal, even ones from different calendars, are kept only once.
	 */
	public synchronized Collection<IEvent> getEvents(boolean recurring, int sort, int order) {
		TreeSet<IEvent> sortedSet = new TreeSet<IEvent>(new IEvent.IEventComparator(sort, order));
		Collection<ICalendar> calendars = calendarMap.values();
		for (ICalendar iCalendar : calendars) {
			Collection<IEvent> events = iCalendar.getEvents(recurring, -1);
			sortedSet.addAll(events);
		}
		return sortedSet;
	}

	/**
	 * Checks, if the Calendar is owned by this ICalendarList
	 * 
	 * @param calendar
	 * @return
	 */
	public boolean isOwnerOf(ICalendar calendar) {
		// Ownership follows the calendar's back-reference, not whether the calendar is still in
		// calendarMap.
		return (calendar != null) ? calendar.getCalendarList() == this : false;
	}

	public boolean isOwnerOf(IEvent event) {
		return (event != null) ? (event.getCalendar().getCalendarList() == this) : false;
	}
	
	public boolean isOwnerOf(ICategoryMap categoryMap) {
		return (categoryMap != null) ? (categoryMap.getCalendar().getCalendarList() == this) : false;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		ICalendar array[] = this.toArray();
		s.append("ICalendarList: ").append(array.length).append(" elements").append("\n");
		s.append("[----------------------------").append("\n");;
		for(ICalendar iCalendar : array){
			s.append(iCalendar.getName()).append("\n");
		}
		s.append("----------------------------]").append("\n");
		return s.toString();
	}
}
