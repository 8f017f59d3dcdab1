/*
 * Wraps a libGDX Sprite as a game object, built from an atlas region or a whole texture,
 * optionally mirrored, and optionally added to an owning screen. The region, when set, is the
 * source that resetRegion and resume push back into the sprite; otherwise the texture is used, so
 * setRegion changes what later resumes restore. The sizing and placement helpers act on the sprite
 * directly, and the center variants subtract half the size. update advances any animator before
 * the base update.
 */
package com.talmezo.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.talmezo.common.interfaces.IAnimator;
import com.talmezo.common.interfaces.IGameAtlasRegion;
import com.talmezo.common.interfaces.IGameTexture;
import com.talmezo.common.layouts.Layout;
import com.talmezo.common.screens.Screen;

public class GameObjectSprite extends GameObject
{
	public Sprite mSprite;
	public IAnimator mAnimator;
	/**
	 * Links the layout to this sprite before registering it with the base, and returns this so
	 * that calls can be chained.
	 */
	public GameObjectSprite setLayout(Layout layout)
	{
		layout.setTargetSprite(this);
		super.addLayoutImpl(layout);
		return this;
	}
	
	public GameObjectSprite(IGameAtlasRegion atlasregion)
	{
		super(atlasregion);
		mSprite = new Sprite(atlasregion.getRegionDONTSAVEIT());
	}
	public GameObjectSprite(IGameAtlasRegion atlasregion, int zorder, Screen ownerScreen)
	{
		// Finishes building the sprite first, then registers with the owner screen once mSprite is
		// set.
		this(atlasregion, zorder);
		ownerScreen.addChild(this);
	}
	public GameObjectSprite(IGameAtlasRegion atlasregion, int zorder)
	{
		super(atlasregion, zorder);
		mSprite = new Sprite(atlasregion.getRegionDONTSAVEIT());
	}
	public GameObjectSprite(IGameAtlasRegion atlasregion, int zorder, boolean spriteInvertX, boolean spriteInvertY)
	{
		super(atlasregion, zorder);
		TextureRegion tmpregion = atlasregion.getRegionDONTSAVEIT();
		// The start is relative to the region. A negative size flips the sprite, so the start moves
		// to the region's far edge to cover the same texels.
		int spriteRegionX = spriteInvertX ? tmpregion.getRegionWidth() : 0;
		int spriteRegionY = spriteInvertY ? tmpregion.getRegionHeight() : 0;
		int spriteRegionWidth = tmpregion.getRegionWidth();
		int spriteRegionHeight = tmpregion.getRegionHeight();
		if(spriteInvertX)
			spriteRegionWidth *= -1;
		if(spriteInvertY)
			spriteRegionHeight *= -1;
		
		mSprite = new Sprite(atlasregion.getRegionDONTSAVEIT(), spriteRegionX, spriteRegionY, spriteRegionWidth, spriteRegionHeight);
	}

	public GameObjectSprite(IGameTexture texture, int zorder, Screen ownerScreen)
	{
		this(texture, zorder);
		ownerScreen.addChild(this);
	}
	public GameObjectSprite(IGameTexture texture, int zorder)
	{
		super(texture, zorder);
		mSprite = new Sprite(texture.getTextureDONTSAVEIT());
	}
	public GameObjectSprite(IGameTexture texture, int zorder, boolean spriteInvertX, boolean spriteInvertY, Screen ownerScreen)
	{
		this(texture, zorder, spriteInvertX, spriteInvertY);
		ownerScreen.addChild(this);
	}
	/**
	 * Mirrors the sprite like the region constructor, but in texture pixel coordinates: for a
	 * 64-wide texture with spriteInvertX, x starts at 64 with width -64.
	 */
	public GameObjectSprite(IGameTexture texture, int zorder, boolean spriteInvertX, boolean spriteInvertY)
	{
		super(texture, zorder);
		Texture gdxTexture = texture.getTextureDONTSAVEIT();
		int spriteRegionX = 0, spriteRegionY = 0,
			spriteRegionWidth = gdxTexture.getWidth(), spriteRegionHeight = gdxTexture.getHeight();
		
		if(spriteInvertX)
		{
			spriteRegionX = spriteRegionWidth;
			spriteRegionWidth *= -1;
		}
		if(spriteInvertY)
		{
			spriteRegionY = spriteRegionHeight;
			spriteRegionHeight *= -1;
		}
		
		mSprite = new Sprite(gdxTexture, spriteRegionX, spriteRegionY, spriteRegionWidth, spriteRegionHeight);
	}
	
