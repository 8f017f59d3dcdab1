package com.talmezo.common.layouts;

import com.talmezo.common.GameObject;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;

/**
 * Places one object (its target). A sprite may be sized too; a text keeps the size of its text.
 */
public abstract class Layout
{
	protected GameObject mTarget;
	protected GameObjectSprite mTargetSprite;
	protected GameObjectText mTargetText;

	public void setTargetSprite(GameObjectSprite sprite)
	{
		mTarget = mTargetSprite = sprite;
	}

	public void setTargetText(GameObjectText text)
	{
		mTarget = mTargetText = text;
	}

	public abstract void relayout();
}
