package com.talmezo.common;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Builds one small static mesh per triangle: position (x, y, z), packed colour and texture
 * coordinates, drawn by GameObjectMesh with the fixed-function pipeline.
 */
public class MeshCreator
{
	private static Vector2 texTmp1 = new Vector2();
	private static Vector2 texTmp2 = new Vector2();
	private static Vector2 texTmp3 = new Vector2();

	/**
	 * Texture coordinates follow the position, one texture repeat per half screen width, so a
	 * Repeat-wrapped texture tiles seamlessly over neighbouring triangles.
	 */
	public static void createSingleMesh(Vector2 first, Vector2 second, Vector2 third, int pointsPerMesh,
			float zPos, float color, ArrayList<MeshWithInfo> meshes)
	{
		createSingleMeshWithTex(first, second, third, pointsPerMesh, zPos, color, meshes,
				worldToTex(first, texTmp1), worldToTex(second, texTmp2), worldToTex(third, texTmp3));
	}

	private static Vector2 worldToTex(Vector2 p, Vector2 tex)
	{
		float scale = 2f / Values.width;
		// v runs downwards in the texture while y runs upwards.
		return tex.set(p.x * scale, -p.y * scale);
	}

	public static void createSingleMeshWithTex(Vector2 first, Vector2 second, Vector2 third, int pointsPerMesh,
			float zPos, float color, ArrayList<MeshWithInfo> meshes,
			Vector2 firstTex, Vector2 secondTex, Vector2 thirdTex)
	{
		Mesh mesh = new Mesh(true, pointsPerMesh, 0,
				new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
				new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"),
				new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));
		mesh.setVertices(new float[] {
				first.x, first.y, zPos, color, firstTex.x, firstTex.y,
				second.x, second.y, zPos, color, secondTex.x, secondTex.y,
				third.x, third.y, zPos, color, thirdTex.x, thirdTex.y });
		meshes.add(new MeshWithInfo(mesh));
	}

	/** Frees every mesh in the list and empties it. */
	public static void disposeMeshList(ArrayList<MeshWithInfo> meshes, int pointsPerMesh)
	{
		int size = meshes.size();
		for(int i = 0; i < size; ++i)
		{
			meshes.get(i).Mesh.dispose();
		}
		meshes.clear();
	}
}
