/* Stand-in for the Google Mobile Ads service, which is not rebuilt here: it loads and shows nothing. */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
