/*
 * Moves a penguin across an ice-floe polygon, bouncing it off edges and corners and drawing it
 * with a rotated sprite and a shadow. init must run first: it builds the direction, position,
 * sprite and shadow that every later call uses, and mAtlasRegionInitial must already be set. Each
 * frame update either turns the penguin one step of a turn started by mChangeDirection or calls
 * doMove. doMove splits the move into substeps and runs calculateDistances, then
 * doCollisionHandling and checkIfHits, after each one. The static Vector2 and Rectangle scratch
 * fields are shared by all instances and overwritten on each use.
 */
package com.talmezo.sliceice.model.creatures;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.Event;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.Geometry;
import com.talmezo.common.PolyPoint;
import com.talmezo.common.Values;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.SoundManager.GameSound;
import com.talmezo.sliceice.model.IceFloe;
import com.talmezo.sliceice.model.Model;
import com.talmezo.sliceice.model.ShopItem;
import com.talmezo.sliceice.screens.InGame;

import java.util.ArrayList;

public class PenguinBase extends DrownableCreature {
	/**
	 * Sounds for a single direction change, one picked at random; a change during a turn already
	 * in progress plays PENGUINANGRIER instead.
	 */
	static GameSound[] PENGUIN_SOUNDS = new GameSound[]{
		GameSound.PENGUIN2, GameSound.PENGUIN3, GameSound.PENGUIN4, GameSound.PENGUINANGRY
	};

	public static final int MEDIUM = 1;
	public static final int BIG = 2;
	public static final int BABY = 0;
	/**
	 * Loop end for doMove; speed left at or below this counts as used up.
	 */
	public static final float ZERO = 0.001f;
	/**
	 * Unzoomed radius, the base for every shrink and grow target through getDefaultRadiusWithZoom.
	 */
	protected final float mRadiusOriginalWithoutZoom_DONT_CHANGE;
	
	static Vector2 unitVecTmp = new Vector2();
	static Rectangle mTmpMovingArea = new Rectangle();

	protected AtlasAssets.GameAtlasRegion mAtlasRegionInitial;
	Vector2 mCenterPos;
	protected float mRadius;
	float mSpeed;
	int mType;

	/**
	 * Longest distance, before zoom, that one doMove substep may cover; it also widens the
	 * collision search box.
	 */
	final float MAX_STEP_NOZOOM = 3;
	float mMaxStep;

	float mShadowXScale = 1f;
	/**
	 * Shadow offset as a fraction of the sprite radius: with sprite radius 12 the shadow sits 1.2
	 * left and 2.4 below the penguin.
	 */
	float mShadowPos = .2f;
	final float SHADOW = 0.9f;
	final float mSpeedOriginal_DONT_CHANGE;


	/**
	 * Speed and radius are scaled by Values.ZOOM_FACTOR once here; for example a radius of 10 at
	 * zoom 2 becomes a collision radius of 20.
	 */
	public PenguinBase(float originalRadius, float speed) {
		mSpeedOriginal_DONT_CHANGE = speed * Values.ZOOM_FACTOR;
		mSpeed = mSpeedOriginal_DONT_CHANGE;
		mRadiusOriginalWithoutZoom_DONT_CHANGE = originalRadius;
		mRadius = mRadiusOriginalWithoutZoom_DONT_CHANGE * Values.ZOOM_FACTOR;
		mMaxStep = MAX_STEP_NOZOOM * Values.ZOOM_FACTOR;
		mIsInSpecialMode = false;	
	}

	protected void playChangeDirSound(boolean alreadyChanging) {
		if (alreadyChanging) {
			GameSound.PENGUINANGRIER.play();
		} else {
			PENGUIN_SOUNDS[MathUtils.random(0, PENGUIN_SOUNDS.length - 1)].play();
		}
	}

	protected boolean mIsInSpecialMode;
	public boolean isInSpecialMode() {
		return mIsInSpecialMode;
	}
	
	protected float getDefaultRadiusWithZoom() {
		return mRadiusOriginalWithoutZoom_DONT_CHANGE * Values.ZOOM_FACTOR;
	}
	
	/**
	 * Sprite is 20% larger than the collision circle, so radius 10 draws a sprite 24 wide.
	 */
	float getSpriteRadius(float radius) {
		return radius * 1.2f;
	}

