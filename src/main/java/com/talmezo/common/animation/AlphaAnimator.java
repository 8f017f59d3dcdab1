package com.talmezo.common.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.interfaces.IAnimator;

/**
 * Fades a sprite: its alpha is stepped by an AnimationStepper, e.g. from 0 to 1 in one sweep for
 * a fade in. The sprite has the start alpha already while the delay runs.
 */
public class AlphaAnimator extends AnimationStepper implements IAnimator
{
	private GameObjectSprite mSprite;

	public AlphaAnimator(float sweepTime, float sweeps, float delay, float minAlpha, float maxAlpha, Direction direction)
	{
		super(sweepTime, sweeps, delay, minAlpha, maxAlpha, direction);
	}

	@Override
	public void startAnim(GameObjectSprite sprite)
	{
		mSprite = sprite;
		setAlpha(getValue());
	}

	@Override
	public void update()
	{
		setAlpha(step(Gdx.graphics.getDeltaTime()));
	}

	private void setAlpha(float alpha)
	{
		final Color c = mSprite.mSprite.getColor();
		mSprite.mSprite.setColor(c.r, c.g, c.b, alpha);
	}
}
