package com.facebook.ads;

/** Stand-in for the ad SDK (ad services are not rebuilt): what a native ad reports. */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
