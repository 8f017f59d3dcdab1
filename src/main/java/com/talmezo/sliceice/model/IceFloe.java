package com.talmezo.sliceice.model;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.Geometry;
import com.talmezo.common.Layer;
import com.talmezo.common.PolyPoint;
import com.talmezo.common.Values;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * A closed polygon of typed points. Every edge runs from point i to i+1, and the last point
 * connects back to point 0.
 */
public class IceFloe
{
	public static final int EDGE_NORMAL = 0;
	public static final int EDGE_ROCKS = 1;

	private ArrayList<Rectangle> mIcefloeRectanglesHelper;
	/**
	 * the outside edges of ice floe, poly points comprising the polygon.
	 */
	private ArrayList<PolyPoint> mIcefloe;
	private ArrayList<GameObjectSprite> mEdgeRocks;
	/**
	 * Scratch vector shared by all instances and overwritten by each intersection test.
	 */
	private static Vector2 intersectionPointTmp = new Vector2();
	public ArrayList<Rectangle> getIcefloeRectanglesHelper()
	{
		return mIcefloeRectanglesHelper;
	}

	public
	IceFloe()
	{
		mIcefloe = new ArrayList<PolyPoint>();
		mEdgeRocks = new ArrayList<GameObjectSprite>();
		mIcefloeRectanglesHelper = new ArrayList<Rectangle>();
	}

	public float getAreaSize()
	{
		return Geometry.GetAreaOfAPolygon(mIcefloe);
	}

	/**
	 * @return the outside edges of ice floe, poly points comprising the polygon.
	 */
	public ArrayList<PolyPoint> getIceFloePoints()
	{
		return mIcefloe;
	}

	/**
	 * Adds a point to ice floe. Must be in correct order to make correct polygon.Points should correspond to the map
	 * input size.
	 */
	public void addPoint(float x, float y, int type)
	{
		// Stored coordinates are the input scaled by ZOOM_FACTOR.
		PolyPoint pp = new PolyPoint(Values.ZOOM_FACTOR * x, Values.ZOOM_FACTOR * y, type);
		mIcefloe.add(pp);
		// desktop-only comparison against earlier points
		if (Gdx.app.getType() == Application.ApplicationType.Desktop)
		{
			int size = mIcefloe.size();
			for (int i = 0; i < size - 1; i++)
			{
				if (pp.v.epsilonEquals(mIcefloe.get(i).v, .001f))
				{
				}
			}
		}
	}
	/**
	 * Adds a point to ice floe. Must be in correct order to make correct polygon.Points should correspond to the map
	 * input size. Skips adding if point too near to previous one.
	 */
public void addPointInit(float x, float y, int type)
{
	PolyPoint pp = new PolyPoint(Values.ZOOM_FACTOR * x, Values.ZOOM_FACTOR * y, type);
	int testIndex = mIcefloe.size() - 1;
	// Compares only with the previous point. A closing point equal to the first is kept and later
	// dropped by finalizeLevel.
	if (testIndex < 0 || !pp.v.epsilonEquals(mIcefloe.get(testIndex).v, .001f))
	{
		mIcefloe.add(pp);
	}
}
	/** Print the whole ice floe to log. */
	public void printFloe(String message)
	{
		int size = mIcefloe.size();
		Assets.log("STARTING TO PRINT ICE FLOE " + message);
		for (int i = 0; i < size; i++)
		{
			PolyPoint p = mIcefloe.get(i);
			Assets.log(i + ". " + p.v.x + ", " + p.v.y + ", " + p.type + " );");
		}
		Assets.log("END OF ICE FLOE " + message);
	}

