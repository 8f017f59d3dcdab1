/*
 * Reads localized texts through libGDX's desktop file access without starting the game, and checks
 * that a missing key comes back as the key itself, that every shop item and achievement has real
 * name and description texts, and that one formatted notification and one multiline text read as
 * expected.
 */
package com.talmezo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.talmezo.sliceice.model.Achievement;
import com.talmezo.sliceice.model.Medals;
import com.talmezo.sliceice.model.ShopItem;

import org.junit.Test;

public class LocalizationTest
{
	@Test
	public void unknownKeyReadsAsItselfAndTheGameTextsAreInTheFile()
	{
		Gdx.files = new LwjglFiles();
		assertEquals("nosuchkey", Localization.getl("nosuchkey"));
		for (ShopItem item : ShopItem.values())
			assertFalse(item.name(), item.getNameText().endsWith("_name") || item.getDescriptionText().endsWith("_description"));
		for (Achievement ach : Achievement.values())
			assertFalse(ach.name(), ach.getNameText().endsWith("_name") || ach.getDescriptionText().endsWith("_description"));
		assertEquals("Achievement unlocked: Seal sinker! Prize: 50 fish",
				Achievement.TotalSealsDrowned.getAchievementNotify(Medals.NormalMedal.GOLD));
		assertTrue(Localization.getlMultiline("infotext").contains("\n"));
	}
}
