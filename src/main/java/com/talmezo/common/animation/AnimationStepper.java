package com.talmezo.common.animation;

/**
 * Steps a value between a low and a high end: after a delay it sweeps from one end to the other
 * in a given time, turning back at each end until the given number of sweeps is done (0: never
 * stops); it then stays at the end it reached.
 */
public class AnimationStepper
{
	public enum Direction
	{
		Growing, Shrinking
	}

	private final float mSweepTime, mSweeps, mMin, mMax;
	private float mDelay;
	private float mPosition;	// 0..1 along the current sweep
	private int mSweepsDone;
	private Direction mDirection;

	public AnimationStepper(float sweepTime, float sweeps, float delay, float min, float max, Direction direction)
	{
		mSweepTime = sweepTime;
		mSweeps = sweeps;
		mDelay = delay;
		mMin = min;
		mMax = max;
		mDirection = direction;
	}

	public float getValue()
	{
		final float share = mDirection == Direction.Growing ? mPosition : 1 - mPosition;
		return mMin + (mMax - mMin) * share;
	}

	/** Moves on by the given seconds and returns the new value. */
	public float step(float time)
	{
		if (mDelay > 0)
		{
			mDelay -= time;
			return getValue();
		}
		if (mSweeps > 0 && mSweepsDone >= mSweeps)
			return getValue();
		mPosition += time / mSweepTime;
		while (mPosition >= 1)
		{
			mSweepsDone++;
			if (mSweeps > 0 && mSweepsDone >= mSweeps)
			{
				mPosition = 1;
				break;
			}
			mPosition -= 1;
			mDirection = mDirection == Direction.Growing ? Direction.Shrinking : Direction.Growing;
		}
		return getValue();
	}
}
