/*
 * Loads the game's texture atlases from internal files and exposes named regions from them, with
 * helpers that draw those regions through a SpriteBatch. loadAtlases loads every atlas pack first
 * and only then resolves each region constant against its pack; the order matters because a
 * region's load does nothing while its atlas is unloaded. disposeAtlases frees the atlas textures
 * and clears every cached region so the pair can run again. All state lives in enum constants, so
 * it is shared across the whole process, and every size and draw method needs its region loaded
 * first.
 */
package com.talmezo.generated;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.talmezo.common.interfaces.IGameAtlasRegion;

public class AtlasAssets {

	/**
	 * Repeated calls load nothing twice, because each constant's mLoaded flag turns its load into
	 * a no-op once set.
	 */
	public static void loadAtlases() {
		for(GameAtlas atlas : GameAtlas.values()) {
			atlas.load();
		}
		for(GameAtlasRegion atlasregion : GameAtlasRegion.values()) {
			atlasregion.load();
		}
	}
	
	/**
	 * Both loops reset the mLoaded flags, so a later loadAtlases call reads the pack files again
	 * and looks every region up afresh.
	 */
	public static void disposeAtlases() {
		for(GameAtlas atlas : GameAtlas.values()) {
			atlas.freeAtlas();
		}
		for(GameAtlasRegion atlasregion : GameAtlasRegion.values()) {
			atlasregion.dispose();
		}
	}
	
	/**
	 * Each constant names a folder under data/ that holds a packed atlas; for example WATERPACK
	 * reads data/water_pack/pack.
	 */
	public enum GameAtlas {
		WATERPACK("water_pack"),
		MENUPACK("menu_pack"),
		TUTORIALPACK("tutorial_pack"),
		WORLDSPACK("worlds_pack"),
		GAMEPACK("game_pack");

		public TextureAtlas mTextureAtlas;
		/**
		 * The flag is set before the TextureAtlas is built, so if construction throws, mLoaded
		 * stays true with mTextureAtlas still null and later load calls do not try again.
		 */
		public boolean mLoaded = false;
		String mAtlasPackName;

		GameAtlas(String atlasPackName) {
			this.mAtlasPackName = atlasPackName;
		}

		public void load() {
			if(!mLoaded) {
				mLoaded = true;
				mTextureAtlas = new TextureAtlas(Gdx.files.internal("data/" + mAtlasPackName + "/pack"));
			}
		}

		/**
		 * Disposing the atlas frees the textures behind every region taken from it, which is why
		 * disposeAtlases also drops the region references. The null check lets this run on an
		 * atlas that was never loaded.
		 */
		public void freeAtlas() {
			if(mTextureAtlas != null) {
				mTextureAtlas.dispose();
			}
			mTextureAtlas = null;
			mLoaded = false;
		}
		/**
		 * When the atlas is not loaded this only prints a warning and then still calls through
		 * mTextureAtlas. LibGDX's findRegion returns null when no region has the given name.
		 */
		public TextureAtlas.AtlasRegion findRegion(String name) {
			if(!mLoaded) {
				System.out.println("Atlas not loaded when loading region! name: " + name);
			}
			return mTextureAtlas.findRegion(name);
		}
	}

