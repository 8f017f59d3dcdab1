package com.talmezo.common.interfaces;

import com.talmezo.common.GameObjectSprite;

/**
 * Changes a sprite a little on every frame, see GameObjectSprite.setAnimator.
 */
public interface IAnimator
{
	public void startAnim(GameObjectSprite sprite);
	public void update();
}