	/** Resets points and edge rocks. */
	public void reset()
	{
		mIcefloe.clear();
		mEdgeRocks.clear();
	}
private Vector2 mRockLineVectorTmp = new Vector2();
private Vector2 mRockLineUnitVectorTmp = new Vector2();
	/** Rebuilds the rock sprites along the rocky edges and adds them to the layer. */
	public void updateEdgeRocks(Layer layer)
	{
		// Old sprites must leave the layer before the list is cleared, or they would stay drawn.
		int sOldRocks = mEdgeRocks.size();
		for (int i = 0; i < sOldRocks; i++)
		{
			mEdgeRocks.get(i).removeFromLayer();
		}

		AtlasAssets.GameAtlasRegion smallRockRegion = AtlasAssets.GameAtlasRegion.ROCK1;
		AtlasAssets.GameAtlasRegion bigRockRegion = AtlasAssets.GameAtlasRegion.ROCK_BIG;

		if (Model.getCurrentWorldNo() == World.Seven.mWorldNo) // world seven uses different rock graphics.
		{
			smallRockRegion = AtlasAssets.GameAtlasRegion.ROCKNEW;
			bigRockRegion = AtlasAssets.GameAtlasRegion.ROCKNEW2;
		}
		mEdgeRocks.clear();

		int size = mIcefloe.size();
		for (int i = 0; i < size; i++)
		{
			int nextIndex = i + 1;
			if (nextIndex >= size)
			{
				nextIndex = 0;
			}
			PolyPoint p1 = mIcefloe.get(i);
			PolyPoint p2 = mIcefloe.get(nextIndex);

			// An edge gets rocks only when both of its end points are rock points.
			if (p1.type == EDGE_ROCKS && p2.type == EDGE_ROCKS)
			{
				Geometry.GetVector(p1.v, p2.v, mRockLineVectorTmp);
				float lineLength = Geometry.GetLengthOfVector(mRockLineVectorTmp);
				Geometry.GetIdentityVector(mRockLineVectorTmp, mRockLineUnitVectorTmp);
				
				// line segment add
				float distAdd = 15f;
				float distDone = 0;
				boolean bigRockNext = true;
				AtlasAssets.GameAtlasRegion currentRock = bigRockRegion;
				// Rocks alternate big (step 15) and small (step 10), starting big on each edge.
				// The loop test keeps the next rock short of p2. For a length of 50, rocks sit at
				// 15, 25 and 40. An edge of 15 or less gets none.
				while (distDone < lineLength - distAdd)
				{
					distDone += distAdd;
					// rock add to point
					float cx = p1.v.x + mRockLineUnitVectorTmp.x * distDone;
					float cy = p1.v.y + mRockLineUnitVectorTmp.y * distDone;
					GameObjectSprite newRock = new GameObjectSprite(currentRock);
					// The sprite is centred on the point and sized to the current step.
					newRock.mSprite.setPosition(cx - distAdd / 2, cy - distAdd / 2);
					newRock.mSprite.setSize(distAdd, distAdd);
					newRock.mSprite.setRotation(MathUtils.random(0f, 30f));
					mEdgeRocks.add(newRock);
					layer.addChild(newRock);
					if (bigRockNext)
					{
						bigRockNext = false;
						distAdd = 10f;
						currentRock = smallRockRegion;
					}
					else
					{
						bigRockNext = true;
						distAdd = 15f;
						currentRock = bigRockRegion;

					}
					// rock add end
				}
				// line segment add end
			}
		}
		
	}

	public boolean isInsideFloe(Vector2 point)
	{
		return Geometry.IsInsidePolygon(mIcefloe, point);
	}

	/**
	 * Finds the edge that intersects the line nearest to linePoint1. Returns false if no edge intersects it. An
	 * intersection at linePoint1 on the excluded edge is skipped.
	 */
	public boolean getIceEdgeThatCutsLine(Vector2 linePoint1, Vector2 linePoint2, Intersection possibleIntersection,
			Intersection intersectionToExclude)
	{
		int n = mIcefloe.size();
		boolean interSectionFound = false;

		// Start distance acts as an upper bound. Intersections farther than this are ignored.
		float distCurrent = 100000.0f;
		float distNew;
		for (int i = 0; i < n; i++)
		{
			PolyPoint p1 = mIcefloe.get(i);
			int nextIndex = i + 1;
			if (nextIndex >= n)
			{
				nextIndex = 0;
			}
			PolyPoint p2 = mIcefloe.get(nextIndex);

			if (Intersector.intersectSegments(p1.v, p2.v, linePoint1, linePoint2, intersectionPointTmp))
			{
				// not if the intersection is exactly the one excluded
				if (intersectionToExclude != null)
				{
					// Skipped only if the hit lies at linePoint1 and is on the same edge with the
					// same index order.
					if (intersectionPointTmp.epsilonEquals(linePoint1, .01f) && intersectionToExclude.index1 == i
							&& intersectionToExclude.index2 == nextIndex)
					{
						continue;
					}
				}

				distNew = Geometry.DistanceBetweenPoints(linePoint1, intersectionPointTmp); // distances 1->
																							// intersection
				if (distNew < distCurrent)
				{
					possibleIntersection.intersectionPoint.set(intersectionPointTmp);
					possibleIntersection.index1 = i;
					possibleIntersection.index2 = nextIndex;
					possibleIntersection.icefloePointOrNull1 = p1.v;
					possibleIntersection.icefloePointOrNull2 = p2.v;
					distCurrent = distNew;
					interSectionFound = true;
				}
			}
		}
		return interSectionFound;
	}