	/**
	 * Each constant pairs one atlas with the name of a region packed inside it; the region is
	 * looked up by that name when load runs.
	 */
	public enum GameAtlasRegion implements IGameAtlasRegion {
		AALTO2OPACITY(GameAtlas.WATERPACK, "aalto2opacity"), 
		AALTO3OPACITY(GameAtlas.WATERPACK, "aalto3opacity"), 
		AALTO4OPACITYWHITE(GameAtlas.WATERPACK, "aalto4opacitywhite"), 
		AALTOSTRAIGHT(GameAtlas.WATERPACK, "aaltostraight"), 
		F001(GameAtlas.WATERPACK, "f001"), 
		F002(GameAtlas.WATERPACK, "f002"), 
		F003(GameAtlas.WATERPACK, "f003"), 
		F004(GameAtlas.WATERPACK, "f004"), 
		V001(GameAtlas.WATERPACK, "v001"), 
		V002(GameAtlas.WATERPACK, "v002"), 
		V003(GameAtlas.WATERPACK, "v003"), 
		VF001(GameAtlas.WATERPACK, "vf001"), 
		VF002(GameAtlas.WATERPACK, "vf002"), 
		VF003(GameAtlas.WATERPACK, "vf003"), 
		VF004(GameAtlas.WATERPACK, "vf004"), 
		VV001(GameAtlas.WATERPACK, "vv001"), 
		VV002(GameAtlas.WATERPACK, "vv002"), 
		VV003(GameAtlas.WATERPACK, "vv003"), 
		ACHIEVBUTTON(GameAtlas.MENUPACK, "achievbutton"), 
		ACHIEVEMENT3STARS(GameAtlas.MENUPACK, "achievement3stars"), 
		ACHIEVEMENTICEBRONZE(GameAtlas.MENUPACK, "achievementicebronze"), 
		ACHIEVEMENTICEGOLD(GameAtlas.MENUPACK, "achievementicegold"), 
		ACHIEVEMENTICEICE(GameAtlas.MENUPACK, "achievementiceice"), 
		ACHIEVEMENTICESILVER(GameAtlas.MENUPACK, "achievementicesilver"), 
		ADFREE1(GameAtlas.MENUPACK, "adfree1"), 
		BACKBUTTON(GameAtlas.MENUPACK, "backbutton"), 
		BUTTONFACEBOO(GameAtlas.MENUPACK, "buttonfaceboo"), 
		BUTTONHELP(GameAtlas.MENUPACK, "buttonhelp"), 
		BUTTONINFO(GameAtlas.MENUPACK, "buttoninfo"), 
		BUTTONMUSIC(GameAtlas.MENUPACK, "buttonmusic"), 
		BUTTONNOSOUND(GameAtlas.MENUPACK, "buttonnosound"), 
		BUTTONSHOP(GameAtlas.MENUPACK, "buttonshop"), 
		DISABLED(GameAtlas.MENUPACK, "disabled"), 
		ENABLED(GameAtlas.MENUPACK, "enabled"), 
		ENGLISHICON(GameAtlas.MENUPACK, "englishicon"), 
		EXITBUTTON(GameAtlas.MENUPACK, "exitbutton"), 
		FRENCHICON(GameAtlas.MENUPACK, "frenchicon"), 
		GETMONEY(GameAtlas.MENUPACK, "getmoney"), 
		TALMEZO(GameAtlas.MENUPACK, "talmezo"), 
		KANI(GameAtlas.MENUPACK, "kani"), 
		LEVEL_CLEARED_TEXT(GameAtlas.MENUPACK, "level-cleared-text"), 
		LIBGDX(GameAtlas.MENUPACK, "libgdx"), 
		LOCKED(GameAtlas.MENUPACK, "locked"), 
		LOCKGRAPHIC(GameAtlas.MENUPACK, "lockgraphic"), 
		LOGONEW2(GameAtlas.MENUPACK, "logonew2"), 
		MENUBUTTON(GameAtlas.MENUPACK, "menubutton"), 
		NEXTLEVELBUTTON(GameAtlas.MENUPACK, "nextlevelbutton"), 
		PIKKUTAHTI(GameAtlas.MENUPACK, "pikkutahti"), 
		PLAYBUTTON(GameAtlas.MENUPACK, "playbutton"), 
		POWERUPSMALLFISH(GameAtlas.MENUPACK, "powerupsmallfish"), 
		POWERUPSUPERFREEZE(GameAtlas.MENUPACK, "powerupsuperfreeze"), 
		POWERUPSUPERSHRINK(GameAtlas.MENUPACK, "powerupsupershrink"), 
		POWERUPSUPERSLOW(GameAtlas.MENUPACK, "powerupsuperslow"), 
		RETRYBUTTON(GameAtlas.MENUPACK, "retrybutton"), 
		SETTINGS(GameAtlas.MENUPACK, "settings"), 
		STAR_ICE(GameAtlas.MENUPACK, "star-ice"), 
		STARBA(GameAtlas.MENUPACK, "starba"), 
		UNLOCKED(GameAtlas.MENUPACK, "unlocked"), 
		VIBRATION(GameAtlas.MENUPACK, "vibration"), 
		TUT11(GameAtlas.TUTORIALPACK, "tut11"), 
		TUT12(GameAtlas.TUTORIALPACK, "tut12"), 
		TUT13(GameAtlas.TUTORIALPACK, "tut13"), 
		TUT14(GameAtlas.TUTORIALPACK, "tut14"), 
		TUT15(GameAtlas.TUTORIALPACK, "tut15"), 
		TUT16(GameAtlas.TUTORIALPACK, "tut16"), 
		TUT17(GameAtlas.TUTORIALPACK, "tut17"), 
		TUT18(GameAtlas.TUTORIALPACK, "tut18"), 
		ACHIEVEMENTMURSU(GameAtlas.WORLDSPACK, "achievementmursu"), 
		ACHIEVEMENTROCKS(GameAtlas.WORLDSPACK, "achievementrocks"), 
		ACHIEVEMENTSLICE(GameAtlas.WORLDSPACK, "achievementslice"), 
		ACHIEVEMENTWORLD1(GameAtlas.WORLDSPACK, "achievementworld1"), 
		ACHIEVEMENTXPLODE(GameAtlas.WORLDSPACK, "achievementxplode"), 
		JAALAUTTA1(GameAtlas.WORLDSPACK, "jaalautta1"), 
		JAALAUTTA2(GameAtlas.WORLDSPACK, "jaalautta2"), 
		JAALAUTTA3(GameAtlas.WORLDSPACK, "jaalautta3"), 
		JAALAUTTA4(GameAtlas.WORLDSPACK, "jaalautta4"), 
		JAALAUTTA5(GameAtlas.WORLDSPACK, "jaalautta5"), 
		JAALAUTTA6(GameAtlas.WORLDSPACK, "jaalautta6"), 
		JAALAUTTA7(GameAtlas.WORLDSPACK, "jaalautta7"), 
		CANNONFIRE(GameAtlas.GAMEPACK, "cannonfire"), 
		CANNONSMOKE(GameAtlas.GAMEPACK, "cannonsmoke"), 
		FADEOUT(GameAtlas.GAMEPACK, "fadeout"), 
		FISUKOLIKKO1(GameAtlas.GAMEPACK, "fisukolikko1"), 
		H001(GameAtlas.GAMEPACK, "h001"), 
		H002(GameAtlas.GAMEPACK, "h002"), 
		H003(GameAtlas.GAMEPACK, "h003"), 
		H004(GameAtlas.GAMEPACK, "h004"), 
		H005(GameAtlas.GAMEPACK, "h005"), 
		HIUTALE(GameAtlas.GAMEPACK, "hiutale"), 
		HIUTALE2(GameAtlas.GAMEPACK, "hiutale2"), 
		HIUTALE3(GameAtlas.GAMEPACK, "hiutale3"), 
		HIUTALE4(GameAtlas.GAMEPACK, "hiutale4"), 
		HUUTOMERKKI(GameAtlas.GAMEPACK, "huutomerkki"), 
		ICECUT(GameAtlas.GAMEPACK, "icecut"), 
		JAAMURSU(GameAtlas.GAMEPACK, "jaamursu"), 
		JAAPALA1(GameAtlas.GAMEPACK, "jaapala1"), 
		JAAPALA2(GameAtlas.GAMEPACK, "jaapala2"), 
		JAAPALA3(GameAtlas.GAMEPACK, "jaapala3"), 
		JAAPALA4(GameAtlas.GAMEPACK, "jaapala4"), 
		JAASIRPALE(GameAtlas.GAMEPACK, "jaasirpale"), 
		KAVELEVA001(GameAtlas.GAMEPACK, "kaveleva001"), 
		KAVELEVA002(GameAtlas.GAMEPACK, "kaveleva002"), 
		KAVELEVA003(GameAtlas.GAMEPACK, "kaveleva003"), 
		KAVELEVA004(GameAtlas.GAMEPACK, "kaveleva004"), 
		LUMIRINKELI(GameAtlas.GAMEPACK, "lumirinkeli"), 
		PAUSENAPPI(GameAtlas.GAMEPACK, "pausenappi"), 
		PENGUINSHADOW(GameAtlas.GAMEPACK, "penguinshadow"), 
		PINGU64(GameAtlas.GAMEPACK, "pingu64"), 
		PINGVIINIHIUTALE(GameAtlas.GAMEPACK, "pingviinihiutale"), 
		POM001(GameAtlas.GAMEPACK, "pom001"), 
		POM002(GameAtlas.GAMEPACK, "pom002"), 
		POM003(GameAtlas.GAMEPACK, "pom003"), 
		POM004(GameAtlas.GAMEPACK, "pom004"), 
		POM005(GameAtlas.GAMEPACK, "pom005"), 
		POM006(GameAtlas.GAMEPACK, "pom006"), 
		POM007(GameAtlas.GAMEPACK, "pom007"), 
		POWERUPALLO(GameAtlas.GAMEPACK, "powerupallo"), 
		POWERUPFISH(GameAtlas.GAMEPACK, "powerupfish"), 
		POWERUPFREEZE(GameAtlas.GAMEPACK, "powerupfreeze"), 
		POWERUPMINIMIZE(GameAtlas.GAMEPACK, "powerupminimize"), 
		POWERUPNAPPI(GameAtlas.GAMEPACK, "powerupnappi"), 
		POWERUPSLICEROCK(GameAtlas.GAMEPACK, "powerupslicerock"), 
		POWERUPSLOWDOWN(GameAtlas.GAMEPACK, "powerupslowdown"), 
		POYTA(GameAtlas.GAMEPACK, "poyta"), 
		ROCK_BIG(GameAtlas.GAMEPACK, "rock-big"), 
		ROCK1(GameAtlas.GAMEPACK, "rock1"), 
		ROCKNEW(GameAtlas.GAMEPACK, "rocknew"), 
		ROCKNEW2(GameAtlas.GAMEPACK, "rocknew2"), 
		SATKIVAPIENI1(GameAtlas.GAMEPACK, "satkivapieni1"), 
		SATKIVAPIENI2(GameAtlas.GAMEPACK, "satkivapieni2"), 
		SATKIVAPIENI3(GameAtlas.GAMEPACK, "satkivapieni3"), 
		SATKIVAPIENI4(GameAtlas.GAMEPACK, "satkivapieni4"), 
		SATKIVAPIENI5(GameAtlas.GAMEPACK, "satkivapieni5"), 
		SATKIVAPIENI6(GameAtlas.GAMEPACK, "satkivapieni6"), 
		SEALSTATUE(GameAtlas.GAMEPACK, "sealstatue"), 
		SHINE(GameAtlas.GAMEPACK, "shine"), 
		SPARKLE(GameAtlas.GAMEPACK, "sparkle"), 
		SPARKLEBROWN(GameAtlas.GAMEPACK, "sparklebrown"), 
		SPARKLESNOW(GameAtlas.GAMEPACK, "sparklesnow"), 
		SPARKLESNOW2(GameAtlas.GAMEPACK, "sparklesnow2"), 
		SPARKLEWATER(GameAtlas.GAMEPACK, "sparklewater"), 
		SPARKLEWATER2(GameAtlas.GAMEPACK, "sparklewater2"), 
		SPARKLEWATER3(GameAtlas.GAMEPACK, "sparklewater3"), 
		SPARKLEWATER4(GameAtlas.GAMEPACK, "sparklewater4"), 
		SPARKLEWATER5(GameAtlas.GAMEPACK, "sparklewater5"), 
		VESILASI1(GameAtlas.GAMEPACK, "vesilasi1"), 
		VESILASI2(GameAtlas.GAMEPACK, "vesilasi2"), 
		VESILASIVESI_ALAOSA(GameAtlas.GAMEPACK, "vesilasivesi-alaosa"), 
		VESILASIVESI(GameAtlas.GAMEPACK, "vesilasivesi"), 
		XPLODEKUPERKEIKKA001(GameAtlas.GAMEPACK, "xplodekuperkeikka001"), 
		XPLODEKUPERKEIKKA002(GameAtlas.GAMEPACK, "xplodekuperkeikka002"), 
		XPLODEKUPERKEIKKA003(GameAtlas.GAMEPACK, "xplodekuperkeikka003"), 
		XPLODEKUPERKEIKKA004(GameAtlas.GAMEPACK, "xplodekuperkeikka004"), 
		XPLODEKUPERKEIKKA005(GameAtlas.GAMEPACK, "xplodekuperkeikka005"), 
		XPLODEKUPERKEIKKA006(GameAtlas.GAMEPACK, "xplodekuperkeikka006"), 
		XPLODEKUPERKEIKKA007(GameAtlas.GAMEPACK, "xplodekuperkeikka007"), 
		XPLODEKUPERKEIKKA008(GameAtlas.GAMEPACK, "xplodekuperkeikka008"), 
		XPLODEKUPERKEIKKA009(GameAtlas.GAMEPACK, "xplodekuperkeikka009"), 
		XPLODEKUPERKEIKKA010(GameAtlas.GAMEPACK, "xplodekuperkeikka010"), 
		XPLODEKUPERKEIKKA011(GameAtlas.GAMEPACK, "xplodekuperkeikka011"), 
		XPLODEKUPERKEIKKA012(GameAtlas.GAMEPACK, "xplodekuperkeikka012"), 
		XPLODESLIDE(GameAtlas.GAMEPACK, "xplodeslide"), 
		XPLODEWALK001(GameAtlas.GAMEPACK, "xplodewalk001"), 
		XPLODEWALK002(GameAtlas.GAMEPACK, "xplodewalk002"), 
		XPLODEWALK003(GameAtlas.GAMEPACK, "xplodewalk003"), 
		XPLODEWALK004(GameAtlas.GAMEPACK, "xplodewalk004");

