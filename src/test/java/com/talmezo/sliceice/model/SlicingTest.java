package com.talmezo.sliceice.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.Layer;
import com.talmezo.common.PolyPoint;
import com.talmezo.common.Values;
import com.talmezo.sliceice.GameHarness;
import com.talmezo.sliceice.screens.InGame;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

/** Slicing, finishing and loading levels through Model on the level data that ships. */
public class SlicingTest {
	static final Layer ROCKS = new Layer();

	@Before
	public void natives() {
		GameHarness.assumeNatives();
	}

	static Model load(int world, int level) {
		Model.setWorld(world);
		Model.setLevel(level);
		InGame.getInGame();
		return Model.CurrentModel;
	}

	/** A straight drag from (x1,y1) to (x2,y2) in design coordinates. */
	static boolean drag(Model m, float x1, float y1, float x2, float y2) {
		ArrayList<Vector2> touches = new ArrayList<Vector2>();
		for (int i = 0; i <= 10; i++) {
			touches.add(new Vector2(x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10).scl(Values.ZOOM_FACTOR));
		}
		return m.trySliceIce(touches);
	}

	static void assertRefused(Model m, float x1, float y1, float x2, float y2) {
		ArrayList<PolyPoint> before = m.mIcefloe.getIceFloePoints();
		float area = m.mIcefloe.getAreaSize();
		assertFalse(drag(m, x1, y1, x2, y2));
		assertTrue(before == m.mIcefloe.getIceFloePoints());
		assertEquals(area, m.mIcefloe.getAreaSize(), 0.01f);
		assertEquals(0, m.getCurrentSlices());
		assertEquals(0, m.mDrowningFloes.size());
	}

	@Test
	public void aDragAcrossTheFloeCutsOffThePartWithoutPenguins() throws Exception {
		GameHarness.onGl(new Callable<Void>() {
			public Void call() {
				// Level 1: the rectangle 60..420 x 150..650 with one penguin at (240, 260).
				Model m = load(1, 1);
				float area = m.mIcefloe.getAreaSize();
				assertTrue(drag(m, 0, 500, 480, 500));
				float z = Values.ZOOM_FACTOR;
				assertEquals(area - 360 * 150 * z * z, m.mIcefloe.getAreaSize(), 50f);
				assertEquals(1, m.getCurrentSlices());
				assertEquals(1, m.mDrowningFloes.size());
				return null;
			}
		});
	}

	@Test
	public void refusedCutsLeaveTheFloeAsItWas() throws Exception {
		GameHarness.onGl(new Callable<Void>() {
			public Void call() {
				// 10 px from the penguin at (240, 260)
				assertRefused(load(1, 1), 0, 270, 480, 270);
				// penguins at x 130 and 350 would end on both parts
				assertRefused(load(2, 1), 240, 100, 240, 700);
				// level 31 has rocks along its top edge; this cuts off its empty top right corner
				assertRefused(load(3, 1), 300, 700, 480, 500);
				return null;
			}
		});
	}

	@Test
	public void cuttingOffTheSealAndSeventyPercentFinishesTheLevel() throws Exception {
		GameHarness.onGl(new Callable<Void>() {
			public Void call() {
				// Level 16: penguins at y 260, a seal at (330, 540).
				Model m = load(2, 1);
				assertTrue(drag(m, 0, 420, 480, 420));
				m.update(true, null, ROCKS);
				m.calculateCurrentScore();
				assertEquals(1, m.generateLevelCompletedInfo().SealsDrowned);
				assertFalse(m.levelCompleted());
				assertTrue(drag(m, 0, 290, 480, 290));
				m.update(true, null, ROCKS);
				m.calculateCurrentScore();
				assertTrue(m.levelCompleted());
				assertEquals(2, m.generateLevelCompletedInfo().SliceCount);
				return null;
			}
		});
	}

	@Test
	public void aFinishedLevelPaysAndKeepsTheBestRecord() throws Exception {
		GameHarness.onGl(new Callable<Void>() {
			public Void call() {
				// a player id not used before, as preferences stay between runs
				Player p = new Player(1000 + (int) (System.currentTimeMillis() % 1000000));
				p.setAchievementScore(Achievement.TotalIcePiecesSliced, 99);
				int money = p.getMoney();
				// World 2 level 5 is real level 20: three stars at 1 slice, two at 3.
				LevelInfo info = new LevelInfo(World.Second, 5, 0f, 0, 0, 0f);
				assertEquals(15, p.levelCompletedUpdateStats(new LevelCompletedStats(info, 100f, 1, 0, 0, 0f)));
				// 15 for the first three stars, 50 for the bronze medal of 100 pieces sliced
				assertEquals(money + 65, p.getMoney());
				assertEquals(Medals.NormalMedal.BRONZE, Achievement.TotalIcePiecesSliced.getMedal(p.getAchievementScore(Achievement.TotalIcePiecesSliced)));
				assertEquals(1, p.getRecordOfLevel(World.Second, 5));
				// a worse run pays the normal completion (world 2, two stars) and keeps the record
				assertEquals(3, p.levelCompletedUpdateStats(new LevelCompletedStats(info, 100f, 3, 0, 0, 0f)));
				assertEquals(1, p.getRecordOfLevel(World.Second, 5));
				return null;
			}
		});
	}

	@Test
	public void everyLevelLoadsIntoALegalFloeWithPenguins() throws Exception {
		GameHarness.onGl(new Callable<Void>() {
			public Void call() {
				for (int real = 0; real <= 105; real++) {
					Model m = load(real == 0 ? 1 : (real - 1) / 15 + 1, real == 0 ? 0 : (real - 1) % 15 + 1);
					String at = "level " + real;
					assertTrue(at, IceSplitHelper.checkIceFloeIsLegal(m.mIcefloe.getIceFloePoints()));
					assertTrue(at, m.mCreatures.getAmountOfPenguins(0) + m.mCreatures.getAmountOfPenguins(1) + m.mCreatures.getAmountOfPenguins(2) > 0);
				}
				return null;
			}
		});
	}
}
