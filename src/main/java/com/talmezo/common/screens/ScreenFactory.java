package com.talmezo.common.screens;

/**
 * Builds the first screen for ScreenManager, also again when the manager is recreated.
 */
public abstract class ScreenFactory 
{
	public abstract Screen createScreen();
}
