/*
 * Wraps the game's sound effects and music as two enums whose constants each load one file from
 * data/sounds and track whether it is loaded. Effects are not played here: play passes the
 * constant and a volume to the shared SoundManagerCommon, which reads its priority through
 * getPriority and its Sound through getSound. Music constants loop and play directly through
 * libGDX Music. LoadSounds should run before any GameMusic.play, because play uses the Music
 * object without checking loaded.
 */
package com.talmezo.sliceice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.talmezo.common.Settings;
import com.talmezo.common.SoundManagerCommon;
import com.talmezo.common.interfaces.ISoundManager;

public class SoundManager implements ISoundManager {	
	/**
	 * One shared instance receives every effect play request made by GameSound.play, so all
	 * effects compete for the same channels.
	 */
	public static SoundManagerCommon commonSoundManager = new SoundManagerCommon();

	/**
	 * Each constant names a file, a default volume (1 when only a priority is given) and a
	 * priority ranging from -1 up to 200.
	 */
	public enum GameSound implements SoundManagerCommon.IGameSound  {
		//place larger cut off sounds to lower priority
		//place sounds that follow someones existence so that they cannot be played
		//after objects death to high priority
		BOUNCE_FROM_EDGE("bouncefromedge.ogg", 0.03f, -1),
		BUTTON("button.ogg", 0),
		
		ERR_CUT_ROCK("errcutrock.ogg", 1),
		ICE_BEING_CUT("icebeingcut.ogg", 0.4f, 1), //these should be same level sounds!!!
		
		PENGUIN2("penguin2.ogg", 1,2),
		PENGUIN3("penguin3.ogg", 1,2),
		PENGUIN4("penguin4.ogg", 1,2),
		PENGUINANGRY("penguin-angry.ogg", 1,2),
		PENGUINANGRIER("penguin1.ogg", 1,2),
		PENGUINROH("penguin-roh.ogg", 1,2),
		
		SEAL1("seal1.ogg", 1,3),
		
		
		ICE_BLOCK_BREAK_OFF("icebreakingoff.ogg", 0.6f,101),
		SEAL_CUT_OFF("sealcutoff.ogg", 1,102),
		
		ERR_PENGUING_BOTH_SIDES("errpenguinsonbothsides.ogg", 0.5f,105),
		ERR_CUT_PENGUIN("errcutpenguin.ogg", 110),
		
		
		EXPLOSION("explosion.ogg",111),
		
		LEVELCOMPLETED("levelcompleted.ogg", 200)
		
		;
		
		public float getDefVolume() {
			return defVolume;
		}
		
		private Sound sound;
		/**
		 * Guards stop and dispose, which would otherwise touch a null Sound, and lets loadIfNeeded
		 * skip a second load.
		 */
		private boolean loaded = false;
		private final String fileName;
		private float defVolume;
		private int priority;
		
		//priority: higher number = less important and more likely to be discarded if there is not enough simultaneous channels
		private GameSound(String file, int priority) {
			fileName = file;
			defVolume = 1;
			this.priority = priority;
		}
		private GameSound(String file, float defVol, int priority) {
			fileName = file;
			defVolume = defVol;
			this.priority = priority;
		}
		
		/**
		 * Creates a new Sound on every call; loadIfNeeded is the guarded entry point.
		 */
		public void load() {
			loaded = true;
			sound = Gdx.app.getAudio().newSound(Gdx.files.internal("data/sounds/" + fileName));
		}
		
		public void loadIfNeeded() {
			if(!loaded) load();
		}
		
		public void play() {
			// With sounds disabled the request is dropped, and nothing is queued for later.
			if(Settings.getSoundsEnabled()) commonSoundManager.addSoundInstanceForPlaying(this, defVolume);
		}
		
		public void play(float vol) {
			if(Settings.getSoundsEnabled()) commonSoundManager.addSoundInstanceForPlaying(this, vol);
		}
		
		public void stop() {
			if(loaded) { sound.stop(); }
		}
		

		
		/**
		 * Clearing loaded lets a later loadIfNeeded create the Sound again.
		 */
		public void dispose() {
			if(loaded) {
				loaded = false;
				sound.dispose();
				
			}
		}
		@Override
		public int getPriority() {
			return priority;
		}
		@Override
		public Sound getSound() {
			return sound;
		}
	}
	
	public enum GameMusic {
		SLICE_ICE_MUSIC("sliceicemusic.ogg", 0.6f)
		;
		
		private Music music;
		private boolean loaded = false;
		private final String fileName;
		private float volume;
		
		/**
		 * The volume is applied once, in load.
		 */
		private GameMusic(String file, float defVolume) {
			fileName = file;
			volume = defVolume;
		}
		
		public void loadIfNeeded() {
			if(!loaded) load();
		}
		
		public void load() {
			loaded = true;
			music = Gdx.app.getAudio().newMusic(Gdx.files.internal("data/sounds/" + fileName));
			music.setVolume(volume);
			// Looping makes the track repeat until stop is called.
			music.setLooping(true);
		}
		
		public void play() {
			// The isPlaying check makes repeated calls harmless instead of restarting the track.
			if(Settings.getMusicEnabled() && !music.isPlaying()) music.play();
		}
		
		public void stop() {
			if(loaded && music.isPlaying()) { music.stop(); }
		}
		
		/**
		 * The new volume is set on the Music only, not stored, so a later load goes back to the
		 * constructor's volume.
		 */
		public void play(float volume) {
			if(Settings.getMusicEnabled() && !music.isPlaying()) {
				music.setVolume(volume);
				music.play();
			}
		}

		public void dispose() {
			if(loaded) {
				loaded = false;
				music.dispose();
				
			}
		}
	}
	
	/**
	 * Loads every effect and track not yet loaded, so calling it twice does no extra work.
	 */
	public static void LoadSounds() {
		for(GameSound c: GameSound.values()) {
			c.loadIfNeeded();
		}
		for(GameMusic c: GameMusic.values()) {
			c.loadIfNeeded();
		}
	}
	
	public static void stopAllMusicStatic() {
		for(GameMusic c: GameMusic.values()) {
			c.stop();
		}
	}

	@Override
	public void stopAllMusic() {
		stopAllMusicStatic();
	}

	@Override
	public void playDefaultMusic() {
		// Starts the one defined track, subject to the music setting.
		GameMusic.SLICE_ICE_MUSIC.play();
		
	}
}
