// Stand-in for Flurry's analytics SDK (com.flurry.android), which no registry serves: sessions
// and events are not reported anywhere.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public class FlurryAgent {
	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
	}
}
