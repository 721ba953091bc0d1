// Stand-in for Facebook Audience Network (an ad service), whose SDK cannot run off a device.
package com.facebook.ads;

/**
 * What loadAd takes: ad.buildLoadAdConfig().withAdListener(listener).build() (builder and result are one).
 */
public class AdLoadConfig<L> {
    public L listener;

    public AdLoadConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadConfig<L> build() {
        return this;
    }
}
