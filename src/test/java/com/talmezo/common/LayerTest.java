/*
 * Checks how a Layer routes a tap to its children and how a main-menu button reacts to a raw
 * touch. Box is a minimal GameObject with a fixed bounding rectangle and an event that counts
 * taps, so each assertion can see which object received a tap. The first test needs no GL context;
 * the second starts the desktop game through GameHarness.
 */
package com.talmezo.common;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.screens.ScreenManager;
import com.talmezo.sliceice.GameHarness;
import com.talmezo.sliceice.screens.MainMenu;

import org.junit.Test;

public class LayerTest
{
	static class Box extends GameObject
	{
		final Rectangle mRect;
		int mTaps;

		Box(int zorder, float x, float y, float size)
		{
			super(zorder);
			mRect = new Rectangle(x, y, size, size);
			setEvent(new Event() { public void action() { mTaps++; } });
		}
		@Override public Rectangle getBoundingRectangle() { return mRect; }
		@Override public void render(SpriteBatch spriteBatch) {}
		@Override public void resume() {}
	}

	@Test
	public void tapGoesToTopmostVisibleObjectWithAnEvent()
	{
		Layer layer = new Layer();
		Layer inner = new Layer();
		Box high = new Box(5, 50, 50, 100);
		Box cover = new Box(9, 0, 0, 200);
		// cover has the highest z and spans every point tapped below, yet with no event it must be
		// passed over rather than take the tap.
		cover.setEvent(null);
		Box low = new Box(0, 0, 0, 100);
		Box nested = new Box(3, 0, 0, 100);
		// added out of z order; the inner layer (z 0) lies over low, added before it
		layer.addChild(high);
		layer.addChild(cover);
		layer.addChild(low);
		inner.addChild(nested);
		layer.addChild(inner);

		// (60,60) lies inside all four boxes; high takes it as the topmost box that has an event.
		assertTrue(layer.onTouchEvent(new Vector2(60, 60)));
		assertEquals(1, high.mTaps);

		high.mVisible = false;
		// Hidden objects are passed over as well, so the same point now reaches nested.
		assertTrue(layer.onTouchEvent(new Vector2(60, 60)));
		assertEquals(1, nested.mTaps);

		// Once nested is removed and its parent cleared, a tap at (10,10) can only reach low.
		nested.removeFromLayer();
		assertNull(nested.getParent());
		assertTrue(layer.onTouchEvent(new Vector2(10, 10)));
		assertEquals(1, low.mTaps);

		// A point outside every box returns false, and cover's counter stays 0 throughout because
		// it never had an event.
		assertFalse(layer.onTouchEvent(new Vector2(300, 300)));
		assertEquals(0, cover.mTaps);
	}

	@Test
	public void touchOnMainMenuMusicButtonTogglesSound() throws Exception
	{
		GameHarness.assumeNatives();
		// Switching without a transition, then waiting through three posted GL tasks, lets the new
		// main menu run before the touch is sent.
		GameHarness.onGl(() -> { ScreenManager.ScreenManager.goToScreenWithoutTransition(new MainMenu()); return null; });
		GameHarness.frames(3);
		final boolean music = GameHarness.onGl(() -> {
			// Music is forced on first so the touch has a known state to toggle from, and set on
			// again afterwards so the game is left as it was.
			Settings.setMusicEnabled(true);
			// the music button lies at the bottom left; libGDX counts y from the top
			Gdx.input.getInputProcessor().touchDown((int) (Values.width * 0.05f), (int) (Values.height * 0.97f), 0, 0);
			boolean now = Settings.getMusicEnabled();
			Settings.setMusicEnabled(true);
			return now;
		});
		// The value read right after the touch must be false, meaning the tap switched music off.
		assertFalse(music);
	}
}
