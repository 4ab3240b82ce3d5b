/*
 * Builds a calendar view's event list: a filter bar on top and, below it, a scroll pane whose
 * viewport holds the event rows and whose column header holds a row of header buttons. The
 * constructor runs initialize, which reaches every component through lazy getters; each getter
 * creates its component on the first call and returns the same instance afterwards, so the whole
 * tree is built once during construction. Rows are not created here: outside code fills the panel
 * returned by getMPanelEventlines. Clicks on the Name, Begin and recurrence header buttons go to
 * the one handler set through attach. Clicks made while no handler is attached are dropped.
 */
package com.dalvefen.calme.view.calendar;

import com.dalvefen.calme.view.looks.ButtonLooks;
import com.dalvefen.calme.view.looks.IconSets;
import com.dalvefen.calme.view.looks.PanelLooks;
import com.dalvefen.java.swing.MButton;
import com.dalvefen.java.swing.MPanel;
import com.dalvefen.java.swing.MToggleButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import resources.IconResource;

/**
 * Panel that contains all Events in a view of a calendar:
 * a filter bar and a scrollable list of event lines below a sortable table header.
 */
public class EventListPanel extends MPanel {
	private static final long serialVersionUID = 7191291945965161206L;

	/**
	 * Stays null until attach succeeds. Every header listener checks it for null, so clicks made
	 * before attach have no effect.
	 */
	private EventListPanelHandler	handler	= null;
	
	//sorttype for the elements
	private int sortType = 0;
	//sortorder for the elements
	private int sortOrder = 1;
	
	/**
	 * Each component field starts null and is set only by its getter. initialize reaches every
	 * getter, so all of them are non-null once the constructor returns.
	 */
	private MPanel mPanelFilter = null;
	private JScrollPane jScrollPaneEventList = null;
	private MPanel mPanelEventList = null;
	private JLabel jLabelFilter = null;
	private MToggleButton mToggleButtonAllEvents = null;
	private MToggleButton  mToggleButtonNonRecurringEvents = null;
	private MToggleButton mToggleButtonRecurringEvents = null;
	/**
	 * Container for the event rows. It is exposed through a public getter so callers can add rows
	 * to it. It sits inside mPanelEventList, not directly in the viewport.
	 */
	private MPanel mPanelEventlines = null;
	/**
	 * Empty panel placed below the rows. It takes up leftover height, so the rows stay at the top
	 * of the viewport.
	 */
	private MPanel mPanelVerticalSpacer = null;
	private ButtonGroup buttonGroupFilter = null;
	private MPanel mPanelTableHeader = null;
	private MButton mButtonTHBlock = null;
	private MButton mButtonTHName = null;
	private MButton mButtonTHDateStart = null;
	private MButton mButtonTHDateEnd = null;
	private MButton mButtonTHRecurrence = null;
	private MButton mButtonTHToolButtons = null;

	/**
	 * constructor standard, initializes the panel.
	 */
	public EventListPanel() {
		super();
		// Has to run after super so the superclass is fully set up before layout and children are
		// added. initialize then builds every child component.
		initialize();
	}
	
	/**
	 * attaches the Panel to an event handler;
	 * only possible once and only if the handler belongs to this panel
	 * @param handler
	 * @return true if the handler was attached
	 */
	public boolean attach(EventListPanelHandler handler){
		// The first successful attach wins. Any later call returns false, even one that passes the
		// same handler again.
		if(this.handler != null)
			return false;
		
		// The handler must report this exact instance (reference equality) as its panel, which
		// ties the pairing to both sides. If the argument is null and no handler is attached yet,
		// this call throws NullPointerException.
		if(handler.getEventListPanel() == this){
			this.handler = handler;
			return true;
		}
		
		return false;
	}
	
