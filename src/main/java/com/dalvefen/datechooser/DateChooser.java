/*
 * A Swing panel that shows one date and time as segment readouts (year, month, day, hour digits
 * and minute digits), each with step buttons above and below, plus a today button and a date
 * picker button. The constructor builds the component tree through getters that create each child
 * on first call, then pushes sizes, fonts, visibilities, style and the current values into the
 * segments, in that order. Changes made through setDate, setMinDate, setMaxDate or a button are
 * clamped into the optional minDate and maxDate range, redrawn by updateView and passed to the
 * registered DateChooserListener instances.
 */
package com.dalvefen.datechooser;

import com.dalvefen.calme.model.calendar.IDate;
import com.dalvefen.calme.view.looks.ButtonLooks;
import com.dalvefen.java.swing.MButton;
import com.dalvefen.java.swing.MPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.CopyOnWriteArraySet;

/** 
 * # DateChooser is a class for choosing date that looks like a tube display.
 *
 *
 * @see DateChooserListener
 */
public class DateChooser extends MPanel
{
	private static final long serialVersionUID = -3403077763232909195L;

	/**
	 * Segment height used at construction, and the value that setSegmentHeight stores in place of
	 * any negative argument.
	 */
	private static final int DEFAULTHEIGHT = 24;
	/**
	 * Starting value of stripeHeight; it only reaches the segments once segmentHeight is above 30,
	 * see updateStripeHeights.
	 */
	private static final int DEFAULTSTRIPEHEIGHT = 2;
	/**
	 * Initial value of segmentTextColor; updateStyle sets the text color again in the constructor,
	 * white for styles 0 and 1 and black for 2 to 6.
	 */
	private static Color DEFAULTSEGMENTTEXTCOLOR = Color.white;

	/**
	 * Pixel gap counted between the two hour digits when sizing the hour button panels; it equals
	 * the left inset of 4 that the second hour segment gets in the time segment holder.
	 */
	private static final int GAP = 4;

	/**
	 * Current selection, never null: setDate ignores null and the bound setters store clones. The
	 * step buttons change this object in place, while setDate, setMinDate, setMaxDate and the
	 * today button replace the reference.
	 */
	private IDate date = new IDate();

	/**
	 * Lower bound, or null for none; held as a new IDate built from the argument of setMinDate and
	 * cloned whenever it is copied into date or maxDate.
	 */
	private IDate minDate = null;

	/**
	 * Upper bound, or null for none; held as a new IDate built from the argument of setMaxDate and
	 * cloned whenever it is copied into date or minDate.
	 */
	private IDate maxDate = null;

	/**
	 * Style number applied by updateStyle; 0 to 6 change the look, any other value is stored but
	 * leaves the look as it was.
	 */
	private int style = 0;

	/**
	 * These flags are combined in updateVisibilities, so a component's visibility can differ from
	 * its own flag; for example the day stays hidden while monthVisible is false.
	 */
	private boolean dateVisible = true;
	private boolean timeVisible = true;
	private boolean dayVisible = true;
	private boolean monthVisible = true;
	private boolean datePickerVisible = true;
	/**
	 * Unlike the other flags, this one is applied only by its own setter, straight to the today
	 * button, and never by updateVisibilities.
	 */
	private boolean todayButtonVisible = true;

	/**
	 * Height handed to all eight segments, the colon included; it also selects the stripe height
	 * rule in updateStripeHeights.
	 */
	private int segmentHeight = DEFAULTHEIGHT;

	/**
	 * Font handed to all eight segments as it is; null until setSegmentFont is called.
	 */
	private Font segmentFont = null;

	/**
	 * Requested stripe height, never negative after setStripeHeight.
	 */
	private int stripeHeight = DEFAULTSTRIPEHEIGHT;

	/**
	 * Last color passed to setSegmentTextColor, including the calls made by updateStyle.
	 */
	private Color segmentTextColor = DEFAULTSEGMENTTEXTCOLOR;

	/**
	 * Copy-on-write set: adding the same listener twice keeps one entry, and fireDateChanged walks
	 * a snapshot, so a listener may add or remove listeners while it is being notified.
	 */
	private CopyOnWriteArraySet<DateChooserListener> listeners = new CopyOnWriteArraySet<DateChooserListener>();

	/**
	 * Date block: year, month and day up buttons in row 0, the date segment holder in row 1 and
	 * the down buttons in row 2.
	 */
	private MPanel mPanelDate = null;

	private MPanel mPanelDayUp = null;

	private MPanel mPanelMonthUp = null;

	private MPanel mPanelYearUp = null;

	/**
	 * Framed display holding the year, month and day segments; its panel state follows the style.
	 */
	private MPanel mPanelDateSegmentHolder = null;

	private MPanel mPanelDayDown = null;

	private MPanel mPanelMonthDown = null;

	private MPanel mPanelYearDown = null;

	private MButton mButtonDayUp = null;

	private MButton mButtonMonthUp = null;

	private MButton mButtonYearUp = null;

	private MButton mButtonDayDown = null;

	private MButton mButtonMonthDown = null;

	private MButton mButtonYearDown = null;

	/**
	 * Day, month and year readouts, rewritten by updateView from the date.
	 */
	private DCSegment dcSegmentDay = null;

	private DCSegment dcSegmentMonth = null;

	private DCSegment dcSegmentYear = null;

	/**
	 * Button that replaces the date with a newly built IDate; shown or hidden only through
	 * setTodayButtonVisible.
	 */
	private MButton mButtonReset = null;

	/**
	 * Holds the today button above the date picker button, in column 2 of the outer grid.
	 */
	private MPanel mPanelEast = null;

	/**
	 * Its visibility needs datePickerVisible, dateVisible, dayVisible and monthVisible all true at
	 * once.
	 */
	private MButton mButtonDatePicker = null;

	/**
	 * Time block laid out like the date block: hour and minute buttons above and below a time
	 * segment holder.
	 */
	private MPanel mPanelTime = null;

	private MPanel mPanelHourUp = null;

	/**
	 * The only hour up button; it steps HOUR_OF_DAY by one and its holder panel is sized to cover
	 * both hour digits.
	 */
	private MButton mButtonHour2Up = null;

	/**
	 * One pixel wide filler in row 0; its grid cell carries weight, so spare width in that row
	 * gathers between the hour and the minute buttons.
	 */
	private MPanel mPanelSpacerNorth;

	private MPanel mPanelMinute1Up = null;

	private MButton mButtonMinute1Up = null;

	private MPanel mPanelMinute2Up = null;

	private MButton mButtonMinute2Up = null;

	/**
	 * Framed display holding the four digit segments and the colon.
	 */
	private MPanel mPanelTimeSegmentHolder = null;

	/**
	 * Tens and units digit of the hour; updateView splits HOUR_OF_DAY with / 10 and % 10.
	 */
	private DCSegment dcSegmentHour1 = null;

	private DCSegment dcSegmentHour2 = null;

	/**
	 * Tens and units digit of the minute, split the same way as the hour.
	 */
	private DCSegment dcSegmentMinute1 = null;

	private DCSegment dcSegmentMinute2 = null;

	private MPanel mPanelHourDown = null;

	private MButton mButtonHour2Down = null;

	/**
	 * Filler in row 2, mirroring mPanelSpacerNorth below the time display.
	 */
	private MPanel mPanelSpacerSouth;

	private MPanel mPanelMinute1Down = null;

	private MButton mButtonMinute1Down = null;

	private MPanel mPanelMinute2Down = null;

	private MButton mButtonMinute2Down = null;

	/**
	 * Separator between hour and minute digits; its text is set once at creation and updateView
	 * never rewrites it.
	 */
	private DCSegment dcSegmentColon = null;

	/**
	 * Order matters here: initialize builds every child through the getters,
	 * updateSegmentDimensions reads the segments' preferred widths only after setting their
	 * heights, updateStyle then sets the text color, and the final updateView replaces the initial
	 * segment texts with the current date.
	 */
	public DateChooser()
	{
		super();

		initialize();

		updateSegmentDimensions();
		updateSegmentFonts();

		updateVisibilities();

		updateStyle();

		updateView();
	}

