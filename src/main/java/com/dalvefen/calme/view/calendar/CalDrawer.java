/*
 * Wraps one calendar in a collapsible panel: a title button carrying an arrow toggle, a selection
 * check box, a name label and a color button, above a hidden container that holds one CategoryLine
 * per category. The two-argument constructor builds the components and then calls rebuildView.
 * rebuildView recreates the category lines, while updateView only refreshes the values on the
 * lines that already exist. The updating counter is shared by both refresh methods and the check
 * box listener, so that values set by code are not reported as user actions. Presses, selection
 * changes and color clicks go to the CalDrawerHandler when one is set.
 */
package com.dalvefen.calme.view.calendar;

import com.dalvefen.calme.model.calendar.ICalendar;
import com.dalvefen.calme.model.calendar.ICategory;
import com.dalvefen.calme.view.ColorButton;
import com.dalvefen.calme.view.looks.ButtonLooks;
import com.dalvefen.calme.view.looks.IconSets;
import com.dalvefen.java.swing.MButton;
import com.dalvefen.java.swing.MCheckBox;
import com.dalvefen.java.swing.MPanel;
import com.dalvefen.java.swing.MToggleButton;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel is pre-built for usage with a CalListPanel but can be used
 * independently. The CalDrawer is what wraps an {@link ICalendar ICalendar}
 * object. It provides a title button for toggling a list of the ICalendar
 * object's {@link ICategory ICategory} objects and provides a select check box
 * for non-exclusive visibility toggling of the ICalendar instance. It contains
 * a series of non-event lines.
 */
