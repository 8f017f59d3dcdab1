package com.talmezo.common.ads;

import android.content.Context;
import android.view.View;

import com.flurry.android.AppCircle;
import com.flurry.android.FlurryAgent;
import com.flurry.android.Offer;

import java.util.HashMap;

/**
 * The activity's ad and offer service: it shows and hides the banner view it is given, lists and
 * opens AppCircle offers and logs events to Flurry.
 */
public class FlurryAds implements IFlurryAds {
	private final Context mContext;
	private final View mBanner;
	private final AppCircle mAppCircle = new AppCircle();

	public FlurryAds(Context context, View banner) {
		mContext = context;
		mBanner = banner;
	}

	public void showFullScreen() {
		// The ad SDKs here serve banners only.
	}

	public void showBanner(int position) {
		// The banner's place is fixed by the layout.
		mBanner.setVisibility(View.VISIBLE);
	}

	public void hideBanner() {
		mBanner.setVisibility(View.GONE);
	}

	public void getOffers(IOfferUser offerUser) {
		offerUser.setOffers(mAppCircle.getOffers());
	}

	public void goToOffer(IOfferUser offerUser) {
		// The cookies tell the callback service whom to reward for this transaction.
		Offer offer = offerUser.getAcceptedOffer();
		FlurryUtils.setCookies(mAppCircle, offerUser.getUDID(), offerUser.getSecretKey(), offerUser.getPlayerName(),
				offerUser.getVersion(), offerUser.getTransactionId(), FlurryUtils.getAppNameCleaned(offer), offer.getId());
		mAppCircle.acceptOffer(mContext, offer.getId());
	}

	public void logEventFlurry(String logEventName, HashMap<String, String> logEventData) {
		FlurryAgent.logEvent(logEventName, logEventData);
	}
}
