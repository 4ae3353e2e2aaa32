package com.facebook.ads;

/** Stand-in for the ad SDK: what an interstitial reports. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
