/*
 * A sub-screen showing one full-screen tutorial image. Tapping the image or going back runs
 * gotogame, which returns to the parent screen if there is one. Otherwise it moves to the in-game
 * screen with a backwards top-to-bottom transition. The music plays on resume and stops on pause.
 */
package com.talmezo.sliceice.screens;

import com.talmezo.common.Event;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.layouts.AlignLayout.HorizontalAlign;
import com.talmezo.common.layouts.AlignLayout.SizeAlign;
import com.talmezo.common.layouts.AlignLayout.VerticalAlign;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.SubScreen;
import com.talmezo.sliceice.GameTexture;
import com.talmezo.sliceice.SoundManager;

public class Tutorial extends SubScreen {
	protected Event gotogame = new Event() {
		@Override
		public void action() {
			// Without a parent, the screen falls back to a direct transition into InGame.
			if (parentScreen != null)
				com.talmezo.common.screens.ScreenManager.ScreenManager.transitionToParent(Tutorial.this);
			else 
				com.talmezo.common.screens.ScreenManager.ScreenManager.transitionFromTopToBottomBackwards(InGame.getInGame());
		}
	};
	GameTexture mTutTex;
		
	@Override
	public Screen createNewDefaultParent() {
		return InGame.getInGame();
	}
	
	public Tutorial() {
		GameObjectSprite menubg = new GameObjectSprite(GameTexture.INFOBASIC,-100,this);
		menubg.setLayout(new AlignLayout(HorizontalAlign.LEFT, VerticalAlign.BOTTOM, SizeAlign.FILL, SizeAlign.FILL));
		menubg.setEvent(gotogame);
	}
	
	/**
	 * Shows the given texture instead of INFOBASIC and keeps it in mTutTex.
	 */
	public Tutorial(GameTexture tutTex) {
		mTutTex = tutTex;
		GameObjectSprite menubg = new GameObjectSprite(tutTex,-100,this);
		menubg.setLayout(new AlignLayout(HorizontalAlign.LEFT, VerticalAlign.BOTTOM, SizeAlign.FILL, SizeAlign.FILL));
		menubg.setEvent(gotogame);
	}
	
	/**
	 * This constructor adds no sprites, so nothing on the screen can be tapped to leave.
	 */
	public Tutorial(boolean showAnimatedFirstTutorial) {
	}
	
	@Override
	public void goBack() {
		gotogame.action();
	}
	
	@Override
	public void dispose() {
		this.mSpriteBatch.dispose();
	}
	
	@Override
	public void handleMenuPress() {
	}

	/**
	 * Only the camera is refreshed each frame; the background sprite needs no other updates.
	 */
	@Override
	public void update() {
		updateCam();
	}

	@Override
	public void resume() {
		super.resume();
		SoundManager.GameMusic.SLICE_ICE_MUSIC.play();
	}
	@Override
	public void pause() {
		// Pausing stops every music track, not only the one started in resume.
		SoundManager.stopAllMusicStatic();
	}
}
