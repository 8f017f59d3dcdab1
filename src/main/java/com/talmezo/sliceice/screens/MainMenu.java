/*
 * Builds the game's main menu and dispatches its buttons. The constructor enables snowflakes and
 * places a background, the logo, a play button below it, shop and achievements buttons at the
 * bottom, and small corner buttons for sound, info and exit. Most Event fields open a sub screen
 * through the screen manager, two open URLs, and quit disposes the assets. The sound button steps
 * through music/sound settings, and updateButtons reflects the result in the button image and two
 * overlay labels. Music starts on construction and on resume and stops on pause.
 */
package com.talmezo.sliceice.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.Event;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Settings;
import com.talmezo.common.Values;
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

public class MainMenu extends Screen {
	
	static int counter = 0;
	private Event quit = new Event() {
		@Override
		public void action() {
			Assets.dispose( true );
		}
	};
	
	Event play = new Event() {
		@Override
		public void action() {
			Assets.ScreenManager.transitionToSubScreen(new SelectWorld( true ));
		}
	};
	
	Event info = new Event() {
		@Override
		public void action() {
			Assets.ScreenManager.transitionToSubScreen(new Info());
		}
	};
	Event openachievements = new Event() {
		@Override
		public void action() {
			Assets.ScreenManager.transitionToSubScreen(new Achievements());
		}
	};	
	Event openshop = new Event() {
		@Override
		public void action() {
			Assets.ScreenManager.transitionToSubScreen(new Shop());
		}
	};
	Event offers = new Event() {
		@Override
		public void action() {
			Assets.ScreenManager.transitionToSubScreen(new GetMoney());
		}
	};
	
	Event moregames = new Event() {
		@Override
		public void action() {
			Assets.ScreenManager.goToURL(Values.URL_TALMEZO_ANDROIDMARKET);
		}
	};
	
	Event fabogoto = new Event() {
		@Override
		public void action() {
			Assets.ScreenManager.goToURL(Values.URL_TALMEZO_FACEBOOK);
		}
	};	
	Event soundstoggle = new Event() {
		// Each press moves one step: both on → sound effects only → all off → both on; starting
		// from music on with sound effects off it goes straight to all off.
		@Override
		public void action() {
			// TURN BOTH OFF AND ON
			if (Settings.getMusicEnabled())
				Settings.setMusicEnabled(!Settings.getMusicEnabled());
			else if (Settings.getSoundsEnabled())
				Settings.setSoundsEnabled(!Settings.getSoundsEnabled());
			else {
				Settings.setSoundsEnabled(true);
				Settings.setMusicEnabled(true);
			}
			
			
			// Playback follows the new music setting immediately instead of waiting for a resume.
			if (!Settings.getMusicEnabled()) SoundManager.stopAllMusicStatic(); 
			else GameMusic.SLICE_ICE_MUSIC.play();
			
			updateButtons();
		}
	};
	/**
	 * Fields rather than locals so updateButtons can change the image and the labels' visibility
	 * after construction.
	 */
	GameObjectSprite musicButton;
	GameObjectText sfxOnlyText;
	GameObjectText alloffText;

