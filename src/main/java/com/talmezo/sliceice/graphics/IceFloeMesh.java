/*
 * Builds and animates the textured triangle meshes of one ice floe: a top surface mesh and a
 * separate edge mesh that hangs a band below the outline. updateIceFloe feeds the polygon to mIce
 * and rebuilds the edge triangles from scratch. updateEdgeAnim steps the edge texture back and
 * forth through EDGEANIM on a timer, and the render methods draw each mesh. Both meshes share one
 * vertex color, which is dimmed and translucent for drowning floes, and one z position.
 */
package com.talmezo.sliceice.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.GameObjectMesh;
import com.talmezo.common.Geometry;
import com.talmezo.common.MeshCreator;
import com.talmezo.common.PolyPoint;
import com.talmezo.common.Values;
import com.talmezo.common.screens.Screen;
import com.talmezo.sliceice.GameTexture;

import java.util.ArrayList;

public class IceFloeMesh {
	//constants
	final static int POINTS_PER_MESH = 3;
	
	public GameObjectMesh mIce; 
	public GameObjectMesh mIceEdge;
	final static boolean printEdgeDebug = false;
	
	/**
	 * Eleven edge frames; updateEdgeAnim bounces between the first and last.
	 */
	static GameTexture[] EDGEANIM = new GameTexture[] { GameTexture.ICEBORDER2,
		GameTexture.ICEBORDER3,
		GameTexture.ICEBORDER4,
		GameTexture.ICEBORDER5,
		GameTexture.ICEBORDER6,
		GameTexture.ICEBORDER7,
		GameTexture.ICEBORDER8,
		GameTexture.ICEBORDER9,
		GameTexture.ICEBORDER10,
		GameTexture.ICEBORDER11,
		GameTexture.ICEBORDER12
	};
	
	private Vector2 iceEdgeBottomVecTmp = new Vector2(); 

	private Vector2 iceEdgeBottomVecTmp2 = new Vector2();
	
	/**
	 * Texture y is 0 on the outline and 1 at the bottom of the band; x is rewritten for each
	 * segment.
	 */
	private Vector2 topTexTmp = new Vector2(1,0);
	private Vector2 topTexTmp2 = new Vector2(1,0);
	private Vector2 bottomTexTmp = new Vector2(1,1);
	private Vector2 bottomTexTmp2 = new Vector2(1,1);
	
	public Geometry.PolygonDirection tmpPolygonDir = new Geometry.PolygonDirection();
	
	public int mCurrentAnimIndex = 0;
	/**
	 * Seconds per animation frame.
	 */
	final double STEP_TO_CHANGE_ANIM_S = 0.15f;
	double mTimeToChangeNext = STEP_TO_CHANGE_ANIM_S;
	GameTexture[] mAnimation = EDGEANIM;
	boolean up = true;
	final float zPos = -5;
	/**
	 * Packed vertex color, passed unchanged to every triangle of both meshes.
	 */
	final float color;
	
	/**
	 * Drowning floes use grey 170 at alpha 200 out of 255; others use opaque white.
	 */
	public IceFloeMesh(GameTexture iceTex, GameTexture iceEdgeTex, boolean isDrowning, int iceZorder, int edgeZorder) {
		if(isDrowning) {
			int drownColor = 170;
			color = Color.toFloatBits(drownColor, drownColor, drownColor, 200);
		} else {
			color = Color.toFloatBits(255, 255, 255, 255);
		}
		mIce = new GameObjectMesh(iceTex, iceZorder, 4, POINTS_PER_MESH, 0, zPos, color);
		
		//edge
		mIceEdge = new GameObjectMesh(iceEdgeTex, edgeZorder, 4, POINTS_PER_MESH, 0, zPos, color);
	}
	
	public void addIceToScreen(Screen screen) {
		screen.addChild(mIceEdge);
		screen.addChild(mIce);
	}
	
	public void updateIceFloe(ArrayList<PolyPoint> polypoints, boolean drawAllEdges) {
		mIce.updateMesh(polypoints);
		updateIceEdges(polypoints, drawAllEdges);
	}
	
	public void clear() {
		mIceEdge.dispose();
		mIce.dispose();
	}

