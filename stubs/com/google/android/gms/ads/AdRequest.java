// Stand-in for Google Mobile Ads, which is an ad service and not served here: an ad request
// that carries nothing, since no ad is ever served.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
