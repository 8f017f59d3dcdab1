/*
 * Runs one level on screen: touches build a drag path that goes to Model.trySliceIce on release,
 * and each update advances the model. The floe mesh is rebuilt only when a piece broke off, the
 * glass fills by the score, and the screen moves to LevelCompleted once the level is done and all
 * sinking pieces have finished. Rendering draws the background, the sinking pieces and the floe
 * mesh before the UI, and the cut path, ice cubes and particles after it. Particles keeps three
 * static systems that are started from the model and ticked here.
 */
package com.talmezo.sliceice.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.Event;
import com.talmezo.common.GameObject;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Localization;
import com.talmezo.common.Values;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.layouts.AlignLayout.HorizontalAlign;
import com.talmezo.common.layouts.AlignLayout.SizeAlign;
import com.talmezo.common.layouts.AlignLayout.VerticalAlign;
import com.talmezo.common.screens.Screen;
import com.talmezo.generated.AtlasAssets.GameAtlasRegion;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameFont;
import com.talmezo.sliceice.GameTexture;
import com.talmezo.sliceice.SoundManager;
import com.talmezo.sliceice.SoundManager.GameMusic;
import com.talmezo.sliceice.SoundManager.GameSound;
import com.talmezo.sliceice.graphics.IceCube;
import com.talmezo.sliceice.graphics.IceFloeMesh;
import com.talmezo.sliceice.model.LevelCompletedStats;
import com.talmezo.sliceice.model.Model;
import com.talmezo.sliceice.model.ShopItem;

import java.util.ArrayList;

/**
 * The play screen. There is one at a time: getInGame loads the current level into it afresh, and
 * once disposed it is replaced by a new one.
 */
public class InGame extends Screen {
	/**
	 * The single instance, null until the first getInGame and again after its dispose.
	 */
	private static InGame mInGame;

	Model mModel = new Model();
	IceFloeMesh mIceMesh = new IceFloeMesh(GameTexture.ICE, GameTexture.ICEBORDER2, false, -10, -11);
	GameObjectSprite mGlass, mGlassWater;
	GameObjectText mSlicesText, mNotifyText;
	ArrayList<GameObject> mPowerupObjects = new ArrayList<GameObject>();
	ArrayList<Vector2> mTouches = new ArrayList<Vector2>();
	/**
	 * Slice count last written into mSlicesText; -1 so that a first count of 0 still differs and
	 * gets written.
	 */
	int mShownSlices = -1;
	/**
	 * Seconds the notify text stays shown; set to 2 on each new notify and counted down every
	 * update.
	 */
	float mNotifyTimeLeft;
	/**
	 * Set when the level-complete transition starts; update then returns early and touch-up starts
	 * no cut.
	 */
	boolean mDone;

	Event pause = new Event() {
		@Override
		public void action() {
			Assets.ScreenManager.transitionToSubScreen(new PauseMenu());
		}
	};

	public static InGame getInGame() {
		if (mInGame == null)
			mInGame = new InGame();
		// Reloads the level on every call, also when the instance already existed.
		mInGame.loadLevel();
		return mInGame;
	}

	/** True plays level 0, the first-time level that follows the story. */
	public static InGame getInGame(boolean firstTimeLevel) {
		if (firstTimeLevel)
			Model.setLevel(0);
		return getInGame();
	}

	public static void resumeIngameIfExists() {
		if (mInGame != null) {
			// Rebuilds the mesh from the floe points and resumes each ice cube's sprite; with no
			// screen yet, nothing happens.
			mInGame.mIceMesh.updateIceFloe(mInGame.mModel.mIcefloe.getIceFloePoints(), false);
			for (int i = 0; i < IceCube.mIceCubes.size(); ++i)
				IceCube.mIceCubes.get(i).wsprite.resume();
		}
	}

	public static void disposeIngameSingletonOnQuit() {
		if (mInGame != null)
			mInGame.dispose();
	}

