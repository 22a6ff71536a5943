/*
 * Runs a block-hunt game in which run() advances the clock by one tick per call. Each round, every
 * online player in the game is given a block name from BlockPool and must stand on or in a block
 * of a matching type before the tick count reaches the frequency. All state lives in one Object[]
 * kept by a DataStore. The three list fields are taken from that array once and changed in place,
 * and changes are followed by store.save(). run() ends the game when a round runs out with anyone
 * unfound, and starts the next round early once no assigned player is still unfound.
 */
package ixnenix.BlockShufflePlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public final class ShuffleGame extends BukkitRunnable
{
	/**
	 * Slots: 0 running flag, 1 player UUIDs, 2 round length in ticks (6000 here, 300 seconds at 20
	 * per second), 3 assigned block names, 4 found flags, 5 ticks into the round, 6 whether
	 * assignments are told to everyone.
	 */
	private DataStore<Object[]> store = new DataStore<Object[]>("plugins/ixnenix/BlockShufflePlugin/game.data", new Object[] { false, new ArrayList<UUID>(), 6000, new ArrayList<String>(), new ArrayList<Boolean>(), 0, true });
	
	/**
	 * The three lists are parallel: index i in each refers to the same player, so every add or
	 * remove must touch all three at that index.
	 */
	private ArrayList<UUID> playerIds = (ArrayList<UUID>)store.get()[1]; //players
	private ArrayList<String> assignedBlocks = (ArrayList<String>)store.get()[3]; //block assigned to each player
	private ArrayList<Boolean> foundFlags = (ArrayList<Boolean>)store.get()[4]; //whether each player found their block
	
	
	/**
	 * -1 means not yet loaded; the first run() call reads slot 5, so a restart resumes mid-round.
	 */
	private int ticks = -1; //ticks into the current round
	private int persistCountdown = 0; //countdown until persisting ticks
	
	private Random random = new Random();
	
	
	/**adds the specified players*/
	public final ShuffleGame addPlayers(Player[] players)
	{
		synchronized (store)
		{
			for (Player p : players)
			{
				UUID id = p.getUniqueId();
				// Duplicates are skipped; a new player starts with no block and not found, so they
				// take part from the next round.
				if (!playerIds.contains(id))
				{
					playerIds.add(id);
					foundFlags.add(false);
					assignedBlocks.add(null);
				}
			}
			
			store.save();
			return this;
		}
	}
	/**removes the specified players*/
	public final ShuffleGame removePlayers(Player[] players)
	{
		synchronized (store)
		{
			for (Player p : players)
			{
				UUID id = p.getUniqueId();
				int x;
				// Removing the same index from all three lists keeps them aligned.
				if ((x = playerIds.indexOf(id)) != -1)
				{
					playerIds.remove(x);
					foundFlags.remove(x);
					assignedBlocks.remove(x);
				}
			}
			
			store.save();
			return this;
		}
	}
	/**clears all the players*/
	public final ShuffleGame clear()
	{
		synchronized (store)
		{
			playerIds.clear();
			assignedBlocks.clear();
			foundFlags.clear();
			
			store.save();
		}
		return this;
	}
	/**checks whether the game is running*/
	public final boolean isRunning()
	{
		synchronized (store)
		{
			return (boolean)store.get()[0];
		}
	}
	/**sets the running status*/
	public final ShuffleGame setRunning(boolean running)
	{
		synchronized (store)
		{
			store.get()[0] = running;
			// Stopping clears every assignment, so getUnfoundPlayerNames then names nobody, and
			// writes the current tick count to the store.
			if (!running)
			{
				for (int i = 0; i < playerIds.size(); i++)
				{
					foundFlags.set(i, false);
					assignedBlocks.set(i, null);
				}
				persistTicks();
			}
			
			store.save();
		}
		
		return this;
	}
	/**gets the ids of the players (DO NOT MODIFY)*/
	public final ArrayList<UUID> getPlayerIds()
	{
		// Hands out the live list held in the store, without locking.
		return playerIds;
	}
	/**gets the frequency (AKA time between next shuffle)*/
	public final int getFrequency()
	{
		synchronized (store)
		{
			return (int)store.get()[2];
		}
	}
	/**sets the frequency (AKA time between next shuffle)*/
	public final ShuffleGame setFrequency(int frequency)
	{
		synchronized (store)
		{
			store.get()[2] = frequency;
			store.save();
		}
		return this;
	}
	/**persists ticks to the store*/
	private void persistTicks()
	{
		// Callers hold the store lock; resetting the countdown to 1 puts the next periodic write
		// in run() 100 calls away.
		store.get()[5] = ticks;
		persistCountdown = 1;
	}
	/**checks if the announceToAll is set*/
	public final boolean isAnnounceToAll()
	{
		synchronized (store)
		{
			return (Boolean)store.get()[6];
		}
	}
	/**sets the announceToAll status*/
	public final ShuffleGame setAnnounceToAll(boolean announceToAll)
	{
		synchronized (store)
		{
			store.get()[6] = announceToAll;
			store.save();
		}
		return this;
	}
	/**gets a list of all the player names*/
	public final String getPlayerNames()
	{
		String val = "";
		
		for (int i = 0; i < playerIds.size(); i++)
		{
			Player p;
			if ((p = Bukkit.getPlayer(playerIds.get(i))) != null) { val += p.getDisplayName() + ", "; }
		}
		
		// Drops the trailing ", "; with no online players the result is empty.
		if (val.length() > 2) { return val.substring(0, val.length() - 2); }
		else { return ""; }
	}
	
	
	/**ensures the game is saved to file*/
	public final void save()
	{
		store.save();
	}
	
	/**called every tick*/
	@Override
	public final void run()
	{
		//initialize ticks
		if (ticks == -1)
		{
			// Done outside the lock, and only once, since ticks is -1 only before the first call.
			ticks = (int)store.get()[5];
		}
		
		//run the actual stuff
		synchronized (store)
		{
			if (isRunning())
			{
				// ticks wraps to 0 when it reaches the frequency: with 6000 and ticks at 6000 the
				// round is over. A stored 0 makes the first running call start a round at once.
				if ((ticks %= getFrequency()) == 0)
				{
					persistCountdown = 0;
					
					//stop the game if anyone did not find their block
					String allPlayersNotYetOnTheirBlocks;
					// Anyone still holding a block they haven't found ends the whole game, and
					// this tick returns early.
					if ((allPlayersNotYetOnTheirBlocks = getUnfoundPlayerNames()) != "")
					{
						for (Player p : Bukkit.getOnlinePlayers())
						{
							p.sendMessage("§b" + allPlayersNotYetOnTheirBlocks + "§r§b could not find their block(s).");
							
						}
						setRunning(false);
						return;
					}
					
					//start the round
					startRound();
				}
				// Writes ticks to slot 5 on every 100th call, so a restart loses at most about 100
				// ticks.
				if ((persistCountdown %= 100) == 0)
				{
					persistTicks();
					store.save();
				}
				else { persistCountdown++; }
				
				//countdown messages
				int time;
				// Sends a message once per second in the last 200 ticks: with frequency 6000 and
				// ticks 5800, time is 200 and "10 second(s) left." is sent.
				if (getFrequency() - ticks <= 200 && (time = getFrequency() - ticks) % 20 == 0)
				{
					for (Player p : Bukkit.getOnlinePlayers())
					{
						p.sendMessage("§d§l" + (time / 20) + " second(s) left.");
					}
				}
				
				boolean anyNotFound = false;
				for (int i = 0; i < playerIds.size(); i++)
				{
					UUID id;
					Player p = Bukkit.getPlayer(id = playerIds.get(i));
					String targetBlock;
					if ((targetBlock = assignedBlocks.get(i)) != null)
					{
						// One assigned name can stand for several material names, looked up
						// through BlockPool.
						String[] targetBlocks = BlockPool.entryBlocks.get(BlockPool.indexOf(targetBlock));
						boolean found = foundFlags.get(i);
						
						if (p != null && !found)
						{
							Location l1 = p.getLocation();
							Location l = new Location(l1.getWorld(), Math.floor(l1.getX()), Math.floor(l1.getY()), Math.floor(l1.getZ()));
							// l is the block at the player's feet and l1 the one below it; a match
							// in either counts.
							l1 = new Location(l1.getWorld(), Math.floor(l1.getX()), Math.floor(l1.getY() - 1), Math.floor(l1.getZ()));
							// binarySearch needs the entry array sorted by name to give correct
							// hits.
							if (Arrays.binarySearch(targetBlocks, l1.getBlock().getType().name()) >= 0 || Arrays.binarySearch(targetBlocks, l.getBlock().getType().name()) >= 0)
							{
								//tell the found status message
								for (Player other : Bukkit.getOnlinePlayers())
								{
									if (!other.getUniqueId().equals(id)) { other.sendMessage("§6§l" + p.getDisplayName() + "§r§6§l has found their block!"); }
								}
								p.sendMessage("§a§lYou have found your block!");
								
								foundFlags.set(i, true);
								found = true;
								persistTicks();
								store.save();
							}
						}
						
						// Players with no assignment, such as those offline at round start, don't
						// hold up the early restart.
						anyNotFound |= !found;
					}
				}
				// The next round starts before the timer runs out once all assigned players have
				// found theirs, including when no one has an assignment.
				if (!anyNotFound) { startRound(); }
				
				//tick up for next times
				ticks++;
			}
		}
	}
	
	/**
	 * Picks a pool index by BlockPool's weighting, using this game's Random.
	 */
	private int nextRandom() { return BlockPool.pickWeightedIndex(random); }
	
	/**formats a block name */
	private static String formatBlockName(String block)
	{
		// Turns an underscore name into spaced title case, e.g. "OAK_LOG" gives "Oak Log"; empty
		// parts from doubled underscores are skipped.
		String[] parts = block.split("_");
		String n = "";
		for (String append : parts)
		{
			if ((append.length()) > 0) { n += " " + append.substring(0, 1).toUpperCase(Locale.ENGLISH) + append.substring(1).toLowerCase(Locale.ENGLISH); }
		}
		if (n == "") { return ""; } else { return n.substring(1); }
	}
	
	public final void startRound()
	{
		// Can be called directly to begin a game, since it turns the running flag on first.
		if (!isRunning()) { setRunning(true); }
		
		for (int i = 0; i < playerIds.size(); i++)
		{
			Player p;
			// Offline players get no block, so they are neither announced nor counted as unfound
			// this round.
			if ((p = Bukkit.getPlayer(playerIds.get(i))) != null)
			{
				foundFlags.set(i, false);
				assignedBlocks.set(i, BlockPool.displayNames.get(this.nextRandom()));
			}
			else
			{
				foundFlags.set(i, false);
				assignedBlocks.set(i, null);
			}
		}
		
		// In private mode each player is told only their own block; otherwise every online player
		// hears all assignments.
		if (!isAnnounceToAll())
		{
			for (int i = 0; i < playerIds.size(); i++)
			{
				UUID id;
				Player p;
				if ((p = Bukkit.getPlayer(id = playerIds.get(i))) != null)
				{
					announceAssignments(new Player[] { p }, new UUID[] { id }, false, true);
				}
			}
		}
		else
		{
			Collection<? extends Player> online = Bukkit.getOnlinePlayers();
			announceAssignments(online.toArray(new Player[online.size()]), playerIds.toArray(new UUID[playerIds.size()]), false, true);
		}
		
		// Starts the round clock at 1, so the wrap check in run() doesn't end the new round at
		// once.
		ticks = 1;
	}
	
	private static boolean containsUuid(UUID[] in, UUID p)
	{
		for (int i = 0; i < in.length; i++) { if (in[i].equals(p)) { return true; } }
		return false;
	}
	
	/**
	 * receive are the players to message and who the players whose assignments are shared;
	 * retelling switches to past tense. Others' blocks come from the first loop and one's own from
	 * the last, so nobody hears their own block twice.
	 */
	public final void announceAssignments(Player[] receive, UUID[] who, boolean retelling, boolean tellConsole)
	{
		//notify other players
		for (Player p : receive)
		{
			// Null entries come from announceTo when a UUID has no online player.
			if (p == null) { continue; }
			UUID id = p.getUniqueId();
			
			for (int i = 0; i < playerIds.size(); i++)
			{
				UUID targetId = playerIds.get(i);
				if (!containsUuid(who, targetId)) { continue; }
				Player target;
				if ((target = Bukkit.getPlayer(targetId)) != null)
				{
					String blockName;
					if ((blockName = assignedBlocks.get(i)) != null)
					{
						String displayName = formatBlockName(blockName);
						String message = "§d" + target.getDisplayName() + "§r§d " + (retelling ? "was" : "has been") + " assigned " + displayName + ".";
						if (!targetId.equals(id)) { p.sendMessage(message); }
					}
				}
			}
		}
		
		if (tellConsole)
		{
			//notify console
			for (int i = 0; i < playerIds.size(); i++)
			{
				UUID targetId = playerIds.get(i);
				if (!containsUuid(who, targetId)) { continue; }
				Player target;
				if ((target = Bukkit.getPlayer(targetId)) != null)
				{
					String blockName;
					if ((blockName = assignedBlocks.get(i)) != null)
					{
						String displayName = formatBlockName(blockName);
						String message = "§d" + target.getDisplayName() + "§r§d " + (retelling ? "was" : "has been") + " assigned " + displayName + ".";
						Bukkit.getConsoleSender().sendMessage(message);
					}
				}
			}
		}
		
		//notify this player
		for (int i = 0; i < playerIds.size(); i++)
		{
			UUID id = playerIds.get(i);
			if (!containsUuid(who, id)) { continue; }
			Player p;
			if ((p = Bukkit.getPlayer(id)) != null)
			{
				boolean found = false;
				// A player hears their own block only if they are among the receivers.
				for (Player receiver : receive) { if (receiver != null && receiver.getUniqueId().equals(id)) { found = true; break; } }
				
				if (found)
				{
					String blockName;
					if ((blockName = assignedBlocks.get(i)) != null)
					{
						String displayName = formatBlockName(blockName);
						String message = "§a§lYou " + (retelling ? "were" : "have been") + " assigned " + displayName + ".";
						p.sendMessage(message);
					}
				}
			}
		}
	}
	public final void announceTo(UUID[] players)
	{
		// Retells assignments to the given players in past tense, without console output,
		// following the same public or private mode as startRound.
		if (isAnnounceToAll())
		{
			Player[] ps = new Player[players.length];
			for (int i = 0; i < players.length; i++) { ps[i] = Bukkit.getPlayer(players[i]); }
			announceAssignments(ps, playerIds.toArray(new UUID[playerIds.size()]), true, false);
		}
		else
		{
			for (int i = 0; i < players.length; i++)
			{
				announceAssignments(new Player[] { Bukkit.getPlayer(players[i]) }, new UUID[] { players[i] }, true, false);
			}
		}
	}
	
	/**gets all for unfound players a list of their names*/
	public final String getUnfoundPlayerNames()
	{
		String val = "";
		for (int i = 0; i < playerIds.size(); i++)
		{
			UUID id;
			Player p = Bukkit.getPlayer(id = playerIds.get(i));
			OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(id);
			// Names only players holding a block they haven't found, using the offline record's
			// name for players who are not online.
			if (assignedBlocks.get(i) != null && foundFlags.get(i) == false) { val += (p == null ? offlinePlayer.getName() : p.getDisplayName()) + ", "; }
		}
		if (val.length() > 2) { return val.substring(0, val.length() - 2); }
		else { return ""; }
	}
}
