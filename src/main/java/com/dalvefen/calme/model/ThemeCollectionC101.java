package com.dalvefen.calme.model;

import com.dalvefen.calme.AppData;
import com.dalvefen.calme.Prefs;
import com.dalvefen.java.io.IOUtils;
import com.dalvefen.java.util.DebugMe;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Process-wide registry of theme archives (.cmt zip files) in the themes directory, keyed by theme
 * name, plus a dust bin of themes removed in this session.
 */
public class ThemeCollectionC101 {

	/**
	 * Read once when the class loads, so later changes to the preference do not update it.
	 */
	public static final String DEFAULTTHEME = Prefs.getInstance().getTheme();

	private File themesPath;

	/**
	 * TreeMap keeps names sorted, so getList() and getThemeList() come back in name order and
	 * getDefaultTheme falls back to the alphabetically first theme.
	 */
	private TreeMap<String, ThemeC101> installedThemes = new TreeMap<String, ThemeC101>();

	/**
	 * Themes here keep their files on disk but are hidden from findInstalledThemes until recycled
	 * or the bin is emptied.
	 */
	private Hashtable<String, ThemeC101> dustBin = new Hashtable<String, ThemeC101>();

	private Properties remoteThemeIndex;

	private ThemeCollectionC101() {}

	/**
	 * Initialisation on Demand Holder-Class
	 */
	private static class InstanceHolder {
		/**
		 * Built on the first call to getCollection; class initialisation runs createInstance
		 * exactly once.
		 */
		private static final ThemeCollectionC101 instance = createInstance();
	}

	/**
	 * The static initialisation of the themeCollection is time costly.
	 * Using the InstanceHolder class no explicit synchronisation is
	 * needed for lazy intialisation.
	 * 
	 * @return the ThemeCollection
	 */
	private static final ThemeCollectionC101 createInstance() {
		ThemeCollectionC101 collection = new ThemeCollectionC101();
		File calmeDir = AppData.getCalmeDir();
		collection.themesPath = new File(calmeDir, "themes");
		if( collection.themesPath.exists() ) {
			DebugMe.text("Themes Dir existiert bereits");
			collection.findInstalledThemes();// this is heavy init code
		} else {
			collection.themesPath.mkdir();
		}
		// A new directory, or one with no readable theme, is seeded with the bundled themes and
		// rescanned so they get registered. A bundled resource missing from the classpath is
		// skipped.
		if(collection.getSize()==0) {
			URL url = ThemeCollectionC101.class.getResource("/resources/themes/Flowers1.cmt");
			if(url!=null) {
				collection.installRemoteTheme(url);
			}
			url = ThemeCollectionC101.class.getResource("/resources/themes/Fruits.cmt");
			if(url!=null) {
				collection.installRemoteTheme(url);
			}
			url = ThemeCollectionC101.class.getResource("/resources/themes/Flowers5.cmt");
			if(url!=null) {
				collection.installRemoteTheme(url);
			}
			collection.findInstalledThemes();// this is heavy init code
		}
		return collection;
	}

	public static ThemeCollectionC101 getCollection() {
		return InstanceHolder.instance;
	}

