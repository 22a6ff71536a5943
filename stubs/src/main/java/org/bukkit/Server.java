package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import io.github.jorelali.commandapi.api.CommandAPI;

/**
 * Stand-in for a Bukkit game server, which can't be had here. It loads one plug-in jar by its
 * plugin.yml, runs the scheduled tasks 20 times a second and runs console lines between ticks:
 * join NAME, leave NAME, op NAME, tp NAME X Y Z, setblock X Y Z MATERIAL, as NAME LINE, stop, and
 * any other line as a command of the console. Usage: java -jar server.jar PLUGIN.jar
 */
public final class Server {
	private final PrintStream out;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final Map<UUID, Player> online = new LinkedHashMap<>();
	private final Map<UUID, Player> seen = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private JavaPlugin plugin;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader());
		String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
		server.enable((JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance());
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			long next = System.currentTimeMillis() + 50;
			for (String line; (line = lines.poll()) != null;) {
				if (!server.runLine(line)) {
					return;
				}
			}
			server.scheduler.tick();
			Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
		}
	}

	public void enable(JavaPlugin plugin) {
		this.plugin = plugin;
		plugin.onEnable();
	}

	/** Runs one console line; returns false after stop. */
	public boolean runLine(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "":
				break;
			case "stop":
				plugin.onDisable();
				return false;
			case "join":
				Player player = new Player(words[1], new Location(world, 0.5, 64, 0.5));
				online.put(player.getUniqueId(), player);
				seen.put(player.getUniqueId(), player);
				print(words[1] + " joined the game");
				break;
			case "leave":
				online.remove(named(words[1]).getUniqueId());
				print(words[1] + " left the game");
				break;
			case "op":
				named(words[1]).setOp(true);
				break;
			case "tp":
				named(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
				break;
			case "setblock":
				world.setType(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), new Material(words[4]));
				break;
			case "as":
				command(named(words[1]), line.trim().split("\\s+", 3)[2]);
				break;
			default:
				command(console, line);
			}
		} catch (RuntimeException e) {
			print("Error in '" + line.trim() + "': " + e);
		}
		return true;
	}

	private void command(CommandSender sender, String line) {
		if (!CommandAPI.getInstance().dispatch(sender, line)) {
			sender.sendMessage("Unknown command: " + line.trim());
		}
	}

	private Player named(String name) {
		for (Player player : online.values()) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		throw new IllegalArgumentException("no player " + name + " is online");
	}

	/** Prints a line of the console; the colour codes a real console would show are left out. */
	public void print(String line) {
		out.println(line.replaceAll("\u00a7.", ""));
	}

	public String getVersion() {
		return "stand-in (MC: 1.16.5)";
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	CommandSender getConsoleSender() {
		return console;
	}

	Player getPlayer(UUID id) {
		return online.get(id);
	}

	OfflinePlayer getOfflinePlayer(UUID id) {
		Player player = seen.get(id);
		return player != null ? player : () -> null;
	}

	Collection<? extends Player> getOnlinePlayers() {
		return online.values();
	}
}
