/*
 * A Swing row that shows one calendar event: a block toggle, the summary, start and end text, a
 * recurrence icon, and delete, categories and properties buttons. The constructor builds the
 * components, then updateView copies the event's fields into them behind an update counter, so the
 * toggle's listener does not write those values back to the event. Clicks on the three buttons go
 * to the EventLineHandler along with this row, while the toggle writes the blocked flag straight
 * to the event. Mouse enter and exit on each part set or clear a bit, and the three buttons are
 * hidden unless some bit is set; cleanUp drops the event and handler.
 */
package com.dalvefen.calme.view.calendar;

import com.dalvefen.calme.model.calendar.IEvent;
import com.dalvefen.calme.view.looks.ButtonLooks;
import com.dalvefen.calme.view.looks.IconSets;
import com.dalvefen.calme.view.looks.PanelLooks;
import com.dalvefen.java.swing.MButton;
import com.dalvefen.java.swing.MLabel;
import com.dalvefen.java.swing.MPanel;
import com.dalvefen.java.swing.MToggleButton;
import com.dalvefen.java.swing.MeSwingUtilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.BitSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class EventLine extends MPanel {

	private static final long serialVersionUID = 4910343959970486357L;
	
	// bits in mouseOverSet
	private static final int OVERTHIS = 0; 
	private static final int OVERPANELBLOCK = 1; 
	private static final int OVERPANELEVENTNAME = 2; 
	private static final int OVERPANELSTART = 3;
	private static final int OVERPANELEND = 4;
	private static final int OVERPANELRECURRENCE = 5; 
	private static final int OVERPANELBUTTONS = 6;
	private static final int OVERBUTTONBLOCK = 7;
	private static final int OVERBUTTONDELETE = 8; 
	private static final int OVERBUTTONCATEGORIES = 9; 
	private static final int OVERBUTTONPROPERTIES = 10;
	
	/**
	 * One bit per constant above, indices 0 to 10; a set bit means the pointer is inside that
	 * component. A component with its own mouse listener takes the pointer events, so the row sees
	 * an exit when the pointer moves onto a child panel. Tracking each part separately keeps the
	 * buttons shown while the pointer is anywhere on the row.
	 */
	private final BitSet mouseOverSet = new BitSet(11);
		
	/**
	 * Shared by all rows and loaded once in the static block. If building an icon throws, it stays
	 * null and the recurrence label shows no icon.
	 */
	private static ImageIcon RICON; 
	private static ImageIcon NRICON; 

	static { 

		// Each icon is loaded in its own try, so a failure with one does not stop the other from
		// loading.
		try {
			RICON = new ImageIcon(EventLine.class.getResource("/resources/iconsets/recurrence_icon_16.png"));
		}
		catch (Exception e)  {
			RICON = null;
		}

		try {
			NRICON = new ImageIcon(EventLine.class.getResource("/resources/iconsets/norecurrence_icon_16.png"));
		}
		catch (Exception e)  {
			NRICON = null;
		}
	}	
	
	/**
	 * Receives button clicks. It is null until the two-argument constructor assigns it and again
	 * after cleanUp, and each action listener then returns without doing anything.
	 */
	private EventLineHandler handler = null;
	private IEvent event = null;
	
	/**
	 * Above zero while updateView runs. The block toggle's item listener returns early in that
	 * state, so setting the toggle from the event is not taken as a user change. A counter rather
	 * than a flag stays correct if such calls nest.
	 */
	private int updating = 0;
	
	private MToggleButton mToggleButtonBlock = null;
	private MLabel jLabelStartDate = null;
	private MLabel jLabelEndDate = null;
	private MLabel jLabelRecurrence = null;
	private MLabel jLabelStartTime = null;
	private MLabel jLabelEndTime = null;
	private MLabel jLabelEventName = null;
	private MButton mButtonDeleteEvent = null;
	private MButton mButtonCategories = null;
	private MButton mButtonProperties = null;
	private MPanel mPanelBlock = null;
	private MPanel mPanelEventName = null;
	private MPanel mPanelStart = null;
	private MPanel mPanelEnd = null;
	private MPanel mPanelRecurrence = null;
	private MPanel mPanelButtons = null;	
	
	/**
	 * Builds the components with placeholder texts and no event. With no event, updateView returns
	 * at once and the placeholders stay.
	 */
	public EventLine() {
		initialize();
	}

	/**
	 * Fills the row from the event before the handler is assigned, so no handler call can happen
	 * during the first update; the button actions also check for a null handler.
	 */
	public EventLine(IEvent event, EventLineHandler handler) {
		initialize();
		this.event = event;
		updateView();
		this.handler = handler;
	}
	
	/**
	 * The row does not observe the event, so call this after the event changes to refresh the
	 * toggle, labels and icon.
	 */
	public void updateView() {
		
		if (event == null) return;
		
		updating++;
		
		// The toggle's item listener fires here on a change but returns, because updating is above
		// zero.
		getMToggleButtonBlock().setSelected(event.isBlocked());
		getMToggleButtonBlock().setIconState(event.isEnabled() ? 1 : 0);
		
		jLabelEventName.setText(event.getSummary());

		// For a full-day event on one day, the start label shows the date and the end label is
		// empty; over several days both show dates. For a timed event the start shows date and
		// time, and the end shows only the time when it is on the same day, otherwise date and
		// time.
		boolean sameDay = event.getDateStart().sameDayAs(event.getDateEnd());
		boolean fullDay = event.isFullDay();		

		if (fullDay) {
			
			jLabelStartDate.setText(event.getDateStart().getFormattedDateString());
			if (sameDay == false) jLabelEndDate.setText(event.getDateEnd().getFormattedDateString());
			else jLabelEndDate.setText("");

		} else {
			
			// full det datumet
			jLabelStartDate.setText(event.getDateStart().getFormattedDateTimeString());
			if (sameDay == true) jLabelEndDate.setText(event.getDateEnd().getFormattedTimeString());
			else jLabelEndDate.setText(event.getDateEnd().getFormattedDateTimeString());
		}
		
		// The text is cleared so the label shows only the icon, which is null if loading it
		// failed.
		jLabelRecurrence.setText(null);
		jLabelRecurrence.setIcon(event.isRecurring() ? RICON : NRICON);

		// Button visibility depends on the pointer, not on the event, so it is just reapplied
		// here.
		updateHiddenButtons();
		updating--;
		
	}
	
	public IEvent getEvent() {
		return this.event;
	}
	
	/**
	 * Lays out six parts in one row, columns 0 to 5: block, name, start, end, recurrence and
	 * buttons. Only the name column has weightx 1.0, so it takes all extra width, and the others
	 * fill only vertically.
	 */
	private void initialize() {
		
		setPanelLookWrapper(PanelLooks.PANELLOOKEVENTLINES);
		
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();			
		gridBagConstraints6.gridx = 5;		
		gridBagConstraints6.fill = GridBagConstraints.VERTICAL;	
		gridBagConstraints6.gridy = 0;	

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();			
		gridBagConstraints5.gridx = 4;		
		gridBagConstraints5.fill = GridBagConstraints.VERTICAL;	
		gridBagConstraints5.gridy = 0;	

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();			
		gridBagConstraints4.gridx = 3;		
		gridBagConstraints4.fill = GridBagConstraints.VERTICAL;	
		gridBagConstraints4.gridy = 0;	

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();			
		gridBagConstraints3.gridx = 2;		
		gridBagConstraints3.fill = GridBagConstraints.VERTICAL;	
		gridBagConstraints3.gridy = 0;	

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();			
		gridBagConstraints1.gridx = 1;		
		gridBagConstraints1.fill = GridBagConstraints.BOTH;	
		gridBagConstraints1.weightx = 1.0D;		
		gridBagConstraints1.gridy = 0;	

		GridBagConstraints gridBagConstraints = new GridBagConstraints();			
		gridBagConstraints.gridx = 0;		
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;	
		gridBagConstraints.gridy = 0;	

		// jLabelEventName
		jLabelEventName = new MLabel();
		// The labels must exist before the panel getters run below, because those getters add
		// these fields directly and adding a null component would throw.
		jLabelEventName.setText("EventName");	
		// A small fixed preferred size means a long summary does not widen the row; the name
		// column still grows through its weight and fill.
		jLabelEventName.setPreferredSize(new Dimension(30, 12));
		
		// jLabelEndTime
		jLabelEndTime = new MLabel();
		jLabelEndTime.setText("EndTime");
		// These time labels stay hidden; updateView puts any time into the start and end date
		// labels instead.
		jLabelEndTime.setVisible(false);
		
		// jLabelStartTime
		jLabelStartTime = new MLabel();
		jLabelStartTime.setText("StartTime");
		jLabelStartTime.setVisible(false);

		// jLabelRecurrence
		jLabelRecurrence = new MLabel();
		jLabelRecurrence.setText("Recurrence");

		// jLabelEndDate
		jLabelEndDate = new MLabel();
		jLabelEndDate.setText("EndDate");
		
		// jLabelStartDate
		jLabelStartDate = new MLabel();
		jLabelStartDate.setText("StartDate");

		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(529, 92));
		// Each add runs a lazy getter. The block and buttons panel getters also create the toggle
		// and the three buttons inside them.
		add(getMPanelBlock(), gridBagConstraints);
		add(getMPanelEventName(), gridBagConstraints1);
		add(getMPanelStart(), gridBagConstraints3);
		add(getMPanelEnd(), gridBagConstraints4);
		add(getMPanelRecurrence(), gridBagConstraints5);
		add(getMPanelButtons(), gridBagConstraints6);	
		
		// Bit OVERTHIS covers the row's own area outside its child panels.
		addMouseListener(new MouseAdapter() {			
			@Override
			public void mouseEntered(MouseEvent e) {
				mouseOverSet(OVERTHIS);				
			}			
			@Override
			public void mouseExited(MouseEvent e) {
				mouseOverClear(OVERTHIS);				
			}
		});		
		
	}
	
	
	/**
	 * Created on the first call and cached, like the other component getters; initialize and
	 * updateView both reach it through here.
	 */
	private MToggleButton getMToggleButtonBlock() {
		
		if (mToggleButtonBlock == null) {
			mToggleButtonBlock = new MToggleButton();			
			mToggleButtonBlock.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mToggleButtonBlock.setLookState(4);
			mToggleButtonBlock.setBorderState(1);
			mToggleButtonBlock.setFocusPainted(false);
			mToggleButtonBlock.setContentAreaFilled(false);
			mToggleButtonBlock.setMultiIconSetWrapper(IconSets.BLOCKBUTTON);
				
			mToggleButtonBlock.addItemListener(new ItemListener() { 
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Ignores changes made by updateView and any made after cleanUp. It also skips
					// the write when the event already matches, so the same value is never passed
					// to setBlocked twice.
					if (updating > 0 || event == null) return;
					if (event.isBlocked() == mToggleButtonBlock.isSelected()) return;
					event.setBlocked(mToggleButtonBlock.isSelected());
				}
			});
			
			mToggleButtonBlock.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					mouseOverSet(OVERBUTTONBLOCK);					
				}			
				@Override
				public void mouseExited(MouseEvent e) {
					mouseOverClear(OVERBUTTONBLOCK);					
				}
			});		
			
		}
		
		return mToggleButtonBlock;
	}

	
	/**
	 * A click passes this row, not the event, to the handler, which can read the event through
	 * getEvent.
	 */
	private MButton getMButtonDeleteEvent() {
		
		if (mButtonDeleteEvent == null) {
			mButtonDeleteEvent = new MButton();
			mButtonDeleteEvent.setContentAreaFilled(false);
			mButtonDeleteEvent.setFocusPainted(false);
			mButtonDeleteEvent.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
			mButtonDeleteEvent.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonDeleteEvent.setLookState(1);
			mButtonDeleteEvent.setBorderState(1);
			mButtonDeleteEvent.setMultiIconSetWrapper(IconSets.DELETEBUTTON);
				
			mButtonDeleteEvent.addActionListener(new ActionListener() { 
				@Override
				public void actionPerformed(ActionEvent e) {
					if(handler == null) return;
					handler.e_EventLine_DeleteEvent(EventLine.this);
				}
			});		
			
			mButtonDeleteEvent.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					mouseOverSet(OVERBUTTONDELETE);					
				}			
				@Override
				public void mouseExited(MouseEvent e) {
					mouseOverClear(OVERBUTTONDELETE);					
				}
			});		
		}
		
		return mButtonDeleteEvent;
	}

	
	/**
	 * Public, unlike the other button getters, but it is built on the first call and cached in the
	 * same way.
	 */
	public MButton getMButtonCategories() {
		
		if (mButtonCategories == null) {
			mButtonCategories = new MButton();
			mButtonCategories.setMultiIconSetWrapper(IconSets.CATEGORIESBUTTON);
			mButtonCategories.setContentAreaFilled(false);
			mButtonCategories.setFocusPainted(false);
			mButtonCategories.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
			mButtonCategories.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonCategories.setLookState(2);
			mButtonCategories.setBorderState(1);
				
			mButtonCategories.addActionListener(new ActionListener() { 
				@Override
				public void actionPerformed(ActionEvent e) {
					if(handler == null) return;
					handler.e_EventLine_Categories(EventLine.this);
				}
			});		
			
			mButtonCategories.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					mouseOverSet(OVERBUTTONCATEGORIES);					
				}			
				@Override
				public void mouseExited(MouseEvent e) {
					mouseOverClear(OVERBUTTONCATEGORIES);					
				}
			});		
		}
		
		return mButtonCategories;
		
	}
	

	private MButton getMButtonProperties() {
		
		if (mButtonProperties == null) {
			mButtonProperties = new MButton();
			mButtonProperties.setMultiIconSetWrapper(IconSets.PROPERTIESBUTTON);
			mButtonProperties.setContentAreaFilled(false);
			mButtonProperties.setFocusPainted(false);
			mButtonProperties.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
			mButtonProperties.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mButtonProperties.setLookState(3);
			mButtonProperties.setBorderState(1);
				
			mButtonProperties.addActionListener(new ActionListener() {					 
				@Override
				public void actionPerformed(ActionEvent e) {
					if(handler == null) return;
					handler.e_EventLine_Properties(EventLine.this);
				}
			});		
			
			mButtonProperties.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					mouseOverSet(OVERBUTTONPROPERTIES);					
				}			
				@Override
				public void mouseExited(MouseEvent e) {
					mouseOverClear(OVERBUTTONPROPERTIES);					
				}
			});		

		}
		
		return mButtonProperties;
	}
	
	
	private MPanel getMPanelBlock() {
		
		if (mPanelBlock == null) {
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();			
			// A transparent wrapper that gives the toggle 4-pixel side insets and its own hover
			// bit.
			gridBagConstraints.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;
			
			mPanelBlock = new MPanel();
			mPanelBlock.setLayout(new GridBagLayout());
			mPanelBlock.setOpaque(false);			
			mPanelBlock.add(getMToggleButtonBlock(), gridBagConstraints);
			
			mPanelBlock.addMouseListener(new MouseAdapter() {				
				@Override
				public void mouseEntered(MouseEvent e) {
					mouseOverSet(OVERPANELBLOCK);					
				}			
				@Override
				public void mouseExited(MouseEvent e) {
					mouseOverClear(OVERPANELBLOCK);					
				}
			});		
			
		}
		
		return mPanelBlock;
	}
	
	
	private MPanel getMPanelEventName() {
		
		if (mPanelEventName == null) {
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();			
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 0;			
			gridBagConstraints3.gridy = 0;			
			gridBagConstraints3.weightx = 1.0D;		
			gridBagConstraints3.weighty = 1.0D;		
			// The label fills the panel, so its text area grows with the name column.
			gridBagConstraints3.fill = GridBagConstraints.BOTH;			
			gridBagConstraints3.insets = new Insets(2, 4, 2, 4);
			
			mPanelEventName = new MPanel();
			mPanelEventName.setLayout(new GridBagLayout());
			mPanelEventName.setOpaque(false);
			mPanelEventName.add(jLabelEventName, gridBagConstraints3);
			
			mPanelEventName.addMouseListener(new MouseAdapter() {				
				@Override
				public void mouseEntered(MouseEvent e) {
					mouseOverSet(OVERPANELEVENTNAME);					
				}			
				@Override
				public void mouseExited(MouseEvent e) {
					mouseOverClear(OVERPANELEVENTNAME);					
				}
			});		
		}
		
		return mPanelEventName;
	}
	
	
	private MPanel getMPanelStart() {
		
		if (mPanelStart == null) {
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();			
			gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 1;

			GridBagConstraints gridBagConstraints = new GridBagConstraints();			
			gridBagConstraints.insets = new Insets(2, 0, 2, 4);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.fill = GridBagConstraints.NONE;		
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridx = 0;			
			
			mPanelStart = new MPanel();			
			mPanelStart.setLayout(new GridBagLayout());
			// With a fixed width of 92, every row's start column has the same width whatever the
			// length of its text.
			mPanelStart.setFixedWidth(92);
			mPanelStart.setOpaque(false);			
			mPanelStart.add(jLabelStartDate, gridBagConstraints);
			mPanelStart.add(jLabelStartTime, gridBagConstraints1);
			
			mPanelStart.addMouseListener(new MouseAdapter() {				
				@Override
				public void mouseEntered(MouseEvent e) {
					mouseOverSet(OVERPANELSTART);					
				}			
				@Override
				public void mouseExited(MouseEvent e) {
					mouseOverClear(OVERPANELSTART);					
				}
			});				
		}
		
		return mPanelStart;
	}
	
	
	private MPanel getMPanelEnd() {
		
		if (mPanelEnd == null) {
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();			
			gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 1;

			GridBagConstraints gridBagConstraints = new GridBagConstraints();			
			gridBagConstraints.insets = new Insets(2, 0, 2, 4);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridx = 0;

			mPanelEnd = new MPanel();		
			mPanelEnd.setLayout(new GridBagLayout());
			mPanelEnd.setOpaque(false);
			// Same fixed width as the start column, so the end column also lines up from row to
			// row.
			mPanelEnd.setFixedWidth(92);
			mPanelEnd.add(jLabelEndDate, gridBagConstraints);
			mPanelEnd.add(jLabelEndTime, gridBagConstraints1);
			
			mPanelEnd.addMouseListener(new MouseAdapter() {				
				@Override
				public void mouseEntered(MouseEvent e) {
					mouseOverSet(OVERPANELEND);					
				}			
				@Override
				public void mouseExited(MouseEvent e) {
					mouseOverClear(OVERPANELEND);					
				}
			});				
		}
		
		return mPanelEnd;
	}

	
	private MPanel getMPanelRecurrence() {
		
		if (mPanelRecurrence == null) {
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();			
			gridBagConstraints.insets = new Insets(2, 4, 2, 4);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridx = 0;
			
			mPanelRecurrence = new MPanel();		
			mPanelRecurrence.setLayout(new GridBagLayout());
			mPanelRecurrence.setOpaque(false);
			mPanelRecurrence.add(jLabelRecurrence, gridBagConstraints);
			
			mPanelRecurrence.addMouseListener(new MouseAdapter() {				
				@Override
				public void mouseEntered(MouseEvent e) {
					mouseOverSet(OVERPANELRECURRENCE);					
				}			
				@Override
				public void mouseExited(MouseEvent e) {
					mouseOverClear(OVERPANELRECURRENCE);					
				}
			});				
		}
		
		return mPanelRecurrence;
	}

	
	private MPanel getMPanelButtons() {
		
		if (mPanelButtons == null) {
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();		
			gridBagConstraints3.gridx = 2;			
			gridBagConstraints3.gridy = 0;			
			gridBagConstraints3.insets = new Insets(1, 0, 1, 4);
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();	
			gridBagConstraints2.gridx = 1;		
			gridBagConstraints2.gridy = 0;		
			gridBagConstraints2.insets = new Insets(1, 0, 1, 0);
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridy = 0;			
			gridBagConstraints1.gridx = 0;	
			gridBagConstraints1.insets = new Insets(1, 4, 1, 0);
			
			mPanelButtons = new MPanel();			
			mPanelButtons.setLayout(new GridBagLayout());
			mPanelButtons.setOpaque(false);			
			// A fixed width of 84 holds all three buttons, so this column has the same width in
			// every row.
			mPanelButtons.setFixedWidth(84);			
			mPanelButtons.add(getMButtonDeleteEvent(), gridBagConstraints1);
			mPanelButtons.add(getMButtonCategories(), gridBagConstraints2);
			mPanelButtons.add(getMButtonProperties(), gridBagConstraints3);
			
			mPanelButtons.addMouseListener(new MouseAdapter() {				
				@Override
				public void mouseEntered(MouseEvent e) {
					mouseOverSet(OVERPANELBUTTONS);					
				}			
				@Override
				public void mouseExited(MouseEvent e) {
					mouseOverClear(OVERPANELBUTTONS);					
				}
			});				
			
		}
		
		return mPanelButtons;
	}
	
	
	/**
	 * Every enter handler comes through here and every exit handler through mouseOverClear, so
	 * visibility is recomputed after each change.
	 */
	private void mouseOverSet(int bit) {
		mouseOverSet.set(bit);
		updateHiddenButtons();
	}

	
	private void mouseOverClear(int bit) {
		mouseOverSet.clear(bit);
		updateHiddenButtons();
	}

	
	// the action buttons are only shown while the mouse is over some part of the line
	private void updateHiddenButtons() {
		
		// The buttons are hidden only when no bit is set. Example: when the pointer moves from the
		// row's background onto the name panel, OVERTHIS is cleared and OVERPANELEVENTNAME is set.
		// Once the name bit is set, the set is not empty and the buttons are shown.
		boolean empty = mouseOverSet.isEmpty();
		getMButtonCategories().setHidden(empty);
		getMButtonDeleteEvent().setHidden(empty);
		getMButtonProperties().setHidden(empty);
		
	}

	/**
	 * Drops the event and handler, so later clicks and toggle changes do nothing and updateView
	 * returns at once. It then passes each of the four buttons to the detach helper.
	 */
	public void cleanUp() {
		handler = null;
		event = null;
		MeSwingUtilities.detachButtonListeners(mButtonCategories);
		MeSwingUtilities.detachButtonListeners(mButtonDeleteEvent);
		MeSwingUtilities.detachButtonListeners(mButtonProperties);
		MeSwingUtilities.detachButtonListeners(mToggleButtonBlock);
		
	}
	
}
