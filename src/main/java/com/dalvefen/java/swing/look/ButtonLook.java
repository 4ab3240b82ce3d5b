/*
 * Loads a button skin from a properties style sheet found as a class resource, then serves it for
 * painting. The static factory builds an instance and calls loadStyleSheet. That method reads the
 * custom-state count, the nine-slice images for each state, padding borders, text colours, the
 * font and the fill flag. assignFallbacks then fills empty state slots from related ones.
 * Afterwards, paintButton and the coordinate, inset and image getters pick one NineSliceImage by
 * custom-state row and ButtonState column, with fallbacks to row 0 and the neutral state.
 */
package com.dalvefen.java.swing.look;

import com.dalvefen.java.swing.MeSwingUtilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class ButtonLook {

	/**
	 * Font size used when the font entry has no size part or a non-numeric one.
	 */
	private static final int DEFAULTFONTSIZE = 14;

	private String styleSheetPath = null;

	/**
	 * Images already loaded, keyed by the style-sheet resource key rather than the path, so every
	 * state that names the same key shares one image.
	 */
	private HashMap<String, BufferedImage> resourcePool = new HashMap<>();
	/**
	 * One row per custom state, each with seven slots addressed by ButtonState.getValue(); a null
	 * slot paints nothing and makes the getters return null.
	 */
	private NineSliceImage[][] nineSliceImages;
	private int borderCount = 0;
	/**
	 * Empty borders keyed by their index in the sheet; an index whose entry was missing or had
	 * fewer than four parts has no entry here.
	 */
	private HashMap<Integer, Border> borderPool = new HashMap<Integer, Border>();
	private Color foreground = null;
	private Color selectedForeground = null;
	private Color disabledForeground = null;

	private Font font = null;
	private boolean contentAreaFilled = true;

	private int customStateCount = 1;

	/**
	 * Class against which resource paths are resolved; the factory replaces it with the caller's
	 * class unless that is null.
	 */
	private Class<?> clazz = getClass();

	private ButtonLook() {
		super();
	}

	private ButtonLook(String styleSheetPath) {
		this.styleSheetPath = styleSheetPath;
	}

	public static ButtonLook createButtonLook(String styleSheetPath) {
		return createButtonLook(ButtonLook.class, styleSheetPath);
	}

	/**
	 * Returns null when the path is null, empty or not found, when reading fails, or when no image
	 * rows were built; otherwise returns the loaded look.
	 */
	public static ButtonLook createButtonLook(Class<?> cl, String styleSheetPath) {
		ButtonLook bp = new ButtonLook(styleSheetPath);
		bp.clazz = cl==null ? bp.getClass() : cl;

		int result = bp.loadStyleSheet();
		if (result != 1)
			return null;
		if (bp.nineSliceImages == null || bp.nineSliceImages.length <= 0)
			return null;

		return bp;
	}

	public String getStyleSheetPath() {
		return styleSheetPath;
	}

	/**
	 * Returns 1 after a full load and -1 on any failure; the factory treats anything but 1 as
	 * failure.
	 */
	private int loadStyleSheet() {
		if ((styleSheetPath == null) || ("".equals(styleSheetPath)))
			return -1;

		// Class.getResource resolves a path without a leading slash relative to the package of
		// clazz.
		URL resource = clazz.getResource(styleSheetPath);

		if (resource == null)
			return -1;

		try (InputStream stream = resource.openStream()) {

			Properties sheet = new Properties();
			sheet.load(stream);

			// CUSTOM STATE
			String customStateCountString = sheet.getProperty("customstatecount", "1");
			// A missing, non-numeric or below-one count all become 1, so for example "0" or "two"
			// still give one row.
			try {
				customStateCount = Integer.parseInt(customStateCountString);
			} catch (NumberFormatException e) {
				customStateCount = 1;
			}
			if (customStateCount < 1)
				customStateCount = 1;

			// NINESLICE IMAGES
			nineSliceImages = new NineSliceImage[customStateCount][7];
			for (int i = 0; i < customStateCount; i++) {
				nineSliceImages[i] = parseNineSliceStates(sheet, i);
			}

			// BORDERS
			try {
				// Negative or non-numeric counts become 0, which skips the border loop below.
				String borderCountString = sheet.getProperty("bordercount", "0");
				borderCount = Integer.parseInt(borderCountString);
				if (borderCount < 0)
					borderCount = 0;
			} catch (NumberFormatException e) {
				borderCount = 0;
			}
			// load borders
			String borderString = null;
			// Entries are read as border.0 up to border.(bordercount-1); a bad entry just leaves a
			// hole in borderPool at that index.
			for (int i=0; i<borderCount; i++) {
				borderString = sheet.getProperty("border."+i);
				Border newBorder = parseBorderString(borderString);
				if (newBorder != null)
					borderPool.put(i, newBorder);
			}

			// TEXT COLORS
			String foregroundString = sheet.getProperty("foreground");
			foreground = parseColorString(foregroundString);
			String selectedForegroundString = sheet.getProperty("selectedforeground");
			selectedForeground = parseColorString(selectedForegroundString);

			// FONT
			String fontString = sheet.getProperty("font");
			font = parseFontString(fontString);

			// FILLED
			String contentAreaFilledString = sheet.getProperty("contentareafilled", "true");
			// Boolean.parseBoolean gives true only for "true" in any letter case, so a value like
			// "yes" turns filling off, while a missing key keeps it on.
			contentAreaFilled = Boolean.parseBoolean(contentAreaFilledString);

			// FALLBACKS
			assignFallbacks();

			return 1;
		} catch (IOException e1) {
			// Clears every row so no half-loaded images stay reachable; the factory returns null
			// in this case anyway.
			if (nineSliceImages != null) {
				for (int i = 0; i < nineSliceImages.length; i++)
					nineSliceImages[i] = null;
			}
			e1.printStackTrace();
			return -1;
		}
	}

	/**
	 * Reads the seven states of custom row i. Each state names a resource key such as
	 * neutral.0.resource, and that key is itself looked up to get the image path, alongside a
	 * separate .layout entry. Slots whose entries are absent stay null for assignFallbacks.
	 */
	private NineSliceImage[] parseNineSliceStates(Properties sheet, int i) {
		String resourceKey = null;
		String resourceValue = null;
		String layoutString = null;

		NineSliceImage[] nsi = new NineSliceImage[7];

		resourceKey = sheet.getProperty("neutral."+i+".resource", "");
		resourceValue = sheet.getProperty(resourceKey);
		layoutString = sheet.getProperty("neutral."+i+".layout");
		nsi[ButtonState.NEUTRAL.getValue()] = parseNineSliceStrings(resourceKey, resourceValue, layoutString);

		resourceKey = sheet.getProperty("rollover."+i+".resource", "");
		resourceValue = sheet.getProperty(resourceKey);
		layoutString = sheet.getProperty("rollover."+i+".layout");
		nsi[ButtonState.ROLLOVER.getValue()] = parseNineSliceStrings(resourceKey, resourceValue, layoutString);

		resourceKey = sheet.getProperty("pressed."+i+".resource", "");
		resourceValue = sheet.getProperty(resourceKey);
		layoutString = sheet.getProperty("pressed."+i+".layout");
		nsi[ButtonState.PRESSED.getValue()] = parseNineSliceStrings(resourceKey, resourceValue, layoutString);

		resourceKey = sheet.getProperty("selected."+i+".resource", "");
		resourceValue = sheet.getProperty(resourceKey);
		layoutString = sheet.getProperty("selected."+i+".layout");
		nsi[ButtonState.SELECTED.getValue()] = parseNineSliceStrings(resourceKey, resourceValue, layoutString);

		if (resourceKey != null && !"".equals(resourceKey)) {
			// no fallbacks yet
		}

		resourceKey = sheet.getProperty("rolloverselected."+i+".resource", "");
		resourceValue = sheet.getProperty(resourceKey);
		layoutString = sheet.getProperty("rolloverselected."+i+".layout");
		nsi[ButtonState.ROLLOVERSELECTED.getValue()] = parseNineSliceStrings(resourceKey, resourceValue, layoutString);

		resourceKey = sheet.getProperty("disabled."+i+".resource", "");
		resourceValue = sheet.getProperty(resourceKey);
		layoutString = sheet.getProperty("disabled."+i+".layout");
		nsi[ButtonState.DISABLED.getValue()] = parseNineSliceStrings(resourceKey, resourceValue, layoutString);

		resourceKey = sheet.getProperty("disabledselected."+i+".resource", "");
		resourceValue = sheet.getProperty(resourceKey);
		layoutString = sheet.getProperty("disabledselected."+i+".layout");
		nsi[ButtonState.DISABLEDSELECTED.getValue()] = parseNineSliceStrings(resourceKey, resourceValue, layoutString);

		return nsi;
	}

	/**
	 * Fills empty slots in a chain: rollover from neutral, pressed from rollover, selected from
	 * pressed, rolloverselected from selected, and disabledselected from disabled. The order means
	 * a sheet with only a neutral image ends with it in the rollover, pressed, selected and
	 * rolloverselected slots too. Neutral and disabled get no fallback.
	 */
	private void assignFallbacks() {
		if (nineSliceImages == null)
			return;

		int states = nineSliceImages.length;
		for (int i = 0; i < states; i++) {
			if (nineSliceImages[i][ButtonState.ROLLOVER.getValue()] == null) {
				nineSliceImages[i][ButtonState.ROLLOVER.getValue()] = nineSliceImages[i][ButtonState.NEUTRAL.getValue()];
			}

			if (nineSliceImages[i][ButtonState.PRESSED.getValue()] == null) {
				nineSliceImages[i][ButtonState.PRESSED.getValue()] = nineSliceImages[i][ButtonState.ROLLOVER.getValue()];
			}

			if (nineSliceImages[i][ButtonState.SELECTED.getValue()] == null) {
				nineSliceImages[i][ButtonState.SELECTED.getValue()] = nineSliceImages[i][ButtonState.PRESSED.getValue()];
			}

			if (nineSliceImages[i][ButtonState.ROLLOVERSELECTED.getValue()] == null) {
				nineSliceImages[i][ButtonState.ROLLOVERSELECTED.getValue()] = nineSliceImages[i][ButtonState.SELECTED.getValue()];
			}

			if (nineSliceImages[i][ButtonState.DISABLEDSELECTED.getValue()] == null) {
				nineSliceImages[i][ButtonState.DISABLEDSELECTED.getValue()] = nineSliceImages[i][ButtonState.DISABLED.getValue()];
			}

		}

		// disabledForeground is never read from the sheet, so after loading it equals foreground
		// unless set later.
		if (selectedForeground == null)
			selectedForeground = foreground;
		if (disabledForeground == null)
			disabledForeground = foreground;
	}

	/**
	 * Parses "a,b,c,d" into an empty border passed to BorderFactory in top, left, bottom, right
	 * order; extra parts are ignored and negatives become 0, e.g. "2,4,-1,4" gives 2,4,0,4. Fewer
	 * than four parts gives null, but a non-number gives a zero border.
	 */
	private Border parseBorderString(String borderString) {
		if (borderString==null || "".equals(borderString))
			return null;

		Border b = null;
		int[] borderInts = new int[4];

		try {
			String[] split = borderString.split(",");
			if (split.length < 4)
				return null;

			for (int i=0; i<4; i++) {
				borderInts[i] = Integer.parseInt(split[i].trim());
				if (borderInts[i]<0)
					borderInts[i] = 0;
			}

			b = BorderFactory.createEmptyBorder(borderInts[0], borderInts[1], borderInts[2], borderInts[3]);
		} catch (NumberFormatException e) {
			b = BorderFactory.createEmptyBorder(0,0,0,0);
		}


		return b;
	}

	/**
	 * Parses "r,g,b" and ignores parts beyond three; a non-number, or a component outside 0..255
	 * that makes the Color constructor throw, yields null, so "300,0,0" gives no colour.
	 */
	private Color parseColorString(String rgbString) {
		if (rgbString==null || "".equals(rgbString))
			return null;

		int[] colorInts = new int[3];

		try {
			String[] split = rgbString.split(",");
			if (split.length < 3)
				return null;

			for (int i=0; i<3; i++) {
				colorInts[i] = Integer.parseInt(split[i].trim());
			}
			return new Color(colorInts[0], colorInts[1], colorInts[2]);
		} catch (NumberFormatException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Parses name[,style[,size]]: "Dialog,BOLD,16" gives a bold 16-point Dialog font, "Dialog" a
	 * plain 14-point one, and four or more parts give null.
	 */
	private Font parseFontString(String fontString) {
		if (fontString==null || "".equals(fontString))
			return null;

		String fontName = null;
		int fontStyle = Font.PLAIN;
		int fontSize = DEFAULTFONTSIZE;

		String[] split = fontString.split(",");

		// name[,style[,size]]; each case falls through to the shorter forms
		switch (split.length) {
		case 3:
			try {
				// A non-numeric size falls back to the default 14.
				fontSize = Integer.parseInt(split[2].trim());
			} catch (NumberFormatException e) {
				fontSize = DEFAULTFONTSIZE;
			}
		case 2:
			String fontStyleString = split[1].trim();
			// Style names match exactly and case-sensitively; anything else, such as "bold", gives
			// plain.
			if ("ITALIC".equals(fontStyleString)) {
				fontStyle = Font.ITALIC;
			} else if ("BOLD".equals(fontStyleString)) {
				fontStyle = Font.BOLD;
			} else if ("BOLDITALIC".equals(fontStyleString)) {
				fontStyle = Font.BOLD | Font.ITALIC;
			} else {
				fontStyle = Font.PLAIN;
			}
		case 1:
			fontName = split[0].trim();
			break;

		default:
			return null;
		}

		return new Font(fontName, fontStyle, fontSize);
	}

	/**
	 * Returns an empty slice if either the key or the layout is the word empty, checked before the
	 * null test so an "empty" layout works without an image. Returns null when the key, path or
	 * layout is missing or the image fails to load.
	 */
	private NineSliceImage parseNineSliceStrings(String resourceKey, String resourceValue, String layoutString) {
		BufferedImage image = null;

		if ("empty".equals(resourceKey) || "empty".equals(layoutString)) {
			return NineSliceImage.createEmptySlice();
		}

		if (resourceKey == null || "".equals(resourceKey) || resourceValue == null || "".equals(resourceValue) || layoutString == null) {
			return null;
		}

		if (resourcePool.containsKey(resourceKey)) {
			image = resourcePool.get(resourceKey);
		} else {
			// Only successful loads are cached, so a failing path is loaded again for each state
			// that names its key.
			image = MeSwingUtilities.loadImageResource(clazz, resourceValue);
			if (image == null) {
				return null;
			}
			resourcePool.put(resourceKey, image);
		}

		return NineSliceImage.createNineSliceImage(image, layoutString);
	}

	/**
	 * Returns null for a null dCoords or an empty slot. A null state means neutral, and a
	 * customState at or past the row count means row 0; the result comes from the slot's
	 * updateDestinationSlice for w and h.
	 */
	public NineSliceCoords updateDestinationCoords(NineSliceCoords dCoords, int w, int h, int customState, ButtonState state) {
		if (dCoords==null)
			return null;

		if (state == null)
			state = ButtonState.NEUTRAL;

		if (customState>=nineSliceImages.length)
			customState = 0;

		if (nineSliceImages[customState][state.getValue()]==null)
			return null;

		return nineSliceImages[customState][state.getValue()].updateDestinationSlice(dCoords, w, h);
	}

	/**
	 * Picks the slot as updateDestinationCoords does and returns its source coordinates, or null
	 * for an empty slot.
	 */
	public NineSliceCoords getSourceCoords(int customState, ButtonState state) {
		if (state == null)
			state = ButtonState.NEUTRAL;

		if (customState>=nineSliceImages.length)
			customState = 0;

		if (nineSliceImages[customState][state.getValue()]==null)
			return null;

		return nineSliceImages[customState][state.getValue()].getSourceCoords();
	}

	/**
	 * Same slot choice; returns the slot's insets or null.
	 */
	public Insets getInsets(int customState, ButtonState state) {
		if (state == null)
			state = ButtonState.NEUTRAL;

		if (customState>=nineSliceImages.length)
			customState = 0;

		if (nineSliceImages[customState][state.getValue()]==null)
			return null;

		return nineSliceImages[customState][state.getValue()].getInsets();
	}

	/**
	 * Same slot choice; returns the slot's image or null.
	 */
	public BufferedImage getImage(int customState, ButtonState state) {
		if (state == null)
			state = ButtonState.NEUTRAL;

		if (customState>=nineSliceImages.length)
			customState = 0;

		if (nineSliceImages[customState][state.getValue()]==null)
			return null;

		return nineSliceImages[customState][state.getValue()].getImage();
	}

	/**
	 * Returns null for an index the sheet did not define or could not parse.
	 */
	public Border getBorder(int borderIndex) {
		return borderPool.get(borderIndex);
	}

	/**
	 * Adds or replaces the border at this index; any Border is accepted, not only empty ones.
	 */
	public void setBorder(int borderIndex, Border border) {
		borderPool.put(borderIndex, border);
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public Color getSelectedForeground() {
		return selectedForeground;
	}

	public void setSelectedForeground(Color selectedForeground) {
		this.selectedForeground = selectedForeground;
	}

	public Color getDisabledForeground() {
		return disabledForeground;
	}

	public void setDisabledForeground(Color disabledForeground) {
		this.disabledForeground = disabledForeground;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public boolean isContentAreaFilled() {
		return contentAreaFilled;
	}

	public void setContentAreaFilled(boolean contentAreaFilled) {
		this.contentAreaFilled = contentAreaFilled;
	}


	/**
	 * Paints custom row 0.
	 */
	public void paintButton(Graphics g, int w, int h, ButtonState state) {
		paintButton(g, w, h, 0, state);
	}

	/**
	 * Hands w and h to the chosen slot's paintBackground; a null Graphics, a look with no rows or
	 * an empty slot paints nothing. A null state means neutral, and an out-of-range row means row
	 * 0.
	 */
	public void paintButton(Graphics g, int w, int h, int customState, ButtonState state) {
		Graphics2D g2 = (Graphics2D) g;
		if (g == null)
			return;

		if (nineSliceImages != null) {
			if (state == null)
				state = ButtonState.NEUTRAL;

			if (customState >= nineSliceImages.length) {
				customState = 0;
			}

			NineSliceImage nsi = nineSliceImages[customState][state.getValue()];
			if (nsi != null) {
				nsi.paintBackground(g2, w, h);
			}
		}
	}
}
