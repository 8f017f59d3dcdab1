/*
 * Abstract screen that the manager shows as current while moving between two screens. It records
 * the outgoing and incoming screens and how the incoming one joins the hierarchy. The constructor
 * initialises the incoming screen once, marks both screens as in transition and updates the
 * incoming screen once. The manager polls isTransitionReady, which starts false, and then reads
 * the getters to rewire parents.
 */
package com.talmezo.common.screens;

import com.badlogic.gdx.math.Vector2;

/**
 * Helper base class for the transition screens, which work behind the scenes.
 */
public abstract class ScreenTransition extends Screen 
{	
	
	/**
	 * Child makes the old screen the new one's parent. Sibling gives the new screen the old one's
	 * parent. BackToParent and NewTopLevel dispose the old chain up to the new screen.
	 */
	public enum TransitionType {
		
		Child,
		Sibling,
		BackToParent,
		NewTopLevel
	}
	
	protected TransitionType mTransitionType;
	protected Screen 		mExistingScreen;
	protected Screen 		mNewScreen;
	protected boolean		mTransitionReady;
		
	public ScreenTransition(Screen existingScreen, Screen newScreen, TransitionType transitionType)
	{		
		this.mTransitionType = transitionType;
		
		mExistingScreen = existingScreen;
		mNewScreen = newScreen;
		
		// Both screens are dereferenced here, so neither may be null.
		mNewScreen.initIfNeeded();
		
		mNewScreen.setInTransition(true);
		mExistingScreen.setInTransition(true);
		// initial update of the new screen before the transition starts
		mNewScreen.update();
		
		mTransitionReady = false;
					
	}
	
	public void resume() 
	{
		super.resume();
		
		if (mNewScreen != null) {
			mNewScreen.reloadTextures();
		}
		
		if (mExistingScreen != null) {
			mExistingScreen.reloadTextures();
		}
	}

	
	public void onTouchEvent(Vector2 touchPoint) 
	{
		// Do nothing
	}
	
	/**
	 * Only the transition's own batch is released; the manager disposes the screens.
	 */
	public void dispose() {	
		
		mSpriteBatch.dispose();
	}
	
	@Override
	public void goBack() 
	{	
	}

	@Override
	public void pause() {
		
	}
	
public void handleMenuPress() {
	}
	public boolean isTransitionReady() {
		return mTransitionReady;
	}
	
	public Screen getNextScreen() {
		return mNewScreen;
	}
	
	public Screen getPrevScreen() {
		return mExistingScreen;
	}
	
	public TransitionType getTransitionType() {
		return mTransitionType;
	}

	// Override in derived classes.
	public void update()
	{
		// The outgoing screen gets false and the incoming screen gets true.
		if (mExistingScreen != null) {
			mExistingScreen.updateDuringTransition(false);
		}
		if (mNewScreen != null) {
			mNewScreen.updateDuringTransition(true);
		}
	}
	
	

}
