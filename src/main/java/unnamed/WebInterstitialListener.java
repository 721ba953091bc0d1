package unnamed;

import com.zalrelin.exprt.activity.WebActivity;

/**
 * Shows the web page screen's interstitial once it has loaded.
 */
public class WebInterstitialListener extends InterstitialShowListener {
    public WebInterstitialListener(WebActivity activity) {
        super(activity);
    }
}
