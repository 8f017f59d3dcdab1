/*
 * Static factories build a text object in one of three modes, optionally translate the key, and
 * add the object to a screen. The mode, fixed at creation, decides both how setNewText measures
 * the text into mBounds and how render draws it. mBounds holds the state the methods share:
 * factories or a layout set its corner, setNewText sets its size, and render reads both.
 */
package com.talmezo.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.talmezo.common.interfaces.IGameFont;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.layouts.AlignLayout.HorizontalAlign;
import com.talmezo.common.layouts.AlignLayout.SizeAlign;
import com.talmezo.common.layouts.AlignLayout.VerticalAlign;
import com.talmezo.common.layouts.Layout;
import com.talmezo.common.screens.Screen;

/**
 * A text drawn with a shared bitmap font: one line, several lines (split at line breaks) or
 * wrapped to a width. The scale is for the 480x800 design and grows with Values.ZOOM_FACTOR. With
 * isKey the text is looked up in Localization. Its bounding rectangle has the bottom left corner
 * at its position.
 */
public class GameObjectText extends GameObject
{
	/**
	 * The factory chooses the mode, which selects the bounds call in setNewText and the draw call
	 * in render.
	 */
	private static final int SINGLE = 0, MULTI = 1, WRAPPED = 2;

	private final int mType;
	private final IGameFont mFont;
	private final float mScale;
	private final HAlignment mAlignment;
	/**
	 * Only WRAPPED uses it; the SINGLE and MULTI factories pass 0.
	 */
	private final float mWrapWidth;
	private final Color mColor = new Color(1, 1, 1, 1);
	private final Rectangle mBounds = new Rectangle();
	private String mText;

	private GameObjectText(int type, String text, IGameFont font, float scale, HAlignment alignment, float wrapWidth, int zorder)
	{
		super(zorder);
		mType = type;
		mFont = font;
		mScale = scale;
		mAlignment = alignment;
		mWrapWidth = wrapWidth;
		// This runs last because it reads mType, mScale and mWrapWidth to measure the text.
		setNewText(text);
	}

	private static GameObjectText create(int type, String text, boolean isKey, IGameFont font, float scale,
			HAlignment alignment, float wrapWidth, int zorder, Screen screen)
	{
		// MULTI texts go through getlMultiline, so written \n sequences become line breaks before
		// the text is measured.
		if (isKey)
			text = type == MULTI ? Localization.getlMultiline(text) : Localization.getl(text);
		GameObjectText ret = new GameObjectText(type, text, font, scale, alignment, wrapWidth, zorder);
		// With no screen, the object is created but not added to any layer.
		if (screen != null)
			screen.addChild(ret);
		return ret;
	}

	private static GameObjectText at(GameObjectText text, float x, float y)
	{
		text.setPosition(x, y);
		return text;
	}

	public static GameObjectText createSingleLine(String text, IGameFont font, Screen screen, int zorder, boolean isKey, float scale)
	{
		return create(SINGLE, text, isKey, font, scale, HAlignment.LEFT, 0, zorder, screen);
	}

	public static GameObjectText createSingleLine(String text, IGameFont font, float x, float y, Screen screen, boolean isKey, float scale)
	{
		// These positioned overloads always use z order 0, and the position is set after the size
		// is measured.
		return at(create(SINGLE, text, isKey, font, scale, HAlignment.LEFT, 0, 0, screen), x, y);
	}

	public static GameObjectText createMultiLine(String text, IGameFont font, Screen screen, int zorder, boolean isKey,
			HAlignment alignment, float scale)
	{
		return create(MULTI, text, isKey, font, scale, alignment, 0, zorder, screen);
	}

	public static GameObjectText createMultiLine(String text, IGameFont font, float x, float y, Screen screen, boolean isKey,
			HAlignment alignment, float scale)
	{
		return at(create(MULTI, text, isKey, font, scale, alignment, 0, 0, screen), x, y);
	}

