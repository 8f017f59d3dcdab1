/*
 * Draws the current frames per second with the given font, in white, in one corner of the screen,
 * kept margin away from both edges.
 */
package com.talmezo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Writes the frames per second in a corner of the screen.
 */
public class DrawFPS
{
	public static void drawFPSifNeeded(SpriteBatch spriteBatch, boolean top, boolean left, int margin, BitmapFont font)
	{
		final String text = "FPS: " + Gdx.graphics.getFramesPerSecond();
		final BitmapFont.TextBounds bounds = font.getBounds(text);
		final float x = left ? margin : Values.width - bounds.width - margin;
		// The font draws from the text's top, so a top corner puts it margin below the edge and a
		// bottom corner puts it its height plus margin above.
		final float y = top ? Values.height - margin : bounds.height + margin;
		font.setColor(1, 1, 1, 1);
		font.draw(spriteBatch, text, x, y);
	}
}
