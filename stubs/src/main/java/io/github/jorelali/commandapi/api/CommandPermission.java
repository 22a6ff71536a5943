package io.github.jorelali.commandapi.api;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for CommandAPI's CommandPermission: the permission a command form asks of its sender.
 */
public final class CommandPermission {
	private final String permission;

	private CommandPermission(String permission) {
		this.permission = permission;
	}

	public static CommandPermission fromString(String permission) {
		return new CommandPermission(permission);
	}

	boolean isHeldBy(CommandSender sender) {
		return sender.hasPermission(permission);
	}
}
