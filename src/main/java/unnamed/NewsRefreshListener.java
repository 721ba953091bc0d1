package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrelin.exprt.activity.NewsListActivity;

/**
 * A swipe on the news list reloads it from page 1.
 */
public class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsListActivity activity;

    public NewsRefreshListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPage(1);
    }
}
