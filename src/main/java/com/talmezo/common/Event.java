package com.talmezo.common;

/**
 * Something to run later: a tap on a GameObject, or an action queued for the end of a turn.
 */
public abstract class Event
{
	public abstract void action();
}
