/*
 * Drives the game through ScreenManager the way a player would, then checks screens, the model and
 * saved player data. touch and tap feed synthetic pointer-0 events. cutOnce drags lines over the
 * floe until the slice count rises, and startLevel opens a level from the level list. Screen and
 * model calls go through GameHarness.onGl, and GameHarness.frames runs between them so that
 * transitions can finish before the next check. The tests play the first story level to
 * LevelCompleted, check that pausing keeps the floe, and check that a powerup button spends one
 * item.
 */
package com.talmezo.sliceice.screens;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.GameObject;
import com.talmezo.common.PolyPoint;
import com.talmezo.common.Values;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.ScreenManager;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameHarness;
import com.talmezo.sliceice.model.Model;
import com.talmezo.sliceice.model.ShopItem;
import com.talmezo.sliceice.model.World;

import org.junit.Test;

public class InGameTest
{
	private static Screen current() throws Exception
	{
		// Reads the current screen on the GL thread.
		return GameHarness.onGl(() -> ScreenManager.ScreenManager.getCurrentScreen());
	}

	private static void touch(float x, float y, float toX, float toY)
	{
		ScreenManager sm = ScreenManager.ScreenManager;
		// Sends a press at the start point, then 10 drag points ending at the target, then a
		// release there.
		sm.onTouchEvent(new Vector2(x, y), 0);
		for (int i = 1; i <= 10; i++)
			sm.onTouchDragEvent(new Vector2(x + (toX - x) * i / 10, y + (toY - y) * i / 10), 0);
		sm.onTouchUpEvent(new Vector2(toX, toY), 0);
	}

	private static void tap(float x, float y)
	{
		ScreenManager.ScreenManager.onTouchEvent(new Vector2(x, y), 0);
		ScreenManager.ScreenManager.onTouchUpEvent(new Vector2(x, y), 0);
	}

	/** Drags straight lines across the floe, middle ones first, until one cut is taken. */
	private static boolean cutOnce(InGame g)
	{
		// Finds the bounding box of the floe's points; each drag runs 15 units past it on both
		// sides.
		float minX = 10000, minY = 10000, maxX = -10000, maxY = -10000;
		for (PolyPoint p : g.mModel.mIcefloe.getIceFloePoints()) {
			minX = Math.min(minX, p.v.x); maxX = Math.max(maxX, p.v.x);
			minY = Math.min(minY, p.v.y); maxY = Math.max(maxY, p.v.y);
		}
		for (int step = 0; step <= 8; step++) {
			// The fraction f alternates outward from the middle: 0.5, 0.45, 0.55, 0.40, 0.60,
			// 0.35, 0.65, 0.30, 0.70.
			float f = 0.5f + (step % 2 == 0 ? 1 : -1) * 0.05f * ((step + 1) / 2);
			// At each fraction a horizontal line is tried first, then a vertical one, for at most
			// 18 drags.
			for (int vertical = 0; vertical < 2; vertical++) {
				int before = g.mModel.getCurrentSlices();
				if (vertical == 1)
					touch(minX + f * (maxX - minX), minY - 15, minX + f * (maxX - minX), maxY + 15);
				else
					touch(minX - 15, minY + f * (maxY - minY), maxX + 15, minY + f * (maxY - minY));
				// A drag counts only if the model's slice count grew; a rejected or missed line
				// just moves on to the next try.
				if (g.mModel.getCurrentSlices() > before)
					return true;
			}
		}
		return false;
	}

	private static InGame startLevel(final int level) throws Exception
	{
		// From the level list, as the game does: a play screen never replaces itself.
		GameHarness.onGl(() -> {
			ScreenManager.ScreenManager.transitionLeftToRightNewTopScreen(new SelectLevel());
			return null;
		});
		// Waits 30 frames so the transition finishes before the next screen is pushed.
		GameHarness.frames(30);
		GameHarness.onGl(() -> {
			Model.setWorld(1);
			Model.setLevel(level);
			ScreenManager.ScreenManager.transitionLeftToRightNewTopScreen(InGame.getInGame());
			return null;
		});
		GameHarness.frames(30);
		// The cast fails the test if the play screen did not become current.
		return (InGame) current();
	}

