package com.talmezo.sliceice.model.creatures;

import com.badlogic.gdx.math.MathUtils;
import com.talmezo.common.DelayedEvent;
import com.talmezo.common.Values;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.SoundManager.GameSound;
import com.talmezo.sliceice.model.Model;

/**
 * An enemy (type 4). Every 3 to 5 seconds it shows its mark, and a second later it goes off and
 * turns the creatures in reach away.
 */
public class ExplodingPenguin extends PenguinBase {
	static final float EXPLOSION_RADIUS = 110;

	public ExplodingPenguin() {
		super(16, 1.3f);
		mAtlasRegionInitial = AtlasAssets.GameAtlasRegion.XPLODEWALK001;
		waitThen(MathUtils.random(3f, 5f), true);
	}

	private void waitThen(float seconds, final boolean showMark) {
		Model.CurrentModel.addActionToEndOfTurnDelayed(new DelayedEvent(seconds) {
			@Override
			public void action() {
				// A sunk penguin, or one of a level left behind, goes off no more.
				if (!Model.CurrentModel.mCreatures.mCreatureList.contains(ExplodingPenguin.this)) {
					return;
				}
				startOrStopBomb(showMark);
				if (showMark) {
					GameSound.PENGUINROH.play();
					waitThen(1f, false);
				} else {
					mPenguinToDraw.getParent().addChild(Model.CurrentModel.tryInitExplosion(mCenterPos.cpy(), EXPLOSION_RADIUS * Values.ZOOM_FACTOR));
					waitThen(MathUtils.random(3f, 5f), true);
				}
			}
		});
	}
}
