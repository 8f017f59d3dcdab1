/*
 * Checks AlignLayout's placement rules on sprites and a text inside the running desktop game:
 * against the screen, against one reference object, against separate horizontal and vertical
 * references, and with manual sizes. check runs any pending layout and compares the bounding
 * rectangle with values the test works out from Values.width and Values.height.
 */
package com.talmezo.common.layouts;

import static com.talmezo.common.layouts.AlignLayout.HorizontalAlign.*;
import static com.talmezo.common.layouts.AlignLayout.SizeAlign.*;
import static com.talmezo.common.layouts.AlignLayout.VerticalAlign.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Rectangle;
import com.talmezo.common.GameObject;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Values;
import com.talmezo.generated.AtlasAssets.GameAtlasRegion;
import com.talmezo.sliceice.GameFont;
import com.talmezo.sliceice.GameHarness;
import com.talmezo.sliceice.GameTexture;

import org.junit.Test;

public class AlignLayoutTest
{
	private static void check(GameObject o, float x, float y, float w, float h)
	{
		// The pending layout is run here so the rectangle read next reflects it.
		o.relayoutIfNeeded();
		Rectangle r = o.getBoundingRectangle();
		assertArrayEquals(new float[] { x, y, w, h }, new float[] { r.x, r.y, r.width, r.height }, 0.01f);
	}

	@Test
	public void placesAgainstScreenAndOneOrTwoReferences() throws Exception
	{
		GameHarness.assumeNatives();
		GameHarness.onGl(() -> {
			final float W = Values.width, H = Values.height;
			final GameAtlasRegion region = GameAtlasRegion.PLAYBUTTON;
			// Height over width of the atlas region, used to turn a layout-chosen width into the
			// expected height and back.
			final float ratio = (float) region.getRegionHeight() / region.getRegionWidth();

			GameObjectSprite bg = new GameObjectSprite(GameTexture.MENU_BG, 0).setLayout(new AlignLayout(LEFT, BOTTOM, FILL, FILL));
			GameObjectSprite button = new GameObjectSprite(region, 0).setLayout(new AlignLayout(Right(0.05f), Top(0.1f), SpecifiedScreenPct(0.5f), KEEPRATIO));
			// one reference, laid out on the way since its own layout is still pending
			GameObjectSprite inner = new GameObjectSprite(region, 0).setLayout(new AlignLayout(button, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.CENTER, SpecifiedPct(0.5f), SpecifiedPct(0.25f)));
			// The button is half the screen wide and as tall as the ratio gives, with its right
			// edge 5% of the width in from the right and its top 10% of the height down from the
			// top.
			final float bw = 0.5f * W, bh = bw * ratio, bx = W - bw - 0.05f * W, by = H - bh - 0.1f * H;
			// inner is half the button's width and a quarter of its height, centred: x = bx + (bw
			// - bw/2)/2 = bx + bw/4 and y = by + (bh - bh/4)/2 = by + 3bh/8. It is checked before
			// button, so its layout must lay out the reference first.
			check(inner, bx + bw / 4, by + bh * 3 / 8, bw / 2, bh / 4);
			check(button, bx, by, bw, bh);
			check(bg, 0, 0, W, H);

			// two references: horizontal against the button, vertical against the screen
			GameObjectSprite side = new GameObjectSprite(region, 0).setLayout(new AlignLayout(button, bg, ToLeftOf(0, 0.02f), TopPx(30), KEEPRATIO, SpecifiedScreenPct(0.1f)));
			final float sh = 0.1f * H, sw = sh / ratio;
			// side is 10% of the screen high with its width from the ratio; its right edge sits
			// 0.02W left of the button's x, and its top 30 units below the screen's top.
			check(side, bx - sw - 0.02f * W, H - 30 - sh, sw, sh);

			GameObjectSprite below = new GameObjectSprite(region, 0).setLayout(new AlignLayout(null, button, Left(0.1f), ToBottomOf(0.05f, 0), SpecifiedScreenPct(0.4f), KeepRatio(2f)));
			// below is 0.4W wide and KeepRatio(2f) makes it 0.2W high; with a null horizontal
			// reference its x is 0.1W of the screen, and its top sits 0.05H under the button's
			// bottom edge by.
			final float ly = by - 0.2f * W - 0.05f * H;
			check(below, 0.1f * W, ly, 0.4f * W, 0.2f * W);

			GameObjectSprite manual = new GameObjectSprite(region, 0);
			manual.mSprite.setSize(40, 20);
			manual.setLayout(new AlignLayout(below, ToRightOf(0.01f, 0), BottomSourceMargin(0.5f), MANUAL, MANUAL));
			// MANUAL keeps the 40 by 20 set on the sprite; x starts 0.01W past below's right edge
			// at 0.1W + 0.4W, and the bottom sits halfway up below, at ly + 0.1W.
			check(manual, 0.5f * W + 0.01f * W, ly + 0.1f * W, 40, 20);

			GameObjectText text = GameObjectText.createSingleLine("7", GameFont.ICE, null, 0, false, 1f).setLayoutDefault(bg, button, AlignLayout.HorizontalAlign.CENTER, TO_TOP_OF);
			final float tw = text.getBoundingRectangle().width, th = text.getBoundingRectangle().height;
			// The text is centred across the screen and rests on top of the button, its bottom at
			// by + bh, with its own measured size as the expected size.
			check(text, (W - tw) / 2, by + bh, tw, th);
			return null;
		});
	}
}
