package com.talmezo.common.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.BaseObject;
import com.talmezo.common.GameObject;
import com.talmezo.common.Layer;

/**
 * A sub screen whose camera scrolls up and down by drag, with inertia, within the range given to
 * initScrollable. mYpos is how far the view has moved down from the screen as laid out, so
 * content placed below the screen (negative y) comes into view as it grows. Fixed items keep
 * their place on the screen while the rest scrolls.
 */
public abstract class ScrollableScreenVertical extends SubScreen 
{
	static final float FRICTION = 0.93f;		// share of the scroll speed kept each frame
	static final float TAP_MAX_MOVE = 0.02f;	// a touch that moves less than this share of the screen is a tap
	
	protected float 	mYpos, mMinYpos, mMaxYpos;
	protected float 	mDeltaY;					// scroll speed, pixels per frame
	
	private boolean 	mTapOnTouchDown;
	private boolean 	mTouching = false;
	private float 		mMoved;
	private Vector2 	mLastTouch = new Vector2();
	private Vector2 	mWorldTouch = new Vector2();
	private Layer 		mFixedLayer = new Layer();
	private Matrix4 	mFixedTransform = new Matrix4();
	private Matrix4 	mIdentity = new Matrix4();
	
	/**
	 * @param tapOnTouchDown
	 * 			true: taps go to the objects when the touch starts, as on other screens;
	 * 			false: when it ends without having scrolled.
	 */
	public ScrollableScreenVertical(boolean tapOnTouchDown) 
	{
		mTapOnTouchDown = tapOnTouchDown;
	}
	
	public void initScrollable(float minYpos, float maxYpos, float startYpos) 
	{
		mMinYpos = minYpos;
		mMaxYpos = maxYpos;
		mYpos = startYpos;
		mDeltaY = 0;
		updateCam();
	}
	
	/**
	 * Scroll range from the top of the top object (null: the screen top) to the bottom of the
	 * bottom object, starting at the top.
	 */
	public void initScrollable(GameObject top, GameObject bottom) 
	{
		float min = 0;
		if (top != null) {
			top.relayoutIfNeeded();
			Rectangle r = top.getBoundingRectangle();
			min = Math.min(0, mCamera.viewportHeight - (r.y + r.height));
		}
		bottom.relayoutIfNeeded();
		initScrollable(min, Math.max(0, -bottom.getBoundingRectangle().y), min);
	}
	
	public void addFixedItem(BaseObject obj) 
	{
		mFixedLayer.addChild(obj);
	}
	
	@Override
	public void update() 
	{
		if (!mTouching) {
			mYpos += mDeltaY;
		}
		mDeltaY *= FRICTION;
		
		if (mYpos < mMinYpos || mYpos > mMaxYpos) {
			mYpos = Math.max(mMinYpos, Math.min(mMaxYpos, mYpos));
			mDeltaY = 0;
		}
		updateCam();
	}
	
	@Override
	protected void updateCam() 
	{
		mCamera.position.set(mCamera.viewportWidth / 2, mCamera.viewportHeight / 2 - mYpos, 0);
		super.updateCam();
	}
	
	@Override
	public void onTouchEvent(Vector2 touchPoint, int id) 
	{
		mTouching = true;
		mMoved = 0;
		mDeltaY = 0;
		mLastTouch.set(touchPoint);
		if (mTapOnTouchDown) {
			tap(touchPoint);
		}
	}
	
	@Override
	public void onTouchDragEvent(Vector2 touchPoint, int id) 
	{
		if (mTouching) {
			// content follows the finger: a drag upwards shows what is below
			mDeltaY = touchPoint.y - mLastTouch.y;
			mYpos += mDeltaY;
			mMoved += Math.abs(mDeltaY);
			mLastTouch.set(touchPoint);
		}
	}
	
	@Override
	public void onTouchUpEvent(Vector2 touchPoint, int id) 
	{
		// a touch that started on another screen is no tap here
		if (mTouching && !mTapOnTouchDown && mMoved < mCamera.viewportHeight * TAP_MAX_MOVE) {
			tap(touchPoint);
		}
		mTouching = false;
	}
	
	private void tap(Vector2 touchPoint) 
	{
		// fixed items lie over the scrolled ones and take the tap first
		if (!mFixedLayer.onTouchEvent(touchPoint)) {
			mWorldTouch.set(touchPoint.x, touchPoint.y - mYpos);
			mMainLayer.onTouchEvent(mWorldTouch);
		}
	}
	
	@Override
	public void renderMainUI(SpriteBatch spriteBatch) 
	{
		super.renderMainUI(spriteBatch);
		// fixed items are moved with the camera, so they stay in place on the screen
		spriteBatch.setTransformMatrix(mFixedTransform.setToTranslation(0, -mYpos, 0));
		mFixedLayer.render(spriteBatch);
		spriteBatch.setTransformMatrix(mIdentity);
	}
	
	@Override
	protected void reloadTextures() 
	{
		mFixedLayer.resume();
		super.reloadTextures();
	}
}
