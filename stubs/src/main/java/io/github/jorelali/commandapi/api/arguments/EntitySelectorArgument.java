package io.github.jorelali.commandapi.api.arguments;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Stand-in for CommandAPI's EntitySelectorArgument with MANY_PLAYERS: "@a" is every online
 * player, any other word an online player's name; the handler gets a collection of players.
 */
public class EntitySelectorArgument implements Argument {
	public enum EntitySelector {
		MANY_PLAYERS
	}

	public EntitySelectorArgument(EntitySelector selector) {
	}

	@Override
	public Object parse(String token) {
		List<Player> players = new ArrayList<>();
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (token.equals("@a") || player.getName().equals(token)) {
				players.add(player);
			}
		}
		if (players.isEmpty()) {
			throw new IllegalArgumentException("No player was found for '" + token + "'.");
		}
		return players;
	}
}
