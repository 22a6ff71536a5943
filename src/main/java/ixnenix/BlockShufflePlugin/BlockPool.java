/*
 * Builds and queries a weighted pool of block entries for a shuffle game. loadForVersion chooses
 * the built-in list text, adding extra blocks when the version is 1.15 or later. It writes that
 * text to a reference file, then parses either the user's list file or the built-in text into
 * three parallel lists that share one index per entry: sorted block names, a display name and a
 * weight. pickWeightedIndex and indexOf only read those lists, so loadForVersion must run first,
 * since until then they are null. Each reload swaps in new list objects rather than clearing the
 * old ones.
 */
package ixnenix.BlockShufflePlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * All state is static, so the class is used without instances and every caller shares the one pool
 * built by the latest loadForVersion call.
 */
public final class BlockPool
{
    // One entry per line: an optional probability weight, then either a single block name
    // or "displayName,block,..." (an empty display name takes the first block's name).
    private static String defaultList =
        "ACACIA_BUTTON\n" +
        "ACACIA_DOOR\n" +
        "ACACIA_FENCE\n" +
        "ACACIA_FENCE_GATE\n" +
        "ACACIA_LEAVES\n" +
        "ACACIA_LOG\n" +
        "ACACIA_PLANKS\n" +
        "ACACIA_PRESSURE_PLATE\n" +
        "ACACIA_SAPLING\n" +
        ",ACACIA_SIGN,ACACIA_WALL_SIGN\n" +
        "ACACIA_SLAB\n" +
        "ACACIA_STAIRS\n" +
        "ACACIA_TRAPDOOR\n" +
        "ACACIA_WOOD\n" +
        "ACTIVATOR_RAIL\n" +
        "ALLIUM\n" +
        "ANDESITE\n" +
        "ANDESITE_SLAB\n" +
        "ANDESITE_STAIRS\n" +
        "ANDESITE_WALL\n" +
        "0.1 ,ANVIL,CHIPPED_ANVIL,DAMAGED_ANVIL\n" +
        "AZURE_BLUET\n" +
        "BAMBOO,BAMBOO_SAPLING\n" +
        "BARREL\n" +
        "BEDROCK\n" +
        "BELL\n" +
        "BIRCH_BUTTON\n" +
        "BIRCH_DOOR\n" +
        "BIRCH_FENCE\n" +
        "BIRCH_FENCE_GATE\n" +
        "BIRCH_LEAVES\n" +
        "BIRCH_LOG\n" +
        "BIRCH_PLANKS\n" +
        "BIRCH_PRESSURE_PLATE\n" +
        "BIRCH_SAPLING\n" +
        ",BIRCH_SIGN,BIRCH_WALL_SIGN\n" +
        "BIRCH_SLAB\n" +
        "BIRCH_STAIRS\n" +
        "BIRCH_TRAPDOOR\n" +
        "BIRCH_WOOD\n" +
        ",BLACK_BANNER,BLACK_WALL_BANNER\n" +
        "BLACK_BED\n" +
        "BLACK_CARPET\n" +
        "BLACK_CONCRETE\n" +
        "BLACK_CONCRETE_POWDER\n" +
        "BLACK_GLAZED_TERRACOTTA\n" +
        "BLACK_STAINED_GLASS\n" +
        "BLACK_STAINED_GLASS_PANE\n" +
        "BLACK_TERRACOTTA\n" +
        "BLACK_WOOL\n" +
        "BLAST_FURNACE\n" +
        ",BLUE_BANNER,BLUE_WALL_BANNER\n" +
        "BLUE_BED\n" +
        "BLUE_CARPET\n" +
        "BLUE_CONCRETE\n" +
        "BLUE_CONCRETE_POWDER\n" +
        "BLUE_GLAZED_TERRACOTTA\n" +
        "0.3 BLUE_ICE\n" +
        "BLUE_ORCHID\n" +
        "BLUE_STAINED_GLASS\n" +
        "BLUE_STAINED_GLASS_PANE\n" +
        "BLUE_TERRACOTTA\n" +
        "BLUE_WOOL\n" +
        "BONE_BLOCK\n" +
        "BOOKSHELF\n" +
        "0.3 BREWING_STAND\n" +
        "BRICK_BLOCK,BRICKS\n" +
        "BRICK_SLAB\n" +
        "BRICK_STAIRS\n" +
        "BRICK_WALL\n" +
        ",BROWN_BANNER,BROWN_WALL_BANNER\n" +
        "BROWN_BED\n" +
        "BROWN_CARPET\n" +
        "BROWN_CONCRETE\n" +
        "BROWN_CONCRETE_POWDER\n" +
        "BROWN_GLAZED_TERRACOTTA\n" +
        "0.7 BROWN_MUSHROOM\n" +
        "0.7 BROWN_MUSHROOM_BLOCK\n" +
        "BROWN_STAINED_GLASS\n" +
        "BROWN_STAINED_GLASS_PANE\n" +
        "BROWN_TERRACOTTA\n" +
        "BROWN_WOOL\n" +
        "CACTUS\n" +
        "CAKE\n" +
        "CAMPFIRE\n" +
        "CARTOGRAPHY_TABLE\n" +
        "CARVED_PUMPKIN\n" +
        "CAULDRON\n" +
        "CHEST\n" +
        "CHISELED_QUARTZ_BLOCK\n" +
        "CHISELED_RED_SANDSTONE\n" +
        "CHISELED_SANDSTONE\n" +
        ",CHISELED_STONE_BRICKS,INFESTED_CHISELED_STONE_BRICKS\n" +
        "CLAY\n" +
        "0.5 COAL_BLOCK\n" +
        "COAL_ORE\n" +
        "COARSE_DIRT\n" +
        ",COBBLESTONE,INFESTED_COBBLESTONE\n" +
        "COBBLESTONE_SLAB\n" +
        "COBBLESTONE_STAIRS\n" +
        "COBBLESTONE_WALL\n" +
        "COBWEB\n" +
        "COMPARATOR\n" +
        "COMPOSTER\n" +
        "CORNFLOWER\n" +
        ",CRACKED_STONE_BRICKS,INFESTED_CRACKED_STONE_BRICKS\n" +
        "CRAFTING_TABLE\n" +
        "CUT_RED_SANDSTONE\n" +
        "CUT_RED_SANDSTONE_SLAB\n" +
        "CUT_SANDSTONE\n" +
        "CUT_SANDSTONE_SLAB\n" +
        ",CYAN_BANNER,CYAN_WALL_BANNER\n" +
        "CYAN_BED\n" +
        "CYAN_CARPET\n" +
        "CYAN_CONCRETE\n" +
        "CYAN_CONCRETE_POWDER\n" +
        "CYAN_GLAZED_TERRACOTTA\n" +
        "CYAN_STAINED_GLASS\n" +
        "CYAN_STAINED_GLASS_PANE\n" +
        "CYAN_TERRACOTTA\n" +
        "CYAN_WOOL\n" +
        "DANDELION\n" +
        "0.7 DARK_OAK_BUTTON\n" +
        "0.7 DARK_OAK_DOOR\n" +
        "0.7 DARK_OAK_FENCE\n" +
        "0.7 DARK_OAK_FENCE_GATE\n" +
        "0.7 DARK_OAK_LEAVES\n" +
        "0.7 DARK_OAK_LOG\n" +
        "0.7 DARK_OAK_PLANKS\n" +
        "0.7 DARK_OAK_PRESSURE_PLATE\n" +
        "0.7 DARK_OAK_SAPLING\n" +
        "0.7 ,DARK_OAK_SIGN,DARK_OAK_WALL_SIGN\n" +
        "0.7 DARK_OAK_SLAB\n" +
        "0.7 DARK_OAK_STAIRS\n" +
        "0.7 DARK_OAK_TRAPDOOR\n" +
        "0.7 DARK_OAK_WOOD\n" +
        "0.2 DARK_PRISMARINE\n" +
        "0.2 DARK_PRISMARINE_SLAB\n" +
        "0.2 DARK_PRISMARINE_STAIRS\n" +
        "0.5 DAYLIGHT_DETECTOR\n" +
        "DEAD_BUSH\n" +
        "DETECTOR_RAIL\n" +
        "0.03 DIAMOND_BLOCK\n" +
        "0.4 DIAMOND_ORE\n" +
        "DIORITE\n" +
        "DIORITE_SLAB\n" +
        "DIORITE_STAIRS\n" +
        "DIORITE_WALL\n" +
        "DIRT\n" +
        "DISPENSER\n" +
        "DRIED_KELP_BLOCK\n" +
        "DROPPER\n" +
        "0.02 EMERALD_BLOCK\n" +
        "0.2 EMERALD_ORE\n" +
        "0.3 ENCHANTING_TABLE\n" +
        "0.3 ENDER_CHEST\n" +
        "FARMLAND\n" +
        "FERN\n" +
        "FIRE\n" +
        "FLETCHING_TABLE\n" +
        "FLOWER_POT\n" +
        "FURNACE\n" +
        "GLASS\n" +
        "GLASS_PANE\n" +
        "0.5 GLOWSTONE\n" +
        "0.04 GOLD_BLOCK\n" +
        "0.4 GOLD_ORE\n" +
        "GRANITE\n" +
        "GRANITE_SLAB\n" +
        "GRANITE_STAIRS\n" +
        "GRANITE_WALL\n" +
        "GRASS\n" +
        "GRASS_BLOCK\n" +
        "GRASS_PATH\n" +
        "GRAVEL\n" +
        ",GRAY_BANNER,GRAY_WALL_BANNER\n" +
        "GRAY_BED\n" +
        "GRAY_CARPET\n" +
        "GRAY_CONCRETE\n" +
        "GRAY_CONCRETE_POWDER\n" +
        "GRAY_GLAZED_TERRACOTTA\n" +
        "GRAY_STAINED_GLASS\n" +
        "GRAY_STAINED_GLASS_PANE\n" +
        "GRAY_TERRACOTTA\n" +
        "GRAY_WOOL\n" +
        ",GREEN_BANNER,GREEN_WALL_BANNER\n" +
        "GREEN_BED\n" +
        "GREEN_CARPET\n" +
        "GREEN_CONCRETE\n" +
        "GREEN_CONCRETE_POWDER\n" +
        "GREEN_GLAZED_TERRACOTTA\n" +
        "GREEN_STAINED_GLASS\n" +
        "GREEN_STAINED_GLASS_PANE\n" +
        "GREEN_TERRACOTTA\n" +
        "GREEN_WOOL\n" +
        "GRINDSTONE\n" +
        "HAY_BLOCK\n" +
        "0.5 HEAVY_WEIGHTED_PRESSURE_PLATE\n" +
        "0.3 HOPPER\n" +
        "ICE\n" +
        "0.3 IRON_BARS\n" +
        "0.08 IRON_BLOCK\n" +
        "0.3 IRON_DOOR\n" +
        "IRON_ORE\n" +
        "0.3 IRON_TRAPDOOR\n" +
        "JACK_O_LANTERN\n" +
        "0.4 JUKEBOX\n" +
        "0.7 JUNGLE_BUTTON\n" +
        "0.7 JUNGLE_DOOR\n" +
        "0.7 JUNGLE_FENCE\n" +
        "0.7 JUNGLE_FENCE_GATE\n" +
        "0.7 JUNGLE_LEAVES\n" +
        "0.7 JUNGLE_LOG\n" +
        "0.7 JUNGLE_PLANKS\n" +
        "0.7 JUNGLE_PRESSURE_PLATE\n" +
        "0.7 JUNGLE_SAPLING\n" +
        "0.7 ,JUNGLE_SIGN,JUNGLE_WALL_SIGN\n" +
        "0.7 JUNGLE_SLAB\n" +
        "0.7 JUNGLE_STAIRS\n" +
        "0.7 JUNGLE_TRAPDOOR\n" +
        "0.7 JUNGLE_WOOD\n" +
        ",KELP,KELP_PLANT\n" +
        "LADDER\n" +
        "LANTERN\n" +
        "0.1 LAPIS_BLOCK\n" +
        "0.4 LAPIS_ORE\n" +
        "LARGE_FERN\n" +
        "LAVA\n" +
        "LECTERN\n" +
        "LEVER\n" +
        ",LIGHT_BLUE_BANNER,LIGHT_BLUE_WALL_BANNER\n" +
        "LIGHT_BLUE_BED\n" +
        "LIGHT_BLUE_CARPET\n" +
        "LIGHT_BLUE_CONCRETE\n" +
        "LIGHT_BLUE_CONCRETE_POWDER\n" +
        "LIGHT_BLUE_GLAZED_TERRACOTTA\n" +
        "LIGHT_BLUE_STAINED_GLASS\n" +
        "LIGHT_BLUE_STAINED_GLASS_PANE\n" +
        "LIGHT_BLUE_TERRACOTTA\n" +
        "LIGHT_BLUE_WOOL\n" +
        ",LIGHT_GRAY_BANNER,LIGHT_GRAY_WALL_BANNER\n" +
        "LIGHT_GRAY_BED\n" +
        "LIGHT_GRAY_CARPET\n" +
        "LIGHT_GRAY_CONCRETE\n" +
        "LIGHT_GRAY_CONCRETE_POWDER\n" +
        "LIGHT_GRAY_GLAZED_TERRACOTTA\n" +
        "LIGHT_GRAY_STAINED_GLASS\n" +
        "LIGHT_GRAY_STAINED_GLASS_PANE\n" +
        "LIGHT_GRAY_TERRACOTTA\n" +
        "LIGHT_GRAY_WOOL\n" +
        "LIGHT_WEIGHTED_PRESSURE_PLATE\n" +
        "LILAC\n" +
        "LILY_OF_THE_VALLEY\n" +
        "LILY_PAD\n" +
        ",LIME_BANNER,LIME_WALL_BANNER\n" +
        "LIME_BED\n" +
        "LIME_CARPET\n" +
        "LIME_CONCRETE\n" +
        "LIME_CONCRETE_POWDER\n" +
        "LIME_GLAZED_TERRACOTTA\n" +
        "LIME_STAINED_GLASS\n" +
        "LIME_STAINED_GLASS_PANE\n" +
        "LIME_TERRACOTTA\n" +
        "LIME_WOOL\n" +
        "LOOM\n" +
        ",MAGENTA_BANNER,MAGENTA_WALL_BANNER\n" +
        "MAGENTA_BED\n" +
        "MAGENTA_CARPET\n" +
        "MAGENTA_CONCRETE\n" +
        "MAGENTA_CONCRETE_POWDER\n" +
        "MAGENTA_GLAZED_TERRACOTTA\n" +
        "MAGENTA_STAINED_GLASS\n" +
        "MAGENTA_STAINED_GLASS_PANE\n" +
        "MAGENTA_TERRACOTTA\n" +
        "MAGENTA_WOOL\n" +
        "0.5 MAGMA_BLOCK\n" +
        "MELON\n" +
        "0.3 MOSSY_COBBLESTONE\n" +
        "0.3 MOSSY_COBBLESTONE_SLAB\n" +
        "0.3 MOSSY_COBBLESTONE_STAIRS\n" +
        "0.3 MOSSY_COBBLESTONE_WALL\n" +
        "0.3 ,MOSSY_STONE_BRICKS,INFESTED_MOSSY_STONE_BRICKS\n" +
        "0.3 MOSSY_STONE_BRICK_SLAB\n" +
        "0.3 MOSSY_STONE_BRICK_STAIRS\n" +
        "0.3 MOSSY_STONE_BRICK_WALL\n" +
        "0.3 MYCELIUM\n" +
        "0.5 NETHERRACK\n" +
        "0.5 NETHER_BRICKS\n" +
        "0.5 NETHER_BRICK_FENCE\n" +
        "0.5 NETHER_BRICK_SLAB\n" +
        "0.5 NETHER_BRICK_STAIRS\n" +
        "0.5 NETHER_BRICK_WALL\n" +
        "0.5 NETHER_PORTAL\n" +
        "0.5 NETHER_QUARTZ_ORE\n" +
        "0.5 NETHER_WART\n" +
        "0.5 NETHER_WART_BLOCK\n" +
        "NOTE_BLOCK\n" +
        "OAK_BUTTON\n" +
        "OAK_DOOR\n" +
        "OAK_FENCE\n" +
        "OAK_FENCE_GATE\n" +
        "OAK_LEAVES\n" +
        "OAK_LOG\n" +
        "OAK_PLANKS\n" +
        "OAK_PRESSURE_PLATE\n" +
        "OAK_SAPLING\n" +
        ",OAK_SIGN,OAK_WALL_SIGN\n" +
        "OAK_SLAB\n" +
        "OAK_STAIRS\n" +
        "OAK_TRAPDOOR\n" +
        "OAK_WOOD\n" +
        "0.5 OBSERVER\n" +
        "0.5 OBSIDIAN\n" +
        ",ORANGE_BANNER,ORANGE_WALL_BANNER\n" +
        "ORANGE_BED\n" +
        "ORANGE_CARPET\n" +
        "ORANGE_CONCRETE\n" +
        "ORANGE_CONCRETE_POWDER\n" +
        "ORANGE_GLAZED_TERRACOTTA\n" +
        "ORANGE_STAINED_GLASS\n" +
        "ORANGE_STAINED_GLASS_PANE\n" +
        "ORANGE_TERRACOTTA\n" +
        "ORANGE_TULIP\n" +
        "ORANGE_WOOL\n" +
        "OXEYE_DAISY\n" +
        "0.7 PACKED_ICE\n" +
        "PEONY\n" +
        ",PINK_BANNER,PINK_WALL_BANNER\n" +
        "PINK_BED\n" +
        "PINK_CARPET\n" +
        "PINK_CONCRETE\n" +
        "PINK_CONCRETE_POWDER\n" +
        "PINK_GLAZED_TERRACOTTA\n" +
        "PINK_STAINED_GLASS\n" +
        "PINK_STAINED_GLASS_PANE\n" +
        "PINK_TERRACOTTA\n" +
        "PINK_TULIP\n" +
        "PINK_WOOL\n" +
        "PODZOL\n" +
        "POLISHED_ANDESITE\n" +
        "POLISHED_ANDESITE_SLAB\n" +
        "POLISHED_ANDESITE_STAIRS\n" +
        "POLISHED_DIORITE\n" +
        "POLISHED_DIORITE_SLAB\n" +
        "POLISHED_DIORITE_STAIRS\n" +
        "POLISHED_GRANITE\n" +
        "POLISHED_GRANITE_SLAB\n" +
        "POLISHED_GRANITE_STAIRS\n" +
        "POPPY\n" +
        "POTTED_ACACIA_SAPLING\n" +
        "POTTED_ALLIUM\n" +
        "POTTED_AZURE_BLUET\n" +
        "POTTED_BAMBOO\n" +
        "POTTED_BIRCH_SAPLING\n" +
        "POTTED_BLUE_ORCHID\n" +
        "0.7 POTTED_BROWN_MUSHROOM\n" +
        "POTTED_CACTUS\n" +
        "POTTED_CORNFLOWER\n" +
        "POTTED_DANDELION\n" +
        "POTTED_DARK_OAK_SAPLING\n" +
        "POTTED_DEAD_BUSH\n" +
        "POTTED_FERN\n" +
        "POTTED_JUNGLE_SAPLING\n" +
        "POTTED_LILY_OF_THE_VALLEY\n" +
        "POTTED_OAK_SAPLING\n" +
        "POTTED_ORANGE_TULIP\n" +
        "POTTED_OXEYE_DAISY\n" +
        "POTTED_PINK_TULIP\n" +
        "POTTED_POPPY\n" +
        "0.7 POTTED_RED_MUSHROOM\n" +
        "POTTED_RED_TULIP\n" +
        "POTTED_SPRUCE_SAPLING\n" +
        "POTTED_WHITE_TULIP\n" +
        "POTTED_WITHER_ROSE\n" +
        "0.3 POWERED_RAIL\n" +
        "0.2 PRISMARINE\n" +
        "0.2 PRISMARINE_BRICKS\n" +
        "0.2 PRISMARINE_BRICK_SLAB\n" +
        "0.2 PRISMARINE_BRICK_STAIRS\n" +
        "0.2 PRISMARINE_SLAB\n" +
        "0.2 PRISMARINE_STAIRS\n" +
        "0.2 PRISMARINE_WALL\n" +
        "PUMPKIN\n" +
        ",PURPLE_BANNER,PURPLE_WALL_BANNER\n" +
        "PURPLE_BED\n" +
        "PURPLE_CARPET\n" +
        "PURPLE_CONCRETE\n" +
        "PURPLE_CONCRETE_POWDER\n" +
        "PURPLE_GLAZED_TERRACOTTA\n" +
        "PURPLE_SHULKER_BOX\n" +
        "PURPLE_STAINED_GLASS\n" +
        "PURPLE_STAINED_GLASS_PANE\n" +
        "PURPLE_TERRACOTTA\n" +
        "PURPLE_WOOL\n" +
        "0.5 QUARTZ_BLOCK\n" +
        "0.5 QUARTZ_PILLAR\n" +
        "0.5 QUARTZ_SLAB\n" +
        "0.5 QUARTZ_STAIRS\n" +
        "0.3 RAIL\n" +
        "0.2 REDSTONE_BLOCK\n" +
        "0.3 REDSTONE_LAMP\n" +
        "0.5 REDSTONE_ORE\n" +
        ",REDSTONE_TORCH,REDSTONE_WALL_TORCH\n" +
        "REDSTONE_WIRE\n" +
        ",RED_BANNER,RED_WALL_BANNER\n" +
        "RED_BED\n" +
        "RED_CARPET\n" +
        "RED_CONCRETE\n" +
        "RED_CONCRETE_POWDER\n" +
        "RED_GLAZED_TERRACOTTA\n" +
        "0.7 RED_MUSHROOM\n" +
        "0.7 RED_MUSHROOM_BLOCK\n" +
        "0.5 RED_NETHER_BRICKS\n" +
        "0.5 RED_NETHER_BRICK_SLAB\n" +
        "0.5 RED_NETHER_BRICK_STAIRS\n" +
        "0.5 RED_NETHER_BRICK_WALL\n" +
        "RED_SAND\n" +
        "RED_SANDSTONE\n" +
        "RED_SANDSTONE_SLAB\n" +
        "RED_SANDSTONE_STAIRS\n" +
        "RED_SANDSTONE_WALL\n" +
        "RED_STAINED_GLASS\n" +
        "RED_STAINED_GLASS_PANE\n" +
        "RED_TERRACOTTA\n" +
        "RED_TULIP\n" +
        "RED_WOOL\n" +
        "0.5 REPEATER\n" +
        "ROSE_BUSH\n" +
        "SAND\n" +
        "SANDSTONE\n" +
        "SANDSTONE_SLAB\n" +
        "SANDSTONE_STAIRS\n" +
        "SANDSTONE_WALL\n" +
        "SCAFFOLDING\n" +
        ",SEAGRASS,TALL_SEAGRASS\n" +
        "0.5 SEA_LANTERN\n" +
        "SEA_PICKLE\n" +
        "0.7 SMITHING_TABLE\n" +
        "SMOKER\n" +
        "0.5 SMOOTH_QUARTZ\n" +
        "0.5 SMOOTH_QUARTZ_SLAB\n" +
        "0.5 SMOOTH_QUARTZ_STAIRS\n" +
        "SMOOTH_RED_SANDSTONE\n" +
        "SMOOTH_RED_SANDSTONE_SLAB\n" +
        "SMOOTH_RED_SANDSTONE_STAIRS\n" +
        "SMOOTH_SANDSTONE\n" +
        "SMOOTH_SANDSTONE_SLAB\n" +
        "SMOOTH_SANDSTONE_STAIRS\n" +
        "SMOOTH_STONE\n" +
        "SMOOTH_STONE_SLAB\n" +
        "SNOW_LAYER,SNOW\n" +
        "SNOW_BLOCK\n" +
        "0.5 SOUL_SAND\n" +
        "0.2 SPAWNER\n" +
        "0.2 SPONGE\n" +
        "SPRUCE_BUTTON\n" +
        "SPRUCE_DOOR\n" +
        "SPRUCE_FENCE\n" +
        "SPRUCE_FENCE_GATE\n" +
        "SPRUCE_LEAVES\n" +
        "SPRUCE_LOG\n" +
        "SPRUCE_PLANKS\n" +
        "SPRUCE_PRESSURE_PLATE\n" +
        "SPRUCE_SAPLING\n" +
        "SPRUCE_SIGN\n" +
        "SPRUCE_SLAB\n" +
        "SPRUCE_STAIRS\n" +
        "SPRUCE_TRAPDOOR\n" +
        "SPRUCE_WALL_SIGN\n" +
        "SPRUCE_WOOD\n" +
        ",STONE,INFESTED_STONE\n" +
        "STONECUTTER\n" +
        ",STONE_BRICKS,INFESTED_STONE_BRICKS\n" +
        "STONE_BRICK_SLAB\n" +
        "STONE_BRICK_STAIRS\n" +
        "STONE_BRICK_WALL\n" +
        "STONE_BUTTON\n" +
        "STONE_PRESSURE_PLATE\n" +
        "STONE_SLAB\n" +
        "STONE_STAIRS\n" +
        "STRIPPED_ACACIA_LOG\n" +
        "STRIPPED_ACACIA_WOOD\n" +
        "STRIPPED_BIRCH_LOG\n" +
        "STRIPPED_BIRCH_WOOD\n" +
        "STRIPPED_DARK_OAK_LOG\n" +
        "STRIPPED_DARK_OAK_WOOD\n" +
        "STRIPPED_JUNGLE_LOG\n" +
        "STRIPPED_JUNGLE_WOOD\n" +
        "STRIPPED_OAK_LOG\n" +
        "STRIPPED_OAK_WOOD\n" +
        "STRIPPED_SPRUCE_LOG\n" +
        "STRIPPED_SPRUCE_WOOD\n" +
        "SUGAR_CANE\n" +
        "SUNFLOWER\n" +
        "SWEET_BERRY_BUSH\n" +
        "TALL_GRASS\n" +
        "TERRACOTTA\n" +
        "TNT\n" +
        ",TORCH,WALL_TORCH\n" +
        "TRAPPED_CHEST\n" +
        "STRING,TRIPWIRE\n" +
        "TRIPWIRE_HOOK\n" +
        "0.5 VINE\n" +
        "WATER\n" +
        "0.2 WET_SPONGE\n" +
        ",WHITE_BANNER,WHITE_WALL_BANNER\n" +
        "WHITE_BED\n" +
        "WHITE_CARPET\n" +
        "WHITE_CONCRETE\n" +
        "WHITE_CONCRETE_POWDER\n" +
        "WHITE_GLAZED_TERRACOTTA\n" +
        "WHITE_STAINED_GLASS\n" +
        "WHITE_STAINED_GLASS_PANE\n" +
        "WHITE_TERRACOTTA\n" +
        "WHITE_TULIP\n" +
        "WHITE_WOOL\n" +
        ",YELLOW_BANNER,YELLOW_WALL_BANNER\n" +
        "YELLOW_BED\n" +
        "YELLOW_CARPET\n" +
        "YELLOW_CONCRETE\n" +
        "YELLOW_CONCRETE_POWDER\n" +
        "YELLOW_GLAZED_TERRACOTTA\n" +
        "YELLOW_STAINED_GLASS\n" +
        "YELLOW_STAINED_GLASS_PANE\n" +
        "YELLOW_TERRACOTTA\n" +
        "YELLOW_WOOL\n";

