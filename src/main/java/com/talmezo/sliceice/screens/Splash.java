/*
 * Shows two logos, each drawn twice at a different scale and with its own alpha animation, for
 * three seconds or until the first touch. After the first frame has been drawn it loads the rest
 * of the assets once. When time runs out it sets level 1 and opens PlayerSelect in the debug mode,
 * otherwise MainMenu with a new Player(1).
 */
package com.talmezo.sliceice.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.animation.AlphaAnimator;
import com.talmezo.common.animation.AnimationStepper;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.ScreenFactory;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.model.Model;
import com.talmezo.sliceice.model.Player;

/**
 * This class is responsible for splash screen management before starting the
 * game.
 */
public class Splash extends Screen {
	/**
	 * Seconds left on the splash; a touch sets it to 0.
	 */
	private float flashTime = 3;
	private boolean firstDrawOk = false;// flag that we have drawn the images
										// once.
	private boolean loaded = false; // flag that we have loaded assets.

	@Override
	public void update() {
		updateCam();

		flashTime -= Gdx.graphics.getDeltaTime();
		// Loading is also called here because a touch may end the splash before the first draw has
		// happened.
		if (flashTime <= 0) {
			// Exit from splash screen
			loadIfNeeded();
			Model.setLevel(1);
			if (Assets.DEBUG_ALL_WORLDS_OPEN_FOR_P4_AND_PLAYERSCREEN) {
				Assets.ScreenManager
						.goToScreenWithoutTransition(new PlayerSelect());
			} else {
				Assets.player = new Player(1);
				Assets.ScreenManager
						.goToScreenWithoutTransition(new MainMenu());
			}
		} else {
			// Waits until renderPostUI has run so the logos are on screen before loadRest starts.
			if (firstDrawOk)
				loadIfNeeded();
		}
	}

	private void loadIfNeeded() {
		// The flag makes loadRest run at most once.
		if (!loaded) {
			loaded = true;
			Assets.loadRest();
		}
	}

	public Splash() {
		// The atlas and both regions must be loaded before sprites are built from them.
		AtlasAssets.GameAtlas.MENUPACK.load();
		AtlasAssets.GameAtlasRegion.TALMEZO.load();
		AtlasAssets.GameAtlasRegion.KANI.load();

		// Talmezo.
		GameObjectSprite talmezoLogo = new GameObjectSprite(
				AtlasAssets.GameAtlasRegion.TALMEZO);
		// Origin 0 makes scaling grow from the bottom-left corner, so half the scaled size can be
		// subtracted to centre the logo. For example, a screen 1040 px wide gives a scale of 2,
		// and the logo is centred at x = 520 and at 40% of the height.
		talmezoLogo.mSprite.setOrigin(0, 0);
		talmezoLogo.mSprite.setScale(Gdx.graphics.getWidth() / 520.0f);
		talmezoLogo.mSprite.setPosition(
				Gdx.graphics.getWidth() / 2
						- talmezoLogo.mSprite.getWidth()
						* talmezoLogo.mSprite.getScaleX() / 2.0f,
				Gdx.graphics.getHeight() * 0.40f
						- talmezoLogo.mSprite.getHeight()
						* talmezoLogo.mSprite.getScaleY() / 2.0f);
		mMainLayer.addChild(talmezoLogo);
		
		// Kani.
		GameObjectSprite kaniLogo = new GameObjectSprite(
				AtlasAssets.GameAtlasRegion.KANI);
		kaniLogo.mSprite.setOrigin(0, 0);
		kaniLogo.mSprite.setScale(Gdx.graphics.getWidth() / 420.0f);
		kaniLogo.mSprite.setPosition(
				Gdx.graphics.getWidth() / 2
						- kaniLogo.mSprite.getWidth()
						* kaniLogo.mSprite.getScaleX() / 2.0f,
				Gdx.graphics.getHeight() * 0.60f
						- kaniLogo.mSprite.getHeight()
						* kaniLogo.mSprite.getScaleY() / 2.0f);
		mMainLayer.addChild(kaniLogo);
		
		// The second copies use smaller divisors, so they come out larger while sharing the first
		// copies' centres.
		GameObjectSprite talmezoLogo2 = new GameObjectSprite(
				AtlasAssets.GameAtlasRegion.TALMEZO);
		talmezoLogo2.mSprite.setOrigin(0, 0);
		talmezoLogo2.mSprite.setScale(Gdx.graphics.getWidth() / 500.0f);
		talmezoLogo2.mSprite.setPosition(
				Gdx.graphics.getWidth() / 2
						- talmezoLogo2.mSprite.getWidth()
						* talmezoLogo2.mSprite.getScaleX() / 2.0f,
				Gdx.graphics.getHeight() * 0.40f
						- talmezoLogo2.mSprite.getHeight()
						* talmezoLogo2.mSprite.getScaleY() / 2.0f);
		mMainLayer.addChild(talmezoLogo2);
		
		GameObjectSprite kaniLogo2 = new GameObjectSprite(
				AtlasAssets.GameAtlasRegion.KANI);
		kaniLogo2.mSprite.setOrigin(0, 0);
		kaniLogo2.mSprite.setScale(Gdx.graphics.getWidth() / 370.0f);
		kaniLogo2.mSprite.setPosition(
				Gdx.graphics.getWidth() / 2
						- kaniLogo2.mSprite.getWidth()
						* kaniLogo2.mSprite.getScaleX() / 2.0f,
				Gdx.graphics.getHeight() * 0.60f
						- kaniLogo2.mSprite.getHeight()
						* kaniLogo2.mSprite.getScaleY() / 2.0f);
		mMainLayer.addChild(kaniLogo2);
		
		kaniLogo.setAnimator(new AlphaAnimator(0.5f, 1, 0.9f, 0, 1, AnimationStepper.Direction.Growing), false);
		talmezoLogo.setAnimator(new AlphaAnimator(1, 1, 0.9f, 0, 1, AnimationStepper.Direction.Growing), false);
		
		kaniLogo2.setAnimator(new AlphaAnimator(1, 1, 0, 0, 1, AnimationStepper.Direction.Growing), false);
		talmezoLogo2.setAnimator(new AlphaAnimator(2, 1, 0, 0, 1, AnimationStepper.Direction.Growing), false);


	}

	@Override
	public void renderPostUI(SpriteBatch batch) {
		// Tells update that a frame has been drawn, so asset loading can start.
		firstDrawOk = true;
	}

	public static class SplashFactory extends ScreenFactory {
		@Override
		public Screen createScreen() {
			return new Splash();
		}
	}

	@Override
	public void goBack() {
	}

	@Override
	public void onTouchEvent(Vector2 vecT, int pointer) {
		flashTime = 0;
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void pause() {
	}

	@Override
	public void handleMenuPress() {
	}
}
