// Stand-in for Facebook Audience Network (an ad service), whose SDK cannot run off a device.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad. show() reports onInterstitialDisplayed, then onInterstitialDismissed.
 */
public class InterstitialAd extends BaseAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void reportLoaded(InterstitialAdListener listener) {
        listener.onAdLoaded(this);
    }

    @Override
    void reportShown(InterstitialAdListener listener) {
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
