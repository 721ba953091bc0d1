package unnamed;

import com.zalrelin.exprt.activity.NewsDetailsActivity;

/**
 * Hides the banner's spinner once a video item's thumbnail has loaded or failed.
 */
public class ThumbnailImageListener extends BannerImageListener {
    public ThumbnailImageListener(NewsDetailsActivity activity) {
        super(activity);
    }
}
