package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin: a plug-in's main class, described by the plugin.yml its own
 * class loader holds.
 */
public abstract class JavaPlugin {
	private static final Map<ClassLoader, JavaPlugin> byLoader = new HashMap<>();

	private final PluginDescriptionFile description;

	protected JavaPlugin() {
		description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		byLoader.put(getClass().getClassLoader(), this);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final Server getServer() {
		return Bukkit.getServer();
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	/** The plug-in whose class loader loaded the class. */
	public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
		return byLoader.get(clazz.getClassLoader());
	}
}
