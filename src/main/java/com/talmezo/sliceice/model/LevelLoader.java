package com.talmezo.sliceice.model;

import com.badlogic.gdx.Gdx;

/**
 * Reads levels from data/levels.txt. A line "level N" starts real level N; in it "p x y edgetype"
 * adds a floe point (480x800 design coordinates, edge type 0 normal, 1 rocks) and
 * "c type x y angle" places a creature (0/1/2 penguins, 3 seal, 4 exploding penguin; angle in
 * degrees).
 */
public class LevelLoader
{
	private final Model mModel;

	public LevelLoader(Model model)
	{
		mModel = model;
	}

	public void LoadLevel(int realLevelNo)
	{
		boolean inLevel = false;
		for (String line : Gdx.files.internal("data/levels.txt").readString().split("\n"))
		{
			String[] w = line.trim().split(" +");
			if (w[0].equals("level"))
			{
				if (inLevel)
				{
					return;
				}
				inLevel = Integer.parseInt(w[1]) == realLevelNo;
			}
			else if (inLevel && w[0].equals("p"))
			{
				mModel.mIcefloe.addPointInit(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Integer.parseInt(w[3]));
			}
			else if (inLevel && w[0].equals("c"))
			{
				mModel.mCreatures.addCreature(Integer.parseInt(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
			}
		}
	}
}
