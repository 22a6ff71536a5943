package org.bukkit.scheduler;

/**
 * Stand-in for Bukkit's BukkitRunnable: a task that can be cancelled; the scheduler drops it then.
 */
public abstract class BukkitRunnable implements Runnable {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}
}
