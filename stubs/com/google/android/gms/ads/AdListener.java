// Stand-in for Google Mobile Ads (not served): what an ad reports; never called, as no ad loads.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdLeftApplication() {
    }
}
