package com.talmezo.common;

/**
 * An Event that runs once its delay, counted from start(), has passed.
 */
public abstract class DelayedEvent extends Event
{
	private final float mDelay;
	private float mTimeLeft;

	public DelayedEvent(float delayInSeconds)
	{
		mDelay = delayInSeconds;
		mTimeLeft = delayInSeconds;
	}

	public void start()
	{
		mTimeLeft = mDelay;
	}

	/**
	 * @return true when the event ran now, so the caller can drop it.
	 */
	public boolean advanceAndActivateIfReady(float time)
	{
		mTimeLeft -= time;
		if (mTimeLeft <= 0)
		{
			action();
			return true;
		}
		return false;
	}
}
