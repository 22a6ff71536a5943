package io.github.jorelali.commandapi.api.arguments;

/**
 * Stand-in for CommandAPI's LiteralArgument: a fixed word that tells forms apart and is not handed
 * to the handler.
 */
public class LiteralArgument implements Argument {
	private final String literal;

	public LiteralArgument(String literal) {
		this.literal = literal;
	}

	/** The word itself when it is this literal, else null. */
	@Override
	public Object parse(String token) {
		return literal.equals(token) ? token : null;
	}
}
