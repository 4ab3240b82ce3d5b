/*
 * A JCheckBox whose icons can come from a shared MultiIconSet instead of its own icon properties.
 * Once setMultiIconSetWrapper supplies a set, each icon getter asks that set for the icon matching
 * the current iconState and that getter's ButtonState. Changing iconState therefore swaps the
 * whole group of icons at once. With no set, each getter falls back to the standard JCheckBox
 * icon.
 */
package com.dalvefen.java.swing;

import com.dalvefen.java.swing.look.ButtonState;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class MCheckBox extends JCheckBox {

	private static final long serialVersionUID = 8195021935290390376L;

	/**
	 * Kept so getMultiIconSetWrapper can return what was set; the icon set itself is read from it
	 * only once, in setMultiIconSetWrapper.
	 */
	private MultiIconSetWrapper multiIconSetWrapper = null;
	private MultiIconSet multiIconSet = null;
	/**
	 * Index into the icon set; it is never negative because setIconState raises negative values to
	 * 0.
	 */
	private int iconState = 0;

	public MCheckBox() {
		super();
	}

	public MCheckBox(Action a) {
		super(a);
	}

	public MCheckBox(Icon icon, boolean selected) {
		super(icon, selected);
	}

	public MCheckBox(Icon icon) {
		super(icon);
	}

	public MCheckBox(String text, boolean selected) {
		super(text, selected);
	}

	public MCheckBox(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
	}

	public MCheckBox(String text, Icon icon) {
		super(text, icon);
	}

	public MCheckBox(String text) {
		super(text);
	}

	public void setIconState(int customState) {
		// Negative values are clamped, so setIconState(-3) stores 0. The repaint lets the new icon
		// show without waiting for another event.
		this.iconState = customState < 0 ? 0 : customState;
		repaint();
	}

	/**
	 * This value decides which icon will be used.
	 * 
	 * @return
	 */
	public int getIconState() {
		return iconState;
	}

	public void setMultiIconSetWrapper(MultiIconSetWrapper multiIconSetWrapper) {
		this.multiIconSetWrapper = multiIconSetWrapper;
		// A null wrapper clears the set, which sends every icon getter back to the JCheckBox
		// defaults.
		multiIconSet = multiIconSetWrapper != null ? multiIconSetWrapper.getMultiIconSet() : null;
	}

	public MultiIconSetWrapper getMultiIconSetWrapper() {
		return multiIconSetWrapper;
	}

	@Override
	public Icon getDisabledIcon() {
		// Each icon getter follows this pattern: with a set present, the icon is chosen by the
		// pair (iconState, button state), here DISABLED, and any icon set on the super class is
		// ignored.
		if (multiIconSet != null) {
			return multiIconSet.getIcon(getIconState(), ButtonState.DISABLED);
		} else {
			return super.getDisabledIcon();
		}
	}

	@Override
	public Icon getDisabledSelectedIcon() {
		if (multiIconSet != null) {
			return multiIconSet.getIcon(getIconState(), ButtonState.DISABLEDSELECTED);
		} else {
			return super.getDisabledSelectedIcon();
		}
	}

	@Override
	public Icon getIcon() {
		if (multiIconSet != null) {
			return multiIconSet.getIcon(getIconState(), ButtonState.NEUTRAL);
		} else {
			return super.getIcon();
		}
	}

	@Override
	public Icon getPressedIcon() {
		if (multiIconSet != null) {
			return multiIconSet.getIcon(getIconState(), ButtonState.PRESSED);
		} else {
			return super.getPressedIcon();
		}
	}

	@Override
	public Icon getRolloverIcon() {
		if (multiIconSet != null) {
			return multiIconSet.getIcon(getIconState(), ButtonState.ROLLOVER);
		} else {
			return super.getRolloverIcon();
		}
	}

	@Override
	public Icon getRolloverSelectedIcon() {
		if (multiIconSet != null) {
			return multiIconSet.getIcon(getIconState(), ButtonState.ROLLOVERSELECTED);
		} else {
			return super.getRolloverSelectedIcon();
		}
	}

	@Override
	public Icon getSelectedIcon() {
		if (multiIconSet != null) {
			return multiIconSet.getIcon(getIconState(), ButtonState.SELECTED);
		} else {
			return super.getSelectedIcon();
		}
	}

}
