/*
 * Builds a modal Swing dialog for editing one calendar event and passes every user action to an
 * optional EventDialogHandler. Each callback hands over the dialog itself, so the handler can read
 * or change the public controls. The dialog keeps no event data of its own: name, calendar,
 * category, begin and end dates, period kind and recurrence all live in the Swing components. Each
 * component is built on first request by its getter and cached in a field, so repeated calls
 * return the same instance that sits in the layout. The constructor builds the whole tree through
 * initialize, so the switch methods and public getters work as soon as construction returns. The
 * period and recurrence toggles first change visibility locally and then call the handler.
 */
package com.dalvefen.calme.view.calendar;

import com.dalvefen.calme.view.looks.ButtonLooks;
import com.dalvefen.calme.view.looks.PanelLooks;
import com.dalvefen.datechooser.DateChooser;
import com.dalvefen.java.swing.ChoiceListener;
import com.dalvefen.java.swing.MButton;
import com.dalvefen.java.swing.MCheckBox;
import com.dalvefen.java.swing.MChoiceBox;
import com.dalvefen.java.swing.MPanel;
import com.dalvefen.java.swing.MToggleButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class EventDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private static final Color lightBorderColor = new Color(250, 250, 250);
	private static final Color darkBorderColor = new Color(110, 110, 110);
	/**
	 * This pair draws the one-pixel seams between panels. The dark colour is the bottom edge of
	 * the north and center panels, and the light colour is the top edge of the center and south
	 * panels, so each seam is a dark line followed by a light one. The separators inside the
	 * center panel use the same pair.
	 */
	private static final Color lightBorderColorDC = new Color(75, 75, 75);
	private static final Color darkBorderColorDC = new Color(20, 20, 20);

	/**
	 * Receives all callbacks. It stays null with the one-argument constructor, and every listener
	 * checks for null, so without a handler the dialog only changes its own visibility.
	 */
	private EventDialogHandler handler = null;

	private JPanel jContentPane = null;
	private MPanel mPanelNorth = null;
	private MPanel mPanelCenter = null;
	private MPanel mPanelSouth = null;
	private JLabel jLabelTitle = null;
	private MButton mButtonOk = null;
	private MButton mButtonCancel = null;
	private JLabel jLabelEventName = null;
	private JTextField jTextFieldEventName = null;
	private JLabel jLabelCalendar = null;
	private JLabel jLabelCategory = null;
	private JLabel jLabelStart = null;
	private JLabel jLabelEnd = null;
	private DateChooser dateChooserStart = null;
	private DateChooser dateChooserEnd = null;
	private JLabel jLabelRuleSummary = null;
	private MButton mButtonRule = null;
	private MPanel mPanelSpacer = null;

	private ButtonGroup buttonGroupEventInterval = null;
	private ButtonGroup buttonGroupRecurring = null;

	private MPanel mPanelInterval = null;
	private MToggleButton mToggleButtonSingleDay = null;
	private MToggleButton mToggleButtonMultipleDay = null;
	private MToggleButton mToggleButtonTimeInterval = null;
	private JLabel jLabelInterval = null;

	private MPanel mPanelRecurrence = null;
	private MToggleButton mToggleButtonSingleEvent = null;
	private MToggleButton mToggleButtonRecurringEvent = null;
	private JLabel jLabelRecurrence = null;

	private MPanel mPanelSeparator01 = null;
	private MPanel mPanelSeparator02 = null;

	private MPanel mPanelCategory = null;
	private MCheckBox mCheckBoxCategory = null;
	private MPanel mPanelSpacer02 = null;

	private MPanel mPanelCalendarChoice = null;
	private MChoiceBox mChoiceBoxCalendar = null;
	private MChoiceBox mChoiceBoxCategory = null;

	/**
	 * Modal, so setVisible(true) blocks the caller until the dialog is hidden or disposed.
	 */
	public EventDialog(Frame owner) {
		super(owner, true);
		initialize();
	}

	public EventDialog(Frame owner, EventDialogHandler handler) {
		super(owner, true);
		// The handler is assigned only after initialize, so any listener event raised while the
		// components are built finds a null handler and is not forwarded.
		initialize();
		this.handler = handler;
	}

	/**
	 * Shows only the begin date, without time. It hides the end label and end chooser, and also
	 * turns off the time part of the end chooser, so that chooser is already date-only if a later
	 * switch shows it. It relies on jLabelEnd, which is created in getMPanelCenter; the
	 * constructor builds that panel first, so this method is usable after construction.
	 */
	public void switchSingleDay() {
		getDateChooserStart().setTimeVisible(false);
		getDateChooserEnd().setTimeVisible(false);
		getDateChooserEnd().setVisible(false);
		jLabelEnd.setVisible(false);
	}

	/**
	 * Begin and end rows both visible, both date-only.
	 */
	public void switchMultipleDays() {
		getDateChooserStart().setTimeVisible(false);
		getDateChooserEnd().setTimeVisible(false);
		getDateChooserEnd().setVisible(true);
		jLabelEnd.setVisible(true);
	}

	/**
	 * Begin and end rows both visible, both with time. Each of the three switch methods sets all
	 * four flags (start time, end time, end chooser, end label), so the result never depends on
	 * which switch ran before.
	 */
	public void switchTimeInterval() {
		getDateChooserStart().setTimeVisible(true);
		getDateChooserEnd().setTimeVisible(true);
		getDateChooserEnd().setVisible(true);
		jLabelEnd.setVisible(true);
	}

	private void initialize() {
		// A fixed size rather than pack(), so the extra height goes to the center panel's filler
		// row.
		this.setSize(527, 578);
		this.setTitle("Edit Event");
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setContentPane(getJContentPane());

		// Swing passes windowClosing to registered listeners before it applies DISPOSE_ON_CLOSE,
		// so the handler is told while the dialog is still intact. Only closing from the window
		// frame comes through here; OK and Cancel go to their own callbacks.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (handler != null) handler.e_EventDialog_windowClosing(EventDialog.this);
			}
		});
	}

	/**
	 * Stacks the north, center and south panels in one column, all stretched horizontally. Only
	 * the center has weighty, so when the dialog grows all extra height goes to it, while the
	 * title bar and button bar keep their preferred heights.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			GridBagConstraints bottomConstraints = new GridBagConstraints();
			bottomConstraints.gridx = 0;
			bottomConstraints.weightx = 1.0D;
			bottomConstraints.fill = GridBagConstraints.HORIZONTAL;
			bottomConstraints.gridy = 2;
			GridBagConstraints centerConstraints = new GridBagConstraints();
			centerConstraints.gridx = 0;
			centerConstraints.fill = GridBagConstraints.BOTH;
			centerConstraints.weightx = 1.0D;
			centerConstraints.weighty = 1.0D;
			centerConstraints.gridy = 1;
			GridBagConstraints northConstraints = new GridBagConstraints();
			northConstraints.gridx = 0;
			northConstraints.fill = GridBagConstraints.HORIZONTAL;
			northConstraints.weightx = 1.0D;
			northConstraints.gridy = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getMPanelNorth(), northConstraints);
			jContentPane.add(getMPanelCenter(), centerConstraints);
			jContentPane.add(getMPanelSouth(), bottomConstraints);
		}
		return jContentPane;
	}

	private MPanel getMPanelNorth() {
		if (mPanelNorth == null) {
			// With weightx 1 and CENTER anchor, the title stays centred however wide the dialog
			// is.
			GridBagConstraints titleConstraints = new GridBagConstraints();
			titleConstraints.insets = new Insets(10, 10, 10, 4);
			titleConstraints.weightx = 1.0D;
			titleConstraints.anchor = GridBagConstraints.CENTER;
			jLabelTitle = new JLabel();
			jLabelTitle.setText("Edit Event");
			jLabelTitle.setForeground(Color.white);
			jLabelTitle.setFont(new Font("Droid Sans", Font.PLAIN, 16));
			mPanelNorth = new MPanel();
			mPanelNorth.setPanelLookWrapper(PanelLooks.PANELLOOK_DN);
			mPanelNorth.setLayout(new GridBagLayout());
			// This dark bottom line meets the center panel's light top line to form the upper
			// seam.
			mPanelNorth.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, darkBorderColorDC));
			mPanelNorth.add(jLabelTitle, titleConstraints);
		}
		return mPanelNorth;
	}

	/**
	 * Lays out the form as a grid, with labels in column 1 and controls in column 2. The rows used
	 * are: 0 name, 1 calendar, 3 category, 5 separator, 7 period, 10 begin, 11 end, 12 separator,
	 * 13 recurrence, 15 rule summary, 16 rule button and 17 filler. GridBagLayout gives empty rows
	 * no height, so gaps in this numbering add no space; vertical spacing comes only from the
	 * insets. The labels are created here rather than in getters, so jLabelEnd exists only once
	 * this method has run.
	 */
	private MPanel getMPanelCenter() {
		if (mPanelCenter == null) {

			GridBagConstraints calendarChoiceConstraints = new GridBagConstraints();
			calendarChoiceConstraints.gridx = 2;
			calendarChoiceConstraints.fill = GridBagConstraints.BOTH;
			calendarChoiceConstraints.insets = new Insets(4, 4, 4, 10);
			calendarChoiceConstraints.gridy = 1;

			GridBagConstraints categoryConstraints = new GridBagConstraints();
			categoryConstraints.gridx = 2;
			categoryConstraints.fill = GridBagConstraints.HORIZONTAL;
			categoryConstraints.weightx = 0D;
			categoryConstraints.weighty = 0D;
			categoryConstraints.insets = new Insets(4, 4, 4, 10);
			categoryConstraints.anchor = GridBagConstraints.WEST;
			categoryConstraints.gridy = 3;

			GridBagConstraints spareConstraints = new GridBagConstraints();
			spareConstraints.fill = GridBagConstraints.HORIZONTAL;
			spareConstraints.gridy = 0;
			spareConstraints.gridx = 0;

			// Both separators span the label and control columns (gridwidth 2), with a 10-pixel
			// gap above.
			GridBagConstraints separator02Constraints = new GridBagConstraints();
			separator02Constraints.gridx = 1;
			separator02Constraints.gridwidth = 2;
			separator02Constraints.fill = GridBagConstraints.HORIZONTAL;
			separator02Constraints.insets = new Insets(10, 0, 0, 0);
			separator02Constraints.gridy = 12;

			GridBagConstraints separator01Constraints = new GridBagConstraints();
			separator01Constraints.gridx = 1;
			separator01Constraints.gridwidth = 2;
			separator01Constraints.fill = GridBagConstraints.HORIZONTAL;
			separator01Constraints.insets = new Insets(10, 0, 0, 0);
			separator01Constraints.gridy = 5;

			GridBagConstraints ruleButtonConstraints = new GridBagConstraints();
			ruleButtonConstraints.anchor = GridBagConstraints.WEST;
			ruleButtonConstraints.gridx = 2;
			ruleButtonConstraints.gridy = 16;
			ruleButtonConstraints.weighty = 0;
			ruleButtonConstraints.insets = new Insets(4, 4, 4, 4);

			GridBagConstraints recurrenceLabelConstraints = new GridBagConstraints();
			recurrenceLabelConstraints.gridx = 1;
			// The 20-pixel top insets on the period and recurrence rows set each group apart from
			// the separator just above it.
			recurrenceLabelConstraints.insets = new Insets(20, 10, 4, 4);
			recurrenceLabelConstraints.anchor = GridBagConstraints.WEST;
			recurrenceLabelConstraints.gridy = 13;
			jLabelRecurrence = new JLabel();
			jLabelRecurrence.setFont(new Font("Droid Sans", Font.PLAIN, 12));
			jLabelRecurrence.setForeground(Color.white);
			jLabelRecurrence.setText("Recurrence:");
			GridBagConstraints recurrencePanelConstraints = new GridBagConstraints();
			recurrencePanelConstraints.gridx = 2;
			recurrencePanelConstraints.anchor = GridBagConstraints.WEST;
			recurrencePanelConstraints.insets = new Insets(20, 4, 4, 4);
			recurrencePanelConstraints.gridy = 13;

			GridBagConstraints intervalLabelConstraints = new GridBagConstraints();
			intervalLabelConstraints.gridx = 1;
			intervalLabelConstraints.insets = new Insets(20, 10, 4, 4);
			intervalLabelConstraints.anchor = GridBagConstraints.WEST;
			intervalLabelConstraints.gridy = 7;
			jLabelInterval = new JLabel();
			jLabelInterval.setFont(new Font("Droid Sans", Font.PLAIN, 12));
			jLabelInterval.setForeground(Color.white);
			jLabelInterval.setText("Period:");
			GridBagConstraints intervalPanelConstraints = new GridBagConstraints();
			intervalPanelConstraints.gridx = 2;
			intervalPanelConstraints.gridwidth = 1;
			intervalPanelConstraints.fill = GridBagConstraints.NONE;
			intervalPanelConstraints.anchor = GridBagConstraints.WEST;
			intervalPanelConstraints.insets = new Insets(20, 4, 4, 4);
			intervalPanelConstraints.gridy = 7;

			// The filler is the only cell in this grid with weighty, so it takes all spare height
			// and keeps the rows above packed at the top.
			GridBagConstraints spacerConstraints = new GridBagConstraints();
			spacerConstraints.gridx = 1;
			spacerConstraints.weighty = 1.0D;
			spacerConstraints.gridy = 17;

			GridBagConstraints ruleSummaryConstraints = new GridBagConstraints();
			ruleSummaryConstraints.gridx = 2;
			ruleSummaryConstraints.insets = new Insets(4, 8, 4, 4);
			ruleSummaryConstraints.anchor = GridBagConstraints.WEST;
			ruleSummaryConstraints.gridy = 15;
			jLabelRuleSummary = new JLabel();
			jLabelRuleSummary.setText("Rule Summary");
			jLabelRuleSummary.setForeground(Color.white);

			GridBagConstraints dateChooserEndConstraints = new GridBagConstraints();
			dateChooserEndConstraints.gridx = 2;
			dateChooserEndConstraints.insets = new Insets(4, 4, 4, 0);
			dateChooserEndConstraints.anchor = GridBagConstraints.WEST;
			dateChooserEndConstraints.gridy = 11;

			GridBagConstraints dateChooserStartConstraints = new GridBagConstraints();
			dateChooserStartConstraints.gridx = 2;
			dateChooserStartConstraints.insets = new Insets(4, 4, 4, 0);
			dateChooserStartConstraints.anchor = GridBagConstraints.WEST;
			dateChooserStartConstraints.gridy = 10;

			GridBagConstraints endLabelConstraints = new GridBagConstraints();
			endLabelConstraints.gridx = 1;
			endLabelConstraints.anchor = GridBagConstraints.WEST;
			endLabelConstraints.insets = new Insets(4, 10, 4, 4);
			endLabelConstraints.gridy = 11;
			jLabelEnd = new JLabel();
			jLabelEnd.setText("End:");
			jLabelEnd.setForeground(Color.white);
			jLabelEnd.setFont(new Font("Droid Sans", Font.PLAIN, 12));

			GridBagConstraints startLabelConstraints = new GridBagConstraints();
			startLabelConstraints.gridx = 1;
			startLabelConstraints.anchor = GridBagConstraints.WEST;
			startLabelConstraints.insets = new Insets(4, 10, 4, 4);
			startLabelConstraints.gridy = 10;
			jLabelStart = new JLabel();
			jLabelStart.setText("Begin:");
			jLabelStart.setForeground(Color.white);
			jLabelStart.setFont(new Font("Droid Sans", Font.PLAIN, 12));

			GridBagConstraints categoryLabelConstraints = new GridBagConstraints();
			categoryLabelConstraints.gridx = 1;
			categoryLabelConstraints.anchor = GridBagConstraints.WEST;
			categoryLabelConstraints.insets = new Insets(4, 10, 4, 4);
			categoryLabelConstraints.gridy = 3;
			jLabelCategory = new JLabel();
			jLabelCategory.setText("Category:");
			jLabelCategory.setForeground(Color.white);
			jLabelCategory.setFont(new Font("Droid Sans", Font.PLAIN, 12));

			GridBagConstraints calendarLabelConstraints = new GridBagConstraints();
			calendarLabelConstraints.gridx = 1;
			calendarLabelConstraints.anchor = GridBagConstraints.WEST;
			calendarLabelConstraints.insets = new Insets(4, 10, 4, 4);
			calendarLabelConstraints.gridy = 1;
			jLabelCalendar = new JLabel();
			jLabelCalendar.setText("Calendar:");
			jLabelCalendar.setForeground(Color.white);
			jLabelCalendar.setFont(new Font("Droid Sans", Font.PLAIN, 12));

			// The name field is the only cell here with weightx, so column 2 takes all spare
			// width. Cells that fill horizontally (name field, calendar choice, category panel)
			// stretch with it, while the others keep their preferred size, anchored west.
			GridBagConstraints eventNameFieldConstraints = new GridBagConstraints();
			eventNameFieldConstraints.fill = GridBagConstraints.BOTH;
			eventNameFieldConstraints.gridy = 0;
			eventNameFieldConstraints.weightx = 1.0;
			eventNameFieldConstraints.insets = new Insets(10, 4, 4, 10);
			eventNameFieldConstraints.gridx = 2;

			GridBagConstraints eventNameLabelConstraints = new GridBagConstraints();
			eventNameLabelConstraints.gridx = 1;
			eventNameLabelConstraints.anchor = GridBagConstraints.WEST;
			eventNameLabelConstraints.insets = new Insets(10, 10, 4, 4);
			eventNameLabelConstraints.gridy = 0;
			jLabelEventName = new JLabel();
			jLabelEventName.setText("Name:");
			jLabelEventName.setForeground(Color.white);
			jLabelEventName.setFont(new Font("Droid Sans", Font.PLAIN, 12));

			mPanelCenter = new MPanel();
			mPanelCenter.setLayout(new GridBagLayout());
			mPanelCenter.setBackground(new Color(56, 56, 56));
			// The light top line and dark bottom line complete the seams with the north and south
			// panels.
			mPanelCenter.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, lightBorderColorDC),
               BorderFactory.createMatteBorder(0, 0, 1, 0, darkBorderColorDC)));
			// Every constraint above sets gridx and gridy explicitly, so the order of these add
			// calls does not affect where anything appears.
			mPanelCenter.add(jLabelEventName, eventNameLabelConstraints);
			mPanelCenter.add(getJTextFieldEventName(), eventNameFieldConstraints);
			mPanelCenter.add(jLabelCalendar, calendarLabelConstraints);
			mPanelCenter.add(jLabelCategory, categoryLabelConstraints);
			mPanelCenter.add(jLabelStart, startLabelConstraints);
			mPanelCenter.add(jLabelEnd, endLabelConstraints);
			mPanelCenter.add(getDateChooserStart(), dateChooserStartConstraints);
			mPanelCenter.add(getDateChooserEnd(), dateChooserEndConstraints);
			mPanelCenter.add(jLabelRuleSummary, ruleSummaryConstraints);
			mPanelCenter.add(getMPanelSpacer(), spacerConstraints);
			mPanelCenter.add(getMPanelInterval(), intervalPanelConstraints);
			mPanelCenter.add(jLabelInterval, intervalLabelConstraints);
			mPanelCenter.add(getMPanelRecurrence(), recurrencePanelConstraints);
			mPanelCenter.add(jLabelRecurrence, recurrenceLabelConstraints);
			mPanelCenter.add(getMButtonRule(), ruleButtonConstraints);
			mPanelCenter.add(getMPanelSeparator01(), separator01Constraints);
			mPanelCenter.add(getMPanelSeparator02(), separator02Constraints);
			mPanelCenter.add(getMPanelCategory(), categoryConstraints);
			mPanelCenter.add(getMPanelCalendarChoice(), calendarChoiceConstraints);
		}
		return mPanelCenter;
	}

	private MPanel getMPanelSouth() {
		if (mPanelSouth == null) {
			GridBagConstraints okConstraints = new GridBagConstraints();
			okConstraints.insets = new Insets(8, 4, 8, 4);
			// With weightx 1 and EAST anchor, the OK cell takes the spare width and pushes OK
			// against Cancel at the right. OK falls into column 0 through default relative
			// placement.
			okConstraints.anchor = GridBagConstraints.EAST;
			okConstraints.weightx = 1.0D;
			GridBagConstraints cancelConstraints = new GridBagConstraints();
			cancelConstraints.gridx = 1;
			cancelConstraints.insets = new Insets(8, 4, 8, 8);
			cancelConstraints.gridy = 0;
			mPanelSouth = new MPanel();
			mPanelSouth.setPanelLookWrapper(PanelLooks.PANELLOOK_DS);
			mPanelSouth.setLayout(new GridBagLayout());
			mPanelSouth.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, lightBorderColorDC));
			mPanelSouth.add(getMButtonOk(), okConstraints);
			mPanelSouth.add(getMButtonCancel(), cancelConstraints);
		}
		return mPanelSouth;
	}

	private MButton getMButtonOk() {
		if (mButtonOk == null) {
			mButtonOk = new MButton();
			mButtonOk.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_DS01);
			mButtonOk.setText("OK");
			mButtonOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only notifies the handler; reading the fields, validating and closing the
					// dialog are left to it.
					if (handler != null) handler.e_EventDialog_okButton(EventDialog.this);
				}
			});
		}
		return mButtonOk;
	}

	private MButton getMButtonCancel() {
		if (mButtonCancel == null) {
			mButtonCancel = new MButton();
			mButtonCancel.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_DS01);
			mButtonCancel.setText("Cancel");
			mButtonCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Like OK, Cancel does not hide or dispose the dialog itself.
					if (handler != null) handler.e_EventDialog_cancelButton(EventDialog.this);
				}
			});
		}
		return mButtonCancel;
	}

	public JTextField getJTextFieldEventName() {
		if (jTextFieldEventName == null) {
			jTextFieldEventName = new JTextField();
			jTextFieldEventName.setFont(new Font("Droid Sans", Font.PLAIN, 16));
			jTextFieldEventName.setBackground(new Color(237, 236, 236));
			jTextFieldEventName.setForeground(Color.black);
			// The text is set before the caret listener is attached, so this initial value raises
			// no callback.
			jTextFieldEventName.setText("Testtext");
			// Caret events fire on every caret move, including clicks and arrow keys that change
			// no text, as well as on typing. The handler can therefore be called without an edit.
			jTextFieldEventName.addCaretListener(new CaretListener() {
				@Override
				public void caretUpdate(CaretEvent e) {
					if (handler != null) handler.e_EventDialog_eventNameTextField(EventDialog.this);
				}
			});
		}
		return jTextFieldEventName;
	}

	/**
	 * Configured the same as the end chooser so the two rows line up. Time and visibility are set
	 * later by the switch methods.
	 */
	public DateChooser getDateChooserStart() {
		if (dateChooserStart == null) {
			dateChooserStart = new DateChooser();
			dateChooserStart.setSegmentHeight(22);
			dateChooserStart.setStyle(1);
			dateChooserStart.setSegmentFont(new Font("Droid Sans", Font.PLAIN, 12));
		}
		return dateChooserStart;
	}

	public DateChooser getDateChooserEnd() {
		if (dateChooserEnd == null) {
			dateChooserEnd = new DateChooser();
			dateChooserEnd.setSegmentHeight(22);
			dateChooserEnd.setStyle(1);
			dateChooserEnd.setSegmentFont(new Font("Droid Sans", Font.PLAIN, 12));
		}
		return dateChooserEnd;
	}

	/**
	 * Visible from creation until the non-recurring toggle is selected. Only the recurrence
	 * toggles show or hide it.
	 */
	private MButton getMButtonRule() {
		if (mButtonRule == null) {
			mButtonRule = new MButton();
			mButtonRule.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_DC01);
			mButtonRule.setLookState(0);
			mButtonRule.setText("Edit Recurrence Rule");
			mButtonRule.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (handler != null) handler.e_EventDialog_editRule(EventDialog.this);
				}
			});
		}
		return mButtonRule;
	}

	private MPanel getMPanelSpacer() {
		if (mPanelSpacer == null) {
			mPanelSpacer = new MPanel();
			mPanelSpacer.setOpaque(false);
		}
		return mPanelSpacer;
	}

	/**
	 * Makes the three period toggles mutually exclusive. No toggle starts selected, so no switch
	 * method runs until a selection is made, either by the user or by a setSelected call from
	 * outside.
	 */
	private ButtonGroup getButtonGroupEventInterval() {
		if (buttonGroupEventInterval == null) {
			buttonGroupEventInterval = new ButtonGroup();
		}
		return buttonGroupEventInterval;
	}

	private ButtonGroup getButtonGroupRecurring() {
		if (buttonGroupRecurring == null) {
			buttonGroupRecurring = new ButtonGroup();
		}
		return buttonGroupRecurring;
	}

	/**
	 * Places the three period toggles side by side in columns 0, 1 and 2 with zero insets, so they
	 * touch and form one segmented row.
	 */
	private MPanel getMPanelInterval() {
		if (mPanelInterval == null) {
			GridBagConstraints singleDayConstraints = new GridBagConstraints();
			singleDayConstraints.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints timeIntervalConstraints = new GridBagConstraints();
			timeIntervalConstraints.gridx = 2;
			timeIntervalConstraints.insets = new Insets(0, 0, 0, 0);
			timeIntervalConstraints.gridy = 0;
			GridBagConstraints multipleDayConstraints = new GridBagConstraints();
			multipleDayConstraints.gridx = 1;
			multipleDayConstraints.insets = new Insets(0, 0, 0, 0);
			multipleDayConstraints.gridy = 0;
			mPanelInterval = new MPanel();
			mPanelInterval.setLayout(new GridBagLayout());
			mPanelInterval.setOpaque(false);
			mPanelInterval.add(getMToggleButtonSingleDay(), singleDayConstraints);
			mPanelInterval.add(getMToggleButtonMultipleDay(), multipleDayConstraints);
			mPanelInterval.add(getMToggleButtonTimeInterval(), timeIntervalConstraints);
		}
		return mPanelInterval;
	}

	public MToggleButton getMToggleButtonSingleDay() {
		if (mToggleButtonSingleDay == null) {
			mToggleButtonSingleDay = new MToggleButton();
			mToggleButtonSingleDay.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_DC01);
			mToggleButtonSingleDay.setBorderState(3);
			mToggleButtonSingleDay.setLookState(1);
			mToggleButtonSingleDay.setFocusPainted(false);
			mToggleButtonSingleDay.setText("Single Day");
			mToggleButtonSingleDay.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// When the selection moves within a ButtonGroup, the old toggle gets
					// DESELECTED and the new one SELECTED. Reacting only to SELECTED means each
					// change runs exactly one switch method and one callback. Clicking an already
					// selected toggle changes no state and fires nothing. A programmatic
					// setSelected(true) fires the same event, so presetting the period from
					// outside also reaches the handler.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						switchSingleDay();
						if (handler != null) handler.e_EventDialog_singleDay(EventDialog.this);
					}
					
				}
			});
			// Group membership is set up here, so exclusivity holds only for toggles whose getter
			// has run; getMPanelInterval calls all three.
			getButtonGroupEventInterval().add(mToggleButtonSingleDay);
		}
		return mToggleButtonSingleDay;
	}

	public MToggleButton getMToggleButtonMultipleDay() {
		if (mToggleButtonMultipleDay == null) {
			mToggleButtonMultipleDay = new MToggleButton();
			mToggleButtonMultipleDay.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_DC01);
			mToggleButtonMultipleDay.setBorderState(3);
			mToggleButtonMultipleDay.setLookState(2);
			mToggleButtonMultipleDay.setFocusPainted(false);
			mToggleButtonMultipleDay.setText("Multiple Days");
			mToggleButtonMultipleDay.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// As with Single Day, only the newly selected toggle acts; the switch runs
					// before the handler is told.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						switchMultipleDays();
						if (handler != null) handler.e_EventDialog_multipleDays(EventDialog.this);
					}
				}
			});
			getButtonGroupEventInterval().add(mToggleButtonMultipleDay);
		}
		return mToggleButtonMultipleDay;
	}

	public MToggleButton getMToggleButtonTimeInterval() {
		if (mToggleButtonTimeInterval == null) {
			mToggleButtonTimeInterval = new MToggleButton();
			mToggleButtonTimeInterval.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_DC01);
			mToggleButtonTimeInterval.setBorderState(3);
			mToggleButtonTimeInterval.setLookState(3);
			mToggleButtonTimeInterval.setFocusPainted(false);
			mToggleButtonTimeInterval.setText("Timed Period");
			mToggleButtonTimeInterval.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Shows time fields before notifying, so the handler sees both choosers in
					// timed mode.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						switchTimeInterval();
						if (handler != null) handler.e_EventDialog_timedEvent(EventDialog.this);
					}
				}
			});
			getButtonGroupEventInterval().add(mToggleButtonTimeInterval);
		}
		return mToggleButtonTimeInterval;
	}

	private MPanel getMPanelRecurrence() {
		if (mPanelRecurrence == null) {
			// The two recurrence toggles sit in columns 0 and 2; column 1 is empty and gets no
			// width, so they touch.
			GridBagConstraints recurringConstraints = new GridBagConstraints();
			recurringConstraints.insets = new Insets(0, 0, 0, 0);
			recurringConstraints.gridy = 0;
			recurringConstraints.gridx = 2;
			GridBagConstraints singleEventConstraints = new GridBagConstraints();
			singleEventConstraints.insets = new Insets(0, 0, 0, 0);
			mPanelRecurrence = new MPanel();
			mPanelRecurrence.setLayout(new GridBagLayout());
			mPanelRecurrence.setOpaque(false);
			mPanelRecurrence.add(getMToggleButtonSingleEvent(), singleEventConstraints);
			mPanelRecurrence.add(getMToggleButtonRecurringEvent(), recurringConstraints);
		}
		return mPanelRecurrence;
	}

	public MToggleButton getMToggleButtonSingleEvent() {
		if (mToggleButtonSingleEvent == null) {
			mToggleButtonSingleEvent = new MToggleButton();
			mToggleButtonSingleEvent.setText("non recurring");
			mToggleButtonSingleEvent.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_DC01);
			mToggleButtonSingleEvent.setBorderState(3);
			mToggleButtonSingleEvent.setFocusPainted(false);
			mToggleButtonSingleEvent.setLookState(1);
			mToggleButtonSingleEvent.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						// The rule button is hidden before the callback, so the handler sees the
						// updated visibility.
						getMButtonRule().setVisible(false);
						if (handler != null) handler.e_EventDialog_nonRecurringEvent(EventDialog.this);
					}
				}
			});
			getButtonGroupRecurring().add(mToggleButtonSingleEvent);
		}
		return mToggleButtonSingleEvent;
	}

	public MToggleButton getMToggleButtonRecurringEvent() {
		if (mToggleButtonRecurringEvent == null) {
			mToggleButtonRecurringEvent = new MToggleButton();
			mToggleButtonRecurringEvent.setText("recurring");
			mToggleButtonRecurringEvent.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_DC01);
			mToggleButtonRecurringEvent.setBorderState(3);
			mToggleButtonRecurringEvent.setFocusPainted(false);
			mToggleButtonRecurringEvent.setLookState(3);
			mToggleButtonRecurringEvent.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						// Shows the rule button again before notifying the handler.
						getMButtonRule().setVisible(true);
						if (handler != null) handler.e_EventDialog_recurringEvent(EventDialog.this);
					}
				}
			});
			getButtonGroupRecurring().add(mToggleButtonRecurringEvent);
		}
		return mToggleButtonRecurringEvent;
	}

	private MPanel getMPanelSeparator01() {
		if (mPanelSeparator01 == null) {
			mPanelSeparator01 = new MPanel();
			mPanelSeparator01.setOpaque(false);
			// Preferred and fixed height of 2 pixels fits exactly the two one-pixel lines, dark
			// over light. The width comes from the horizontal fill of its grid cell.
			mPanelSeparator01.setPreferredSize(new Dimension(10, 2));
			mPanelSeparator01.setFixedHeight(2);
			mPanelSeparator01.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, darkBorderColorDC),
               BorderFactory.createMatteBorder(0, 0, 1, 0, lightBorderColorDC)));
		}
		return mPanelSeparator01;
	}

	private MPanel getMPanelSeparator02() {
		if (mPanelSeparator02 == null) {
			mPanelSeparator02 = new MPanel();
			mPanelSeparator02.setOpaque(false);
			// Same look as the first separator, built in a different call order; the result is
			// identical.
			mPanelSeparator02.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, darkBorderColorDC),
               BorderFactory.createMatteBorder(0, 0, 1, 0, lightBorderColorDC)));
			mPanelSeparator02.setFixedHeight(2);
			mPanelSeparator02.setPreferredSize(new Dimension(10, 2));
		}
		return mPanelSeparator02;
	}

	private MPanel getMPanelCategory() {
		if (mPanelCategory == null) {
			// The choice box (column 1) and the spacer (column 2) both have weightx 1.
			// GridBagLayout ignores hidden components, so whichever of the two is visible takes
			// the spare width, and the checkbox in column 0 stays at the left.
			GridBagConstraints choiceBoxCategoryConstraints = new GridBagConstraints();
			choiceBoxCategoryConstraints.gridx = 1;
			choiceBoxCategoryConstraints.fill = GridBagConstraints.HORIZONTAL;
			choiceBoxCategoryConstraints.weightx = 1.0D;
			choiceBoxCategoryConstraints.insets = new Insets(4, 4, 4, 0);
			choiceBoxCategoryConstraints.gridy = 0;
			 
			GridBagConstraints spacer02Constraints = new GridBagConstraints();
			spacer02Constraints.gridx = 2;
			spacer02Constraints.weightx = 1.0D;
			spacer02Constraints.gridy = 0;
			GridBagConstraints checkBoxCategoryConstraints = new GridBagConstraints();
			checkBoxCategoryConstraints.anchor = GridBagConstraints.WEST;
			mPanelCategory = new MPanel();
			mPanelCategory.setLayout(new GridBagLayout());
			// A fixed 30-pixel height keeps the category row the same height whether or not the
			// choice box is shown.
			mPanelCategory.setFixedHeight(30);
			mPanelCategory.setOpaque(false);
			mPanelCategory.add(getMCheckBoxCategory(), checkBoxCategoryConstraints);
			mPanelCategory.add(getMPanelSpacer02(), spacer02Constraints);
			mPanelCategory.add(getMChoiceBoxCategory(), choiceBoxCategoryConstraints);
		}
		return mPanelCategory;
	}

	public MCheckBox getMCheckBoxCategory() {
		if (mCheckBoxCategory == null) {
			mCheckBoxCategory = new MCheckBox();
			mCheckBoxCategory.setOpaque(false);
			mCheckBoxCategory.setText("No Category");
			mCheckBoxCategory.setForeground(Color.white);
			mCheckBoxCategory.setOpaque(false);
			mCheckBoxCategory.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Unlike the toggles, the checkbox acts on both selection and deselection and
					// passes the new state as sel. Checked hides the choice box and shows the
					// spacer so the freed width goes to the spacer; unchecked does the reverse.
					// Visibility is updated before the handler is called.
					boolean sel = (e.getStateChange() == ItemEvent.SELECTED);
					if (sel) {
						getMChoiceBoxCategory().setVisible(false);
						getMPanelSpacer02().setVisible(true);
					}
					else {
						getMChoiceBoxCategory().setVisible(true);
						getMPanelSpacer02().setVisible(false);
					}
					if (handler != null) handler.e_EventDialog_withoutCategory(EventDialog.this, sel);
				}
			});
		}
		return mCheckBoxCategory;
	}

	private MPanel getMPanelSpacer02() {
		if (mPanelSpacer02 == null) {
			mPanelSpacer02 = new MPanel();
			mPanelSpacer02.setOpaque(false);
			mPanelSpacer02.setFixedWidth(1);
			mPanelSpacer02.setFixedHeight(1);
			// Starts hidden to match the initially unchecked checkbox, when the choice box is the
			// visible one.
			mPanelSpacer02.setVisible(false);
		}
		return mPanelSpacer02;
	}

	private MPanel getMPanelCalendarChoice() {
		if (mPanelCalendarChoice == null) {
			
			GridBagConstraints calendarChoiceBoxConstraints = new GridBagConstraints();
			calendarChoiceBoxConstraints.insets = new Insets(0, 0, 0, 0);
			calendarChoiceBoxConstraints.gridy = 0;
			// Wraps the calendar choice box in its own panel with weightx 1 and horizontal fill,
			// so it stretches across the full cell.
			calendarChoiceBoxConstraints.weightx = 1D;
			calendarChoiceBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
			calendarChoiceBoxConstraints.gridx = 0;
			
			mPanelCalendarChoice = new MPanel();
			mPanelCalendarChoice.setLayout(new GridBagLayout());
			mPanelCalendarChoice.setOpaque(false);
			mPanelCalendarChoice.add(getMChoiceBoxCalendar(), calendarChoiceBoxConstraints);
		}
		return mPanelCalendarChoice;
	}

	public MChoiceBox getMChoiceBoxCalendar() {
		if (mChoiceBoxCalendar == null) {
			mChoiceBoxCalendar = new MChoiceBox();
			mChoiceBoxCalendar.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_DC01);
			mChoiceBoxCalendar.setDarkIcon(false);
			mChoiceBoxCalendar.addChoiceListener(new ChoiceListener() {
				@Override
				public void choiceChanged(MChoiceBox choiceBox, Object item, int index) {
					// Passes the source box, chosen item and index to the handler unchanged.
					if (handler != null) handler.e_EventDialog_choiceBoxCalendar(EventDialog.this, choiceBox, item, index);
				}
			});
		}
		return mChoiceBoxCalendar;
	}

	public MChoiceBox getMChoiceBoxCategory() {
		if (mChoiceBoxCategory == null) {
			mChoiceBoxCategory = new MChoiceBox();
			mChoiceBoxCategory.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_DC01);
			// This text shows while no category is chosen; the calendar box sets no such text.
			mChoiceBoxCategory.setNoSelectionText("Select Category");
			mChoiceBoxCategory.setDarkIcon(false);
			mChoiceBoxCategory.addChoiceListener(new ChoiceListener() {
				@Override
				public void choiceChanged(MChoiceBox choiceBox, Object item, int index) {
					if (handler != null) handler.e_EventDialog_choiceBoxCategory(EventDialog.this, choiceBox, item, index);
				}
			});
		}
		return mChoiceBoxCategory;
	}
}
