// Stand-in for Flurry's AppCircle offers (com.flurry.android), which no registry serves: it keeps
// the user cookies the game sets for an offer's callback. No offer network is behind it, so it
// has no offers and opens none.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppCircle {
	private final HashMap<String, String> mCookies = new HashMap<String, String>();

	public void clearUserCookies() {
		mCookies.clear();
	}

	public void addUserCookie(String key, String value) {
		mCookies.put(key, value);
	}

	public List<Offer> getOffers() {
		return new ArrayList<Offer>();
	}

	public void acceptOffer(Context context, long offerId) {
	}
}
