package com.dalvefen.calme.model.calendar;

import java.util.Calendar;

public class RRule {

  /**
   * The calendar field that one step of YEARLY, MONTHLY, WEEKLY and DAILY moves, by ordinal.
   */
  private static final int[] FREQFIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.WEEK_OF_MONTH, Calendar.DATE};

  private Freq freq; // yearly by default
  private IDate until;
  private int count; // -1 by default
  private int interval; // 1 by default
  private Weekday weekstart; // monday by default
  
  public RRule() {
    
    this.freq = Freq.YEARLY;
    until = null;
    count = -1;
    interval = 1;
    weekstart = Weekday.MO;
  }

  public Freq getFreq() {
    return freq;
  }

  public void setFreq(Freq freq) {
    this.freq = freq != null ? freq : Freq.YEARLY;
  }

  public IDate getUntil() {
    return until;
  }

  public void setUntil(IDate until) {
    this.until = until;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }
  
  public int getInterval() {
    return interval;
  }

  public void setInterval(int interval) {
    // Interval is at least 1, so the modulo checks in appliesTo never divide by zero.
    this.interval = interval < 1 ? 1 : interval;
  }

  public Weekday getWeekstart() {
    return weekstart;
  }

  public void setWeekstart(Weekday weekstart) {
    this.weekstart = weekstart != null ? weekstart : Weekday.MO;
  }
  
  public boolean appliesTo(IEvent event, IDate dtCheck, boolean fullDay) {
    
    if(event == null || dtCheck == null) return false;
    
    IDate dtStart = event.getDtstart();
    IDate dtEnd = event.getDtend();
    
    // must not apply if before date of first occurrence
    if(fullDay) {
      
      // Full-day checks compare by date, so a time earlier on the first occurrence day still
      // counts.
      if(dtCheck.compareToDate(dtStart) < 0) return false;
    } else {
      
      if(dtCheck.before(dtStart)) return false;
    }
    
    // Every projected occurrence keeps the length of the first one.
    long duration = dtEnd.getTimeInMillis() - dtStart.getTimeInMillis();
    
    // No occurrence starts after until, nor after the last of count occurrences.
    IDate dtLast = until;
    if(count > 0 && freq.ordinal() < FREQFIELDS.length) {
      dtLast = (IDate) dtStart.clone();
      dtLast.add(FREQFIELDS[freq.ordinal()], (count - 1) * interval);
    }
      
    switch(freq) {
      case YEARLY:
      {
        if(interval > 1) {
          // Start year Y with interval 2: year Y+2 matches and Y+3 is rejected.
          int deltayears = dtCheck.getYear() - dtStart.getYear();
          if(deltayears % interval != 0)
            return false;
        }
        // years are multiple of interval, so just look for it in the current year
        IDate dtTempStart = (IDate) dtStart.clone();
        // The first occurrence is projected onto the checked year, keeping its month, day and
        // time.
        dtTempStart.setYear(dtCheck.getYear());
        
        if(dtLast != null && dtTempStart.after(dtLast)) return false;
        
        IDate dtTempEnd = (IDate) dtTempStart.clone();
        dtTempEnd.setTimeInMillis(dtTempStart.getTimeInMillis() + duration);
        
        return fullDay ? dtCheck.intersectsInterval(dtTempStart, dtTempEnd) : dtCheck.isBetweenDates(dtTempStart, dtTempEnd);
      }
      
      case MONTHLY:
      {
        if(interval > 1) {
          int y1 = dtStart.getYear();
          int m1 = dtStart.getMonth();
          
          int y2 = dtCheck.getYear();
          int m2 = dtCheck.getMonth();
          
          int deltayears = y2 - y1;
          int deltamonths = m2 - m1;
          // projected date should be a multiple of interval months from first occurrence
          int months = deltayears * 12 + deltamonths;
          if(months % interval != 0)
            return false;
        }
        // need to look at same month, so just look for it in the current month
        IDate dtTempStart = (IDate) dtStart.clone();
        dtTempStart.setYear(dtCheck.getYear());
        dtTempStart.setMonth(dtCheck.getMonth());
        
        if(dtLast != null && dtTempStart.after(dtLast)) return false;
        
        IDate dtTempEnd = (IDate) dtTempStart.clone();
        dtTempEnd.setTimeInMillis(dtTempStart.getTimeInMillis() + duration);
        
        return fullDay ? dtCheck.intersectsInterval(dtTempStart, dtTempEnd) : dtCheck.isBetweenDates(dtTempStart, dtTempEnd);
      }

      case WEEKLY:
      {
        long distance = dtCheck.getTimeTrimmedClone().getTimeInMillis()  - 
                        dtStart.getTimeTrimmedClone().getTimeInMillis();
        
        // Days are rounded, as a daylight-saving change makes the distance an hour short or long;
        // integer division then counts whole weeks. For example, 10 days gives 1 week.
        long weeks = Math.round((double) distance / IDate.DAYMS) / 7;
        if(interval > 1 && weeks % interval != 0)
          return false;
        
        // distance in weeks are multiple of interval, so just look for recurrence in the corresponding week
        IDate dtTempStart = (IDate) dtStart.clone();
        // Moves the first occurrence forward by that many whole weeks, so it lands in the week of
        // dtCheck.
        dtTempStart.add(Calendar.WEEK_OF_MONTH, (int)weeks);
        
        if(dtLast != null && dtTempStart.after(dtLast)) return false;
        
        IDate dtTempEnd = (IDate) dtTempStart.clone();
        dtTempEnd.setTimeInMillis(dtTempStart.getTimeInMillis() + duration);
        
        return fullDay ? dtCheck.intersectsInterval(dtTempStart, dtTempEnd) : dtCheck.isBetweenDates(dtTempStart, dtTempEnd);
      }
        
      case DAILY:
      {
        if(interval > 1) {
          long distance = dtCheck.getTimeTrimmedClone().getTimeInMillis()  - 
                          dtStart.getTimeTrimmedClone().getTimeInMillis();
          
          // Whole days between the trimmed dates, rounded across a daylight-saving change. For
          // example, 3 days with interval 2 leaves remainder 1 and is rejected.
          long days = Math.round((double) distance / IDate.DAYMS);
          if(days % interval != 0)
            return false;
        }
        // look for an analogous event in the day of the dtCheck
        IDate dtTempStart = (IDate) dtStart.clone();
        // Only year, month and day are replaced, so the start keeps its time of day.
        dtTempStart.set(dtCheck.getYear(), dtCheck.getMonth(), dtCheck.getDayOfMonth());
        
        if(dtLast != null && dtTempStart.after(dtLast)) return false;
        
        IDate dtTempEnd = (IDate) dtTempStart.clone();
        dtTempEnd.setTimeInMillis(dtTempStart.getTimeInMillis() + duration);
        
        return fullDay ? dtCheck.intersectsInterval(dtTempStart, dtTempEnd) : dtCheck.isBetweenDates(dtTempStart, dtTempEnd);
      }

      default:
        // Any other frequency never applies.
        return false;
    }
  }
}
