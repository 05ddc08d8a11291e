// Stand-in for the interstitial ad of the Google Mobile Ads SDK, which no registry here serves.
// No ad service is reached: a load makes an ad ready at once; show() logs the shown ad and uses
// it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Nothing is displayed, unlike the SDK, whose show() opens the ad full screen.
     */
    public void show() {
        loaded = false;
        Log.i("InterstitialAd", "shown: " + adUnitId);
    }
}
