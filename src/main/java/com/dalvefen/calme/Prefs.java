package com.dalvefen.calme;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The user's preferences, read once from calme.prefs in the data folder.
 */
public class Prefs {

	/**
	 * The first bundled theme.
	 */
	public static final String DEFAULTTHEME = "Flowers1";

	private static Prefs instance = null;

	private Properties properties = new Properties();

	private Prefs() {
		File prefsFile = new File(AppData.getCalmeDir(), "calme.prefs");
		if (prefsFile.exists()) {
			try (InputStream stream = new FileInputStream(prefsFile)) {
				properties.load(stream);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized Prefs getInstance() {
		if (instance == null)
			instance = new Prefs();
		return instance;
	}

	/**
	 * The preferred theme's name, never null.
	 */
	public String getTheme() {
		return properties.getProperty("theme", DEFAULTTHEME);
	}
}
