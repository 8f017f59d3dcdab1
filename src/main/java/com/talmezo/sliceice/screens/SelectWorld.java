/*
 * Builds a vertically scrolling world-selection screen. The constructor lays out one square button
 * per world plus a trailing placeholder slot, over a column of alternating normal and flipped
 * background tiles. Each opened world gets a button that sets the model's world and opens
 * SelectLevel. While building, it records the y of the highest-numbered opened world and the
 * scroll distance needed to reach the lowest button, and initImpl turns these into the scroll
 * range and start position. The static mLastYPos is refreshed on every update, so a later instance
 * built with useLastYpos true resumes at the same scroll offset.
 */
package com.talmezo.sliceice.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.talmezo.common.Event;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Layer;
import com.talmezo.common.Values;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.layouts.AlignLayout.HorizontalAlign;
import com.talmezo.common.layouts.AlignLayout.SizeAlign;
import com.talmezo.common.layouts.AlignLayout.VerticalAlign;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.ScreenManager;
import com.talmezo.common.screens.ScrollableScreenVertical;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameFont;
import com.talmezo.sliceice.GameTexture;
import com.talmezo.sliceice.SoundManager;
import com.talmezo.sliceice.model.Model;
import com.talmezo.sliceice.model.Player;
import com.talmezo.sliceice.model.World;

import java.util.ArrayList;

public class SelectWorld extends ScrollableScreenVertical {
	
	/**
	 * Shared across instances so that returning to this screen can restore the scroll offset; null
	 * means initImpl starts at the last opened world instead.
	 */
	static Float mLastYPos = null;

	GameObjectSprite menubg;
	GameObjectSprite menubgInverted;

	/**
	 * Scroll distance needed to bring the lowest button plus one margin on screen; 0 when every
	 * button fits.
	 */
	float mYCurrentBottom;
	/**
	 * Y of the highest-numbered opened world's button, or 0 if no world is opened; initImpl
	 * converts it into a scroll start.
	 */
	float mCurrentAchievedLevelY;
	ArrayList<GameObjectSprite> mLockObjects;
	float worldButtonSize;
	
	public SelectWorld(boolean useLastYpos) {
		super(false);
		
		// Clearing the shared offset makes initImpl fall back to scrolling to the last opened
		// world.
		if (!useLastYpos) mLastYPos = null;
		
		menubg = new GameObjectSprite(GameTexture.MENU_BG, -100); // further back
		menubg.setLayout(new AlignLayout(HorizontalAlign.LEFT, VerticalAlign.BOTTOM,
					SizeAlign.FILL, SizeAlign.FILL));

		// Flipped copy placed directly below menubg, so neighbouring tiles mirror each other at
		// the seams; menubg2, menubgInverted2 and menubgPost continue the chain, each placed below
		// the previous one.
		menubgInverted = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true); // further back
		menubgInverted.setLayout(new AlignLayout(menubg, HorizontalAlign.LEFT, VerticalAlign.TO_BOTTOM_OF,
						SizeAlign.FILL, SizeAlign.FILL));

		GameObjectSprite menubg2 = new GameObjectSprite(GameTexture.MENU_BG, -100); // further back
		menubg2.setLayout(new AlignLayout(menubgInverted, HorizontalAlign.LEFT, VerticalAlign.TO_BOTTOM_OF,
                SizeAlign.FILL, SizeAlign.FILL));

