/*
 * Tests creature movement, sinking, powerups and explosions on a live model rather than through
 * touch input. Each test runs its body on the GL thread through GameHarness.onGl. It builds a
 * model with level(), advances it with run() or cuts it with slice(), and then checks positions,
 * speeds, sprite radii and level completion. level() must come first, because run and slice act on
 * the model it returns, and every update is given the same ROCKS layer.
 */
package com.talmezo.sliceice.model.creatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.Layer;
import com.talmezo.sliceice.GameHarness;
import com.talmezo.sliceice.model.Model;
import com.talmezo.sliceice.model.ShopItem;
import com.talmezo.sliceice.screens.InGame;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

public class CreaturesTest {
	/**
	 * One empty layer is shared by every update call in every test.
	 */
	static final Layer ROCKS = new Layer();

	@Before
	public void natives() {
		// Runs before each test, so GameHarness.assumeNatives is always checked before any GL
		// work.
		GameHarness.assumeNatives();
	}

	/** Loads a level in the play screen; with creatures given (type, x, y, angle), on a 400x600 square. */
	static Model level(int world, float... creatures) {
		Model.setWorld(world);
		Model.setLevel(1);
		InGame screen = InGame.getInGame();
		Model m = Model.CurrentModel;
		// With no creatures given, the floe and creatures that setLevel and getInGame loaded stay
		// as they are.
		if (creatures.length > 0) {
			m.mCreatures.resetPenguins();
			m.mIcefloe.reset();
			// Corners (40,100), (440,100), (440,700) and (40,700) give a 400 by 600 square, with
			// an area of 240000.
			float[] square = {40, 100, 440, 100, 440, 700, 40, 700};
			for (int i = 0; i < square.length; i += 2) {
				m.mIcefloe.addPointInit(square[i], square[i + 1], 0);
			}
			m.mIcefloe.finalizeLevel();
			// Start and current area are both set from the new square, so area-based checks
			// measure against it.
			m.mStartArea = m.mCurrentArea = m.mIcefloe.getAreaSize();
			// Creatures are read in groups of four: (1, 60, 650, 0) is type 1 at (60,650) with
			// angle 0.
			for (int i = 0; i < creatures.length; i += 4) {
				m.mCreatures.addCreature((int) creatures[i], creatures[i + 1], creatures[i + 2], creatures[i + 3]);
			}
			m.mCreatures.addToScreen(screen);
		}
		return m;
	}

	static void run(Model m, int updates) {
		for (int i = 0; i < updates; i++) {
			// Each call is one model step; slice() passes true instead for its single step right
			// after a cut.
			m.update(false, null, ROCKS);
		}
	}

	static void slice(Model m, float x1, float y1, float x2, float y2) {
		ArrayList<Vector2> touches = new ArrayList<Vector2>();
		// Makes 21 evenly spaced points including both ends, so the cut (140,800) to (140,0) has a
		// point every 40 units.
		for (int i = 0; i <= 20; i++) {
			touches.add(new Vector2(x1 + (x2 - x1) * i / 20, y1 + (y2 - y1) * i / 20));
		}
		assertTrue(m.trySliceIce(touches));
		m.update(true, null, ROCKS);
		// The score is recalculated so that levelCompleted and isLevelAreaCut see the cut.
		m.calculateCurrentScore();
	}

	@Test
	public void creaturesWalkButStayOnTheFloe() throws Exception {
		GameHarness.onGl(new Callable<Void>() {
			public Void call() {
				Model m = level(5);
				PenguinBase first = m.mCreatures.mCreatureList.get(0);
				Vector2 start = first.getPosition().cpy();
				for (int i = 0; i < 600; i++) {
					run(m, 1);
					for (PenguinBase c : m.mCreatures.mCreatureList) {
						// Every creature is checked after each of the 600 steps, not only at the
						// end.
						assertTrue(m.mIcefloe.isInsideFloe(c.getPosition()));
					}
				}
				assertNotEquals(start, first.getPosition());
				return null;
			}
		});
	}

