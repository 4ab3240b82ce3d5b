/*
 * Loads a properties style sheet that describes one background painter per panel state, then
 * paints a panel with the painter for a given state. createPanelLook builds the instance and runs
 * loadSheet, and returns null unless every state ends up with a painter. loadSheet reads each
 * state's type, resource and layout and hands them to the tile or nine-slice parser; both parsers
 * share a per-key image cache. paintPanel only indexes the array built during loading.
 */
package com.dalvefen.java.swing.look;

import com.dalvefen.java.swing.MeSwingUtilities;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PanelLook {

	/**
	 * Images keyed by the sheet's resource key, so states that name the same key load the image
	 * once.
	 */
	private Map<String, BufferedImage> resourcePool = new HashMap<String, BufferedImage>();
	private String styleSheetPath = null;
	private int stateCount = 1;
	private BackgroundPainter[] backgroundPainter;

	/**
	 * Class whose getResource resolves the sheet path and the image paths, so relative paths are
	 * looked up next to that class.
	 */
	private Class<?> clazz = getClass();

	private PanelLook(String styleSheetPath) {
		this.styleSheetPath = styleSheetPath;
	}

	public String getStyleSheetPath() {
		return styleSheetPath;
	}

	public int getStateCount() {
		return stateCount;
	}

	public static PanelLook createPanelLook(String styleSheetPath) {
		return createPanelLook(PanelLook.class, styleSheetPath);
	}

	public static PanelLook createPanelLook(Class<?> cl, String styleSheetPath) {
		PanelLook panelLook = new PanelLook(styleSheetPath);
		panelLook.clazz = cl;

		if (panelLook.clazz == null)
			panelLook.clazz = panelLook.getClass();

		// loadSheet returns 1 on success and -1 on any failure.
		int result = panelLook.loadSheet();

		if (result == 1) {
			return panelLook;
		}
		return null;
	}

	private int loadSheet() {
		if (styleSheetPath == null || "".equals(styleSheetPath)) {
			return -1;
		}
		URL resource = clazz.getResource(styleSheetPath);

		if (resource == null) {
			return -1;
		}

		try (InputStream stream = resource.openStream()) {
			Properties sheet = new Properties();
			sheet.load(stream);

			String typeValue;
			String resourceKey;
			String resourceValue;
			String layoutValue;

			resourceKey = null;
			resourceValue = null;

			typeValue = null;
			layoutValue = null;

			// A missing states entry defaults to 0, which fails the check below; a non-numeric one
			// throws and is caught as a failure.
			String stateCountString = sheet.getProperty("states", "0");
			stateCount = Integer.parseInt(stateCountString);
			if (stateCount <= 0) {
				return -1;
			}
			backgroundPainter = new BackgroundPainter[stateCount];

			for (int i = 0; i < stateCount; i++) {
				backgroundPainter[i] = null;

				typeValue = sheet.getProperty("bg." + i + ".type");
				// The resource entry names another property, and that property's value is the
				// image path passed to the loader.
				resourceKey = sheet.getProperty("bg." + i + ".resource");
				if (resourceKey != null && !"".equals(resourceKey))
					resourceValue = sheet.getProperty(resourceKey);
				else
					resourceValue = null;

				layoutValue = sheet.getProperty("bg." + i + ".layout");

				// Unknown types and missing resources leave the slot null, so the fallback below
				// applies.
				if (typeValue != null && !"".equals(typeValue) && resourceValue != null) {
					if ("tile".equals(typeValue)) {
						backgroundPainter[i] = parseTileImageData(resourceKey, resourceValue, layoutValue);
					} else if ("nineslice".equals(typeValue)) {
						backgroundPainter[i] = parseNineSliceData(resourceKey, resourceValue, layoutValue);
					}
				}

				// a state without its own painter reuses the previous state's one
				if (backgroundPainter[i] == null) {
					// State 0 has nothing to inherit, so a sheet without a usable state 0 fails
					// entirely. With states=3 and only bg.0 and bg.2 usable, state 1 shares the
					// painter of state 0.
					if (i > 0) {
						backgroundPainter[i] = backgroundPainter[i - 1];
					} else
						return -1;
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return -1;
		}

		return 1;
	}

	private NineSliceImage parseNineSliceData(String resourceKey, String resourceValue, String layoutString) {
		BufferedImage image = null;
		if (resourceKey == null || resourceValue == null || layoutString == null)
			return null;

		// Images are cached only after a successful load, so a failed image is tried again for the
		// next state that names it.
		if (resourcePool.containsKey(resourceKey))
			image = resourcePool.get(resourceKey);
		else {
			image = MeSwingUtilities.loadImageResource(clazz, resourceValue);

			if (image == null) {
				return null;
			} else
				resourcePool.put(resourceKey, image);
		}

		return NineSliceImage.createNineSliceImage(image, layoutString);
	}

	private TileImage parseTileImageData(String resourceKey, String resourceValue, String layoutString) {
		BufferedImage image = null;
		if (resourceKey == null || resourceValue == null || layoutString == null)
			return null;

		if (resourcePool.containsKey(resourceKey))
			image = resourcePool.get(resourceKey);
		else {
			image = MeSwingUtilities.loadImageResource(clazz, resourceValue);

			if (image == null) {
				return null;
			} else
				resourcePool.put(resourceKey, image);
		}

		return TileImage.createTileImage(image, layoutString);
	}

	public void paintPanel(Graphics g, int width, int height, int state) {

		// Out-of-range states are ignored rather than thrown.
		if (backgroundPainter != null && state >= 0 && backgroundPainter.length > state
				&& backgroundPainter[state] != null) {

			backgroundPainter[state].paintBackground(g, width, height);
		}
	}

}
