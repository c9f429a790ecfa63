// Stand-in for Google Mobile Ads, which is an ad service and not served here: it serves no ad,
// so every load tells the listener that it failed, and nothing is ever loaded to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onAdFailedToLoad(3); // 3: no ad to fill the request
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
