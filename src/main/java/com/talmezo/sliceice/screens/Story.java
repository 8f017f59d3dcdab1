/*
 * Shows a horizontally scrolling story of three images over a tiled menu background, then starts
 * the game. The constructor loads the three story textures, places the first image by layout and
 * the other two by hand at fixed offsets, and sets the scroll range. Every image and arrow button
 * shares the startscroll event, which moves the view forward one step per tap until it nears the
 * end. Near the end, a tap animates the play button instead. Snowflakes are turned off when the
 * screen appears and back on when the game starts or the screen is disposed.
 */
package com.talmezo.sliceice.screens;

import static com.talmezo.common.layouts.AlignLayout.HorizontalAlign.Right;
import static com.talmezo.common.layouts.AlignLayout.SizeAlign.SpecifiedScreenPct;
import static com.talmezo.common.layouts.AlignLayout.VerticalAlign.Bottom;

import com.talmezo.common.Event;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.Values;
import com.talmezo.common.animation.SizeAnimator;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.layouts.AlignLayout.HorizontalAlign;
import com.talmezo.common.layouts.AlignLayout.SizeAlign;
import com.talmezo.common.layouts.AlignLayout.VerticalAlign;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.ScreenTransition.TransitionType;
import com.talmezo.common.screens.ScrollableScreenHorizontal;
import com.talmezo.generated.AtlasAssets.GameAtlasRegion;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameTexture;

public class Story extends ScrollableScreenHorizontal {
	GameObjectSprite cartoon,cartoon2,cartoon3;	
	long mLastOkTime;

    Event startgame = new Event() {
		@Override
		public void action() {
			Assets.ScreenManager.snowFlakes.mEnabled = true;
			Assets.ScreenManager.transitionFromRightToLeft(InGame.getInGame(true), TransitionType.NewTopLevel);
		}
	};
	GameObjectSprite playButton;
	Event startscroll = new Event() {
		@Override
		public void action() {
			// Near the end (within 10% of screen width of mMaxXpos), the play button is animated
			// instead of scrolling. With width 1000 and mMaxXpos 2000, this holds from x above
			// 1900. The null-animator check keeps a running animation from being replaced.
			if (mXpos > mMaxXpos - Values.width*0.1f) {
				if (playButton!=null && playButton.mAnimator==null) {
					playButton.setAnimator(new SizeAnimator(1f,0.2f), true);
				}
			} else {
				// Each tap adds 6.3% of the screen width to the pending scroll, for example 63 px
				// at width 1000.
				mDeltaX+=Values.width*0.063f;
			}
		}
	};
	float fastSpeed = Math.round(Values.width*0.018f);
	
