package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.zalrelin.exprt.activity.MatchDetailsActivity;
import com.zalrelin.exprt.activity.PrimeTeamActivity;

/**
 * Shows the rewarded video once it has loaded; a video watched to the end opens the pro teams,
 * which records the match as unlocked. An error closes the progress dialog and tells the user.
 */
public class RewardedAdListener implements RewardedVideoAdListener {
    public final MatchDetailsActivity activity;

    public RewardedAdListener(MatchDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        MatchDetailsActivity.progressDialog.dismiss();
        MatchDetailsActivity.rewardedAd.show();
    }

    @Override
    public void onRewardedVideoCompleted() {
        activity.startActivity(new Intent(activity, PrimeTeamActivity.class));
    }

    @Override
    public void onError(Ad ad, AdError error) {
        MatchDetailsActivity.progressDialog.dismiss();
        Toast.makeText(activity, "The video is not available now. Please try again later.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoClosed() {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
