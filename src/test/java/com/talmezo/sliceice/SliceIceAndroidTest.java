/*
 * Builds the SliceIceAndroid activity under Robolectric before each test and checks its Android
 * side: the game view and banner in their layouts, hiding and showing the banner, dropping a
 * repeated toast, the loading dialog, exit through Engine, and the version from the manifest.
 * Calls whose effect goes through the main thread are followed by idle, which runs the main
 * looper's queued tasks so the effect can be asserted.
 */
package com.talmezo.sliceice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.bririnix.sliceice.R;
import com.talmezo.common.Values;

import net.youmi.android.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SliceIceAndroidTest {
	private SliceIceAndroid activity;

	@Before
	public void startActivity() {
		// Native loading is turned off so the activity can start without libGDX's native
		// libraries.
		GdxNativesLoader.disableNativesLoading = true;
		activity = Robolectric.buildActivity(SliceIceAndroid.class).setup().get();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gameViewAndBannerSitInTheirLayouts() {
		LinearLayout game = (LinearLayout) activity.findViewById(R.id.gameView);
		LinearLayout ad = (LinearLayout) activity.findViewById(R.id.adView);
		// Each layout must hold exactly one child, and the ad layout's child must be the banner
		// view.
		assertEquals(1, game.getChildCount());
		assertEquals(1, ad.getChildCount());
		assertTrue(ad.getChildAt(0) instanceof AdView);
	}

	@Test
	public void adCallsReachTheBanner() {
		View banner = ((LinearLayout) activity.findViewById(R.id.adView)).getChildAt(0);
		activity.hideBannerAds();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		activity.showAdsBanner();
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void theSameToastWithinThreeAndAHalfSecondsIsDropped() {
		activity.showToast("Hello");
		// Toast text is compared without regard to case: "hello" right after "Hello" counts as the
		// same and is dropped.
		activity.showToast("hello");
		idle();
		assertEquals(1, ShadowToast.shownToastCount());
		// A different text shows at once, even within the same short interval.
		activity.showToast("Other");
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Other", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadingDialogShowsItsMessageAndHides() {
		activity.showLoading("Loading");
		idle();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The text passed to showLoading becomes the dialog's message.
		assertEquals("Loading", shadowOf(dialog).getMessage().toString());
		activity.hideLoading();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void engineExitFinishesTheActivity() {
		// Engine.exit is expected to finish the activity once the main looper has run.
		new Engine(activity).exit();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void versionComesFromTheManifest() {
		// The version string is read through Engine from the package's manifest under Robolectric.
		assertEquals("1.0", Values.getVersion(new Engine(activity)));
	}
}
