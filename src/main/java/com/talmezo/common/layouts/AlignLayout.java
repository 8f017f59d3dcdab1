/*
 * Lays out one sprite or text against the screen or other objects whenever relayout runs. Each run
 * first lays out the references, so chained layouts resolve from the references outward. SizeAlign
 * rules then fix the sprite's size, and only after that do HorizontalAlign and VerticalAlign turn
 * each reference rectangle and the final size into a position. The y axis grows upward, so top
 * alignment subtracts the target's height from the reference's top.
 */
package com.talmezo.common.layouts;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.talmezo.common.GameObject;
import com.talmezo.common.Values;

/**
 * Places its target against the screen or against reference objects: one reference for both
 * directions, or a horizontal and a vertical one (null means the screen).
 *
 * Margins are shares of the screen width (horizontal) or height (vertical), given as (left,
 * right) or (top, bottom); each placement uses the margin on the side it needs. TopPx takes
 * pixels and BottomSourceMargin shares of the (vertical) reference's height.
 *
 * Sizes: FILL takes the reference's size, SpecifiedPct a share of it, SpecifiedScreenPct a share
 * of the screen, KEEPRATIO follows the other side with the image's own ratio, KeepRatio(r) with
 * width = r * height, MANUAL keeps the current size. Texts always keep their size.
 */
public class AlignLayout extends Layout
{
	public static class HorizontalAlign
	{
		/**
		 * Type codes read by place; T_CENTER has no case of its own and is served by the default
		 * branch.
		 */
		static final int T_LEFT = 0, T_RIGHT = 1, T_CENTER = 2, T_TO_LEFT_OF = 3, T_TO_RIGHT_OF = 4;

		public static final HorizontalAlign LEFT = new HorizontalAlign(T_LEFT, 0, 0);
		public static final HorizontalAlign CENTER = new HorizontalAlign(T_CENTER, 0, 0);
		public static final HorizontalAlign TO_LEFT_OF = new HorizontalAlign(T_TO_LEFT_OF, 0, 0);
		public static final HorizontalAlign TO_RIGHT_OF = new HorizontalAlign(T_TO_RIGHT_OF, 0, 0);

		final int mType;
		final float mMarginLeft, mMarginRight;

		HorizontalAlign(int type, float marginLeft, float marginRight)
		{
			mType = type;
			mMarginLeft = marginLeft;
			mMarginRight = marginRight;
		}

		public static HorizontalAlign Left(float margin) { return new HorizontalAlign(T_LEFT, margin, 0); }
		/**
		 * For T_LEFT, place reads only the left margin, so the second margin here has no effect;
		 * likewise Right reads only its right margin.
		 */
		public static HorizontalAlign Left(float marginLeft, float marginRight) { return new HorizontalAlign(T_LEFT, marginLeft, marginRight); }
		public static HorizontalAlign Right(float margin) { return new HorizontalAlign(T_RIGHT, 0, margin); }
		public static HorizontalAlign Right(float marginLeft, float marginRight) { return new HorizontalAlign(T_RIGHT, marginLeft, marginRight); }
		public static HorizontalAlign ToLeftOf(float marginLeft, float marginRight) { return new HorizontalAlign(T_TO_LEFT_OF, marginLeft, marginRight); }
		public static HorizontalAlign ToRightOf(float marginLeft, float marginRight) { return new HorizontalAlign(T_TO_RIGHT_OF, marginLeft, marginRight); }

		float place(Rectangle ref, float width)
		{
			// Margins become pixels here; e.g. Left(0.05) on a 480 wide screen gives 24 pixels.
			final float left = mMarginLeft * Values.width, right = mMarginRight * Values.width;
			switch (mType)
			{
			case T_LEFT: return ref.x + left;
			// The target's right edge sits the right margin inside the reference's right edge:
			// with a reference spanning 0..480, a width of 100 and a margin of 24, x = 356.
			case T_RIGHT: return ref.x + ref.width - width - right;
			// Places the target outside the reference, with its right edge the right margin to the
			// left of the reference's left edge.
			case T_TO_LEFT_OF: return ref.x - width - right;
			case T_TO_RIGHT_OF: return ref.x + ref.width + left;
			// Centre: the left margin pushes right and the right margin pushes left, so equal
			// margins cancel.
			default: return ref.x + (ref.width - width) / 2 + left - right;
			}
		}
	}

