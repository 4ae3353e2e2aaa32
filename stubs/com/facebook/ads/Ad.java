package com.facebook.ads;

/** Stand-in for the ad SDK (ad services are not rebuilt): an ad that a listener is told about. */
public interface Ad {
}
