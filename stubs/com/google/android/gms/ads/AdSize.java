// Stand-in for Google Mobile Ads, which is an ad service and not served here: the banner size
// that the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
