/*
 * Hosts the game as an Android activity. onCreate embeds the libGDX view built from Engine into
 * one layout slot and an ad view into another, wraps that ad view for banner, fullscreen and offer
 * ads, and sets up a loading dialog and a message handler. Engine and Assets call the public
 * methods from the game side, and most of them only store a value and post a message code. The
 * handler then shows or hides dialogs, ads and toasts on the thread that created it. The loading
 * text travels in a field rather than in the message, so a later call can replace it before the
 * handler reads it.
 */
package com.talmezo.sliceice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.bririnix.sliceice.R;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dlnetwork.Dianle;
import com.flurry.android.FlurryAgent;
import com.talmezo.common.Localization;
import com.talmezo.common.ads.FlurryAds;
import com.talmezo.common.ads.IFlurryAds;
import com.talmezo.common.ads.IOfferUser;

import java.util.HashMap;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

public class SliceIceAndroid extends AndroidApplication {
	private Engine engine;
	private IFlurryAds ads;
	private ProgressDialog loadingDialog;
	private RelativeLayout layout;
	private AdView adView;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Localization.act = this;
		engine = new Engine(this);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		// The wakelock keeps the screen on while the game runs; the accelerometer and compass are
		// not read.
		cfg.useWakelock = true;

		// Android requires window features to be requested before setContentView, so these calls
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.main);
		View gameView = initializeForView(engine, cfg);
		// The layout must hold gameView and adView containers as LinearLayouts, or these casts
		// fail.
		LinearLayout gameLayout = (LinearLayout) findViewById(com.bririnix.sliceice.R.id.gameView);
		gameLayout.addView(gameView);
		
		// Ads
		AdManager.init(this, "YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", 30, false);
        adView = new AdView(this);
        LinearLayout adLayout = (LinearLayout) findViewById(com.bririnix.sliceice.R.id.adView);
        adLayout.addView(adView);
        ads = new FlurryAds(this, adView);
        
        Dianle.initDianleContext(this, "YOUR_DIANLE_APP_ID");
		
		loadingDialog = new ProgressDialog(this);
		// The dialog is not cancelable, so only a LOADING_HIDE or EXIT message closes it.
		loadingDialog.setCancelable(false);

		// Created in onCreate on the main thread, so messages posted from the game thread are
		// handled on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case EXIT:
					loadingDialog.dismiss();
					finish();
					break;
				case LOADING_SHOW:
					// The shared field is read at handling time, so the latest showLoading text
					// wins.
					loadingDialog.setMessage(loadingMessage);
					loadingDialog.show();
					break;
				case LOADING_HIDE:
					loadingDialog.hide();
					break;
				case ADS_SHOW_FULLSCREEN:
					if (ads != null) ads.showFullScreen();
					break;
				case ADS_HIDE_BANNER:
					if (ads != null) ads.hideBanner();
					break;
				case LOADING_SET_MSG:
					loadingDialog.setMessage(loadingMessage);
					break;
				case ADS_SHOW_BANNER:
					if (ads != null) ads.showBanner(1);
					break;
				case SHOW_TOAST:
					// The toast text travels in msg.obj, unlike the loading text.
					Toast.makeText(getApplicationContext(), (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
					break;
				case GET_OFFERS:
					if (ads != null) ads.getOffers(mOfferUser);
					
				default:
					break;
				}
			}
		};
	}
	
	protected IOfferUser mOfferUser;
	protected CharSequence loadingMessage;
	protected CharSequence toastMessage;

    @Override
    protected void onStart()
    {
        super.onStart();
        // Keeps the banner drawn above the game view.
        adView.bringToFront();
    }
	
	@Override
	   protected void onStop()
	   {
	      super.onStop();
	      // Closes the analytics session when the activity leaves the screen.
	      FlurryAgent.onEndSession(this);
	   }

	public void goToURL(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);		
	}

	
	public void showLoading(String message) {
		loadingMessage = message;
		handler.sendEmptyMessage(LOADING_SHOW);
	}

	public void setLoadingMessage(String message) {
		loadingMessage = message;
		handler.sendEmptyMessage(LOADING_SET_MSG);
	}
	
	public void hideLoading() {
		handler.sendEmptyMessage(LOADING_HIDE);
	}

	public void exitMessage() {
		handler.sendEmptyMessage(EXIT);
	}

	public void showAdsFullscreen() {
		handler.sendEmptyMessage(ADS_SHOW_FULLSCREEN);
	}

	public void showAdsBanner() {
		handler.sendEmptyMessage(ADS_SHOW_BANNER);
	}

	public void hideBannerAds() {
		handler.sendEmptyMessage(ADS_HIDE_BANNER);
	}

	/**
	 * Message codes shared by the posting methods and the handler switch; each one must stay
	 * distinct.
	 */
	private final int EXIT = 0;
	private final int LOADING_SHOW = 2;
	private final int LOADING_HIDE = 3;
	private final int ADS_SHOW_FULLSCREEN = 4;
	private final int ADS_HIDE_BANNER = 5;
	private final int LOADING_SET_MSG = 7;
	private final int ADS_SHOW_BANNER = 9;
	private final int SHOW_TOAST = 10;
	private final int GET_OFFERS = 11;
	long lastToastShown = 0;
	
	public void showToast(String toast) {
		if (toast != null)
		{
			long now = System.currentTimeMillis();
			long nowSubShown = now - lastToastShown;
			
			// A toast is posted if its text differs from the last one, ignoring case, or if more
			// than 3500 ms have passed. For example, the same text repeated after 2 s is dropped,
			// but after 4 s it is shown again.
			if (toastMessage == null || !toast.equalsIgnoreCase(toastMessage.toString()) || nowSubShown > 3500)
			{
				toastMessage = toast;
				handler.sendMessage(handler.obtainMessage(SHOW_TOAST, toast));
				lastToastShown = now;
			}
		}
	}

	public void getOffers(IOfferUser offerUser) {
		if (ads != null)
		{
			// Unlike the other calls, this runs on the caller's thread; the stored user is the one
			// a GET_OFFERS message passes to the ads.
			mOfferUser = offerUser;
			ads.getOffers(offerUser);
		}
	}

	public void goToOffer(IOfferUser offersUser) {
		if (ads != null)
			ads.goToOffer(offersUser);
	}
	
	public void logEventFlurry(String logEventName, HashMap<String, String> logEventData)
	{
		if (ads != null)
		{
			ads.logEventFlurry(logEventName, logEventData);
		}
	}
}
