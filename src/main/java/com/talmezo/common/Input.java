package com.talmezo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.screens.ScreenManager;

/**
 * Hands touches and keys to the ScreenManager. Touches arrive with y growing downwards and are
 * passed on in game coordinates, y growing upwards from the bottom of the screen. Back (Android
 * BACK, desktop ESCAPE) goes back, MENU opens the screen's menu.
 */
public class Input implements InputProcessor
{
	private final ScreenManager mScreenManager;

	public Input(ScreenManager screenManager)
	{
		mScreenManager = screenManager;
		// Without this Android closes the activity on BACK before the game sees the key.
		Gdx.input.setCatchBackKey(true);
	}

	/** A new vector each time: screens may keep the points they get. */
	private Vector2 toGame(int x, int y)
	{
		return new Vector2(x, Gdx.graphics.getHeight() - y);
	}

	@Override
	public boolean keyDown(int keycode)
	{
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE)
		{
			mScreenManager.goBack();
			return true;
		}
		if (keycode == Keys.MENU)
		{
			mScreenManager.handleMenuPress();
			return true;
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		mScreenManager.onTouchEvent(toGame(x, y), pointer);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		mScreenManager.onTouchUpEvent(toGame(x, y), pointer);
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		mScreenManager.onTouchDragEvent(toGame(x, y), pointer);
		return true;
	}

	@Override
	public boolean mouseMoved(int x, int y)
	{
		return false;
	}

	@Override
	public boolean scrolled(int amount)
	{
		return false;
	}
}