	public static class VerticalAlign
	{
		static final int T_TOP = 0, T_BOTTOM = 1, T_CENTER = 2, T_TO_TOP_OF = 3, T_TO_BOTTOM_OF = 4;
		/**
		 * Units for vertical margins: shares of the screen height, plain pixels, or shares of the
		 * reference's height.
		 */
		static final int U_SCREEN = 0, U_PIXELS = 1, U_SOURCE = 2;

		public static final VerticalAlign TOP = new VerticalAlign(T_TOP, 0, 0, U_SCREEN);
		public static final VerticalAlign BOTTOM = new VerticalAlign(T_BOTTOM, 0, 0, U_SCREEN);
		public static final VerticalAlign CENTER = new VerticalAlign(T_CENTER, 0, 0, U_SCREEN);
		public static final VerticalAlign TO_TOP_OF = new VerticalAlign(T_TO_TOP_OF, 0, 0, U_SCREEN);
		public static final VerticalAlign TO_BOTTOM_OF = new VerticalAlign(T_TO_BOTTOM_OF, 0, 0, U_SCREEN);

		final int mType, mUnit;
		final float mMarginTop, mMarginBottom;

		VerticalAlign(int type, float marginTop, float marginBottom, int unit)
		{
			mType = type;
			mMarginTop = marginTop;
			mMarginBottom = marginBottom;
			mUnit = unit;
		}

		public static VerticalAlign Top(float margin) { return new VerticalAlign(T_TOP, margin, 0, U_SCREEN); }
		public static VerticalAlign Top(float marginTop, float marginBottom) { return new VerticalAlign(T_TOP, marginTop, marginBottom, U_SCREEN); }
		public static VerticalAlign TopPx(float pixels) { return new VerticalAlign(T_TOP, pixels, 0, U_PIXELS); }
		public static VerticalAlign Bottom(float margin) { return new VerticalAlign(T_BOTTOM, 0, margin, U_SCREEN); }
		public static VerticalAlign Bottom(float marginTop, float marginBottom) { return new VerticalAlign(T_BOTTOM, marginTop, marginBottom, U_SCREEN); }
		public static VerticalAlign BottomSourceMargin(float heights) { return new VerticalAlign(T_BOTTOM, 0, heights, U_SOURCE); }
		public static VerticalAlign ToTopOf(float marginTop, float marginBottom) { return new VerticalAlign(T_TO_TOP_OF, marginTop, marginBottom, U_SCREEN); }
		public static VerticalAlign ToBottomOf(float marginTop, float marginBottom) { return new VerticalAlign(T_TO_BOTTOM_OF, marginTop, marginBottom, U_SCREEN); }

		float place(Rectangle ref, float height)
		{
			// Picks the margin unit; e.g. BottomSourceMargin(0.1) against a reference 200 high
			// gives a 20 pixel bottom margin.
			final float unit = mUnit == U_PIXELS ? 1 : mUnit == U_SOURCE ? ref.height : Values.height;
			final float top = mMarginTop * unit, bottom = mMarginBottom * unit;
			switch (mType)
			{
			// Top alignment puts the target's top the margin below the reference's top: with a
			// screen 800 high, a height of 100 and Top(0.05), y = 660.
			case T_TOP: return ref.y + ref.height - height - top;
			case T_BOTTOM: return ref.y + bottom;
			// Sits above the reference with the bottom margin as the gap; the next case sits below
			// it with the top margin as the gap.
			case T_TO_TOP_OF: return ref.y + ref.height + bottom;
			case T_TO_BOTTOM_OF: return ref.y - height - top;
			default: return ref.y + (ref.height - height) / 2 - top + bottom;
			}
		}
	}

	public static class SizeAlign
	{
		/**
		 * Only FILL, PCT and SCREENPCT compute a size in size(); the others return the current
		 * side, and relayout applies the ratio rules.
		 */
		static final int T_FILL = 0, T_KEEPRATIO = 1, T_MANUAL = 2, T_PCT = 3, T_SCREENPCT = 4, T_RATIO = 5;

		/**
		 * FILL is a 100 percent share of the reference and goes through the same branch as
		 * SpecifiedPct.
		 */
		public static final SizeAlign FILL = new SizeAlign(T_FILL, 1);
		public static final SizeAlign KEEPRATIO = new SizeAlign(T_KEEPRATIO, 0);
		public static final SizeAlign MANUAL = new SizeAlign(T_MANUAL, 0);

