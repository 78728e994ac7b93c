/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the
 * members that this app calls. There is no ad network, so no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
