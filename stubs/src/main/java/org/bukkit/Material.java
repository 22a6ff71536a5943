package org.bukkit;

import java.util.Locale;

/**
 * Stand-in for Bukkit's Material: a block type known by its name, as a real server names it.
 */
public final class Material {
	public static final Material AIR = new Material("AIR");

	private final String name;

	public Material(String name) {
		this.name = name.toUpperCase(Locale.ROOT);
	}

	public String name() {
		return name;
	}
}
