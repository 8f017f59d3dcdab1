/*
 * Shows a static about screen: a full-screen background, a localized title, info text with the
 * engine version filled in, and a library logo near the bottom. Any touch returns to the parent
 * and menu presses are ignored. Game music starts on resume and all music stops on pause.
 */
package com.talmezo.sliceice.screens;

import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Localization;
import com.talmezo.common.Values;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.SubScreen;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameFont;
import com.talmezo.sliceice.GameTexture;
import com.talmezo.sliceice.SoundManager;

public class Info extends SubScreen {
	@Override
	public Screen createNewDefaultParent() {
		return new MainMenu();
	}

	public Info() {
		GameFont font = GameFont.ICE;

		GameObjectSprite menubg = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubg.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.BOTTOM
				, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));

		String aboutTxt = Localization.getl("about");
		GameObjectText about = GameObjectText.createSingleLine(aboutTxt
				, font, 10.0f, 10.0f, this, false, 0.75f);

		about.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.Top(0.05f)
				, AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));

		// String.replace swaps every literal %s in the info text for the version string.
		String infoTxt = (Localization.getlMultiline("infotext").replace("%s", String.valueOf(Values.getVersion(Assets.ScreenManager.getEngine()))));
		GameObjectText infoText = GameObjectText.createMultiLine(infoTxt
				, font, 10.0f, 10.0f, this, false, 0.55f);

		infoText.setLayout(new AlignLayout(menubg, about, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.ToBottomOf(0.1f, 0)
				, AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));
		// Laying out infoText here fixes its position under the title, relative to menubg, during
		// construction.
		infoText.relayoutIfNeeded();
		GameObjectSprite libgdx = new GameObjectSprite(AtlasAssets.GameAtlasRegion.LIBGDX, 0, this);
		libgdx.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.Bottom(0.1f)
				, AlignLayout.SizeAlign.SpecifiedScreenPct(0.5f), AlignLayout.SizeAlign.KEEPRATIO));
	}

	/**
	 * Menu presses are ignored; the screen is left by touching it.
	 */
	@Override public void handleMenuPress() { }

	@Override
	public void onTouchEvent(Vector2 position, int pointer) {
		gobacktoparent.action();
	}

	/**
	 * Only the camera is updated; nothing on this screen animates.
	 */
	@Override public void update() {
		updateCam();
	}	
	
	@Override public void resume() {
		super.resume();
		SoundManager.GameMusic.SLICE_ICE_MUSIC.play();
	};
	
	@Override public void pause() {
		// Pausing stops every playing track through the static sound manager, matching the music
		// started in resume.
		SoundManager.stopAllMusicStatic();
	}
}
