package com.talmezo.common.ads;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.flurry.android.Offer;
import com.talmezo.common.interfaces.IGameTexture;

import java.util.ArrayList;
import java.util.List;

/**
 * One offer with the texture made from its icon, drawable as a game texture.
 */
public class FlurryOfferTexture implements IGameTexture
{
	private final Offer mOffer;
	private final IGameTexture mDummyTexture;
	private final boolean mUseMipMaps, mLinearFilter;
	private Texture mTexture;
	private final String mName;
	private final String mDescription;
	private final int mPrice;

	private FlurryOfferTexture(Offer offer, IGameTexture dummyTexture, boolean useMipMaps, boolean linearFilter, String name, String description, int price)
	{
		mOffer = offer;
		mDummyTexture = dummyTexture;
		mUseMipMaps = useMipMaps;
		mLinearFilter = linearFilter;
		mName = name;
		mDescription = description;
		mPrice = price;
		reloadTex();
	}

	/**
	 * Makes the texture again, as after the GL context was lost: from the offer's icon image, or
	 * the dummy's game texture.
	 */
	public void reloadTex()
	{
		if (mOffer == null)
		{
			mTexture = mDummyTexture.getTextureDONTSAVEIT();
			return;
		}
		byte[] image = mOffer.getImageData();
		mTexture = new Texture(new Pixmap(image, 0, image.length), mUseMipMaps);
		if (mLinearFilter)
			mTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	/**
	 * At most maxAmount offers, each with its icon image as a texture. No offers yet gives none.
	 */
	public static ArrayList<FlurryOfferTexture> generateTextures(List<Offer> offers, int maxAmount, boolean useMipMaps, boolean linearFilter)
	{
		ArrayList<FlurryOfferTexture> ret = new ArrayList<FlurryOfferTexture>();
		if (offers == null)
			return ret;
		for (int i = 0; i < offers.size() && ret.size() < maxAmount; i++)
		{
			Offer offer = offers.get(i);
			ret.add(new FlurryOfferTexture(offer, null, useMipMaps, linearFilter,
					FlurryUtils.getAppNameCleaned(offer), offer.getDescription(), offer.getPrice()));
		}
		return ret;
	}

	/**
	 * Desktop has no offer service: amount dummy offers that all show the given texture.
	 */
	public static ArrayList<FlurryOfferTexture> generateTexturesDUMMYDESKTOP(List<Offer> offers, IGameTexture texture, int amount)
	{
		ArrayList<FlurryOfferTexture> ret = new ArrayList<FlurryOfferTexture>();
		for (int i = 1; i <= amount; i++)
		{
			ret.add(new FlurryOfferTexture(null, texture, false, false, "Offer " + i,
					"Test offer number " + i + " for the desktop, with no offer service behind it.", i));
		}
		return ret;
	}

	public Offer getOffer()
	{
		return mOffer;
	}

	public String getName()
	{
		return mName;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public int getPrice()
	{
		return mPrice;
	}

	@Override
	public Texture getTextureDONTSAVEIT()
	{
		return mTexture;
	}

	@Override
	public float getHeightKeepScale(float width)
	{
		return (float)mTexture.getHeight() / (float)mTexture.getWidth() * width;
	}

	@Override
	public float getWidthKeepScale(float height)
	{
		return (float)mTexture.getWidth() / (float)mTexture.getHeight() * height;
	}
}
