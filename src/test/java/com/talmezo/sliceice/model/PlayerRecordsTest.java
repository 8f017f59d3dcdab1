/*
 * Checks a Player's level records, world unlocking and purchases against the activity's shared
 * preferences under Robolectric. Each test first clears player 3's record and achievements entries
 * so nothing depends on earlier runs, and builds fresh Player(3) objects to show what was saved
 * and read back. The order in which the first test sets records walks through which record opens
 * which level.
 */
package com.talmezo.sliceice.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.talmezo.common.LevelRecords;
import com.talmezo.common.Settings;
import com.talmezo.sliceice.SliceIceAndroid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Records and money in the Android preferences, as the activity's engine keeps them. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRecordsTest
{
	private SliceIceAndroid activity;

	@Before
	public void loadSettings()
	{
		GdxNativesLoader.disableNativesLoading = true;
		activity = Robolectric.buildActivity(SliceIceAndroid.class).setup().get();
		// The same preferences name is read straight from Android at the end of the purchase test.
		Settings.loadSettings(".sliceice");
	}

	/** The writes PlayerDelete's delete button makes for player 3. */
	private static void deletePlayer3()
	{
		Settings.setPreference("record_3", "");
		Settings.setPreference("achievements_3", "");
		Settings.savePreferences();
	}

	@Test
	public void recordsOpenLevelsAndWorldsAndAreClearedByDelete()
	{
		deletePlayer3();
		Player p = new Player(3);
		// A cleared player has a negative record on real level 16, the first level of World 2;
		// that first level already reads as opened although the world itself does not.
		assertTrue(p.records.getValue(16) < 0);
		assertFalse(p.isLevelOpened(World.First, 2));
		assertFalse(p.isWorldOpened(2));
		assertTrue(p.isLevelOpened(World.Second, 1));
		assertFalse(p.isLevelOpened(World.Second, 2));

		// A record on First 14 opens First 15, which counts the world as completed.
		p.records.setValue(World.First.getRealLevelNo(14), 6);
		assertTrue(p.isWorldOpened(2));
		// The record of First 15 (real 15) does not open Second 2 (real 17); Second 1 (real 16) does.
		p.records.setValue(World.First.getRealLevelNo(15), 4);
		assertFalse(p.isLevelOpened(World.Second, 2));
		p.records.setValue(World.Second.getRealLevelNo(1), 5);
		// getRecordOfLevel reads back the 5 that setValue wrote to the slot from getRealLevelNo.
		assertEquals(5, p.getRecordOfLevel(World.Second, 1));
		assertTrue(p.isLevelOpened(World.Second, 2));
		assertFalse(p.isLevelOpened(World.Second, 3));
		// LEVEL_OPEN_BUT_NOT_COMPLETED marks a level open without a record, and that alone makes
		// isLevelOpened true.
		p.records.setValue(World.Second.getRealLevelNo(3), LevelRecords.LEVEL_OPEN_BUT_NOT_COMPLETED);
		assertTrue(p.isLevelOpened(World.Second, 3));
		// A fresh Player(3) sees the record as well, so it outlives the object that set it.
		assertEquals(5, new Player(3).getRecordOfLevel(World.Second, 1));

		deletePlayer3();
		// Clearing the preferences also clears what the existing p reports, and a new player finds
		// World 2 locked again.
		assertTrue(p.getRecordOfLevel(World.Second, 1) < 0);
		assertFalse(new Player(3).isWorldOpened(2));
	}

	@Test
	public void buyingWithoutEnoughMoneyChangesNothingAndPurchasesAreSaved()
	{
		deletePlayer3();
		Player p = new Player(3);
		assertEquals(0, p.getMoney());
		p.setMoney(ShopItem.Slowdown.mPrice - 1);
		// One short of the price, the purchase is refused and neither the money nor the powerup
		// count changes.
		assertFalse(p.buyPowerup(ShopItem.Slowdown));
		assertEquals(ShopItem.Slowdown.mPrice - 1, p.getMoney());
		assertEquals(0, p.getPowerupAmount(ShopItem.Slowdown));

		p.setMoney(ShopItem.Slowdown.mPrice + 50);
		assertTrue(p.buyPowerup(ShopItem.Slowdown));
		Player reopened = new Player(3);
		// Buying from price + 50 leaves 50, and a reopened player sees both that money and one
		// Slowdown.
		assertEquals(50, reopened.getMoney());
		assertEquals(1, reopened.getPowerupAmount(ShopItem.Slowdown));
		// The value Settings holds for achievements_3 must equal what Android stored under the
		// same key.
		assertEquals(Settings.getStringPreference("achievements_3"),
				activity.getSharedPreferences(".sliceice", Context.MODE_PRIVATE).getString("achievements_3", null));
		// Cleared again so player 3 is left empty for other tests and later runs.
		deletePlayer3();
	}
}
