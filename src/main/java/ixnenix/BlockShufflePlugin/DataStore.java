/*
 * Keeps one serializable value in memory and persists it through FileStore under a filename. The
 * constructor loads the stored value, falls back to the given default when the load yields null,
 * and saves at once.
 */
package ixnenix.BlockShufflePlugin;

import java.io.Serializable;

public final class DataStore<T extends Serializable>
{
	private T value;
	private String filename;
	
	public DataStore(String filename, T defaultV)
	{
		this.filename = filename;
		value = FileStore.<T>loadObject(this.filename);
		if (value == null)
			value = defaultV;
		// Saving right after loading writes the default to the file on first use, so later loads
		// return it.
		save();
	}
	private DataStore<T> setValue(T newValue)
	{
		return setValue(newValue, true);
	}
	private DataStore<T> setValue(T newValue, boolean save)
	{
		value = newValue;
		save();
		return this;
	}
	public final T get()
	{
		return value;
	}
	private DataStore<T> setFilename(String newFilename)
	{
		return setFilename(newFilename, true);
	}
	private DataStore<T> setFilename(String newFilename, boolean save)
	{
		filename = newFilename;
		save();
		return this;
	}
	private String getFilename()
	{
		return filename;
	}
	public final DataStore<T> save()
	{
		FileStore.<T>saveObject(filename, value);
		return this;
	}
	private DataStore<T> load()
	{
		value = FileStore.<T>loadObject(filename);
		return this;
	}
}
