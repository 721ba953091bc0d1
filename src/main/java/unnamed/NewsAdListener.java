/*
 * Implements the rewarded video ad callbacks with empty bodies, so every ad event is received and
 * ignored. The activity given to the constructor is not kept.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.zalrelin.exprt.activity.NewsDetailsActivity;

public class NewsAdListener implements RewardedVideoAdListener {

    public NewsAdListener(NewsDetailsActivity activity) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoClosed() {

    }

    @Override
    public void onError(Ad ad, AdError error) {
    }
}
