package com.talmezo.common.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.Input;
import com.talmezo.common.Values;
import com.talmezo.common.interfaces.IEngine;
import com.talmezo.common.screens.ScreenTransition.TransitionType;
import com.talmezo.sliceice.graphics.SnowFlakeParticles;

public class ScreenManager {
	
	public static ScreenManager ScreenManager;  									// static access to the manager
	private Screen mScreen;  														// The current screen; during a transition this is
																					// the transition screen
	private ScreenTransition mTransition;  											
	public	SnowFlakeParticles snowFlakes = new SnowFlakeParticles();
	
	
	IEngine mEngine;

	/**
	 * @return the currentScreen
	 */
	public Screen getCurrentScreen() {
		return mScreen;
	}
	
	public ScreenManager(final IEngine engine, ScreenFactory firstScreenCreator) 
	{	
		ScreenManager = this;
		mEngine		= engine;
		Screen s;

		Gdx.input.setInputProcessor(new Input(this));
		// init the first screen before it is shown.
		s = firstScreenCreator.createScreen();
		s.initIfNeeded();				
	    setScreenImpl(s);
	 
		Gdx.graphics.setVSync(false);
	}
	
	public IEngine getEngine() {
		return mEngine;
	}
		
	public void dispose() 
	{
	}

	public void resume() 
	{
		// We have lost and recreated OpenGL context, must recreate textures.
		if (mScreen != null) mScreen.resume();
	}
	
	private void disposeWholeHierarchyUntil(Screen screen, Screen screenToStopTo) {
		// Dispose the screen and its parents, stopping before screenToStopTo.
		if (screen != null) {
			Screen parentScreen = screen.parentScreen;
			screen.dispose();
			screen.setParentscreenSCREENMANAGERONLY(null);
			if (parentScreen != null && !parentScreen.equals(screenToStopTo))  {
				disposeWholeHierarchyUntil(parentScreen, screenToStopTo);
			}
		}
	}

	public void goBack() 
	{
		mScreen.goBack();
	}

	public void handleMenuPress() {
		mScreen.handleMenuPress();
	}

