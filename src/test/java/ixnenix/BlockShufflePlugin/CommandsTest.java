/*
 * Drives each blockshuffle command form through ServerTest's run, typing lines as the console or,
 * with "as NAME", as a player, and checks the printed replies. Each test begins with Alice and Bob
 * joined and only Alice op, so the console and Alice pass permission checks while Bob does not. A
 * player's messages print with a [NAME] prefix, which is how the asserts tell who was told what.
 */
package ixnenix.BlockShufflePlugin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 4-20: each command form, typed on the stand-in server's console or by a player. */
class CommandsTest extends ServerTest {
	@BeforeEach
	void twoPlayers() {
		// start() must come first, since run types into the server that start creates.
		start();
		run(0, "join Alice", "join Bob", "op Alice");
	}

	@Test
	void startStopAndStatus() {
		assertTrue(run(0, "blockshuffle status").contains("The plugin is not currently running."));
		assertTrue(run(0, "blockshuffle start").contains("Started the plugin!"));
		// A leading slash reaches the same form.
		assertTrue(run(0, "/blockshuffle start").contains("Plugin already started!"));
		assertTrue(run(0, "blockshuffle status").contains("The plugin is currently running!"));
		assertTrue(run(0, "blockshuffle stop").contains("Stopped the plugin."));
		assertTrue(run(0, "blockshuffle stop").contains("Plugin already stopped!"));
	}

	@Test
	void playersAddRemoveListAndClear() {
		// @a matches every online player; the list is expected in the order Alice, Bob.
		assertTrue(run(0, "blockshuffle players add @a", "blockshuffle players list").contains("are: Alice, Bob."));
		assertTrue(run(0, "blockshuffle players remove Bob", "blockshuffle players list").contains("are: Alice."));
		assertTrue(run(0, "blockshuffle players clear", "blockshuffle players list").contains("There are no players added"));
		assertTrue(run(0, "blockshuffle players add Bob", "blockshuffle players list").contains("are: Bob."));
	}

	@Test
	void frequencyAndAnnounceAreSetAndQueried() {
		assertTrue(run(0, "blockshuffle set frequency 400").contains("Set the frequency to 400."));
		assertTrue(run(0, "blockshuffle query frequency").contains("currently set to 400 tick(s)."));
		assertTrue(run(0, "blockshuffle query announce").contains("announce every player's block to all players."));
		assertTrue(run(0, "blockshuffle set announce false").contains("Set announce to all to false."));
		assertTrue(run(0, "blockshuffle query announce").contains("only announce each player's block to that player."));
	}

	@Test
	void playersAskForTheirBlocks() {
		// Announce is turned off first, so the asserts can check that Alice's reply leaves Bob
		// out.
		run(1, "blockshuffle set announce false", "blockshuffle players add @a", "blockshuffle start");
		String alice = run(0, "as Alice blockshuffle2 what");
		assertTrue(alice.startsWith("[Alice] You were assigned "));
		assertFalse(alice.contains("Bob"));
		// From the console this form is refused, as the console has no block of its own.
		assertTrue(run(0, "blockshuffle2 what").contains("This command is only applicale to players."));
		assertTrue(run(0, "blockshuffle what Alice").startsWith("Alice was assigned "));
		// Asked by Alice about Bob, the answer goes to Alice in the third person.
		String bob = run(0, "as Alice blockshuffle what Bob");
		assertTrue(bob.startsWith("[Alice] Bob was assigned ") && !bob.contains("You"));
		// Without a name, retell resends each added player's block to that player.
		String retold = run(0, "blockshuffle retell");
		assertTrue(retold.contains("[Alice] You were assigned ") && retold.contains("[Bob] You were assigned "));
		retold = run(0, "blockshuffle retell Bob");
		assertTrue(retold.contains("[Bob] You were assigned ") && !retold.contains("Alice"));
		// next deals both players new blocks, after which neither has finished, so waiting lists
		// both.
		String next = run(0, "blockshuffle next");
		assertTrue(next.contains("[Alice] You have been assigned ") && next.contains("[Bob] You have been assigned "));
		// Bob is not op, yet this form still answers him.
		assertTrue(run(0, "as Bob blockshuffle2 waiting").contains("[Bob] The following player(s) are yet to finish: Alice, Bob"));
	}

	@Test
	void wrongInputIsRefusedBeforeTheHandler() {
		// Known values are set first, so the later queries show that each refused input left them
		// unchanged.
		run(0, "blockshuffle set frequency 400", "blockshuffle players add Alice");
		// The refusals come from argument parsing, so the handler never runs and the frequency
		// stays 400.
		assertTrue(run(0, "blockshuffle set frequency 0").contains("must not be less than 1"));
		assertTrue(run(0, "blockshuffle set frequency often").contains("Expected a whole number"));
		assertTrue(run(0, "blockshuffle query frequency").contains("400 tick(s)"));
		assertTrue(run(0, "blockshuffle set announce maybe").contains("Expected true or false"));
		assertTrue(run(0, "blockshuffle query announce").contains("to all players"));
		// Carol is not online, so the selector finds no one and the list stays Alice alone.
		assertTrue(run(0, "blockshuffle players add Carol").contains("No player was found"));
		assertTrue(run(0, "blockshuffle players list").contains("are: Alice."));
		// A registered word with no matching form gets "Unknown or incomplete"; an unregistered
		// word such as shuffle gets "Unknown command".
		assertTrue(run(0, "blockshuffle players").contains("Unknown or incomplete command"));
		assertTrue(run(0, "shuffle start").contains("Unknown command"));
		// Bob lacks the permission, so the plugin stays stopped, while Alice as op may start it.
		assertTrue(run(0, "as Bob blockshuffle start").contains("[Bob] You do not have permission"));
		assertTrue(run(0, "blockshuffle status").contains("not currently running"));
		assertTrue(run(0, "as Alice blockshuffle start").contains("[Alice] Started the plugin!"));
	}
}
