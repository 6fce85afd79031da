/* Stand-in for the Google Mobile Ads service, which is not rebuilt here: it loads and shows nothing.
 * Like the service's banner, it takes its ad unit id only once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private boolean adUnitIdSet;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		if (adUnitIdSet) {
			throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
		}
		adUnitIdSet = true;
	}

	/**
	 * Requests no ad, unlike the real AdView.
	 */
	public void loadAd(AdRequest request) {
	}
}
