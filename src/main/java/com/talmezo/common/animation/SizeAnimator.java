package com.talmezo.common.animation;

import com.badlogic.gdx.Gdx;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.interfaces.IAnimator;

/**
 * Pulses a sprite without end: its scale grows from 1 to 1 + amount and back once per period,
 * around the sprite's origin.
 */
public class SizeAnimator extends AnimationStepper implements IAnimator
{
	private GameObjectSprite mSprite;

	public SizeAnimator(float period, float amount)
	{
		super(period / 2, 0, 0, 1, 1 + amount, Direction.Growing);
	}

	@Override
	public void startAnim(GameObjectSprite sprite)
	{
		mSprite = sprite;
	}

	@Override
	public void update()
	{
		mSprite.mSprite.setScale(step(Gdx.graphics.getDeltaTime()));
	}
}
