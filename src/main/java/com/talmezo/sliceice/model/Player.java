/*
 * Keeps one player's progress and wallet in two stores named after the player id. Level records
 * hold the best slice count per global level number. Achievement records hold money under key -1,
 * powerup counts under each ShopItem id, and achievement scores. Unlocking, stars and rewards are
 * all worked out from these stored values through World's level numbering and LevelCompletedStats.
 * After a level, levelCompletedUpdateStats updates the record, pays coins and raises cumulative
 * achievements, whose medals add prize money.
 */
package com.talmezo.sliceice.model;

import com.talmezo.common.AchievementRecords;
import com.talmezo.common.LevelRecords;
import com.talmezo.common.Values;
import com.talmezo.common.ads.FlurryUtils;
import com.talmezo.common.interfaces.IPlayer;
import com.talmezo.sliceice.Assets;

import java.util.HashMap;

public class Player implements IPlayer
{
	public static int AMOUNT_OF_WORLDS = 6;
	/**
	 * Used in both store names and checked by the debug switch that opens everything for player 4.
	 */
	final int mPlayerID;
	
	/**
	 * Stays null until setDifficultyLevel is called.
	 */
	DifficultyLevel mDifLevel;

	public enum DifficultyLevel { Normal, Expert };

	public LevelRecords records;
	public AchievementRecords mAchRecords;
	public boolean showRateMeNotifyOnNextResume = false;

	public Player(int playerID)
	{
		mPlayerID = playerID;
		this.records = new LevelRecords("record_" + playerID);
		this.mAchRecords = new AchievementRecords("achievements_" + playerID);
	}

	public DifficultyLevel getDifficultyLevel()
	{
		return mDifLevel;
	}

	public void setDifficultyLevel(DifficultyLevel difLevel)
	{
		mDifLevel = difLevel;
	}

	public int getPowerupAmount(ShopItem powerup)
	{
		return mAchRecords.getValue(powerup.mIdInFile);
	}

	public void setPowerupAmount(ShopItem powerup, int amount)
	{
		mAchRecords.setValue(powerup.mIdInFile, amount);
	}

	public boolean isWorldCompleted(World world)
	{
		// The world counts as done when level 15 passes isLevelOpened. That holds once level 14 or
		// 15 has a non-negative record, or level 15 is flagged open but not completed.
		return isLevelOpened(world, world.getAmountOfLevels());
	}

	public boolean isWorldOpened(int world)
	{
		if (Assets.DEBUG_ALL_WORLDS_OPEN_FOR_P4_AND_PLAYERSCREEN &&
			mPlayerID == 4)
		{
			return true;
		}
		
		// World 1 is always open. Any other world in range opens when the world before it is
		// completed, and out-of-range numbers give false.
		if (world >= 0 && world <= World.values().length)
		{
			return world == 1 ? true : isWorldCompleted(World.getWorld(world-1));
		}
		else
		{
			return false;
		}
}

	public boolean isLevelOpened(World world, int level)
	{
		if (Assets.DEBUG_ALL_WORLDS_OPEN_FOR_P4_AND_PLAYERSCREEN &&
				mPlayerID == 4)
		{
			return true;
		}
		
		if (level == 1)
			return true;

		// Records are indexed by global level number; for example, Second world level 3 reads
		// records 17 and 18.
		int reallevel = world.getRealLevelNo(level);

		int prevLevelScore = records.getValue(reallevel - 1);
		int levelScore = records.getValue(reallevel);

		// A negative record means no finished score. The level stays locked only when it and the
		// level before both lack a score and it is not flagged open-but-not-completed.
		return !(prevLevelScore < 0 && levelScore < 0 && levelScore != LevelRecords.LEVEL_OPEN_BUT_NOT_COMPLETED);
	}

	public int getAmountOfStarsOfWorld(World world)
	{
		int stars = 0;
		int levels = world.getAmountOfLevels();
		for (int i = 1; i <= levels; i++)
		{
			stars += getCurrentAmountOfStars(world, i);
		}
		return stars;
	}

	public String getPlayerName()
	{
		return "Player1";
	}

	public int getMoney() {
		return mAchRecords.getValue(-1);
	}