		/**
		 * Null until load succeeds and null again after dispose; the size and draw methods all
		 * read it directly.
		 */
		private TextureAtlas.AtlasRegion atlasregion;
		public boolean mLoaded = false;
		String mImagename;
		GameAtlas mAtlas;

		GameAtlasRegion(GameAtlas atlas, String imagename) {
			this.mImagename = imagename;
			this.mAtlas = atlas;
		}

		/**
		 * The returned region belongs to its atlas, so a copy the caller keeps still points at
		 * textures that freeAtlas has disposed.
		 */
		@Override
		public TextureAtlas.AtlasRegion getRegionDONTSAVEIT() {
			return atlasregion;
		}

		/**
		 * Pixel size of the packed region, read from the cached region, so it needs load to have
		 * run.
		 */
		public int getRegionWidth() {
			return atlasregion.getRegionWidth();
		}

		public int getRegionHeight() {
			return atlasregion.getRegionHeight();
		}

		/**
		 * If the atlas is not yet loaded this silently does nothing and mLoaded stays false, so a
		 * later call can still succeed. If the name is missing from the pack, mLoaded becomes true
		 * while the region stays null.
		 */
		public void load() {
			if(mAtlas.mLoaded && !mLoaded) {
				mLoaded = true;
				atlasregion = mAtlas.findRegion(mImagename);
			}
		}

