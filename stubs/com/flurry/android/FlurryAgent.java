// Stand-in for Flurry's analytics SDK (com.flurry.android), which no registry serves: sessions
// are not reported anywhere.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
	public static void onEndSession(Context context) {
	}
}
