package com.dalvefen.calme.model.calendar;

import java.awt.Color;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One calendar with a uid-keyed event map, name, colour, selection and categories. Change notices
 * go out through the owning ICalendarList and can be held back with suspendFiring.
 */
public class ICalendar{
	public static final String PRODID = "-//dalvefen.com//NONSGML Calme Calendar//EN";
	/**
	 * iCalendar format version, not an application version.
	 */
	public static final String VERSION = "2.0";
	public static final Color DEFAULTCOLOR = Color.blue;

	/**
	 * Nesting depth of suspendFiring calls; notices are withheld while it is above zero.
	 */
	private AtomicInteger updating = new AtomicInteger(0);
	/**
	 * Dirty flags remember changes made while firing is suspended, so continueFiring sends one
	 * notice for many changes.
	 */
	private boolean calendarChanged = false;
	private boolean calendarPropertiesChanged = false;

	private ICalendarList calendarList;

	private String uid;
	private String name;
	private boolean selected;
	private Color color;
	
	private ICategoryMap categoryMap;
	
	private Map<String, IEvent> eventMap;
	private Object lockSelected = new Object();
	private Object lockName = new Object();
	private Object lockColor = new Object();

	private ICalendar(String name, ICalendarList calendarList) {
		this.calendarList = calendarList;
		// The uid is a random UUID, a hyphen and the creation time in milliseconds. It never
		// changes, and equals and hashCode rely on it.
		this.uid = new StringBuilder().append(UUID.randomUUID().toString()).append("-").append(GregorianCalendar.getInstance().getTimeInMillis()).toString();
		// A null or empty name becomes "Unnamed Calendar"; setName applies the same rule.
		this.name = (name == null || "".equals(name)) ? "Unnamed Calendar" : name;
		this.selected = true;
		this.color = DEFAULTCOLOR;
		this.categoryMap = new ICategoryMap(this);
		eventMap = new LinkedHashMap<String, IEvent>();
	}

	/**
	 * Each call raises the depth by one and must be paired with continueFiring.
	 */
	public void suspendFiring() {
		updating.incrementAndGet();
	}

	/**
	 * Only the call that brings the depth back to zero delivers pending notices, at most one of
	 * each kind.
	 */
	public void continueFiring() {
		updating.decrementAndGet();
		fireCalendarChanged();
		fireCalendarPropertiesChanged();
	}

	private boolean isFiringSuspended() {
		if (updating.get() > 0)
			return true;
		return false;
	}

	private void fireCalendarChanged() {
		if (this.calendarChanged && !isFiringSuspended()) {
			// The flag is cleared before firing, so a listener that changes this calendar sets it
			// again and causes a new notice.
			this.calendarChanged = false;
			getCalendarList().fireCalendarChanged(this);
		}
	}

	private void fireCalendarPropertiesChanged() {
		if (this.calendarPropertiesChanged && !isFiringSuspended()) {
			this.calendarPropertiesChanged = false;
			getCalendarList().fireCalendarPropertiesChanged(this);
		}
	}

	/**
	 * Factory method to create an Calendar. This Method is designated to create a new
	 * instance of a Calendar.
	 * 
	 * @param name
	 * @param calendarList
	 * @return ICalendar the created Calendar, null if calendarList is null.
	 */
	public static ICalendar createCalendar(String name, ICalendarList calendarList) {
		// Returns null without a list, because all notices are routed through it.
		if (calendarList == null)
			return null;
		return new ICalendar(name, calendarList);
	}

	public ICalendarList getCalendarList() {
		return this.calendarList;
	}

	public IEvent createEvent() {
		return IEvent.createEvent(this);
	}

	public void insertEvent(IEvent event) {
		if(event==null)
			return;
		// Events of another calendar are ignored, as are uids already present; neither sends a
		// notice.
		if (event.getCalendar() == this) {
			boolean inserted = false;
			// Map access is guarded by the map itself; the notice is sent after the lock is
			// released.
			synchronized(eventMap){
				if (!eventMap.containsKey(event.getUid())) {
					eventMap.put(event.getUid(), event);
					inserted = true;
				}
			}
			if(inserted) {
				this.calendarChanged = true;
				fireCalendarChanged();
			}
		}
	}

	public IEvent getEvent(String eventUid) {
		if(eventUid==null)
			return null;
		IEvent event;
		synchronized(eventMap){
			event = eventMap.get(eventUid);
		}
		return event;
	}