	/**
	 * Growth happens later, in doCollisionHandling, by 1% per substep once the penguin has been
	 * free of edges for several substeps.
	 */
	public void startResetRadius() {
		mSizeState = SizeState.Reseting;
	}
	
	private static Vector2 tmpVec = new Vector2();
	public static Vector2 fishPointTmp = new Vector2();
	Vector2 mDirection;
	
	/**
	 * x and y are unzoomed and get scaled here. createShadow must run before resetSpriteRadius and
	 * updateSprite, which both size or place the shadow.
	 */
	public void init(float x, float y, float angle, int type) {
		mType = type;
		mDirection = new Vector2();
		Geometry.GetVector(angle, mDirection);
		mCenterPos = new Vector2(x * Values.ZOOM_FACTOR, y * Values.ZOOM_FACTOR);
		mPenguinToDraw = new GameObjectSprite(mAtlasRegionInitial, 10);
		createShadow();
		resetSpriteRadius();
		updateSprite(mPenguinToDraw.mSprite);
		mPenguinToDraw.setEvent(mChangeDirection);
	}

	/**
	 * While turn steps remain the penguin only rotates and stays in place; the position changes
	 * only inside doMove.
	 */
	public void update(IceFloe icefloe) {
		if (mChangeDirectionTimes > 0) {
			mChangeDirectionTimes--;
			float prevAngle = Geometry.GetAngle(mDirection);
			prevAngle += mChangeDirectionStep;
			Geometry.GetVector(prevAngle, mDirection);
		} else {
			doMove(icefloe);
		}
		updateSprite(mPenguinToDraw.mSprite);
		
		if (mExclamationMark != null) {
			updateExclamationPos();
		}
	}

	/**
	 * Hits when the center is closer than the radius, but if the center lies outside the current
	 * model's floe it must be closer than half the radius. With radius 10, distance 7 hits only
	 * from inside and distance 4 hits either way.
	 */
	public boolean checkIfPenguinHitsSingleLineLeewayIfOutside(Vector2 line1p1, Vector2 line1p2) {
		boolean hits = true;
		float dist = Geometry.PointDistanceFromLineSegment(mCenterPos, line1p1, line1p2);
		if (dist < mRadius) {
			if (!isInsidePolygon(Model.CurrentModel.mIcefloe.getIceFloePoints())) {
				if (!(dist < mRadius / 2f)) {
					hits = false;
				}
			}
		} else {
			hits = false;
		}
		return hits;
	}

	public boolean checkIfPenguinHitsSingleLine(Vector2 line1p1, Vector2 line1p2) {
		float dist = Geometry.PointDistanceFromLineSegment(mCenterPos, line1p1, line1p2);
		return dist < mRadius;
	}

	public boolean isInsidePolygon(ArrayList<PolyPoint> polygon) {
		return Geometry.IsInsidePolygon(polygon, mCenterPos);
	}

	/**
	 * Cuts the speed into substeps of mMaxStep, but a rest up to 1.3 times mMaxStep goes in one
	 * step. With mMaxStep 3 and speed 7 the steps are 3, 3, 1; speed 3.5 is one step. Testing
	 * after each substep keeps a fast penguin from jumping across an edge.
	 */
	protected void doMove(IceFloe icefloe) {
		float speedLeft = mSpeed;
		while (speedLeft > ZERO) {
			moveCount++;
			float curSpeed = speedLeft;
			if (curSpeed > mMaxStep * 1.3f) {
				curSpeed = mMaxStep;
			}
			speedLeft -= curSpeed;
			mCenterPosPrevTmp2.set(mCenterPosPrevTmp);
			// Saved so a colliding substep can be undone.
			mCenterPosPrevTmp.set(mCenterPos);
			mCenterPos.x += mDirection.x * curSpeed;
			mCenterPos.y += mDirection.y * curSpeed;
			mCenterPos.set(mCenterPos);

			calculateDistances(icefloe, mNearestPoints, mRadius, mCenterPos, mMaxStep);
			doCollisionHandling(mNearestPoints);
		}
	}

	Vector2 mCenterPosPrevTmp = new Vector2();
	Vector2 mCenterPosPrevTmp2 = new Vector2();
	int moveCount = 0;
	/**
	 * hitsInRow is positive while substeps keep hitting and negative while they keep missing.
	 */
	int lastHit = -10;
	int hitsInRow = 0;

