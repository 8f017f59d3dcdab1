package com.talmezo.common.ads;

import com.flurry.android.Offer;

import java.util.List;

/**
 * A screen that lists offers: it gets them through setOffers and tells which one was taken, and
 * for whom, when the offer is opened.
 */
public interface IOfferUser {
	public void setOffers(List<Offer> offers);

	public Offer getAcceptedOffer();

	public String getSecretKey();

	public String getPlayerName();

	public String getTransactionId();

	public String getVersion();

	public String getUDID();
}
