package com.talmezo.sliceice.model;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.Geometry;
import com.talmezo.common.PolyPoint;
import com.talmezo.common.Values;

import java.util.ArrayList;

/**
 * Polygon checks shared by the floe and the splitter.
 */
public class IceSplitHelper
{
	/** Points nearer than this to their neighbour are dropped, in design pixels. */
	static final float MIN_POINT_DISTANCE = 2f;

	/**
	 * A floe is legal when it has at least three points, some area, and no two edges cross or touch
	 * other than neighbours at their shared point.
	 */
	public static boolean checkIceFloeIsLegal(ArrayList<PolyPoint> floe)
	{
		int n = floe.size();
		if (n < 3 || Math.abs(Geometry.GetAreaOfAPolygon(floe)) < 1f)
		{
			return false;
		}
		for (int i = 0; i < n; i++)
		{
			Vector2 p1 = floe.get(i).v;
			Vector2 p2 = floe.get((i + 1) % n).v;
			// Edge 0 and edge n-1 are neighbours through point 0.
			for (int j = i + 2; j < n && !(i == 0 && j == n - 1); j++)
			{
				if (Intersector.intersectSegments(p1, p2, floe.get(j).v, floe.get((j + 1) % n).v, null))
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Drops each point too near the point kept before it, the last one also when too near the first.
	 * Never goes below three points.
	 */
	public static void removePointsTooNearEachOther(ArrayList<PolyPoint> floe)
	{
		final float minDist = MIN_POINT_DISTANCE * Values.ZOOM_FACTOR;
		int i = 1;
		while (i < floe.size() && floe.size() > 3)
		{
			if (Geometry.DistanceBetweenPoints(floe.get(i - 1).v, floe.get(i).v) < minDist)
			{
				floe.remove(i);
			}
			else
			{
				i++;
			}
		}
		if (floe.size() > 3 && Geometry.DistanceBetweenPoints(floe.get(floe.size() - 1).v, floe.get(0).v) < minDist)
		{
			floe.remove(floe.size() - 1);
		}
	}
}
