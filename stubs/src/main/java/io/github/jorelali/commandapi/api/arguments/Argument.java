package io.github.jorelali.commandapi.api.arguments;

/**
 * Stand-in for CommandAPI's Argument: one word of a command form.
 */
public interface Argument {
	/**
	 * The value the handler gets for the word. Throws IllegalArgumentException, with the message
	 * for the sender, when the word does not fit.
	 */
	Object parse(String token);
}
