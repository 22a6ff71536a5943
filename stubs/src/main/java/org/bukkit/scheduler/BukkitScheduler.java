package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's scheduler: repeating tasks, run by the stand-in server once a tick.
 */
public final class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();

	private static final class Task {
		final Runnable runnable;
		final long period;
		long wait;

		Task(Runnable runnable, long delay, long period) {
			this.runnable = runnable;
			this.wait = delay;
			this.period = period;
		}
	}

	public void runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(runnable, delay, period));
	}

	/** One server tick: drops the cancelled tasks and runs those that are due. */
	public void tick() {
		tasks.removeIf(task -> task.runnable instanceof BukkitRunnable && ((BukkitRunnable) task.runnable).isCancelled());
		for (Task task : new ArrayList<>(tasks)) {
			if (task.wait-- <= 0) {
				task.wait = task.period - 1;
				task.runnable.run();
			}
		}
	}
}
