/*
 * Spawns small ice-cube sprites that fly in an arc from points of a drowning floe down to the
 * shared mTargetPoint, and fire a water effect on landing. Cubes are pooled: getNewCube reuses one
 * from mIceCubesCache or builds one, and init works out its launch speeds. Each updateAll steps
 * every active cube once and moves landed ones back to the cache; renderAll draws them, and
 * clearCubes returns all of them at once. mTargetPoint must be set before spawning, and the speed
 * math assumes 50 updates per second.
 */
package com.talmezo.sliceice.graphics;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.PolyPoint;
import com.talmezo.common.Values;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.model.IceFloeDrowning;
import com.talmezo.sliceice.screens.InGame;

import java.util.ArrayList;

public class IceCube {
	
	//constants
	public static final float GRAVITY = -1.0f;
	/**
	 * Width before scaling by Values.transform; the height follows the region's aspect ratio.
	 */
	public static final float ICECUBESIZE = 30;
	
	//global values
	public static ArrayList<IceCube> mIceCubes = new ArrayList<IceCube>();
	/**
	 * Pool of inactive cubes; getNewCube takes from it before allocating.
	 */
	public static ArrayList<IceCube> mIceCubesCache = new ArrayList<IceCube>();
	
	//temp variables
	private static IceCube tmpCube;
	/**
	 * Round-robin index into ICE_CUBES, shared by every new cube.
	 */
	static int cubeIndex = 0;
	private static long curTime;

	//globals
	public static final Vector2 mTargetPoint = new Vector2();
	static AtlasAssets.GameAtlasRegion[] ICE_CUBES =  new AtlasAssets.GameAtlasRegion[] {
		AtlasAssets.GameAtlasRegion.JAAPALA1,
		AtlasAssets.GameAtlasRegion.JAAPALA2,
		AtlasAssets.GameAtlasRegion.JAAPALA3,
		AtlasAssets.GameAtlasRegion.JAAPALA4,
	};
	
	//minimum intervals between water hit effects
	private static final long EXPLOSION_TIME = 200; //ms
	private static final long SPLASH_TIME = 250; //ms
	/**
	 * Shared by all cubes, so effects are throttled across the whole group, not per cube.
	 */
	private static long mLastIceExplosionTime = 0;
	private static long mLastSplashTime = 0;
	
	Vector2 mPos = new Vector2();
	float speedX;
	float speedY;
	/**
	 * Added to speedY on each update, one step per update call.
	 */
	public final float mGravity = Values.transform(GRAVITY);
	public GameObjectSprite wsprite;
	float mRotSpeed;
	float timeToTargetInCycles;
	
	public static void clearCubes() {
		int s = mIceCubes.size();
		// Walking backwards keeps remove(i) from shifting entries not yet visited.
		for(int i  = s - 1; i >= 0; --i) {
			IceCube c = mIceCubes.get(i);
			mIceCubes.remove(i);
			mIceCubesCache.add(c);
			c.wsprite.removeFromLayer();
		}
	}
	
	public static IceCube getNewCube(float x, float y) {
		IceCube c;
		if(mIceCubesCache.size() > 0) {
			c = mIceCubesCache.get(0);
			mIceCubesCache.remove(0);
		} else {
			c = new IceCube();
		}
		c.init(x,y);
		mIceCubes.add(c);
		return c;
	}
	
	public static void updateAll() {
		// Iterates backwards for the same reason as clearCubes, since landed cubes are removed
		// during the loop.
		for(int i = mIceCubes.size() - 1; i >= 0; --i) {
			tmpCube = mIceCubes.get(i);
			if(tmpCube.update()) {
				//remove
				mIceCubes.remove(i);
				mIceCubesCache.add(tmpCube);
			}
		}
	}
	
	public static void renderAll(SpriteBatch spriteBatch) {
		for(int i = mIceCubes.size() - 1; i >= 0; --i) {
			tmpCube = mIceCubes.get(i);
			//TODO: sort these somehow by z level or something??
			tmpCube.wsprite.render(spriteBatch);
		}
	}
	
	
	/**
	 * Only runs when the cache is empty; the first four cubes get JAAPALA1 to JAAPALA4, and the
	 * fifth wraps back to JAAPALA1. Rotation is 6 to 14 degrees per update in a random direction,
	 * fixed for the cube's lifetime.
	 */
	private IceCube() {
		//get texture from atlas, cycling through the cube variants
		wsprite = new GameObjectSprite(ICE_CUBES[cubeIndex]);
		cubeIndex++;
		if(cubeIndex >= ICE_CUBES.length) {
			cubeIndex = 0;
		}
		wsprite.setWidthKeepRatio(Values.transform(ICECUBESIZE));
		mRotSpeed = (MathUtils.randomBoolean() ? -1 : 1) * MathUtils.random(6f,14f);
	}
	
