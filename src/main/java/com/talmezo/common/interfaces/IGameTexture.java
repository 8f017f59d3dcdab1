/*
 * A texture plus conversions between its width and height at a kept scale.
 */
package com.talmezo.common.interfaces;

import com.badlogic.gdx.graphics.Texture;

public interface IGameTexture
{
	public Texture getTextureDONTSAVEIT();
	public float getHeightKeepScale(float width);
	public float getWidthKeepScale(float height);
}
