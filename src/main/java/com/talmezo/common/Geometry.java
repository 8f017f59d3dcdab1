package com.talmezo.common;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Plane geometry for polygons of PolyPoints and direction vectors. Angles are in degrees,
 * y grows upwards.
 */
public class Geometry
{
	public enum PolygonDirectionEnum
	{
		Clockwise,
		CounterClockwise,
		Undetermined
	}

	public static class PolygonDirection
	{
		public PolygonDirectionEnum polygonDir = PolygonDirectionEnum.Undetermined;
		public int startIndex;
	}

	/** Twice the signed area: positive for counter-clockwise points. */
	static float getDoubleSignedArea(ArrayList<PolyPoint> polygon)
	{
		float sum = 0;
		int n = polygon.size();
		for(int i = 0; i < n; ++i)
		{
			Vector2 p = polygon.get(i).v;
			Vector2 p2 = polygon.get((i + 1) % n).v;
			sum += p.x * p2.y - p2.x * p.y;
		}
		return sum;
	}

	public static float GetAreaOfAPolygon(ArrayList<PolyPoint> polygon)
	{
		return Math.abs(getDoubleSignedArea(polygon)) / 2f;
	}

	/**
	 * Sets the winding of the polygon and, as start index, its leftmost point (the lowest of
	 * equals), so a walk from there meets the lower edges left to right.
	 */
	public static void getPolygonDirection(ArrayList<PolyPoint> polygon, PolygonDirection result)
	{
		float area = getDoubleSignedArea(polygon);
		result.polygonDir = area > 0 ? PolygonDirectionEnum.CounterClockwise
				: area < 0 ? PolygonDirectionEnum.Clockwise : PolygonDirectionEnum.Undetermined;
		result.startIndex = 0;
		for(int i = 1; i < polygon.size(); ++i)
		{
			Vector2 p = polygon.get(i).v;
			Vector2 best = polygon.get(result.startIndex).v;
			if(p.x < best.x || (p.x == best.x && p.y < best.y))
				result.startIndex = i;
		}
	}

	/** Mean of the points. */
	public static void GetCenterPointOfAPolygon(ArrayList<PolyPoint> polygon, Vector2 result)
	{
		result.set(0, 0);
		int n = polygon.size();
		for(int i = 0; i < n; ++i)
			result.add(polygon.get(i).v);
		result.scl(1f / n);
	}

	/** Even-odd rule: a ray to the right crosses the outline an odd number of times. */
	public static boolean IsInsidePolygon(ArrayList<PolyPoint> polygon, Vector2 point)
	{
		boolean inside = false;
		int n = polygon.size();
		for(int i = 0, j = n - 1; i < n; j = i++)
		{
			Vector2 a = polygon.get(i).v;
			Vector2 b = polygon.get(j).v;
			if((a.y > point.y) != (b.y > point.y)
					&& point.x < a.x + (point.y - a.y) * (b.x - a.x) / (b.y - a.y))
				inside = !inside;
		}
		return inside;
	}

	public static float DistanceBetweenPoints(Vector2 p1, Vector2 p2)
	{
		return p1.dst(p2);
	}

	public static float PointDistanceFromLineSegment(Vector2 point, Vector2 lineP1, Vector2 lineP2)
	{
		float dx = lineP2.x - lineP1.x;
		float dy = lineP2.y - lineP1.y;
		float len2 = dx * dx + dy * dy;
		float t = len2 == 0 ? 0 : ((point.x - lineP1.x) * dx + (point.y - lineP1.y) * dy) / len2;
		t = Math.max(0, Math.min(1, t));
		return point.dst(lineP1.x + t * dx, lineP1.y + t * dy);
	}

	/** Unit vector pointing at the angle. */
	public static void GetVector(float angle, Vector2 result)
	{
		double rad = Math.toRadians(angle);
		result.set((float)Math.cos(rad), (float)Math.sin(rad));
	}

	/** The vector from p1 to p2. */
	public static void GetVector(Vector2 p1, Vector2 p2, Vector2 result)
	{
		result.set(p2.x - p1.x, p2.y - p1.y);
	}

	public static float GetLengthOfVector(Vector2 vector)
	{
		return vector.len();
	}

	public static float GetLengthOfVector(Vector2 p1, Vector2 p2)
	{
		return p1.dst(p2);
	}

	public static void GetIdentityVector(Vector2 vector, Vector2 result)
	{
		result.set(vector).nor();
	}

	/** Unit vector from p1 towards p2. */
	public static void GetIdentityVector(Vector2 p1, Vector2 p2, Vector2 result)
	{
		GetVector(p1, p2, result);
		result.nor();
	}

	public static float GetAngle(Vector2 vector)
	{
		return (float)Math.toDegrees(Math.atan2(vector.y, vector.x));
	}

	/** Angle of the direction mirrored about a line running along lineVector. */
	public static float GetReflectionAngle(Vector2 lineVector, Vector2 direction)
	{
		return 2 * GetAngle(lineVector) - GetAngle(direction);
	}

	/** Angle of the direction bounced off a point touched by a circle centred at center. */
	public static float GetReflectionAngle(Vector2 center, Vector2 direction, Vector2 point)
	{
		float tangent = (float)Math.toDegrees(Math.atan2(center.y - point.y, center.x - point.x)) + 90;
		return 2 * tangent - GetAngle(direction);
	}
}
