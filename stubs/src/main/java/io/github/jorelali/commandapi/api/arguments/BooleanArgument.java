package io.github.jorelali.commandapi.api.arguments;

/**
 * Stand-in for CommandAPI's BooleanArgument: true or false.
 */
public class BooleanArgument implements Argument {
	@Override
	public Object parse(String token) {
		if (!token.equals("true") && !token.equals("false")) {
			throw new IllegalArgumentException("Expected true or false, found '" + token + "'.");
		}
		return Boolean.valueOf(token);
	}
}