	/**
	 * A hit undoes the substep. The bounce sound plays only on a hit that follows at least two
	 * free substeps. From the second hit in a row the collision radius shrinks: in Normal state to
	 * 95% of default, otherwise 1% per hit down to 45% of default. Direction is randomized on hits
	 * 8, 16, 24 and so on.
	 */
	private void doCollisionHandling(CollisionHelper nearestPoints) {
		if (checkIfHits(nearestPoints)) {
			// PENGUIN HITTED SOMETHING!
			mCenterPosPrevTmp.epsilonEquals(mCenterPosPrevTmp2, ZERO);
			mCenterPos.set(mCenterPosPrevTmp); // revert step
			lastHit = moveCount;
			if (hitsInRow < 0) {
				hitsInRow = 0;
				GameSound.BOUNCE_FROM_EDGE.play();
			}
			hitsInRow++;
			if (hitsInRow > 1) {
				if (mSizeState != SizeState.Reseting && mSizeState != SizeState.Smaller) {
					setRadius(getDefaultRadiusWithZoom() * .95F, false);
				} else {
					float newRadius = mRadius * .99F;
					if (newRadius < getDefaultRadiusWithZoom() * .45f) {
						newRadius = getDefaultRadiusWithZoom() * .45f;
					}
					setRadius(newRadius, false);
				}
			}
			if (hitsInRow > 5 && hitsInRow % 8 == 0) {
				// totally random direction
				Geometry.GetVector(MathUtils.random(0f, 360f), mDirection);
			}
		} else {
			// GOT FREE FROM COLLISION OR WAS NOT IN ONE :)
			if (hitsInRow > 0) {
				hitsInRow = 0;
			} else {
				// Counting from 0, the fourth free substep in a row reaches -4, and from then on
				// each free substep runs the growth below.
				hitsInRow--;
				if (hitsInRow < -3) {
					// several steps without hitting an edge: grow back towards the default radius
					if (mSizeState == SizeState.Reseting) {
						// Grows 1% per substep until it reaches the default, then returns to
						// Normal and resizes the sprite.
						float newRadius = mRadius * 1.01F;
						if (newRadius >= getDefaultRadiusWithZoom()) {
							mSizeState = SizeState.Normal;
							newRadius = getDefaultRadiusWithZoom();
						}
						setRadius(newRadius, true);
					} else {
						if (mSizeState != SizeState.Smaller) {
							// Undoes the Normal-state shrink, which never resized the sprite.
							setRadius(getDefaultRadiusWithZoom(), false);
						}
					}
				}
			}
		}
	}

	/**
	 * A corner counts as hit up to mMaxStep beyond the radius. When both are hit, the corner wins
	 * only if it is more than mMaxStep closer than the edge: with mMaxStep 3, a corner at 8 and an
	 * edge at 9 bounce off the edge. Reads mNearestPoints, which doMove passes in as
	 * nearestPoints.
	 */
	private boolean checkIfHits(CollisionHelper nearestPoints) {
		boolean pointWasHit = nearestPoints.distToNearestPoint - mMaxStep < mRadius;
		boolean lineWasHit = nearestPoints.distToNearestLine < mRadius;
		if (pointWasHit && lineWasHit) {
			if (nearestPoints.distToNearestPoint + mMaxStep < nearestPoints.distToNearestLine) {
				collideWithPoint(mNearestPoints.nearestPoint);
			} else {
				collideWithLine(mNearestPoints.nearestLine1, mNearestPoints.nearestLine2);
			}
		} else if (pointWasHit) {
			collideWithPoint(mNearestPoints.nearestPoint);
		} else if (lineWasHit) {
			collideWithLine(mNearestPoints.nearestLine1, mNearestPoints.nearestLine2);
		}
		return lineWasHit || pointWasHit;
	}

	/**
	 * Reflects the heading about the edge and adds up to 2 degrees of random jitter.
	 */
	private void collideWithLine(Vector2 line1, Vector2 line2) {
		Geometry.GetIdentityVector(line1, line2, unitVecTmp);
		float angle = Geometry.GetReflectionAngle(unitVecTmp, mDirection);
		angle += MathUtils.random(-2f, 2f);
		Geometry.GetVector(angle, mDirection);
	}