	/**
	 * initializes all components of the calendarEventListPanel,
	 * in this case a panel to choose which event types should be shown and a list of Events
	 */
	private void initialize() {
		// The list goes in row 1. Its weights of 1.0 in both directions give it all extra width
		// and height, and BOTH makes it fill that space.
		GridBagConstraints gridBagConstraintsList = new GridBagConstraints();
		gridBagConstraintsList.fill = GridBagConstraints.BOTH;
		gridBagConstraintsList.gridy = 1;
		gridBagConstraintsList.weightx = 1.0;
		gridBagConstraintsList.weighty = 1.0;
		gridBagConstraintsList.gridx = 0;			
		
		// The filter bar goes in row 0 and fills only horizontally. With weighty left at 0 it
		// keeps its preferred height of 30 instead of growing.
		GridBagConstraints gridBagConstraintsFilter = new GridBagConstraints();
		gridBagConstraintsFilter.gridx = 0;
		gridBagConstraintsFilter.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsFilter.weightx = 1.0;
		gridBagConstraintsFilter.gridy = 0;
		
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(509, 359));
		// The order of the add calls does not set the position; gridy does. The filter bar is in
		// row 0 and the list is in row 1.
		this.add(getMPanelFilter(), gridBagConstraintsFilter);
		this.add(getJScrollPaneEventList(), gridBagConstraintsList);
	}	
	
	/**
	 * @return the MPanel for filtering the event
	 */
	private MPanel getMPanelFilter() {
		// The label, the toggles and the panel are built together only on the first call. Later
		// calls return the cached panel without touching the children.
		if(mPanelFilter == null){
			//mToggleButtonRecurringEvents
			GridBagConstraints gridBagConstraintsRecurringEvents = new GridBagConstraints();
			gridBagConstraintsRecurringEvents.gridx = 3;
			gridBagConstraintsRecurringEvents.gridy = 0;

			//mToggleButtonNonRecurringEvents
			GridBagConstraints gridBagConstraintsNonRecurringEvents = new GridBagConstraints();
			gridBagConstraintsNonRecurringEvents.gridx = 2;
			gridBagConstraintsNonRecurringEvents.gridy = 0;

			//mToggleButtonAllEvents
			GridBagConstraints gridBagConstraintsAllEvents = new GridBagConstraints();
			gridBagConstraintsAllEvents.gridx = 1;
			gridBagConstraintsAllEvents.gridy = 0;

			//jLabelFilter
			GridBagConstraints gridBagConstraintsLabelFilter = new GridBagConstraints();
			gridBagConstraintsLabelFilter.gridx = 0;
			// The right inset of 8 puts an 8-pixel gap between the label and the first toggle. The
			// toggles themselves sit next to each other in columns 1 to 3.
			gridBagConstraintsLabelFilter.insets = new Insets(0, 0, 0, 8);
			gridBagConstraintsLabelFilter.gridy = 0;
			
			jLabelFilter = new JLabel();
			jLabelFilter.setText("Ereignisse:");
			jLabelFilter.setFont(new Font("Droid Sans", Font.PLAIN, 12));

			mPanelFilter = new MPanel();
			mPanelFilter.setPanelLookWrapper(PanelLooks.PANELLOOK_CN);
			mPanelFilter.setLayout(new GridBagLayout());
			mPanelFilter.setPreferredSize(new Dimension(300, 30));
			mPanelFilter.setBorder(BorderFactory.createMatteBorder(0, 0 , 1, 0, Color.gray));
			// GridBagLayout skips invisible components, so while this stays hidden, row 0 takes no
			// space and the scroll pane fills the whole panel.
			mPanelFilter.setVisible(false);
			mPanelFilter.add(jLabelFilter, gridBagConstraintsLabelFilter);
			mPanelFilter.add(getMToggleButtonAllEvents(), gridBagConstraintsAllEvents);
			mPanelFilter.add(getMToggleButtonNonRecurringEvents(), gridBagConstraintsNonRecurringEvents);
			mPanelFilter.add(getMToggleButtonRecurringEvents(), gridBagConstraintsRecurringEvents);
		}
		return mPanelFilter;
	}
	
	/**
	 * @return the jScrollPaneEventList
	 */
	private JScrollPane getJScrollPaneEventList() {
		if (jScrollPaneEventList == null) {			
			// A separate scroll bar with a unit increment of 25 makes each arrow click or wheel
			// unit move 25 pixels. The JScrollBar default is 1.
			JScrollBar scrollBar = new JScrollBar();
			scrollBar.setUnitIncrement(25);

			jScrollPaneEventList = new JScrollPane();
			jScrollPaneEventList.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jScrollPaneEventList.setViewportView(getMPanelEventList());
			jScrollPaneEventList.setVerticalScrollBar(scrollBar);
			// With the horizontal bar turned off, content wider than the viewport is clipped
			// instead of scrolled.
			jScrollPaneEventList.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// As the column header view, the button row stays fixed above the viewport while the
			// rows scroll vertically.
			jScrollPaneEventList.setColumnHeaderView(getMPanelTableHeader());
		}
		return jScrollPaneEventList;
	}	
	
	/**
	 * @return the mPanelEventList
	 */
	private MPanel getMPanelEventList() {
		if(mPanelEventList == null){
			// The spacer's gridy of 102 only needs to be greater than the rows' gridy of 2. Empty
			// grid rows in between take no space. Its weighty of 1.0 takes all spare height, so
			// with few rows the rows stay at the top instead of being centered.
			GridBagConstraints gridBagConstraintsVerticalSpacer = new GridBagConstraints();
			gridBagConstraintsVerticalSpacer.gridx = 0;
			gridBagConstraintsVerticalSpacer.fill = GridBagConstraints.BOTH;
			gridBagConstraintsVerticalSpacer.weighty = 1.0;
			gridBagConstraintsVerticalSpacer.gridy = 102;
			
			GridBagConstraints gridBagConstraintsEventlines = new GridBagConstraints();
			gridBagConstraintsEventlines.gridx = 0;
			// The rows fill the width, and with weighty left at 0 they keep their preferred
			// height. Any extra height goes to the spacer.
			gridBagConstraintsEventlines.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraintsEventlines.weightx = 1.0;
			gridBagConstraintsEventlines.gridy = 2;

			mPanelEventList = new MPanel();
			mPanelEventList.setLayout(new GridBagLayout());
			mPanelEventList.setBackground(new Color(222, 222, 222));
			mPanelEventList.add(getMPanelEventlines(), gridBagConstraintsEventlines);
			mPanelEventList.add(getMPanelVerticalSpacer(), gridBagConstraintsVerticalSpacer);
		}
		return mPanelEventList;
	}
	
	/**
	 * @return the button for showing all events
	 */
	private MToggleButton getMToggleButtonAllEvents() {
		if(mToggleButtonAllEvents == null){
			mToggleButtonAllEvents = new MToggleButton();
			mToggleButtonAllEvents.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mToggleButtonAllEvents.setLookState(1);
			mToggleButtonAllEvents.setText("alle");
			mToggleButtonAllEvents.setFont(new Font("Droid Sans", Font.PLAIN, 12));
			mToggleButtonAllEvents.setFocusPainted(false);
			// "alle" starts selected. Because all three toggles share one ButtonGroup, selecting
			// another toggle clears this one.
			mToggleButtonAllEvents.setSelected(true);
			mToggleButtonAllEvents.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					e.getStateChange();
				}
			});
			// Adding the toggle to the shared group makes the three filter toggles mutually
			// exclusive, so at most one is selected at a time.
			getButtonGroupFilter().add(mToggleButtonAllEvents);
		}
		return mToggleButtonAllEvents;
	}

	/**
	 * @return the button for showing NonRecurringEvents events
	 */
	private MToggleButton getMToggleButtonNonRecurringEvents() {
		if(mToggleButtonNonRecurringEvents == null){
			mToggleButtonNonRecurringEvents = new MToggleButton();
			mToggleButtonNonRecurringEvents.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mToggleButtonNonRecurringEvents.setLookState(2);
			mToggleButtonNonRecurringEvents.setText("einmalige");
			mToggleButtonNonRecurringEvents.setFocusPainted(false);
			mToggleButtonNonRecurringEvents.setFont(new Font("Droid Sans", Font.PLAIN, 12));
			mToggleButtonNonRecurringEvents.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
				}
			});
			getButtonGroupFilter().add(mToggleButtonNonRecurringEvents);
		}
		return mToggleButtonNonRecurringEvents;
	}
	
	/**
	 * @return the button for showing only recurring events
	 */
	private MToggleButton getMToggleButtonRecurringEvents() {
		if(mToggleButtonRecurringEvents == null){
			mToggleButtonRecurringEvents = new MToggleButton();
			mToggleButtonRecurringEvents.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mToggleButtonRecurringEvents.setLookState(3);
			mToggleButtonRecurringEvents.setText("wiederkehrende");
			mToggleButtonRecurringEvents.setFocusPainted(false);
			mToggleButtonRecurringEvents.setFont(new Font("Droid Sans", Font.PLAIN, 12));
			mToggleButtonRecurringEvents.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
				}
			});			
			getButtonGroupFilter().add(mToggleButtonRecurringEvents);
		}
		return mToggleButtonRecurringEvents;
	}	
	
	/**
	 * @return the mPanelEventlines
	 */
	public MPanel getMPanelEventlines() {
		// Public because outside code adds the event rows here, laid out by GridBagLayout. The
		// background matches the list panel's grey of 222 so there is no visible seam.
		if(mPanelEventlines == null){
			mPanelEventlines = new MPanel();
			mPanelEventlines.setLayout(new GridBagLayout());
			mPanelEventlines.setBackground(new Color(222, 222, 222));
		}
		return mPanelEventlines;
	}
	
	/**
	 * @return the mPanelVerticalSpacer
	 */
	private MPanel getMPanelVerticalSpacer(){
		if(mPanelVerticalSpacer == null){
			mPanelVerticalSpacer = new MPanel();
			mPanelVerticalSpacer.setPanelLookWrapper(PanelLooks.PANELLOOKEVENTLINES);
			// Non-opaque, so the spacer shows the list panel's grey background instead of painting
			// its own.
			mPanelVerticalSpacer.setOpaque(false);
		}
		return mPanelVerticalSpacer;
	}

	/**
	 * @return the button group of the filter buttons
	 */
	private ButtonGroup getButtonGroupFilter() {
		// One group shared by all three filter toggles. It is created by whichever toggle getter
		// runs first, which during initialize is the "alle" getter.
		if(buttonGroupFilter == null){
			buttonGroupFilter = new ButtonGroup();
		}
		return buttonGroupFilter;
	}

	/**
	 * @return the table header panel
	 */
	private MPanel getMPanelTableHeader(){
		if(mPanelTableHeader == null){
			// Six header cells sit in columns 0 to 5. Only the Name cell (column 1) has weightx
			// 1.0 with BOTH fill, so it gets all extra width. The others keep their preferred or
			// fixed widths: 92 for Begin, 92 for End, 24 for recurrence and 84 for the tool
			// column. In a 509-pixel-wide panel those four take 92+92+24+84 = 292 pixels, and Name
			// gets what remains after the block cell.
			GridBagConstraints gridBagConstraintsToolButtons = new GridBagConstraints();
			gridBagConstraintsToolButtons.gridx = 5;
			gridBagConstraintsToolButtons.fill = GridBagConstraints.VERTICAL;
			gridBagConstraintsToolButtons.gridy = 0;
			
			GridBagConstraints gridBagConstraintsRecurrence = new GridBagConstraints();
			gridBagConstraintsRecurrence.gridx = 4;
			gridBagConstraintsRecurrence.fill = GridBagConstraints.VERTICAL;
			gridBagConstraintsRecurrence.ipadx = 0;
			gridBagConstraintsRecurrence.gridy = 0;
			
			GridBagConstraints gridBagConstraintsDateEnd = new GridBagConstraints();
			gridBagConstraintsDateEnd.gridx = 3;
			gridBagConstraintsDateEnd.fill = GridBagConstraints.VERTICAL;
			gridBagConstraintsDateEnd.gridy = 0;
			
			GridBagConstraints gridBagConstraintsStart = new GridBagConstraints();
			gridBagConstraintsStart.gridx = 2;
			gridBagConstraintsStart.fill = GridBagConstraints.VERTICAL;
			gridBagConstraintsStart.gridy = 0;
			
			GridBagConstraints gridBagConstraintsName = new GridBagConstraints();
			gridBagConstraintsName.gridx = 1;
			gridBagConstraintsName.weightx = 1.0;
			gridBagConstraintsName.fill = GridBagConstraints.BOTH;
			gridBagConstraintsName.gridy = 0;
			
			GridBagConstraints gridBagConstraintsBlock = new GridBagConstraints();
			gridBagConstraintsBlock.gridx = 0;
			gridBagConstraintsBlock.fill = GridBagConstraints.VERTICAL;
			// An ipadx of 8 adds 8 pixels to the block cell's width beyond its preferred size,
			// which is based on the 16-pixel empty icon.
			gridBagConstraintsBlock.ipadx = 8;
			gridBagConstraintsBlock.gridy = 0;
			
			mPanelTableHeader = new MPanel();
			mPanelTableHeader.setLayout(new GridBagLayout());
			mPanelTableHeader.setOpaque(false);
			// The outer matte border has zero thickness on every side, so it draws nothing. The
			// only visible line is the inner 1-pixel dark grey rule along the bottom of the
			// header.
			mPanelTableHeader.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, Color.white), BorderFactory.createMatteBorder(0, 0, 1, 0, Color.darkGray)));
			mPanelTableHeader.add(getMButtonTHBlock(), gridBagConstraintsBlock);
			mPanelTableHeader.add(getMButtonTHName(), gridBagConstraintsName);
			mPanelTableHeader.add(getMButtonTHDateStart(), gridBagConstraintsStart);
			mPanelTableHeader.add(getMButtonTHDateEnd(), gridBagConstraintsDateEnd);
			mPanelTableHeader.add(getMButtonTHRecurrence(), gridBagConstraintsRecurrence);
			mPanelTableHeader.add(getMButtonTHToolButtons(), gridBagConstraintsToolButtons);
		}
		return mPanelTableHeader;
	}
	
	/**
	 * @return the button with the block symbol on the table header
	 */
	public MButton  getMButtonTHBlock(){
		if(mButtonTHBlock == null){
			// No action listener is added, so clicking this header cell never reaches the handler.
			mButtonTHBlock = new MButton();
			mButtonTHBlock.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_HB01);
			mButtonTHBlock.setMainState(0);
			mButtonTHBlock.setIcon(IconResource.EMPTYICON16.getIcon());
			mButtonTHBlock.setFocusPainted(false);
		}
		return mButtonTHBlock;
	}

	/**
	 * @return the button  of the table header with the titlename and sort name
	 */
	public MButton getMButtonTHName(){
		if(mButtonTHName == null){
			mButtonTHName = new MButton();
			mButtonTHName.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_HB01);
			mButtonTHName.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			mButtonTHName.setFocusPainted(false);
			mButtonTHName.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			mButtonTHName.setText("Name");
			mButtonTHName.setMultiIconSetWrapper(IconSets.TABLEHEADERARROWS_BLACK);
			mButtonTHName.setMainState(1);
			// EventListPanel.this passes the outer panel, not the anonymous listener. This lets a
			// handler serving several panels tell which one was clicked. The handler is read at
			// click time, so a handler attached after construction is still used.
			mButtonTHName.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(handler != null){
						handler.e_EventListPanel_tableHeaderName(EventListPanel.this);
					}
				}
			});
		}
		return mButtonTHName;
	}
	
	/**
	 * @return the button  of the table header with titlename for startDate  and sort name
	 */
	public MButton getMButtonTHDateStart(){
		if(mButtonTHDateStart == null){
			mButtonTHDateStart = new MButton();
			mButtonTHDateStart.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_HB01);
			mButtonTHDateStart.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			mButtonTHDateStart.setMultiIconSetWrapper(IconSets.TABLEHEADERARROWS_BLACK);
			mButtonTHDateStart.setMainState(1);
			mButtonTHDateStart.setFixedWidth(92);
			mButtonTHDateStart.setFocusPainted(false);
			mButtonTHDateStart.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			mButtonTHDateStart.setText("Begin");
			mButtonTHDateStart.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(handler != null){
						// Same forwarding pattern as the Name header. The click goes to the
						// start-date callback only when a handler is attached.
						handler.e_EventListPanel_tableHeaderDateStart(EventListPanel.this);
					}					
				}
			});
		}
		return mButtonTHDateStart;
	}
	
	/**
	 * @return the button  of the table header with titlename for endDate
	 */
	public MButton getMButtonTHDateEnd(){
		if(mButtonTHDateEnd == null){
			// Unlike Begin, End gets no arrow icon set and no action listener, so clicking it
			// triggers no handler call.
			mButtonTHDateEnd = new MButton();
			mButtonTHDateEnd.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_HB01);
			mButtonTHDateEnd.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			mButtonTHDateEnd.setMainState(0);
			mButtonTHDateEnd.setFixedWidth(92);
			mButtonTHDateEnd.setFocusPainted(false);
			mButtonTHDateEnd.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			mButtonTHDateEnd.setText("End");
		}
		return mButtonTHDateEnd;
	}	

	/**
	 * @return the button  of the table header for sorting by recurrence
	 */
	public MButton getMButtonTHRecurrence(){
		if(mButtonTHRecurrence == null){
			mButtonTHRecurrence = new MButton();
			mButtonTHRecurrence.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_HB01);
			// This fixed width of 24 is the narrowest header cell. It has no text, only the arrow
			// icon set, and its clicks go to the recurrence callback.
			mButtonTHRecurrence.setFixedWidth(24);
			mButtonTHRecurrence.setMultiIconSetWrapper(IconSets.TABLEHEADERARROWS_BLACK);
			mButtonTHRecurrence.setMainState(1);
			mButtonTHRecurrence.setFocusPainted(false);
			mButtonTHRecurrence.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(handler != null){
						handler.e_EventListPanel_tableHeaderRecurrence(EventListPanel.this);
					}					
				}
			});
		}
		return mButtonTHRecurrence;
	}
	
	/**
	 * @return the button  of the table header above the tool buttons column
	 */
	public MButton getMButtonTHToolButtons(){
		if(mButtonTHToolButtons == null){
			// A header cell with fixed width 84, no text and no listener. It only reserves the
			// width of the tool-button column in the header row.
			mButtonTHToolButtons = new MButton();
			mButtonTHToolButtons.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_HB01);
			mButtonTHToolButtons.setMainState(0);
			mButtonTHToolButtons.setFixedWidth(84);
			mButtonTHToolButtons.setFocusPainted(false);
		}
		return mButtonTHToolButtons;
	}

}