	private InGame() {
		new GameObjectSprite(GameAtlasRegion.PAUSENAPPI, 100, this).setLayout(new AlignLayout(HorizontalAlign.Right(0.02f),
				VerticalAlign.Top(0.02f), SizeAlign.SpecifiedScreenPct(0.13f), SizeAlign.KEEPRATIO)).setEvent(pause);

		// The glass fills with water as the share cut nears the 70% goal; the ice cubes fly into it.
		mGlass = new GameObjectSprite(GameAtlasRegion.VESILASI1, 100, this).setLayout(new AlignLayout(HorizontalAlign.Left(0.02f),
				VerticalAlign.Top(0.02f), SizeAlign.SpecifiedScreenPct(0.12f), SizeAlign.KEEPRATIO));
		// The layout is resolved now so its bounding rectangle can place the cube target and,
		// later, the water.
		mGlass.relayoutIfNeeded();
		mGlassWater = new GameObjectSprite(GameAtlasRegion.VESILASIVESI, 99, this);
		Rectangle glass = mGlass.getBoundingRectangle();
		// The cubes fly to the centre of the glass; a glass at x 10 with width 60 gives target x
		// 40.
		IceCube.mTargetPoint.set(glass.x + glass.width / 2, glass.y + glass.height / 2);

		mSlicesText = GameObjectText.createSingleLine(" ", GameFont.ICE, this, 100, false, 0.6f)
				.setLayoutDefault(mGlass, HorizontalAlign.ToRightOf(0.02f, 0f), VerticalAlign.CENTER);
		mNotifyText = GameObjectText.createSingleLine(" ", GameFont.ICE, this, 200, false, 0.6f)
				.setLayout(new AlignLayout(HorizontalAlign.CENTER, VerticalAlign.CENTER, SizeAlign.MANUAL, SizeAlign.MANUAL));
	}

	void loadLevel() {
		IceCube.clearCubes();
		// Powerups from the previous level are reset before the floe and creatures are reloaded.
		mModel.resetPowerups();
		// IceFloe.reset forgets its rock sprites without taking them off the layer, so an empty
		// floe takes them off first.
		mModel.mIcefloe.getIceFloePoints().clear();
		mModel.mIcefloe.updateEdgeRocks(mMainLayer);
		mModel.loadCurrentLevel(this, mMainLayer);
		// The mesh is built from the points the level just loaded.
		mIceMesh.updateIceFloe(mModel.mIcefloe.getIceFloePoints(), false);
		mNotifyText.mVisible = false;
		mDone = false;
		mTouches.clear();
		updateDisplay();
	}

	/** One button for each powerup the player owns, with the amount left. */
	private void createPowerupButtons() {
		for (int i = 0; i < mPowerupObjects.size(); ++i)
			mPowerupObjects.get(i).removeFromLayer();
		mPowerupObjects.clear();
		GameObjectSprite prev = null;
		for (final ShopItem item : Model.SHOP_ITEMS) {
			// Items with no powerup type or none owned get no button; the first sits bottom left
			// and each later one to the right of prev.
			if (item.mPowerupType == null || Assets.player.getPowerupAmount(item) <= 0)
				continue;
			final GameObjectSprite button = new GameObjectSprite(item.mReg, 100, this);
			if (prev == null)
				button.setLayout(new AlignLayout(HorizontalAlign.Left(0.02f), VerticalAlign.Bottom(0.02f),
						SizeAlign.SpecifiedScreenPct(0.13f), SizeAlign.KEEPRATIO));
			else
				button.setLayout(new AlignLayout(prev, HorizontalAlign.ToRightOf(0.02f, 0f), VerticalAlign.CENTER,
						SizeAlign.SpecifiedScreenPct(0.13f), SizeAlign.KEEPRATIO));
			final GameObjectText amount = GameObjectText.createSingleLine(String.valueOf(Assets.player.getPowerupAmount(item)),
					GameFont.ICE, this, 101, false, 0.5f).setLayoutDefault(button, HorizontalAlign.Right(0f), VerticalAlign.Bottom(0f));
			button.setEvent(new Event() {
				@Override
				public void action() {
					// Short-circuit order: when the model refuses the start, usePowerup is never
					// called, so nothing is spent.
					if (mModel.canStartPowerup(item) && Assets.player.usePowerup(item)) {
						mModel.startPowerup(item);
						final int left = Assets.player.getPowerupAmount(item);
						amount.setNewText(String.valueOf(left));
						// The button and its amount hide once the last one is used.
						button.mVisible = amount.mVisible = left > 0;
					}
				}
			});
			mPowerupObjects.add(button);
			mPowerupObjects.add(amount);
			prev = button;
		}
	}

