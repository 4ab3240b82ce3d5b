/*
 * A button that acts as a drop-down choice: clicking it opens a popup of radio menu items built by
 * setListData, and the button shows the chosen item's text next to a small arrow icon. Selection
 * is held in selectedIndex; menu clicks, setSelectedIndex and setSelectedItem update it, refresh
 * the text through updateLabel and notify ChoiceListeners. The preferred size is measured against
 * every item's text, so the button keeps its size when the choice changes. The popup opens only
 * after setListData has supplied a list, and cleanUp detaches listeners and items.
 */
package com.dalvefen.java.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

public class MChoiceBox extends MButton {

	private static final long serialVersionUID = 187774886366284269L;

	/**
	 * Static, so every instance shares the icons loaded by the most recent constructor.
	 */
	private static ImageIcon iconBlack;
	private static ImageIcon iconWhite;

	private boolean darkIcon = true;

	private JLabel iconLabel = new JLabel();
	private JLabel textLabel = new JLabel();

	/**
	 * Largest preferred size seen while measuring labels in setListData; null means the normal
	 * preferred size is used.
	 */
	private Dimension mSize = null;
	private String noSelectionText = "";

	/**
	 * Index into listData, or -1 for no selection; it starts at 0 before any list is set.
	 */
	private int selectedIndex = 0;
	private Object[] listData = null;
	private JMenuItem[] menuItems = null;
	private JPopupMenu popupMenu = new JPopupMenu();
	private ButtonGroup buttonGroup = new ButtonGroup();
	private ActionListener actListener;

	/**
	 * As a set it ignores duplicate registrations, and copy-on-write iteration lets a listener add
	 * or remove listeners while being notified.
	 */
	private CopyOnWriteArraySet<ChoiceListener> listeners = new CopyOnWriteArraySet<>();

