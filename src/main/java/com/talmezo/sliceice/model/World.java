/*
 * Describes each world: its number, its tutorial image, the price to open it, and the coin reward
 * for three stars. It also maps a world's level (1 to 15) to a global level number.
 */
package com.talmezo.sliceice.model;

import com.talmezo.sliceice.GameTexture;

/*
* Class to store information about worlds 
 */
public enum World {
	First(1,  		GameTexture.INFOBASIC, 0, 10),
	Second(2,		GameTexture.INFOSEAL,  50, 15),
	Third(3,  		GameTexture.INFOROCKS, 100, 20),
	Fourth(4,  		GameTexture.INFOEXPLODE, 150, 25),
	Fifth(5, 		null, 150, 30),
	Sixth(6, 		null, 150, 35),
	Seven(7, 		null, 150, 40);
	
	public static World getWorld(int world) {
		int worldIndex = world-1;
		// Maps a 1-based number to a constant; numbers past the last world return null.
		if (worldIndex >= AMOUNT_OF_WORLDS)
			return null;
		else
			return values()[worldIndex];
	}
	
	World(int worldNo, GameTexture tutorial, int priceToOpen, int rewardFor3Stars) {
		mRewardFor3Stars = rewardFor3Stars;
		mTutorial = tutorial;
		mWorldNo = worldNo;
		mPriceToOpen = priceToOpen;
	}
		
	/**
	 * Set after the constants exist, so it counts all seven.
	 */
	public static int AMOUNT_OF_WORLDS = values().length;
	int mWorldNo;
	int mPriceToOpen;
	GameTexture mTutorial;
	int mRewardFor3Stars;
	
	public int getAmountOfLevels() {
		return 15;
	}
	
	public void LoadCurrentLevel(Model model)
	{
		model.mLevelLoader.LoadLevel(getRealLevelNo(Model.getCurrentLevel()));
	}


	public int getRealLevelNo(int level) {
	int index = ordinal();
	// Fifteen levels per world; for example, Fourth world level 2 gives 47.
	int reallevel = index*15 + level;
	return reallevel;
	}

	public int getMaxAmountOfStars() {
		return 3*15;
	}

	public GameTexture getTutorialForLevel(int currentLevel) {
		if (currentLevel == 1) return mTutorial;
		return null;
	}
	
	public GameTexture getTutorialTex() {
		return mTutorial;
	}
	
	public int getMoneyFor3Stars(int level) {
		if (level==0) return 10;
		return mRewardFor3Stars;
	}
	
	public int getMoneyForNormalCompletion(int stars, int level) {
		if (level==0) return 0;
		// For example, the Second world with 3 stars pays 4.
		return mWorldNo-1 + stars;
	}
}