		/**
		 * Only the reference is dropped here; the texture itself is released by
		 * GameAtlas.freeAtlas.
		 */
		public void dispose() {
			if(mLoaded) {
				mLoaded = false;
				atlasregion = null;
			}
		}

		/**
		 * Scales by the region's height-to-width ratio; a 64x32 region asked for width 100 returns
		 * 50.
		 */
		@Override
		public float getHeightKeepScale(float width) {
			return ((float) getRegionHeight() / (float) getRegionWidth()) * width;
		}
		/**
		 * The inverse ratio of getHeightKeepScale; a 64x32 region asked for height 50 returns 100.
		 */
		@Override
		public float getWidthKeepScale(float height) {
			return ((float) getRegionWidth() / (float) getRegionHeight()) * height;
		}

		/**
		 * Stretches the region to the given size whatever its own aspect ratio.
		 */
		public void draw(SpriteBatch spriteBatch, float x, float y, float width, float height) {
			spriteBatch.draw(atlasregion, x, y, width, height);
		}
		/**
		 * The height follows from the region's ratio; a 64x32 region drawn 200 wide gets height
		 * 100. Casting the height alone is enough for float division, since one float operand
		 * makes the whole division float.
		 */
		public void drawKeepRatio(SpriteBatch spriteBatch, float x, float y, float width) {
			float height = width * ((float) getRegionHeight() / getRegionWidth());
			spriteBatch.draw(atlasregion, x, y, width, height);
		}

