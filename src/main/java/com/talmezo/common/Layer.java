package com.talmezo.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Holds objects and other layers in z order: lower z is drawn first, and taps go to the topmost
 * visible object that has an event. Equal z keeps the order of adding.
 */
public class Layer extends BaseObject
{
	private final ArrayList<BaseObject> mChildren = new ArrayList<BaseObject>();

	public void addChild(BaseObject child)
	{
		int i = mChildren.size();
		while (i > 0 && mChildren.get(i - 1).mZorder > child.mZorder)
			i--;
		mChildren.add(i, child);
		child.mParent = this;
	}

	public void removeChild(BaseObject child)
	{
		if (mChildren.remove(child) && child.mParent == this)
			child.mParent = null;
	}

	/**
	 * Each child is updated (layout, animation) just before it is drawn.
	 */
	@Override
	public void render(SpriteBatch spriteBatch)
	{
		for (int i = 0; i < mChildren.size(); i++)
		{
			BaseObject child = mChildren.get(i);
			child.update();
			child.render(spriteBatch);
		}
	}

	/**
	 * @return true when an object took the tap.
	 */
	public boolean onTouchEvent(Vector2 touchPoint)
	{
		for (int i = mChildren.size() - 1; i >= 0; i--)
		{
			BaseObject child = mChildren.get(i);
			if (child instanceof Layer)
			{
				if (((Layer) child).onTouchEvent(touchPoint))
					return true;
			}
			else if (child instanceof GameObject)
			{
				GameObject obj = (GameObject) child;
				if (obj.mVisible && obj.mEvent != null && obj.getBoundingRectangle().contains(touchPoint.x, touchPoint.y))
				{
					obj.mEvent.action();
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void resume()
	{
		for (int i = 0; i < mChildren.size(); i++)
			mChildren.get(i).resume();
	}
}