	/**
	 * A region set by the region constructors or by setRegion takes priority over the texture.
	 */
	public void resetRegion()
	{
		if(mRegion != null)
		{
			mSprite.setRegion(mRegion.getRegionDONTSAVEIT());
		}
		else
		{
			mSprite.setTexture(mTexture.getTextureDONTSAVEIT());
		}
	}
	public void setRegion(IGameAtlasRegion atlasregion)
	{
		this.mRegion = atlasregion;
		resetRegion();
	}
	
	
	/**
	 * The height comes from the source's own scaling for the given width, so the sprite keeps its
	 * aspect ratio; the region is used when there is one.
	 */
	public void setWidthKeepRatio(float width)
	{
		if(mRegion != null)
		{
			float newheight = mRegion.getHeightKeepScale(width);
			mSprite.setSize(width, newheight);
		}
		else
		{
			float newheight = mTexture.getHeightKeepScale(width);
			mSprite.setSize(width, newheight);
		}
	}
	public void setHeightKeepRatio(float height)
	{
		if(mRegion != null)
		{
			float newwidth = mRegion.getWidthKeepScale(height);
			mSprite.setSize(newwidth, height);
		}
		else
		{
			float newwidth = mTexture.getWidthKeepScale(height);
			mSprite.setSize(newwidth, height);
		}
	}

	public void render(SpriteBatch spriteBatch)
	{
		if(mVisible)
			mSprite.draw(spriteBatch);
	}
	public void dispose(){}
	public Rectangle getBoundingRectangle()
	{
		return mSprite.getBoundingRectangle();
	}

	@Override
	public void resume()
	{
		// As in resetRegion, a region given later by setRegion wins over the texture.
		if(mRegion == null)
		{
			mSprite.setTexture(mTexture.getTextureDONTSAVEIT());
		}
		else
		{
			mSprite.setRegion(mRegion.getRegionDONTSAVEIT());
		}
	}
	/**
	 * Relayout and the origin reset both run before startAnim, so the animator begins from the
	 * final size and center.
	 */
	public void setAnimator(IAnimator animator, boolean resetOrigin)
	{
		mAnimator = animator;
		relayoutIfNeeded();
		if(resetOrigin)
			setOriginToCenter();
		if(animator != null)
			mAnimator.startAnim(this);
	}
	public void update()
	{
		if(mAnimator != null)
		{
			mAnimator.update();
		}
		super.update();
	}
	/**
	 * The origin is relative to the sprite's position and is the pivot for rotation and scale; a
	 * 100x40 sprite gets (50, 20).
	 */
	public void setOriginToCenter()
	{
		mSprite.setOrigin(mSprite.getWidth()/2, mSprite.getHeight()/2);
	}
	/**
	 * The arguments are fractions of the size: (0.5, 1) on a 100x40 sprite gives an origin of (50,
	 * 40).
	 */
	public void setOrigin(float WidthOriginPercentage, float HeightOriginPercentage)//0->1
	{
		mSprite.setOrigin(mSprite.getWidth()*WidthOriginPercentage, mSprite.getHeight()*HeightOriginPercentage);
	}
	
	/**
	 * Turns a center point into the lower-left position the sprite stores; a 100x40 sprite
	 * centered at (200, 100) is placed at (150, 80).
	 */
	public void setPositionCenter(float x, float y)
	{
		mSprite.setPosition(x - mSprite.getWidth()/2, y - mSprite.getHeight()/2);
	}

	/**
	 * Like setPositionCenter, but it also sets the size, so the new width and height decide the
	 * offset.
	 */
	public void setBounds(float cX, float cY, float width, float height)
	{
		mSprite.setBounds(cX-width/2, cY-height/2, width, height);
	}
}
