package com.talmezo.sliceice.model;

/**
 * The level being played and its star thresholds in slices, as LevelStats gives them.
 */
public class LevelInfo
{
	public World mWorld;
	public int Level;
	public int For2Stars;
	public int For3Stars;

	public LevelInfo(World world, int level, float startArea, int startXplodes, int startSeals, float startAreaRocksAmount)
	{
		mWorld = world;
		Level = level;
		LevelStats.SlicesOrLessNeededForStars(world.getRealLevelNo(level), this);
	}

	public static int getSlicesFor3stars(World world, int level)
	{
		return new LevelInfo(world, level, 0f, 0, 0, 0f).For3Stars;
	}
}
