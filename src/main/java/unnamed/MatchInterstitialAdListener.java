package unnamed;

import com.zalrelin.exprt.activity.MatchDetailsActivity;

/**
 * Shows the match screen's interstitial once it has loaded.
 */
public class MatchInterstitialAdListener extends InterstitialShowListener {
    public MatchInterstitialAdListener(MatchDetailsActivity activity) {
        super(activity);
    }
}
