package com.dalvefen.java.swing.look;

import java.util.Locale;

/**
 * The seven painting states of a button, in the order of ButtonLook's per-state arrays. The name
 * is the word the look and icon set sheets use for it.
 */
public enum ButtonState {

	NEUTRAL, ROLLOVER, PRESSED, SELECTED, ROLLOVERSELECTED, DISABLED, DISABLEDSELECTED;

	public int getValue() {
		return ordinal();
	}

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
