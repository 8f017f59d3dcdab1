// Stand-in for a Flurry AppCircle offer (com.flurry.android), which no registry serves: the id,
// name, description, price and icon image of one offer.
package com.flurry.android;

public class Offer {
	private final long mId;
	private final String mName;
	private final String mDescription;
	private final int mPrice;
	private final byte[] mImageData;

	public Offer(long id, String name, String description, int price, byte[] imageData) {
		mId = id;
		mName = name;
		mDescription = description;
		mPrice = price;
		mImageData = imageData;
	}

	public long getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String getDescription() {
		return mDescription;
	}

	public int getPrice() {
		return mPrice;
	}

	public byte[] getImageData() {
		return mImageData;
	}
}
