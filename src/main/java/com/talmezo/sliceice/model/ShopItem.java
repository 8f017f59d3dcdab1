/*
 * Lists the shop's items, each with a store key, an atlas image, a price, powerup strength and an
 * unlock world. Player uses mIdInFile as the key for how many of the item it holds and takes
 * mPrice when buying. Display texts are looked up on first use and cached per constant.
 */
package com.talmezo.sliceice.model;

import com.talmezo.common.Values;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;

public enum ShopItem {
	/**
	 * Arguments are: store key, atlas region, text key stem, price, duration in seconds, factor,
	 * powerup type, and the world whose opening unlocks the item.
	 */
	Slowdown(100, AtlasAssets.GameAtlasRegion.POWERUPSLOWDOWN, "puslowdown", 200,  10.0f, 0.6f, Powerup.Slowdown, 1),
	Slowdown2(110, AtlasAssets.GameAtlasRegion.POWERUPSUPERSLOW, "puslowdown2", 500,  15.0f, 0.4f, Powerup.Slowdown, 3),
	Smaller(101, AtlasAssets.GameAtlasRegion.POWERUPMINIMIZE, "pusmaller", 400,	5.0f, 0.6f, Powerup.Smaller, 2),
	Smaller2(111, AtlasAssets.GameAtlasRegion.POWERUPSUPERSHRINK, "pusmaller2", 700, 10.0f, 0.4f, Powerup.Smaller, 4),
	FreezeSeals(103, AtlasAssets.GameAtlasRegion.POWERUPFREEZE, "pufreezeseals", 500, 5.0f, 1f, Powerup.FreezeSeals, 2),
	FreezeSeals2(113, AtlasAssets.GameAtlasRegion.POWERUPSUPERFREEZE, "pufreezeseals2", 1300, 10.0f, 5.0f, Powerup.FreezeSeals, 4),
	FollowFish(102, AtlasAssets.GameAtlasRegion.POWERUPSMALLFISH, "pufish", 1000, 5.0f, 3.0f, Powerup.FollowFish, 5),
	FollowFish2(112, AtlasAssets.GameAtlasRegion.POWERUPFISH, "pufish2", 2000, 7.0f, 5.0f, Powerup.FollowFish, 6),
	/**
	 * These two items have no Powerup type.
	 */
	Adfree(104, AtlasAssets.GameAtlasRegion.ADFREE1, "puadfree", 5000, -1f, 0.0f, null, 1),
	GetMoreMoney(105, AtlasAssets.GameAtlasRegion.GETMONEY, "pumoremoney", -1, -1.0f, 0.0f, null, 1);

	public enum Powerup {
		Slowdown,
		Smaller,		
		FollowFish,
		FreezeSeals,
	}
	
	private String mNameText;
	private String mDescText;
	public final String mNameInXML;
	public final String mDescriptionInXML;
	public final Powerup mPowerupType;
	public final float mDurationInS;
	public final AtlasAssets.GameAtlasRegion mReg;
	public final int mIdInFile;
	public final String mName;
	public final float mFactor; // e.g. in case of slow down factor is 0.6f
	public final int mPrice;
	public final int mWorldWhereOpens;
	
	
	public String getNameText() {
		// Loaded on first call and then reused; the description getter works the same way.
		if (mNameText==null) 
			mNameText = Values.getText(mNameInXML);
		return mNameText;
	}
	
	public String getDescriptionText() {
		if (mDescText==null)
			mDescText = Values.getText(mDescriptionInXML);
		return mDescText;
	}
	
	public boolean isUnlocked() {
		// Reads the shared Assets.player, so it reflects whichever player is loaded there.
		return Assets.player.isWorldOpened(mWorldWhereOpens);
	}
	
	ShopItem(int idInFile, AtlasAssets.GameAtlasRegion reg, String name, int price, float durationInS, float factor, Powerup powerupType, int worldWhereOpens) {
		mWorldWhereOpens = worldWhereOpens;
		mPowerupType = powerupType;
		mDurationInS = durationInS;
		mIdInFile = idInFile;
		mReg = reg;
		mName = name;
		mPrice = price;
		mFactor = factor;
		// For example, "pufish" yields the text keys "pufish_name" and "pufish_description".
		mNameInXML = mName+"_name";
		mDescriptionInXML = mName+"_description";
	}
	
	
}
