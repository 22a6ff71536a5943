package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Bukkit world: it holds the blocks set with the stand-in server's setblock word;
 * every other block is AIR.
 */
public final class World {
	private final Map<List<Integer>, Material> blocks = new HashMap<>();

	public void setType(int x, int y, int z, Material type) {
		blocks.put(Arrays.asList(x, y, z), type);
	}

	Material getType(int x, int y, int z) {
		return blocks.getOrDefault(Arrays.asList(x, y, z), Material.AIR);
	}
}
