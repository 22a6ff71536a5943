package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Stand-in for Bukkit's plugin.yml reader: the top-level "key: value" lines of a plugin.yml.
 */
public final class PluginDescriptionFile {
	private final Map<String, String> values = new HashMap<>();

	public PluginDescriptionFile(InputStream in) {
		Scanner lines = new Scanner(in, "UTF-8");
		while (lines.hasNextLine()) {
			String[] pair = lines.nextLine().split(":", 2);
			if (pair.length == 2) {
				values.put(pair[0].trim(), pair[1].trim());
			}
		}
	}

	public String getMain() {
		// Null when main is absent, whereas Bukkit's constructor throws
		// InvalidDescriptionException.
		return values.get("main");
	}

	public String getVersion() {
		return values.get("version");
	}
}
