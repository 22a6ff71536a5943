package io.github.jorelali.commandapi.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.command.CommandSender;

import io.github.jorelali.commandapi.api.arguments.Argument;
import io.github.jorelali.commandapi.api.arguments.LiteralArgument;

/**
 * Stand-in for CommandAPI: it keeps the registered command forms and dispatches a typed line to
 * the one it matches.
 */
public final class CommandAPI {
	private static final CommandAPI instance = new CommandAPI();

	private final List<Form> forms = new ArrayList<>();

	private static final class Form {
		final String name;
		final CommandPermission permission;
		final Argument[] arguments;
		final CommandExecutor executor;

		Form(String name, CommandPermission permission, Argument[] arguments, CommandExecutor executor) {
			this.name = name;
			this.permission = permission;
			this.arguments = arguments;
			this.executor = executor;
		}
	}

	public static CommandAPI getInstance() {
		return instance;
	}

	public void register(String name, CommandPermission permission, LinkedHashMap<String, Argument> arguments, CommandExecutor executor) {
		forms.add(new Form(name, permission, arguments.values().toArray(new Argument[0]), executor));
	}

	/**
	 * Runs a typed line (a leading "/" allowed) for the sender. Returns false when no form is
	 * registered under its first word.
	 */
	public boolean dispatch(CommandSender sender, String line) {
		String[] tokens = line.trim().replaceFirst("^/", "").split("\\s+");
		boolean known = false;
		Form match = null;
		// The last form registered wins, as a plug-in enabled again registers its forms anew.
		for (Form form : forms) {
			known |= form.name.equals(tokens[0]);
			if (form.name.equals(tokens[0]) && form.arguments.length == tokens.length - 1 && literalsMatch(form, tokens)) {
				match = form;
			}
		}
		if (match == null) {
			if (known) {
				sender.sendMessage("Unknown or incomplete command: " + line.trim());
			}
			return known;
		}
		if (!match.permission.isHeldBy(sender)) {
			sender.sendMessage("You do not have permission to use this command.");
			return true;
		}
		List<Object> values = new ArrayList<>();
		for (int i = 0; i < match.arguments.length; i++) {
			if (!(match.arguments[i] instanceof LiteralArgument)) {
				try {
					values.add(match.arguments[i].parse(tokens[i + 1]));
				} catch (IllegalArgumentException e) {
					sender.sendMessage(e.getMessage());
					return true;
				}
			}
		}
		match.executor.run(sender, values.toArray());
		return true;
	}

	private static boolean literalsMatch(Form form, String[] tokens) {
		for (int i = 0; i < form.arguments.length; i++) {
			if (form.arguments[i] instanceof LiteralArgument && form.arguments[i].parse(tokens[i + 1]) == null) {
				return false;
			}
		}
		return true;
	}
}
