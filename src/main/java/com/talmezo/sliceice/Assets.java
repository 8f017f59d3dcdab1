/*
 * Holds the game's process-wide static state, loads and releases its assets, and forwards ad,
 * loading-dialog, toast, offer and analytics requests to the Android activity. Engine sets engine
 * and ScreenManager during create, and every forwarding method depends on that having run first.
 * Loading has two stages: load records screen size, the sound manager and the zoom factor without
 * building graphics resources, and loadRest builds atlases, fonts, textures and sounds. dispose
 * releases them again and, when asked, also tears down the in-game singleton and audio and ends
 * the app.
 */
package com.talmezo.sliceice;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.talmezo.common.Settings;
import com.talmezo.common.Values;
import com.talmezo.common.ads.IOfferUser;
import com.talmezo.common.screens.ScreenManager;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.SoundManager.GameMusic;
import com.talmezo.sliceice.SoundManager.GameSound;
import com.talmezo.sliceice.model.Player;
import com.talmezo.sliceice.screens.InGame;

import java.util.HashMap;

public class Assets {
	public static final String ICE_FONT = "andybold.fnt";
	public static final String BLACK_FONT = "andyblack.fnt";

	public static final String TAG = "SLICEICE";

	public static final int LEVEL_SKIPPED = 100000;

	public static ScreenManager ScreenManager;
	public static Player player;
	public static String SECRET;
	/**
	 * The static block below runs after this initializer, so the field starts out false.
	 */
	public static boolean DEBUG_ALL_WORLDS_OPEN_FOR_P4_AND_PLAYERSCREEN = true;
	public enum VersionType {
		NORMAL, AD_FREE, NO_NETWORK
	};

	public static final VersionType VERSIONTYPE = VersionType.NORMAL;

	static {
		DEBUG_ALL_WORLDS_OPEN_FOR_P4_AND_PLAYERSCREEN = false;
		SECRET = "YOUR_FLURRY_SECRET";
	}

	public static final boolean FLURRY_ENABLED = true;

	public static void log(String message) {
		Gdx.app.log(TAG, message);
	}

	public static Engine engine;
	public static void load(Engine engine, boolean loadAssets) {
		// Load only non-opengl stuff
		Values.width = Gdx.graphics.getWidth();
		Values.height = Gdx.graphics.getHeight();
		Values.DEBUG_FONT = GameFont.ICE;
		Values.SoundManager = new SoundManager();
		Values.APPNAME = TAG;

		Values.CalculateZoomFactor();

		// Engine.create passes false here and Engine.resume passes true.
		if (loadAssets)
			loadRest();
	}

	public static void loadRest() {
		AtlasAssets.loadAtlases();
		loadAssets();

		SoundManager.LoadSounds();
	}

	private static void loadAssets() {
		for(GameFont font : GameFont.values()) {
			font.loadIfNeeded();
		}
		for(GameTexture texture : GameTexture.values()) {
			// Only textures marked Automatic load here; Manual ones, such as the story screens,
			// load on first access.
			texture.loadAutomatic();
		}
	}

	public static void dispose(boolean ingameSingletonDispose) {
		if (ingameSingletonDispose)
			InGame.disposeIngameSingletonOnQuit();
		
		// Stopping the music is guarded so that a failure there does not skip freeing fonts,
		// textures and atlases.
		try {
			GameMusic.SLICE_ICE_MUSIC.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (ingameSingletonDispose) {
			for (GameMusic music : GameMusic.values()) {
				music.dispose();
			}
			for (GameSound sound : GameSound.values()) {
				sound.dispose();
			}
		}

		for (GameFont font : GameFont.values()) {
			font.dispose();
		}

		for (GameTexture texture : GameTexture.values()) {
			texture.dispose();
		}

		AtlasAssets.disposeAtlases();
		
		if (ingameSingletonDispose) {
			// Only the full teardown ends the app; the pause path leaves the engine running so
			// that resume can reload.
			engine.exit();
		}
	}

	public static void hideAdsBanner() {
		// Off Android these forwarders do nothing, so other platforms never reach the activity.
		if (Gdx.app.getType() == ApplicationType.Android)
			engine.getMaster().hideBannerAds();
	}

	public static void showAdsBanner() {
		if (Gdx.app.getType() == ApplicationType.Android)
			engine.getMaster().showAdsBanner();
	}

	public static void showAdsFullscreen() {
		if (Gdx.app.getType() == ApplicationType.Android)
			engine.getMaster().showAdsFullscreen();
	}

	public static float getAdSize() {
		// Fixed banner height: 50 scaled by 1.6 gives 80.
		return 50 * 1.6f;
	}
	
	public static void setPlayerName(int index, String name) {
		// Each slot is stored under its own key, for example name_2 for index 2.
		Settings.setPreference("name_" + index, name);
	}
	
	public static String getPlayerName(int index) {
		return Settings.getStringPreference("name_" + index);
	}
	
	public static Player getCurrentPlayer() {
		return player;
	}
	
	public static void showLoading(String message) {
		if (Gdx.app.getType() == ApplicationType.Android)
			engine.getMaster().showLoading(message);
	}
	
	public static void getOffers(IOfferUser offerUser) {
		if (Gdx.app.getType() == ApplicationType.Android)
			engine.getMaster().getOffers(offerUser);
	}
	
	public static void setLoadingMessage(String message) {
		if (Gdx.app.getType() == ApplicationType.Android)
			engine.getMaster().setLoadingMessage(message);
	}
	
	public static void hideLoading() {
		if (Gdx.app.getType() == ApplicationType.Android)
			engine.getMaster().hideLoading();
	}

	public static void showNotify(String notify) {
		if (Gdx.app.getType() == ApplicationType.Android)
			engine.getMaster().showToast(notify);
	}

	public static void goToOffer(IOfferUser offersUser) {
		if (Gdx.app.getType() == ApplicationType.Android)
			engine.getMaster().goToOffer(offersUser);
	}

	public static void logEventFlurry(String logEventName, HashMap<String, String> logEventData) {
		if (Gdx.app.getType() == ApplicationType.Android)
			engine.getMaster().logEventFlurry(logEventName, logEventData);
	}
}
