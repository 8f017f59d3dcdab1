package com.talmezo.sliceice.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.Event;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.generated.AtlasAssets.GameAtlasRegion;
import com.talmezo.sliceice.SoundManager.GameSound;
import com.talmezo.sliceice.screens.InGame;

/**
 * An exploding penguin going off. The creatures in reach turn away from it, and the blast runs
 * through its frames at its place once the caller adds it to a layer, then leaves the layer.
 */
public class ExplosionHandler extends GameObjectSprite
{
	static final GameAtlasRegion[] FRAMES = {
		GameAtlasRegion.POM001, GameAtlasRegion.POM002, GameAtlasRegion.POM003, GameAtlasRegion.POM004,
		GameAtlasRegion.POM005, GameAtlasRegion.POM006, GameAtlasRegion.POM007
	};
	static final float FRAME_TIME_S = 0.07f;

	private final Model mModel;
	private float mTime_S = 0f;

	public ExplosionHandler(Model model, Vector2 center, float radius)
	{
		super(FRAMES[0], 20);
		mModel = model;
		setBounds(center.x, center.y, radius * 2, radius * 2);
		GameSound.EXPLOSION.play();
		model.bombDetonated();
		model.mCreatures.redirectAwayFrom(center, radius);
		InGame.Particles.startIceExplosion(center);
	}

	@Override
	public void update()
	{
		super.update();
		if (!mVisible)
		{
			return;
		}
		mTime_S += Gdx.graphics.getDeltaTime();
		int frame = (int) (mTime_S / FRAME_TIME_S);
		if (frame < FRAMES.length)
		{
			setRegion(FRAMES[frame]);
		}
		else
		{
			// Hidden now; it leaves the layer at the end of the turn, outside the layer's own loop.
			mVisible = false;
			mModel.addActionToEndOfTurn(new Event()
			{
				@Override
				public void action()
				{
					removeFromLayer();
				}
			});
		}
	}
}
