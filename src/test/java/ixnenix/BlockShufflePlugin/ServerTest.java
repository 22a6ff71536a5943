package ixnenix.BlockShufflePlugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the plug-in on the stand-in server in a fresh plugins/ folder, types console lines, runs
 * ticks and reads what is printed. The update address answers with updateInfo, or is unreachable
 * while that is null.
 */
abstract class ServerTest {
	/** Where the plug-in keeps its files. */
	static final String FOLDER = "plugins/ixnenix/BlockShufflePlugin/";
	static String updateInfo;

	static {
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws UnknownHostException {
				if (updateInfo == null) {
					throw new UnknownHostException(url.getHost());
				}
				return new URLConnection(url) {
					@Override
					public void connect() {
					}

					@Override
					public InputStream getInputStream() {
						return new ByteArrayInputStream(updateInfo.getBytes(StandardCharsets.UTF_8));
					}
				};
			}
		});
	}

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void freshFolder() {
		updateInfo = null;
		delete(new File("plugins"));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Starts a new server on the same folder, as after a restart; returns what enabling printed. */
	String start() {
		printed.reset();
		server = new Server(new PrintStream(printed, true));
		server.enable(new Main());
		return printed.toString();
	}

	/** Types the lines, then runs the ticks; returns what was printed meanwhile. */
	String run(int ticks, String... lines) {
		printed.reset();
		for (String line : lines) {
			server.runLine(line);
		}
		for (int i = 0; i < ticks; i++) {
			server.getScheduler().tick();
		}
		return printed.toString();
	}
}