    /**
     * Uses the same line format as defaultList and is appended only when loadForVersion's version
     * check passes, so these names never reach the pool on older versions unless list.txt names
     * them.
     */
    private static String extraBlocks =
        "BEE_NEST\n" +
        "BEEHIVE\n" +
        "HONEY_BLOCK\n" +
        "HONEYCOMB_BLOCK\n";

    /**
     * Entry i's block names, sorted by loadForVersion; index i lines up with displayNames and
     * probabilities. Other code reads this public list directly.
     */
    public static ArrayList<String[]> entryBlocks;
    /**
     * Entry i's shown name, and the key indexOf matches on. It need not be one of the entry's
     * blocks: "BAMBOO,BAMBOO_SAPLING" gives the name BAMBOO but the blocks {BAMBOO_SAPLING}.
     */
    public static ArrayList<String> displayNames;
    /**
     * Relative weights, 1.0 when a line gives none; they need not sum to 1, since
     * pickWeightedIndex scales by their total.
     */
    private static ArrayList<Double> probabilities;

    /**
     * Rebuilds the whole pool from text, one entry per non-blank line. version must start with
     * numeric major and minor parts split by a dot, or parseInt throws before any list is
     * replaced.
     */
    public static void loadForVersion(String version)
    {
        // A local copy, so appending the extra blocks leaves the static defaultList as it was for
        // later calls with another version.
        String defaults = defaultList;
        String[] versionParts;
        // The minor part is read only when the major is 1 or less. Traces: "1.14.4" gives 1 and
        // 14, so nothing is added; "1.15.2" gives 15 >= 15, so it is added; "2.0" passes on the
        // major alone. The blank line left by defaultList's trailing newline plus "\n" is dropped
        // by the line split below.
        if (Integer.parseInt((versionParts = version.split("\\."))[0]) > 1 || Integer.parseInt(versionParts[1]) >= 15) defaults += "\n" + extraBlocks;
        // Rewritten on every load, so this file always mirrors the built-in list for the running
        // version, whatever list.txt holds.
        FileStore.saveText("plugins/ixnenix/BlockShufflePlugin/default_list.txt", defaults);
        String text = FileStore.loadText("plugins/ixnenix/BlockShufflePlugin/list.txt");
        // A null result from loadText falls back to the built-in text; nothing here creates
        // list.txt.
        if (text == null) text = defaults;
        // New lists rather than cleared ones, so a caller still holding the old list objects keeps
        // the previous pool's contents.
        entryBlocks = new ArrayList<String[]>();
        displayNames = new ArrayList<String>();
        probabilities = new ArrayList<Double>();
        // The pattern swallows runs of CR and LF, so Windows line ends and blank lines add no
        // entries; a leading line break can still give one empty first piece, which the blank
        // check skips.
        for (String line : text.split("[\\n\\r]+"))
        {
            String trimmed = line.trim();
            // Whitespace-only lines are skipped before any parsing, so they never need a weight or
            // a name.
            if (trimmed.equals("")) continue;
            // The default weight for lines without a number, so such lines are ten times as likely
            // as a 0.1 line.
            double probability = 1.0;
            // Any space marks a weight: the text before the first space must parse as a double, or
            // parseDouble throws and loading stops partway, leaving the lists partly filled.
            if (trimmed.contains(" "))
            {
                String[] lineSplit = trimmed.split(" ");
                probability = Double.parseDouble(lineSplit[0]);
                // The rest is cut by the length of the first token, not taken from lineSplit[1],
                // so comma lists survive whole. For "0.1 ,ANVIL,CHIPPED_ANVIL,DAMAGED_ANVIL" the
                // token "0.1" has length 3, and substring(4) leaves
                // ",ANVIL,CHIPPED_ANVIL,DAMAGED_ANVIL"; extra spaces after the number are removed
                // by trim.
                trimmed = trimmed.substring(lineSplit[0].length() + 1).trim();
            }
            String displayName;
            String[] blocks;
            // A comma means "displayName,block,...". A line without one is a single block that
            // names itself.
            if (trimmed.contains(","))
            {
                String[] lineSplit = trimmed.split(",");
                // Every field after the first is a block. For ",ACACIA_SIGN,ACACIA_WALL_SIGN" the
                // fields are "", ACACIA_SIGN and ACACIA_WALL_SIGN, so blocks is {ACACIA_SIGN,
                // ACACIA_WALL_SIGN}.
                blocks = Arrays.copyOfRange(lineSplit, 1, lineSplit.length);
                displayName = lineSplit[0];
                // A blank name takes the first block as written, before sorting, so the example
                // above is named ACACIA_SIGN.
                if (displayName.equals("")) displayName = blocks[0];
            }
            else blocks = new String[] { displayName = trimmed };
            // The name is still empty only when both the name field and the first block field are
            // blank, as in ",,X". Such lines are dropped so that no entry has an empty name for
            // indexOf to match.
            if (displayName.equals("")) continue;
            // ShuffleGame finds a block in its entry with binarySearch, so each entry is sorted.
            Arrays.sort(blocks);
            // The in-place sort ran after displayName was taken, so the lists get the sorted
            // blocks while the name still comes from the first block in the line. All three adds
            // run together, which keeps the lists the same length.
            entryBlocks.add(blocks);
            displayNames.add(displayName);
            probabilities.add(probability);
        }
    }

