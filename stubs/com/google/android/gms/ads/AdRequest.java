// Stand-in for the ad request of the Google Mobile Ads SDK, which no registry here serves: it
// carries nothing, since the stand-in ad reaches no ad service.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Builds only an empty request; the SDK's builder also takes settings such as keywords.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
