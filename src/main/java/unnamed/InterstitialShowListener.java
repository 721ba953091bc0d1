/*
 * Listens to the ads SDK's interstitial and shows the static AppUtils.interstitialAd once it has
 * loaded. Every other callback does nothing.
 */
package unnamed;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Shows AppUtils.interstitialAd as soon as it has loaded, unless its screen is closing.
 */
public class InterstitialShowListener implements InterstitialAdListener {
    public final Activity activity;

    public InterstitialShowListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The static field is read again here, so a null ad is skipped, and a screen that is
        // finishing gets no ad.
        if (!activity.isFinishing() && AppUtils.interstitialAd != null) {
            AppUtils.interstitialAd.show();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
