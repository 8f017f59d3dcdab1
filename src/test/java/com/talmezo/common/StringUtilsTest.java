/*
 * Checks that cleanUpText trims and collapses whitespace, rewraps text to the given line width
 * and, when the allowed lines run out, ends the last line with an ellipsis.
 */
package com.talmezo.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilsTest
{
	@Test
	public void offerTextIsWrappedAndCutToItsLines()
	{
		assertEquals("Install the game\nand play it", StringUtils.cleanUpText("  Install the\ngame   and play it ", 16, 3));
		assertEquals("one two\nthree...", StringUtils.cleanUpText("one two three four", 8, 2));
	}
}
