package com.dalvefen.calme;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Properties;

/**
 * Where the program keeps its data, and where its web site and remote theme server are. The system
 * property calme.dir moves the data folder, calme.remote the remote server's base URL.
 */
public class AppData {

	public static final String WEBSITE = "http://www.app-site.example/";

	private AppData() {
	}

	/**
	 * The data folder, made when missing.
	 */
	public static File getCalmeDir() {
		File calmeDir = new File(System.getProperty("calme.dir", new File(System.getProperty("user.home"), ".calme").getPath()));
		calmeDir.mkdirs();
		return calmeDir;
	}

	public static File getCacheDir() {
		File cacheDir = new File(getCalmeDir(), "cache");
		cacheDir.mkdirs();
		return cacheDir;
	}

	/**
	 * Loads the properties file of that name from the remote server.
	 */
	public static Properties getRemotePropertiesObject(String name) throws MalformedURLException, IOException {
		URL url = new URL(new URL(System.getProperty("calme.remote", WEBSITE)), name);
		Properties properties = new Properties();
		try (InputStream stream = url.openStream()) {
			properties.load(stream);
		}
		return properties;
	}

	public static URI getWebsiteURI() {
		return URI.create(WEBSITE);
	}
}
