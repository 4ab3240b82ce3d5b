package com.dalvefen.java.swing;

import com.dalvefen.java.swing.look.ButtonState;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icon sets read from a properties sheet. "iconsetcount" gives the number of sets, and
 * "iconset.<n>.<state getName()>" names a resource key whose own value is the resource path.
 */
public class MultiIconSet {
	
	private HashMap<String, Icon> resourcePool = new HashMap<String, Icon>();
	private int iconSetCount = 1;
	private ArrayList<EnumMap<ButtonState, Icon>> iconSet;
	/**
	 * Resources are resolved relative to this class unless the factory is given another one.
	 */
	private Class<?> clazz = getClass();

	private MultiIconSet() {

	}
	
	/**
	 * This method creates a new multi icon set instance with the parameters.
	 * 
	 * @param sheetPath
	 *            the path of the sheet
	 */
	public static MultiIconSet createMultiIconSet(String sheetPath) {
		return createMultiIconSet(MultiIconSet.class, sheetPath);
	}
	
	/**
	 * This method creates a new multi icon set instance with the parameters.
	 * 
	 * @param cl
	 *            the resource class of the sheet
	 * @param sheetPath
	 *            the path of the sheet
	 */
	public static MultiIconSet createMultiIconSet(Class<?> cl, String sheetPath) {
		MultiIconSet mis = new MultiIconSet();
		mis.clazz = cl == null ? mis.getClass() : cl;

		int result = mis.parseSheet(sheetPath);

		// Only a sheet that cannot be loaded gives null. Missing or failing icons just leave their
		// slots empty.
		if (result == 1) {
			return mis;
		}

		return null;
	}

	/**
	 * This method reads the configuration Sheet. Returns 1 if successful, -1 if failed.
	 * 
	 * @param sheetPath
	 *            String path(filename) to resource
	 * @return int success
	 */
	private int parseSheet(String sheetPath) {
		// Zum Laden der Resourcen-Liste
		Properties sheet = MeSwingUtilities.loadPropertiesResource(this.clazz, sheetPath);
		if (sheet == null) {
			return -1;
		}

		// Zum Ermitteln der Anzahl der Icon-Sets
		this.iconSetCount = parseStateCountString(sheet.getProperty("iconsetcount", "1"));

		// Icon-Set-Struktur initialisieren
		initIcons();

		// Die ButtonStates ermitteln
		ButtonState[] buttonStates = ButtonState.values();

		// String zum Ausfiltern der benoetigten Icons
		String stateString;
		String resourceKey;
		String resourceValue;

		for (int iconset = 0; iconset < this.iconSetCount; iconset++) {
			// String fuer einzelne States des Knopfes erstellen
			stateString = new StringBuilder("iconset.").append(iconset).append(".").toString();

			for (int i = 0; i < buttonStates.length; i++) {
				// State-Eintrag auslesen..
				resourceKey = sheet.getProperty(new StringBuilder(stateString).append(buttonStates[i].getName()).toString());
				// siehe, ob auch da
				if (resourceKey != null && !"".equals(resourceKey)) {
					resourceValue = sheet.getProperty(resourceKey);

					loadIconResource(resourceKey, resourceValue, iconset, buttonStates[i]);
				}
			}
		}

		return 1;
	}

	/**
	 * This method initializes the icon set array.
	 * 
	 */
	private void initIcons() {
		this.iconSet = new ArrayList<EnumMap<ButtonState, Icon>>(this.iconSetCount);

		for (int i = 0; i < this.iconSetCount; i++) {
			this.iconSet.add(new EnumMap<ButtonState, Icon>(ButtonState.class));
		}
	}

	/**
	 * This method loads an icon resource via the path string into the iconset slot.
	 * 
	 * @param resourceKey
	 *            String resource key for the iconset wrapper.
	 * @param resourceValue
	 *            String resource path for the iconset wrapper.
	 * @param iconset
	 *            int, iconset number.
	 * @param buttonState
	 *            button state for icon selection.
	 */
	private void loadIconResource(String resourceKey, String resourceValue, int iconset, ButtonState buttonState) {
		if (resourceKey == null || resourceValue == null || iconset < 0 || iconset >= this.iconSetCount || buttonState == null) {
			return;
		}

		Icon icon;
		// The pool is keyed by resource key, so sets and states that name the same key share one
		// Icon.
		if (this.resourcePool.containsKey(resourceKey)) {
			icon = this.resourcePool.get(resourceKey);
		} else {
			try {
				// Resource ueber das ResourceLoading laden und Icon setzen..
				icon = new ImageIcon(this.clazz.getResource(resourceValue));
			} catch (Exception e) {
				return;
			}

			this.resourcePool.put(resourceKey, icon);
		}

		EnumMap<ButtonState, Icon> enumMap = this.iconSet.get(iconset);

		if (enumMap != null) {
			enumMap.put(buttonState, icon);
		}
	}

	/**
	 * This method wertet den String aus und ermittelt die Anzahl der Icon-Sets (mindestens 1).
	 * 
	 * @param stateCountString
	 *            String
	 */
	private int parseStateCountString(String stateCountString) {
		try {
			int c = Integer.parseInt(stateCountString);
			return c > 0 ? c : 1;
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/**
	 * This method returns the icon, determined by the iconstate and the buttonState.
	 * <ul>
	 * <li>ButtonState.DISABLED
	 * <li>ButtonState.DISABLEDSELECTED
	 * <li>ButtonState.NEUTRAL
	 * <li>ButtonState.PRESSED
	 * <li>ButtonState.ROLLOVER
	 * <li>ButtonState.ROLLOVERSELECTED
	 * <li>ButtonState.SELECTED
	 * </ul>
	 * 
	 * @param iconsetnumber
	 *            for the multi IconSet.
	 * @param buttonState
	 *            intern state of the button.
	 * @return Icon which to display.
	 */
	public Icon getIcon(int iconsetnumber, ButtonState buttonState) {
		// Callers must pass a non-negative number. A number at or beyond the set count gives null.
		if (this.iconSet == null || iconsetnumber >= this.iconSet.size() || buttonState == null) {
			return null;
		}

		EnumMap<ButtonState, Icon> enumMap = this.iconSet.get(iconsetnumber);

		if (enumMap != null) {
			return enumMap.get(buttonState);
		}

		return null;
	}

}
