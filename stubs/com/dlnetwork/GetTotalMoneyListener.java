// Stand-in for Dianle's offer-wall SDK (com.dlnetwork), which no registry serves.
package com.dlnetwork;

public interface GetTotalMoneyListener {
	void getTotalMoneySuccessed(String responseString, long money);

	void getTotalMoneyFailed(String errorMessage);
}
