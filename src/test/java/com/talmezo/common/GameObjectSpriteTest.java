/*
 * Checks that a GameObjectSprite built from an atlas region shows exactly that region's texture
 * coordinates, and that flipping both axes swaps the two corners while the width stays the
 * region's width. It needs the running desktop game, so it is skipped without natives and runs
 * inside GameHarness.onGl.
 */
package com.talmezo.common;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talmezo.generated.AtlasAssets.GameAtlasRegion;
import com.talmezo.sliceice.GameHarness;

import org.junit.Test;

public class GameObjectSpriteTest
{
	private static float[] uv(float u, float v, float u2, float v2)
	{
		return new float[] { u, v, u2, v2 };
	}

	@Test
	public void spriteFromAnAtlasRegionCoversItPlainOrFlipped() throws Exception
	{
		GameHarness.assumeNatives();
		GameHarness.onGl(() -> {
			// a region away from the atlas page's corner
			final GameAtlasRegion region = GameAtlasRegion.ACHIEVEMENTICEGOLD;
			final TextureRegion r = region.getRegionDONTSAVEIT();
			// A region touching the page's corner would start at U and V of zero, so this guard
			// keeps the coordinate checks below from passing by chance.
			assertTrue(r.getRegionX() > 0 && r.getRegionY() > 0);

			Sprite plain = new GameObjectSprite(region, 0, false, false).mSprite;
			assertArrayEquals(uv(r.getU(), r.getV(), r.getU2(), r.getV2()), uv(plain.getU(), plain.getV(), plain.getU2(), plain.getV2()), 1e-6f);

			Sprite flipped = new GameObjectSprite(region, 0, true, true).mSprite;
			// With both flips the corners trade places: the sprite's U, V must equal the region's
			// U2, V2, and its U2, V2 the region's U, V.
			assertArrayEquals(uv(r.getU2(), r.getV2(), r.getU(), r.getV()), uv(flipped.getU(), flipped.getV(), flipped.getU2(), flipped.getV2()), 1e-6f);
			assertEquals(r.getRegionWidth(), flipped.getWidth(), 0);
			return null;
		});
	}
}