	@Override
	protected void initAfterTransitionImpl() {
		// The shop may have changed the powerups while this screen waited under the pause menu.
		createPowerupButtons();
	}

	@Override
	public void update() {
		updateCam();
		if (mDone)
			return;
		// True once after a piece broke off, so the mesh is rebuilt only then.
		final boolean floeChanged = mModel.getAndResetDrowningIceFlowAdded();
		if (floeChanged)
			mIceMesh.updateIceFloe(mModel.mIcefloe.getIceFloePoints(), false);
		mIceMesh.updateEdgeAnim();
		mModel.update(floeChanged, this, mMainLayer);
		mModel.calculateCurrentScore();
		IceCube.updateAll();
		Particles.update();

		final String notify = mModel.getAndClearCurrentNotify();
		if (notify != null) {
			mNotifyText.setNewText(notify);
			mNotifyText.mVisible = true;
			mNotifyTimeLeft = 2f;
		}
		// The countdown runs every frame, also while hidden; a new notify sets it back to 2
		// seconds.
		mNotifyTimeLeft -= Gdx.graphics.getDeltaTime();
		if (mNotifyTimeLeft <= 0)
			mNotifyText.mVisible = false;
		updateDisplay();

		// Waiting for the sinking pieces lets the last one finish before the screen leaves.
		if (mModel.levelCompleted() && mModel.drowningFloesFinished()) {
			mDone = true;
			GameSound.LEVELCOMPLETED.play();
			LevelCompletedStats stats = mModel.generateLevelCompletedInfo();
			Assets.ScreenManager.transitionTopToBottom(new LevelCompleted(stats, Assets.player.levelCompletedUpdateStats(stats)));
		}
	}

	private void updateDisplay() {
		Rectangle glass = mGlass.getBoundingRectangle();
		// The score is clamped to 0..1; 0.5 gives water 0.425 of the glass height, starting 5%
		// above its bottom and inset 10% on each side.
		float full = Math.max(0f, Math.min(1f, mModel.getCurrentScore()));
		mGlassWater.mSprite.setBounds(glass.x + glass.width * 0.1f, glass.y + glass.height * 0.05f,
				glass.width * 0.8f, glass.height * 0.85f * full);
		if (mShownSlices != mModel.getCurrentSlices()) {
			mShownSlices = mModel.getCurrentSlices();
			// The count replaces "%s" in the localized "slicecount" text.
			mSlicesText.setNewText(Localization.getl("slicecount").replace("%s", String.valueOf(mShownSlices)));
		}
	}

	@Override
	public void onTouchEvent(Vector2 touchPoint, int id) {
		// Each new press drops the previous path.
		mTouches.clear();
		// A tap on a button or a creature starts no cut.
		if (mMainLayer.onTouchEvent(touchPoint))
			return;
		// While a FollowFish powerup runs, the fish moves to each touch that reaches here.
		if (mModel.isEnabled(ShopItem.FollowFish) || mModel.isEnabled(ShopItem.FollowFish2))
			mModel.mFishPosition.set(touchPoint);
		mTouches.add(new Vector2(touchPoint));
	}

	@Override
	public void onTouchDragEvent(Vector2 touchPoint, int id) {
		if (mTouches.isEmpty())
			return;
		// The cut sound plays once per drag, when the second point arrives.
		if (mTouches.size() == 1)
			GameSound.ICE_BEING_CUT.play();
		mTouches.add(new Vector2(touchPoint));
	}

	@Override
	public void onTouchUpEvent(Vector2 touchPoint, int id) {
		// A cut needs at least two points, that is one segment.
		if (mTouches.size() > 1 && !mDone)
			mModel.trySliceIce(mTouches);
		mTouches.clear();
	}

