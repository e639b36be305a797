/*
 * Stand-in for the AdMob SDK's banner listener.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(LoadAdError adError) {
	}

	public void onAdOpened() {
	}

	public void onAdClicked() {
	}

	public void onAdLoaded() {
	}
}