	public MChoiceBox() {
		super();

		try {
			// If loading fails, the catch leaves the icon null, and the label below falls back to
			// a ">" text.
			iconBlack = new ImageIcon(getClass().getResource("/com/dalvefen/java/resources/images/ChoiceIcon_black_12.png"));
		} catch (Exception e) {
			iconBlack = null;
		}

		try {
			iconWhite = new ImageIcon(getClass().getResource("/com/dalvefen/java/resources/images/ChoiceIcon_white_12.png"));
		} catch (Exception e) {
			iconWhite = null;
		}

		if (darkIcon) {
			iconLabel = iconBlack != null ? new JLabel(iconBlack) : new JLabel(">");
		} else {
			iconLabel = iconWhite != null ? new JLabel(iconWhite) : new JLabel(">");
		}

		textLabel.setForeground(getForeground());

		setLayout(new GridBagLayout());

		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.gridx = 0;
		gbc1.gridy = 0;
		// The text column takes all extra width and hugs the left, pushing the icon to the right
		// edge.
		gbc1.weightx = 1;
		gbc1.anchor = GridBagConstraints.WEST;
		gbc1.insets = new Insets(0, 0, 0, 4);
		add(textLabel, gbc1);

		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridx = 1;
		gbc2.gridy = 0;
		gbc2.insets = new Insets(0, 4, 0, 0);
		add(iconLabel, gbc2);

		// Kept in a field so cleanUp can remove exactly this listener.
		addActionListener(actListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (popupMenu != null && listData != null) {
					// Opens the popup directly below the button, aligned with its left edge.
					popupMenu.show(MChoiceBox.this, 0, MChoiceBox.this.getHeight());
				}
			}
		});

		updateLabel();
	}

	public void addChoiceListener(ChoiceListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void removeChoiceListener(ChoiceListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	public void fireChoiceChanged() {
		for (ChoiceListener listener : listeners) {
			listener.choiceChanged(this, getSelectedItem(), selectedIndex);
		}
	}

	public void setDarkIcon(boolean darkIcon) {
		this.darkIcon = darkIcon;
		if (darkIcon) {
			iconLabel.setIcon(iconBlack);
		} else {
			iconLabel.setIcon(iconWhite);
		}
	}

	@Override
	public void updateLook() {
		super.updateLook();
		textLabel.setForeground(getForeground());
		textLabel.setFont(getFont());
	}

	public boolean isDarkIcon() {
		return darkIcon;
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);

		// textLabel can still be null if this runs from a superclass constructor, because this
		// class's field initializers run only after that constructor.
		if (textLabel != null) {
			textLabel.setFont(font);
		}
	}

	public void setLabelText(String text) {
		textLabel.setText(text);
	}

	public String getLabelText() {
		return textLabel.getText();
	}

	public void setNoSelectionText(String noSelectionText) {
		this.noSelectionText = noSelectionText == null ? "" : noSelectionText;
	}

	public String getNoSelectionText() {
		return noSelectionText;
	}

	private void updateMinSize(Dimension size) {
		if (size != null) {
			if (mSize != null) {
				mSize.width = Math.max(mSize.width, size.width);
				mSize.height = Math.max(mSize.height, size.height);
			} else {
				// Cloned so later max updates do not change the Dimension the caller passed in.
				mSize = (Dimension) size.clone();
			}
		}
	}

	@Override
	public Dimension getPreferredSize() {
		// Returns the mSize object itself, so a caller holding it sees later updates.
		return mSize == null ? super.getPreferredSize() : mSize;
	}

	public void setListData(Object[] listData) {

		// Remove items
		if (this.menuItems != null) {
			// Old items lose their listeners and group membership before being dropped, and a
			// fresh ButtonGroup replaces the old one.
			for (JMenuItem mItem : this.menuItems) {
				for (ActionListener actionListener : mItem.getActionListeners()) {
					mItem.removeActionListener(actionListener);
				}
				buttonGroup.remove(mItem);
			}
		}

		popupMenu.removeAll();
		buttonGroup = new ButtonGroup();
		this.menuItems = null;
		this.listData = null;
		// Reset so the size is measured afresh for the new items.
		mSize = null;

		if (listData != null) {
			this.listData = listData;
			final int listLength = listData.length;
			this.menuItems = new JMenuItem[listLength];

			int i = 0;
			for (Object item : listData) {
				this.menuItems[i] = new JRadioButtonMenuItem(item.toString());
				buttonGroup.add(this.menuItems[i]);
				// Each item's text is put into the label briefly so super.getPreferredSize, which
				// bypasses this class's mSize override, measures it. For items measuring 40x20 and
				// 70x22, mSize becomes 70x22.
				setLabelText(listData[i].toString());
				updateMinSize(super.getPreferredSize());
				i++;
			}

			i = 0;
			for (JMenuItem mItem : this.menuItems) {
				// Copied into a final local so each listener keeps its own index.
				final int index = i;
				mItem.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						menuSelected(e.getSource(), index);
					}
				});
				popupMenu.add(mItem);

				i++;
			}
		}

		setLabelText(getNoSelectionText());
		updateMinSize(super.getPreferredSize());
		// Clears the selection for the new list. If selectedIndex is already -1 this returns
		// early, but the label already shows the no-selection text set just above.
		setSelectedIndex(-1);
	}

	private void menuSelected(Object eventSource, int index) {
		// Clicking the item that is already selected fires no event; the ButtonGroup has already
		// marked the clicked item.
		if (selectedIndex != index) {
			selectedIndex = index;
			updateLabel();
			fireChoiceChanged();
		}
	}

	public void setSelectedItem(Object selectedItem) {
		boolean match = false;
		if (selectedItem != null && listData != null && listData.length > 0) {
			int i = 0, len = listData.length;
			while (!match && i < len) {
				// Matches by identity (==), not equals, so an equal but distinct object is not
				// found; with no match the selection is left unchanged.
				if (listData[i] == selectedItem) {
					match = true;
				} else {
					i++;
				}
			}
			if (match) {
				setSelectedIndex(i);
			}
		} else {
			// A null item, or an empty or unset list, clears the selection.
			setSelectedIndex(-1);
		}
	}

	public Object getSelectedItem() {
		return selectedIndex >= 0 && listData != null && selectedIndex <= listData.length ? listData[selectedIndex] : null;
	}

	public void setSelectedIndex(int index) {
		// Setting the current index again fires nothing.
		if (index == selectedIndex) {
			return;
		}

		if (index >= 0 && listData != null && listData.length > 0 && index < listData.length) {
			selectedIndex = index;
			if (menuItems != null) {
				menuItems[selectedIndex].setSelected(true);
			}
		} else {
			// Any out-of-range index, such as 5 on a three-item list, becomes -1 and unselects
			// every menu item.
			selectedIndex = -1;
			if (menuItems != null) {
				for (JMenuItem menuitem : menuItems) {
					menuitem.setSelected(false);
				}
			}
		}

		updateLabel();
		fireChoiceChanged();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	private void updateLabel() {
		if (listData != null && selectedIndex >= 0 && selectedIndex < listData.length) {
			setLabelText(listData[selectedIndex].toString());
		} else {
			setLabelText(getNoSelectionText());
		}
	}

	/**
	 * setListData(null) runs before the listeners are cleared, so a last change notification, if
	 * the selection was not already -1, still reaches them.
	 */
	public void cleanUp() {
		if (actListener != null) {
			removeActionListener(actListener);
		}
		setListData(null);
		listeners.clear();
	}
}
