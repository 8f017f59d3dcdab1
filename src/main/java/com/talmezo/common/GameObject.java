package com.talmezo.common;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.interfaces.IGameAtlasRegion;
import com.talmezo.common.interfaces.IGameTexture;
import com.talmezo.common.layouts.Layout;

/**
 * A drawable object drawn from a texture or an atlas region (or neither, for text). It may have
 * one Event run on a tap, and a Layout that places it; the layout is applied lazily, on the next
 * update or relayoutIfNeeded after it was set or the object was marked dirty.
 */
public abstract class GameObject extends BaseObject
{
	public boolean mVisible = true;
	public IGameTexture mTexture;
	protected IGameAtlasRegion mRegion;
	protected Event mEvent;
	public Layout mLayout;
	private boolean mDirty;

	protected GameObject(int zorder)
	{
		mZorder = zorder;
	}

	public GameObject(IGameAtlasRegion atlasregion)
	{
		this(atlasregion, 0);
	}

	public GameObject(IGameAtlasRegion atlasregion, int zorder)
	{
		this(zorder);
		mRegion = atlasregion;
	}

	public GameObject(IGameTexture texture, int zorder)
	{
		this(zorder);
		mTexture = texture;
	}

	public void setEvent(Event event)
	{
		mEvent = event;
	}

	protected void addLayoutImpl(Layout layout)
	{
		mLayout = layout;
		setDirty();
	}

	/**
	 * The layout is applied again on the next update or relayoutIfNeeded.
	 */
	public void setDirty()
	{
		mDirty = true;
	}

	public void relayoutIfNeeded()
	{
		if (mDirty && mLayout != null)
		{
			// Cleared first: the layout lays out its reference objects before this one.
			mDirty = false;
			mLayout.relayout();
		}
	}

	@Override
	public void update()
	{
		relayoutIfNeeded();
	}

	public abstract Rectangle getBoundingRectangle();

	public Vector2 getTopLeftPos()
	{
		Rectangle r = getBoundingRectangle();
		return new Vector2(r.x, r.y + r.height);
	}

	public Vector2 getTopRightPos()
	{
		Rectangle r = getBoundingRectangle();
		return new Vector2(r.x + r.width, r.y + r.height);
	}
}
