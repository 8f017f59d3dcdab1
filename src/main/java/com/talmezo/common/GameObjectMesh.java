/*
 * Draws a game object as a list of triangle meshes built from a polygon outline. updateMesh
 * disposes the current meshes, triangulates the points with PolygonTriangulator, and hands each
 * run of three vertices to MeshCreator, which appends the result to mMeshes. render binds the
 * texture when there is one and draws every mesh with the stored render type, offset and point
 * count.
 */
package com.talmezo.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.interfaces.IGameTexture;

import java.util.ArrayList;

public class GameObjectMesh extends GameObject
{
	private int mRenderType;
	private int mPointsPerMesh;
	private int mOffset;
	private float zPos;
	private final float color;
	public ArrayList<MeshWithInfo> mMeshes;
	Rectangle bounding;
	
	public GameObjectMesh(IGameTexture texture, int zorder,
			              int renderType, int pointsPerMesh, int offset,
			              float zPos, float color)
	{
		super(texture, zorder);
		this.mRenderType = renderType;
		this.mPointsPerMesh = pointsPerMesh;
		this.mOffset = offset;
		this.zPos = zPos;
		this.color = color;
		this.mMeshes = new ArrayList<MeshWithInfo>();
	}
	@Override
	public void render(SpriteBatch spriteBatch)
	{
		if(mVisible)
		{
			if(mTexture != null)
				mTexture.getTextureDONTSAVEIT().bind();
			int size = mMeshes.size();
			for(int i = 0; i < size; ++i)
			{
				mMeshes.get(i).Mesh.render(mRenderType, mOffset, mPointsPerMesh);
			}
		}
	}
	public void resetRegion(){}
	public Rectangle getBoundingRectangle()
	{
		if(bounding == null)
		{
			// The box is a fixed unit rectangle at the origin, created on the first call and
			// reused after that; it does not follow the mesh.
			bounding = new Rectangle(0f, 0f, 1f, 1f);
		}
		return bounding;
	}
	public void dispose()
	{
		MeshCreator.disposeMeshList(mMeshes, mPointsPerMesh);
	}
	public void updateMesh(ArrayList<PolyPoint> points)
	{
		dispose();
		ArrayList<Vector2> processed = new ArrayList<Vector2>();
		PolygonTriangulator.Process(points, processed);
		// Process leaves three vertices per triangle, so nine vertices give three meshes; integer
		// division drops any trailing one or two vertices.
		int trianglecount = processed.size()/3;
		for(int i = 0; i < trianglecount; ++i)
		{
			MeshCreator.createSingleMesh(
					processed.get(i*3+0),
					processed.get(i*3+1),
					processed.get(i*3+2),
					mPointsPerMesh,
					zPos,
					color,
					mMeshes);
		}
	}
	@Override
	public void resume() {
	}
}