	private void collideWithPoint(Vector2 point) {
		float angle = Geometry.GetReflectionAngle(mCenterPos, mDirection, point);
		angle += MathUtils.random(-2f, 2f);
		Geometry.GetVector(angle, mDirection);
	}


	/**
	 * Result of one calculateDistances pass; the vectors are the polygon's own points, not copies.
	 */
	public class CollisionHelper {
		/** The distance between the nearest point of the iceflow, and centerPoint given in arg */
		public float distToNearestPoint;
		/** The nearest point of the iceflow. Or null if no point was checked */
		public Vector2 nearestPoint;
		public int nearestPointIndex;

		/** The distance between the nearest line point of the iceflow, and centerPoint given in arg */
		public float distToNearestLine;
		/** The nearest line-point1 of the iceflow. Or null if no line was checked */
		public Vector2 nearestLine1;
		/** The nearest line-point2 of the iceflow. Or null if no line was checked */
		public Vector2 nearestLine2;
		public int nearestLineIndex1;
		public int nearestLineIndex2;

		/**
		 * 10000 means nothing was found; if no edge box overlaps, both distances stay 10000 and
		 * checkIfHits reports no hit.
		 */
		public void clear() {
			distToNearestPoint = 10000;
			distToNearestLine = 10000;
			nearestLineIndex1 = -1;
			nearestLineIndex2 = -1;
			nearestPointIndex = -1;
			nearestPoint = null;
			nearestLine1 = null;
			nearestLine2 = null;
		}

		/**
		 * Copies the references, so both helpers then share the same point vectors.
		 */
		public void set(CollisionHelper other) {
			distToNearestPoint = other.distToNearestPoint;
			distToNearestLine = other.distToNearestLine;
			nearestLineIndex1 = other.nearestLineIndex1;
			nearestLineIndex2 = other.nearestLineIndex2;
			nearestPointIndex = other.nearestPointIndex;
			nearestPoint = other.nearestPoint;
			nearestLine1 = other.nearestLine1;
			nearestLine2 = other.nearestLine2;
		}
	}

	CollisionHelper mNearestPoints = new CollisionHelper();

	/**
	 * Rectangle i must bound the edge from point i to point i+1, the last edge wrapping to point
	 * 0. Only edges whose box overlaps the square of half-width radius plus clearance are
	 * measured, and each vertex is checked through its outgoing edge.
	 */
	private static void calculateDistances(IceFloe icefloe, CollisionHelper nearestPoints, float radius, Vector2 penguinCenterPoint, float clearanceDist) {
		ArrayList<PolyPoint> pointsTmp = icefloe.getIceFloePoints();
		ArrayList<Rectangle> collRectsTmp = icefloe.getIcefloeRectanglesHelper();
		mTmpMovingArea.set(penguinCenterPoint.x - radius - clearanceDist, penguinCenterPoint.y - radius - clearanceDist, 2 * radius + 2 * clearanceDist, 2 * radius + 2 * clearanceDist);
		nearestPoints.clear();

		int count = pointsTmp.size();
		for (int i = 0; i < count; i++) {
			Rectangle rectFrom_i1_to_i2 = collRectsTmp.get(i);
			if (rectFrom_i1_to_i2.overlaps(mTmpMovingArea)) {
				Vector2 point = pointsTmp.get(i).v;
				int nextIndex = i + 1;
				if (nextIndex >= count) {
					nextIndex = 0;
				}
				Vector2 point2 = pointsTmp.get(nextIndex).v;
				float distPoint = Geometry.DistanceBetweenPoints(penguinCenterPoint, point);
				if (distPoint < nearestPoints.distToNearestPoint) {
					nearestPoints.distToNearestPoint = distPoint;
					nearestPoints.nearestPoint = point;
				}

				float distLine = Geometry.PointDistanceFromLineSegment(penguinCenterPoint, point, point2);
				if (distLine < nearestPoints.distToNearestLine) {
					nearestPoints.distToNearestLine = distLine;
					nearestPoints.nearestLine1 = point;
					nearestPoints.nearestLine2 = point2;
				}
			}
		}
	}

	public void drown() {
	}

