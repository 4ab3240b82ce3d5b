package com.dalvefen.java.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File copies that report by their result instead of throwing: 1 when copied, -1 on failure.
 */
public class IOUtils {

	private IOUtils() {
	}

	/**
	 * Copies what the URL gives into the target, replacing it.
	 */
	public static int copyFile(URL source, File target) {
		try (InputStream stream = source.openStream()) {
			Files.copy(stream, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return 1;
		} catch (IOException e) {
			return -1;
		}
	}

	public static int copyFile(File source, File target) {
		try {
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return 1;
		} catch (IOException e) {
			return -1;
		}
	}
}
