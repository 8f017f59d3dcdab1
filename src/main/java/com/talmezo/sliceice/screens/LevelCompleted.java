/*
 * Builds the end-of-level results screen and routes the player onward from it. The constructor
 * lays out a background, a "level cleared" banner, one star sprite plus a second and third only
 * when more stars were earned, then a column of text lines (reward, slice count, three-star
 * target, congratulation), each anchored below the one before it. Three bottom buttons carry the
 * Event fields: next level, retry and back to level select. update re-lays out the coin beside the
 * reward text every frame, and resume and pause start and stop the music.
 */
package com.talmezo.sliceice.screens;

import com.talmezo.common.Event;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Localization;
import com.talmezo.common.Values;
import com.talmezo.common.animation.SizeAnimator;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.layouts.AlignLayout.HorizontalAlign;
import com.talmezo.common.layouts.AlignLayout.SizeAlign;
import com.talmezo.common.layouts.AlignLayout.VerticalAlign;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.ScreenManager;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameFont;
import com.talmezo.sliceice.GameTexture;
import com.talmezo.sliceice.SoundManager;
import com.talmezo.sliceice.SoundManager.GameMusic;
import com.talmezo.sliceice.model.LevelCompletedStats;
import com.talmezo.sliceice.model.Model;

public class LevelCompleted extends Screen {

	Event okevt = new Event() {
		@Override
		public void action() {
			Assets.ScreenManager.transitionFromTopToBottomBackwards(new SelectLevel());
		}
	};
	Event nextlevel = new Event() {
		@Override
		public void action() {
			// Past the world's last level the player goes to world selection instead, e.g. in a
			// 20-level world finishing level 20 gives 21 > 20.
			final int nextLevel = Model.getCurrentLevel()+1;
			if (nextLevel>Model.getCurrentWorld().getAmountOfLevels())
				Assets.ScreenManager.transitionFromTopToBottomBackwards(new SelectWorld( false ));
			else {
				// The level is set before the tutorial lookup, because that lookup reads
				// getCurrentLevel, which must already be the new level.
				Model.setLevel(nextLevel);
				
				// A tutorial can only appear when entering level 1 of world 1, that is when the
				// finished level was 0.
				if (nextLevel==1 && Model.getCurrentWorldNo()==1) {
					GameTexture tutTex = Model.getCurrentWorld().getTutorialForLevel(Model.getCurrentLevel());
					if (tutTex != null) {
						ScreenManager.ScreenManager.transitionLeftToRightNewTopScreen(new Tutorial(tutTex));
						// Returning here keeps the in-game transition below from also running
						// after the tutorial was started.
						return;
					}
				}
				Assets.ScreenManager.transitionLeftToRightNewTopScreen(InGame.getInGame());
			}
		}
	};
	Event retrylevel = new Event() {
		@Override
		public void action() {
			Assets.ScreenManager.transitionLeftToRightNewTopScreen( InGame.getInGame(Model.getCurrentLevel()==0) );
		}
	};
	
	Event gotomenu = new Event() {
		@Override
		public void action() {
			Assets.ScreenManager.transitionLeftToRightNewTopScreen(new SelectLevel());
		}
	};
	
	LevelCompletedStats mInfo;
	/**
	 * Kept as a field so update can recompute its layout every frame.
	 */
	GameObjectSprite fisukolikko;
	
