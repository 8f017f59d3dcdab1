package com.talmezo.sliceice.model;

import com.badlogic.gdx.math.Vector2;

/**
 * A point where a line crosses the floe edge that runs from point index1 to point index2.
 */
public class Intersection
{
	public int index1;
	public int index2;
	public Vector2 intersectionPoint = new Vector2();
	public Vector2 icefloePointOrNull1;
	public Vector2 icefloePointOrNull2;

	public Intersection()
	{
	}

	/** The point is copied, so a shared scratch vector may be passed. */
	public Intersection(int index1, int index2, Vector2 point)
	{
		this.index1 = index1;
		this.index2 = index2;
		intersectionPoint.set(point);
	}
}
