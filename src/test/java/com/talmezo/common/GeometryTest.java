/*
 * Exercises the polygon helpers on a small L shape built as a PolyPoint list: area,
 * point-in-polygon, distance to a segment, winding with its start index, and triangulation. Most
 * tests also reverse the same list to check that a result holds in the other winding, or flips
 * exactly as expected.
 */
package com.talmezo.common;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class GeometryTest
{
	/** An L: a 4x4 square with its top right 2x2 quarter missing, area 12, counter-clockwise. */
	private static ArrayList<PolyPoint> lShape()
	{
		// Read as x, y pairs, these are the six corners in counter-clockwise order, with the inner
		// corner of the notch at (2,2).
		float[] xy = { 0, 0, 4, 0, 4, 2, 2, 2, 2, 4, 0, 4 };
		ArrayList<PolyPoint> points = new ArrayList<PolyPoint>();
		for(int i = 0; i < xy.length; i += 2)
			points.add(new PolyPoint(xy[i], xy[i + 1], 0));
		return points;
	}

	@Test
	public void areaAndInsideOfAConcavePolygon()
	{
		ArrayList<PolyPoint> l = lShape();
		assertEquals(12f, Geometry.GetAreaOfAPolygon(l), 1e-4f);
		assertTrue(Geometry.IsInsidePolygon(l, new Vector2(1, 3)));
		assertTrue(Geometry.IsInsidePolygon(l, new Vector2(3, 1)));
		assertFalse(Geometry.IsInsidePolygon(l, new Vector2(3, 3))); // the notch
		assertFalse(Geometry.IsInsidePolygon(l, new Vector2(-1, 1)));
		Collections.reverse(l);
		assertEquals(12f, Geometry.GetAreaOfAPolygon(l), 1e-4f);
	}

	@Test
	public void distanceToASegmentIsToItsNearestPoint()
	{
		Vector2 a = new Vector2(0, 0), b = new Vector2(10, 0);
		// (5,3) projects inside the segment, so the distance is the perpendicular 3; (13,4) lies
		// past b and measures to b, sqrt(3*3 + 4*4) = 5; (-3,-4) lies before a and likewise gives
		// 5.
		assertEquals(3f, Geometry.PointDistanceFromLineSegment(new Vector2(5, 3), a, b), 1e-4f);
		assertEquals(5f, Geometry.PointDistanceFromLineSegment(new Vector2(13, 4), a, b), 1e-4f);
		assertEquals(5f, Geometry.PointDistanceFromLineSegment(new Vector2(-3, -4), a, b), 1e-4f);
	}

	@Test
	public void windingAndLeftmostStart()
	{
		ArrayList<PolyPoint> l = lShape();
		Geometry.PolygonDirection dir = new Geometry.PolygonDirection();
		Geometry.getPolygonDirection(l, dir);
		assertEquals(Geometry.PolygonDirectionEnum.CounterClockwise, dir.polygonDir);
		// Both (0,0) and (0,4) have the smallest x; the expected start is (0,0) in both orders,
		// index 0 here and index 5 after reversing, so a tie is not settled by list position.
		assertEquals(0, dir.startIndex);
		Collections.reverse(l);
		Geometry.getPolygonDirection(l, dir);
		assertEquals(Geometry.PolygonDirectionEnum.Clockwise, dir.polygonDir);
		assertEquals(5, dir.startIndex);
	}

	@Test
	public void triangulationOfAConcavePolygonCoversItInEitherWinding()
	{
		ArrayList<PolyPoint> l = lShape();
		for(int pass = 0; pass < 2; ++pass)
		{
			ArrayList<Vector2> tris = new ArrayList<Vector2>();
			PolygonTriangulator.Process(l, tris);
			// Six corners give 6 - 2 = 4 triangles, three Vector2 entries each, so twelve entries.
			assertEquals(4 * 3, tris.size());
			float area = 0;
			for(int i = 0; i < tris.size(); i += 3)
			{
				Vector2 a = tris.get(i), b = tris.get(i + 1), c = tris.get(i + 2);
				// Twice the signed area, from the cross product of the two edges leaving a;
				// requiring it positive means every triangle comes out counter-clockwise even when
				// the input list is clockwise.
				float twice = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
				assertTrue(twice > 0);
				area += twice / 2;
				// no triangle reaches into the notch
				Vector2 centroid = new Vector2((a.x + b.x + c.x) / 3, (a.y + b.y + c.y) / 3);
				assertTrue(Geometry.IsInsidePolygon(l, centroid));
			}
			// The triangle areas must add up to the L's 12 in both passes.
			assertEquals(12f, area, 1e-4f);
			Collections.reverse(l);
		}
	}
}
