package com.talmezo.sliceice.model;

/**
 * What a finished level gives to the player's records.
 */
public class LevelCompletedStats
{
	/** Reused by getAmountOfStarsOnly; LevelStats overwrites both thresholds on every call. */
	private static LevelInfo sThresholdsTmp = new LevelInfo(World.First, 0, 0f, 0, 0, 0f);

	public LevelInfo Info;
	public int SliceCount;
	public int SealsDrowned;
	public float RocksDrownedAmount;
	public int StarsAchieved;

	public LevelCompletedStats(LevelInfo info, float percentageSliced, int sliceCount, int xplodedAmount, int sealsDrowned, float rocksDrowned)
	{
		Info = info;
		SliceCount = sliceCount;
		SealsDrowned = sealsDrowned;
		RocksDrownedAmount = rocksDrowned;
		StarsAchieved = getAmountOfStarsOnly(info.mWorld.getRealLevelNo(info.Level), sliceCount);
	}

	/**
	 * 3 stars at or under For3Stars slices, 2 at or under For2Stars, else 1. A negative slice count
	 * is a level with no record and gives 0.
	 */
	public static int getAmountOfStarsOnly(int realLevel, int slices)
	{
		if (slices < 0)
		{
			return 0;
		}
		LevelStats.SlicesOrLessNeededForStars(realLevel, sThresholdsTmp);
		if (slices <= sThresholdsTmp.For3Stars)
		{
			return 3;
		}
		return slices <= sThresholdsTmp.For2Stars ? 2 : 1;
	}
}