	public boolean decreaseMoney(int amount) {
		return decreaseItem(-1, amount);
	}
	
	/**
	 * Subtracts only when the stored amount covers the spend. For example, 300 minus 200 leaves
	 * 100 and returns true, while 150 stays 150 and returns false.
	 */
	private boolean decreaseItem(int id, int amount) {
		int oldAmount = mAchRecords.getValue(id);
		if (oldAmount >= amount) {
			mAchRecords.setValue(id, oldAmount-amount);
			return true;
		}
		return false;
	}
	
	private void increaseItem(int id, int amount) {
		int oldAmount = mAchRecords.getValue(id);
		mAchRecords.setValue(id, oldAmount+amount);
	}
	
	public boolean buyPowerup(ShopItem item) {
		// Money is taken first and the count rises only if that succeeded, so a failed purchase
		// changes nothing.
		if (decreaseMoney(item.mPrice)) {
			setPowerupAmount(item, getPowerupAmount(item)+1);
			return true;
		}
		return false;
	}
	
	public boolean usePowerup(ShopItem item) {
		return decreaseItem(item.mIdInFile, 1);
	}
	
	public void setMoney(int money) {
		mAchRecords.setValue(-1, money);
	}
	
	public int getTotalStars()
	{
		int stars = 0;
		World[] ws = World.values();
		for (int i = 0; i < ws.length; i++)
		{
			stars += getAmountOfStarsOfWorld(ws[i]);
		}
		return stars;
	}

	public int getRecordOfLevel(World world, int levelNo)
	{
		return this.records.getValue(world.getRealLevelNo(levelNo));
	}

	public int getAmountOfStars(World world, int levelNo, int slices)
	{	
		int realLevelNo = world.getRealLevelNo(levelNo);
		return LevelCompletedStats.getAmountOfStarsOnly(realLevelNo, slices);
	}

	public int getCurrentAmountOfStars(World world, int levelNo)
	{
		int realLevelNo = world.getRealLevelNo(levelNo);
		int score = getRecordOfLevel(world, levelNo);
		return LevelCompletedStats.getAmountOfStarsOnly(realLevelNo, score);
	}

	public void setAchievementScore(Achievement ach, int score)
	{
		mAchRecords.setValue(ach.getIdInFile(), score);
	}

	/**
	 * Returns 0, if Achievement not achieved and therefore score is unknown
	 **/
	public int getAchievementScore(Achievement ach)
	{
		// Any negative stored value is reported as 0, so increments start counting from 0.
		Integer score = mAchRecords.getValue(ach.getIdInFile());
		return score < 0 ? 0 : score;
	}

