package com.talmezo.common.screens;

/**
 * Changes the screen at once: the transition is ready as soon as it is made, so ScreenManager
 * swaps the screens on its next check without drawing the transition.
 */
public class ScreenTransitionSimple extends ScreenTransition 
{
	public ScreenTransitionSimple(Screen existingScreen, Screen newScreen, TransitionType transitionType) 
	{
		super(existingScreen, newScreen, transitionType);
		mTransitionReady = true;
	}
}