	/** Lines are centred on each other. */
	public static GameObjectText createMultiLine(String text, IGameFont font, float x, float y, Screen screen, boolean isKey, float scale)
	{
		return createMultiLine(text, font, x, y, screen, isKey, HAlignment.CENTER, scale);
	}

	public static GameObjectText createWrapped(String text, IGameFont font, float wrapWidth, Screen screen, int zorder, boolean isKey, float scale)
	{
		return create(WRAPPED, text, isKey, font, scale, HAlignment.LEFT, wrapWidth, zorder, screen);
	}

	public GameObjectText setLayout(Layout layout)
	{
		// The layout learns its target first; addLayoutImpl then stores it and marks this object
		// dirty, so the next update places the text.
		layout.setTargetText(this);
		super.addLayoutImpl(layout);
		return this;
	}

	/** Keeps the size of the text. */
	public GameObjectText setLayoutDefault(GameObject reference, HorizontalAlign horizontal, VerticalAlign vertical)
	{
		return setLayout(new AlignLayout(reference, horizontal, vertical, SizeAlign.MANUAL, SizeAlign.MANUAL));
	}

	public GameObjectText setLayoutDefault(GameObject referenceHorizontal, GameObject referenceVertical,
			HorizontalAlign horizontal, VerticalAlign vertical)
	{
		return setLayout(new AlignLayout(referenceHorizontal, referenceVertical, horizontal, vertical, SizeAlign.MANUAL, SizeAlign.MANUAL));
	}

	/** Bottom left corner. */
	public void setPosition(float x, float y)
	{
		mBounds.x = x;
		mBounds.y = y;
	}

	public void setColor(float r, float g, float b, float a)
	{
		mColor.set(r, g, b, a);
	}

	/** The size follows the new text; the layout places it again. */
	public void setNewText(String text)
	{
		mText = text;
		BitmapFont font = getScaledFont();
		// SINGLE measures one line, MULTI measures every line split at breaks, and WRAPPED
		// measures the lines formed at mWrapWidth, all with the scaled font.
		TextBounds bounds = mType == SINGLE ? font.getBounds(text)
				: mType == MULTI ? font.getMultiLineBounds(text) : font.getWrappedBounds(text, mWrapWidth);
		mBounds.width = bounds.width;
		mBounds.height = bounds.height;
		setDirty();
	}

	private BitmapFont getScaledFont()
	{
		// The font is loaded on demand, so measuring in the constructor works before any draw.
		mFont.loadIfNeeded();
		BitmapFont font = mFont.getFont();
		// The font object is shared, so the scale is set on every fetch; for example, scale 0.5
		// with ZOOM_FACTOR 2 draws at 1.0.
		font.setScale(mScale * Values.ZOOM_FACTOR);
		return font;
	}

	@Override
	public Rectangle getBoundingRectangle()
	{
		// This is the live rectangle, so a caller that changes it moves or resizes the text.
		return mBounds;
	}

	@Override
	public void render(SpriteBatch spriteBatch)
	{
		// A hidden text still gets its layout update, because Layer calls update before render.
		if (!mVisible)
			return;
		BitmapFont font = getScaledFont();
		// The colour is set on each draw because other texts share the font.
		font.setColor(mColor);
		// The font draws downwards from the top of the text.
		final float top = mBounds.y + mBounds.height;
		// MULTI aligns each line within mBounds.width, the measured width, while WRAPPED aligns
		// within mWrapWidth.
		if (mType == SINGLE)
			font.draw(spriteBatch, mText, mBounds.x, top);
		else if (mType == MULTI)
			font.drawMultiLine(spriteBatch, mText, mBounds.x, top, mBounds.width, mAlignment);
		else
			font.drawWrapped(spriteBatch, mText, mBounds.x, top, mWrapWidth, mAlignment);
	}

	/** The font is fetched on every draw, so a reloaded font is used without more work. */
	@Override
	public void resume()
	{
	}
}
