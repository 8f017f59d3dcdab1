package com.talmezo.common;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Ear clipping for simple polygons, convex or not, in either winding.
 */
public class PolygonTriangulator
{
	private static final float EPSILON = 0.001f;

	private static float cross(Vector2 a, Vector2 b, Vector2 c)
	{
		return (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
	}

	/**
	 * Appends the polygon's triangles to result, three points each (the polygon's own vectors).
	 * Stops early, leaving out the rest, if the outline crosses itself.
	 */
	public static void Process(ArrayList<PolyPoint> contour, ArrayList<Vector2> result)
	{
		int n = contour.size();
		if(n < 3) return;
		// Corners still left, walked counter-clockwise.
		boolean ccw = Geometry.getDoubleSignedArea(contour) > 0;
		Vector2[] v = new Vector2[n];
		for(int i = 0; i < n; ++i)
			v[i] = contour.get(ccw ? i : n - 1 - i).v;

		int i = 0;
		int tries = n;
		while(n > 3 && tries-- > 0)
		{
			Vector2 a = v[(i + n - 1) % n], b = v[i], c = v[(i + 1) % n];
			float turn = cross(a, b, c);
			boolean ear = turn > EPSILON;
			// An ear holds no other corner inside it or on its edges.
			for(int k = (i + 2) % n; ear && k != (i + n - 1) % n; k = (k + 1) % n)
			{
				Vector2 p = v[k];
				ear = !(cross(a, b, p) >= 0 && cross(b, c, p) >= 0 && cross(c, a, p) >= 0);
			}
			if(ear || Math.abs(turn) <= EPSILON)
			{
				// A corner on a straight line is dropped without a triangle.
				if(ear)
				{
					result.add(a);
					result.add(b);
					result.add(c);
				}
				System.arraycopy(v, i + 1, v, i, n - i - 1);
				--n;
				tries = n;
				if(i >= n) i = 0;
			}
			else
			{
				i = (i + 1) % n;
			}
		}
		if(n == 3)
		{
			result.add(v[0]);
			result.add(v[1]);
			result.add(v[2]);
		}
	}
}
