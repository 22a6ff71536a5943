package io.github.jorelali.commandapi.api.arguments;

/**
 * Stand-in for CommandAPI's IntegerArgument: a whole number not below a minimum.
 */
public class IntegerArgument implements Argument {
	private final int min;

	public IntegerArgument(int min) {
		this.min = min;
	}

	@Override
	public Object parse(String token) {
		int value;
		try {
			// Accepts a leading plus sign, which CommandAPI's integer argument rejects.
			value = Integer.parseInt(token);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Expected a whole number, found '" + token + "'.");
		}
		if (value < min) {
			throw new IllegalArgumentException("The number must not be less than " + min + ", found " + value + ".");
		}
		return value;
	}
}
