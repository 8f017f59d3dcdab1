package com.talmezo.common;

import java.util.HashMap;

/**
 * An int-to-int table kept in one string preference as "key=value" pairs joined by ";", for
 * example "-1=250;100=2". The preference is read on every lookup, so a table cleared to "" by
 * another writer reads as empty at once.
 */
public class DictionaryFileSaver
{
	private final String mNameInSettings;

	public DictionaryFileSaver(String nameInSettings)
	{
		mNameInSettings = nameInSettings;
	}

	private HashMap<Integer, Integer> readTable()
	{
		HashMap<Integer, Integer> table = new HashMap<Integer, Integer>();
		for (String pair : Settings.getStringPreference(mNameInSettings).split(";"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				table.put(Integer.valueOf(pair.substring(0, eq)), Integer.valueOf(pair.substring(eq + 1)));
		}
		return table;
	}

	/** Returns null when the key has never been saved. */
	public Integer getValue(int key)
	{
		return readTable().get(key);
	}

	/** Writes the value into the table and saves the preferences. */
	protected void saveRecordImpl(int key, int value)
	{
		HashMap<Integer, Integer> table = readTable();
		table.put(key, value);
		StringBuilder sb = new StringBuilder();
		for (Integer k : table.keySet())
		{
			sb.append(k).append('=').append(table.get(k)).append(';');
		}
		Settings.setPreference(mNameInSettings, sb.toString());
		Settings.savePreferences();
	}
}
