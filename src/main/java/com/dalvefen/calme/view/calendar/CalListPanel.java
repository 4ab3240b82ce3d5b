package com.dalvefen.calme.view.calendar;

import com.dalvefen.java.swing.MPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * This is pre-built for setting up a list based view of ICalendar instances.
 * It handles the setup and object creation necessary for a *CalList*Panel
 * object. It supports attachment of a CalListPanelHandler object that handles
 * the interaction (such as delegated application behavior) for the
 * CalListPanel.
 */
public class CalListPanel extends MPanel {

	private static final long serialVersionUID = -4367146681262896328L;

	/**
	 * Width used at start and when a negative width is stored.
	 */
	private static final int DEFAULTWIDTH = 240;

	// ---Variables

	private CalListPanelHandler handler = null;
	private int listWidth = DEFAULTWIDTH;

	private MPanel mPanelDrawerList = null;
	private JScrollPane jScrollPaneDrawerList = null;
	private MPanel mPanelVerticalSpacer = null;
	private MPanel mPanelDrawers = null;

	public CalListPanel() {
		initialize();
	}

	private void initialize() {
		// Builds the drawer list lazily before the scroll pane wraps it.
		setListWidth(DEFAULTWIDTH);

		GridBagConstraints gbcJScrollPaneDrawerList = new GridBagConstraints();
		gbcJScrollPaneDrawerList.fill = GridBagConstraints.BOTH;
		gbcJScrollPaneDrawerList.gridy = 0;
		gbcJScrollPaneDrawerList.weightx = 1.0;
		gbcJScrollPaneDrawerList.weighty = 1.0;
		gbcJScrollPaneDrawerList.gridx = 0;

		GridBagConstraints gbcMPanelBufferZoneVerticalTrim = new GridBagConstraints();
		gbcMPanelBufferZoneVerticalTrim.gridx = 0;

		gbcMPanelBufferZoneVerticalTrim.weightx = 0.0D;
		gbcMPanelBufferZoneVerticalTrim.weighty = 0.0D;
		gbcMPanelBufferZoneVerticalTrim.fill = GridBagConstraints.NONE;
		gbcMPanelBufferZoneVerticalTrim.gridy = 1;

		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(271, 359));

		this.add(getJScrollPaneDrawerList(), gbcJScrollPaneDrawerList);
	}

	/**
	 * This attaches a handler (or delegate) that listens for various events
	 * from the panels functionality. To be able to acquire this handler, it
	 * must be assigned by the handler. If another handler is already set, then
	 * it will return with a false value to signify it did not attach.
	 * 
	 * @param hand the handler whose getCalListPanel() must return this panel
	 * @return true if the handler was attached, false otherwise
	 */
	public boolean attach(CalListPanelHandler hand) {
		// Only the first handler is kept; a second attach returns false without replacing it.
		if (handler != null) {
			return false;
		}

		// The handler must name this panel as its own; a null handler throws NullPointerException
		// here.
		if (hand.getCalListPanel() == this) {
			handler = hand;
			return true;
		}

		return false;
	}

	public void setListWidth(int width) {
		listWidth = width >= 0 ? width : DEFAULTWIDTH;
		this.setFixedWidth(listWidth);
		// The inner drawer list is kept 30 pixels narrower than the panel, e.g. 240 gives 210.
		getMPanelDrawerList().setFixedWidth(listWidth - 30);
		this.revalidate();
		this.repaint();
	}

	public int getListWidth() {
		return listWidth;
	}

	private MPanel getMPanelDrawerList() {
		if (null == mPanelDrawerList) {
			GridBagConstraints gbcMPanelCalDrawers = new GridBagConstraints();
			gbcMPanelCalDrawers.gridx = 0;
			gbcMPanelCalDrawers.fill = GridBagConstraints.HORIZONTAL;
			gbcMPanelCalDrawers.weightx = 1.0D;
			gbcMPanelCalDrawers.gridy = 0;

			GridBagConstraints gbcMPanelVerticalSpacer = new GridBagConstraints();
			gbcMPanelVerticalSpacer.gridx = 0;

			gbcMPanelVerticalSpacer.weighty = 1.0D;
			gbcMPanelVerticalSpacer.fill = GridBagConstraints.BOTH;
			// The spacer sits in a far row below the drawers and takes all extra height, so
			// drawers stay packed at the top instead of centred.
			gbcMPanelVerticalSpacer.gridy = 1000;

			mPanelDrawerList = new MPanel();
			mPanelDrawerList.setLayout(new GridBagLayout());
			mPanelDrawerList.setBackground(new Color(226, 226, 226));
			mPanelDrawerList.add(getMPanelVerticalSpacer(),
					gbcMPanelVerticalSpacer);
			mPanelDrawerList.add(getMPanelDrawers(), gbcMPanelCalDrawers);
		}
		return mPanelDrawerList;
	}

	private JScrollPane getJScrollPaneDrawerList() {
		if (null == jScrollPaneDrawerList) {
			JScrollBar jScrollBar = new JScrollBar();
			// Scroll arrows and mouse wheel move the list 25 pixels per step.
			jScrollBar.setUnitIncrement(25);
			jScrollBar.setBlockIncrement(25);

			jScrollPaneDrawerList = new JScrollPane();
			jScrollPaneDrawerList
					.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jScrollPaneDrawerList
					.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

			jScrollPaneDrawerList.setVerticalScrollBar(jScrollBar);
			jScrollPaneDrawerList.setViewportView(getMPanelDrawerList());
		}
		return jScrollPaneDrawerList;
	}

	private MPanel getMPanelVerticalSpacer() {
		if (null == mPanelVerticalSpacer) {
			mPanelVerticalSpacer = new MPanel();
			mPanelVerticalSpacer.setLayout(new GridBagLayout());
			mPanelVerticalSpacer.setOpaque(false);
			mPanelVerticalSpacer.setPreferredSize(new Dimension(10, 10));
		}
		return mPanelVerticalSpacer;
	}

	/**
	 * Row 0 of the drawer list; components added here stack above the vertical spacer.
	 */
	public MPanel getMPanelDrawers() {
		if (null == mPanelDrawers) {
			mPanelDrawers = new MPanel();
			mPanelDrawers.setLayout(new GridBagLayout());
			mPanelDrawers.setBackground(new Color(226, 226, 226));
		}
		return mPanelDrawers;
	}
}
