package ixnenix.BlockShufflePlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public final class FileStore
{
	/**
	 * Writes a gzip-compressed Bukkit object stream and creates parent folders first. Returns
	 * false and prints the trace on any failure.
	 */
	public static <T extends Serializable> boolean saveObject(String dir_loc, T o)
	{
		try
		{
			File f = new File(dir_loc);
			f.getParentFile().mkdirs();
			BukkitObjectOutputStream output = new BukkitObjectOutputStream(new GZIPOutputStream(new FileOutputStream(f.getAbsolutePath())));
			output.writeObject(o);
			// The streams stay open if writeObject throws, because close is not in a finally
			// block.
			output.close();
			return true;
		}
		catch (Exception e) { (new Exception("Couldn't save file '" + dir_loc + "'.", e)).printStackTrace(); return false; }
	}
	public static boolean saveText(String dir_loc, String text)
	{
		try
		{
			File file = new File(dir_loc);
			file.getParentFile().mkdirs();
			FileOutputStream stream = new FileOutputStream(file.getAbsolutePath());
			// Java's "UTF-16" encoder writes a byte-order mark; loadText's decoder reads it back.
			byte[] bytes = text.getBytes("UTF-16");
			stream.write(bytes);
			stream.close();
			return true;
		}
		catch (Exception e) { (new Exception("Couldn't save file '" + dir_loc + "'.", e)).printStackTrace(); return false; }
	}
	
	public static <T extends Serializable> T loadObject(String dir_loc)
	{
		try
		{
			File f = new File(dir_loc);
			BukkitObjectInputStream input = new BukkitObjectInputStream(new GZIPInputStream(new FileInputStream(f.getAbsolutePath())));
			@SuppressWarnings("unchecked")
			T o = (T)input.readObject();
			input.close();
			return o;
		}
		catch (Exception e) { return null; }
	}
	public static String loadText(String dir_loc)
	{
		try
		{
			File file = new File(dir_loc);
			FileInputStream stream = new FileInputStream(file.getAbsolutePath());
			// Assumes available() reports the whole file and that one read() fills the buffer.
			byte[] bytes = new byte[stream.available()];
			stream.read(bytes);
			stream.close();
			return new String(bytes, "UTF-16");
		}
		catch (Exception e) { return null; }
	}
}