	/**
	 * Search for installed themes in the directory
	 */
	private int findInstalledThemes() {
		// The rescan starts from empty, so a theme whose file has disappeared is dropped.
		installedThemes.clear();// TODO make this threadsafe (fuer Nachladen hinten aktive
														// Themes)
		int count = 0;
		ThemeC101 theme;
		// listFiles returns null when the path is not a readable directory; the collection then
		// stays empty.
		File[] files = themesPath.listFiles();
		if (files == null)
			return 0;
		int fileCount = files.length;
		for (int i = 0; i < fileCount; i++) {
			// Only .cmt files count. A file initTheme cannot read (null) is skipped, and binned
			// names stay hidden even though their files remain.
			if (files[i].getName().endsWith(".cmt")) {// zip-file
				theme = ThemeC101.initTheme(files[i]);
				if (theme != null && dustBin.containsKey(theme.getName()) == false) {
					installedThemes.put(theme.getName(), theme);
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Get the Index of remote hosted Themes.<br>
	 * <p>
	 * Thread-Safety: get this once at Thread1, save it as local variable, and use this
	 * local variable for other Requests.
	 * 
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public Properties getRemoteThemeIndex() throws MalformedURLException, IOException {
		// Fetched lazily once and cached; this class never refreshes it, so later remote changes
		// are not seen. Not synchronised.
		if (remoteThemeIndex == null) {
			remoteThemeIndex = AppData.getRemotePropertiesObject("v2f.themeindex.prop");
		}
		return remoteThemeIndex;
	}

	/**
	 * Returns a list of remote themenames that are not installed
	 * 
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public Vector<String> getNotInstalledThemes() throws MalformedURLException, IOException {
		Properties remoteIndex = getRemoteThemeIndex();
		Enumeration e = remoteIndex.keys();
		Vector<String> vector = new Vector<String>();
		while (e.hasMoreElements()) {
			// Index keys are theme names, compared against the installed names.
			String element = (String) e.nextElement();
			if (contains(element) == false) {
				vector.add(element);
			}
		}
		return vector;
	}

	/**
	 * Install from a remote Url<br>
	 * 
	 * @param themeURLString
	 *          String
	 * @return the result of the installation, -1 on failure.
	 */
	public int installRemoteTheme(String themeURLString) {
		if (themeURLString == null) {
			return -1;
		}
		try {
			return installRemoteTheme(new URL(themeURLString));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Install from a remote Url<br>
	 * 
	 * @param themeURL
	 *          URL
	 * @return the result of the installation, -1 on failure.
	 */
	public int installRemoteTheme(URL themeURL) {
		if (themeURL == null) {
			return -1;
		}
		int result = -1;
		try {
			// Download into the cache directory first, so installLocalTheme can check the archive
			// before anything lands in the themes directory. The temp file is removed only at JVM
			// exit.
			File tempFile = File.createTempFile("theme", "tmp", AppData.getCacheDir());
			result = IOUtils.copyFile(themeURL, tempFile);
			if (result != -1) {
				result = installLocalTheme(tempFile);
			}
			tempFile.deleteOnExit(); // This is best delete on Exit
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * install theme from local file (protocoll is not important)
	 * 
	 * @param themeFile
	 *          the zipped theme file
	 */
	public int installLocalTheme(File themeFile) {
		// Returns -1 for a missing file, a non-zip file, a missing theme.prop or name property, or
		// a target outside the themes directory. Returns 1 when a binned theme was restored;
		// otherwise IOUtils.copyFile's result.
		if (themeFile.exists() == false) {
			return -1;
		}
		Properties themeProp = new Properties();
		// Closing the archive closes the entry stream too, on every return.
		try (ZipFile zipFile = new ZipFile(themeFile)) {
			ZipEntry entry = zipFile.getEntry("theme.prop");
			if (entry == null) {
				return -1;
			}
			BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
			themeProp.load(bis);
			// Check if properties conform min requirements
			String themeName = themeProp.getProperty("name");
			//If no themeName stop action
			if (themeName == null) {
				return -1;
			}else if(dustBin.containsKey(themeName)){
				//TODO This installation should conform by user action
				recycleTheme(themeName);
				// A binned theme with this name is restored from its existing file; the new
				// archive is not copied.
				return 1;
			}
			// The target name comes from the archive's own name property, e.g. name "Fruits" gives
			// themes/Fruits.cmt.
			File finalTheme = new File(this.themesPath, themeName + ".cmt");
			// A name such as "../x" or "sub/x" would resolve outside the themes directory; only a
			// file whose canonical parent is the directory itself is accepted.
			if (!isInThemesPath(finalTheme)) {
				return -1;
			}
			return IOUtils.copyFile(themeFile, finalTheme);
		} catch (ZipException e) {
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Checks that the given file lies directly in the themes directory.
	 */
	private boolean isInThemesPath(File file) throws IOException {
		// Canonical forms resolve ".", ".." and symbolic links, so both sides are compared by
		// their real locations.
		File base = this.themesPath.getCanonicalFile();
		File parent = file.getCanonicalFile().getParentFile();
		return base.equals(parent);
	}

	/**
	 * This only moves the Theme to the DustBin. It can be recycled, by
	 * {@link #recycleTheme(String)} This theme is not searched by
	 * {@link #findInstalledThemes()} This is done to prevent, that a remote call error can
	 * delete a theme in a way of unrecoverable.
	 * 
	 * @param themeName
	 *          Name of the Theme
	 * @return 1 if the theme was moved to the dust bin, -1 otherwise.
	 */
	public int deleteTheme(String themeName) {
		// Only the in-memory entry moves, and the file stays so recycleTheme can restore it.
		// Unknown names return -1.
		if (installedThemes.containsKey(themeName)) {
			dustBin.put(themeName, installedThemes.get(themeName));// theme is deleted_onexit
			installedThemes.remove(themeName);
			return 1;
		}
		return -1;
	}

	/**
	 * Moves a binned theme back into the installed map; returns -1 if the name is not in the bin.
	 */
	public int recycleTheme(String themeName) {
		if (dustBin.containsKey(themeName)) {
			installedThemes.put(themeName, dustBin.get(themeName));
			dustBin.remove(themeName);
			return 1;
		}
		return -1;
	}

	public void emptyDustBin() {
		// values() is a live view of dustBin, so clearing the map also empties it.
		Collection<ThemeC101> dust = dustBin.values();
		for (ThemeC101 theme : dust) {
			DebugMe.print("deleteonexit: " + theme.getThemePath());
			File toDelete = theme.getThemePath();
			// Files are only scheduled for deletion at JVM exit; _finalize runs on each theme
			// first.
			theme._finalize();
			toDelete.deleteOnExit();
		}
		dustBin.clear();
		dust.clear();
	}

	/**
	 * getTheme(String) Finds a theme by its name String The correct params are defined in
	 * class ThemeC101. If the requested theme does not exist, null is returned. </p>
	 * Caveat: Be sure to deal with a theme, which is in hand of another thread
	 * 
	 * @param themeName
	 *          of the theme to fetch
	 * @return ThemeC101
	 */
	public ThemeC101 getTheme(String themeName) {
		return installedThemes.get(themeName);
	}

	/**
	 * Returns true if the theme is represented with the given theme-name
	 * 
	 * @param themeName
	 *          Name of the theme
	 * @return boolean true if the theme is contained
	 */
	public boolean contains(String themeName) {
		return installedThemes.containsKey(themeName);
	}

	/**
	 * Ensure, that a default Theme is brought to the caller. Needs not to be threadsafe
	 * 
	 * @return ThemeC101 The default Theme
	 */
	public ThemeC101 getDefaultTheme() {
		// Prefers the theme named in the current preferences, then the first name in sorted order,
		// and returns null when nothing is installed.
		Prefs prefs = Prefs.getInstance();
		if (installedThemes.get(prefs.getTheme()) != null) {
			return installedThemes.get(prefs.getTheme());
		}
		if (getSize() > 0) {
			return installedThemes.get(getList()[0]);
		}
		return null;
	}

	/**
	 * The names of the installed Themes as String-Objects
	 * 
	 * @return String[] names of themes
	 */
	public String[] getList() {
		// The array is sized from getSize() so toArray fills it in place, in name order.
		String[] list = new String[getSize()];
		installedThemes.keySet().toArray(list);
		return list;
	}

	/**
	 * A Collection of the installed Themes
	 * 
	 * @return ThemeC101[] list of themes
	 */
	public ThemeC101[] getThemeList() {
		return installedThemes.values().toArray(new ThemeC101[getSize()]);
	}

	public void reReadThemes() {
		findInstalledThemes();
	}

	public String[] getRemoteList() throws MalformedURLException, IOException {
		Properties index = getRemoteThemeIndex();
		String[] list;
		// Returns an empty array rather than null when no index was returned.
		if (index != null) {
			list = new String[index.keySet().size()];
			index.keySet().toArray(list);
		} else {
			list = new String[0];
		}
		return list;
	}

	public int getSize() {
		return installedThemes.size();
	}

	public int countRemoteThemes() {
		// Reads only the cached index, which getRemoteThemeIndex must have loaded first.
		return remoteThemeIndex.size();
	}

	@Override
	public String toString() {
		String string = "";
		string += "ThemeCollectionC101.toString\n";
		string += "----------------------------\n";
		string += "Number of local themes: " + getSize() + "\n";
		String[] list = getList();
		for (String s : list) {
			string += "Local Theme> " + s + "\n";
		}
		// The remote listing may go to the network; failures are printed and the local part is
		// still returned.
		try {
			list = getRemoteList();
			string += "Number of remote themes: " + list.length + "\n";
			for (String s : list) {
				string += "Remote Theme> " + s + "\n";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return string;
	}
}
