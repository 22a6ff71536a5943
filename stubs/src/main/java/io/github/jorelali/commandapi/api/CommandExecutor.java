package io.github.jorelali.commandapi.api;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for CommandAPI's handler of a command form: it gets the sender and the values of the
 * form's non-literal arguments, in order.
 */
public interface CommandExecutor {
	void run(CommandSender sender, Object[] args);
}
