package com.talmezo.common.screens;

import com.badlogic.gdx.math.Vector2;

/**
 * A sub screen whose camera scrolls sideways by drag, with inertia, within the range given to
 * initScrollable. mXpos is how far the view has moved right from the screen as laid out; adding
 * to mDeltaX scrolls onwards.
 */
public abstract class ScrollableScreenHorizontal extends SubScreen 
{
	static final float FRICTION = 0.93f;		// share of the scroll speed kept each frame
	static final float TAP_MAX_MOVE = 0.02f;	// a touch that moves less than this share of the screen is a tap
	
	protected float 	mXpos, mMinXpos, mMaxXpos;
	protected float 	mDeltaX;					// scroll speed, pixels per frame
	
	private boolean 	mTapOnTouchDown;
	private boolean 	mTouching = false;
	private float 		mMoved;
	private Vector2 	mLastTouch = new Vector2();
	private Vector2 	mWorldTouch = new Vector2();
	
	/**
	 * @param tapOnTouchDown
	 * 			true: taps go to the objects when the touch starts, as on other screens;
	 * 			false: when it ends without having scrolled.
	 */
	public ScrollableScreenHorizontal(boolean tapOnTouchDown) 
	{
		mTapOnTouchDown = tapOnTouchDown;
	}
	
	public void initScrollable(float minXpos, float maxXpos, float startXpos) 
	{
		mMinXpos = minXpos;
		mMaxXpos = maxXpos;
		mXpos = startXpos;
		mDeltaX = 0;
		updateCam();
	}
	
	@Override
	public void update() 
	{
		if (!mTouching) {
			mXpos += mDeltaX;
		}
		mDeltaX *= FRICTION;
		
		if (mXpos < mMinXpos || mXpos > mMaxXpos) {
			mXpos = Math.max(mMinXpos, Math.min(mMaxXpos, mXpos));
			mDeltaX = 0;
		}
		updateCam();
	}
	
	@Override
	protected void updateCam() 
	{
		mCamera.position.set(mCamera.viewportWidth / 2 + mXpos, mCamera.viewportHeight / 2, 0);
		super.updateCam();
	}
	
	@Override
	public void onTouchEvent(Vector2 touchPoint, int id) 
	{
		mTouching = true;
		mMoved = 0;
		mDeltaX = 0;
		mLastTouch.set(touchPoint);
		if (mTapOnTouchDown) {
			tap(touchPoint);
		}
	}
	
	@Override
	public void onTouchDragEvent(Vector2 touchPoint, int id) 
	{
		if (mTouching) {
			// content follows the finger: a drag to the left shows what is on the right
			mDeltaX = mLastTouch.x - touchPoint.x;
			mXpos += mDeltaX;
			mMoved += Math.abs(mDeltaX);
			mLastTouch.set(touchPoint);
		}
	}
	
	@Override
	public void onTouchUpEvent(Vector2 touchPoint, int id) 
	{
		// a touch that started on another screen is no tap here
		if (mTouching && !mTapOnTouchDown && mMoved < mCamera.viewportWidth * TAP_MAX_MOVE) {
			tap(touchPoint);
		}
		mTouching = false;
	}
	
	private void tap(Vector2 touchPoint) 
	{
		mWorldTouch.set(touchPoint.x + mXpos, touchPoint.y);
		mMainLayer.onTouchEvent(mWorldTouch);
	}
}