	@Test
	public void storyLevelIsSlicedToLevelCompletedAndItsRecordSaved() throws Exception
	{
		GameHarness.assumeNatives();
		GameHarness.onGl(() -> {
			Model.setWorld(1);
			ScreenManager.ScreenManager.transitionLeftToRightNewTopScreen(new SelectLevel());
			return null;
		});
		GameHarness.frames(30);
		// level 1 of the first world, where SelectLevel lays it out; it opens the story
		GameHarness.onGl(() -> {
			Screen s = ScreenManager.ScreenManager.getCurrentScreen();
			float margin = Values.width * 0.1f, size = Values.width * 0.2f;
			// The first cell's centre uses a 10% margin and a 20% cell size of the width, minus
			// the ad height.
			float y = Values.height - 2 * margin - size - Assets.getAdSize() + size / 2;
			// Shifts y by the camera offset, viewportHeight/2 - position.y, so the tap hits the
			// cell's position on screen.
			tap(margin + size / 2, y + s.mCamera.viewportHeight / 2 - s.mCamera.position.y);
			return null;
		});
		GameHarness.frames(50);
		final Story story = (Story) current();
		// Fires the story's start action directly instead of tapping its button.
		GameHarness.onGl(() -> { story.startgame.action(); return null; });
		GameHarness.frames(30);
		final InGame game = (InGame) current();
		// Level 1 as shown is index 0 in the model.
		assertEquals(0, Model.getCurrentLevel());

		// Cuts until the play screen is gone, for at most 30 rounds; each round must cut, and 80
		// frames let the cut settle.
		for (int round = 0; round < 30 && current() == game; round++) {
			assertTrue(GameHarness.onGl(() -> cutOnce(game)));
			GameHarness.frames(80);
		}
		// The cast fails if 30 rounds did not reach LevelCompleted.
		int slices = ((LevelCompleted) current()).mInfo.SliceCount;
		assertTrue(slices > 0);
		// The saved record for World.First level 0 must equal the completed slice count.
		assertEquals(slices, GameHarness.onGl(() -> Assets.player.getRecordOfLevel(World.First, 0)).intValue());
	}

	@Test
	public void pauseAndContinueAndAnAppPauseKeepTheSameFloe() throws Exception
	{
		GameHarness.assumeNatives();
		final InGame game = startLevel(1);
		assertTrue(GameHarness.onGl(() -> cutOnce(game)));
		GameHarness.frames(60);
		final float area = game.mModel.mCurrentArea;
		assertTrue(area < game.mModel.mStartArea);

		// The first goBack opens the pause menu; the second returns to the same play screen.
		GameHarness.onGl(() -> { ScreenManager.ScreenManager.goBack(); return null; });
		GameHarness.frames(30);
		assertTrue(current() instanceof PauseMenu);
		GameHarness.onGl(() -> { ScreenManager.ScreenManager.goBack(); return null; });
		GameHarness.frames(30);
		assertSame(game, current());
		assertEquals(area, game.mModel.mCurrentArea, 0.001f);
		// Still one slice, so the pause menu did not reset the model.
		assertEquals(1, game.mModel.getCurrentSlices());

		// The app pauses (GL assets freed) and resumes (reloaded); the level goes on.
		GameHarness.onGl(() -> { Assets.engine.pause(); Assets.engine.resume(); return null; });
		GameHarness.frames(30);
		assertSame(game, current());
		assertEquals(area, game.mModel.mCurrentArea, 0.001f);
		assertTrue(GameHarness.onGl(() -> cutOnce(game)));
		// A second cut after the pause and resume raises the count to 2.
		assertEquals(2, game.mModel.getCurrentSlices());
	}

	@Test
	public void powerupButtonSpendsOneAndStartsIt() throws Exception
	{
		GameHarness.assumeNatives();
		// Sets the stock to 2 before the level starts, so one tap should leave 1.
		GameHarness.onGl(() -> { Assets.player.setPowerupAmount(ShopItem.Slowdown, 2); return null; });
		final InGame game = startLevel(1);
		assertFalse(game.mModel.isEnabled(ShopItem.Slowdown));
		GameHarness.onGl(() -> {
			GameObject button = game.mPowerupObjects.get(0);
			// Refreshes the layout so that the bounding rectangle is current before its centre is
			// tapped.
			button.relayoutIfNeeded();
			Rectangle r = button.getBoundingRectangle();
			tap(r.x + r.width / 2, r.y + r.height / 2);
			return null;
		});
		assertEquals(1, Assets.player.getPowerupAmount(ShopItem.Slowdown));
		assertTrue(game.mModel.isEnabled(ShopItem.Slowdown));
	}
}