	public Story() {
		super(false);
		
		GameTexture.STORY1.forceLoadIfNotLoaded();
		GameTexture.STORY2.forceLoadIfNotLoaded();
		GameTexture.STORY3.forceLoadIfNotLoaded();

		
		
		// BACKGROUNDS
		GameObjectSprite menubg = new GameObjectSprite(GameTexture.MENU_BG, -100,this);
		// One background fills the screen at layer -100. The other copies are chained to its left
		// and right with TO_LEFT_OF and TO_RIGHT_OF, so the background covers the whole scrolled
		// width.
		menubg.setLayout(new AlignLayout(HorizontalAlign.LEFT, VerticalAlign.BOTTOM, SizeAlign.FILL, SizeAlign.FILL));
		GameObjectSprite menubgInvertedLeft = new GameObjectSprite(GameTexture.MENU_BG, -99,true, false, this);
		menubgInvertedLeft.setLayout(new AlignLayout(menubg,HorizontalAlign.TO_LEFT_OF, VerticalAlign.BOTTOM, SizeAlign.FILL, SizeAlign.FILL));
		GameObjectSprite menubgInverted = new GameObjectSprite(GameTexture.MENU_BG, -99,true, false,this);
		menubgInverted.setLayout(new AlignLayout(menubg,HorizontalAlign.TO_RIGHT_OF, VerticalAlign.BOTTOM, SizeAlign.FILL, SizeAlign.FILL));
		GameObjectSprite menubg2 = new GameObjectSprite(GameTexture.MENU_BG, -100,this);
		menubg2.setLayout(new AlignLayout(menubgInverted,HorizontalAlign.TO_RIGHT_OF, VerticalAlign.BOTTOM, SizeAlign.FILL, SizeAlign.FILL));
		GameObjectSprite menubgInverted2 = new GameObjectSprite(GameTexture.MENU_BG, -99,true, false,this);
		menubgInverted2.setLayout(new AlignLayout(menubg2,HorizontalAlign.TO_RIGHT_OF, VerticalAlign.BOTTOM, SizeAlign.FILL, SizeAlign.FILL));


		
		// Images are 90% of the screen height. At height 800 that gives 720 × about 383.3.
		float HEIGHT = Values.height*0.9f;
		// width-to-height ratio of the story images
		float WIDTH = HEIGHT*0.5324201f;

		
		float pixelzFromLeftEdge;
		float story2x,story3x;
		
		cartoon = new GameObjectSprite(GameTexture.STORY1,0,this);
		cartoon.mSprite.setSize(WIDTH, HEIGHT);
		cartoon.setLayout(new AlignLayout(HorizontalAlign.CENTER, VerticalAlign.Top(0.01f),SizeAlign.MANUAL,SizeAlign.MANUAL));
		cartoon.setEvent(startscroll);
		// The layout must run now so getTopLeftPos returns the centred position measured below.
		cartoon.relayoutIfNeeded();
		pixelzFromLeftEdge = cartoon.getTopLeftPos().x;
		// The left margin plus the right edge equals one screen width when the image is centred.
		// At width 1000 the left edge is 308.35 and the right edge 691.65, so story2x is 1000 and
		// each image is centred on its own page.
		story2x = pixelzFromLeftEdge+cartoon.getTopRightPos().x;

		
		cartoon2 = new GameObjectSprite(GameTexture.STORY2,0,this);
		cartoon2.setEvent(startscroll);
		// The second and third images get no layout. They copy the first image's y and size and
		// are offset by one page each, so story3x becomes 2000 in the example.
		cartoon2.mSprite.setBounds(story2x, cartoon.getBoundingRectangle().y, cartoon.getBoundingRectangle().width, cartoon.getBoundingRectangle().height);
		
		story3x = pixelzFromLeftEdge+cartoon2.getTopRightPos().x;

		cartoon3 = new GameObjectSprite(GameTexture.STORY3,0,this);
		cartoon3.setEvent(startscroll);
		cartoon3.mSprite.setBounds(story3x, cartoon.getBoundingRectangle().y, cartoon.getBoundingRectangle().width, cartoon.getBoundingRectangle().height);

		GameObjectSprite scrollInfo = new GameObjectSprite(GameAtlasRegion.NEXTLEVELBUTTON,100, this);
		// Arrow button at 8% of screen height in the bottom-right corner of the first image; it
		// advances the scroll like the images do.
		scrollInfo.setLayout(new AlignLayout(cartoon,null,Right(0.03f),Bottom(0.02f),SizeAlign.KEEPRATIO,SpecifiedScreenPct(0.08f)));
		scrollInfo.setEvent(startscroll);

		GameObjectSprite scrollInfo2 = new GameObjectSprite(GameAtlasRegion.NEXTLEVELBUTTON,100, this);
		scrollInfo2.setLayout(new AlignLayout(cartoon2,null,Right(0.031f),Bottom(0.02f),SizeAlign.KEEPRATIO,SpecifiedScreenPct(0.08f)));
		scrollInfo2.setEvent(startscroll);
		
		
		playButton = new GameObjectSprite(GameAtlasRegion.PLAYBUTTON,100, this);
		// The play button, larger at 13%, sits on the last image and runs startgame rather than
		// scrolling.
		playButton.setLayout(new AlignLayout(cartoon3,null,Right(0.03f),Bottom(0.02f),SizeAlign.KEEPRATIO,SpecifiedScreenPct(0.13f)));
		playButton.setEvent(startgame);

		// Scroll extent = the third image's right edge + margin − screen width. In the example
		// that is 2691.65 + 308.35 − 1000 = 2000, which ends with the third image centred.
		initScrollable(0, cartoon3.getTopRightPos().x+pixelzFromLeftEdge - Values.width,0);
		

	}
	
	
	
	
	@Override
	public void dispose() {
		// Turns snowflakes back on and releases the batch and the three textures force-loaded in
		// the constructor.
		Assets.ScreenManager.snowFlakes.mEnabled = true;
		this.mSpriteBatch.dispose();
		GameTexture.STORY1.dispose();
		GameTexture.STORY2.dispose();
		GameTexture.STORY3.dispose();
	}
	
	@Override
	protected void initAfterTransitionImpl() {
		mLastOkTime = System.currentTimeMillis();
		
		// Snowflakes stay hidden while the story is shown.
		Assets.ScreenManager.snowFlakes.mEnabled = false;
		updateCam();
	}
	
	@Override
	public Screen createNewDefaultParent() {
		return new MainMenu();
	}



	/**
	 * The menu key is ignored on this screen.
	 */
	@Override
	public void handleMenuPress() {
	}
}
