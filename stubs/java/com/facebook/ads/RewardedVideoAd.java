// Stand-in for Facebook Audience Network (an ad service), whose SDK cannot run off a device.
package com.facebook.ads;

import android.content.Context;

/**
 * A rewarded video. show() reports onRewardedVideoCompleted, then onRewardedVideoClosed.
 */
public class RewardedVideoAd extends BaseAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void reportLoaded(RewardedVideoAdListener listener) {
        listener.onAdLoaded(this);
    }

    @Override
    void reportShown(RewardedVideoAdListener listener) {
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
