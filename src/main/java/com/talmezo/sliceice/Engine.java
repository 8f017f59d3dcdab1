/*
 * Drives the libGDX lifecycle for the game. create builds the ScreenManager from a first-screen
 * factory and publishes both itself and the manager through Assets. Each frame, render runs
 * update, render and the queued sounds. pause releases graphics assets, which resume then reloads.
 * It also bridges to the Android activity for URLs, toasts, the device ID and exit, and it checks
 * for unrewarded transactions whenever the current screen is not InGame. The exiting flag is set
 * by exit and cleared on create and resume, and it stops all frame work once shutdown starts.
 */
package com.talmezo.sliceice;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.talmezo.common.Settings;
import com.talmezo.common.ads.FlurryThread;
import com.talmezo.common.interfaces.IEngine;
import com.talmezo.common.screens.ScreenFactory;
import com.talmezo.common.screens.ScreenManager;
import com.talmezo.sliceice.screens.InGame;
import com.talmezo.sliceice.screens.Splash;

public class Engine implements ApplicationListener, IEngine {
	private ScreenManager game;
	private SliceIceAndroid master;
	long _timeAtLastRound = 0;
	final long GAME_ROUNDS_PER_SECOND_MAX = 50;
	/**
	 * Target frame time: 1000 / 50 = 20 ms.
	 */
	final long GAME_TIME_PER_ROUND_MS = Math.round(1000f / GAME_ROUNDS_PER_SECOND_MAX);
	private boolean exiting;
	private ScreenFactory mFirstScreenFactory;
	FlurryThread mFlurryThread;

	public Engine(SliceIceAndroid master) {
		this.master = master;
	}

	@Override
	public void create () {
		try {
			mFirstScreenFactory = new Splash.SplashFactory();
			Settings.loadSettings(".sliceice");
			Assets.load(this, false);
			exiting = false;
			game = new ScreenManager(this, mFirstScreenFactory);
			
			Assets.ScreenManager = game;
			Assets.engine = this;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any startup failure is printed and ends the process.
			System.exit(0);
		}
	}
	
	public boolean isInsideActualGame() {
		return (game != null && game.getCurrentScreen() != null && game.getCurrentScreen() instanceof InGame);
	}
	
	@Override
	public void checkForRewardsIfNeeded() {
		// Reward checks are skipped while a round is being played.
		if (!isInsideActualGame()) {
			checkForRewards();
		}
	}

	private void checkForRewards() {
		 if (Gdx.app.getType() != ApplicationType.Android)
			 return;
		 
		 if (Assets.VERSIONTYPE != Assets.VersionType.NORMAL)
			 return;

		 if (Assets.player == null)
			 return;
		 
		 // The thread is created on the first check and reused afterwards.
		 if (mFlurryThread == null)
			 mFlurryThread = new FlurryThread(getUDID(),
					 Assets.TAG, Assets.SECRET);
		 mFlurryThread.checkForUnrewardedTransactions(Assets.player);
	}
	
	@Override
	public void resume () {
		try {
			Assets.load(this, true);
			exiting = false;
			// A null manager is built fresh; an existing one resumes together with any in-game
			// singleton.
			if (game == null) {
				game = new ScreenManager(this, mFirstScreenFactory);
			} else {
				game.resume();
				InGame.resumeIngameIfExists();
				if (Assets.player != null) {
					Assets.player.showRateMeNotifyIfNeeded();
				}
			}
			
			checkForRewardsIfNeeded();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
	}
	
	public void setFirstScreenFactory(ScreenFactory splashFactory) {
		mFirstScreenFactory = splashFactory;
	}

	@Override
	public void render () {
		if (!exiting) {
			game.update();
			game.render();
			SoundManager.commonSoundManager.playSoundsFromThisFrame();

			long timeSinceLastPlayRoundMS = (System.nanoTime() - _timeAtLastRound) / 1000000L;

			// Frames shorter than 20 ms sleep for the remainder, so a 12 ms frame sleeps 8 ms,
			// which caps the loop at 50 rounds per second.
			if (timeSinceLastPlayRoundMS < GAME_TIME_PER_ROUND_MS) {
				long sleepTime = GAME_TIME_PER_ROUND_MS - timeSinceLastPlayRoundMS;
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
				}
			}

			// The timestamp is taken after sleeping, so the next measurement covers only the time
			// elapsed since this point.
			_timeAtLastRound = System.nanoTime();
		}
	}

	@Override
	public void resize (int width, int height) {
	}

	@Override
	public void pause () {
		game.pause();
		Assets.hideAdsBanner();
		// Fonts, textures and atlases are released here and rebuilt by Assets.load in resume.
		Assets.dispose(false);
	}

	@Override
	public void dispose () {
		Assets.dispose(false);
	}

	public SliceIceAndroid getMaster() {
		return master;
	}

	public ScreenManager getScreenManager() {
		return game;
	}

	@Override
	public void exit() {
		exiting = true;
		// Without an activity the process exits directly.
		if (master != null)
			master.exitMessage();
		else
			System.exit(0);
	}

	@Override
	public Object getAndroidApplicationAsObject() {
		return getMaster();
	}
	
	@Override
	public void goToURL(String url) {
		if (Gdx.app.getType() == ApplicationType.Android)
			getMaster().goToURL(url);
	}

	@Override
	public String getUDID() 
	{
		if (Gdx.app.getType() == ApplicationType.Android)
		{
			return android.provider.Settings.System.getString(
					getMaster().getContentResolver(), 
					android.provider.Settings.System.ANDROID_ID);
		}
		else
		{
			// Non-Android platforms get a fixed ID string.
			return "42";
		}
	}

	@Override
	public void showToast(String toast) {
		Assets.showNotify(toast);
	}
}