	public LevelCompleted(LevelCompletedStats info,int moneyEarned) {
		mInfo = info;
		GameFont font = GameFont.ICE;
		final GameObjectSprite menubg = new GameObjectSprite(GameTexture.MENU_BG,-100,this);
		menubg.setLayout(new AlignLayout(HorizontalAlign.LEFT,VerticalAlign.BOTTOM,SizeAlign.FILL,SizeAlign.FILL));
		GameObjectSprite levelCleared = new GameObjectSprite(AtlasAssets.GameAtlasRegion.LEVEL_CLEARED_TEXT, 0,this);
		levelCleared.setLayout(new AlignLayout(HorizontalAlign.CENTER, VerticalAlign.Top(0.05f,0), SizeAlign.SpecifiedScreenPct(0.94f),SizeAlign.KEEPRATIO));
		
		// Shared vertical offset so every star sits on the same row under the banner.
		final float starY = -0.01f;
		GameObjectSprite starb1 = new GameObjectSprite(AtlasAssets.GameAtlasRegion.STARBA, 0, this);
		starb1.setLayout(new AlignLayout(levelCleared,
				HorizontalAlign.Left(0.1f, 0f),VerticalAlign.ToBottomOf(starY,0),
				SizeAlign.KEEPRATIO, SizeAlign.SpecifiedScreenPct(0.13f)));
		// Layout is resolved right away so the star has its size before its origin and size
		// animator are set.
		starb1.relayoutIfNeeded();
		// Origins differ per star (0.8, 0.5, 0.2 horizontally), so each star scales around a point
		// on the side facing the middle star.
		starb1.setOrigin(0.8f, 0.2f);
		starb1.setAnimator(new SizeAnimator(1.0f,0.2f),false);
		// Stars add up: 1 star shows only starb1, 2 adds starb2, 3 adds starb3.
		if (info.StarsAchieved>1) {
			GameObjectSprite starb2 = new GameObjectSprite(AtlasAssets.GameAtlasRegion.STARBA, 0, this);
			starb2.setLayout(new AlignLayout(levelCleared,
					HorizontalAlign.CENTER,VerticalAlign.ToBottomOf(starY,0),
					SizeAlign.KEEPRATIO, SizeAlign.SpecifiedScreenPct(0.13f)));
			starb2.relayoutIfNeeded();
			starb2.setOrigin(0.5f, 0.2f);
			starb2.setAnimator(new SizeAnimator(1.0f,0.2f),false);
		}
		if (info.StarsAchieved>2) {
			GameObjectSprite starb3 = new GameObjectSprite(AtlasAssets.GameAtlasRegion.STARBA, 0, this);
			starb3.setLayout(new AlignLayout(levelCleared,
					HorizontalAlign.Right(0f, 0.1f),VerticalAlign.ToBottomOf(starY,0),
					SizeAlign.KEEPRATIO, SizeAlign.SpecifiedScreenPct(0.13f)));					
			starb3.relayoutIfNeeded();
			starb3.setOrigin(0.2f, 0.2f);
			starb3.setAnimator(new SizeAnimator(1.0f,0.2f),false);
		}
		
		
		final float txtAnim = 0.75f;
		// The earned amount is appended to the text rather than substituted into a placeholder,
		// e.g. a reward of 50 goes right after the "reward" text.
		final String rewardText = Values.getText("reward") + String.valueOf(moneyEarned);
		GameObjectText rewardforstars = GameObjectText.createSingleLine(rewardText,GameFont.ICE, 10, 10, this,false,txtAnim);
		// Anchored below starb1, which always exists, so the text column does not depend on how
		// many stars were shown.
		rewardforstars.setLayoutDefault(menubg,starb1,HorizontalAlign.CENTER,VerticalAlign.ToBottomOf(0.035f,0));
		
			// Drawn on layer 2, to the right of the reward text and sized from it, so it follows
			// the text's width.
			fisukolikko = new GameObjectSprite(AtlasAssets.GameAtlasRegion.FISUKOLIKKO1, 2, this);
			fisukolikko.setLayout(new AlignLayout(rewardforstars, HorizontalAlign.ToRightOf(0.01f, 0f),
					VerticalAlign.CENTER, SizeAlign.KEEPRATIO, SizeAlign.SpecifiedPct(1.5f)));
		
		// The "%s" placeholder takes the slice count, e.g. 7 slices replaces "%s" with "7".
		final String slicecountTxt = Localization.getl("slicecount").replace("%s", String.valueOf(info.SliceCount));
		GameObjectText slicecount = GameObjectText.createSingleLine(slicecountTxt, font, 10, 10, this,false,txtAnim);
		slicecount.setLayout(new AlignLayout(menubg, rewardforstars, HorizontalAlign.CENTER, VerticalAlign.ToBottomOf(0.035f,0),SizeAlign.MANUAL,SizeAlign.MANUAL));
		
		final String forstarsTxt = Localization.getl("for3stars").replace("%s", String.valueOf(info.Info.For3Stars));
		GameObjectText forstars = GameObjectText.createSingleLine(forstarsTxt, font, 10, 10, this,false,txtAnim);
		forstars.setLayoutDefault(menubg, slicecount, HorizontalAlign.CENTER, VerticalAlign.ToBottomOf(0.035f,0));
		
		
		final String gratzText;
		// Only values above 2 pick the three-star message and exactly 2 picks the two-star one; 1
		// or anything lower falls back to the one-star message.
		if (info.StarsAchieved>2)
			gratzText = Localization.getl("gratz3star");
		else if (info.StarsAchieved>1)
			gratzText = Localization.getl("gratz2star");
		else
			gratzText = Localization.getl("gratz1star");

		GameObjectText gratz = GameObjectText.createSingleLine(gratzText, font, 10, 10, this,false,0.6f);
		gratz.setLayout(new AlignLayout(forstars, HorizontalAlign.CENTER,
				VerticalAlign.ToBottomOf(0.035f,0),
				SizeAlign.MANUAL,SizeAlign.MANUAL));
		
		//GETTING OBJECTS
		final float BUTTON_ALIGN=0.02f;
		final float BUTTON_SIZE=0.23f;
		// The centre button is 25% larger than the side buttons: 0.23 * 1.25 = 0.2875 of the
		// screen.
		float nextSize = BUTTON_SIZE * 1.25f;
		
		GameObjectSprite nextLevelButton = new GameObjectSprite(AtlasAssets.GameAtlasRegion.NEXTLEVELBUTTON, 0, this);
		nextLevelButton.setLayout(new AlignLayout(
				HorizontalAlign.CENTER, VerticalAlign.Bottom(0, BUTTON_ALIGN),
				SizeAlign.SpecifiedScreenPct(nextSize),SizeAlign.KEEPRATIO));
		nextLevelButton.setEvent( nextlevel );		
		
		GameObjectSprite retryButton = new GameObjectSprite(AtlasAssets.GameAtlasRegion.RETRYBUTTON,0,this);
		retryButton.setLayout(new AlignLayout(
				HorizontalAlign.Left(BUTTON_ALIGN), VerticalAlign.Bottom(0, BUTTON_ALIGN),
				SizeAlign.SpecifiedScreenPct(BUTTON_SIZE), SizeAlign.KEEPRATIO));
		retryButton.setEvent( retrylevel );
		GameObjectSprite menuButton = new GameObjectSprite(AtlasAssets.GameAtlasRegion.MENUBUTTON,0,this);
		menuButton.setLayout(new AlignLayout(
				HorizontalAlign.Right(BUTTON_ALIGN), VerticalAlign.Bottom(0, BUTTON_ALIGN),
				SizeAlign.SpecifiedScreenPct(BUTTON_SIZE), SizeAlign.KEEPRATIO));
		menuButton.setEvent( gotomenu );

	}
	
	
	@Override
	public void update() {
		// The coin's layout depends on the reward text it is anchored to, so it is recomputed each
		// frame to keep it beside that text.
		fisukolikko.mLayout.relayout();
		updateCam();
	}
	
	@Override
	public void resume() {
		super.resume();
		GameMusic.SLICE_ICE_MUSIC.play();
	}
	
	@Override
	public void pause() {
		SoundManager.stopAllMusicStatic();
	}


	@Override
	public void goBack() {
	  	// The back key leads to the same level selection screen as the menu button, but with a
	  	// different transition.
	  	Assets.ScreenManager.transitionLeftToRightBackwards(new SelectLevel());
	}


	@Override
	public void handleMenuPress() {
	}
}
