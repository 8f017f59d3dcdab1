package com.talmezo.sliceice.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.talmezo.common.Values;
import com.talmezo.generated.AtlasAssets.GameAtlasRegion;

/**
 * Snow falling over every screen while enabled. It is made before the atlases load, so its batch
 * is made on the first draw, and nothing is drawn while the atlases are not loaded.
 */
public class SnowFlakeParticles {
	static final GameAtlasRegion[] FLAKES = new GameAtlasRegion[] {
		GameAtlasRegion.HIUTALE, GameAtlasRegion.HIUTALE2, GameAtlasRegion.HIUTALE3, GameAtlasRegion.HIUTALE4
	};
	static final int AMOUNT = 30;

	public boolean mEnabled = true;
	float[] mX = new float[AMOUNT], mY = new float[AMOUNT], mSize = new float[AMOUNT], mSpeed = new float[AMOUNT], mRot = new float[AMOUNT];
	SpriteBatch mBatch;

	public SnowFlakeParticles() {
		for (int i = 0; i < AMOUNT; ++i) {
			startFlake(i, MathUtils.random(0f, Values.height));
		}
	}

	private void startFlake(int i, float y) {
		mX[i] = MathUtils.random(0f, Values.width);
		mY[i] = y;
		mSize[i] = Values.transform(MathUtils.random(6f, 16f));
		// Bigger flakes are nearer, so they fall faster: 0.5 to 1.3 design pixels per frame.
		mSpeed[i] = mSize[i] / 12f;
	}

	public void update() {
		for (int i = 0; i < AMOUNT; ++i) {
			mY[i] -= mSpeed[i];
			mX[i] += MathUtils.sinDeg(mY[i]) * mSpeed[i] * 0.5f;
			mRot[i] += mSpeed[i];
			if (mY[i] < -mSize[i])
				startFlake(i, Values.height);
		}
	}

	public void render() {
		if (!mEnabled || !GameAtlasRegion.HIUTALE.mLoaded)
			return;
		if (mBatch == null)
			mBatch = new SpriteBatch();
		mBatch.begin();
		for (int i = 0; i < AMOUNT; ++i) {
			FLAKES[i % FLAKES.length].draw(mBatch, mX[i], mY[i], mSize[i], mSize[i], mRot[i]);
		}
		mBatch.end();
	}
}
