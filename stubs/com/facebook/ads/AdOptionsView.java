package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK (ad services are not rebuilt):  the AdChoices mark of a native ad. */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
