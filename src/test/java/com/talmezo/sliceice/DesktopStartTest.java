package com.talmezo.sliceice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import com.talmezo.generated.AtlasAssets;

import org.junit.Test;

public class DesktopStartTest {
	@Test
	public void desktopStartShowsTheSplashThenTheMainMenu() throws Exception {
		// GameHarness starts SliceIceDesktop and fails unless the main menu follows the splash.
		Boolean loaded = GameHarness.onGl(new Callable<Boolean>() {
			public Boolean call() {
				return AtlasAssets.GameAtlas.MENUPACK.mLoaded;
			}
		});
		assertTrue(loaded);
		assertNotNull(Assets.player);
	}
}
