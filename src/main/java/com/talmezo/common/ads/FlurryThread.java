/*
 * Polls a reward server for unrewarded transactions on a background thread and hands them to a
 * player on the calling thread. Each call to checkForUnrewardedTransactions either consumes a
 * waiting batch or, when none is waiting, may start one fetch, with at most one fetch running and
 * at most one started per 20 seconds. The static newRewards list passes batches from the worker to
 * the caller, and each accepted reward is then reported back to the server as fetched.
 */
package com.talmezo.common.ads;

import com.talmezo.common.Values;
import com.talmezo.common.interfaces.IEngine;
import com.talmezo.common.interfaces.IPlayer;

import java.util.ArrayList;

public class FlurryThread 
{
	public final static String		SERVER_URL_TEMPLATE = "http://rewards.example/flurry/APP_NAME/"; 
	
	private volatile boolean  alreadyRunning 	=  false;
	private volatile long mLastTimeChecked = 0;
	String			 mServerURL;
	String			 mGameUDID;
	String   		 mSecret;	
	public static volatile ArrayList<FlurryUtils.RewardTransaction> newRewards;	 	// obtained in a separate thread

	IEngine 		mEngine;
	
	public FlurryThread(String udid, String appName, String secretReplace) {
		mGameUDID   = udid;
		// The lowercased app name fills the placeholder, so "SliceIce" puts "sliceice" into the
		// path.
		mServerURL  = FlurryThread.SERVER_URL_TEMPLATE.replace("APP_NAME", appName.toLowerCase());
		mSecret     = secretReplace;
	}
	
	public int checkForUnrewardedTransactions(IPlayer player) 
	{	
		int returnValue = 0;
		if ((newRewards == null || newRewards.size() == 0)) 
		{
		   checkForUnrewardedTransactionsInThreadIfNeeded();
		} else 
		{
			if (newRewards != null) 
			{
				// Keeping a local reference and clearing the shared field first stops the batch
				// from being accepted twice and lets the next fetch store a new list.
				final ArrayList<FlurryUtils.RewardTransaction> newRewardsTOACCEPT = newRewards;
				newRewards = null; 
				// Process new rewards
				for (int i=0; i<newRewardsTOACCEPT.size(); i++) 
				{
					player.acceptReward( newRewardsTOACCEPT.get(i) );
					setRewardAsFetched( newRewardsTOACCEPT.get(i) );
				}
				returnValue = newRewardsTOACCEPT.size();
			}
		}		
		return returnValue;
	}
	
	
	private void checkForUnrewardedTransactionsInThreadIfNeeded()
	{
		// Poll them every 20 seconds
		if (System.currentTimeMillis() - mLastTimeChecked < 20000) {
			return;
		}
		
		// Don't launch if already running
		if (alreadyRunning == true) {
			return;
		}
		
		// Don't relaunch yet if already have some rewards.
		if (newRewards != null && newRewards.size() > 0) {
			return;
		}

		alreadyRunning = true;
		new Thread(new Runnable() {
			public void run() {
				try 
				{
					ArrayList<FlurryUtils.RewardTransaction> tmpRewards = FlurryUtils.getUnrewardedTransactions(mGameUDID, mServerURL, mSecret);
					
					// This is stamped after the request returns, so the 20-second gap counts from
					// the end of the previous fetch.
					mLastTimeChecked = System.currentTimeMillis();				
					
					// A batch the caller has not consumed is never overwritten; a failed fetch
					// returns null, which leaves the field empty.
					if (newRewards != null && newRewards.size() > 0) 
					{
						Values.log("ERROR already had unrewarded transactions and fetched them again.");
					} else {
						newRewards = tmpRewards;
					}
				} finally {	
					// Clearing the flag in finally means a fetch that throws does not block later
					// launches.
					alreadyRunning = false;	
				}
			}
		}).start();
	}	
	
	private void setRewardAsFetched(FlurryUtils.RewardTransaction acceptReward) 
	{
		// tell the server that the reward was taken.
		if (acceptReward != null) 
		{
			FlurryUtils.completeTransaction(mGameUDID, acceptReward, mServerURL, mSecret);	
		}

	}

}
