package com.talmezo.common.screens;

/**
 * Slides a screen in from, or out to, the left or right edge.
 */
public class ScreenTransitionSideways extends ScreenTransitionAnimated 
{
	public enum Edge {
		FromLeft,
		FromRight
	}
	
	public ScreenTransitionSideways(Screen existingScreen, Screen newScreen, float time, TransitionDir dir, Edge edge, TransitionType transitionType) 
	{
		super(existingScreen, newScreen, time, dir, transitionType);
		mEdgeX = (edge == Edge.FromRight) ? 1 : -1;
	}
}
