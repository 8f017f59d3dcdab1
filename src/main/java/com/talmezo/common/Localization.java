package com.talmezo.common;

import android.app.Activity;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;

/**
 * Texts by key, read once from data/texts.txt: one "key=value" line each, taken as written (a
 * trailing space is kept), lines starting with "#" are comments. A key with no line reads as the
 * key itself.
 */
public class Localization
{
	/** Set by the Android activity at start; the texts are read through Gdx.files everywhere. */
	public static Activity act;
	private static HashMap<String, String> mTexts;

	public static String getl(String key)
	{
		if (mTexts == null)
		{
			HashMap<String, String> texts = new HashMap<String, String>();
			for (String line : Gdx.files.internal("data/texts.txt").readString("UTF-8").split("\r?\n"))
			{
				int eq = line.indexOf('=');
				if (eq > 0 && !line.startsWith("#"))
					texts.put(line.substring(0, eq), line.substring(eq + 1));
			}
			mTexts = texts;
		}
		String text = mTexts.get(key);
		return text == null ? key : text;
	}

	/** Like getl, with each "\n" written in the text turned into a line break. */
	public static String getlMultiline(String key)
	{
		return getl(key).replace("\\n", "\n");
	}
}
