// Stand-in for Youmi's ad SDK (net.youmi.android), which no registry serves: it only takes the
// app's keys. No ads are fetched.
package net.youmi.android;

import android.content.Context;

public class AdManager {
	public static void init(Context context, String appId, String appSecret, int refreshSeconds, boolean testMode) {
	}
}
