/*
 * Stand-in for the program's remote theme server, which can't be had here. It serves the .cmt
 * theme archives of one folder and answers v2f.themeindex.prop with an index built from them: each
 * archive's theme.prop name = the archive's URL on this server. Bound to localhost.
 *
 * Start: java stubs/ThemeServer.java PORT FOLDER (port 0 takes a free one; the first line printed
 * names the base URL, for the program's -Dcalme.remote setting).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ThemeServer {

	public static void main(String[] args) throws IOException {
		File folder = new File(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> answer(exchange, folder));
		server.start();
		System.out.println("Serving " + folder + " at http://localhost:" + server.getAddress().getPort() + "/");
	}

	private static void answer(HttpExchange exchange, File folder) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(1);
		byte[] body = null;
		if ("v2f.themeindex.prop".equals(name)) {
			body = index(folder, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
		} else if (name.endsWith(".cmt") && !name.contains("/") && new File(folder, name).isFile()) {
			body = Files.readAllBytes(new File(folder, name).toPath());
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/**
	 * Archives without a named theme.prop are left out.
	 */
	private static byte[] index(File folder, String base) throws IOException {
		Properties index = new Properties();
		File[] files = folder.listFiles((dir, file) -> file.endsWith(".cmt"));
		for (File file : files == null ? new File[0] : files) {
			try (ZipFile zip = new ZipFile(file)) {
				ZipEntry entry = zip.getEntry("theme.prop");
				if (entry == null)
					continue;
				Properties themeProp = new Properties();
				try (InputStream stream = zip.getInputStream(entry)) {
					themeProp.load(stream);
				}
				if (themeProp.getProperty("name") != null)
					index.setProperty(themeProp.getProperty("name"), base + URLEncoder.encode(file.getName(), StandardCharsets.UTF_8).replace("+", "%20"));
			} catch (IOException e) {
				System.err.println("Skipped " + file + ": " + e);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		index.store(bytes, null);
		return bytes.toByteArray();
	}
}
