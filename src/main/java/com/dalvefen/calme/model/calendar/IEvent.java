package com.dalvefen.calme.model.calendar;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class IEvent {
  
  /**
   * Orders events by one of three keys chosen by sortType (SORTDATE, SORTNAME, SORTRECURRENCE).
   * The result is multiplied by order, so DESCENDING reverses it.
   */
  public static class IEventComparator implements Comparator<IEvent> {
    
    private int sortType = SORTDATE;
    private int order = ASCENDING;
    
    public IEventComparator() {
    }
    
    public IEventComparator(int sort, int order) {
      
      // A sort value outside SORTDATE..SORTRECURRENCE leaves sortType at its default, date order.
      if(sort >= SORTDATE && sort <= SORTRECURRENCE)
        sortType = sort;
      else
        sort = 0;
      
      // Any other order falls back to ASCENDING, so the multiplier in compare is always 1 or -1.
      if(order == ASCENDING || order == DESCENDING)
        this.order = order;
      else 
        this.order = ASCENDING;
      
      System.out.println("order: " + this.order);
    }
    
    /**
     * Compare by date in following order
     * (0) date of event (dtstart)
     * (1) alphabetical order of summary
     * (2) single events before recurring events
     * (3) uid of event
     */
    public int compareDate(IEvent o1, IEvent o2) {
      
      if(o1 == null || o2 == null)
        throw new NullPointerException();
      
      // Equal uids compare as 0 before any other key is read. This keeps the ordering consistent
      // with IEvent.equals.
      if(o1.getUid().equals(o2.getUid()))
        return 0;
      
      int csta = o1.getDtstart().compareTo(o2.getDtstart());
      
      if(csta != 0)
        return csta;
      
      int cs = o1.getSummary().compareTo(o2.getSummary());
      
      if(cs != 0)
        return cs;
      
      // At equal start and summary, single events sort before recurring ones.
      if(!o1.isRecurring() && o2.isRecurring())
        return -1;
      
      if(o1.isRecurring() && !o2.isRecurring())
        return 1;
      
      // The uid is the last tie-breaker, so distinct events never compare as 0 and sorted
      // collections keep both of them.
      return o1.getUid().compareTo(o2.getUid());
      
    }
    
    public int compareName(IEvent o1, IEvent o2) {
      
      if(o1 == null || o2 == null)
        throw new NullPointerException();
      
      if(o1.getUid().equals(o2.getUid()))
        return 0;
      
      int acs = o1.getSummary().compareTo(o2.getSummary());
      if(acs != 0)
        return acs;
      
      int cdt = o1.getDtstart().compareTo(o2.getDtstart());
      
      if(cdt != 0)
        return cdt;
      
      if(!o1.isRecurring() && o2.isRecurring())
        return -1;
      
      if(o1.isRecurring() && !o2.isRecurring())
        return 1;
      
      return o1.getUid().compareTo(o2.getUid());
      
    }
    
    public int compareRecurrence(IEvent o1, IEvent o2) {
      
      if(o1 == null || o2 == null)
        throw new NullPointerException();
      
      if(o1.getUid().equals(o2.getUid()))
        return 0;
      
      if(!o1.isRecurring() && o2.isRecurring())
        return -1;
      
      if(o1.isRecurring() && !o2.isRecurring())
        return 1;
      
      int cdt = o1.getDtstart().compareTo(o2.getDtstart());
      
      if(cdt != 0)
        return cdt;
      
      int acs = o1.getSummary().compareTo(o2.getSummary());
      if(acs != 0)
        return acs;
      
      return o1.getUid().compareTo(o2.getUid());
      
    }
    
    @Override
    public int compare(IEvent o1, IEvent o2) {
      // The default branch uses date order, the same as SORTDATE.
      switch(sortType) {
        case SORTDATE:
          return compareDate(o1, o2) * order;
        case SORTNAME:
          return compareName(o1, o2) * order;
        case SORTRECURRENCE:
          return compareRecurrence(o1, o2) * order;
        default:
          return compareDate(o1, o2) * order;
      }
    }
    
    @Override
    public boolean equals(Object obj) {
      if(obj == null) {
        return false;
      }
      if(this == obj) {
        return true;
      }
      
      if(obj instanceof IEventComparator) {
        return ((IEventComparator) obj).sortType == sortType && ((IEventComparator) obj).order == order;
      }
      else
        return false;

    }

    @Override
    public int hashCode() {
      return sortType * 3 + order;
    }

  }
  
  public static final int SORTNONE = -1;
  public static final int SORTDATE = 0;
  public static final int SORTNAME = 1;
  public static final int SORTRECURRENCE = 2;
  
  public static final int ASCENDING = 1;
  public static final int DESCENDING = -1;

  private static final String DOMAIN = "@calendar.example";
  
  /**
   * Nesting counter for suspendFiring and continueFiring. Firing is suspended only while it is
   * above zero.
   */
  private AtomicInteger updating = new AtomicInteger(0);
  /**
   * Dirty flag set by the setters. It is cleared only when the change is actually fired.
   */
  private boolean eventPropertiesChanged = false;
  private ICalendar calendar = null;
  private boolean blocked = false;
  
  private String uid;
  private String summary = "";
  private String description = "";
  private BitSet categories = new BitSet();
  /**
   * categories holds membership by id, and categoryOrder holds the same ids in priority order,
   * with the first id as the main category. Both are guarded by the categories monitor and must
   * change together.
   */
  private Deque<Integer> categoryOrder = new ArrayDeque<Integer>();
  private IDate created;
  private IDate lastmodified;
  private IDate dtstamp;
  private IDate dtstart;
  private IDate dtend;
  private RRule rrule;
  
  /**
   * fullDay decides how dateStart and dateEnd map onto dtstart and dtend in checkAndConvertDates.
   */
  private boolean fullDay = true;
  private IDate dateStart;
  private IDate dateEnd;
  
  /**
   * lockRRule guards rrule, and lockDates guards the selected dates, the derived dates and
   * fullDay.
   */
  private Object lockRRule = new Object();
  private Object lockDates = new Object();
  
  private IEvent(ICalendar calendar) {
    
    this.calendar = calendar;
    
    IDate aCal = new IDate();
    
    // A random UUID plus creation millis plus DOMAIN. It never changes after construction, and
    // equals and hashCode rely on it.
    uid = UUID.randomUUID() + "-" + aCal.getTimeInMillis() + DOMAIN;
    
    created = (IDate) aCal.clone();
    lastmodified = (IDate) aCal.clone();
    dtstamp = (IDate) aCal.clone();
    
    rrule = null;
    
    
    // Start and end both fall on the next full hour. Because fullDay starts true, the result is a
    // one-day event with dtend at the following midnight.
    aCal.roundUpToNextHour();
    setDates((IDate) aCal.clone(), (IDate) aCal.clone(), isFullDay());
    
  }
  
  /**
   * Returns a new event in the the provided calendar, or null if the parameter
   * is null.
   */
  public static IEvent createEvent(ICalendar ical) {
    // The constructor is private, so every event has a calendar. Firing and the category methods
    // dereference it.
    if(ical == null) return null;
    return new IEvent(ical);
  }
  
  /**
   * Suspends firing of event properties changed. If called several times in a row,
   * it must be counterbalanced by corresponding calls to IEvent.continueFiring()
   * @see IEvent#continueFiring
   */
  public void suspendFiring() {
    
    updating.incrementAndGet();
  }
  
  /**
   * Continues firing event properties changed. Any pending change is fired
   * once firing is no longer suspended.
   */
  public void continueFiring() {
    
    updating.decrementAndGet();
    
    // Decrement first, then fire. Changes made while suspended are sent once the outermost call
    // brings the counter back to zero.
    fireEventPropertiesChanged();
  }
  
  private boolean isFiringSuspended() {
    
    if(updating.get() > 0) return true;
    return false;
  }
  
  /**
   * Fires an Event Changed Event to all event listeners
   * registered with the calendar list if the event has changed since
   * the last fire.
   */
  public void fireEventPropertiesChanged() {
    
    //fire only if there has been any change and if "suspended firing" for this event is not enabled
    if(eventPropertiesChanged && !isFiringSuspended()) {
      // The flag is cleared before notifying, so a listener that changes the event again marks it
      // dirty for a new fire.
      eventPropertiesChanged = false;
      getCalendar().getCalendarList().fireEventPropertiesChanged(this);
    }
  }

  /**
   * Returns if this is an all day event or not.
   * @return true if all day or false if from-to events
   */
  public boolean isFullDay() {
    return fullDay;
  }

  public void setFullDay(boolean fullDay) {
    
    synchronized(lockDates) {
      if(this.fullDay != fullDay) {
        this.fullDay = fullDay;
        // Conversion runs under the same lock as the mode change, so readers never see dtstart and
        // dtend from the old mode.
        checkAndConvertDates();
        
        eventPropertiesChanged = true;
        fireEventPropertiesChanged();
      }
    }
  }

  public void setSingleDayEvent(IDate dateStart) {
    synchronized(lockDates) {
      
      if(dateStart == null) {
        // A null start defaults to the next full hour.
        dateStart = new IDate().getTimeTrimmedClone();
        dateStart.roundUpToNextHour();
      }
      fullDay = true;
      
      this.dateStart = (IDate) dateStart.clone();
      
      // The end equals the start, so the event covers the start's day alone, whatever its time.
      this.dateEnd = (IDate) dateStart.clone();
      
      checkAndConvertDates();
      
      eventPropertiesChanged = true;
      
    }
    fireEventPropertiesChanged();
    
  }
  
  /**
   * Sets the starting date (and time of day if in-defined-day event)
   * @param dateStart
   */
  public void setDateStart(IDate dateStart) {
    
    synchronized(lockDates) {
      // The copy is stored because checkAndConvertDates mutates it, zeroing seconds and possibly
      // moving the end.
      this.dateStart = (IDate) dateStart.clone();
      checkAndConvertDates();
      
      eventPropertiesChanged = true;
    }
    fireEventPropertiesChanged();
  }

  public IDate getDateStart() {
    IDate date;
    synchronized(lockDates) {
      date = dateStart;
    }
    return date;
  }
  
  /**
   * Sets the ending date (and time of day if in-defined-day event)
   * @param dateEnd
   */
  public void setDateEnd(IDate dateEnd) {
    
    synchronized(lockDates) {
      this.dateEnd = (IDate) dateEnd.clone();
      checkAndConvertDates();
      
      eventPropertiesChanged = true;
    }
    fireEventPropertiesChanged();
  }

  public IDate getDateEnd() {
    IDate date;
    synchronized(lockDates) {
      date = dateEnd;
    }
    return date;
  }
  
  /**
   * Sets both dates in a synchronized way
   */
  public void setDates(IDate dateStart, IDate dateEnd, boolean fullDay) {
    
    synchronized(lockDates) {
      this.dateStart = (IDate) dateStart.clone();
      this.dateEnd = (IDate) dateEnd.clone();
      this.fullDay = fullDay;
      
      checkAndConvertDates();
      
      eventPropertiesChanged = true;
    }
    fireEventPropertiesChanged();
    
  }
  
  /**
   * Recalculates the DTSTART and DTEND based on the given selected dates.
   */
  private void checkAndConvertDates() {
    
    synchronized(lockDates) {

      // A null start becomes now, and a null end becomes equal to the start.
      if(dateStart == null) {
        dateStart = new IDate();
      }
      if(dateEnd == null) {
        dateEnd = (IDate) dateStart.clone();
      }
      
      // Seconds and millis are zeroed, so all comparisons below work at minute precision.
      dateStart.set(Calendar.SECOND, 0);
      dateStart.set(Calendar.MILLISECOND, 0);
      dateEnd.set(Calendar.SECOND, 0);
      dateEnd.set(Calendar.MILLISECOND, 0);

      if(fullDay) {
        
        // make sure end date is not before start date
        if(dateEnd.compareTo(dateStart) < 0) {
          dateEnd = (IDate) dateStart.clone();
        }

        // Full-day example: selected 3rd 10:00 to 5th 09:00 gives dtstart 3rd with time trimmed
        // and dtend 6th with time trimmed. dtend is the start of the day after the last day.
        dtstart = dateStart.getTimeTrimmedClone();
        dtend = dateEnd.getTimeTrimmedClone();
        dtend.add(Calendar.DATE, 1);
      }
      else {
        
        // For timed events, an end at or before the start becomes start plus one hour, so the
        // duration is positive.
        if(dateEnd.compareTo(dateStart) <= 0) {
          dateEnd = (IDate) dateStart.clone();
          dateEnd.add(Calendar.HOUR_OF_DAY, 1);
        }
        
        dtstart = (IDate) dateStart.clone();
        dtend = (IDate) dateEnd.clone();
      }

    }
  }

  /**
   * Return true if the event is a full-day event that starts and ends on the same day
   */
  public boolean isSingleDayEvent() {
    
    if(fullDay) {
      // For full-day events both dates are time-trimmed, so the comparison is by day only.
      IDate dayStart = getFinalDateStart();
      IDate dayEnd = getFinalDateEnd();
      
      if(dayStart.compareToDate(dayEnd) == 0)
        return true;
    }
    return false;
  }
  

  /**
   * Returns the start date for this event representation
   * according to whether it is a full-day of from-to event.
   */
  public IDate getFinalDateStart() {

    if(getDateStart() != null) {
      // Full-day events get a trimmed clone; timed events get the stored instance itself.
      return fullDay ? getDateStart().getTimeTrimmedClone() : getDateStart();
    }
    else {
      return null;
    }
  }

  /**
   * Returns the end date for this event representation
   * according to whether it is a full-day of from-to event.
   */
  public IDate getFinalDateEnd() {

    if(getDateEnd() != null) {
      return fullDay ? getDateEnd().getTimeTrimmedClone() : getDateEnd();
    }
    else {
      return null;
    }
  }

  public String getSummary() {

    synchronized(summary) {
      return summary;
    }
  }

  public void setSummary(String summary) { 

    synchronized(this.summary) {
      // Null is stored as an empty string, so the comparators can call compareTo on the summary
      // without a null check.
      if(summary == null) summary = "";
      this.summary = summary;

      eventPropertiesChanged = true;
    }
    fireEventPropertiesChanged();
  }
  
  public String getDescription() {
    
    synchronized(description) {
      return description;
    }

  }
  
  public void setDescription(String description) { 

    synchronized(this.description) {
      // Null is stored as an empty string, so getDescription never returns null.
      if(description == null) description = "";
      this.description = description;

      eventPropertiesChanged = true;
    }
    fireEventPropertiesChanged();
  }

  public IDate getLastmodified() {
    
    synchronized(lastmodified) {
      return lastmodified;
    }
  }
  
  public void setLastmodified(IDate lastmodified) {
    
    synchronized(this.lastmodified) {
      this.lastmodified = lastmodified;
    }
  }
  
  public IDate getDtstamp() {
    
    synchronized(dtstamp) {
      return dtstamp;
    }
  }
  
  public void setDtstamp(IDate dtstamp) {
    
    synchronized(this.dtstamp) {
      this.dtstamp = dtstamp;
    }
    
  }
  
  public IDate getDtstart() {
    
    IDate date;
    synchronized(lockDates) {
      date = dtstart;
    }
    return date;
  }  
  
  /**
   * Writes dtstart directly, bypassing dateStart and fullDay. aDate is stored as given, not
   * copied. Expects dtend to be set already; the constructor guarantees this.
   */
  public void setDtstart(IDate aDate) {
    
    synchronized(lockDates) {
      
      dtstart = aDate;
      
      int result = dtstart.compareTo(dtend);
      
      // if the new start date is NOT before the end date...
      if(result >= 0)
      {
        IDate newEndDate = (IDate) aDate.clone();
        newEndDate.add(Calendar.DATE, 1);
        dtend = newEndDate;
      }
      
      eventPropertiesChanged = true;
    }
    fireEventPropertiesChanged();
  }

  public IDate getDtend() {
    
    IDate date;
    synchronized(lockDates) {
      date = dtend;
    }
    return date;
  }

  public void setDtend(IDate aDate) {
    
    synchronized(lockDates) {
      
      // An end at or before the start is replaced by start plus one day.
      int result = aDate.compareTo(dtstart);
      
      // if the new date is NOT after the start date...
      if(result <= 0)
      {
        IDate newEndDate = (IDate) dtstart.clone();
        newEndDate.add(Calendar.DATE, 1);
        dtend = newEndDate;
      }
      
      else {
        dtend = aDate;
      }
      
      eventPropertiesChanged = true;
    }
    fireEventPropertiesChanged();
  }
  
  public RRule getRrule() {
    
    RRule r;
    synchronized(lockRRule) {
      r = rrule;
    }
    
    return r;
  }
  
  public void setRrule(RRule rrule) {

    synchronized(lockRRule) {
      // This is a reference comparison, so an RRule that is equal but a distinct object still
      // counts as a change.
      if(rrule != this.rrule) {
        this.rrule = rrule;
        
        eventPropertiesChanged = true;
      }
    }
    fireEventPropertiesChanged();
  }

  public ICalendar getCalendar() {
    return calendar;
  }

  public String getUid() {
    return uid;
  }
  
  public IDate getCreated() {
    return created;
  }

  public BitSet getCategories() {
    synchronized(categories) {
      return categories;
    }
  }

  public void setCategories(ICategory[] _categories) {
    synchronized(categories) {
      if(_categories != null) {
        for(ICategory c : _categories) {
          // Only categories in this calendar's category map are taken. The existing selection is
          // kept, and new ids are appended at lowest priority; ids already there keep their place.
          if(calendar.getCategoryMap().contains(c)) {
            if(!categoryOrder.contains(c.getId()))
              categoryOrder.add(c.getId());
            categories.set(c.getId());
          }
        }
      } else {  // null passed; clear all
        // Null clears both the membership and the priority order.
        categories.clear();
        categoryOrder.clear();
      }
    
      eventPropertiesChanged = true;
    }
    
    fireEventPropertiesChanged();
  }
  
  private void setCategorySelected(ICategory category, boolean sel, boolean top) {
    
    if(category == null) return;
    
    synchronized(categories) {
      
      if(calendar.getCategoryMap().contains(category)) {
        // The BitSet bit and the categoryOrder entry are updated together under the same monitor.
        categories.set(category.getId(), sel);
        
        if(sel) {
          
          // adding the category
          if(!categoryOrder.contains(category.getId())) {
            // newly added category
            if(top)
              categoryOrder.addFirst(category.getId());
            else 
              categoryOrder.add(category.getId());
          } else {
            // category already there; just promote if necessary
            if(top) {
              // Removes the id and re-inserts it at the head to make it the main category.
              categoryOrder.remove(Integer.valueOf(category.getId()));
              categoryOrder.addFirst(category.getId());
            }
          }
        } else {
          // removing the category
          categoryOrder.remove(Integer.valueOf(category.getId()));
        }
      
        eventPropertiesChanged = true;
      }
    }
    
    fireEventPropertiesChanged();
  }

  public void setSingleCategory(ICategory category) {
    
    // Suspending makes the clear and the add produce a single notification instead of two.
    suspendFiring();
    
    clearCategories();
    setCategorySelected(category, true, true);
    
    continueFiring();
  }
  
  public void addCategory(ICategory category, boolean top) {

    setCategorySelected(category, true, top);
  }
  
  public void addCategory(ICategory category) {

    setCategorySelected(category, true, false);
  }

  public void removeCategory(ICategory category) {

    setCategorySelected(category, false, false);
  }

  public ICategory getMainCategory() {
    
    synchronized(categories) {
      // The head of categoryOrder is the main category. The result is null when the event has no
      // categories.
      Integer id = categoryOrder.peekFirst();
      if(id != null) {
        return getCalendar().getCategoryMap().getCategory(id);
      } else {
        return null;
      }
    }
    
  }
  
  /**
   * True if the category belongs to this event's calendar and is
   * assigned to this event.
   */
  public boolean belongsTo(ICategory category) {
    
    if(category == null) return false;
    // Ids are only meaningful within one category map, so a category of another calendar is never
    // reported, even if its id bit is set.
    ICalendar ical = category.getCategoryMap().getCalendar();
    
    if(ical == null || ical != this.getCalendar()) return false;
    
    BitSet rcat = getCategories();
    
    if(rcat.get(category.getId())) return true;
    else return false;
  }
  
  public void clearCategories() {
    
    synchronized(categories) {
      categories.clear();
      categoryOrder.clear();
      eventPropertiesChanged = true;
    }
    fireEventPropertiesChanged();
  }

  public void setBlocked(boolean block) {
    this.blocked = block;
    
    eventPropertiesChanged = true;
    fireEventPropertiesChanged();
  }
  
  public boolean isBlocked() {
    return blocked;
  }
  
  /**
   * An event is disabled if the calendar of the event is not selected, or if
   * it has categories and none of them is selected in the calendar.
   */
  public boolean isEnabled() {

    synchronized(categories) {
      
      if(!calendar.isSelected()) return false;
      
      // With no categories, the event is enabled whenever its calendar is selected.
      if(categories == null || categories.isEmpty()) return true;
      return categories.intersects(calendar.getCategoryMap().getSelectedCategories());
    }
  }
  
  /**
   * True if this event is recurring.
   */
  public boolean isRecurring() {
    
    synchronized(lockRRule) {
      return rrule != null;
    }
  }
  
  /**
   * Decides if this event intersects the day provided as
   * parameter. It ignores the time of the parameter.
   * It provides true if the event is defined for that date according
   * to its day structure.
   * @param checkDay
   */
  public boolean intersectsDay(IDate checkDay) {
    
    if(checkDay == null) return false;
    
    // lockRRule is held while the date getters take lockDates. Keep this lock order everywhere to
    // avoid deadlock.
    synchronized(lockRRule) {
      if(rrule != null) {
        // true asks for a day-level match that ignores the time of checkDay.
        return rrule.appliesTo(this, checkDay, true);
        
      } else {
        return checkDay.intersectsInterval(getDtstart(), getDtend());
      }
    }
  }
  
  /**
   * Decides if this event includes the datetime provided as
   * parameter. It takes into account the time of the parameter.
   * @param checkDateTime
   */
  public boolean includesDateTime(IDate checkDateTime) {
    
    if(checkDateTime == null) return false;
    
    synchronized(lockRRule) {
      if(rrule != null) {
        return rrule.appliesTo(this, checkDateTime, false);
        
      } else {
        return checkDateTime.isBetweenDates(getDtstart(), getDtend());
      }
    }
  }
  
  /**
   * Returns the color to display for this event, giving priority to categories
   * in the order they were added.
   */
  public Color getColor() {
    
    synchronized(categories) {
      if(categoryOrder != null) {
        
        // The first selected category in priority order decides the color. Unselected categories
        // are skipped, and the calendar color is the fallback.
        Iterator<Integer> catIt = categoryOrder.iterator();
        BitSet selected = getCalendar().getCategoryMap().getSelectedCategories();
        while(catIt.hasNext()) {
          int idCat = catIt.next();
          
          if(selected.get(idCat)) {
            ICategory cat = getCalendar().getCategoryMap().getCategory(idCat);
            if(cat != null)
              return cat.getColor();
          }
        }
      }
    
      // if got here, take default calendar color
      return getCalendar().getColor();
    }
  }

  @Override
  public String toString() {
    StringBuilder s = new StringBuilder();
        
    s.append("Name: ").append(getSummary()).append("\n");
    // Prints the selected dates, not the derived dtstart and dtend.
    s.append("Start: ").append(getDateStart().toString()).append("\n");
    s.append("End: ").append(getDateEnd().toString()).append("\n");

    return s.toString();
  }

  @Override
  public boolean equals(Object obj) {
    
    if(obj == null) {
      return false;
    }
    if(this == obj) {
      return true;
    }
    
    if(obj instanceof IEvent) {
      // Identity is the uid alone; mutable fields play no part.
      return (((IEvent)obj).getUid().equals(getUid()));
    }
    else
      return false;

  }
  
  @Override
  public int hashCode() {
    
    if(uid == null)
      return 0;
    else
      return uid.hashCode();
  }
  

}