	public void onTouchEvent(Vector2 touchPoint, int id) 
	{
		try {
			mScreen.onTouchEvent(touchPoint, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onTouchUpEvent(Vector2 touchPoint, int id) 
	{				
		try {
			mScreen.onTouchUpEvent(touchPoint, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onTouchDragEvent(Vector2 touchPoint, int id) 
	{				
		try {
			mScreen.onTouchDragEvent(touchPoint, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void update() 
	{
		try 
		{
			mScreen.update();
			
			snowFlakes.update();
			
			if (mTransition != null && mTransition.isTransitionReady()) 
			{	
				ScreenTransition trans = mTransition;
				mTransition = null;
				goToScreenActual(trans);	
			}			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void render() 
	{
		try 
		{			
			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);	
					
			mScreen.render();	

           	snowFlakes.render();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void goToURL(String address) {
		getEngine().goToURL(address);
	}

	/**
	 * Transition to a new screen.
	 */
	public void transition(ScreenTransition screenTransition) 
	{
		if (mTransition != null) {
			Values.log("Transition while in transition, bug??");
		}
		mTransition = screenTransition;  // transition should be set to null when it is finished. It's done in this class
		mScreen = screenTransition;  // must set current screen to something for transition to work.
	}
	
	private void goToScreenActual(ScreenTransition screenTransition) {
		
		setScreenImpl(screenTransition.getNextScreen());		
		
		if (screenTransition.getTransitionType() == TransitionType.Sibling) {
			// Screen stays at the same hierarchy level; the new screen takes over the parent of the previous one.
			final Screen parent = screenTransition.getPrevScreen().parentScreen;
			disposeWholeHierarchyUntil(screenTransition.getPrevScreen(), parent);
			screenTransition.getNextScreen().setParentscreenSCREENMANAGERONLY(parent);
		} 
		else 
		if (screenTransition.getTransitionType() == TransitionType.BackToParent || screenTransition.getTransitionType() == TransitionType.NewTopLevel) {
			// dispose the previous screens up to the new screen
			disposeWholeHierarchyUntil(screenTransition.getPrevScreen(), screenTransition.getNextScreen());
		}
		
		if (screenTransition.getTransitionType() == TransitionType.Child) {
			final Screen parent = screenTransition.getPrevScreen();
			screenTransition.getNextScreen().setParentscreenSCREENMANAGERONLY(parent);
		}
				
		screenTransition.dispose();
	}

	private void setScreenImpl(Screen screen) {
		mScreen = screen;
		mScreen.initAfterTransition();
		
		mEngine.checkForRewardsIfNeeded();
	}

	/**
	 * 
	 * @param newScreen
	 * 		  		The screen we will animate to.
	 * @param transitionTime
	 * 		  		The time (in seconds) to render the transition.
	 */
	public void transitionTopToBottom(Screen newScreen, float transitionTime) {
		
						
		transition(new ScreenTransitionVertical(mScreen, newScreen, transitionTime, ScreenTransitionAnimated.TransitionDir.SlideInNewScreen, ScreenTransitionVertical.EdgeVertical.FromTop, TransitionType.Sibling));
	}
	
	/**
	 * @param newScreen
	 * 		  		The screen we will animate to.
	 */
	public void transitionTopToBottom(Screen newScreen) {
		transition(new ScreenTransitionVertical(mScreen, newScreen, 0.25f, ScreenTransitionAnimated.TransitionDir.SlideInNewScreen, ScreenTransitionVertical.EdgeVertical.FromTop, TransitionType.Sibling));
	}
		
	/**
	 * @param newScreen
	 * 		  		The screen we will animate to.
	 */
	public void transitionFromTopToBottomBackwards(Screen newScreen) {
		transition(new ScreenTransitionVertical(mScreen, newScreen, 0.25f, ScreenTransitionAnimated.TransitionDir.SlideOutExistingScreen, ScreenTransitionVertical.EdgeVertical.FromTop, TransitionType.Sibling));
	}
	
	/**
	 * @param newScreen
	 * 		  		The screen we will animate to.
	 */
	public void transitionLeftToRightBackwards(Screen newScreen) {
		transition(new ScreenTransitionSideways(mScreen, newScreen, 0.15f, ScreenTransitionAnimated.TransitionDir.SlideOutExistingScreen, ScreenTransitionSideways.Edge.FromRight, TransitionType.BackToParent));
	}
	
	/**
	 * @param newScreen
	 * 		  		The screen we will animate to.
	 */
	public void transitionFromLeftToRight(Screen newScreen) {
		transition(new ScreenTransitionSideways(mScreen, newScreen, 0.15f, ScreenTransitionAnimated.TransitionDir.SlideInNewScreen, ScreenTransitionSideways.Edge.FromLeft, TransitionType.BackToParent));
	}
	
	/**
	 * @param newScreen
	 * 		  		The screen we will animate to.
	 */
	public void transitionToSubScreen(Screen newScreen) {
		transition(new ScreenTransitionSideways(mScreen, newScreen, 0.15f, ScreenTransitionAnimated.TransitionDir.SlideInNewScreen, ScreenTransitionSideways.Edge.FromRight, TransitionType.Child));
	}
	
	/**
	 * 
	 * @param newScreen
	 *  		The screen we will animate to.
	 * @param time
	 * 		  	The time (in seconds) that the transition will animate for.
	 */
	public void transitionToSubScreen(Screen newScreen, float time) {
		transition(new ScreenTransitionSideways(mScreen, newScreen, time, ScreenTransitionAnimated.TransitionDir.SlideInNewScreen, ScreenTransitionSideways.Edge.FromRight, TransitionType.Child));
	}
	
	/**
	 * @param newScreen
	 * 		  		The screen we will animate to.
	 */
	public void transitionFromRightToLeft(Screen newScreen, TransitionType transType) {
		transition(new ScreenTransitionSideways(mScreen, newScreen, 0.15f, ScreenTransitionAnimated.TransitionDir.SlideInNewScreen, ScreenTransitionSideways.Edge.FromRight, transType));
	}
	
	/**
	 * @param newScreen
	 * 		  		The screen we will animate to.
	 */
	public void transitionLeftToRightNewTopScreen(Screen newScreen) {
		transition(new ScreenTransitionSideways(mScreen, newScreen, 0.15f, ScreenTransitionAnimated.TransitionDir.SlideOutExistingScreen, ScreenTransitionSideways.Edge.FromLeft, TransitionType.NewTopLevel));
	}
	
	/**
	 * Goes to the parent screen
	 */
	public void transitionToParent(SubScreen screenAsSubscreen) {
		
		if (screenAsSubscreen == null || !screenAsSubscreen.equals(mScreen)) 
		{
			Values.log("Error in gotoparent, argument is not same as mScreen!");
		}
		
		Screen parentscreen = screenAsSubscreen.parentScreen;
		
		if (parentscreen == null) {
			parentscreen = screenAsSubscreen.createNewDefaultParent();
		}

		transitionLeftToRightBackwards(parentscreen);
	}

	/**
	 * 
	 * @param newScreen
	 * 				the screen to go to
	 * @param transitionType
	 *            	 how the new screen is placed in the screen hierarchy
	 */
	public void goToScreenWithoutTransition(Screen newScreen,	TransitionType transitionType) 
	{		
		transition(new ScreenTransitionSimple(mScreen, newScreen, transitionType));
	}
	
	public void goToScreenWithoutTransition(Screen newScreen) {
		transition(new ScreenTransitionSimple(mScreen, newScreen, TransitionType.Sibling));
	}
	
	/**
	 * 
	 * @param newScreen
	 * 				the sub screen to go to
	 */
	public void gotoSubScreenWithoutTransition(SubScreen newScreen) 
	{		
		transition(new ScreenTransitionSimple(mScreen, newScreen, TransitionType.Child));
	}
	
	
	/**
	 * Goes to the parent screen without any transition animations
	 */
	public void goToParentWithoutTransition(SubScreen screenAsSubscreen) {
		
		if (screenAsSubscreen == null || !screenAsSubscreen.equals(mScreen)) 
		{
			Values.log("Error in gotoparent, argument is not same as mScreen!");
		}
		
		Screen parentscreen = screenAsSubscreen.parentScreen;
		
		if (parentscreen == null) {
			parentscreen = screenAsSubscreen.createNewDefaultParent();
		}
		
		transition(new ScreenTransitionSimple(mScreen, parentscreen, TransitionType.BackToParent));
	}

	public void pause() 
	{
		mScreen.pause();
	}
	
}
