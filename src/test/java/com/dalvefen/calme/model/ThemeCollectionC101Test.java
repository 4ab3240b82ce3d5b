/*
 * Tests the theme collection against a temporary data folder and a theme server run as a separate
 * Java process. setUp builds the folder with a preferences file choosing Fruits, zips four named
 * archives into a served folder, starts the server, points calme.remote at the base URL it prints
 * and only then fetches the collection. The tests share that one collection, so a test that
 * removes a theme others expect puts it back, and the remote check relies on a theme no test
 * installs.
 */
package com.dalvefen.calme.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The collection is a singleton that reads its folder once, so the calme folder, the preferences
 * and the remote server are set before its first use.
 */
public class ThemeCollectionC101Test {

	private static File root;
	private static Process server;
	private static String base;
	private static ThemeCollectionC101 themes;

	@BeforeClass
	public static void setUp() throws Exception {
		root = Files.createTempDirectory("calme-themes").toFile();
		File calmeDir = new File(root, "calme");
		calmeDir.mkdirs();
		// Written before the collection is first fetched, because Prefs reads calme.prefs only
		// when its single instance is built; the default-theme test expects Fruits from it.
		Files.write(new File(calmeDir, "calme.prefs").toPath(), "theme=Fruits\n".getBytes(StandardCharsets.UTF_8));
		System.setProperty("calme.dir", calmeDir.getPath());
		File served = new File(root, "served");
		served.mkdirs();
		for (String name : new String[] { "Forest", "Lake", "Mountains", "Fruits" })
			archive(served, name + ".cmt", "name=" + name);
		// Runs the stub server as a single-file source program with the current runtime's java
		// launcher; errors share the output stream, whose first line has to carry the base URL.
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "stubs/ThemeServer.java", "0", served.getPath())
				.redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		base = line.substring(line.indexOf("http://"));
		System.setProperty("calme.remote", base);
		themes = ThemeCollectionC101.getCollection();
	}

	@AfterClass
	public static void tearDown() {
		server.destroy();
	}

	/**
	 * A theme archive; a null theme.prop leaves that entry out.
	 */
	private static File archive(File dir, String file, String themeProp) throws IOException {
		File archive = new File(dir, file);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
			// Without a theme.prop the archive still holds one entry, readme.txt, and
			// String.valueOf writes the text null into it, so the file is a zip that lacks only
			// the name.
			zip.putNextEntry(new ZipEntry(themeProp == null ? "readme.txt" : "theme.prop"));
			zip.write(String.valueOf(themeProp).getBytes(StandardCharsets.UTF_8));
		}
		return archive;
	}

	/**
	 * Whether this process holds the file open, read from the links in /proc/self/fd.
	 */
	private static boolean isOpen(File file) throws IOException {
		// The canonical path is compared with the link targets so that a symlinked temp folder
		// still matches; a link that cannot be read counts as no match.
		Path path = file.getCanonicalFile().toPath();
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.anyMatch(fd -> {
				try {
					return path.equals(Files.readSymbolicLink(fd));
				} catch (IOException e) {
					return false;
				}
			});
		}
	}

	private static File themesDir() {
		return new File(System.getProperty("calme.dir"), "themes");
	}

	@Test
	public void firstUseSeedsTheBundledThemes() {
		List<String> names = Arrays.asList(themes.getList());
		// containsAll leaves room for themes that other tests have added to the shared collection.
		assertTrue(names.containsAll(Arrays.asList("Flowers1", "Flowers5", "Fruits")));
		for (String name : new String[] { "Flowers1", "Flowers5", "Fruits" })
			assertTrue(new File(themesDir(), name + ".cmt").isFile());
		assertEquals("Fruits", themes.getTheme("Fruits").getName());
	}

	@Test
	public void defaultThemeIsThePreferredElseTheFirstByName() {
		assertEquals("Fruits", themes.getDefaultTheme().getName());
		// With the preferred theme gone, the default falls back to the first name getList gives.
		themes.deleteTheme("Fruits");
		assertEquals(themes.getList()[0], themes.getDefaultTheme().getName());
		// Recycling Fruits restores it for the tests that still expect it, such as the seeding
		// check and the not-installed list.
		assertEquals(1, themes.recycleTheme("Fruits"));
	}

	@Test
	public void installLocalThemeTakesOnlyANamedArchiveInsideTheThemesFolder() throws Exception {
		File sea = archive(root, "sea.zip", "name=Sea");
		assertEquals(1, themes.installLocalTheme(sea));
		// The new archive is looked up only after reReadThemes; the test does not count on
		// installLocalTheme refreshing the list.
		themes.reReadThemes();
		assertEquals("Sea", themes.getTheme("Sea").getName());
		File noProp = archive(root, "noprop.zip", null);
		assertEquals(-1, themes.installLocalTheme(noProp));
		// Both the installed archive and the refused one must be released afterwards, or this
		// process would keep their files open.
		assertFalse(isOpen(sea) || isOpen(noProp));
		assertEquals(-1, themes.installLocalTheme(archive(root, "noname.zip", "title=Nameless")));
		// A name with a parent step is refused, and the next check confirms no escaped.cmt was
		// written into the calme folder above themes.
		assertEquals(-1, themes.installLocalTheme(archive(root, "escape.zip", "name=../escaped")));
		assertFalse(new File(themesDir().getParentFile(), "escaped.cmt").exists());
		File notZip = new File(root, "plain.cmt");
		Files.write(notZip.toPath(), "no zip".getBytes(StandardCharsets.UTF_8));
		assertEquals(-1, themes.installLocalTheme(notZip));
		assertEquals(-1, themes.installLocalTheme(new File(root, "missing.cmt")));
	}

	@Test
	public void installRemoteThemeFromTheServerByUrlAndByString() throws Exception {
		assertEquals(1, themes.installRemoteTheme(new URL(base + "Forest.cmt")));
		assertEquals(1, themes.installRemoteTheme(base + "Lake.cmt"));
		// A file the server does not hold and a string that is no URL both give -1 instead of
		// throwing.
		assertEquals(-1, themes.installRemoteTheme(base + "Nowhere.cmt"));
		assertEquals(-1, themes.installRemoteTheme("no url"));
		themes.reReadThemes();
		assertTrue(themes.contains("Forest") && themes.contains("Lake"));
	}

	@Test
	public void remoteIndexListsTheServedArchives() throws Exception {
		// Compared as sets, since the test does not fix the order of the remote names.
		assertEquals(new HashSet<>(Arrays.asList("Forest", "Lake", "Mountains", "Fruits")), new HashSet<>(Arrays.asList(themes.getRemoteList())));
		assertEquals(4, themes.countRemoteThemes());
		// Mountains is checked because no test installs it, while Fruits is seeded locally; Forest
		// and Lake may or may not be installed, depending on test order.
		assertTrue(themes.getNotInstalledThemes().contains("Mountains"));
		assertFalse(themes.getNotInstalledThemes().contains("Fruits"));
	}

	@Test
	public void deletedThemeCanBeRecycledUntilTheBinIsEmptied() throws Exception {
		File dune = archive(root, "dune.zip", "name=Dune");
		themes.installLocalTheme(dune);
		themes.reReadThemes();
		assertEquals(1, themes.deleteTheme("Dune"));
		assertNull(themes.getTheme("Dune"));
		// A second delete of the same name finds nothing and gives -1.
		assertEquals(-1, themes.deleteTheme("Dune"));
		assertEquals(1, themes.recycleTheme("Dune"));
		assertTrue(themes.contains("Dune"));
		themes.deleteTheme("Dune");
		// Installing the same archive again while its deleted copy sits in the bin still succeeds.
		assertEquals(1, themes.installLocalTheme(dune));
		assertTrue(themes.contains("Dune"));
		themes.deleteTheme("Dune");
		themes.emptyDustBin();
		// Once the bin is emptied the deleted theme cannot be recycled.
		assertEquals(-1, themes.recycleTheme("Dune"));
		assertFalse(themes.contains("Dune"));
	}
}
