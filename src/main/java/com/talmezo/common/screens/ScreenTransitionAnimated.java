package com.talmezo.common.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * A transition where one screen slides over the other in the given time. SlideInNewScreen moves
 * the new screen in from the edge over the still existing one; SlideOutExistingScreen moves the
 * existing screen out to the edge, showing the still new one under it. Subclasses set the edge as
 * mEdgeX / mEdgeY: the side (-1, 0 or 1) where the moving screen is out of view.
 */
public abstract class ScreenTransitionAnimated extends ScreenTransition 
{
	public enum TransitionDir {
		SlideInNewScreen,
		SlideOutExistingScreen
	}
	
	protected TransitionDir mDir;
	protected float 		mEdgeX, mEdgeY;
	private float 			mTime;
	private float 			mElapsed = 0;
	
	public ScreenTransitionAnimated(Screen existingScreen, Screen newScreen, float time, TransitionDir dir, TransitionType transitionType) 
	{
		super(existingScreen, newScreen, transitionType);
		mTime = time;
		mDir = dir;
	}
	
	@Override
	public void update() 
	{
		super.update();
		mElapsed += Gdx.graphics.getDeltaTime();
		if (mElapsed >= mTime) {
			mTransitionReady = true;
		}
	}
	
	@Override
	public void render() 
	{
		// share of the way done, 0..1
		float done = Math.min(mElapsed / mTime, 1f);
		
		if (mDir == TransitionDir.SlideInNewScreen) {
			renderScreenAt(mExistingScreen, 0);
			renderScreenAt(mNewScreen, 1f - done);
		} else {
			renderScreenAt(mNewScreen, 0);
			renderScreenAt(mExistingScreen, done);
		}
	}
	
	/**
	 * Draws the screen moved towards the edge by the given share of the screen size, by moving its
	 * camera the other way for this drawing only.
	 */
	private void renderScreenAt(Screen screen, float share) 
	{
		OrthographicCamera cam = screen.mCamera;
		float dx = mEdgeX * share * cam.viewportWidth;
		float dy = mEdgeY * share * cam.viewportHeight;
		
		cam.position.add(-dx, -dy, 0);
		cam.update();
		mSpriteBatch.setProjectionMatrix(cam.combined);
		mSpriteBatch.begin();
		try {
			screen.renderAll(mSpriteBatch);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mSpriteBatch.end();
		
		cam.position.add(dx, dy, 0);
		cam.update();
	}
}
