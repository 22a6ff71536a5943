/*
 * Saves and loads plugin data on disk: objects go through a Bukkit object stream wrapped in GZIP,
 * and text is written as UTF-16 bytes. Each method catches any exception and reports failure by
 * returning false or null, so callers check the result instead of handling exceptions.
 */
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
	public static <T extends Serializable> boolean saveObject(String dir_loc, T o)
	{
		try
		{
			File f = new File(dir_loc);
			// Parent folders are created first, so a save to a path whose folders don't exist yet
			// can still succeed.
			f.getParentFile().mkdirs();
			// Closing the object stream closes the GZIP stream too, which writes its trailer; true
			// is returned only after that close.
			try (FileOutputStream stream = new FileOutputStream(f.getAbsolutePath()); BukkitObjectOutputStream output = new BukkitObjectOutputStream(new GZIPOutputStream(stream)))
			{
				output.writeObject(o);
			}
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
			try (FileOutputStream stream = new FileOutputStream(file.getAbsolutePath()))
			{
				// Java's UTF-16 encoding writes a byte-order mark first, and loadText decodes with
				// the same charset, so the two match.
				byte[] bytes = text.getBytes("UTF-16");
				stream.write(bytes);
			}
			return true;
		}
		catch (Exception e) { (new Exception("Couldn't save file '" + dir_loc + "'.", e)).printStackTrace(); return false; }
	}
	
	public static <T extends Serializable> T loadObject(String dir_loc)
	{
		try
		{
			File f = new File(dir_loc);
			try (FileInputStream stream = new FileInputStream(f.getAbsolutePath()); BukkitObjectInputStream input = new BukkitObjectInputStream(new GZIPInputStream(stream)))
			{
				@SuppressWarnings("unchecked")
				T o = (T)input.readObject();
				return o;
			}
		}
		catch (Exception e)
		{
			// A file that is there but can't be read is told of and moved aside, so that the
			// default saved in its place doesn't replace it.
			File f = new File(dir_loc);
			// A missing file prints nothing; either way null is returned.
			if (f.exists()) (new Exception("Couldn't load file '" + dir_loc + "'" + (f.renameTo(new File(dir_loc + ".unreadable")) ? "; it is kept as '" + dir_loc + ".unreadable'." : "."), e)).printStackTrace();
			return null;
		}
	}
	public static String loadText(String dir_loc)
	{
		// Any failure, including a missing file, gives null rather than an exception.
		try
		{
			File file = new File(dir_loc);
			FileInputStream stream = new FileInputStream(file.getAbsolutePath());
			byte[] bytes = new byte[stream.available()];
			stream.read(bytes);
			stream.close();
			return new String(bytes, "UTF-16");
		}
		catch (Exception e) { return null; }
	}
}
