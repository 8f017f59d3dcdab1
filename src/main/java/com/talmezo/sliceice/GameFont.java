package com.talmezo.sliceice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talmezo.common.interfaces.IGameFont;

/**
 * The two bitmap fonts, each read from its .fnt file in data/ over a page texture that
 * GameTexture owns. The font does not own that texture, so GameTexture disposes it.
 */
public enum GameFont implements IGameFont
{
	ICE(Assets.ICE_FONT, GameTexture.FONT_BUTTON),
	BLACK(Assets.BLACK_FONT, GameTexture.FONT_BLACK);

	private final String mFileName;
	private final GameTexture mTexture;
	private BitmapFont mFont;

	GameFont(String fileName, GameTexture texture)
	{
		mFileName = fileName;
		mTexture = texture;
	}

	@Override
	public void loadIfNeeded()
	{
		if (mFont == null)
			mFont = new BitmapFont(Gdx.files.internal("data/" + mFileName), new TextureRegion(mTexture.getTextureDONTSAVEIT()), false);
	}

	@Override
	public BitmapFont getFont()
	{
		return mFont;
	}

	@Override
	public void dispose()
	{
		if (mFont != null)
		{
			mFont.dispose();
			mFont = null;
		}
	}
}
