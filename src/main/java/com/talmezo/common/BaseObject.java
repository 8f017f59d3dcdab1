package com.talmezo.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Anything a Layer holds: game objects and other layers. Layers draw their children from the
 * lowest z order up.
 */
public abstract class BaseObject
{
	protected int mZorder;
	protected Layer mParent;

	public void setZorder(int zorder)
	{
		mZorder = zorder;
		// The layer keeps its children sorted, so the object takes its new place there.
		if (mParent != null)
		{
			Layer parent = mParent;
			parent.removeChild(this);
			parent.addChild(this);
		}
	}

	public Layer getParent()
	{
		return mParent;
	}

	public void removeFromLayer()
	{
		if (mParent != null)
			mParent.removeChild(this);
	}

	public void update()
	{
	}

	public abstract void render(SpriteBatch spriteBatch);

	/**
	 * Called after the GL context was lost and the textures were loaded again.
	 */
	public abstract void resume();
}
