// Stand-in for Flurry's AppCircle offers (com.flurry.android), which no registry serves: it keeps
// the user cookies the game sets for an offer's callback.
package com.flurry.android;

import java.util.HashMap;

public class AppCircle {
	private final HashMap<String, String> mCookies = new HashMap<String, String>();

	public void clearUserCookies() {
		mCookies.clear();
	}

	public void addUserCookie(String key, String value) {
		mCookies.put(key, value);
	}
}
