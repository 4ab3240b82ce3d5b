/*
 * Builds a calendar-management window whose content pane is a two-column GridBagLayout: header
 * strips on row 1, the calendar list and event list on row 2, a toolbar under each list on row 3,
 * and a bottom bar spanning both columns on row 4. Each part is created lazily by its getter and
 * cached in a field, and getJContentPane pulls them all in on first use. User actions are
 * forwarded to the single CalendarFrameHandler set through attach, with this frame passed along.
 * Until attach succeeds, every listener sees a null handler and does nothing.
 */
package com.dalvefen.calme.view.calendar;

import com.dalvefen.calme.view.looks.ButtonLooks;
import com.dalvefen.calme.view.looks.IconSets;
import com.dalvefen.calme.view.looks.PanelLooks;
import com.dalvefen.java.swing.MButton;
import com.dalvefen.java.swing.MPanel;
import com.dalvefen.java.swing.MToggleButton;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A CalendarFrame shows the calendar list and the event list,
 * each with a header and a toolbar, above a row of buttons.
 * 
 * @see CalListPanel
 * @see EventListPanel
 * @see CalendarFrameHandler
 */
public class CalendarFrame extends JFrame
{
	private static final long serialVersionUID = 5596323793848101422L;
	/**
	 * Light grey used as the inner line of several compound borders, set against a darker outer
	 * line.
	 */
	private static final Color COLORLIGHT = new Color(0xF3F3F3);
	
	// Handler
	private CalendarFrameHandler handler = null;
	
	// CalendarFrame
	private JPanel jContentPane = null;
	
	// Components
	private MPanel mPanelNorthB = null;
	private CalListPanel calListPanel = null;
	private EventListPanel eventListPanel = null;
	private MPanel mPanelToolBarA = null;
	private MPanel mPanelToolBarB = null;
	private MPanel mPanelSouth = null;
	private MButton mButtonClose = null;
	private MButton mButtonUpdate  = null;
	private MButton mButtonImport = null;
	private JLabel jLabelFilterEvents = null;
	private MToggleButton mToggleButtonAllEvents = null;
	private MToggleButton mToggleButtonSingularEvents = null;
	private MToggleButton mToggleButtonRecurringEvents = null;
	private MButton mButtonAddCalendar = null;
	private MButton mButtonDeleteCalendar = null;
	private MButton mButtonCalendarProperties = null;
	private MButton mButtonAddEvent = null;
	private MPanel mPanelNorthA = null;
	private JLabel jLabelCalendars = null;
	
	// Grouping
	private ButtonGroup buttonGroupFilter = null;
	

