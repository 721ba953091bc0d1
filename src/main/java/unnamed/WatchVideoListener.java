package unnamed;

import android.view.View;

import com.zalrelin.exprt.activity.MatchDetailsActivity;

/**
 * A tap on a locked pro team row loads the rewarded video, showing the progress dialog until
 * RewardedAdListener hears back.
 */
public class WatchVideoListener implements View.OnClickListener {
    public final ExpertTeamFragment fragment;

    public WatchVideoListener(ExpertTeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() == null) {
            return;
        }
        MatchDetailsActivity.progressDialog.show();
        MatchDetailsActivity.rewardedAd.loadAd(MatchDetailsActivity.rewardedAd.buildLoadAdConfig()
                .withAdListener(MatchDetailsActivity.rewardedAdListener).build());
    }
}
