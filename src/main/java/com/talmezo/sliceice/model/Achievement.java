/*
 * Defines each achievement as an enum constant that holds three point thresholds, a prize for each
 * medal colour, an atlas icon and a base name for its text keys. Callers pass a running point
 * total. getMedal maps the total to a medal, and getAchievedMedalWithScore compares the medals
 * before and after a change to detect an unlock. getPrizeMoney and getAchievementNotify turn that
 * medal into money and a localized message, with names and descriptions cached after their first
 * lookup.
 */
package com.talmezo.sliceice.model;

import com.talmezo.common.Values;
import com.talmezo.generated.AtlasAssets;

public enum Achievement
{
	/**
	 * Single-level achievement: the trailing 1 makes getMedal award only gold, reached at 1 point
	 * and worth 1000.
	 */
	RateThisGame(7, AtlasAssets.GameAtlasRegion.STARBA, "ratethisgame", 1, 1, 1, 0, 0, 1000, 1),
	SeparateLevelsPlayedWith3Stars(0, AtlasAssets.GameAtlasRegion.ACHIEVEMENT3STARS, "levelsplayedwith3stars", 10, 40, 80, 50, 50, 50),
	TotalIcePiecesSliced(3, AtlasAssets.GameAtlasRegion.ACHIEVEMENTSLICE, "icepiecessliced", 100, 400, 1500, 50, 50, 50),
	TotalSealsDrowned(1, AtlasAssets.GameAtlasRegion.ACHIEVEMENTMURSU, "sealsdrowned", 20, 80, 200, 50, 50, 50),
	TotalRocksDrowned(2, AtlasAssets.GameAtlasRegion.ACHIEVEMENTROCKS, "rocksdrowned", 30, 100, 300, 50, 50, 50),
	SeparateWorldsPlayedWith3Stars(4, AtlasAssets.GameAtlasRegion.ACHIEVEMENTWORLD1, "worldswith3stars", 1, 3, 6, 50, 50, 50),;

	private int mIdInFile;
	private AtlasAssets.GameAtlasRegion mReg;

	private String mName;
	private String mNameText;// cached text
	private String mDescriptionInXML;
	private String mDescText;// cached text
	private int mForBronze;
	private int mForSilver;
	private int mForGold;
	private int mPrizeBronze;
	private int mPrizeSilver;
	private int mPrizeGold;

	/** The number of medal levels of the achievement. Usually 3. */
	private int mLevelsAmount;

	/**
	 * Text keys are derived from the base name, so "sealsdrowned" looks up "sealsdrowned_name" and
	 * "sealsdrowned_description"; three levels is the default.
	 */
	private Achievement(int idInFile, AtlasAssets.GameAtlasRegion reg, String name, int forBronze, int forSilver, int forGold, int prizeBronze,
						int prizeSilver, int prizeGold)
	{
		mIdInFile = idInFile;
		mReg = reg;
		mName = name;
		mForBronze = forBronze;
		mForSilver = forSilver;
		mForGold = forGold;
		mPrizeBronze = prizeBronze;
		mPrizeSilver = prizeSilver;
		mPrizeGold = prizeGold;
		mLevelsAmount = 3;
		mNameInXML = mName + "_name";
		mDescriptionInXML = mName + "_description";
	}
	
	private Achievement(int idInFile, AtlasAssets.GameAtlasRegion reg, String name, int forBronze, int forSilver, int forGold,
			int prizeBronze, int prizeSilver, int prizeGold, int levelsAmount)
	{
		// Chains to the three-level constructor first, then overrides the level count, which that
		// constructor sets to 3.
		this(idInFile, reg, name, forBronze, forSilver, forGold, prizeBronze, prizeSilver, prizeGold);
		mLevelsAmount = levelsAmount;
	}

	public Medals.IMedal getAchievedMedalWithScore(int pointsPreviously, int pointsAfter)
	{
		// Returns the new medal only when it differs from the earlier one, otherwise
		// NormalMedal.NOTHING even for single-level entries; for TotalSealsDrowned (20/80/200),
		// going from 75 to 85 returns SILVER, and going from 85 to 90 returns NOTHING.
		return getMedal(pointsPreviously) != getMedal(pointsAfter) ? getMedal(pointsAfter) : Medals.NormalMedal.NOTHING;
	}

	public String getAchievementNotify(Medals.IMedal medal)
	{
		// Fills the %ACHIEVEMENT% and %PRIZE% placeholders of the shared unlock text.
		return Values.getText("achievement_unlocked").replace("%ACHIEVEMENT%", getNameText()).replace("%PRIZE%", String.valueOf(getPrizeMoney(medal)));
	}

	public String getDescriptionText()
	{
		if (mDescText == null)
		{
			mDescText = Values.getText(mDescriptionInXML);
		}
		return mDescText;
	}

	public int getForBronze()
	{
		return mForBronze;
	}

	public int getForGold()
	{
		return mForGold;
	}

	public int getForSilver()
	{
		return mForSilver;
	}

	public int getIdInFile()
	{
		return mIdInFile;
	}

	public Medals.IMedal getMedal(int points)
	{
		// With one level only the gold threshold counts, using SingleMedal values; otherwise
		// thresholds are tested from the highest down, so 400 for TotalIcePiecesSliced
		// (100/400/1500) gives SILVER.
		return mLevelsAmount == 1 ? (points >= mForGold ? Medals.SingleMedal.GOLD : Medals.SingleMedal.NOTHING) : (points >= mForGold ? Medals.NormalMedal.GOLD
				: points >= mForSilver ? Medals.NormalMedal.SILVER : points >= mForBronze ? Medals.NormalMedal.BRONZE : Medals.NormalMedal.NOTHING);
	}

	public String getNameText()
	{
		if (mNameText == null)
		{
			mNameText = Values.getText(mNameInXML);
		}
		return mNameText;
	}

	/**
	 * Returns -1 if accomplished.
	 * 
	 */
	public int getNextGoal(int points)
	{
		// Picks the lowest threshold not yet reached: for TotalRocksDrowned (30/100/300), 50 gives
		// 100, and 300 or more gives -1.
		int nextGoal = points >= mForGold ? -1 : points >= mForSilver ? mForGold : points >= mForBronze ? mForSilver : mForBronze;
		return nextGoal;
	}

	public int getPrizeBronze()
	{
		return mPrizeBronze;
	}

	public int getPrizeGold()
	{
		return mPrizeGold;
	}

	/** Prize money for the given medal; 0 for no medal. */
	public int getPrizeMoney(Medals.IMedal achievedMedal)
	{
		int prize = 0;
		// Matches on colour, so single and normal medals of the same colour pay the same amount.
		if (achievedMedal.getColor() == Medals.MedalColor.Gold)
		{
			prize = mPrizeGold;
		}
		else if (achievedMedal.getColor() == Medals.MedalColor.Silver)
		{
			prize = mPrizeSilver;
		}
		else if (achievedMedal.getColor() == Medals.MedalColor.Bronze)
		{
			prize = mPrizeBronze;
		}
		else if (achievedMedal.getColor() != Medals.MedalColor.Nothing)
		{

		}
		return prize;
	}

	public int getPrizeSilver()
	{
		return mPrizeSilver;
	}

	public AtlasAssets.GameAtlasRegion getReg()
	{
		return mReg;
	}

	private String mNameInXML;

	public boolean isCompleted(int points)
	{
		return points >= mForGold;
	}

}
