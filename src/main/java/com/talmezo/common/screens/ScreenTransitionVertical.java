package com.talmezo.common.screens;

/**
 * Slides a screen in from, or out to, the top edge.
 */
public class ScreenTransitionVertical extends ScreenTransitionAnimated 
{
	public enum EdgeVertical {
		FromTop
	}
	
	public ScreenTransitionVertical(Screen existingScreen, Screen newScreen, float time, TransitionDir dir, EdgeVertical edge, TransitionType transitionType) 
	{
		super(existingScreen, newScreen, time, dir, transitionType);
		// FromTop: the moving screen is out of view above
		mEdgeY = 1;
	}
}