	@Override
	public void renderPreUI(SpriteBatch batch) {
		batch.draw(GameTexture.AALTO2_BG.getTextureDONTSAVEIT(), 0, 0, Values.width, Values.height);
		// The meshes are drawn straight with GL, so the water must reach the screen first.
		batch.flush();
		// Sinking pieces are drawn first, so the main floe lies above them.
		for (int i = 0; i < mModel.mDrowningFloes.size(); ++i)
			mModel.mDrowningFloes.get(i).render(batch, mCamera);
		// Blending is switched on for the mesh draws that follow.
		Gdx.gl.glEnable(GL10.GL_BLEND);
		mIceMesh.renderIceEdges(batch);
		mIceMesh.renderIce(batch);
	}

	@Override
	public void renderPostUI(SpriteBatch batch) {
		// Path width of 8 design pixels, scaled to the screen by Values.transform.
		final float thickness = Values.transform(8);
		for (int i = 1; i < mTouches.size(); ++i) {
			Vector2 a = mTouches.get(i - 1), b = mTouches.get(i);
			// Each segment is the ICECUT region stretched to its length and rotated round its left
			// middle; from (0,0) to (30,40) gives length 50 at about 53 degrees.
			GameAtlasRegion.ICECUT.draw(batch, a.x, a.y - thickness / 2, 0, thickness / 2, a.dst(b), thickness, 1, 1,
					(float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x)));
		}
		IceCube.renderAll(batch);
		Particles.render(batch);
	}

	@Override
	public void goBack() {
		// Back and menu both open the pause menu.
		pause.action();
	}

	@Override
	public void handleMenuPress() {
		pause.action();
	}

	@Override
	public void resume() {
		super.resume();
		GameMusic.SLICE_ICE_MUSIC.play();
	}

	@Override
	public void pause() {
		// Pausing stops all music; resume starts the game music again.
		SoundManager.stopAllMusicStatic();
	}

	@Override
	public void dispose() {
		super.dispose();
		mModel.clearLevel();
		mIceMesh.clear();
		IceCube.clearCubes();
		// Only the current instance empties the static field, so getInGame builds a new screen
		// next time.
		if (mInGame == this)
			mInGame = null;
	}

	/** The puffs and splashes of the play screen, each kind drawn with its own region. */
	public static class Particles {
		/**
		 * Three systems that are updated and rendered together, each with its own region.
		 */
		static com.talmezo.common.Particles mSnow = new com.talmezo.common.Particles();
		static com.talmezo.common.Particles mIce = new com.talmezo.common.Particles();
		static com.talmezo.common.Particles mWater = new com.talmezo.common.Particles();

		public static void startSmallPuff(Vector2 pos) {
			mSnow.startNewParticles(true, pos, 12, 12, 30, 8, 0, 0, 0.5f, 0.4f, 0, 0, 5, 3);
		}

		public static void startIceExplosionOnlyIce(Vector2 pos) {
			mIce.startNewParticles(true, pos, 14, 14, 50, 12, 0, 0, 0.5f, 0.4f, 0, 0, 8, 4);
		}

		public static void startIceExplosion(Vector2 pos) {
			startIceExplosionOnlyIce(pos);
			// An ice burst plus a water splash at the same spot.
			startWaterSplashGlass(pos.x, pos.y);
		}

		public static void startWaterSplashGlass(float x, float y) {
			mWater.startNewParticles(true, x, y, 10, 10, 20, 6, 0, -0.3f, 0.5f, 0.4f, 0, 4, 0, -1);
		}

		static void update() {
			mSnow.Signal();
			mIce.Signal();
			mWater.Signal();
		}

		static void render(SpriteBatch batch) {
			mSnow.renderParticles(batch, GameAtlasRegion.SPARKLESNOW.getRegionDONTSAVEIT());
			mIce.renderParticles(batch, GameAtlasRegion.JAASIRPALE.getRegionDONTSAVEIT());
			mWater.renderParticles(batch, GameAtlasRegion.SPARKLEWATER.getRegionDONTSAVEIT());
		}
	}
}
