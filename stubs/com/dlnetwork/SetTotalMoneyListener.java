// Stand-in for Dianle's offer-wall SDK (com.dlnetwork), which no registry serves.
package com.dlnetwork;

public interface SetTotalMoneyListener {
	void setTotalMoneySuccessed(String responseString, long money);

	void setTotalMoneyFailed(String errorMessage);
}
