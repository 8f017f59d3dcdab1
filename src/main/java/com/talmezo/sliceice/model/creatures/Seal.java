/*
 * A seal enemy on PenguinBase with radius 20 and speed 1: doMove skips the movement while mFrozen
 * is set, and the two freeze hooks set that flag and swap the sprite between the statue region and
 * its walking one.
 */
package com.talmezo.sliceice.model.creatures;

import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.SoundManager.GameSound;
import com.talmezo.sliceice.model.IceFloe;
import com.talmezo.sliceice.model.ShopItem;

/**
 * An enemy (type 3). While the freeze powerup runs it stands still as a statue and cannot be
 * turned.
 */
public class Seal extends PenguinBase {
	private boolean mFrozen;

	public Seal() {
		super(20, 1f);
		mAtlasRegionInitial = AtlasAssets.GameAtlasRegion.H001;
	}

	@Override
	protected void doMove(IceFloe icefloe) {
		if (!mFrozen) {
			super.doMove(icefloe);
		}
	}

	@Override
	protected void playChangeDirSound(boolean alreadyChanging) {
		// Plays the seal sound whatever alreadyChanging holds.
		GameSound.SEAL1.play();
	}

	@Override
	public boolean isFrozen() {
		return mFrozen;
	}

	@Override
	public void freezeIfSeal(ShopItem powerup) {
		mFrozen = true;
		mPenguinToDraw.setRegion(AtlasAssets.GameAtlasRegion.SEALSTATUE);
	}

	@Override
	public void unfreezeIfSeal() {
		mFrozen = false;
		// Goes back to mAtlasRegionInitial, the region set in the constructor.
		mPenguinToDraw.setRegion(mAtlasRegionInitial);
	}
}
