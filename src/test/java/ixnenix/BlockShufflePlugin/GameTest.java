/*
 * Runs the plug-in end to end: enabling, the update check against the answer held in updateInfo,
 * dealing a round, finding a block at or just below a player's position, the countdown that ends a
 * round, and saving and resuming across a restart. stoneRound gives every player the same
 * single-entry list, so setblock at a known spot decides who finds their block.
 */
package ixnenix.BlockShufflePlugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/** Jobs 1-3 and 21-25: enabling, the update notice, rounds, finding, losing and saving. */
class GameTest extends ServerTest {
	@Test
	void enablingWritesTheDefaultListAndSchedulesTheGame() {
		assertTrue(start().contains("inspired from Dream's video"));
		assertTrue(new File(FOLDER + "default_list.txt").isFile());
		// Announce is on by default, so the assignment is told both to Alice and to the console.
		String round = run(1, "join Alice", "blockshuffle players add Alice", "blockshuffle start");
		assertTrue(round.contains("[Alice] You have been assigned "));
		assertTrue(round.contains("Alice has been assigned "));
	}

	@Test
	void aNewerVersionIsAnnouncedAndNoOtherAnswerStopsEnabling() {
		// Version 2 is above the running 1.0, so the notice is expected; an equal version 1 gives
		// none.
		updateInfo = "{\"version\": 2, \"versionName\": \"2.0\", \"link\": \"https://updates.example/get\"}";
		assertTrue(start().contains("The plugin BlockShufflePlugin (v1.0) has a new update v2.0, which is avaliable at https://updates.example/get."));
		updateInfo = "{\"version\": 1, \"versionName\": \"1.0\", \"link\": \"https://updates.example/get\"}";
		assertFalse(start().contains("new update"));
		// With null the update host is unreachable, yet enabling must still complete and answer
		// commands.
		updateInfo = null;
		assertFalse(start().contains("new update"));
		assertTrue(run(0, "blockshuffle status").contains("not currently running"));
	}

	/** Every player gets Stone, which infested stone counts for too. */
	private void stoneRound() {
		FileStore.saveText(FOLDER + "list.txt", ",STONE,INFESTED_STONE\n");
		start();
		// Bob is moved away from Alice's join spot at 0.5 64 0.5, so a block set for one player
		// does not count for the other.
		String round = run(1, "join Alice", "join Bob", "tp Bob 10.5 64 10.5", "blockshuffle players add @a", "blockshuffle set frequency 400", "blockshuffle start");
		assertTrue(round.contains("[Alice] You have been assigned Stone.") && round.contains("[Alice] Bob has been assigned Stone."));
	}

	@Test
	void findingCreditsThePlayerAndAllFindingStartsTheNextRound() {
		stoneRound();
		// 0 63 0 is the block under Alice's feet, and the infested variant counts for Stone.
		String found = run(1, "setblock 0 63 0 INFESTED_STONE");
		assertTrue(found.contains("[Alice] You have found your block!") && found.contains("[Bob] Alice has found their block!"));
		assertTrue(run(0, "blockshuffle2 waiting").contains("yet to finish: Bob"));
		// 10 64 10 is the block at Bob's own position; once both have found theirs, the next round
		// is dealt in the same tick.
		String next = run(1, "setblock 10 64 10 STONE");
		assertTrue(next.contains("[Bob] You have found your block!"));
		assertTrue(next.contains("[Alice] You have been assigned Stone."));
	}

	@Test
	void theCountdownEndsTheGameWhenSomeoneIsShort() {
		stoneRound();
		run(1, "setblock 0 63 0 STONE");
		// One tick has already run, so 399 more reach the frequency of 400. Expected output: a
		// countdown from 10 to 1 with no 11 or 0, then the report that Bob missed his block.
		String end = run(399);
		assertTrue(end.contains("[Bob] 10 second(s) left.") && end.contains("[Alice] 1 second(s) left."));
		assertFalse(end.contains("] 11 second(s)") || end.contains("] 0 second(s)"));
		assertTrue(end.endsWith("[Alice] Bob could not find their block(s).\n[Bob] Bob could not find their block(s).\n"));
		assertTrue(run(0, "blockshuffle status").contains("not currently running"));
	}

	@Test
	void theGameIsSavedOnStopAndResumedAfterARestart() {
		stoneRound();
		run(1, "blockshuffle set announce false", "setblock 0 63 0 STONE");
		run(0, "stop");
		// Once stopped, the old server is expected to print nothing through 400 more ticks.
		assertEquals("", run(400));
		start();
		// Player ids come from names, so the rejoined players match the saved ones.
		run(0, "join Alice", "join Bob");
		assertTrue(run(0, "blockshuffle status").contains("currently running!"));
		assertTrue(run(0, "blockshuffle players list").contains("are: Alice, Bob."));
		assertTrue(run(0, "blockshuffle query frequency").contains("400 tick(s)"));
		assertTrue(run(0, "blockshuffle query announce").contains("only announce"));
		assertTrue(run(0, "blockshuffle2 waiting").contains("yet to finish: Bob"));
		run(0, "stop");
		// An unreadable game.data is expected to be kept intact as game.data.unreadable, and the
		// plugin starts stopped.
		FileStore.saveText(FOLDER + "game.data", "not a saved game");
		start();
		assertEquals("not a saved game", FileStore.loadText(FOLDER + "game.data.unreadable"));
		assertTrue(run(0, "blockshuffle status").contains("not currently running"));
	}
}
