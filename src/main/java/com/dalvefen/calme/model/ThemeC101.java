package com.dalvefen.calme.model;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One installed theme: a .cmt zip archive whose theme.prop names the theme. The archive stays open
 * until _finalize releases it.
 */
public class ThemeC101 {

	private File themePath;
	private ZipFile zipFile;
	private Properties themeProp = new Properties();

	private ThemeC101(File themePath) {
		this.themePath = themePath;
	}

	/**
	 * Gives null when the file is no zip archive or its theme.prop has no name.
	 */
	public static ThemeC101 initTheme(File themeFile) {
		ThemeC101 theme = new ThemeC101(themeFile);
		try {
			theme.zipFile = new ZipFile(themeFile);
			ZipEntry entry = theme.zipFile.getEntry("theme.prop");
			if (entry != null) {
				try (InputStream stream = theme.zipFile.getInputStream(entry)) {
					theme.themeProp.load(stream);
				}
			}
		} catch (IOException e) {
			theme._finalize();
			return null;
		}
		if (theme.getName() == null) {
			theme._finalize();
			return null;
		}
		return theme;
	}

	public String getName() {
		return themeProp.getProperty("name");
	}

	public File getThemePath() {
		return themePath;
	}

	/**
	 * Closes the archive, so that its file can be deleted.
	 */
	public void _finalize() {
		if (zipFile != null) {
			try {
				zipFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			zipFile = null;
		}
	}
}