public class CalDrawer extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Above zero while updateView or rebuildView runs; the check box listener returns early in
	 * that case, so setting the box from the model does not call the handler.
	 */
	private int updating = 0;
	private ICalendar calendar = null;
	private CalDrawerHandler handler = null;
	/**
	 * One line per category, in the order returned by the category map's toArray; null until the
	 * first rebuild with a calendar.
	 */
	private CategoryLine[] categoryLines = null;

	private MButton mButtonDrawerTitle = null;
	private MPanel mPanelCategoryContainer = null;

	private MCheckBox mCheckBoxCalendarSelected = null;
	private MToggleButton mToggleButtonArrow = null;
	private JLabel jLabelCalendarName = null;
	private ColorButton mButtonCalendarColor = null;

	public CalDrawer() {
		initialize();
	}

	/**
	 * this() runs initialize first, so the components exist before rebuildView fills them; with a
	 * null calendar rebuildView leaves the drawer at its defaults.
	 */
	public CalDrawer(ICalendar cal, CalDrawerHandler hand) {
		this();

		calendar = cal;
		handler = hand;

		rebuildView();
	}

	/**
	 * Refreshes the check box, color and label from the calendar and asks each existing line to
	 * refresh itself; added or removed categories only appear after rebuildView. A calendar named
	 * Work holding 12 events is shown as "Work (12)".
	 */
	public void updateView() {
		updating++;
		if (calendar != null) {
			getMCheckBoxCalendarSelection().setSelected(calendar.isSelected());
			getMButtonCalendarColor().setButtonColor(calendar.getColor());
			getJLabelCalendarName().setText(calendar.getName() + " ("
					+ calendar.getEventCount() + ")");

			if (categoryLines != null) {
				for (CategoryLine cl : categoryLines) {
					cl.updateView();
				}
			}
		}
		updating--;
	}

	public void rebuildView() {
		updating++;
		if (calendar != null) {
			getMCheckBoxCalendarSelection().setSelected(calendar.isSelected());
			getMButtonCalendarColor().setButtonColor(calendar.getColor());

			// Old lines are cleaned up before the container is emptied, so none of them stays
			// attached to the calendar.
			if (categoryLines != null) {
				for (CategoryLine cl : categoryLines) {
					cl.cleanUp();
				}
				categoryLines = null;
			}

			getMPanelCategoryContainer().removeAll();

			ICategory[] cats = calendar.getCategoryMap().toArray();
			categoryLines = new CategoryLine[cats.length];
			CategoryLine cl = null;
			GridBagConstraints gbc = null;
			// Each line goes to row i of the container's single column, keeping the array order
			// from top to bottom.
			for (int i = 0; i < cats.length; i++) {
				cl = new CategoryLine(this, cats[i], handler);
				categoryLines[i] = cl;

				gbc = createGBC(i);
				getMPanelCategoryContainer().add(cl, gbc);
			}

			// Chooses the arrow icon by whether any category exists: three categories give icon
			// state 1, none give icon state 0.
			if (categoryLines != null && categoryLines.length > 0) {
				getMToggleButtonArrow().setIconState(1);
			} else {
				getMToggleButtonArrow().setIconState(0);
			}

			getJLabelCalendarName().setText(calendar.getName() + " ("
					+ calendar.getEventCount() + ")");

			// The container's children changed, so the layout is recomputed; repaint is only
			// requested while the drawer is on screen.
			revalidate();
			if (isShowing()) {
				repaint();
			}
		}
		updating--;
	}

	/**
	 * Sets the title look from the selection: 0 when the drawer is not selected, 1 when it is
	 * selected with no category, and 2 when a category line is selected. Every line is reset to
	 * look 0 first, so only mfcl ends with look 1.
	 */
	public void setSelectionStates(boolean major, CategoryLine mfcl) {
		if (!major) {
			getMButtonDrawerTitle().setLookState(0);
			clearCategorySelections();
		} else if (mfcl == null) {
			getMButtonDrawerTitle().setLookState(1);
			clearCategorySelections();
		} else {
			getMButtonDrawerTitle().setLookState(2);
			clearCategorySelections();
			mfcl.setLookState(1);
		}
	}

	private void clearCategorySelections() {
		if (categoryLines != null) {
			for (CategoryLine cl : categoryLines) {
				cl.setLookState(0);
			}
		}
	}

	/**
	 * Gives a category line row y, full width and all spare horizontal space, so every line spans
	 * the container.
	 */
	private GridBagConstraints createGBC(int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0f;
		return gbc;
	}

	/**
	 * Stacks the title button at row 0 and the category container at row 1, both stretched
	 * horizontally.
	 */
	private void initialize() {
		GridBagConstraints gbcMPanelCategoryContainer = new GridBagConstraints();
		gbcMPanelCategoryContainer.gridx = 0;
		gbcMPanelCategoryContainer.fill = GridBagConstraints.HORIZONTAL;
		gbcMPanelCategoryContainer.weightx = 1.0D;
		gbcMPanelCategoryContainer.gridy = 1;

		GridBagConstraints gbcMButtonDrawerTitle = new GridBagConstraints();
		gbcMButtonDrawerTitle.gridx = 0;
		gbcMButtonDrawerTitle.fill = GridBagConstraints.HORIZONTAL;
		gbcMButtonDrawerTitle.weightx = 1.0D;
		gbcMButtonDrawerTitle.gridy = 0;

		this.setSize(300, 121);
		this.setLayout(new GridBagLayout());

		this.add(getMButtonDrawerTitle(), gbcMButtonDrawerTitle);
		this.add(getMPanelCategoryContainer(), gbcMPanelCategoryContainer);
	}

	/**
	 * Lays out the arrow, check box, name label and color button in one row inside the title
	 * button; the label takes the spare width, so the color button sits at the right edge.
	 */
	private MButton getMButtonDrawerTitle() {
		if (null == mButtonDrawerTitle) {
			mButtonDrawerTitle = new MButton();

			mButtonDrawerTitle
					.setButtonLookWrapper(ButtonLooks.CALLISTPANELDRAWERTITLE);
			mButtonDrawerTitle.setFocusPainted(false);

			mButtonDrawerTitle.setLayout(new GridBagLayout());

			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.gridx = 0;
			gbc1.gridy = 0;
			mButtonDrawerTitle.add(getMToggleButtonArrow(), gbc1);

			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.gridx = 1;
			gbc2.gridy = 0;
			mButtonDrawerTitle.add(getMCheckBoxCalendarSelection(), gbc2);

			GridBagConstraints gbc3 = new GridBagConstraints();
			gbc3.gridx = 2;
			gbc3.gridy = 0;
			gbc3.fill = GridBagConstraints.HORIZONTAL;
			gbc3.weightx = 1.0D;
			mButtonDrawerTitle.add(getJLabelCalendarName(), gbc3);

			GridBagConstraints gbc4 = new GridBagConstraints();
			gbc4.gridx = 3;
			gbc4.gridy = 0;
			mButtonDrawerTitle.add(getMButtonCalendarColor(), gbc4);

			mButtonDrawerTitle.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (handler != null) {
						handler.e_CalDrawer_Pressed(CalDrawer.this);
					}
				}
			});
		}
		return mButtonDrawerTitle;
	}

	private MToggleButton getMToggleButtonArrow() {
		if (null == mToggleButtonArrow) {
			mToggleButtonArrow = new MToggleButton();
			mToggleButtonArrow.setMultiIconSetWrapper(IconSets.TREEARROWS_BLACK_12);
			mToggleButtonArrow.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			mToggleButtonArrow.setContentAreaFilled(false);
			mToggleButtonArrow.setFocusPainted(false);

			// Shows or hides the category container. Both the drawer and the container are
			// revalidated, so the enclosing list recomputes the drawer's height when it opens or
			// closes.
			mToggleButtonArrow.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent ie) {
					if (ie.getStateChange() == ItemEvent.SELECTED) {
						getMPanelCategoryContainer().setVisible(true);
						getMPanelCategoryContainer().revalidate();

						CalDrawer.this.revalidate();
						CalDrawer.this.repaint();

						getMPanelCategoryContainer().repaint();
					} else {
						getMPanelCategoryContainer().setVisible(false);

						CalDrawer.this.revalidate();
						CalDrawer.this.repaint();

						getMPanelCategoryContainer().revalidate();
						getMPanelCategoryContainer().repaint();
					}
				}
			});
		}
		return mToggleButtonArrow;
	}

	public MCheckBox getMCheckBoxCalendarSelection() {
		if (null == mCheckBoxCalendarSelected) {
			mCheckBoxCalendarSelected = new MCheckBox();
			mCheckBoxCalendarSelected.setOpaque(false);

			mCheckBoxCalendarSelected.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent ie) {
					// Skips changes made during updateView or rebuildView, so the handler only
					// hears clicks from the user.
					if (updating > 0) {
						return;
					}
					if (handler != null) {
						handler.e_CalDrawer_CalendarSelection(CalDrawer.this);
					}
				}
			});
		}
		return mCheckBoxCalendarSelected;
	}

	private JLabel getJLabelCalendarName() {
		if (null == jLabelCalendarName) {
			jLabelCalendarName = new JLabel();
			jLabelCalendarName
					.setFont(new Font("Droid Sans", Font.PLAIN, 14));
			jLabelCalendarName.setText("Calendar Name");
		}
		return jLabelCalendarName;
	}

	public ColorButton getMButtonCalendarColor() {
		if (null == mButtonCalendarColor) {
			mButtonCalendarColor = new ColorButton();
			mButtonCalendarColor.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_CN01);
			// Gives the color button look state 4 of its look wrapper.
			mButtonCalendarColor.setLookState(4);
			mButtonCalendarColor.setContentAreaFilled(false);
			
			mButtonCalendarColor.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (handler != null) {
						handler.e_CalDrawer_ColorButton(CalDrawer.this);
					}
				}
			});
		}
		return mButtonCalendarColor;
	}

	private MPanel getMPanelCategoryContainer() {
		if (null == mPanelCategoryContainer) {
			mPanelCategoryContainer = new MPanel();
			mPanelCategoryContainer.setLayout(new GridBagLayout());
			// Starts collapsed; only the arrow toggle's listener makes it visible.
			mPanelCategoryContainer.setVisible(false);
		}
		return mPanelCategoryContainer;
	}

	public ICalendar getCalendar() {
		return calendar;
	}

	public void cleanUp() {

	}
}
