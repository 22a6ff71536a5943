package org.bukkit;

/**
 * Stand-in for Bukkit's OfflinePlayer: a player the server has seen, online or not.
 */
public interface OfflinePlayer {
	/** The name the player last had, or null for a player this server has not seen. */
	String getName();
}
