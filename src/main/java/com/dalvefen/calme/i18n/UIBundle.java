package com.dalvefen.calme.i18n;

import java.util.ResourceBundle;

/**
 * The user interface texts, from uitexts.properties beside this class.
 */
public class UIBundle {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.dalvefen.calme.i18n.uitexts");

	private UIBundle() {
	}

	public static String getString(String key) {
		return BUNDLE.getString(key);
	}
}