	private void updateIceEdges(ArrayList<PolyPoint> polypoints, boolean drawAllEdges) {
		
		
		// The old edge triangles are dropped first, so a polygon with fewer than 3 points leaves
		// no edge at all.
		mIceEdge.dispose();
		ArrayList<PolyPoint> iceEdgesTop = polypoints; 
		int s = iceEdgesTop.size();
		if(s < 3) return;
		// The band is 3% of the screen height below each outline point.
		final float edgeHeight = Values.height * 0.03f;

		//get iceEdges
		tmpPolygonDir.polygonDir = Geometry.PolygonDirectionEnum.Undetermined;
		tmpPolygonDir.startIndex = 0;
		
		// With drawAllEdges the direction stays Undetermined, the skip test below never matches,
		// and every segment gets an edge; otherwise getPolygonDirection sets both the direction
		// and the start index.
		if(!drawAllEdges) {
			Geometry.getPolygonDirection(polypoints, tmpPolygonDir);
		}
		
		// Starts one before startIndex because the loop increments first, wrapping past the end so
		// each of the s segments is visited once.
		int i = tmpPolygonDir.startIndex - 1;
		for(int indexCount = 0; indexCount < s; ++indexCount) {
			++i;
			if(i >= s) i = 0;
			
			int nextIndex = i + 1;
			if(nextIndex >= s) nextIndex = 0;
			Vector2 p = iceEdgesTop.get(i).v;
			Vector2 p2 = iceEdgesTop.get(nextIndex).v;
			
			//check that not in direction that we don't want to draw edges of
			if(((p2.x <= p.x) && tmpPolygonDir.polygonDir == Geometry.PolygonDirectionEnum.CounterClockwise) || ((p2.x >= p.x) && tmpPolygonDir.polygonDir == Geometry.PolygonDirectionEnum.Clockwise)) {
				// Counterclockwise polygons skip segments whose x doesn't increase, and clockwise
				// ones skip those whose x doesn't decrease; vertical segments are skipped in both
				// cases.
				continue;
			}
			
			//bottom points;
			iceEdgeBottomVecTmp.x = p.x;
			iceEdgeBottomVecTmp.y = p.y - edgeHeight;
			iceEdgeBottomVecTmp2.x = p2.x;
			iceEdgeBottomVecTmp2.y = p2.y - edgeHeight;
			
			// Each quad is split into two triangles listed from its left end, so texture x runs 0
			// to texWidth from left to right.
			boolean startFrom1 = p.x < p2.x;
			float texWidth = Math.abs(p2.x - p.x);
			// The span is measured in half screen widths. Example: a 100-unit segment on an
			// 800-wide screen gives 0.25.
			texWidth = texWidth / Values.width * 2.0f;
			
			if(startFrom1) {
				//create two triangles
				topTexTmp.x = 0;
				topTexTmp2.x = texWidth;
				bottomTexTmp.x = 0;
				bottomTexTmp2.x = texWidth;
				createIceEdgeMeshWithTex(p, iceEdgeBottomVecTmp, iceEdgeBottomVecTmp2, topTexTmp, bottomTexTmp, bottomTexTmp2);
				createIceEdgeMeshWithTex(p, iceEdgeBottomVecTmp2, p2, topTexTmp, bottomTexTmp2, topTexTmp2);
			} else {
				topTexTmp.x = texWidth;
				topTexTmp2.x = 0;
				bottomTexTmp.x = texWidth;
				bottomTexTmp2.x = 0;
				//first triangle
				createIceEdgeMeshWithTex(p2, iceEdgeBottomVecTmp2, iceEdgeBottomVecTmp, topTexTmp2, bottomTexTmp2, bottomTexTmp);
				createIceEdgeMeshWithTex(p2, iceEdgeBottomVecTmp, p, topTexTmp2, bottomTexTmp, topTexTmp);
			}
			
			
		}
					
	}
	private void createIceEdgeMeshWithTex(Vector2 first, Vector2 second, Vector2 third, Vector2 firstTex, Vector2 secondTex, Vector2 thirdTex) {
		//and create the triangle
		MeshCreator.createSingleMeshWithTex(first, second, third,POINTS_PER_MESH, zPos, color, mIceEdge.mMeshes, firstTex, secondTex, thirdTex);
	}
	
	/**
	 * Ranges from 0 to 10/11, never reaching 1, because the index stops at length - 1.
	 */
	public float getEdgeUpPerc() {
		return mCurrentAnimIndex / (float)EDGEANIM.length;
	}
	
	/**
	 * Returns true when the index reaches either end and the direction flips.
	 */
	public boolean updateEdgeAnim() {
		//if time to go is over, change the animation
		mTimeToChangeNext -= Gdx.graphics.getDeltaTime();
		
		boolean animWentOver = false;
		if(mTimeToChangeNext <= 0f) {
			
			// The loop keeps the timer positive after a long frame, but only one animation step is
			// taken per call.
			while(mTimeToChangeNext <= 0) {
				mTimeToChangeNext += STEP_TO_CHANGE_ANIM_S;
			}
			
			//change
			if(up) {
				++mCurrentAnimIndex;
			} else {
				--mCurrentAnimIndex;
			}
			if(mCurrentAnimIndex >= mAnimation.length - 1) { up = false; animWentOver = true;}
			if(mCurrentAnimIndex == 0) { up = true; animWentOver = true;}
			
			mIceEdge.mTexture = mAnimation[mCurrentAnimIndex];
		}
		return animWentOver;
		
	}
	
	public void renderIceEdges(SpriteBatch spriteBatch) {
		mIceEdge.render(spriteBatch);
	}
	
	public void renderIce(SpriteBatch spriteBatch) {
		mIce.render(spriteBatch);
	}
	
}
