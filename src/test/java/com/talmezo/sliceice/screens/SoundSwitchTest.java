/*
 * Checks that the sound switch on both MainMenu and PauseMenu cycles through sounds only, all off
 * and both on, and saves each state. cycle() presses the switch three times and records the flags,
 * the visible label and the flags read back from disk. The test then compares the joined text for
 * each menu.
 */
package com.talmezo.sliceice.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.talmezo.common.Event;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Settings;
import com.talmezo.sliceice.GameHarness;

import org.junit.Test;

public class SoundSwitchTest
{
	/** Presses the switch three times; each step: flags, the label shown, and the flags read back from disk. */
	private static String cycle(Event toggle, GameObjectText sfxOnly, GameObjectText allOff)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			toggle.action();
			// A fresh preferences object reads the stored values, with true as the default for a
			// missing key.
			LwjglPreferences reopened = new LwjglPreferences(".sliceice");
			sb.append(Settings.getMusicEnabled() ? "M" : "-").append(Settings.getSoundsEnabled() ? "S" : "-")
				.append(sfxOnly.mVisible ? " sfxonly" : "").append(allOff.mVisible ? " alloff" : "")
				.append(" disk ").append(reopened.getBoolean("music", true) ? "M" : "-")
				.append(reopened.getBoolean("sounds", true) ? "S" : "-").append("; ");
		}
		return sb.toString();
	}

	@Test
	public void mainAndPauseMenuStepThroughSoundsOnlyAllOffBothOnAndSaveIt() throws Exception
	{
		// Three presses return to both on, so PauseMenu starts from the same state that MainMenu
		// did.
		String expected = "-S sfxonly disk -S; -- alloff disk --; MS disk MS; ";
		assertEquals(expected, GameHarness.onGl(() -> {
			MainMenu menu = new MainMenu();
			String s = cycle(menu.soundstoggle, menu.sfxOnlyText, menu.alloffText);
			menu.dispose();
			return s;
		}));
		assertEquals(expected, GameHarness.onGl(() -> {
			PauseMenu menu = new PauseMenu();
			String s = cycle(menu.soundstoggle, menu.sfxOnlyText, menu.alloffText);
			menu.dispose();
			return s;
		}));
	}
}
