// Stand-in for Youmi's banner view (net.youmi.android), which no registry serves: a plain empty
// banner strip that the activity puts into its adView layout.
package net.youmi.android;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
