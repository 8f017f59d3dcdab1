/*
 * A font; GameFont's getFont returns null until loadIfNeeded has run.
 */
package com.talmezo.common.interfaces;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public interface IGameFont
{
	public void loadIfNeeded();
	public BitmapFont getFont();
	public void dispose();
}
