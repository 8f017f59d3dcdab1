/*
 * Takes a FlurryUtils reward transaction for the player to accept.
 */
package com.talmezo.common.interfaces;

import com.talmezo.common.ads.FlurryUtils;

public interface IPlayer
{
	public void acceptReward(FlurryUtils.RewardTransaction rewardToAccept);
}