	public int levelCompletedUpdateStats(LevelCompletedStats stats) {
		World world = stats.Info.mWorld;
		// The old score and stars are read before the record is overwritten, so the first-time
		// 3-star check compares against the previous best.
		final int oldScore = getRecordOfLevel(stats.Info.mWorld, stats.Info.Level);
		final int oldStars = getCurrentAmountOfStars(stats.Info.mWorld, stats.Info.Level);
		final int newStars = getAmountOfStars(stats.Info.mWorld, stats.Info.Level, stats.SliceCount);
		// Base pay is the world number minus one plus the stars; for example, 2 stars in the Third
		// world gives 4.
		int moneyearned = world.getMoneyForNormalCompletion(newStars, stats.Info.Level);
		
		// Fewer slices is better, and a negative old score means there is no record yet.
		if (stats.SliceCount < oldScore || oldScore < 0) {
			setRecordOfLevel(stats.Info.mWorld, stats.Info.Level, stats.SliceCount);
			
			if (newStars == 3 && oldStars<3) {
				incrementAchievementScore(Achievement.SeparateLevelsPlayedWith3Stars, 1, true);
				// Replaces the base pay rather than adding to it; for example, the Third world
				// pays 20.
				moneyearned = world.getMoneyFor3Stars(stats.Info.Level);
			
				// Runs after the new record is stored, so the world total already includes this
				// level's stars.
				if (world.getMaxAmountOfStars() == getAmountOfStarsOfWorld(world)) {
					// Every level of this world now has all of its stars
					incrementAchievementScore(Achievement.SeparateWorldsPlayedWith3Stars, 1, true);
				}
			}
			
			// Fires only on the first finish of level 15 in the world numbered
			// World.AMOUNT_OF_WORLDS.
			if (oldScore<0 && 
					stats.Info.mWorld.mWorldNo == World.AMOUNT_OF_WORLDS &&
					stats.Info.Level == stats.Info.mWorld.getAmountOfLevels()) {
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("version", String.valueOf(Values.getVersion(Assets.engine)));
				parameters.put("totalstars", String.valueOf(getTotalStars()));
				parameters.put("money", String.valueOf(getMoney()));
				Assets.logEventFlurry("LAST_WORLD_COMPLETED", parameters);
			}
		}
		
		// Coins are paid on every completion, even when the record is not beaten.
		increaseItem(-1, moneyearned);
		
		if (stats.SealsDrowned>0) {
			incrementAchievementScore(Achievement.TotalSealsDrowned, stats.SealsDrowned, true);
		}
		if (stats.RocksDrownedAmount>0f) {
			// The rock amount is scaled by 100 and rounded, so 1.234 becomes 123.
			int rocksAsInt = Math.round(stats.RocksDrownedAmount*100f);
			incrementAchievementScore(Achievement.TotalRocksDrowned, rocksAsInt, true);	
		}
		if (stats.SliceCount>0) {
			incrementAchievementScore(Achievement.TotalIcePiecesSliced, stats.SliceCount, true);
		}
		// The returned amount excludes medal prize money, which checkIfJustCompletedAchievement
		// adds straight to the balance.
		return moneyearned;
	}
	
	public boolean incrementAchievementScore(Achievement ach, int addition, boolean showNotify) {
		int old = getAchievementScore(ach);
		int newScore = old + addition;
		setAchievementScore(ach, newScore);
		return checkIfJustCompletedAchievement(ach, old, newScore, showNotify);
	}
	
	private boolean checkIfJustCompletedAchievement(Achievement ach, int oldScore, int newScore, boolean showNotify) {
		// Asks which medal the jump from the old to the new score reaches. A real medal adds its
		// prize money, optionally shows a notification, and returns true.
		Medals.IMedal medal = ach.getAchievedMedalWithScore(oldScore, newScore);
		if (medal!=null && medal.getColor()!=Medals.MedalColor.Nothing) {
			int prizeMoney = ach.getPrizeMoney(medal);
			this.setMoney(this.getMoney() + prizeMoney);
			if (showNotify)
				Assets.showNotify(ach.getAchievementNotify(medal));
			return true;
		}
		return false;
	}

	private void setRecordOfLevel(World currentWorld, int currentLevel, int currentSlices)
	{
		int reallevel = currentWorld.getRealLevelNo(currentLevel);
		records.setValue(reallevel, currentSlices);
	}

	@Override
	public void acceptReward(FlurryUtils.RewardTransaction rewardToAccept) {
		int appPrice;
		try {
			appPrice = Integer.parseInt(rewardToAccept.appPrice);
		} catch (NumberFormatException e) {
			// Any non-positive price, including this fallback, earns the base reward.
			appPrice = -555;
		}
		int moneyToEarn = getRewardAmount(appPrice);
		increaseItem(-1, moneyToEarn);
		final String colText = Values.getText("collected");
		Assets.showNotify(colText.replace("%MONEY%", String.valueOf(moneyToEarn)));
	}
	
	/**
	 * Pays 5000 plus 200 per price unit; for example, price 3 gives 5600.
	 */
	public static int getRewardAmount(int appPrice) {
		int moneyToEarn = 5000;
		if (appPrice > 0)
			moneyToEarn = appPrice * 200 + 5000;
		return moneyToEarn;
	}
	
	public void showRateMeNotifyIfNeeded() {
		if (showRateMeNotifyOnNextResume) {
			// The flag is cleared before showing, so the notification appears once each time the
			// flag is set.
			showRateMeNotifyOnNextResume = false;
			Assets.showNotify(Achievement.RateThisGame.getAchievementNotify(Medals.SingleMedal.GOLD));
		}
	}
	
	public boolean hasRatedGame() {
		return true;
	}
}
