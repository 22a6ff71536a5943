package org.bukkit.block;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's Block: the type of the block at one position.
 */
public final class Block {
	private final Material type;

	public Block(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}
}
