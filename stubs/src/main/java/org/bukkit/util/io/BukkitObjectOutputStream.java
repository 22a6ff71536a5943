package org.bukkit.util.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for Bukkit's object output stream: a plain Java object stream.
 */
public class BukkitObjectOutputStream extends ObjectOutputStream {
	public BukkitObjectOutputStream(OutputStream out) throws IOException {
		super(out);
	}
}
