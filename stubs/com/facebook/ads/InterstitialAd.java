package com.facebook.ads;

import android.content.Context;

/** Stand-in for the ad SDK: a full-screen ad. */
public class InterstitialAd extends AdBase {
    public InterstitialAd(Context context, String placementId) {
        super(context);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        return isAdLoaded();
    }
}
