/*
 * An atlas region plus conversions between its width and height at a kept scale.
 */
package com.talmezo.common.interfaces;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public interface IGameAtlasRegion
{
	public TextureAtlas.AtlasRegion getRegionDONTSAVEIT();
	public float getHeightKeepScale(float width);
	public float getWidthKeepScale(float height);
}
