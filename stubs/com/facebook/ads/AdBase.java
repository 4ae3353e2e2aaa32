package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ad SDK: a load answers one second later, loaded when a network is active. */
abstract class AdBase implements Ad {
    private final Context context;
    AdListener listener;
    private boolean loaded;

    AdBase(Context context) {
        this.context = context;
    }

    /**
     * Requests no ad; one second later it reports only whether a network is active, unlike the
     * real SDK.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                loaded = network != null && network.isConnected();
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(AdBase.this);
                } else {
                    listener.onError(AdBase.this, new AdError(1000, "Network Error"));
                }
            }
        }, 1000);
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