	/**
	 * Builds the whole component tree right away, but with no handler attached; callers must call
	 * attach before the buttons have any effect.
	 */
	public CalendarFrame()
	{
		super();
		initialize();
	}
	
	
	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		// Fixed start size of 775 by 506 pixels; no pack call follows, so the preferred sizes of
		// the parts do not set the window size.
		this.setSize(775, 506);
		// Closing through the window decoration disposes the frame directly and does not notify
		// the handler. Only the Close button goes through e_CalendarFrame_Close, and that listener
		// does not dispose anything itself.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setContentPane(getJContentPane());
		this.setTitle("Kalenderverwaltung");
	}


	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		// The pane is built once; later calls return the cached panel.
		if (jContentPane == null)
		{
			GridBagConstraints constraintsNorthA = new GridBagConstraints();
			constraintsNorthA.gridx = 0;
			constraintsNorthA.fill = GridBagConstraints.BOTH;
			constraintsNorthA.gridy = 1;
			GridBagConstraints constraintsSouth = new GridBagConstraints();
			constraintsSouth.gridx = 0;
			constraintsSouth.fill = GridBagConstraints.HORIZONTAL;
			// Spanning two columns lets the bottom bar run under both lists.
			constraintsSouth.gridwidth = 2;
			constraintsSouth.gridy = 4;
			GridBagConstraints constraintsToolBarB = new GridBagConstraints();
			constraintsToolBarB.gridx = 1;
			constraintsToolBarB.fill = GridBagConstraints.BOTH;
			constraintsToolBarB.gridy = 3;
			GridBagConstraints constraintsToolBarA = new GridBagConstraints();
			constraintsToolBarA.gridx = 0;
			constraintsToolBarA.fill = GridBagConstraints.BOTH;
			constraintsToolBarA.gridy = 3;
			GridBagConstraints constraintsEventList = new GridBagConstraints();
			constraintsEventList.gridx = 1;
			constraintsEventList.fill = GridBagConstraints.BOTH;
			// Only the event list has weights, so it takes all extra width and height when the
			// window grows. The calendar column keeps its preferred width, and the header, toolbar
			// and bottom rows keep their preferred heights.
			constraintsEventList.weightx = 1.0;
			constraintsEventList.weighty = 1.0;
			constraintsEventList.gridy = 2;
			GridBagConstraints constraintsCalList = new GridBagConstraints();
			constraintsCalList.gridx = 0;
			constraintsCalList.fill = GridBagConstraints.BOTH;
			constraintsCalList.gridy = 2;
			GridBagConstraints constraintsNorthB = new GridBagConstraints();
			constraintsNorthB.gridx = 1;
			constraintsNorthB.fill = GridBagConstraints.BOTH;
			constraintsNorthB.gridy = 1;
			
			// Each child getter called here builds and caches its child on this first call. The
			// add order does not affect placement, which comes only from the constraints.
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getMPanelNorthB(), constraintsNorthB);
			jContentPane.add(getCalListPanel(), constraintsCalList);
			jContentPane.add(getEventListPanel(), constraintsEventList);
			jContentPane.add(getMPanelToolBarA(), constraintsToolBarA);
			jContentPane.add(getMPanelToolBarB(), constraintsToolBarB);
			jContentPane.add(getMPanelSouth(), constraintsSouth);
			jContentPane.add(getMPanelNorthA(), constraintsNorthA);
		}
			return jContentPane;
	}
	
	
	/**
	 * Attaches a CalendarFrameHandler to this Frame
	 * 
	 * @param frameHandler The given FrameHandler
	 * @return Whether this CalendarFrame was successfully attached to the given CalendarFrameHandler
	 */
	public boolean attach(CalendarFrameHandler frameHandler)
	{
		// A frame accepts one handler for its whole life, so a second attach returns false even
		// with the same handler. The handler must also report this very frame from
		// getCalendarFrame, so a handler built for another frame is refused. While no handler is
		// set, a null argument throws NullPointerException at the getCalendarFrame call.
		if ( handler != null )
			return false;
		if ( frameHandler.getCalendarFrame() == this )
		{
			handler = frameHandler;
			return true;
		}
		return false;
	}
	
	
	/**
	 * This method initializes mPanelNorthB	
	 * 	
	 * @return com.dalvefen.java.swing.MPanel	
	 */
	private MPanel getMPanelNorthB()
	{
		// Header over the event list: a filter label followed by the three filter toggles, in
		// columns 0 to 3 of a single row.
		if (mPanelNorthB == null)
		{
			GridBagConstraints constraintsRecurringEvents = new GridBagConstraints();
			constraintsRecurringEvents.gridx = 3;
			// Each toggle gets 4 pixels above and below and none at the sides, so the three
			// toggles sit flush next to each other.
			constraintsRecurringEvents.insets = new Insets(4, 0, 4, 0);
			constraintsRecurringEvents.gridy = 0;
			GridBagConstraints constraintsSingularEvents = new GridBagConstraints();
			constraintsSingularEvents.gridx = 2;
			constraintsSingularEvents.insets = new Insets(4, 0, 4, 0);
			constraintsSingularEvents.gridy = 0;
			GridBagConstraints constraintsAllEvents = new GridBagConstraints();
			constraintsAllEvents.gridx = 1;
			constraintsAllEvents.insets = new Insets(4, 0, 4, 0);
			constraintsAllEvents.fill = GridBagConstraints.VERTICAL;
			constraintsAllEvents.gridy = 0;
			GridBagConstraints constraintsFilterLabel = new GridBagConstraints();
			constraintsFilterLabel.insets = new Insets(0, 0, 0, 6);
			constraintsFilterLabel.gridy = 0;
			constraintsFilterLabel.gridx = 0;
			
			jLabelFilterEvents = new JLabel();
			jLabelFilterEvents.setText("Filter:");
			
			mPanelNorthB = new MPanel();
			mPanelNorthB.setPanelLookWrapper(PanelLooks.PANELLOOK_CN);
			mPanelNorthB.setLayout(new GridBagLayout());
			// The outer border draws a 1-pixel dark line at the bottom. Inside it, a 1-pixel light
			// line on the left separates this header from the calendar header in column 0.
			mPanelNorthB.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.darkGray), BorderFactory.createMatteBorder(0, 1, 0, 0, COLORLIGHT)));
			mPanelNorthB.add(jLabelFilterEvents, constraintsFilterLabel);
			mPanelNorthB.add(getMToggleButtonAllEvents(), constraintsAllEvents);
			mPanelNorthB.add(getMToggleButtonSingularEvents(), constraintsSingularEvents);
			mPanelNorthB.add(getMToggleButtonRecurringEvents(), constraintsRecurringEvents);
		}
		return mPanelNorthB;
	}
	
	
	/**
	 * The CalListPanel
	 * 
	 * @return The calendar list as a panel
	 */
	public CalListPanel getCalListPanel()
	{
		// Public and lazily built, so code outside the frame can reach the calendar list; every
		// call returns the same instance.
		if ( calListPanel == null )
		{
			calListPanel = new CalListPanel();
			calListPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.gray), BorderFactory.createMatteBorder(1, 0, 0, 0, COLORLIGHT)));
		}
		return calListPanel;
	}
	
	
	/**
	 * The EventListPanel
	 * 
	 * @return The event list as a panel
	 */
	public EventListPanel getEventListPanel()
	{
		// Same lazy pattern as getCalListPanel; the light inner line on top and left meets the
		// calendar list's gray right edge.
		if ( eventListPanel == null )
		{
			eventListPanel = new EventListPanel();
			eventListPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray), BorderFactory.createMatteBorder(1, 1, 0, 0, COLORLIGHT)));
		}
		return eventListPanel;
	}
	
	
	/**
	 * This method initializes mPanelToolBarA	
	 * 	
	 * @return com.dalvefen.java.swing.MPanel	
	 */
	private MPanel getMPanelToolBarA()
	{
		if ( mPanelToolBarA == null )
		{
			GridBagConstraints constraintsCalendarProperties = new GridBagConstraints();
			constraintsCalendarProperties.gridx = 2;
			// The properties button alone takes the spare width with weightx 1 and anchors west.
			// This keeps the add, delete and properties buttons packed at the left edge.
			constraintsCalendarProperties.weightx = 1.0;
			constraintsCalendarProperties.anchor = GridBagConstraints.WEST;
			constraintsCalendarProperties.gridy = 0;
			GridBagConstraints constraintsDeleteCalendar = new GridBagConstraints();
			constraintsDeleteCalendar.gridx = 1;
			constraintsDeleteCalendar.gridy = 0;
			
			mPanelToolBarA = new MPanel();
			mPanelToolBarA.setPanelLookWrapper(PanelLooks.PANELLOOK_EXX);
			mPanelToolBarA.setPanelState(2);
			mPanelToolBarA.setLayout(new GridBagLayout());
			mPanelToolBarA.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.darkGray), BorderFactory.createMatteBorder(1, 0, 0, 0, Color.white)));
			// Default constraints place the add button in the next free cell. That is column 0 of
			// row 0 here, because it is added first.
			mPanelToolBarA.add(getMButtonAddCalendar(), new GridBagConstraints());
			mPanelToolBarA.add(getMButtonDeleteCalendar(), constraintsDeleteCalendar);
			mPanelToolBarA.add(getMButtonCalendarProperties(), constraintsCalendarProperties);
		}
		return mPanelToolBarA;
	}
	
	
	/**
	 * This method initializes mPanelToolBarB	
	 * 	
	 * @return com.dalvefen.java.swing.MPanel	
	 */
	private MPanel getMPanelToolBarB()
	{
		if ( mPanelToolBarB == null )
		{
			GridBagConstraints constraintsAddEvent = new GridBagConstraints();
			constraintsAddEvent.gridx = 0;
			// With weightx 1, anchor west and no fill, the single add-event button keeps its size
			// at the left edge while its cell takes up the toolbar's width.
			constraintsAddEvent.weightx = 1.0;
			constraintsAddEvent.anchor = GridBagConstraints.WEST;
			constraintsAddEvent.fill = GridBagConstraints.NONE;
			constraintsAddEvent.gridy = 0;
			
			mPanelToolBarB = new MPanel();
			mPanelToolBarB.setPanelLookWrapper(PanelLooks.PANELLOOK_EXX);
			mPanelToolBarB.setPanelState(2);
			mPanelToolBarB.setLayout(new GridBagLayout());
			mPanelToolBarB.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.darkGray), BorderFactory.createMatteBorder(1, 1, 0, 0, COLORLIGHT)));
			mPanelToolBarB.add(getMButtonAddEvent(), constraintsAddEvent);
		}
		return mPanelToolBarB;
	}
	
	
	/**
	 * This method initializes mPanelSouth	
	 * 	
	 * @return com.dalvefen.java.swing.MPanel	
	 */
	private MPanel getMPanelSouth()
	{
		if ( mPanelSouth == null )
		{
			// Import, Update and Close sit in columns 0, 1 and 2. The outer insets are 10 pixels
			// and the inner ones 4, so neighbouring buttons end up 4 + 4 = 8 pixels apart.
			GridBagConstraints constraintsImport = new GridBagConstraints();
			constraintsImport.gridx = 0;
			constraintsImport.insets = new Insets(10, 10, 10, 4);
			constraintsImport.gridy = 0;
			GridBagConstraints constraintsClose = new GridBagConstraints();
			constraintsClose.gridx = 2;
			// Close alone has weightx 1 and anchor east, so all spare width goes into its cell and
			// it sits at the right edge while Import and Update stay on the left.
			constraintsClose.weightx = 1.0;
			constraintsClose.anchor = GridBagConstraints.EAST;
			constraintsClose.insets = new Insets(10, 4, 10, 10);
			GridBagConstraints constraintsUpdate = new GridBagConstraints();
			constraintsUpdate.gridx = 1;
			constraintsUpdate.insets = new Insets(10, 4, 10, 4);
			constraintsUpdate.gridy = 0;
			
			mPanelSouth = new MPanel();
			mPanelSouth.setPanelLookWrapper(PanelLooks.PANELLOOK_CS);
			mPanelSouth.setLayout(new GridBagLayout());
			mPanelSouth.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.white));
			mPanelSouth.add(getMButtonClose(), constraintsClose);
			mPanelSouth.add(getMButtonUpdate(), constraintsUpdate);
			mPanelSouth.add(getMButtonImport(), constraintsImport);
		}
		return mPanelSouth;
	}
	
	
	/**
	 * This method initializes mButtonClose	
	 * 	
	 * @return com.dalvefen.java.swing.MButton	
	 */
	private MButton getMButtonClose()
	{
		if ( mButtonClose == null )
		{
			mButtonClose = new MButton();
			mButtonClose.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CS01);
			mButtonClose.setFocusPainted(false);
			mButtonClose.setText("Close");
			// The listener only notifies the handler, passing CalendarFrame.this because a plain
			// this would be the anonymous listener; closing is left to the handler.
			mButtonClose.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if ( handler != null )
						handler.e_CalendarFrame_Close(CalendarFrame.this);
				}
			});
		}
		return mButtonClose;
	}
	
	
	/**
	 * This method initializes mButtonUpdate	
	 * 	
	 * @return com.dalvefen.java.swing.MButton	
	 */
	private MButton getMButtonUpdate()
	{
		if ( mButtonUpdate == null )
		{
			mButtonUpdate = new MButton();
			mButtonUpdate.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CS01);
			mButtonUpdate.setFocusPainted(false);
			mButtonUpdate.setText("Update");
		}
		return mButtonUpdate;
	}
	
	
	/**
	 * This method initializes mButtonImport
	 * 
	 * @return com.dalvefen.java.swing.MButton
	 */
	private MButton getMButtonImport()
	{
		if ( mButtonImport == null )
		{
			mButtonImport = new MButton();
			mButtonImport.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CS01);
			mButtonImport.setFocusPainted(false);
			mButtonImport.setText("Import");
		}
		return mButtonImport;
	}
	
	
	/**
	 * This method initializes mToggleButtonAllEvents	
	 * 	
	 * @return com.dalvefen.java.swing.MToggleButton	
	 */
	public MToggleButton getMToggleButtonAllEvents()
	{
		if ( mToggleButtonAllEvents == null )
		{
			mToggleButtonAllEvents = new MToggleButton();
			mToggleButtonAllEvents.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mToggleButtonAllEvents.setLookState(1);
			mToggleButtonAllEvents.setFocusPainted(false);
			mToggleButtonAllEvents.setText("alle");
			// ItemListener fires on both selection and deselection, so the SELECTED check gives
			// one handler call per switch. Example: moving from all to singular deselects all and
			// selects singular, which results in a single call to
			// e_CalendarFrame_FilterSingularEvents.
			mToggleButtonAllEvents.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if ( handler != null )
					{
						if ( e.getStateChange() == ItemEvent.SELECTED )
							handler.e_CalendarFrame_FilterAllEvents(CalendarFrame.this);
					}
				}
			});
			// Joining the shared group makes the three toggles mutually exclusive. None of them
			// starts selected, since nothing in this class calls setSelected.
			getButtonGroupFilter().add(mToggleButtonAllEvents);
		}
		return mToggleButtonAllEvents;
	}
	
	
	/**
	 * This method initializes mToggleButtonSingularEvents	
	 * 	
	 * @return com.dalvefen.java.swing.MToggleButton	
	 */
	public MToggleButton getMToggleButtonSingularEvents()
	{
		if ( mToggleButtonSingularEvents == null )
		{
			mToggleButtonSingularEvents = new MToggleButton();
			mToggleButtonSingularEvents.setMultiIconSetWrapper(IconSets.NORECURRENCEFILTER);
			mToggleButtonSingularEvents.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mToggleButtonSingularEvents.setLookState(2);
			mToggleButtonSingularEvents.setFocusPainted(false);
			mToggleButtonSingularEvents.setText("einmalige");
			// Same pattern as the all-events toggle: only the SELECTED change reaches the handler.
			mToggleButtonSingularEvents.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if ( handler != null )
					{
						if ( e.getStateChange() == ItemEvent.SELECTED )
							handler.e_CalendarFrame_FilterSingularEvents(CalendarFrame.this);
					}
				}
			});
			getButtonGroupFilter().add(mToggleButtonSingularEvents);
		}
		return mToggleButtonSingularEvents;
	}
	
	
	/**
	 * This method initializes mToggleButtonRecurringEvents	
	 * 	
	 * @return com.dalvefen.java.swing.MToggleButton	
	 */
	public MToggleButton getMToggleButtonRecurringEvents()
	{
		if ( mToggleButtonRecurringEvents == null )
		{
			mToggleButtonRecurringEvents = new MToggleButton();
			mToggleButtonRecurringEvents.setMultiIconSetWrapper(IconSets.RECURRENCEFILTER);
			mToggleButtonRecurringEvents.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			mToggleButtonRecurringEvents.setLookState(3);
			mToggleButtonRecurringEvents.setFocusPainted(false);
			mToggleButtonRecurringEvents.setText("wiederkehrende");
			// Same SELECTED-only forwarding, here to e_CalendarFrame_FilterRecurringEvents.
			mToggleButtonRecurringEvents.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if ( handler != null )
					{
						if ( e.getStateChange() == ItemEvent.SELECTED )
							handler.e_CalendarFrame_FilterRecurringEvents(CalendarFrame.this);
					}
				}
			});
			getButtonGroupFilter().add(mToggleButtonRecurringEvents);
		}
		return mToggleButtonRecurringEvents;
	}
	
	
	/**
	 * This method initializes mButtonAddCalendar	
	 * 	
	 * @return com.dalvefen.java.swing.MButton	
	 */
	private MButton getMButtonAddCalendar()
	{
		if ( mButtonAddCalendar == null )
		{
			mButtonAddCalendar = new MButton();
			mButtonAddCalendar.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_E02);
			mButtonAddCalendar.setLookState(1);
			mButtonAddCalendar.setFocusPainted(false);
			// The icon is loaded from the classpath. getResource returns null when the file is
			// absent, and ImageIcon then throws on that null URL, so the frame cannot be built
			// without this resource.
			mButtonAddCalendar.setIcon(new ImageIcon(getClass().getResource( "/resources/iconsets/plus_icon_16.png" )));
			mButtonAddCalendar.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if ( handler != null )
						handler.e_CalendarFrame_AddCalendar(CalendarFrame.this);
				}
			});
		}
		return mButtonAddCalendar;
	}
	
	
	/**
	 * This method initializes mButtonDeleteCalendar	
	 * 	
	 * @return com.dalvefen.java.swing.MButton	
	 */
	private MButton getMButtonDeleteCalendar()
	{
		if ( mButtonDeleteCalendar == null )
		{
			mButtonDeleteCalendar = new MButton();
			mButtonDeleteCalendar.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_E02);
			mButtonDeleteCalendar.setLookState(1);
			mButtonDeleteCalendar.setFocusPainted(false);
			// Same classpath lookup as the add button, and it fails the same way if the file is
			// missing.
			mButtonDeleteCalendar.setIcon(new ImageIcon(getClass().getResource( "/resources/iconsets/minus_icon_16.png" )));
			mButtonDeleteCalendar.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if ( handler != null )
						handler.e_CalendarFrame_DeleteCalendar(CalendarFrame.this);
				}
			});
		}
		return mButtonDeleteCalendar;
	}
	
	
	/**
	 * This method initializes mButtonCalendarProperties	
	 * 	
	 * @return com.dalvefen.java.swing.MButton	
	 */
	private MButton getMButtonCalendarProperties()
	{
		if ( mButtonCalendarProperties == null )
		{
			mButtonCalendarProperties = new MButton();
			mButtonCalendarProperties.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_E02);
			mButtonCalendarProperties.setIcon(new ImageIcon(getClass().getResource( "/resources/iconsets/wrench_icon_16.png" )));
			mButtonCalendarProperties.setFocusPainted(false);
			mButtonCalendarProperties.setLookState(1);
		}
		return mButtonCalendarProperties;
	}
	
	
	/**
	 * This method initializes mButtonAddEvent	
	 * 	
	 * @return com.dalvefen.java.swing.MButton	
	 */
	private MButton getMButtonAddEvent()
	{
		if ( mButtonAddEvent == null )
		{
			mButtonAddEvent = new MButton();
			mButtonAddEvent.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_E02);
			mButtonAddEvent.setIcon(new ImageIcon(getClass().getResource( "/resources/iconsets/plus_icon_16.png" )));
			mButtonAddEvent.setFocusPainted(false);
			mButtonAddEvent.setLookState(1);
			// Forwards add-event presses to the handler with this frame, and only once a handler
			// is attached.
			mButtonAddEvent.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if ( handler != null )
						handler.e_CalendarFrame_AddEvent(CalendarFrame.this);
				}
			});
		}
		return mButtonAddEvent;
	}
	
	
	/**
	 * This method initializes mPanelNorthA	
	 * 	
	 * @return com.dalvefen.java.swing.MPanel	
	 */
	private MPanel getMPanelNorthA()
	{
		// Header over the calendar list, holding a single label. Its dark bottom and right lines
		// continue the calendar list's gray border below it.
		if ( mPanelNorthA == null )
		{
			GridBagConstraints constraintsCalendarsLabel = new GridBagConstraints();
			constraintsCalendarsLabel.gridx = 0;
			constraintsCalendarsLabel.gridy = 0;
			
			jLabelCalendars = new JLabel();
			jLabelCalendars.setText("Kalenderliste");
			
			mPanelNorthA = new MPanel();
			mPanelNorthA.setPanelLookWrapper(PanelLooks.PANELLOOK_CN);
			mPanelNorthA.setLayout(new GridBagLayout());
			mPanelNorthA.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.darkGray));
			mPanelNorthA.add(jLabelCalendars, constraintsCalendarsLabel);
		}
		return mPanelNorthA;
	}
	
	
	/**
	 * Lazy creation lets whichever filter toggle is built first create the group, and the toggles
	 * built later join that same instance.
	 */
	private ButtonGroup getButtonGroupFilter()
	{
		if ( buttonGroupFilter == null )
			buttonGroupFilter = new ButtonGroup();
		return buttonGroupFilter;
	}
	
}
