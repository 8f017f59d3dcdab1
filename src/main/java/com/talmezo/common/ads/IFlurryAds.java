package com.talmezo.common.ads;

import java.util.HashMap;

/**
 * The ad and offer service the Android activity forwards to.
 */
public interface IFlurryAds {
	public void showFullScreen();

	public void showBanner(int position);

	public void hideBanner();

	public void getOffers(IOfferUser offerUser);

	public void goToOffer(IOfferUser offerUser);

	public void logEventFlurry(String logEventName, HashMap<String, String> logEventData);
}