	public MainMenu() {
		final float buttonMargin = 0.02f; //marginal size
		final float buttonSize = 0.15f;
		
		// Turns on the screen manager's shared snowflake effect for as long as the menu is built.
		ScreenManager.ScreenManager.snowFlakes.mEnabled = true;
		
		//GETTING OBJECTS
		final GameObjectSprite menubg = new GameObjectSprite(GameTexture.MENU_BG,-100,this);
		menubg.setLayout(new AlignLayout(
				HorizontalAlign.LEFT, VerticalAlign.BOTTOM,
				SizeAlign.FILL, SizeAlign.FILL));
		GameObjectSprite logo = new GameObjectSprite(AtlasAssets.GameAtlasRegion.LOGONEW2,0,this);
		logo.setLayout(new AlignLayout(
				HorizontalAlign.CENTER, VerticalAlign.Top(0.1f, 0.0f), 
				SizeAlign.KEEPRATIO, SizeAlign.SpecifiedScreenPct(0.3f)));

		GameObjectSprite playButton = new GameObjectSprite(AtlasAssets.GameAtlasRegion.PLAYBUTTON,0,this);
		playButton.setLayout(new AlignLayout(
				menubg, logo,
				HorizontalAlign.CENTER, VerticalAlign.ToBottomOf( 0.05f, 0 ),
				SizeAlign.SpecifiedScreenPct(0.42f), SizeAlign.KEEPRATIO));
		playButton.setEvent(play);

		GameObjectSprite achievements = new GameObjectSprite(AtlasAssets.GameAtlasRegion.ACHIEVBUTTON, 0, this);
		// Shop and achievements sit 0.23 in from opposite edges, beyond the 0.15 corner buttons
		// and their 0.02 margin (0.17), so the two rows do not overlap.
		achievements.setLayout(new AlignLayout(null, null,
				HorizontalAlign.Right(0.23f), VerticalAlign.Bottom(buttonMargin),
				SizeAlign.SpecifiedScreenPct(0.24f),SizeAlign.KEEPRATIO));
		achievements.setEvent( openachievements );
		
		GameObjectSprite shop = new GameObjectSprite(AtlasAssets.GameAtlasRegion.BUTTONSHOP, 0, this);
		shop.setLayout(new AlignLayout(null, null,
				HorizontalAlign.Left(0.23f), VerticalAlign.Bottom(buttonMargin),
				SizeAlign.SpecifiedScreenPct(0.24f),SizeAlign.KEEPRATIO));
		shop.setEvent( openshop );
		
		musicButton = new GameObjectSprite(AtlasAssets.GameAtlasRegion.BUTTONMUSIC,0,this);
		musicButton.setLayout(new AlignLayout(
				HorizontalAlign.Left(buttonMargin), VerticalAlign.Bottom(buttonMargin),
				SizeAlign.SpecifiedScreenPct( buttonSize ), SizeAlign.KEEPRATIO ));
		musicButton.setEvent( soundstoggle );

		final float txtScale=0.35f;
		// Both labels are centred over the sound button; updateButtons shows at most one of them
		// at a time.
		sfxOnlyText = GameObjectText.createMultiLine("sfxonly", GameFont.ICE, this, 1, true, HAlignment.CENTER, txtScale)
				.setLayoutDefault(musicButton, HorizontalAlign.CENTER,VerticalAlign.CENTER);
		alloffText = GameObjectText.createMultiLine("alloff", GameFont.ICE, this, 1, true, HAlignment.CENTER, txtScale)
				.setLayoutDefault(musicButton, HorizontalAlign.CENTER,VerticalAlign.CENTER);
		
		GameObjectSprite infoButton = new GameObjectSprite(AtlasAssets.GameAtlasRegion.BUTTONINFO,0,this);
		// Placed above the sound button with a gap of 3 * 0.02 = 0.06.
		infoButton.setLayout(new AlignLayout(null, musicButton,
				HorizontalAlign.Left(buttonMargin), VerticalAlign.ToTopOf(0, buttonMargin*3f),
				SizeAlign.SpecifiedScreenPct( buttonSize ), SizeAlign.KEEPRATIO ));
		infoButton.setEvent( info );
		
		GameObjectSprite exitButton = new GameObjectSprite(AtlasAssets.GameAtlasRegion.EXITBUTTON,0,this);
		exitButton.setLayout(new AlignLayout(
				HorizontalAlign.Right(buttonMargin), VerticalAlign.Bottom(buttonMargin),
				SizeAlign.SpecifiedScreenPct(  buttonSize ),SizeAlign.KEEPRATIO));
		exitButton.setEvent( quit );
		// Must run after both labels are created, since it writes their visibility.
		updateButtons();

		GameMusic.SLICE_ICE_MUSIC.play();

	}

	@Override
	public void goBack() {
		// The back key quits the game, the same as the exit button.
		quit.action();
	}
	
	/**
	 * Music on shows BUTTONMUSIC and no label; music off with sound effects on shows BUTTONNOSOUND
	 * with "sfxonly"; both off shows BUTTONNOSOUND with "alloff".
	 */
	private void updateButtons() {
		musicButton.setRegion(Settings.getMusicEnabled() ?  AtlasAssets.GameAtlasRegion.BUTTONMUSIC : AtlasAssets.GameAtlasRegion.BUTTONNOSOUND );
		if (!Settings.getMusicEnabled() && Settings.getSoundsEnabled()) {
			sfxOnlyText.mVisible = true;
		}
		else	
			sfxOnlyText.mVisible = false;
		
		if (!Settings.getMusicEnabled() && !Settings.getSoundsEnabled()) {
			alloffText.mVisible = true;
		}
		else	
			alloffText.mVisible = false;
	}
	
	@Override
	public void update() {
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
	public void onTouchEvent( final Vector2 pos, final int pointer ) {
		// Only the position is passed on. The pointer index is ignored, so every touch goes
		// to the layer the same way.
		mMainLayer.onTouchEvent( pos );
	}
	
	@Override
	public void renderMainUI( final SpriteBatch batch ) {
		super.renderMainUI(batch);
	}

	@Override
	public void handleMenuPress() {
	}
	
}
