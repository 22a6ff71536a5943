package org.bukkit.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Stand-in for Bukkit's object input stream: a plain Java object stream.
 */
public class BukkitObjectInputStream extends ObjectInputStream {
	public BukkitObjectInputStream(InputStream in) throws IOException {
		super(in);
	}
}