	static TreeMap<Float, Intersection> mTmpIntersections = new TreeMap<Float, Intersection>();
	/**
	 * Returns all edges that intersect the line, keyed by distance from linePoint1. The returned map is shared and
	 * cleared on each call.
	 */
	public TreeMap<Float,Intersection> getIceEdgesThatCutLine(Vector2 linePoint1, Vector2 linePoint2, boolean excludePoint1)
	{
		mTmpIntersections.clear();
		int n = mIcefloe.size();
		float distNew;
		for (int i = 0; i < n; i++)
		{
			PolyPoint p1 = mIcefloe.get(i);
			int nextIndex = i + 1;
			if (nextIndex >= n)
			{
				nextIndex = 0;
			}
			PolyPoint p2 = mIcefloe.get(nextIndex);

			if (Intersector.intersectSegments(p1.v, p2.v, linePoint1, linePoint2, intersectionPointTmp))
			{
				// Uses a looser tolerance (.1) than the single-edge search (.01).
				if (excludePoint1 && intersectionPointTmp.epsilonEquals(linePoint1, .1f))
				{
					continue;
				}

				distNew = Geometry.DistanceBetweenPoints(linePoint1, intersectionPointTmp); // distances 1->
																							// intersection
				Intersection intersection = new Intersection(i, nextIndex, intersectionPointTmp);
				// Keyed by distance, so a later edge at exactly the same distance replaces an
				// earlier one.
				mTmpIntersections.put(distNew, intersection);
			}

		}
		// This static map is shared and cleared on each call. Callers must read it before calling
		// again.
		return mTmpIntersections;
	}


/**
	 * Goes through polygon edges and finds the first edge that intersects the segment between the two points. Returns
	 * true if an intersection is found.
	 * @param intersection */
	public boolean getIntersectionPoint(Vector2 pointoutsidePoly, Vector2 pointinsidePoly, Intersection intersection)
	{
		boolean found = false;

		int n = mIcefloe.size();
		for (int i = 0; i < n; i++)
		{
			PolyPoint p1 = mIcefloe.get(i);

			int nextIndex = i + 1;
			if (nextIndex >= n)
			{
				nextIndex = 0;
			}
			PolyPoint p2 = mIcefloe.get(nextIndex);

			// Takes the first hit in index order, not the nearest one.
			if (Intersector.intersectSegments(p1.v, p2.v, pointoutsidePoly, pointinsidePoly, intersection.intersectionPoint))
			{
				intersection.index1 = i;
				intersection.index2 = nextIndex;
				found = true;
				break;
			}
		}
		if (!found)
		{
			intersection.index1 = 0;
			intersection.index2 = 0;
		}
		return found;
	}

	/**
	 * Finds the polygon edge nearest to the touch point. The edge will be put into nearestLine1 and nearestLine2
	 * variables, as two points.
	 *
	 * @param touchPoint
	 *            Point to which nearest edge is searched.
	 * @return the distance from the touch point to the nearest edge.
	 */
	public float getNearestIceEdgePoint(Vector2 touchPoint, Vector2 nearestLine1, Vector2 nearestLine2,
			Intersection intersectionForIndexes)
	{
		int n = mIcefloe.size();
		// If every edge is farther than 10000, the outputs are untouched and 10000 is returned.
		float nearestDist = 10000.0f;
		for (int i = 0; i < n; i++)
		{
			PolyPoint p1 = mIcefloe.get(i);
			int nextIndex = i + 1;
			if (nextIndex >= n)
			{
				nextIndex = 0;
			}
			PolyPoint p2 = mIcefloe.get(nextIndex);
			float dist = Geometry.PointDistanceFromLineSegment(touchPoint, p1.v, p2.v);
			if (dist < nearestDist)
			{
				nearestDist = dist;
				nearestLine1.set(p1.v);
				nearestLine2.set(p2.v);
				intersectionForIndexes.index1 = i;
				intersectionForIndexes.index2 = nextIndex;
			}
		}
		return nearestDist;
	}