		final int mType;
		final float mValue;

		SizeAlign(int type, float value)
		{
			mType = type;
			mValue = value;
		}

		public static SizeAlign SpecifiedPct(float share) { return new SizeAlign(T_PCT, share); }
		public static SizeAlign SpecifiedScreenPct(float share) { return new SizeAlign(T_SCREENPCT, share); }
		/** width = ratio * height */
		public static SizeAlign KeepRatio(float ratio) { return new SizeAlign(T_RATIO, ratio); }

		/** The size from this rule alone; KEEPRATIO and KeepRatio need the other side. */
		float size(float current, float reference, float screen)
		{
			switch (mType)
			{
			case T_FILL:
			case T_PCT: return mValue * reference;
			case T_SCREENPCT: return mValue * screen;
			// KEEPRATIO, MANUAL and KeepRatio return the current side unchanged.
			default: return current;
			}
		}
	}

	private final GameObject mRefHorizontal, mRefVertical;
	private final HorizontalAlign mHorizontal;
	private final VerticalAlign mVertical;
	private final SizeAlign mWidth, mHeight;

	public AlignLayout(HorizontalAlign horizontal, VerticalAlign vertical, SizeAlign width, SizeAlign height)
	{
		this(null, null, horizontal, vertical, width, height);
	}

	public AlignLayout(GameObject reference, HorizontalAlign horizontal, VerticalAlign vertical, SizeAlign width, SizeAlign height)
	{
		this(reference, reference, horizontal, vertical, width, height);
	}

	public AlignLayout(GameObject referenceHorizontal, GameObject referenceVertical,
			HorizontalAlign horizontal, VerticalAlign vertical, SizeAlign width, SizeAlign height)
	{
		mRefHorizontal = referenceHorizontal;
		mRefVertical = referenceVertical;
		mHorizontal = horizontal;
		mVertical = vertical;
		mWidth = width;
		mHeight = height;
	}

	/**
	 * Laying out the reference first keeps its bounding rectangle current before the target is
	 * placed against it.
	 */
	private static Rectangle area(GameObject reference)
	{
		if (reference == null)
			return new Rectangle(0, 0, Values.width, Values.height);
		reference.relayoutIfNeeded();
		return reference.getBoundingRectangle();
	}

	@Override
	public void relayout()
	{
		final Rectangle refH = new Rectangle(area(mRefHorizontal));
		final Rectangle refV = new Rectangle(area(mRefVertical));
		float width, height;
		if (mTargetSprite != null)
		{
			final Sprite sprite = mTargetSprite.mSprite;
			// Each side is first sized on its own, against its own reference; the ratio branches
			// below then override one side.
			width = mWidth.size(sprite.getWidth(), refH.width, Values.width);
			height = mHeight.size(sprite.getHeight(), refV.height, Values.height);
			// Width rules are checked before height rules, so if both sides are KEEPRATIO only the
			// width branch runs; e.g. width KeepRatio(2) at height 50, or height KeepRatio(2) at
			// width 100, both give 100 by 50.
			if (mWidth.mType == SizeAlign.T_KEEPRATIO)
				mTargetSprite.setHeightKeepRatio(height);
			else if (mHeight.mType == SizeAlign.T_KEEPRATIO)
				mTargetSprite.setWidthKeepRatio(width);
			else if (mWidth.mType == SizeAlign.T_RATIO)
				sprite.setSize(height * mWidth.mValue, height);
			else if (mHeight.mType == SizeAlign.T_RATIO)
				sprite.setSize(width, width / mHeight.mValue);
			else
				sprite.setSize(width, height);
			// Reads back the size actually set, because the keep-ratio calls change the other
			// side, and placement needs the final size.
			width = sprite.getWidth();
			height = sprite.getHeight();
			// Positioning comes only after sizing, because right, top and centre placement
			// subtract the target's size.
			sprite.setPosition(mHorizontal.place(refH, width), mVertical.place(refV, height));
		}
		else
		{
			// Texts are placed by their current bounds and are never resized.
			final Rectangle bounds = mTarget.getBoundingRectangle();
			mTargetText.setPosition(mHorizontal.place(refH, bounds.width), mVertical.place(refV, bounds.height));
		}
	}
}