		/** Rotates around the image center; scale is 1. */
		public void draw(SpriteBatch spriteBatch, float x, float y, float width, float height, float rotation) {
			// The origin is measured from x, y, so an image drawn 200x100 turns about the point
			// x+100, y+50.
			spriteBatch.draw(atlasregion, x, y, width/2.0f, height/2.0f, width, height, 1f, 1f, rotation);
		}

		/**
		 * Passes every argument straight to SpriteBatch; the origin is in drawn units, measured
		 * from x, y.
		 */
		public void draw(SpriteBatch spriteBatch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
			spriteBatch.draw(atlasregion, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
		}

		/**
		 * Each value is a fraction multiplied by the current screen size. On an 800x480 screen, x
		 * 0.5, y 0.25, width 0.1 and height 0.2 draw at 400,120 with size 80x96.
		 */
		public void drawperc(SpriteBatch spriteBatch, float x, float y, float width, float height) {
			spriteBatch.draw(atlasregion, x * Gdx.graphics.getWidth(), y * Gdx.graphics.getHeight(), width * Gdx.graphics.getWidth(), height * Gdx.graphics.getHeight());
		}

		/**
		 * Only the width is a screen fraction. The height comes from the pixel width and the
		 * region's ratio, so the image keeps its aspect. On an 800 wide screen, width 0.25 gives
		 * 200 px, and a 64x32 region is then drawn 100 high.
		 */
		public void drawpercKeepRatio(SpriteBatch spriteBatch, float x, float y, float width) {
			float realWidth = width * Gdx.graphics.getWidth();
			float height = realWidth * ((float) getRegionHeight() / getRegionWidth());
			spriteBatch.draw(atlasregion, x * Gdx.graphics.getWidth(), y * Gdx.graphics.getHeight(), realWidth, height);
		}

		/** x, y, width and height are fractions (0...1) of the screen width and height; rotates around the image center. */
		public void drawperc(SpriteBatch spriteBatch, float x, float y, float width, float height, float rotation) {
			float realwidth = width * Gdx.graphics.getWidth();
			float realHeight = height * Gdx.graphics.getHeight();
			// On an 800x480 screen, width 0.1 and height 0.2 give an 80x96 image that turns about
			// the point 40,48 from its drawn position.
			spriteBatch.draw(atlasregion, x * Gdx.graphics.getWidth(), y * Gdx.graphics.getHeight(), realwidth/2.0f, realHeight/2.0f, realwidth, realHeight, 1f, 1f, rotation);
		}

		/**
		 * Like the centred overload above, but the pivot can be placed anywhere: origin 0,0 pivots
		 * on the corner at x, y, and 0.5,0.5 gives the same result as the centred overload.
		 */
		public void drawperc(SpriteBatch spriteBatch, float x, float y, float originX, float originY, float width, float height, float rotation) {
			float realwidth = width * Gdx.graphics.getWidth();
			float realHeight = height * Gdx.graphics.getHeight();
			// originX and originY are fractions of the drawn size: 0.5 on an image drawn 200 px wide
			// gives 100, whatever the region's own pixel size.
			spriteBatch.draw(atlasregion, x * Gdx.graphics.getWidth(), y * Gdx.graphics.getHeight(), originX*realwidth, originY*realHeight, realwidth, realHeight, 1f, 1f, rotation);
		}

	}
}