		GameObjectSprite menubgInverted2 = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true); // further back
		menubgInverted2.setLayout(new AlignLayout(menubg2, HorizontalAlign.LEFT, VerticalAlign.TO_BOTTOM_OF,
                SizeAlign.FILL, SizeAlign.FILL));

		// Extends the background one flipped tile above menubg.
		GameObjectSprite menubgInvertedPre = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true); // further back
		menubgInvertedPre.setLayout(new AlignLayout(menubg, HorizontalAlign.LEFT, VerticalAlign.TO_TOP_OF,
                SizeAlign.FILL, SizeAlign.FILL));

		GameObjectSprite menubgPost = new GameObjectSprite(GameTexture.MENU_BG, -100); // further back
		menubgPost.setLayout(new AlignLayout(menubgInverted2, HorizontalAlign.LEFT, VerticalAlign.TO_BOTTOM_OF,
                SizeAlign.FILL, SizeAlign.FILL));

		
		int worldAmount = World.AMOUNT_OF_WORLDS+1; // one extra slot for the "coming soon" button
		
		mCurrentAchievedLevelY = 0;
		
		Layer unlockedLayer = new Layer(); // objects that are for unlocked levels
		Layer lockedLayer = new Layer();
		Layer textLayer = new Layer();
		Layer starsLayer = new Layer();
				
		float margin = Values.width*0.1f;
		
		float adsize = Assets.getAdSize();
		worldButtonSize = Values.width*0.6f;
				
		final Player player = Assets.getCurrentPlayer();
		
		// Top reference for the column, leaving two margins and the ad height free; with width
		// 480, height 800 and ad height 50, margin is 48 and this is 654.
		float yStartValueTop = Values.height-margin*2-adsize;
		
		mYCurrentBottom = 0;
		for (int worldNo=1; worldNo <= worldAmount; worldNo++) {
			// Indexed by worldNo-1, so worldButtons must hold at least AMOUNT_OF_WORLDS+1 regions.
			AtlasAssets.GameAtlasRegion worldRegion = worldButtons[worldNo-1];
			
			float x = margin*1.5f;
			// Each button sits one step of size plus margin below the previous one; continuing the
			// example, the step is 336, giving y 318, -18 and -354 for worlds 1 to 3, so later
			// buttons lie below the screen and need scrolling.
			float y = yStartValueTop-worldNo*(worldButtonSize + margin);
			
			Layer layerToUse = unlockedLayer;
			
			GameObjectSprite worldObj = new GameObjectSprite(worldRegion);
			worldObj.mSprite.setSize(worldButtonSize, worldButtonSize);
			worldObj.mSprite.setPosition(x, y);
			
			
			// The range check keeps the placeholder slot from being looked up as a world or made
			// clickable.
			if (worldNo <= World.AMOUNT_OF_WORLDS && player.isWorldOpened(worldNo)) {
				addStarsToButton(World.getWorld(worldNo), worldObj, starsLayer);
				
				// Anonymous classes can only capture effectively final locals, so each event gets
				// its own copy of the changing loop counter.
				final int currentWorldNo = worldNo;
				worldObj.setEvent(new Event() {
					public void action() {
						Model.setWorld(currentWorldNo);
						Assets.ScreenManager.transitionToSubScreen(new SelectLevel());
					};
				});
				
				// The loop runs upward, so this ends as the y of the highest-numbered opened
				// world.
				mCurrentAchievedLevelY = y;
			}
			
			// The button always goes into unlockedLayer; layerToUse only switches afterwards, for
			// the lock overlay.
			layerToUse.addChild(worldObj);
			
			// The lock icon is centred on the button at 30% of its width and drawn slightly
			// transparent so the button shows through.
			if (!player.isWorldOpened(worldNo)) {
				layerToUse = lockedLayer;
				GameObjectSprite lockedObj = new GameObjectSprite(AtlasAssets.GameAtlasRegion.LOCKGRAPHIC);
				lockedObj.setLayout(new AlignLayout(worldObj, HorizontalAlign.CENTER, VerticalAlign.CENTER,
						SizeAlign.SpecifiedPct(0.3f), SizeAlign.KEEPRATIO));
				lockedObj.mSprite.setColor(1, 1, 1, 0.8f);
				layerToUse.addChild(lockedObj);
			}
			
						
			// The extra slot gets a smaller multi-line placeholder text in lockedLayer instead of
			// a number label.
			if (worldNo > World.AMOUNT_OF_WORLDS) {
				GameObjectText worldTxt = GameObjectText.createMultiLine("很快到来...",
						GameFont.ICE, x,y,null,false, HAlignment.LEFT, 0.5f);
				worldTxt.setLayout(new AlignLayout(worldObj, HorizontalAlign.CENTER, VerticalAlign.CENTER,
						SizeAlign.MANUAL, SizeAlign.MANUAL));
				worldTxt.setZorder(100);
				lockedLayer.addChild(worldTxt);
			} else {
				GameObjectText worldTxt = GameObjectText.createSingleLine(Integer.toString(worldNo),
					GameFont.ICE, x,y,null,false, 0.9f);
				worldTxt.setZorder(10000);
				worldTxt.setLayout(new AlignLayout(worldObj, HorizontalAlign.CENTER, VerticalAlign.CENTER,
						SizeAlign.MANUAL, SizeAlign.MANUAL));
				textLayer.addChild(worldTxt);
			}
			
			// Reset on every pass, so only the last and lowest button decides the value; with y
			// -354 and margin 48 it becomes 402.
			mYCurrentBottom = 0;
			if (y < 0) mYCurrentBottom = Math.abs(y-margin);
		}

		// display coins at the top of the screen
		GameObjectSprite coinObj = new GameObjectSprite(AtlasAssets.GameAtlasRegion.FISUKOLIKKO1, 100)
				.setLayout(new AlignLayout(HorizontalAlign.Right(0.05f),
				VerticalAlign.Top(0.05f), SizeAlign.KEEPRATIO,
				SizeAlign.SpecifiedPct(0.08f)));
		coinObj.setEvent(new Event() {
			public void action() {
				ScreenManager.ScreenManager.transitionToSubScreen(new Shop());
			};
		});
		// The coin icon at the top right opens the Shop; it and its money label go through
		// addFixedItem rather than into mMainLayer.
		super.addFixedItem(coinObj);

		String moneyText = Integer.toString(Assets.getCurrentPlayer().getMoney());
		
		GameObjectText textObj = GameObjectText.createMultiLine(moneyText, GameFont.ICE, 0, 0, null, false, HAlignment.LEFT, 1);
		textObj.setLayout(new AlignLayout(coinObj, HorizontalAlign.ToLeftOf(0, 0.02f),
				VerticalAlign.CENTER, SizeAlign.MANUAL, SizeAlign.MANUAL));
		textObj.setZorder(100);
		super.addFixedItem(textObj);
		
		// add star object on top of the screen as well to show amount of total stars
		GameObjectSprite starObj = new GameObjectSprite(AtlasAssets.GameAtlasRegion.STARBA, 99)
				.setLayout(new AlignLayout(HorizontalAlign.Left(0.25f),
				VerticalAlign.Top(0.05f), SizeAlign.KEEPRATIO,
				SizeAlign.SpecifiedPct(0.08f)));
		// The star icon opens Achievements; its total-star label sits just left of it, like the
		// money label.
		starObj.setEvent(new Event() {
			public void action() {
				ScreenManager.ScreenManager.transitionToSubScreen(new Achievements());
			};
		});
		super.addFixedItem(starObj);

		String strStars = Integer.toString(player.getTotalStars());
		
		textObj = GameObjectText.createMultiLine(strStars, GameFont.ICE, 0, 0, null, false, HAlignment.LEFT, 1)
				.setLayout(new AlignLayout(starObj, HorizontalAlign.ToLeftOf(0, 0.02f),
				VerticalAlign.CENTER, SizeAlign.MANUAL, SizeAlign.MANUAL));
		textObj.setZorder(99);
		super.addFixedItem(textObj);

		// Children are added backgrounds first, then buttons, number labels, lock overlays and
		// star counts.
		mMainLayer.addChild(menubgInvertedPre);
		mMainLayer.addChild(menubg);
		mMainLayer.addChild(menubgInverted);
		mMainLayer.addChild(menubg2);
		mMainLayer.addChild(menubgInverted2);
		mMainLayer.addChild(menubgPost);
		mMainLayer.addChild(unlockedLayer);
		mMainLayer.addChild(textLayer);
		mMainLayer.addChild(lockedLayer);
		mMainLayer.addChild(starsLayer);
	}
	
	@Override
	public Screen createNewDefaultParent() {
		return new MainMenu();
	}

	
	/**
	 * One region per slot in order; the last entry reuses the first image for the placeholder
	 * slot.
	 */
	AtlasAssets.GameAtlasRegion[] worldButtons = {
		AtlasAssets.GameAtlasRegion.JAALAUTTA1,
		AtlasAssets.GameAtlasRegion.JAALAUTTA2,
		AtlasAssets.GameAtlasRegion.JAALAUTTA3,
		AtlasAssets.GameAtlasRegion.JAALAUTTA4,
		AtlasAssets.GameAtlasRegion.JAALAUTTA5,
		AtlasAssets.GameAtlasRegion.JAALAUTTA6,
		AtlasAssets.GameAtlasRegion.JAALAUTTA7,
		AtlasAssets.GameAtlasRegion.JAALAUTTA1
	};
	
	/**
	 * Adds a record/max star count such as 2/6 just below the right side of a world button, with a
	 * small star icon to the right of that text; both go into starsLayer rather than onto the
	 * button.
	 */
	private void addStarsToButton(World world, GameObjectSprite worldObj,
			Layer starsLayer) {
		int record = Assets.getCurrentPlayer().getAmountOfStarsOfWorld(world);
		int max = world.getMaxAmountOfStars();
		
		float textMargin = 0.1f;
		float starSize = 0.035f;
		float starMargin = 0.01f;
		
		//create text object for text like: 2/6
		
		String recordText = Integer.toString(record)+"/"+Integer.toString(max);
		
		GameObjectText textObj = GameObjectText.createMultiLine(recordText, GameFont.ICE, 0, 0, null, false, HAlignment.LEFT, 0.5f);
		textObj.setLayout(new AlignLayout(worldObj, HorizontalAlign.Right(textMargin), VerticalAlign.ToBottomOf(-0.05f,0),
				SizeAlign.MANUAL, SizeAlign.MANUAL));
		
		textObj.setZorder(100);
		starsLayer.addChild(textObj);
		

		GameObjectSprite starObj = new GameObjectSprite(AtlasAssets.GameAtlasRegion.PIKKUTAHTI, 1,
				this);
		starObj.setLayout(new AlignLayout(textObj, HorizontalAlign.ToRightOf(starMargin,0), 
				VerticalAlign.CENTER, SizeAlign.KEEPRATIO, SizeAlign.SpecifiedScreenPct(starSize)));
		starObj.setZorder(100);
		starsLayer.addChild(starObj);
	}

	
	@Override
	public void initImpl() {
		// start scrolled to the last achieved level
		
		if (mCurrentAchievedLevelY > 0) mCurrentAchievedLevelY = 0; 
		// A button above the origin is already visible and needs no scroll, while a negative y
		// becomes -y plus one button size, capped at mYCurrentBottom; with y -354, size 288 and
		// bottom 402, the result 642 is capped to 402.
		if (mCurrentAchievedLevelY < 0) {
			// take away base level and add worldbutton size
			mCurrentAchievedLevelY = -mCurrentAchievedLevelY + worldButtonSize;
			if (mCurrentAchievedLevelY > mYCurrentBottom) mCurrentAchievedLevelY = mYCurrentBottom; 
		}
		
		float yStartPos = mCurrentAchievedLevelY;		
		// A saved offset from an earlier instance takes precedence over the computed start.
		if (mLastYPos != null) yStartPos = mLastYPos;
		
		// The scroll range runs from 0 to mYCurrentBottom.
		super.initScrollable(0,mYCurrentBottom,yStartPos);
	}

	@Override
	public void update() {
		super.update(); // do all the default scrollable stuff
		// Saved after the base update has moved mYpos, so the stored value is this frame's offset.
		mLastYPos = mYpos;
	}
	
	/** Called when the screen should dispose all of its assets if relevant. */
	@Override
	public void dispose() {
		mSpriteBatch.dispose();
	}
	
	@Override
	public void resume() {
		super.resume();
		// Music restarts on every resume, and pause stops all music.
		SoundManager.GameMusic.SLICE_ICE_MUSIC.play();
	}

	@Override
	public void pause() {
		SoundManager.stopAllMusicStatic();
	}

	@Override
	public void handleMenuPress() {
		// A menu press on this screen exits the engine instead of returning to a parent screen.
		Assets.ScreenManager.getEngine().exit();
	}

}
