/*
 * A JRadioButton whose icons can come from a shared MultiIconSet instead of its own icon
 * properties. After setMultiIconSetWrapper supplies a set, each icon getter asks it for the icon
 * matching the current iconState and that getter's ButtonState. Changing iconState therefore
 * switches every icon variant together. With no set, each getter returns the standard JRadioButton
 * icon.
 */
package com.dalvefen.java.swing;

import com.dalvefen.java.swing.look.ButtonState;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

public class MRadioButton extends JRadioButton {

	private static final long serialVersionUID = -4190132845610182960L;
	
	/**
	 * Kept so getMultiIconSetWrapper can return what was set; the icon set itself is read from it
	 * only once, when the wrapper is set.
	 */
	private MultiIconSetWrapper multiIconSetWrapper = null;
	private MultiIconSet multiIconSet = null;
	/**
	 * Index into the icon set; it is never negative because setIconState raises negative values to
	 * 0.
	 */
	private int iconState = 0;

	public MRadioButton() {
		super();
	}

	public MRadioButton(Action a) {
		super(a);
	}

	public MRadioButton(Icon icon, boolean selected) {
		super(icon, selected);
	}

	public MRadioButton(Icon icon) {
		super(icon);
	}

	public MRadioButton(String text, boolean selected) {
		super(text, selected);
	}

	public MRadioButton(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
	}

	public MRadioButton(String text, Icon icon) {
		super(text, icon);
	}

	public MRadioButton(String text) {
		super(text);
	}

	public void setIconState(int customState) {
		// Negative values are clamped, so setIconState(-1) stores 0; the repaint shows the new
		// icon right away.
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
		// A null wrapper clears the set, returning every icon getter to the JRadioButton defaults.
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