	/**
	 * The flight time grows with distance, times a random factor of 0.8 to 1.2. Example: with
	 * xDist and yDist both 0 and factor 1, the flight takes 0.5 s, which is 25 updates; speedX is
	 * 0, and speedY starts at -12.5 times mGravity, which is upward when gravity is negative, so
	 * the cube rises and falls back.
	 */
	private void init(float x, float y) {
		mPos.set(x,y);
		wsprite.resetRegion();
		Sprite s = wsprite.mSprite;
		s.setPosition(x, y);
		
		//get direction to move
		float deltaX = Values.transform(MathUtils.random(-20, 20));
		float xDist = mTargetPoint.x + deltaX - x;
		float yDist = mTargetPoint.y - y;
		
		//calculate the easiest way to take to get to target
		float timeToTargetInSeconds = MathUtils.random(0.8f, 1.2f) *  (0.5f + Math.abs(xDist / 2) / Values.width + 0.3f * Math.abs(yDist / Values.height));
		// 50 updates per second is the assumed update rate.
		timeToTargetInCycles = timeToTargetInSeconds * 50f;
		
		speedX = xDist / timeToTargetInCycles;
		float avgYspeed = yDist / timeToTargetInCycles;
		
		//gravity increase
		float totalSpeedIncrease = mGravity * timeToTargetInCycles; //how much is speed increased by gravity in total when one point of the ice cube reaches destination
		// Subtracting half the total gravity change lets the average vertical speed over the
		// flight match avgYspeed, so the cube comes down near the target height.
		float startYspeed = avgYspeed - totalSpeedIncrease / 2;
		speedY = startYspeed;
		
		
		//setup sprite
		s.setOrigin(s.getWidth() / 2, s.getHeight() / 2);
		s.setRotation(MathUtils.random(0f, 360f));
		
	}
	
	/**
	 * Returns true once the cube is falling faster than 0.1 per update and below the target
	 * height.
	 */
	public boolean update() {
		mPos.x += speedX;
		mPos.y += speedY;
		speedY += mGravity;
		
		//update position
		wsprite.mSprite.setRotation(wsprite.mSprite.getRotation() + mRotSpeed);
		wsprite.mSprite.setPosition(mPos.x, mPos.y);
		
		//check if done
		if(speedY < -0.1f && mPos.y < mTargetPoint.y) {
			// water hit
			curTime = System.currentTimeMillis();
			// A landing gets an ice explosion if 200 ms have passed since the last one, otherwise
			// a splash if 250 ms have passed since the last splash, otherwise no effect; the cube
			// is still removed.
			if(curTime - mLastIceExplosionTime > EXPLOSION_TIME) {
				mLastIceExplosionTime = curTime;
				//createEffect
				InGame.Particles.startIceExplosion(mPos);
			} else if(curTime - mLastSplashTime > SPLASH_TIME){
				mLastSplashTime = curTime;
				InGame.Particles.startWaterSplashGlass(mPos.x, mPos.y);
			}
			return true;
		} else {
			return false;
		}
		
		
	}
	
	/**
	 * Large outlines are thinned to cap the cube count. Example: 30 points gives m=2 and cubes at
	 * indices 0, 2, … 28 (15 cubes); 45 points gives m=3 and again 15 cubes.
	 */
	public static void createIceCubeExplosion(IceFloeDrowning drownedFloe) {
		ArrayList<PolyPoint> points = drownedFloe.getIceFloeDrowningPoints();
		int s = points.size();
		
		int m = 1;
		if(s > 40) {
			m = 3;
		} else if(s > 20) {
			m = 2;
		}
		for(int i = 0; i < s; ++i) {
			if(i % m == 0) {
				PolyPoint pp = points.get(i);
				IceCube.getNewCube(pp.v.x, pp.v.y);
			}
		}
	}

}
