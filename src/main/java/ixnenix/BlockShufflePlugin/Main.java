/*
 * Plugin entry point that wires server commands to one shared ShuffleGame task. On enable it
 * checks a remote JSON file for a newer version and starts the game task on a timer. It then
 * registers each subcommand of the command tree, which reads or changes the task's state, and
 * loads the block pool for the running server version. On disable it saves and cancels the task so
 * that the next enable builds a fresh one.
 */
package ixnenix.BlockShufflePlugin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.jorelali.commandapi.api.CommandAPI;
import io.github.jorelali.commandapi.api.arguments.Argument;
import io.github.jorelali.commandapi.api.arguments.BooleanArgument;
import io.github.jorelali.commandapi.api.arguments.EntitySelectorArgument;
import io.github.jorelali.commandapi.api.arguments.IntegerArgument;
import io.github.jorelali.commandapi.api.arguments.LiteralArgument;

import static io.github.jorelali.commandapi.api.CommandPermission.fromString;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private ShuffleGame shuffleTask;

	/**
	 * Compared with the remote "version" number. An update message is printed only when the remote
	 * value is strictly greater.
	 */
	private static final BigInteger LOCAL_VERSION = BigInteger.valueOf(1);

	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("This block shuffle plugin is inspired from Dream's video \"Minecraft Block Shuffle...\"");
		// Both streams are closed by try-with-resources. The whole response is buffered into
		// memory before parsing.
		try (BufferedInputStream in = new BufferedInputStream(new URL("https://updates.example/info.json").openStream());
				ByteArrayOutputStream bytesOS = new ByteArrayOutputStream()) {
			byte[] data = new byte[1024];
			int byteContent;
			// read returns the number of bytes filled, which may be fewer than 1024. Only that
			// many are copied, and -1 marks the end of the stream.
			while ((byteContent = in.read(data, 0, data.length)) != -1) {
				bytesOS.write(data, 0, byteContent);
			}

			data = bytesOS.toByteArray();

			Reader reader = new InputStreamReader(new ByteArrayInputStream(data));

			JsonParser parser = new JsonParser();
			JsonObject obj = parser.parse(reader).getAsJsonObject();
			// With LOCAL_VERSION 1, a remote version of 2 gives compareTo 1 and prints the notice.
			// A remote version of 1 gives 0 and prints nothing.
			if (obj.getAsJsonPrimitive("version").getAsBigInteger().compareTo(LOCAL_VERSION) > 0) {
				Bukkit.getConsoleSender().sendMessage("The plugin BlockShufflePlugin (v" + getProvidingPlugin(this.getClass()).getDescription().getVersion() + ") has a new update v" + obj.getAsJsonPrimitive("versionName").getAsString() + ", which is avaliable at " + obj.getAsJsonPrimitive("link").getAsString() + ".");
			}
		} catch (Exception e) {}
		// A task left over and not cancelled is reused. A null or cancelled one is replaced,
		// because a cancelled task cannot be scheduled again.
		if (shuffleTask == null || shuffleTask.isCancelled()) {
			shuffleTask = new ShuffleGame();
		}
		// No initial delay and a period of one tick, so the game task runs on every server tick.
		getServer().getScheduler().runTaskTimer(this, shuffleTask, 0L, 1L);
		//start
		{
			// A LinkedHashMap is used because the insertion order of its entries is the order of
			// the command's arguments. Here that gives "/blockshuffle start".
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("start", new LiteralArgument("start"));
			// All the admin subcommands share the root "blockshuffle" and the same permission
			// node. They differ only in their argument paths.
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				if (shuffleTask.isRunning()) {
					sender.sendMessage("Plugin already started!");
					return;
				}
				shuffleTask.setRunning(true);
				sender.sendMessage("Started the plugin!");
			});
		}
		//stop
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("stop", new LiteralArgument("stop"));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				if (!shuffleTask.isRunning()) {
					sender.sendMessage("Plugin already stopped!");
					return;
				}
				shuffleTask.setRunning(false);
				sender.sendMessage("Stopped the plugin.");
			});
		}
		//query running
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("status", new LiteralArgument("status"));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				sender.sendMessage(shuffleTask.isRunning() ? "The plugin is currently running!" : "The plugin is not currently running.");
			});
		}
		//players add
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("players", new LiteralArgument("players"));
			arguments.put("add", new LiteralArgument("add"));
			// Only non-literal arguments appear in args, so the player selector is args[0] in the
			// handler below.
			arguments.put("targets", new EntitySelectorArgument(EntitySelectorArgument.EntitySelector.MANY_PLAYERS));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				@SuppressWarnings("unchecked")
				Collection<Player> players = (Collection<Player>) args[0];
				// The collection is copied into an array because addPlayers takes an array. For an
				// empty selection a zero-length array is passed.
				shuffleTask.addPlayers(players.toArray(new Player[players.size()]));
				sender.sendMessage("Added the player(s) to the list of targets.");
			});
		}
		//players remove
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("players", new LiteralArgument("players"));
			arguments.put("remove", new LiteralArgument("remove"));
			arguments.put("targets", new EntitySelectorArgument(EntitySelectorArgument.EntitySelector.MANY_PLAYERS));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				@SuppressWarnings("unchecked")
				Collection<Player> players = (Collection<Player>) args[0];
				shuffleTask.removePlayers(players.toArray(new Player[players.size()]));
				sender.sendMessage("Removed the player(s) from the list of targets.");
			});
		}
		//players list
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("players", new LiteralArgument("players"));
			arguments.put("list", new LiteralArgument("list"));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				String players = shuffleTask.getPlayerNames();
				// The list is built from online players only, so listed players who are offline do
				// not appear here.
				sender.sendMessage(players == "" ? "There are no players added to the list in this plugin that are online." : "The players included added to the list in the plugin that are online are: " + players + ".");
			});
		}
		//players clear
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("players", new LiteralArgument("players"));
			arguments.put("clear", new LiteralArgument("clear"));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				shuffleTask.clear();
				sender.sendMessage("Removed all player(s) from the list of targets.");
			});
		}
		//set frequency
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("set", new LiteralArgument("set"));
			arguments.put("frequency", new LiteralArgument("frequency"));
			// The minimum of 1 is enforced by the argument, so a frequency of zero or less is
			// rejected before the handler runs.
			arguments.put("frequencyValue", new IntegerArgument(1));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				// The value is printed back as given. The query command reports it in ticks.
				shuffleTask.setFrequency((Integer) args[0]);
				sender.sendMessage("Set the frequency to " + args[0].toString() + ".");
			});
		}
		//query frequency
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("query", new LiteralArgument("query"));
			arguments.put("frequency", new LiteralArgument("frequency"));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				sender.sendMessage("The frequency is currently set to " + shuffleTask.getFrequency() + " tick(s).");
			});
		}
		//set announce
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("set", new LiteralArgument("set"));
			arguments.put("announce", new LiteralArgument("announce"));
			arguments.put("announceBoolean", new BooleanArgument());
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				shuffleTask.setAnnounceToAll((Boolean) args[0]);
				sender.sendMessage("Set announce to all to " + args[0].toString() + ".");
			});
		}
		//query announce
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("query", new LiteralArgument("query"));
			arguments.put("announce", new LiteralArgument("announce"));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				sender.sendMessage(shuffleTask.isAnnounceToAll() ? "The plugin will currenly announce every player's block to all players." : "The plugin will currenly only announce each player's block to that player.");
			});
		}
		//what block can i find?
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("what", new LiteralArgument("what"));
			// Registered under the separate root "blockshuffle2" with a different permission node
			// from the admin commands. A sender who is not a player is refused, since it has no
			// UUID to look up.
			CommandAPI.getInstance().register("blockshuffle2", fromString("minecraft.command.help"), arguments, (sender, args) -> {
				if (!(sender instanceof Player)) {
					sender.sendMessage("This command is only applicale to players.");
					return;
				}
				shuffleTask.announceTo(new UUID[] { ((Player) sender).getUniqueId() });
			});
		}
		//what block can they find?
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("what", new LiteralArgument("what"));
			arguments.put("targets", new EntitySelectorArgument(EntitySelectorArgument.EntitySelector.MANY_PLAYERS));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				@SuppressWarnings("unchecked")
				Collection<Player> whom = (Collection<Player>) args[0];
				// Player selections are turned into UUIDs, the form the task's announce methods
				// take. The array is sized from the collection and filled in iteration order.
				UUID[] who = new UUID[whom.size()];
				int i = 0;
				for (Player p : whom) {
					who[i++] = p.getUniqueId();
				}
				// From a console or other non-player sender there is no player to receive the
				// result. An empty recipient array is passed, with the last flag set to true
				// instead of false.
				if (!(sender instanceof Player)) {
					shuffleTask.announceAssignments(new Player[] {}, who, true, true);
					return;
				}
				shuffleTask.announceAssignments(new Player[] { (Player) sender }, who, true, false);
			});
		}
		//tell every listed player their block assignment
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("retell", new LiteralArgument("retell"));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				// Takes every id on the task's list, including players who may be offline, and
				// asks the task to announce to all of them.
				ArrayList<UUID> list = shuffleTask.getPlayerIds();
				shuffleTask.announceTo(list.toArray(new UUID[list.size()]));
			});
		}
		//tell the given players their block assignment
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("retell", new LiteralArgument("retell"));
			arguments.put("who", new EntitySelectorArgument(EntitySelectorArgument.EntitySelector.MANY_PLAYERS));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				@SuppressWarnings("unchecked")
				Collection<Player> whom = (Collection<Player>) args[0];
				UUID[] who = new UUID[whom.size()];
				int i = 0;
				for (Player p : whom) {
					who[i++] = p.getUniqueId();
				}
				shuffleTask.announceTo(who);
			});
		}
		//next round
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("next", new LiteralArgument("next"));
			CommandAPI.getInstance().register("blockshuffle", fromString("exampleuser.blockshuffle"), arguments, (sender, args) -> {
				// Starts a new round at once, whatever the task's timer or running state.
				shuffleTask.startRound();
			});
		}
		//who hasn't found their block?
		{
			LinkedHashMap<String, Argument> arguments = new LinkedHashMap<String, Argument>();
			arguments.put("waiting", new LiteralArgument("waiting"));
			// Registered on the "blockshuffle2" root, like "what", so it uses the same permission
			// node.
			CommandAPI.getInstance().register("blockshuffle2", fromString("minecraft.command.help"), arguments, (sender, args) -> {
				sender.sendMessage("The following player(s) are yet to finish: " + shuffleTask.getUnfoundPlayerNames());
			});
		}
		// Runs after the task is scheduled and the commands are registered. The block pool is
		// chosen from the version string parsed out of the server's reported version.
		BlockPool.loadForVersion(getServerVersion());
	}

	@Override
	public void onDisable() {
		// Save comes before cancel and clearing, so the task's state is persisted while the
		// reference is still valid.
		shuffleTask.save();
		shuffleTask.cancel();
		// Setting the field to null makes the next onEnable create a new ShuffleGame.
		shuffleTask = null;
	}

	/**
	 * Takes the last space-separated word of the server's version text and removes ")" from it.
	 * For example, "build-42 (MC: X.Y)" gives the last word "X.Y)", which becomes "X.Y". A version
	 * text without spaces is returned whole, minus any ")".
	 */
	private String getServerVersion() {
		String version = getServer().getVersion();
		String[] words = version.split(" ");
		String lastWord = words[words.length - 1];
		return lastWord.replace(")", "");
	}
}