	@Test
	public void sunkSealsFinishTheLevel() throws Exception {
		GameHarness.onGl(new Callable<Void>() {
			public Void call() {
				Model m = level(2, 1, 60, 650, 0, 3, 90, 200, 90, 3, 300, 400, 0);
				// The cut at x=140 splits the square into a 100-wide strip holding (60,650) and
				// (90,200) and a 300-wide part holding (300,400); the area counts as cut, yet the
				// one remaining seal keeps the level open.
				slice(m, 140, 800, 140, 0);
				assertEquals(1, m.mCreatures.getAmountOfPenguins(Creatures.SEAL));
				assertTrue(m.isLevelAreaCut());
				assertFalse(m.levelCompleted());
				// This line spans the strip's whole width (x 40 to 140) at y=400, between the
				// creatures at y=200 and y=650.
				slice(m, 0, 400, 200, 400);
				assertFalse(m.mCreatures.hasAnyEnemies());
				assertTrue(m.levelCompleted());
				return null;
			}
		});
	}

	@Test
	public void powerupsChangeCreaturesUntilTheyEnd() throws Exception {
		GameHarness.onGl(new Callable<Void>() {
			public Void call() {
				Model m = level(2, 1, 240, 300, 0, 3, 240, 500, 0);
				PenguinBase penguin = m.mCreatures.mCreatureList.get(0);
				PenguinBase seal = m.mCreatures.mCreatureList.get(1);
				float speed = penguin.mSpeed;
				float size = penguin.getSpriteRadius();

				m.startPowerup(ShopItem.Slowdown);
				run(m, 10);
				// The slowed speed must equal the base speed times the item's factor, to within
				// 0.001.
				assertEquals(speed * ShopItem.Slowdown.mFactor, penguin.mSpeed, 0.001f);
				runOut(m, ShopItem.Slowdown);
				assertEquals(speed, penguin.mSpeed, 0.001f);

				m.startPowerup(ShopItem.Smaller);
				run(m, 10);
				assertTrue(penguin.getSpriteRadius() < size * .7f);
				runOut(m, ShopItem.Smaller);
				// Regrowing takes time, so 300 more steps pass before the radius must be back to
				// full.
				run(m, 300);
				assertEquals(size, penguin.getSpriteRadius(), 0.001f);

				m.startPowerup(ShopItem.FreezeSeals);
				Vector2 at = seal.getPosition().cpy();
				run(m, 10);
				assertEquals(at, seal.getPosition());
				runOut(m, ShopItem.FreezeSeals);
				run(m, 10);
				assertNotEquals(at, seal.getPosition());

				// The fish sits between the two creatures. With the penguin 100 away, max(100-100,
				// 10) means it must end within 10 units.
				m.mFishPosition.set(240, 400);
				m.startPowerup(ShopItem.FollowFish);
				float before = penguin.getPosition().dst(m.mFishPosition);
				run(m, 100);
				assertTrue(penguin.getPosition().dst(m.mFishPosition) < Math.max(before - 100, 10));
				return null;
			}
		});
	}

	static void runOut(Model m, ShopItem item) {
		// Has no step cap; the loop ends only when the model reports the item disabled.
		while (m.isEnabled(item)) {
			run(m, 1);
		}
	}

	@Test
	public void explosionTurnsNearCreaturesAway() throws Exception {
		GameHarness.onGl(new Callable<Void>() {
			public Void call() {
				// A type 4 creature sits at x=200 and a type 0 creature sits 60 units to its
				// right, facing left at angle 180.
				Model m = level(4, 4, 200, 400, 0, 0, 260, 400, 180);
				PenguinBase bomb = m.mCreatures.mCreatureList.get(0);
				PenguinBase penguin = m.mCreatures.mCreatureList.get(1);
				// With both speeds zeroed, only the explosion can change the penguin's direction;
				// the loop waits up to 3000 steps for it to turn.
				bomb.mSpeed = penguin.mSpeed = 0;
				float x = penguin.mDirection.x;
				for (int i = 0; i < 3000 && penguin.mDirection.x < 0; i++) {
					run(m, 1);
				}
				// The penguin must start facing left, toward the bomb, and end facing right, away
				// from it.
				assertTrue(x < -0.9f && penguin.mDirection.x > 0.9f);
				return null;
			}
		});
	}
}
