package com.talmezo.sliceice.model.creatures;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.talmezo.common.GameObjectSprite;

/**
 * A creature that can sink with a piece cut off the floe. The subclass makes its sprites.
 */
public abstract class DrownableCreature {
	protected GameObjectSprite mPenguinToDraw;
	protected GameObjectSprite mPenguinShadow;
	protected GameObjectSprite mExclamationMark;
	/** Turning steps left, and the degrees turned on each. */
	protected int mChangeDirectionTimes;
	protected float mChangeDirectionStep;

	/** Called on each update of the sinking piece: the creature shrinks and fades by 5%. */
	public void updateDrowning() {
		sink(mPenguinToDraw.mSprite);
		sink(mPenguinShadow.mSprite);
	}

	private static void sink(Sprite sprite) {
		Color c = sprite.getColor();
		sprite.setColor(c.r, c.g, c.b, c.a * .95f);
		sprite.setScale(sprite.getScaleX() * .95f);
	}

	/** Takes the creature's sprites off their layer. */
	public void dispose() {
		mPenguinToDraw.removeFromLayer();
		mPenguinShadow.removeFromLayer();
		if (mExclamationMark != null) {
			mExclamationMark.removeFromLayer();
		}
	}
}