	/**
	 * Ignored in special mode; otherwise the heading becomes the normalized vector built from the
	 * explosion point and the center.
	 */
	public void redirectAwayFrom(Vector2 mExplodePoint, float radius) {
		if (!mIsInSpecialMode) {
			Geometry.GetVector(mExplodePoint, mCenterPos, tmpVec);
			Geometry.GetIdentityVector(tmpVec, mDirection);
		}
	}

	/**
	 * The target is jittered on each axis separately, so maxVariance 5 picks a point in a 10 by 10
	 * square around fishPoint.
	 */
	public void redirectTo(Vector2 fishPoint, float maxVariance) {
		if (!mIsInSpecialMode) {
			fishPointTmp.x = fishPoint.x + MathUtils.random(-maxVariance, maxVariance);
			fishPointTmp.y = fishPoint.y + MathUtils.random(-maxVariance, maxVariance);
			Geometry.GetVector(mCenterPos, fishPointTmp, tmpVec);
			Geometry.GetIdentityVector(tmpVec, mDirection);
		}
	}

	public void print() {
		Assets.log("type: " + mType + ", pos: " + mCenterPos);
	}

	protected Event mChangeDirection = new Event() {
		// If this event happens and penguin already just now changed direction,
		// panic mode!
		@Override
		public void action() {
			if (!isFrozen()) {
				// Read before mChangeDirectionTimes is overwritten below, so it reflects whether a
				// turn was still in progress.
				boolean alreadyChanging = mChangeDirectionTimes > 0;
				// Turns between 45 and 315 degrees either way. Steps are ceil(|turnDegrees| / 10) + 1
				// with an equal share each. For example, 100 degrees gives 11 steps of about 9.09
				// degrees.
				float turnDegrees = MathUtils.random(45f, 315f);
				if (MathUtils.randomBoolean()) {
					turnDegrees = -turnDegrees;
				}

				mChangeDirectionTimes = MathUtils.ceil(Math.abs(turnDegrees) / 10.0f) + 1;
				mChangeDirectionStep = turnDegrees / mChangeDirectionTimes;
				InGame.Particles.startSmallPuff(mCenterPos);
				playChangeDirSound(alreadyChanging);
			}
		}
	};

	/**
	 * Smaller is set by startSmallize and Reseting by startResetRadius; doCollisionHandling
	 * returns Reseting to Normal once the default radius is reached.
	 */
	SizeState mSizeState = SizeState.Normal;

	enum SizeState {
		Normal, Smaller, Reseting
	}

	protected float mImageAngle;
	
	enum SpeedState {
		Normal, Slower, Slowest, BothSlows
	}

	SpeedState mSpeedState = SpeedState.Normal;
	private boolean mSlowDownEnabled = false;

	/**
	 * Only ever lowers speed, so the slowest of overlapping slowdowns wins. Red and green are set
	 * to the factor and blue stays at 1: factor 0.5 tints the sprite blue.
	 */
	public void startSlowdown(float factor) {
		mSlowDownEnabled = true;
		float newSpeed = mSpeedOriginal_DONT_CHANGE * factor;
		if (newSpeed < mSpeed) {
			mSpeed = newSpeed;
			float color = factor;
			mPenguinToDraw.mSprite.setColor(color, color, 1, 1);
		}
	}

	/**
	 * Speed and color are restored unconditionally; the ice particles play only if a slowdown ran
	 * since the last stop.
	 */
	public void stopSlowdown() {
		mSpeed = mSpeedOriginal_DONT_CHANGE;
		mPenguinToDraw.mSprite.setColor(1, 1, 1, 1);
		if (mSlowDownEnabled) {
			mSlowDownEnabled = false;
			InGame.Particles.startIceExplosionOnlyIce(mCenterPos);
		}
	}

	public boolean isFrozen() {
		return false;
	}

	/**
	 * The mark is created once and reused, and is added to the penguin sprite's parent only when
	 * detached, so mPenguinToDraw must already have a parent. Starting does nothing in special
	 * mode; stopping always detaches.
	 */
	public void startOrStopBomb(boolean startBomb) {
		if (startBomb) {
			if (!mIsInSpecialMode) {
				if (mExclamationMark == null) {
					mExclamationMark = new GameObjectSprite(AtlasAssets.GameAtlasRegion.HUUTOMERKKI);
					mExclamationMark.setZorder(1000);
				}
				if (mExclamationMark.getParent() == null) {
					mPenguinToDraw.getParent().addChild(mExclamationMark);
				}
				updateExclamationSize();
				updateExclamationPos();
			}
		} else {
			if (mExclamationMark != null) {
				mExclamationMark.removeFromLayer();
			}
		}
	}

