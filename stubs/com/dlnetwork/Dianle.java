// Stand-in for Dianle's offer-wall SDK (com.dlnetwork), which no registry serves. It keeps the
// balance the game last set and answers with it; it earns nothing and shows no offers. Before
// initDianleContext has been given a context it calls no listener.
package com.dlnetwork;

import android.content.Context;

public class Dianle {
	private static Context mContext;
	private static long mMoney;

	public static void initDianleContext(Context context, String appId) {
		mContext = context;
	}

	public static void setTotalMoney(int money, SetTotalMoneyListener listener) {
		if (mContext == null)
			return;
		mMoney = money;
		listener.setTotalMoneySuccessed(String.valueOf(mMoney), mMoney);
	}

	public static void getTotalMoney(GetTotalMoneyListener listener) {
		if (mContext == null)
			return;
		listener.getTotalMoneySuccessed(String.valueOf(mMoney), mMoney);
	}

	public static void showOffers() {
	}
}