	/**
	 * @param aktEventUid
	 *            the Events uid that should be deleted, null if not.
	 * @param event
	 *            the replacementEvent that should be added to the EventMap this Event.
	 */
	public void deleteAndInsert(String aktEventUid, IEvent event) {
		// Either step may be skipped: a null uid deletes nothing, and a null or other calendar's
		// event inserts nothing. One notice covers both steps.
		IEvent deleted = null;
		boolean inserted = false;
		if (aktEventUid != null) {
			synchronized(eventMap){
				if (eventMap.containsKey(aktEventUid)) {
					deleted = eventMap.remove(aktEventUid);
				}
			}
		}
		if (event != null && event.getCalendar() == this) {
			synchronized(eventMap){
				if (!eventMap.containsKey(event.getUid())) {
					eventMap.put(event.getUid(), event);
					inserted = true;
				}
			}
		}
		if(inserted || (deleted!=null)) {
			this.calendarChanged = true;
			fireCalendarChanged();
		}
	}

	public void deleteEvent(String eventUid) {
		if(eventUid==null)
			return;
		IEvent deleted = null;
		synchronized(eventMap){
			if(eventMap.containsKey(eventUid)){
				deleted = eventMap.remove(eventUid);
			}
		}
		if(deleted!=null) {
			this.calendarChanged = true;
			fireCalendarChanged();
		}
	}

	public String getUid() {
		return uid;
	}

	public String getName() {
		synchronized(lockName){
			return this.name;
		}
	}

	public void setName(String name) {
		synchronized(lockName){
			this.name = (name == null || "".equals(name)) ? "Unnamed Calendar" : name;
			this.calendarPropertiesChanged = true;
		}
		fireCalendarPropertiesChanged();
	}

	public Color getColor() {
		synchronized(lockColor){
			return color;
		}
	}

	public void setColor(Color color) {
		synchronized(lockColor){
			this.color = (color == null) ? DEFAULTCOLOR : color;
			this.calendarPropertiesChanged = true;
		}
		fireCalendarPropertiesChanged();
	}
	
	public ICategoryMap getCategoryMap() {
		return this.categoryMap;
	}

	public boolean isSelected() {
		synchronized(lockSelected){
			return selected;
		}
	}

	public void setSelected(boolean enabled) {
		synchronized(lockSelected){
			this.selected = enabled;
			this.calendarPropertiesChanged = true;
		}
		fireCalendarPropertiesChanged();
	}

	/***
	 * Returns the events that have been registered in this Calendar
	 * 
	 * @param recurring
	 *            should be used as a filter,<br>
	 *            -> set to true if you like to get just recurring Events<br>
	 *            -> set to false if you like to get just not recurring Events<br>
	 *            Usually you will need false
	 * @param sortType
	 *            the IEvent should be soretd by, use the constants:<br>
	 *            IEvent.COMPARE_BY_SUMMARY use a {@link IEventComparator} to compare the
	 *            Events by, -1 for no sorting
	 *            
	 * @return IEvent[] the elements
	 */
	public IEvent[] eventsToArray(boolean recurring, int sortType) {
		// Defaults to ascending order.
		return eventsToArray(recurring, sortType, IEvent.ASCENDING);
	}

	/***
	 * Returns the events that have been registered in this Calendar
	 * 
	 * @param recurring
	 *            should be used as a filter,<br>
	 *            -> set to true if you like to get just recurring Events<br>
	 *            -> set to false if you like to get just not recurring Events<br>
	 *            Usually you will need false
	 * @param sortType
	 *            the IEvent should be soretd by, use the constants:<br>
	 *            IEvent.COMPARE_BY_SUMMARY use a {@link IEventComparator} to compare the
	 *            Events by, -1 for no sorting
	 * @param order
	 *            Direction <br>
	 *            1 means ascending order <br>
	 *            -1 means descending order
	 *            
	 * @return IEvent[] the elements
	 */
	public IEvent[] eventsToArray(boolean recurring, int sortType, int order) {
		synchronized(eventMap){
			Collection<IEvent> eventCollection = getEvents(recurring, sortType, order);
			return eventCollection.toArray(new IEvent[eventCollection.size()]);
		}
	}

	public IEvent[] allEventsToArray(int sort) {
		return allEventsToArray(sort, IEvent.ASCENDING);
	}
	