	private void updateExclamationSize() {
		// 22 times 1.8 gives 39.6 units per zoom unit.
		float defaultSize = 22 * Values.ZOOM_FACTOR * 1.8f;
		mExclamationMark.mSprite.setSize(defaultSize, defaultSize);
	}

	private void updateExclamationPos() {
		// Slightly right of center by 10% of the radius and raised by 60% of the mark's height.
		mExclamationMark.mSprite.setPosition(mCenterPos.x + mRadius * .1f, mCenterPos.y + mExclamationMark.mSprite.getHeight() * 0.6f);
	}

	/**
	 * Returns the live position vector, so changing it moves the penguin.
	 */
	public Vector2 getPosition() {
		return mCenterPos;
	}

	/**
	 * Never grows the penguin: percentage 0.5 with default 10 sets radius 5 only if the current
	 * radius is larger, but the state becomes Smaller either way.
	 */
	protected void startSmallize(float radiusPercentage) {
		float newRadius = getDefaultRadiusWithZoom() * radiusPercentage;
		if (newRadius < mRadius) {
			setRadius(newRadius, true);
		}
		mSizeState = SizeState.Smaller;
	}

	/**
	 * With updateSprite false only the collision circle changes and the drawing keeps its size.
	 */
	private void setRadius(float newRadius, boolean updateSprite) {
		mRadius = newRadius;
		if (updateSprite) {
			resetSpriteRadius();
		}
	}

	public void freezeIfSeal(ShopItem powerup) {
	}

	public void unfreezeIfSeal() {
	}

	protected float mSpriteRadius;

	/**
	 * Reads the size actually set on the sprite, which matches mSpriteRadius after
	 * resetSpriteRadius.
	 */
	public float getSpriteRadius() {
		return mPenguinToDraw.mSprite.getWidth() / 2f;
	}

	/**
	 * Offsetting by mSpriteRadius puts the sprite's center, which is also its rotation origin, on
	 * mCenterPos. Both images rotate with the heading plus their own fixed angle.
	 */
	private void updateSprite(Sprite toDraw) {
		toDraw.setPosition(mCenterPos.x - mSpriteRadius, mCenterPos.y - mSpriteRadius);
		float angle = Geometry.GetAngle(mDirection);
		toDraw.setRotation(mImageAngle + angle);
		
		mPenguinShadow.mSprite.setRotation(mShadowAngle + angle);
		mPenguinShadow.mSprite.setPosition(mCenterPos.x - mSpriteRadius - mSpriteRadius * mShadowPos * 0.5f, mCenterPos.y - mSpriteRadius - mSpriteRadius * mShadowPos);			
	}
		
	/**
	 * The shadow is 90% of the sprite size, with its second dimension also scaled by
	 * mShadowXScale. updateSprite runs after the resize so the position uses the new radius.
	 */
	protected void resetSpriteRadius() {
		mSpriteRadius = getSpriteRadius(mRadius);
		float originRadius = mSpriteRadius;
		mPenguinToDraw.mSprite.setOrigin(originRadius, originRadius);
		
		mPenguinToDraw.mSprite.setSize(mSpriteRadius * 2, mSpriteRadius * 2);
		updateSprite(mPenguinToDraw.mSprite);
		mPenguinShadow.mSprite.setOrigin(originRadius * 0.9f, originRadius * 0.9f);
		mPenguinShadow.mSprite.setSize(mSpriteRadius * 2 * 0.9f, mSpriteRadius * 2 * 0.9f * mShadowXScale);
	}
	
	protected float mShadowAngle = 270.f;

	private void createShadow() {
		mPenguinShadow = new GameObjectSprite(AtlasAssets.GameAtlasRegion.PENGUINSHADOW, 9);
		// Z-order 9 keeps the shadow under the penguin at 10, drawn at 40% opacity.
		mPenguinShadow.mSprite.setColor(1, 1, 1, .4f);
	}
}
