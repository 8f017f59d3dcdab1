package com.talmezo.sliceice.model;

import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.Geometry;
import com.talmezo.common.PolyPoint;
import com.talmezo.sliceice.SoundManager.GameSound;

import java.util.ArrayList;

/**
 * Cuts the floe along a drag path. The stretch of the path from where it first enters the floe to
 * where it next leaves it splits the floe in two; the part without penguins sinks.
 */
public class IceSplitter
{
	private final Model mModel;

	public IceSplitter(Model model)
	{
		mModel = model;
	}

	/**
	 * Returns whether the floe changed. A cut through a rock edge, through a creature or with
	 * penguins on both parts is refused with its sound and leaves the floe as it was.
	 */
	public boolean trySliceIce(ArrayList<Vector2> touches, IceFloe icefloe)
	{
		Intersection entry = null;
		Intersection exit = null;
		ArrayList<PolyPoint> cut = new ArrayList<PolyPoint>();
		boolean inside = touches.size() > 0 && icefloe.isInsideFloe(touches.get(0));
		for (int i = 0; i + 1 < touches.size() && exit == null; i++)
		{
			// Crossings come sorted by distance from the segment start; each one flips inside.
			for (Intersection crossing : icefloe.getIceEdgesThatCutLine(touches.get(i), touches.get(i + 1), true).values())
			{
				inside = !inside;
				if (inside)
				{
					entry = crossing;
					cut.clear();
					cut.add(new PolyPoint(new Vector2(crossing.intersectionPoint), IceFloe.EDGE_NORMAL));
				}
				else if (entry != null)
				{
					exit = crossing;
					break;
				}
			}
			if (inside && entry != null)
			{
				cut.add(new PolyPoint(new Vector2(touches.get(i + 1)), IceFloe.EDGE_NORMAL));
			}
		}
		if (exit == null)
		{
			return false;
		}
		cut.add(new PolyPoint(new Vector2(exit.intersectionPoint), IceFloe.EDGE_NORMAL));

		if (icefloe.intersectingEdgeHasRocks(entry) || icefloe.intersectingEdgeHasRocks(exit))
		{
			GameSound.ERR_CUT_ROCK.play();
			return false;
		}
		for (int i = 0; i + 1 < cut.size(); i++)
		{
			if (mModel.mCreatures.checkIfAnyCreatureHitsLine(cut.get(i).v, cut.get(i + 1).v))
			{
				GameSound.ERR_CUT_PENGUIN.play();
				return false;
			}
		}

		// part1: the cut from entry to exit, then the floe points from the exit onwards back to the
		// entry. part2: the cut backwards, then the floe points from the entry onwards to the exit.
		ArrayList<PolyPoint> points = icefloe.getIceFloePoints();
		final int n = points.size();
		ArrayList<PolyPoint> part1 = new ArrayList<PolyPoint>(cut);
		ArrayList<PolyPoint> part2 = new ArrayList<PolyPoint>();
		for (int i = cut.size() - 1; i >= 0; i--)
		{
			part2.add(new PolyPoint(new Vector2(cut.get(i).v), IceFloe.EDGE_NORMAL));
		}
		final int entryEdge = entry.index1;
		final int exitEdge = exit.index1;
		int pointsOfPart2 = (exitEdge - entryEdge + n) % n;
		// Entry and exit on the same edge: the exit lying nearer the edge start means the path turned
		// back, and part2 goes all the way round.
		Vector2 edgeStart = points.get(entryEdge).v;
		if (entryEdge == exitEdge && Geometry.DistanceBetweenPoints(edgeStart, exit.intersectionPoint) < Geometry.DistanceBetweenPoints(edgeStart, entry.intersectionPoint))
		{
			pointsOfPart2 = n;
		}
		for (int i = 1; i <= pointsOfPart2; i++)
		{
			part2.add(points.get((entryEdge + i) % n));
		}
		for (int i = 1; i <= n - pointsOfPart2; i++)
		{
			part1.add(points.get((exitEdge + i) % n));
		}
		IceSplitHelper.removePointsTooNearEachOther(part1);
		IceSplitHelper.removePointsTooNearEachOther(part2);
		if (!IceSplitHelper.checkIceFloeIsLegal(part1) || !IceSplitHelper.checkIceFloeIsLegal(part2))
		{
			return false;
		}

		boolean penguinsOn1 = mModel.mCreatures.hasPenguinsInsidePolygon(part1);
		boolean penguinsOn2 = mModel.mCreatures.hasPenguinsInsidePolygon(part2);
		if (penguinsOn1 && penguinsOn2)
		{
			GameSound.ERR_PENGUING_BOTH_SIDES.play();
			return false;
		}
		// With penguins on neither part, the smaller one sinks.
		boolean sink1 = penguinsOn2 || (!penguinsOn1 && Math.abs(Geometry.GetAreaOfAPolygon(part1)) < Math.abs(Geometry.GetAreaOfAPolygon(part2)));
		if (!icefloe.setNewIceFloe(sink1 ? part2 : part1))
		{
			return false;
		}
		mModel.addDrowningIceFloe(sink1 ? part1 : part2, true);
		GameSound.ICE_BLOCK_BREAK_OFF.play();
		return true;
	}
}
