/*
 * Base class for libGDX screens. It owns a SpriteBatch, a camera centred on the display, and a
 * root Layer that receives touches and draws children. render clears the colour buffer, begins the
 * batch with the camera projection, runs the pre-UI, layer and post-UI passes in that order, and
 * then ends the batch. Setup is split in two: initIfNeeded runs initImpl once per screen, and
 * initAfterTransition clears the transition flag each time the screen becomes current.
 * parentScreen links screens into a chain that reloadTextures walks upward on resume.
 */
package com.talmezo.common.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.BaseObject;
import com.talmezo.common.DrawFPS;
import com.talmezo.common.Layer;
import com.talmezo.common.Settings;
import com.talmezo.common.Values;
import com.talmezo.sliceice.Assets;

public abstract class Screen  
{	
	protected boolean 				 mInited  = false;
	protected boolean 				 mInTransition = true;
	
	protected Layer 				 mMainLayer   = new Layer();
	protected SpriteBatch 	     	 mSpriteBatch ;      
    public OrthographicCamera 		 mCamera ;

	protected Screen				 parentScreen;
    
	public  Screen() {   
		mSpriteBatch   = new SpriteBatch();
		mCamera        = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				 
		// For an 800x480 display the camera sits at (400,240), so world coordinates line up with
		// pixels and the origin is at the bottom left; odd sizes round down through integer
		// division.
		mCamera.position.set(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 0);
	}
	
	public abstract void goBack(); 
	public abstract void handleMenuPress(); 
	
	public final void initIfNeeded() 
	{
		// The flag makes repeated calls harmless; a transition constructor calls this on a screen
		// that may already be initialised.
		if (mInited == false) {
			mInited = true;
			
			initImpl();
		}
	}
	
	protected void initImpl()
	{
		// Override this
	}
	
	public final void initAfterTransition() {
		mInTransition = false;
		initAfterTransitionImpl();
	}

	protected void initAfterTransitionImpl()
	{
		// Override this
	}

	public void resume() 
	{
		Assets.log("SCREEN RESUMING: ");
		reloadTextures();
	}
	
	/**
	 * The call recurses up the parent chain so that ancestors kept alive in the hierarchy get
	 * their layer resumed too.
	 */
	protected void reloadTextures() 
	{
		mMainLayer.resume();
		
		if (parentScreen != null) {
			parentScreen.reloadTextures();
		}
	}
	
	protected void updateCam() 
	{
		mCamera.update();
	}
	
	public void onTouchEvent(Vector2 touchPoint, int id) 
	{			
		mMainLayer.onTouchEvent(touchPoint);	
	}

	public void onTouchUpEvent(Vector2 touchPoint, int id) 
	{		
	}

	public void onTouchDragEvent(Vector2 touchPoint, int id) 
	{	
	}
	
	public void renderPreUI(SpriteBatch batch) 
	{
		// Provide override these in child classes
	}
	
	public void renderPostUI(SpriteBatch batch) 
	{
		// Provide override these in child classes
	}

	public abstract void pause(); 

	public abstract void update();
	
	public void renderMainUI(SpriteBatch spriteBatch) 
	{
		mMainLayer.render(spriteBatch);
				
		// The FPS text is drawn after the layer so it appears on top, and only when it is enabled
		// and a debug font exists.
		if (Settings.getFpsEnabled() && Values.DEBUG_FONT != null) 
		{
			drawFps(spriteBatch);
		}
	}

	protected void drawFps(SpriteBatch spriteBatch) 
	{
		Values.DEBUG_FONT.loadIfNeeded();
		Values.DEBUG_FONT.getFont().setScale(Values.DEBUG_FONT_SCALE);

		DrawFPS.drawFPSifNeeded(spriteBatch, true, true, 0, Values.DEBUG_FONT.getFont());
	}

	public void renderAll(SpriteBatch spriteBatch) 
	{
		renderPreUI(spriteBatch);
		renderMainUI(spriteBatch);
		renderPostUI(spriteBatch);		
	}
	
	public void render() 
	{
	  try {
		initDrawing();
		
		renderAll(mSpriteBatch);
	  } catch (Exception e) 
	  {
		  e.printStackTrace();
	  }
		
	  // end() sits outside the try so the batch is closed even when a drawing pass throws; the
	  // exception is only printed.
	  mSpriteBatch.end();
	}
	
	private void initDrawing() 
	{
		Gdx.app.getGraphics().getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
				
		mSpriteBatch.setProjectionMatrix(mCamera.combined);
		mSpriteBatch.begin();				
	}

	public void updateDuringTransition(boolean incoming) 
	{
		// overloaded where needed
	}
	
	public void addChild(BaseObject ch) 
	{
		mMainLayer.addChild(ch);
	}

	/**
	 * Only the batch is released here; the layer and camera are left as they are.
	 */
	public void dispose() 
	{
		mSpriteBatch.dispose();
	}

	public void setParentscreenSCREENMANAGERONLY(Screen screen) {
		parentScreen = screen; // null only called from ScreenManager, see ScreenManager.disposeWholeHierarchyUntil
	}

	public void setInTransition(boolean inTransition) 
	{
		mInTransition = inTransition;
	}

}