	public IEvent[] allEventsToArray(int sort, int order) {
		synchronized(eventMap){
			Collection<IEvent> eventCollection = getAllEvents(sort, order);
			return eventCollection.toArray(new IEvent[eventCollection.size()]);
		}
	}

	/**
	 * Returns the events that have been registered in this Calendar
	 * 
	 * @param recurring
	 *            should be used as a filter,<br>
	 *            -> set to true if you like to get just recurring Events<br>
	 *            -> set to false if you like to get just not recurring Events<br>
	 *            Usually you will need false
	 * @param sort
	 *            the IEvent should be soretd by, use the constants:<br>
	 *            IEvent.COMPARE_BY_SUMMARY use a {@link IEventComparator} to compare the
	 *            Events by, -1 for no sorting
	 * @return Collection the elements
	 */
	public Collection<IEvent> getEvents(boolean recurring, int sort) {
		return getEvents(recurring, sort, IEvent.ASCENDING);
	}

	/**
	 * Returns the events that have been registered in this Calendar
	 * 
	 * @param recurring
	 *            should be used as a filter,<br>
	 *            -> set to true if you like to get just recurring Events<br>
	 *            -> set to false if you like to get just not recurring Events<br>
	 *            Usually you will need false
	 * @param sort
	 *            the IEvent should be soretd by, use the constants:<br>
	 *            IEvent.COMPARE_BY_SUMMARY use a {@link IEventComparator} to compare the
	 *            Events by, -1 for no sorting
	 * @param order
	 *            Direction <br>
	 *            1 means ascending order <br>
	 *            -1 means descending order
	 * @return Collection the elements
	 */
	public Collection<IEvent> getEvents(boolean recurring, int sort, int order) {
		synchronized(eventMap){
			// Sort -1 keeps insertion order. Any other value uses IEventComparator in a TreeSet,
			// which keeps only one of the events the comparator reports as equal.
			Collection<IEvent> values = eventMap.values();
			Collection<IEvent> list;
			if (sort != IEvent.SORTNONE) {
				list = new TreeSet<IEvent>(new IEvent.IEventComparator(sort, order));
			} else {
				list = new LinkedList<IEvent>();
			}
			for (IEvent iEvent : values) {
				// Returns either the recurring or the non-recurring events, never both.
				if (iEvent.isRecurring() == recurring) {
					list.add(iEvent);
				}
			}
			return list;
		}
	}
	
	public Collection<IEvent> getAllEvents(int sort) {
		return getAllEvents(sort, IEvent.ASCENDING);
	}

	public Collection<IEvent> getAllEvents(int sort, int order) {
		synchronized(eventMap){
			Collection<IEvent> values = eventMap.values();
			if (sort != IEvent.SORTNONE) {
				TreeSet<IEvent> sortedSet = new TreeSet<IEvent>(new IEvent.IEventComparator(sort, order));
				sortedSet.addAll(values);
				return sortedSet;
			}
			// The unsorted result is a copy in insertion order, so later inserts and deletes don't
			// show through it.
			return new LinkedList<IEvent>(values);
		}
	}

	public int getEventCount() {
		return (eventMap == null) ? 0 : eventMap.size();
	}

	public boolean containsEvent(IEvent event) {
		// A null event gives false.
		return (event != null) ? eventMap.containsKey(event.getUid()) : false;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null)
			return false;
		if(this == obj)
			return true;
		// Equality is by uid only, matching hashCode.
		if(obj instanceof ICalendar) {
			return((ICalendar)obj).getUid().equals(this.getUid());
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return (uid==null) ? 0 : uid.hashCode();
	}
	
	@Override
	public String toString() {
		// Returns only the name; toString2 gives the detailed form.
		return name;
	}

	public String toString2() {
		StringBuilder s = new StringBuilder();
		s.append("ICalendar: ");
		s.append("[");
		s.append("(").append(this.getUid()).append(")");
		s.append("(").append(this.getName()).append(")");
		s.append("(").append((this.isSelected()) ? "selected" : "not selected").append(")");
		s.append("(").append("Eventcount: ").append((eventMap == null) ? "0" : eventMap.size()).append(")");
		s.append("(").append("Categorycount: ").append((categoryMap == null) ? "0" : categoryMap.size()).append(")");
		s.append("]");
		return s.toString();
	}

}
