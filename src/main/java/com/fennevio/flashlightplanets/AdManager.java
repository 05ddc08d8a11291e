/*
 * Keeps one interstitial ad for a context: createGecis builds it, sets the unit id and starts the
 * first load, GecisGoster shows it only once a load has finished, and GecisTekrarYukle asks for
 * the next one.
 */
package com.fennevio.flashlightplanets;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial ad (gecis): created and loaded at start, shown when one is ready, then loaded
 * again.
 */
public class AdManager {

    // Google's sample interstitial unit: the app's own unit id is not part of this code.
    private static final String GECIS_ID = "ca-app-pub-3940256099942544/1033173712";

    private Context context;
    /**
     * Null until createGecis runs, so both other methods need that call first.
     */
    private InterstitialAd gecis;

    public AdManager(Context context)
    {
        this.context = context;
    }

    public void createGecis()
    {
        gecis = new InterstitialAd(context);
        gecis.setAdUnitId(GECIS_ID);
        GecisTekrarYukle();
    }

    public void GecisGoster()
    {
        if (gecis.isLoaded()) gecis.show();
    }

    public void GecisTekrarYukle()
    {
        gecis.loadAd(new AdRequest.Builder().build());
    }
}
