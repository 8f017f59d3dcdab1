package com.talmezo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Flags and strings kept in one libGDX Preferences file. The sound, music and FPS flags are saved
 * as soon as they change; string preferences are saved by savePreferences.
 */
public class Settings
{
	private static Preferences mPrefs;

	public static void loadSettings(String name)
	{
		mPrefs = Gdx.app.getPreferences(name);
	}

	public static boolean getSoundsEnabled()
	{
		return mPrefs.getBoolean("sounds", true);
	}

	public static void setSoundsEnabled(boolean enabled)
	{
		mPrefs.putBoolean("sounds", enabled);
		mPrefs.flush();
	}

	public static boolean getMusicEnabled()
	{
		return mPrefs.getBoolean("music", true);
	}

	public static void setMusicEnabled(boolean enabled)
	{
		mPrefs.putBoolean("music", enabled);
		mPrefs.flush();
	}

	public static boolean getFpsEnabled()
	{
		return mPrefs.getBoolean("fps", false);
	}

	public static void setFPSEnabled(boolean enabled)
	{
		mPrefs.putBoolean("fps", enabled);
		mPrefs.flush();
	}

	/** An unset key reads as the empty string. */
	public static String getStringPreference(String key)
	{
		return mPrefs.getString(key, "");
	}

	public static void setPreference(String key, String value)
	{
		mPrefs.putString(key, value);
	}

	public static void savePreferences()
	{
		mPrefs.flush();
	}
}