	/**
	 * Registers a listener for dateChanged calls; a listener already in the set is not added a
	 * second time.
	 */
	public void addDateChooserListener(DateChooserListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Removing a listener that is not registered leaves the set unchanged.
	 */
	public void removeDateChooserListener(DateChooserListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * Calls each listener with this chooser as the source after the date field has been updated,
	 * so listeners can read the new value through getDate. An exception thrown by a listener ends
	 * the loop and reaches the caller.
	 */
	private void fireDateChanged()
	{
		for (DateChooserListener l : listeners)
		{
			l.dateChanged(this);
		}
	}

	/**
	 * Sets the minimum Date that is selectable.<br>
	 * If the current date lies before <b>minDate</b>, it is set to <b>minDate</b>. If <b>minDate</b> lies after <b>maxDate</b>, <b>maxDate</b> is moved to <b>minDate</b>. <b>minDate</b> can be <b>null</b>.
	 *
	 * @param minDate
	 * the minimum date that is selectable, or <b>null</b>
	 * @see #getMinDate()
	 * @see #setMaxDate(GregorianCalendar)
	 */
	public void setMinDate(GregorianCalendar minDate)
	{
		// Set only when the current date is pulled up to the new bound, so a bound change that
		// leaves the date alone notifies no one.
		boolean changed = false;

		this.minDate = minDate != null ? new IDate(minDate) : null;

		// A null argument only clears the bound; the date and maxDate are left as they are.
		if (this.minDate != null)
		{
			// Example: with the date at 5 March and a new minimum of 10 March, the date becomes a
			// clone of 10 March and changed is set.
			if (date.before(this.minDate))
			{
				// A clone, so date and minDate never share one object; the step buttons change
				// date in place and would otherwise move the bound with it.
				date = (IDate) this.minDate.clone();
				changed = true;
			}

			// If the new minimum lies after maxDate, maxDate becomes a clone of it and the range
			// shrinks to one instant; maximum 1 March with a new minimum of 10 March leaves both
			// at 10 March.
			if (maxDate != null)
			{
				if (this.minDate.after(maxDate))
					maxDate = (IDate) this.minDate.clone();
			}
		}

		// The view is refreshed even when nothing changed, and listeners run only after the
		// display shows the new date.
		updateView();

		if (changed)
			fireDateChanged();
	}

	/**
	 * Returns the minimum date that is selectable, or <b>null</b>, if there is no minimum date.
	 *
	 * @return the minDate
	 * @see #setMinDate(GregorianCalendar)
	 */
	public IDate getMinDate()
	{
		// Returns the stored bound itself, not a copy; getMaxDate and getDate behave the same way.
		return minDate;
	}

	/**
	 * Sets the maximum Date that is selectable.<br>
	 * If the current date lies after <b>maxDate</b>, it is set to <b>maxDate</b>. If <b>minDate</b> lies after <b>maxDate</b>, <b>minDate</b> is moved to <b>maxDate</b>. <b>maxDate</b> can be <b>null</b>.
	 *
	 * @param maxDate
	 * the maximum date that is selectable, or <b>null</b>
	 * @see #getMaxDate()
	 * @see #setMinDate(GregorianCalendar)
	 */
	public void setMaxDate(GregorianCalendar maxDate)
	{
		// Mirror of setMinDate: changed is set only when the date is pulled down to the new bound,
		// and a null argument just clears the bound.
		boolean changed = false;

		this.maxDate = maxDate != null ? new IDate(maxDate) : null;

		if (this.maxDate != null)
		{
			// Example: with the date at 20 March and a new maximum of 15 March, the date becomes a
			// clone of 15 March and listeners are notified.
			if (date.after(this.maxDate))
			{
				date = (IDate) this.maxDate.clone();
				changed = true;
			}

			// If minDate lies after the new maximum, minDate moves down to it; minimum 20 March
			// with a new maximum of 15 March leaves both at 15 March.
			if (minDate != null)
			{
				if (minDate.after(this.maxDate))
					minDate = (IDate) this.maxDate.clone();
			}
		}

		updateView();

		if (changed)
			fireDateChanged();
	}

	/**
	 * Returns the maximum date that is selectable, or <b>null</b>, if there is no maximum date.
	 *
	 * @return the maxDate
	 * @see #setMaxDate(GregorianCalendar)
	 */
	public IDate getMaxDate()
	{
		return maxDate;
	}

	/**
	 * Sets the date chosen. <b>null</b> or an unchanged date is ignored. The date is limited to minDate and maxDate, and the listeners are notified.
	 *
	 * @param date
	 * the GregorianCalendar to set.
	 * @see #getDate()
	 */
	public void setDate(GregorianCalendar date)
	{
		// A null argument returns before any state or listener is touched.
		if (date == null)
			return;

		// Calendar.compareTo compares the two instants, so a date equal to the current one returns
		// here without redrawing or notifying.
		int result = date.compareTo(this.date);
		if (result == 0)
			return;

		// Clamp: earlier than minDate takes a clone of minDate, later than maxDate a clone of
		// maxDate, otherwise a new IDate built from the argument. Listeners are still called when
		// clamping leaves the value as it was, for example setDate to 1 March while the date
		// already sits at a minimum of 10 March.
		if (minDate != null && date.before(minDate))
			this.date = (IDate) minDate.clone();
		else
			if (maxDate != null && date.after(maxDate))
				this.date = (IDate) maxDate.clone();
			else
				this.date = new IDate(date);

		// Display first, then listeners, so listeners see the refreshed component.
		updateView();

		fireDateChanged();

	}

	/**
	 * Returns the date chosen.
	 *
	 * @return the date
	 * @see #setDate(GregorianCalendar)
	 */
	public IDate getDate()
	{
		// Returns the live object: changes made through it are not clamped, not shown until the
		// next updateView and not passed to listeners.
		return date;
	}

	/**
	 * Clamps the date after a step button has changed it in place, then always notifies, even when
	 * clamping undid the step. The button handlers call updateView only afterwards, so listeners
	 * run while the segments still show the previous text.
	 */
	private void checkDateChange()
	{
		// Example: with maxDate at 31 December 12:00 and the date at 11:55 that day, the
		// ten-minute up button gives 12:05, which is replaced by a clone of maxDate.
		if (minDate != null && date.before(minDate))
			date = (IDate) minDate.clone();
		else
			if (maxDate != null && date.after(maxDate))
				date = (IDate) maxDate.clone();

		fireDateChanged();
	}

	/**
	 * Rewrites the seven value segments from the date; the colon keeps its fixed text. It is
	 * public and can be called after changing the object returned by getDate.
	 */
	public void updateView()
	{
		// Day without a leading zero: the 5th shows as 5, the 25th as 25.
		getDcSegmentDay().setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
		// Short month name in the locale returned by getDefaultLocale, for example Sep in an
		// English locale.
		getDcSegmentMonth().setText(date.getDisplayName(Calendar.MONTH, Calendar.SHORT, getDefaultLocale()));
		getDcSegmentYear().setText(String.valueOf(date.get(Calendar.YEAR)));

		// Hour split into two digits: 14 gives 14 / 10 = 1 and 14 % 10 = 4, while 7 gives 0 and 7,
		// so the hour always shows two digits.
		getDcSegmentHour1().setText(String.valueOf(date.get(Calendar.HOUR_OF_DAY) / 10));
		getDcSegmentHour2().setText(String.valueOf(date.get(Calendar.HOUR_OF_DAY) % 10));

		// Minutes split the same way: 5 gives 0 and 5, shown as 05.
		getDcSegmentMinute1().setText(String.valueOf(date.get(Calendar.MINUTE) / 10));
		getDcSegmentMinute2().setText(String.valueOf(date.get(Calendar.MINUTE) % 10));
	}

	/**
	 * Applies segmentHeight to all eight segments, the colon included, then derives stripe heights
	 * and button panel widths and asks Swing to lay out and repaint.
	 */
	private void updateSegmentDimensions()
	{
		getDcSegmentDay().setSegmentHeight(segmentHeight);
		getDcSegmentMonth().setSegmentHeight(segmentHeight);
		getDcSegmentYear().setSegmentHeight(segmentHeight);

		getDcSegmentHour1().setSegmentHeight(segmentHeight);
		getDcSegmentHour2().setSegmentHeight(segmentHeight);
		getDcSegmentColon().setSegmentHeight(segmentHeight);
		getDcSegmentMinute1().setSegmentHeight(segmentHeight);
		getDcSegmentMinute2().setSegmentHeight(segmentHeight);

		updateStripeHeights();

		// Runs after the heights are set, so the button panels take the segments' current
		// preferred widths.
		updateWidths();

		revalidate();
		repaint();
	}

	/**
	 * Pushes segmentFont to all eight segments; unlike updateSegmentDimensions it does not
	 * recompute the button panel widths.
	 */
	private void updateSegmentFonts()
	{
		getDcSegmentDay().setSegmentFont(segmentFont);
		getDcSegmentMonth().setSegmentFont(segmentFont);
		getDcSegmentYear().setSegmentFont(segmentFont);

		getDcSegmentHour1().setSegmentFont(segmentFont);
		getDcSegmentHour2().setSegmentFont(segmentFont);
		getDcSegmentColon().setSegmentFont(segmentFont);
		getDcSegmentMinute1().setSegmentFont(segmentFont);
		getDcSegmentMinute2().setSegmentFont(segmentFont);

		revalidate();
		repaint();
	}

	private void updateStripeHeights()
	{
		// Stripe height follows the segment height: 18 or less gives 0, 19 to 30 gives 1, above 30
		// gives stripeHeight. The default height of 24 gives 1; a height of 40 with the default
		// stripeHeight gives 2.
		int h = segmentHeight <= 30 ? segmentHeight <= 18 ? 0 : 1 : stripeHeight;

		// The colon is left out and keeps its stripe height; its stripe is switched off at
		// creation and by setStripesVisible.
		getDcSegmentDay().setStripeHeight(h);
		getDcSegmentMonth().setStripeHeight(h);
		getDcSegmentYear().setStripeHeight(h);

		getDcSegmentHour1().setStripeHeight(h);
		getDcSegmentHour2().setStripeHeight(h);
		getDcSegmentMinute1().setStripeHeight(h);
		getDcSegmentMinute2().setStripeHeight(h);

		revalidate();
		repaint();
	}

	/**
	 * Sizes each button holder to the preferred width of the segment it sits above or below, so
	 * the arrows line up with their readouts.
	 */
	private void updateWidths()
	{
		getMPanelDayUp().setFixedWidth(getDcSegmentDay().getPreferredSize().width);
		getMPanelMonthUp().setFixedWidth(getDcSegmentMonth().getPreferredSize().width);
		getMPanelYearUp().setFixedWidth(getDcSegmentYear().getPreferredSize().width);
		getMPanelDayDown().setFixedWidth(getDcSegmentDay().getPreferredSize().width);
		getMPanelMonthDown().setFixedWidth(getDcSegmentMonth().getPreferredSize().width);
		getMPanelYearDown().setFixedWidth(getDcSegmentYear().getPreferredSize().width);

		// One hour panel covers both hour digits plus GAP; with two digits 18 pixels wide the
		// width is 18 + 4 + 18 = 40.
		getMPanelHourUp().setFixedWidth(getDcSegmentHour1().getPreferredSize().width + GAP + getDcSegmentHour2().getPreferredSize().width);
		getMPanelHourDown().setFixedWidth(getDcSegmentHour1().getPreferredSize().width + GAP + getDcSegmentHour2().getPreferredSize().width);

		getMPanelMinute1Up().setFixedWidth(getDcSegmentMinute1().getPreferredSize().width);
		getMPanelMinute1Down().setFixedWidth(getDcSegmentMinute1().getPreferredSize().width);

		getMPanelMinute2Up().setFixedWidth(getDcSegmentMinute2().getPreferredSize().width);
		getMPanelMinute2Down().setFixedWidth(getDcSegmentMinute2().getPreferredSize().width);

	}

	/**
	 * Day parts need dayVisible and monthVisible, month parts monthVisible, and the date picker
	 * button all four of datePickerVisible, dateVisible, dayVisible and monthVisible. The year
	 * segment and the today button are not touched here.
	 */
	private void updateVisibilities()
	{
		// Hiding the month also hides the day, even while dayVisible is true.
		getMPanelDayUp().setVisible(dayVisible && monthVisible);
		getMPanelDayDown().setVisible(dayVisible && monthVisible);
		getDcSegmentDay().setVisible(dayVisible && monthVisible);

		getMPanelMonthUp().setVisible(monthVisible);
		getMPanelMonthDown().setVisible(monthVisible);
		getDcSegmentMonth().setVisible(monthVisible);

		// Hiding the date or time block changes only what is shown; every field of the date is
		// kept.
		getMPanelDate().setVisible(dateVisible);
		getMPanelTime().setVisible(timeVisible);

		getMButtonDatePicker().setVisible(datePickerVisible && dateVisible && dayVisible && monthVisible);
	}

	/**
	 * Applies the style's panel state to both framed segment holders.
	 */
	private void setDisplayPanelStates(int state)
	{
		getMPanelDateSegmentHolder().setPanelState(state);
		getMPanelTimeSegmentHolder().setPanelState(state);
	}

	/**
	 * Applies a panel state to the seven value segments; the colon is left out and keeps the -1
	 * set when it was created.
	 */
	private void setSegmentPanelStates(int state)
	{
		getDcSegmentDay().setPanelState(state);
		getDcSegmentMonth().setPanelState(state);
		getDcSegmentYear().setPanelState(state);

		getDcSegmentHour1().setPanelState(state);
		getDcSegmentHour2().setPanelState(state);
		getDcSegmentMinute1().setPanelState(state);
		getDcSegmentMinute2().setPanelState(state);
	}

	/**
	 * Sets the color for the texts of all DC-Segments.
	 *
	 * @param textColor
	 * the textColor to set. If <b>null</b> the value is ignored
	 */
	public void setSegmentTextColor(Color textColor)
	{
		// Null returns at once, leaving both the stored color and the segments unchanged.
		if (textColor == null)
			return;

		// Stored first, then pushed to all eight segments, colon included. updateStyle calls this
		// as well, so a later setStyle replaces a custom color with white or black.
		segmentTextColor = textColor;

		getDcSegmentDay().setTextColor(textColor);
		getDcSegmentMonth().setTextColor(textColor);
		getDcSegmentYear().setTextColor(textColor);

		getDcSegmentHour1().setTextColor(textColor);
		getDcSegmentHour2().setTextColor(textColor);
		getDcSegmentColon().setTextColor(textColor);
		getDcSegmentMinute1().setTextColor(textColor);
		getDcSegmentMinute2().setTextColor(textColor);
	}

	/**
	 * Returns the color of the segments textcolor.
	 *
	 * @return the segmentTextColor
	 */
	public Color getSegmentTextColor()
	{
		return segmentTextColor;
	}

	/**
	 * Shows or hides stripes on the value segments; the colon's stripe is switched off whatever
	 * the argument.
	 */
	private void setStripesVisible(boolean visible)
	{
		getDcSegmentDay().setStripeVisible(visible);
		getDcSegmentMonth().setStripeVisible(visible);
		getDcSegmentYear().setStripeVisible(visible);

		getDcSegmentHour1().setStripeVisible(visible);
		getDcSegmentHour2().setStripeVisible(visible);
		getDcSegmentColon().setStripeVisible(false);
		getDcSegmentMinute1().setStripeVisible(visible);
		getDcSegmentMinute2().setStripeVisible(visible);
	}

	private void updateStyle()
	{
		// Each case sets the outer panel state, the holder state, the segment state, the text
		// color and the stripes. The holder state always equals the style number; the outer state
		// is 0 for styles 0, 2 and 4 and 1 for styles 1, 3, 5 and 6. Unknown styles reach default
		// and change nothing.
		switch (style)
		{
			case 0:

				// Styles 0 and 1 give the segments state 0 and visible stripes, while styles 2 to
				// 6 give them state -1 and hide the stripes.
				setPanelState(0);
				setDisplayPanelStates(0);
				setSegmentPanelStates(0);
				setSegmentTextColor(Color.white);
				setStripesVisible(true);
				break;

			case 1:

				setPanelState(1);
				setDisplayPanelStates(1);
				setSegmentPanelStates(0);
				setSegmentTextColor(Color.white);
				setStripesVisible(true);
				break;

			case 2:

				setPanelState(0);
				setDisplayPanelStates(2);
				setSegmentPanelStates(-1);
				setSegmentTextColor(Color.black);
				setStripesVisible(false);
				break;

			case 3:

				setPanelState(1);
				setDisplayPanelStates(3);
				setSegmentPanelStates(-1);
				setSegmentTextColor(Color.black);
				setStripesVisible(false);
				break;

			case 4:

				setPanelState(0);
				setDisplayPanelStates(4);
				setSegmentPanelStates(-1);
				setSegmentTextColor(Color.black);
				setStripesVisible(false);
				break;

			case 5:

				setPanelState(1);
				setDisplayPanelStates(5);
				setSegmentPanelStates(-1);
				setSegmentTextColor(Color.black);
				setStripesVisible(false);
				break;

			case 6:

				setPanelState(1);
				setDisplayPanelStates(6);
				setSegmentPanelStates(-1);
				setSegmentTextColor(Color.black);
				setStripesVisible(false);
				break;

			default:
				break;
		}
	}

	/**
	 * Sets the <b>style</b> -property and applies it. Styles 0 and 1 show white text with stripes on opaque segments, styles 2 to 6 show black text without stripes on transparent segments. Other values are stored but change nothing.
	 *
	 * @param style
	 * The style to set.
	 * @see #getStyle()
	 */
	public void setStyle(int style)
	{
		// Applied at once, even when the value equals the current style, which also resets the
		// text color to the style's white or black.
		this.style = style;

		updateStyle();
	}

	/**
	 * Returns the current <b>style</b> -property.
	 *
	 * @return style
	 * @see #setStyle(int)
	 */
	public int getStyle()
	{
		return style;
	}

	/**
	 * Sets the <b>dateVisible</b> -property for the date. When false, the timepicker is displayed only, and the date -property stays unchanged in this case! Default is <b>true</b>.
	 *
	 * @param flipDateVisible
	 * Whether the date section of the DateChooser should be displayed.
	 * @see #isDateVisible()
	 * @see #setTimeVisible(boolean)
	 */
	public void setDateVisible(boolean flipDateVisible)
	{
		// Also controls the date picker button through updateVisibilities.
		dateVisible = flipDateVisible;

		updateVisibilities();
	}

	/**
	 * Returns the <b>dateVisible</b> -property<br>.
	 *
	 * @return dateVisible
	 */
	public boolean isDateVisible()
	{
		return dateVisible;
	}

	/**
	 * Sets the <b>timeVisible</b> -property for the time When false, the date picker is displayed only, and the time -property stays unchanged in this case! Default is <b>true</b>.
	 *
	 * @param flipTimeVisible
	 * Whether the time section of the DateChooser should be displayed.
	 * @see #isTimeVisible()
	 * @see #setDateVisible(boolean)
	 */
	public void setTimeVisible(boolean flipTimeVisible)
	{
		// Only the time block's visibility depends on this flag.
		timeVisible = flipTimeVisible;

		updateVisibilities();
	}

	/**
	 * Gets the <b>timeVisible</b> -property<br>.
	 *
	 * @return timeVisible
	 */
	public boolean isTimeVisible()
	{
		return timeVisible;
	}

	/**
	 * Sets the <b>dayVisible</b> -property to display the day or not in the calendar part.
	 *
	 * @param dayVisible
	 * 		Whether the day should be displayed or not.
	 * @see #isDayVisible()
	 */
	public void setDayVisible(boolean dayVisible)
	{
		// Takes effect only while monthVisible is true; the date picker button depends on it too.
		this.dayVisible = dayVisible;

		updateVisibilities();
	}

	public boolean isDayVisible()
	{
		return dayVisible;
	}

	/**
	 * Sets the value of the <b>monthVisible</b> -property to display the month or not in the calendar part.
	 *
	 * @param monthVisible
	 * 		Whether the month should be displayed or not.
	 * @see #isMonthVisible()
	 */
	public void setMonthVisible(boolean monthVisible)
	{
		// Hides or shows the month and with it the day and the date picker button.
		this.monthVisible = monthVisible;

		updateVisibilities();

	}

	/**
	 * Returns the value of the <b>monthVisible</b> -property to display the month or not in the calendar part.
	 *
	 * @return monthVisible
	 * @see #setMonthVisible(boolean)
	 */
	public boolean isMonthVisible()
	{
		return monthVisible;
	}

	/**
	 * Sets the value of the <b>datePickerVisible</b> -property to display the DatePicker button or not.
	 *
	 * @param datePickerVisible
	 * 		Whether the DatePicker button should be displayed or not.
	 * @see #isDatePickerVisible()
	 */
	public void setDatePickerVisible(boolean datePickerVisible)
	{
		// The button appears only if the date block, the day and the month are visible as well.
		this.datePickerVisible = datePickerVisible;

		updateVisibilities();
	}

	/**
	 * Returns whether the DatePicker button should be displayed or not.
	 *
	 * @return datePickerVisible
	 * @see #setDatePickerVisible(boolean)
	 */
	public boolean isDatePickerVisible()
	{
		return datePickerVisible;
	}

	/**
	 * Sets the <b>todayButtonVisible</b> -property to display or not display the today button.
	 *
	 * @param todayButtonVisible
	 * 		Whether the today button should be displayed or not.
	 * @see #isTodayButtonVisible()
	 */
	public void setTodayButtonVisible(boolean todayButtonVisible)
	{
		// Applied straight to the today button, so hiding the date or time block leaves it as it
		// is.
		this.todayButtonVisible = todayButtonVisible;

		getMButtonReset().setVisible(todayButtonVisible);
	}

	/**
	 * Gets the <b>todayButtonVisible</b> -property to display or not display the today button.
	 *
	 * @return todayButtonVisible
	 * @see #setTodayButtonVisible(boolean)
	 */
	public boolean isTodayButtonVisible()
	{
		return todayButtonVisible;
	}

	/**
	 * Sets the height of the colored stripe in the lower part of the segments. Negative values are converted to 0. 0 means there is no stripe shown. Default value is 2. The value is only used for segment heights above 30; smaller segments get a stripe of 1 (above 18) or none.
	 *
	 * @param stripeHeight
	 * the stripeHeight to set
	 * @see #getStripeHeight()
	 */
	public void setStripeHeight(int stripeHeight)
	{
		// Example: -3 is stored as 0. updateStripeHeights runs in every case, even when segments
		// of 30 pixels or less make the new value invisible.
		this.stripeHeight = stripeHeight < 0 ? 0 : stripeHeight;

		updateStripeHeights();
	}

	/**
	 * Returns the height set for the colored stripe in the lower part of the segments.
	 *
	 * @return the stripeHeight
	 */
	public int getStripeHeight()
	{
		return stripeHeight;
	}

	/**
	 * Sets the <b>SegmentHeight</b> -property of all Segments of the DateChooser. Negative values are replaced by the default height of 24.
	 *
	 * @param segmentHeight
	 * the segmentHeight to set
	 * @see #getSegmentHeight()
	 */
	public void setSegmentHeight(int segmentHeight)
	{
		// Only negatives are replaced, so -5 becomes 24 while 0 is stored and passed on; a height
		// of 16 then yields no stripe. Every call recomputes stripe heights and button panel
		// widths.
		this.segmentHeight = segmentHeight < 0 ? DEFAULTHEIGHT : segmentHeight;

		updateSegmentDimensions();
	}

	/**
	 * Gets the <b>SegmentHeight</b> -property of all Segments of the DateChooser.
	 *
	 * @return the segmentHeight
	 * @see #setSegmentHeight(int)
	 */
	public int getSegmentHeight()
	{
		return segmentHeight;
	}

	/**
	 * Sets the <b>segmentFont</b> -property for all segments.
	 *
	 * @param segmentFont
	 * the segmentFont to set
	 * @see #getSegmentFont()
	 */
	public void setSegmentFont(Font segmentFont)
	{
		// Null is stored and passed to the segments as it is; no button widths are recomputed.
		this.segmentFont = segmentFont;

		updateSegmentFonts();
	}

	/**
	 * Gets the <b>segmentFont</b> -property for all segments.
	 *
	 * @return the segmentFont
	 * @see #setSegmentFont(Font)
	 */
	public Font getSegmentFont()
	{
		return segmentFont;
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		// Base look for the whole chooser; the two segment holders get a display look of their
		// own.
		setPanelLookWrapper(DCPanelLooks.PANELLOOK_BASE);

		// Outer grid, all in row 0: the date block in column 0, the time block in column 1, the
		// today and date picker buttons in column 2.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
		gridBagConstraints2.gridy = 0;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		// The only weighted cell of the outer grid, so spare space gathers around the date block,
		// while fill NONE keeps the block at its preferred size.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		gridBagConstraints.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setOpaque(false);
		// Initial size only; the layout of the parent container sets the final size.
		this.setSize(new Dimension(385, 100));
		this.add(getMPanelDate(), gridBagConstraints);
		this.add(getMPanelEast(), gridBagConstraints1);
		this.add(getMPanelTime(), gridBagConstraints2);
	}

	/**
	 * This method initializes mPanelDate
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelDate()
	{
		// Built on first call and cached; later calls return the same panel, which lets the update
		// methods call the getters at any time. The other getters follow this pattern.
		if (mPanelDate == null)
		{
			// Three columns, year in column 0, month in 1 and day in 2, with up buttons in row 0,
			// the display in row 1 and down buttons in row 2.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridy = 2;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridy = 2;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridy = 2;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridwidth = 3;
			// The display spans all three columns and takes all extra space of the block.
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.weighty = 1.0;
			gridBagConstraints8.ipady = 0;
			gridBagConstraints8.ipadx = 0;
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints7.weightx = 0.0;
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints6.weightx = 0.0;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints5.weightx = 0.0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 0;
			mPanelDate = new MPanel();
			mPanelDate.setLayout(new GridBagLayout());
			mPanelDate.setOpaque(false);
			mPanelDate.add(getMPanelDayUp(), gridBagConstraints5);
			mPanelDate.add(getMPanelMonthUp(), gridBagConstraints6);
			mPanelDate.add(getMPanelYearUp(), gridBagConstraints7);
			mPanelDate.add(getMPanelDateSegmentHolder(), gridBagConstraints8);
			mPanelDate.add(getMPanelDayDown(), gridBagConstraints9);
			mPanelDate.add(getMPanelMonthDown(), gridBagConstraints10);
			mPanelDate.add(getMPanelYearDown(), gridBagConstraints11);
		}
		return mPanelDate;
	}

	/**
	 * This method initializes mPanelDayUp
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelDayUp()
	{
		// Holder around the day up button; updateWidths gives it the day segment's width and
		// updateVisibilities hides it together with the day.
		if (mPanelDayUp == null)
		{
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridx = 0;
			mPanelDayUp = new MPanel();
			mPanelDayUp.setLayout(new GridBagLayout());
			mPanelDayUp.setOpaque(false);
			mPanelDayUp.add(getMButtonDayUp(), gridBagConstraints3);
		}
		return mPanelDayUp;
	}

	/**
	 * This method initializes mPanelMonthUp
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelMonthUp()
	{
		if (mPanelMonthUp == null)
		{
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.gridx = 0;
			mPanelMonthUp = new MPanel();
			mPanelMonthUp.setLayout(new GridBagLayout());
			mPanelMonthUp.setOpaque(false);
			mPanelMonthUp.add(getMButtonMonthUp(), gridBagConstraints4);
		}
		return mPanelMonthUp;
	}

	/**
	 * This method initializes mPanelYearUp
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelYearUp()
	{
		if (mPanelYearUp == null)
		{
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.gridx = 0;
			mPanelYearUp = new MPanel();
			mPanelYearUp.setLayout(new GridBagLayout());
			mPanelYearUp.setOpaque(false);
			mPanelYearUp.add(getMButtonYearUp(), gridBagConstraints5);
		}
		return mPanelYearUp;
	}

	/**
	 * This method initializes mPanelDateSegmentHolder
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelDateSegmentHolder()
	{
		if (mPanelDateSegmentHolder == null)
		{
			// Year at column 0, month at 1 and day at 2, matching the button columns of
			// getMPanelDate.
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.weightx = 0.25;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.weighty = 1.0;
			gridBagConstraints12.insets = new Insets(4, 4, 4, 0);
			gridBagConstraints12.anchor = GridBagConstraints.CENTER;
			gridBagConstraints12.gridy = 0;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.weightx = 0.25;
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.weighty = 1.0;
			gridBagConstraints13.insets = new Insets(4, 4, 4, 0);
			gridBagConstraints13.gridy = 0;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.weightx = 0.25;
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.weighty = 1.0;
			gridBagConstraints14.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints14.gridy = 0;
			mPanelDateSegmentHolder = new MPanel();
			// setDisplayPanelStates switches this display look between the style's panel states.
			mPanelDateSegmentHolder.setPanelLookWrapper(DCPanelLooks.PANELLOOK_DISPLAY);
			mPanelDateSegmentHolder.setLayout(new GridBagLayout());
			mPanelDateSegmentHolder.setOpaque(false);
			mPanelDateSegmentHolder.add(getDcSegmentDay(), gridBagConstraints14);
			mPanelDateSegmentHolder.add(getDcSegmentMonth(), gridBagConstraints13);
			mPanelDateSegmentHolder.add(getDcSegmentYear(), gridBagConstraints12);
		}
		return mPanelDateSegmentHolder;
	}

	/**
	 * This method initializes mPanelDayDown
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelDayDown()
	{
		if (mPanelDayDown == null)
		{
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.gridx = 0;
			mPanelDayDown = new MPanel();
			mPanelDayDown.setLayout(new GridBagLayout());
			mPanelDayDown.setOpaque(false);
			mPanelDayDown.add(getMButtonDayDown(), gridBagConstraints15);
		}
		return mPanelDayDown;
	}

	/**
	 * This method initializes mPanelMonthDown
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelMonthDown()
	{
		if (mPanelMonthDown == null)
		{
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.gridx = 0;
			mPanelMonthDown = new MPanel();
			mPanelMonthDown.setLayout(new GridBagLayout());
			mPanelMonthDown.setOpaque(false);
			mPanelMonthDown.add(getMButtonMonthDown(), gridBagConstraints16);
		}
		return mPanelMonthDown;
	}

	/**
	 * This method initializes mPanelYearDown
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelYearDown()
	{
		if (mPanelYearDown == null)
		{
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.gridx = 0;
			mPanelYearDown = new MPanel();
			mPanelYearDown.setLayout(new GridBagLayout());
			mPanelYearDown.setOpaque(false);
			mPanelYearDown.add(getMButtonYearDown(), gridBagConstraints17);
		}
		return mPanelYearDown;
	}

	/**
	 * This method initializes mButtonDayUp
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonDayUp()
	{
		if (mButtonDayUp == null)
		{
			mButtonDayUp = new MButton();
			mButtonDayUp.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonDayUp.setLookState(4);
			mButtonDayUp.setBorderState(2);
			mButtonDayUp.setFocusPainted(false);
			mButtonDayUp.setMultiIconSetWrapper(DCIconSets.UPBUTTONS);
			mButtonDayUp.setIconState(0);
			mButtonDayUp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// One day forward with carry under Calendar.add rules: 31 January becomes 1
					// February, and 31 December moves into the next year.
					date.add(Calendar.DAY_OF_MONTH, 1);
					checkDateChange();
					updateView();
				}
			});
		}
		return mButtonDayUp;
	}

	/**
	 * This method initializes mButtonMonthUp
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonMonthUp()
	{
		if (mButtonMonthUp == null)
		{
			mButtonMonthUp = new MButton();
			mButtonMonthUp.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonMonthUp.setLookState(4);
			mButtonMonthUp.setBorderState(2);
			mButtonMonthUp.setFocusPainted(false);
			mButtonMonthUp.setMultiIconSetWrapper(DCIconSets.UPBUTTONS);
			mButtonMonthUp.setIconState(0);
			mButtonMonthUp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// One month forward under Calendar.add rules: a day past the new month's end
					// is cut back, so 31 January becomes the last day of February.
					date.add(Calendar.MONTH, 1);
					checkDateChange();
					updateView();
				}
			});
		}
		return mButtonMonthUp;
	}

	/**
	 * This method initializes mButtonYearUp
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonYearUp()
	{
		if (mButtonYearUp == null)
		{
			mButtonYearUp = new MButton();
			mButtonYearUp.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonYearUp.setLookState(4);
			mButtonYearUp.setBorderState(2);
			mButtonYearUp.setFocusPainted(false);
			mButtonYearUp.setMultiIconSetWrapper(DCIconSets.UPBUTTONS);
			mButtonYearUp.setIconState(0);
			mButtonYearUp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The year steps with roll instead of add, one year up here; the clamp in
					// checkDateChange still applies afterwards.
					date.roll(Calendar.YEAR, true);
					checkDateChange();
					updateView();
				}
			});
		}
		return mButtonYearUp;
	}

	/**
	 * This method initializes mButtonDayDown
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonDayDown()
	{
		if (mButtonDayDown == null)
		{
			mButtonDayDown = new MButton();
			mButtonDayDown.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonDayDown.setLookState(4);
			mButtonDayDown.setBorderState(2);
			mButtonDayDown.setFocusPainted(false);
			mButtonDayDown.setMultiIconSetWrapper(DCIconSets.DOWNBUTTONS);
			mButtonDayDown.setIconState(0);
			mButtonDayDown.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// One day back with carry: 1 March becomes the last day of February.
					date.add(Calendar.DAY_OF_MONTH, -1);
					checkDateChange();
					updateView();

				}
			});
		}
		return mButtonDayDown;
	}

	/**
	 * This method initializes mButtonMonthDown
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonMonthDown()
	{
		if (mButtonMonthDown == null)
		{
			mButtonMonthDown = new MButton();
			mButtonMonthDown.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonMonthDown.setLookState(4);
			mButtonMonthDown.setBorderState(2);
			mButtonMonthDown.setFocusPainted(false);
			mButtonMonthDown.setMultiIconSetWrapper(DCIconSets.DOWNBUTTONS);
			mButtonMonthDown.setIconState(0);
			mButtonMonthDown.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// One month back: 31 March becomes the last day of February, since the day is
					// cut back to the month's end.
					date.add(Calendar.MONTH, -1);
					checkDateChange();
					updateView();

				}
			});
		}
		return mButtonMonthDown;
	}

	/**
	 * This method initializes mButtonYearDown
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonYearDown()
	{
		if (mButtonYearDown == null)
		{
			mButtonYearDown = new MButton();
			mButtonYearDown.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonYearDown.setLookState(4);
			mButtonYearDown.setBorderState(2);
			mButtonYearDown.setFocusPainted(false);
			mButtonYearDown.setMultiIconSetWrapper(DCIconSets.DOWNBUTTONS);
			mButtonYearDown.setIconState(0);
			mButtonYearDown.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// One year down with roll, mirroring the year up button, followed by the same
					// clamp and refresh.
					date.roll(Calendar.YEAR, false);
					checkDateChange();
					updateView();

				}
			});
		}
		return mButtonYearDown;
	}

	/**
	 * This method initializes dcSegmentDay
	 *
	 * @return com.dalvefen.datechooser.DCSegment
	 */
	private DCSegment getDcSegmentDay()
	{
		if (dcSegmentDay == null)
		{
			// Created with an initial text that the constructor's updateView replaces with the
			// current day; the month and year segments are set up the same way.
			dcSegmentDay = new DCSegment();
			dcSegmentDay.setWhRatio(1.5d);
			dcSegmentDay.setText("25");
		}
		return dcSegmentDay;
	}

	/**
	 * This method initializes dcSegmentMonth
	 *
	 * @return com.dalvefen.datechooser.DCSegment
	 */
	private DCSegment getDcSegmentMonth()
	{
		if (dcSegmentMonth == null)
		{
			dcSegmentMonth = new DCSegment();
			dcSegmentMonth.setWhRatio(1.8d);
			dcSegmentMonth.setText("Sep");
		}
		return dcSegmentMonth;
	}

	/**
	 * This method initializes dcSegmentYear
	 *
	 * @return com.dalvefen.datechooser.DCSegment
	 */
	private DCSegment getDcSegmentYear()
	{
		if (dcSegmentYear == null)
		{
			dcSegmentYear = new DCSegment();
			dcSegmentYear.setWhRatio(2.4d);
			dcSegmentYear.setText("2010");
		}
		return dcSegmentYear;
	}

	/**
	 * This method initializes mButtonReset
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonReset()
	{
		if (mButtonReset == null)
		{
			mButtonReset = new MButton();
			mButtonReset.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonReset.setLookState(4);
			mButtonReset.setBorderState(2);
			mButtonReset.setMultiIconSetWrapper(DCIconSets.TODAYICON);
			mButtonReset.setFocusPainted(false);
			mButtonReset.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Replaces the reference instead of changing the object, then clamps and
					// notifies like the step buttons, so with bounds set the new date is pulled
					// into range.
					date = new IDate();
					checkDateChange();
					updateView();
				}
			});
		}
		return mButtonReset;
	}

	/**
	 * This method initializes mPanelEast
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelEast()
	{
		if (mPanelEast == null)
		{
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.insets = new Insets(0, 1, 0, 1);
			gridBagConstraints20.gridy = 1;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.insets = new Insets(0, 1, 0, 1);
			// As the first component it lands at column 0, row 0, with the date picker button
			// placed below it in row 1.
			gridBagConstraints18.gridy = GridBagConstraints.RELATIVE;
			gridBagConstraints18.gridx = GridBagConstraints.RELATIVE;
			mPanelEast = new MPanel();
			mPanelEast.setLayout(new GridBagLayout());
			mPanelEast.setOpaque(false);
			mPanelEast.add(getMButtonReset(), gridBagConstraints18);
			mPanelEast.add(getMButtonDatePicker(), gridBagConstraints20);
		}
		return mPanelEast;
	}

	/**
	 * This method initializes mButtonDatePicker
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonDatePicker()
	{
		if (mButtonDatePicker == null)
		{
			mButtonDatePicker = new MButton();
			mButtonDatePicker.setMultiIconSetWrapper(DCIconSets.DATEPICKER);
			mButtonDatePicker.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonDatePicker.setLookState(4);
			mButtonDatePicker.setFocusPainted(false);
			mButtonDatePicker.setBorderState(2);
		}
		return mButtonDatePicker;
	}

	/**
	 * This method initializes mPanelTime
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelTime()
	{
		if (mPanelTime == null)
		{
			// Row 0 holds the hour up panel in column 1, the north spacer in 2 and the minute tens
			// and units up panels in 3 and 4; row 1 holds the display across columns 0 to 4; row 2
			// mirrors row 0 with down buttons and the south spacer.
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridx = 4;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints33.gridx = 3;
			gridBagConstraints33.gridy = 2;
			gridBagConstraints33.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.gridx = 2;
			// Only the spacer cells carry weight in rows 0 and 2, so extra width in those rows
			// goes to column 2 between the hour and minute buttons.
			gridBagConstraints44.weightx = 1.0D;
			gridBagConstraints44.gridy = 2;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints27.gridx = 1;
			gridBagConstraints27.gridy = 2;
			gridBagConstraints27.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.fill = GridBagConstraints.BOTH;
			gridBagConstraints28.gridwidth = 5;
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.gridy = 1;
			gridBagConstraints28.ipadx = 0;
			gridBagConstraints28.ipady = 0;
			gridBagConstraints28.weightx = 1.0D;
			gridBagConstraints28.weighty = 1.0D;
			gridBagConstraints28.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridx = 4;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridx = 3;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.ipadx = 0;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 0.0D;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
			mPanelTime = new MPanel();
			mPanelTime.setLayout(new GridBagLayout());
			mPanelTime.setOpaque(false);
			mPanelTime.add(getMPanelHourUp(), gridBagConstraints3);
			mPanelTime.add(getMPanelSpacerNorth(), gridBagConstraints2);
			mPanelTime.add(getMPanelMinute1Up(), gridBagConstraints1);
			mPanelTime.add(getMPanelMinute2Up(), gridBagConstraints);
			mPanelTime.add(getMPanelTimeSegmentHolder(), gridBagConstraints28);
			mPanelTime.add(getMPanelHourDown(), gridBagConstraints27);
			mPanelTime.add(getMPanelSpacerSouth(), gridBagConstraints44);
			mPanelTime.add(getMPanelMinute1Down(), gridBagConstraints33);
			mPanelTime.add(getMPanelMinute2Down(), gridBagConstraints22);
		}
		return mPanelTime;
	}

	/**
	 * This method initializes mPanelHourUp
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelHourUp()
	{
		// Holder for the single hour up button; updateWidths sizes it to both hour digits plus
		// GAP.
		if (mPanelHourUp == null)
		{
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.gridx = 0;
			mPanelHourUp = new MPanel();
			mPanelHourUp.setLayout(new GridBagLayout());
			mPanelHourUp.setOpaque(false);
			mPanelHourUp.add(getMButtonHour2Up(), gridBagConstraints23);
		}
		return mPanelHourUp;
	}

	/**
	 * This method initializes mButtonHour2Up
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonHour2Up()
	{
		if (mButtonHour2Up == null)
		{
			mButtonHour2Up = new MButton();
			mButtonHour2Up.setFocusPainted(false);
			mButtonHour2Up.setLookState(4);
			mButtonHour2Up.setIconState(0);
			mButtonHour2Up.setBorderState(2);
			mButtonHour2Up.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonHour2Up.setMultiIconSetWrapper(DCIconSets.UPBUTTONS);
			mButtonHour2Up.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// One hour forward with carry: 23:15 becomes 00:15 of the next day.
					date.add(Calendar.HOUR_OF_DAY, 1);
					checkDateChange();
					updateView();
				}
			});
		}
		return mButtonHour2Up;
	}

	/**
	 * This method initializes mPanelSpacerNorth
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelSpacerNorth()
	{
		if (mPanelSpacerNorth == null)
		{
			mPanelSpacerNorth = new MPanel();
			mPanelSpacerNorth.setOpaque(false);
			// Fixed one pixel width; any wider gap comes from the weight of its grid cell.
			mPanelSpacerNorth.setFixedWidth(1);
		}
		return mPanelSpacerNorth;
	}

	/**
	 * This method initializes mPanelMinute1Up
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelMinute1Up()
	{
		// Holder for the minute tens up button, sized by updateWidths to the minute tens digit.
		if (mPanelMinute1Up == null)
		{
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints24.gridy = 0;
			gridBagConstraints24.gridx = 0;
			mPanelMinute1Up = new MPanel();
			mPanelMinute1Up.setLayout(new GridBagLayout());
			mPanelMinute1Up.setOpaque(false);
			mPanelMinute1Up.add(getMButtonMinute1Up(), gridBagConstraints24);
		}
		return mPanelMinute1Up;
	}

	/**
	 * This method initializes mButtonMinute1Up
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonMinute1Up()
	{
		if (mButtonMinute1Up == null)
		{
			mButtonMinute1Up = new MButton();
			mButtonMinute1Up.setFocusPainted(false);
			mButtonMinute1Up.setLookState(4);
			mButtonMinute1Up.setIconState(0);
			mButtonMinute1Up.setBorderState(2);
			mButtonMinute1Up.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonMinute1Up.setMultiIconSetWrapper(DCIconSets.UPBUTTONS);
			mButtonMinute1Up.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Ten minutes forward with carry, so 12:55 becomes 13:05.
					date.add(Calendar.MINUTE, 10);
					checkDateChange();
					updateView();
				}
			});
		}
		return mButtonMinute1Up;
	}

	/**
	 * This method initializes mPanelMinute2Up
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelMinute2Up()
	{
		if (mPanelMinute2Up == null)
		{
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints25.gridy = 0;
			gridBagConstraints25.gridx = 0;
			mPanelMinute2Up = new MPanel();
			mPanelMinute2Up.setLayout(new GridBagLayout());
			mPanelMinute2Up.setOpaque(false);
			mPanelMinute2Up.add(getMButtonMinute2Up(), gridBagConstraints25);
		}
		return mPanelMinute2Up;
	}

	/**
	 * This method initializes mButtonMinute2Up
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonMinute2Up()
	{
		if (mButtonMinute2Up == null)
		{
			mButtonMinute2Up = new MButton();
			mButtonMinute2Up.setFocusPainted(false);
			mButtonMinute2Up.setLookState(4);
			mButtonMinute2Up.setIconState(0);
			mButtonMinute2Up.setBorderState(2);
			mButtonMinute2Up.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonMinute2Up.setMultiIconSetWrapper(DCIconSets.UPBUTTONS);
			mButtonMinute2Up.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// One minute forward with carry, so 12:59 becomes 13:00.
					date.add(Calendar.MINUTE, 1);

					checkDateChange();
					updateView();
				}
			});
		}
		return mButtonMinute2Up;
	}

	/**
	 * This method initializes mPanelTimeSegmentHolder
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelTimeSegmentHolder()
	{
		if (mPanelTimeSegmentHolder == null)
		{
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			// Colon at column 2 with weight 1, between the hour digits at columns 0 and 1 and the
			// minute digits at columns 4 and 5; column 3 holds nothing.
			gridBagConstraints35.gridx = 2;
			gridBagConstraints35.weightx = 1.0D;
			gridBagConstraints35.gridy = 0;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.anchor = GridBagConstraints.CENTER;
			gridBagConstraints34.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints34.gridx = 5;
			gridBagConstraints34.gridy = 0;
			gridBagConstraints34.weightx = 0.25D;
			gridBagConstraints34.weighty = 1.0D;
			gridBagConstraints34.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.anchor = GridBagConstraints.CENTER;
			gridBagConstraints29.insets = new Insets(4, 0, 4, 0);
			gridBagConstraints29.gridx = 4;
			gridBagConstraints29.gridy = 0;
			gridBagConstraints29.weightx = 0.25D;
			gridBagConstraints29.weighty = 1.0D;
			gridBagConstraints29.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.fill = GridBagConstraints.NONE;
			gridBagConstraints30.gridx = 1;
			gridBagConstraints30.gridy = 0;
			gridBagConstraints30.weightx = 0.25D;
			gridBagConstraints30.weighty = 1.0D;
			gridBagConstraints30.insets = new Insets(4, 4, 4, 0);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.weightx = 0.25D;
			gridBagConstraints31.weighty = 1.0D;
			gridBagConstraints31.insets = new Insets(4, 4, 4, 0);
			mPanelTimeSegmentHolder = new MPanel();
			mPanelTimeSegmentHolder.setLayout(new GridBagLayout());
			mPanelTimeSegmentHolder.setPanelLookWrapper(DCPanelLooks.PANELLOOK_DISPLAY);
			mPanelTimeSegmentHolder.setOpaque(false);
			mPanelTimeSegmentHolder.add(getDcSegmentHour1(), gridBagConstraints31);
			mPanelTimeSegmentHolder.add(getDcSegmentHour2(), gridBagConstraints30);
			mPanelTimeSegmentHolder.add(getDcSegmentMinute1(), gridBagConstraints29);
			mPanelTimeSegmentHolder.add(getDcSegmentMinute2(), gridBagConstraints34);
			mPanelTimeSegmentHolder.add(getDcSegmentColon(), gridBagConstraints35);
		}
		return mPanelTimeSegmentHolder;
	}

	/**
	 * This method initializes dcSegmentHour1
	 *
	 * @return com.dalvefen.datechooser.DCSegment
	 */
	private DCSegment getDcSegmentHour1()
	{
		if (dcSegmentHour1 == null)
		{
			// Hour tens digit; it has no text until updateView runs in the constructor, and the
			// other three digit segments start the same way.
			dcSegmentHour1 = new DCSegment();
			dcSegmentHour1.setWhRatio(0.75D);
		}
		return dcSegmentHour1;
	}

	/**
	 * This method initializes dcSegmentHour2
	 *
	 * @return com.dalvefen.datechooser.DCSegment
	 */
	private DCSegment getDcSegmentHour2()
	{
		if (dcSegmentHour2 == null)
		{
			dcSegmentHour2 = new DCSegment();
			dcSegmentHour2.setWhRatio(0.75D);
		}
		return dcSegmentHour2;
	}

	/**
	 * This method initializes dcSegmentMinute1
	 *
	 * @return com.dalvefen.datechooser.DCSegment
	 */
	private DCSegment getDcSegmentMinute1()
	{
		if (dcSegmentMinute1 == null)
		{
			dcSegmentMinute1 = new DCSegment();
			dcSegmentMinute1.setWhRatio(0.75D);
		}
		return dcSegmentMinute1;
	}

	/**
	 * This method initializes dcSegmentMinute2
	 *
	 * @return com.dalvefen.datechooser.DCSegment
	 */
	private DCSegment getDcSegmentMinute2()
	{
		if (dcSegmentMinute2 == null)
		{
			dcSegmentMinute2 = new DCSegment();
			dcSegmentMinute2.setWhRatio(0.75D);
		}
		return dcSegmentMinute2;
	}

	/**
	 * This method initializes mPanelHourDown
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelHourDown()
	{
		// Holder for the hour down button, sized like the hour up panel to both hour digits plus
		// GAP.
		if (mPanelHourDown == null)
		{
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints26.gridy = 0;
			gridBagConstraints26.gridx = 0;
			mPanelHourDown = new MPanel();
			mPanelHourDown.setLayout(new GridBagLayout());
			mPanelHourDown.setOpaque(false);
			mPanelHourDown.add(getMButtonHour2Down(), gridBagConstraints26);
		}
		return mPanelHourDown;
	}

	/**
	 * This method initializes mButtonHour2Down
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonHour2Down()
	{
		if (mButtonHour2Down == null)
		{
			mButtonHour2Down = new MButton();
			mButtonHour2Down.setFocusPainted(false);
			mButtonHour2Down.setLookState(4);
			mButtonHour2Down.setIconState(0);
			mButtonHour2Down.setBorderState(2);
			mButtonHour2Down.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonHour2Down.setMultiIconSetWrapper(DCIconSets.DOWNBUTTONS);
			mButtonHour2Down.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// One hour back with carry: 00:30 becomes 23:30 of the previous day.
					date.add(Calendar.HOUR_OF_DAY, -1);
					checkDateChange();
					updateView();
				}
			});
		}
		return mButtonHour2Down;
	}

	/**
	 * This method initializes mPanelSpacerSouth
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelSpacerSouth()
	{
		if (mPanelSpacerSouth == null)
		{
			mPanelSpacerSouth = new MPanel();
			mPanelSpacerSouth.setOpaque(false);
			mPanelSpacerSouth.setFixedWidth(1);
		}
		return mPanelSpacerSouth;
	}

	/**
	 * This method initializes mPanelMinute1Down
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelMinute1Down()
	{
		// Holder for the minute tens down button, sized to the minute tens digit.
		if (mPanelMinute1Down == null)
		{
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.gridx = 0;
			mPanelMinute1Down = new MPanel();
			mPanelMinute1Down.setLayout(new GridBagLayout());
			mPanelMinute1Down.setOpaque(false);
			mPanelMinute1Down.add(getMButtonMinute1Down(), gridBagConstraints18);
		}
		return mPanelMinute1Down;
	}

	/**
	 * This method initializes mButtonMinute1Down
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonMinute1Down()
	{
		if (mButtonMinute1Down == null)
		{
			mButtonMinute1Down = new MButton();
			mButtonMinute1Down.setFocusPainted(false);
			mButtonMinute1Down.setLookState(4);
			mButtonMinute1Down.setIconState(0);
			mButtonMinute1Down.setBorderState(2);
			mButtonMinute1Down.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonMinute1Down.setMultiIconSetWrapper(DCIconSets.DOWNBUTTONS);
			mButtonMinute1Down.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Ten minutes back with carry: 10:05 becomes 09:55.
					date.add(Calendar.MINUTE, -10);
					checkDateChange();
					updateView();
				}
			});
		}
		return mButtonMinute1Down;
	}

	/**
	 * This method initializes mPanelMinute2Down
	 *
	 * @return com.dalvefen.java.swing.MPanel
	 */
	private MPanel getMPanelMinute2Down()
	{
		// Holder for the minute units down button, sized to the minute units digit.
		if (mPanelMinute2Down == null)
		{
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.gridx = 0;
			mPanelMinute2Down = new MPanel();
			mPanelMinute2Down.setLayout(new GridBagLayout());
			mPanelMinute2Down.setOpaque(false);
			mPanelMinute2Down.add(getMButtonMinute2Down(), gridBagConstraints19);
		}
		return mPanelMinute2Down;
	}

	/**
	 * This method initializes mButtonMinute2Down
	 *
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonMinute2Down()
	{
		if (mButtonMinute2Down == null)
		{
			mButtonMinute2Down = new MButton();
			mButtonMinute2Down.setFocusPainted(false);
			mButtonMinute2Down.setLookState(4);
			mButtonMinute2Down.setIconState(0);
			mButtonMinute2Down.setBorderState(2);
			mButtonMinute2Down.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonMinute2Down.setMultiIconSetWrapper(DCIconSets.DOWNBUTTONS);
			mButtonMinute2Down.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// One minute back with carry: 10:00 becomes 09:59.
					date.add(Calendar.MINUTE, -1);

					checkDateChange();
					updateView();
				}
			});
		}
		return mButtonMinute2Down;
	}

	/**
	 * This method initializes dcSegmentColon
	 *
	 * @return com.dalvefen.datechooser.DCSegment
	 */
	private DCSegment getDcSegmentColon()
	{
		if (dcSegmentColon == null)
		{
			// The panel state -1 and the hidden stripe set here stay in place whatever the style,
			// because setSegmentPanelStates skips the colon and setStripesVisible always switches
			// its stripe off.
			dcSegmentColon = new DCSegment();
			dcSegmentColon.setText(":");
			dcSegmentColon.setPanelState(-1);
			dcSegmentColon.setStripeVisible(false);
			dcSegmentColon.setWhRatio(0.4d);
		}
		return dcSegmentColon;
	}
}
