/*
 * Checks how BlockPool builds its list: which built-in names each game version gets, how a
 * list.txt file's lines become display names, accepted blocks and weights, and how a fixed draw
 * maps to an index. The tests call BlockPool's static loader directly, without starting a server,
 * on a plugins folder that ServerTest empties before each test.
 */
package ixnenix.BlockShufflePlugin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

/** Job 26: the block list, its weights and groups, and the version rule. */
class BlockPoolTest extends ServerTest {
	/** A Random whose draw is fixed. */
	private static Random drawing(double value) {
		return new Random() {
			@Override
			public double nextDouble() {
				return value;
			}
		};
	}

	@Test
	void theBuiltInListHasTheNewerBlocksFrom115On() {
		BlockPool.loadForVersion("1.14.4");
		assertEquals(-1, BlockPool.indexOf("BEE_NEST"));
		assertTrue(BlockPool.indexOf("ACACIA_SIGN") >= 0);
		BlockPool.loadForVersion("1.15.2");
		assertTrue(BlockPool.indexOf("BEE_NEST") >= 0);
		assertArrayEquals(new String[] { "INFESTED_STONE", "STONE" }, BlockPool.entryBlocks.get(BlockPool.indexOf("STONE")));
		assertTrue(FileStore.loadText(FOLDER + "default_list.txt").startsWith("ACACIA_BUTTON\n"));
	}

	@Test
	void aListFileReplacesTheBuiltInListWithItsWeightsAndGroups() {
		// The asserts below expect this text to parse as follows: STONE has weight 2 and accepts
		// INFESTED_STONE then STONE. The CRLF ending and the blank line are skipped. BRICK_BLOCK
		// accepts only BRICKS. DIRT has weight 0. The line ",,A" makes no entry.
		FileStore.saveText(FOLDER + "list.txt", "2  ,STONE,INFESTED_STONE\r\n\r\nBRICK_BLOCK,BRICKS\n0 DIRT\n,,A\nGRASS\n");
		BlockPool.loadForVersion("1.16.5");
		assertEquals(Arrays.asList("STONE", "BRICK_BLOCK", "DIRT", "GRASS"), BlockPool.displayNames);
		assertArrayEquals(new String[] { "INFESTED_STONE", "STONE" }, BlockPool.entryBlocks.get(0));
		assertArrayEquals(new String[] { "BRICKS" }, BlockPool.entryBlocks.get(BlockPool.indexOf("BRICK_BLOCK")));
		assertEquals(-1, BlockPool.indexOf("BEE_NEST"));
		assertTrue(new File(FOLDER + "default_list.txt").isFile());
		// Weights 2, 1, 0 and 1 share a draw of [0, 4).
		assertEquals(0, BlockPool.pickWeightedIndex(drawing(0.49)));
		// 0.5 × 4 = 2.0 is the first value past STONE's span [0, 2), so it lands in BRICK_BLOCK's
		// [2, 3).
		assertEquals(1, BlockPool.pickWeightedIndex(drawing(0.5)));
		// 0.75 × 4 = 3.0; DIRT's span is empty, so GRASS's [3, 4) is hit.
		assertEquals(3, BlockPool.pickWeightedIndex(drawing(0.75)));
	}
}
