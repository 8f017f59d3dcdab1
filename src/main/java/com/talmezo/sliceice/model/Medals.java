package com.talmezo.sliceice.model;

/**
 * Achievement medals. Most achievements have three (NormalMedal), a few only one (SingleMedal).
 */
public class Medals
{
	public enum MedalColor
	{
		Nothing, Bronze, Silver, Gold
	}

	public interface IMedal
	{
		MedalColor getColor();

		/** The medal after this one, or null at the top. */
		IMedal getNext();

		/** How many medals of the achievement this one stands for, 0 for none. */
		int getNo();

		int getMax();
	}

	public enum NormalMedal implements IMedal
	{
		NOTHING(MedalColor.Nothing), BRONZE(MedalColor.Bronze), SILVER(MedalColor.Silver), GOLD(MedalColor.Gold);

		private final MedalColor mColor;

		NormalMedal(MedalColor color)
		{
			mColor = color;
		}

		public MedalColor getColor()
		{
			return mColor;
		}

		public IMedal getNext()
		{
			return this == GOLD ? null : values()[ordinal() + 1];
		}

		public int getNo()
		{
			return ordinal();
		}

		public int getMax()
		{
			return GOLD.ordinal();
		}
	}

	public enum SingleMedal implements IMedal
	{
		NOTHING(MedalColor.Nothing), GOLD(MedalColor.Gold);

		private final MedalColor mColor;

		SingleMedal(MedalColor color)
		{
			mColor = color;
		}

		public MedalColor getColor()
		{
			return mColor;
		}

		public IMedal getNext()
		{
			return this == GOLD ? null : GOLD;
		}

		public int getNo()
		{
			return ordinal();
		}

		public int getMax()
		{
			return GOLD.ordinal();
		}
	}
}
