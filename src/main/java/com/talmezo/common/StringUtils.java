package com.talmezo.common;

/**
 * Text helpers.
 */
public class StringUtils
{
	/**
	 * Joins the words of the text with single spaces and wraps them into lines of at most
	 * maxLineLength characters (a longer word gets a line of its own). Past maxLines lines the
	 * text is cut and ends with "...".
	 */
	public static String cleanUpText(String text, int maxLineLength, int maxLines)
	{
		StringBuilder result = new StringBuilder();
		StringBuilder line = new StringBuilder();
		int lines = 1;
		for(String word : text.trim().split("\\s+"))
		{
			if(line.length() > 0 && line.length() + 1 + word.length() > maxLineLength)
			{
				if(lines == maxLines)
					return result.append(line).append("...").toString();
				result.append(line).append('\n');
				line.setLength(0);
				++lines;
			}
			if(line.length() > 0)
				line.append(' ');
			line.append(word);
		}
		return result.append(line).toString();
	}
}