	/**
	 * Generates bounding rectangles for each edge and stores them in mIcefloeRectanglesHelper. Width and height are at
	 * least 1.
	 */
	public void generateCollisionRectangles()
	{
		int size = mIcefloe.size();
		// Rectangles are reused by index. The list never shrinks, so a smaller floe leaves older
		// rectangles past its size.
		mIcefloeRectanglesHelper.ensureCapacity(size);
		for (int i = 0; i < size; i++)
		{
			Rectangle rectToUse;
			if (mIcefloeRectanglesHelper.size() <= i)
			{
				rectToUse = new Rectangle();
				mIcefloeRectanglesHelper.add(rectToUse);
			}
			else
			{
				rectToUse = mIcefloeRectanglesHelper.get(i);
			}

			int nextIndex = i + 1;
			if (nextIndex >= size)
			{
				nextIndex = 0;
			}
			Vector2 p = mIcefloe.get(i).v;
			Vector2 p2 = mIcefloe.get(nextIndex).v;
			float minx = Math.min(p.x, p2.x);
			float miny = Math.min(p.y, p2.y);
			float maxx = Math.max(p.x, p2.x);
			float maxy = Math.max(p.y, p2.y);
			// A minimum of 1 keeps axis-aligned edges from giving empty rectangles, e.g.
			// (0,5)-(10,5) gives 0,5,10,1.
			float w = Math.max(1, maxx - minx);
			float h = Math.max(1, maxy - miny);
			rectToUse.set(minx, miny, w, h);
		}
	}

	/**
	 * Sets a new ice floe. Vertices should be in the correct order. Returns false if ice floe is not legal.
	 */
	public boolean setNewIceFloe(ArrayList<PolyPoint> newfloe)
	{

		boolean accepted = true;
		// On rejection, the current points and rectangles stay unchanged.
		if (!IceSplitHelper.checkIceFloeIsLegal(newfloe))// bad floe
		{
			accepted = false;
		}
		else
		// good floe
		{

			// Stores the caller's list itself, so later changes to it change the floe.
			mIcefloe = newfloe;

			generateCollisionRectangles();
			accepted = true;
		}
		return accepted;
	}

	/**
	 * Checks whether the intersected edge has rocks.
	 * 
	 * @return True if both end points of the edge are rock points, otherwise false.
	 */

	public boolean intersectingEdgeHasRocks(Intersection intersection)
	{
		// The indices must be valid for the current point list.
		PolyPoint p1 = mIcefloe.get(intersection.index1);
		PolyPoint p2 = mIcefloe.get(intersection.index2);
		return (p1.type == EDGE_ROCKS && p2.type == EDGE_ROCKS);

	}

	/**
	 * Removes points too near each other and a duplicated closing point.
	 */
	public void finalizeLevel()
	{
		IceSplitHelper.removePointsTooNearEachOther(mIcefloe);
		generateCollisionRectangles();
		if (mIcefloe.size() >= 2)
		{
			PolyPoint first = mIcefloe.get(0);
			PolyPoint last = mIcefloe.get(mIcefloe.size() - 1);

			// Drops a last point equal to the first, since the closing edge already wraps to index
			// 0.
			if (Math.abs(first.v.x - last.v.x) < 0.0001f && Math.abs(first.v.y - last.v.y) < 0.0001f) // using
																										// epsilon>0 as
																										// floats are
																										// used
			{
				mIcefloe.remove(mIcefloe.size() - 1); // remove last point for same vertex.
			}

		}
	}

	/**
	 * @return the total length of all rock edges.
	 */
	public float getRocksAmount()
	{
		float amount = 0;
		int n = mIcefloe.size();
		for (int i = 0; i < n; i++)
		{
			PolyPoint p1 = mIcefloe.get(i);
			int nextIndex = i + 1;
			if (nextIndex >= n)
			{
				nextIndex = 0;
			}
			PolyPoint p2 = mIcefloe.get(nextIndex);

			if (p1.type == EDGE_ROCKS && p2.type == EDGE_ROCKS)
			{
				amount += Geometry.GetLengthOfVector(p1.v, p2.v);
			}
		}

		return amount;
	}

}
