package com.dalvefen.java.swing.look;

/**
 * The seven painting states of a button. The value is the slot in ButtonLook's per-state arrays,
 * the name is the word the look and icon set sheets use for it.
 */
public enum ButtonState {

	NEUTRAL(0, "neutral"),
	ROLLOVER(1, "rollover"),
	PRESSED(2, "pressed"),
	SELECTED(3, "selected"),
	ROLLOVERSELECTED(4, "rolloverselected"),
	DISABLED(5, "disabled"),
	DISABLEDSELECTED(6, "disabledselected");

	private final int value;
	private final String name;

	private ButtonState(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}
}
