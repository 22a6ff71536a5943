package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for a Bukkit player, made by the stand-in server's join word. Its id comes from its
 * name, as on an offline-mode server; it holds every permission when op, else only
 * minecraft.command.help.
 */
public final class Player implements CommandSender, OfflinePlayer {
	private final String name;
	private final UUID id;
	private Location location;
	private boolean op;

	public Player(String name, Location location) {
		this.name = name;
		this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.location = location;
	}

	public UUID getUniqueId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location to) {
		location = to;
	}

	public void setOp(boolean value) {
		op = value;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return op || permission.equals("minecraft.command.help");
	}
}
