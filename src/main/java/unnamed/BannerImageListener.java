package unnamed;

import android.view.View;

import com.squareup.picasso.Callback;
import com.zalrelin.exprt.activity.NewsDetailsActivity;

/**
 * Hides the banner's spinner once the news image has loaded or failed.
 */
public class BannerImageListener implements Callback {
    public final NewsDetailsActivity activity;

    public BannerImageListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.bannerProgress.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        activity.bannerProgress.setVisibility(View.GONE);
    }
}