    /**
     * Picks an entry index with chance proportional to its weight: a uniform draw over the total
     * weight is mapped onto the running sum of the weights.
     */
    public static int pickWeightedIndex(Random r) {
        double sum = 0.0;
        // The total is recomputed on each call from probabilities, so a reload takes effect at
        // once without any cached sum.
        for (double prob : probabilities) sum += prob;
        // nextDouble is in [0, 1), so random lies in [0, sum) and the strict < test below can stop
        // at each entry.
        double random = r.nextDouble() * sum;
        sum = 0;
        for (int i = 0; i < entryBlocks.size(); i++) {
            sum += probabilities.get(i);
            // Each entry owns the span from the previous running total up to the new one. With
            // weights 1.0, 0.1 and 1.0, sum is 2.1; a draw of 1.05 fails at 1.0, passes at 1.1 and
            // returns 1, so entry 1 wins only for draws in [1.0, 1.1).
            if (random < sum) return i;
        }
        // Reached when no span caught the draw, for instance if all weights are 0 (random is 0 and
        // 0 < 0 fails each time) or the added-up sum falls just short of the first total; the last
        // entry is then chosen. An empty pool returns -1.
        return entryBlocks.size() - 1;
    }

    /**
     * Looks up an entry by exact, case-sensitive display name, not by block name; a block listed
     * only inside another entry, such as ACACIA_WALL_SIGN, is not found.
     */
    public static int indexOf(String name) {
        for (int i = 0; i < entryBlocks.size(); i++) {
            // A linear scan that stops at the first hit, so with duplicate display names the
            // earliest line in the list wins.
            if (displayNames.get(i).equals(name)) return i;
        }
        // -1 means no entry has that name; callers must check it before using it as an index into
        // the three lists.
        return -1;
    }
}
