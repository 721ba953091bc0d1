// Stand-in for Facebook Audience Network (an ad service), whose SDK cannot run off a device.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * What both full-screen ads share. Every report is posted to the main looper and goes to the
 * listener of the last loadAd.
 */
abstract class BaseAd<L> implements Ad {
    final String placementId;
    final Handler handler = new Handler(Looper.getMainLooper());
    L listener;
    boolean loaded;

    BaseAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public AdLoadConfig<L> buildLoadAdConfig() {
        return new AdLoadConfig<>();
    }

    /** Posts: isAdLoaded() turns true, then the listener hears onAdLoaded. */
    public void loadAd(AdLoadConfig<L> config) {
        final L target = listener = config.listener;
        handler.post(() -> {
            loaded = true;
            if (target != null) {
                reportLoaded(target);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** False, and no report, when not loaded; else the ad is used up and its show reports are posted. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final L target = listener;
        if (target != null) {
            handler.post(() -> reportShown(target));
        }
        return true;
    }

    abstract void reportLoaded(L listener);

    abstract void reportShown(L listener);
}
