package com.talmezo.common.screens;

import com.talmezo.common.Event;

/**
 * A screen below another in the screen hierarchy. Back returns to the parent, or to
 * createNewDefaultParent() when the screen was reached without one.
 */
public abstract class SubScreen extends Screen 
{
	protected Event gobacktoparent = new Event() {
		@Override
		public void action() {
			ScreenManager.ScreenManager.transitionToParent(SubScreen.this);
		}
	};
	
	public abstract Screen createNewDefaultParent();
	
	@Override
	public void goBack() 
	{
		gobacktoparent.action();
	}
	
	@Override
	public void update() 
	{
		updateCam();
	}
	
	@Override
	public void pause() 
	{
	}
	
	@Override
	public void handleMenuPress() 
	{
	}
}
