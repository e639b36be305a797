/*
 * Stand-in for the AdMob SDK's interstitial ad: it loads through AdRequest, and showing it
 * tells its callback that it showed. It draws no ad.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
	private FullScreenContentCallback callback;

	public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
		adRequest.load(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd()), error -> loadCallback.onAdFailedToLoad(error));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		// No dismissal ever follows, unlike AdMob's interstitial.
		callback.onAdShowedFullScreenContent();
	}
}
