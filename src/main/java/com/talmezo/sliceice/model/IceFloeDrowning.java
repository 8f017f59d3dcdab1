/*
 * Animates a piece of ice split off the floe while it sinks. The constructor builds a mesh from
 * the drowning points and fixes a drift direction from the centres of the remaining and drowning
 * polygons. Each update advances the drift offset by one step, counts down a one-second timer and
 * steps every registered creature, and render draws the mesh shifted by that offset. Callers poll
 * isFinished to end the effect and call dispose to release the creatures and clear the mesh.
 */
package com.talmezo.sliceice.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.Geometry;
import com.talmezo.common.PolyPoint;
import com.talmezo.common.Values;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameTexture;
import com.talmezo.sliceice.graphics.IceFloeMesh;
import com.talmezo.sliceice.model.creatures.DrownableCreature;

import java.util.ArrayList;

public class IceFloeDrowning
{
	/**
	 * Scratch vectors shared by all instances, used only during construction to hold the two
	 * polygon centres.
	 */
	static Vector2 tmpCenter1 = new Vector2();
	static Vector2 tmpCenter2 = new Vector2();

	private IceFloeMesh drowningMesh;

	/**
	 * Seconds the drowning lasts; update subtracts each frame's delta time.
	 */
	float mTimeLeft_S = 1.0f;
	/** The drowning part of the ice floe. */
	private ArrayList<PolyPoint> mIcefloeDrowning;

	/** Movement direction of the drowning part away from the remaining ice floe. */
Vector2 drownedMoveVector;
Vector2 currentTransform;
	/** All critters that need to be updated in a drown */
	private ArrayList<DrownableCreature> mDrowningCritters = new ArrayList<DrownableCreature>();
	public
	IceFloeDrowning(IceFloe remaining, ArrayList<PolyPoint> drowningfloe)
	{
		mIcefloeDrowning = drowningfloe;
		drownedMoveVector = new Vector2();
		currentTransform = new Vector2(0f, 0f);

		Geometry.GetCenterPointOfAPolygon(remaining.getIceFloePoints(), tmpCenter1);
		Geometry.GetCenterPointOfAPolygon(drowningfloe, tmpCenter2);
		// The direction between the two centres becomes the fixed per-update step added to
		// currentTransform.
		Geometry.GetIdentityVector(tmpCenter1, tmpCenter2, drownedMoveVector);
		
		drowningMesh = new IceFloeMesh(GameTexture.ICE, GameTexture.ICEBORDER_NOWATER, true, -10, -11);
		printFloe(drowningfloe, "CREATING DROWNING FLOE");
		drowningMesh.updateIceFloe(drowningfloe, false);
		Values.log("END OF DROWNING FLOE");

	}

	/** This is the drowning part of the ice floe. */
	public ArrayList<PolyPoint> getIceFloeDrowningPoints()
	{
		return mIcefloeDrowning;
	}

	public void printFloe(ArrayList<PolyPoint> floe, String message)
	{
		int size = floe.size();
		for (int i = 0; i < size; i++)
		{
			PolyPoint point = floe.get(i);
		}

	}

	public void addDrowningCritter(DrownableCreature critter)
	{
		mDrowningCritters.add(critter);
	}

	public void update()
	{
		// The offset grows by the same step on every call, independent of frame time, while the
		// timer is frame-time based.
		currentTransform.add(drownedMoveVector);
		mTimeLeft_S -= Gdx.graphics.getDeltaTime();
		int size = mDrowningCritters.size();
		for (int i = size - 1; i >= 0; i--)
		{
			mDrowningCritters.get(i).updateDrowning();
		}
	}

	public boolean isFinished()
	{
		return mTimeLeft_S <= 0f;
	}

	public void render(SpriteBatch spriteBatch, OrthographicCamera cam)
	{
		// Shifts the camera opposite to the offset so that the mesh appears moved by
		// currentTransform.
		cam.translate(-currentTransform.x, -currentTransform.y, 0);
		cam.update();
		cam.apply(Gdx.app.getGraphics().getGL10());
		Gdx.app.getGraphics().getGL10().glEnable(GL10.GL_BLEND);

		// The edge is drawn before the ice, so the ice lies on top wherever the two overlap.
		drowningMesh.mIceEdge.render(spriteBatch);
		drowningMesh.mIce.render(spriteBatch);



		Gdx.app.getGraphics().getGL10().glDisable(GL10.GL_BLEND);
		// Undoing the shift and reapplying the camera restores the original view for whatever is
		// rendered next.
		cam.translate(currentTransform.x, currentTransform.y, 0);
		cam.update();
		cam.apply(Gdx.app.getGraphics().getGL10());
	}
	
	public void dispose()
	{
		int size = mDrowningCritters.size();
		for (int i = size - 1; i >= 0; i--)
		{
			mDrowningCritters.get(i).dispose();
		}
		// Clearing the list after disposal leaves the instance holding no creatures.
		mDrowningCritters.clear();
		if (drowningMesh != null)
		{
			drowningMesh.clear();
		}
	}
	public void resetRegion()
	{

	}

	/**
	 * Print the whole ice floe to log.
	 * @param message */
	public void print(String message)
	{
		int size = mIcefloeDrowning.size();
		Assets.log("STARTING TO PRINT DROWNING ICE FLOE " + message); 
		for (int i = 0; i < size; i++)
		{
			PolyPoint p = mIcefloeDrowning.get(i);
			Assets.log(i + ". " + p.v.x + ", " + p.v.y + ", " + p.type + " );"); 
		}
		Assets.log("END OF DROWNING ICE FLOE " + message);
	}

}
