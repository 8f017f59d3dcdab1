package com.talmezo.common;

import com.badlogic.gdx.graphics.Mesh;

/**
 * One triangle's mesh as MeshCreator builds it.
 */
public class MeshWithInfo
{
	public Mesh Mesh;

	public MeshWithInfo(Mesh mesh)
	{
		this.Mesh = mesh;
	}
}
