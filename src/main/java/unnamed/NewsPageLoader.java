package unnamed;

import com.zalrelin.exprt.activity.NewsListActivity;
import com.zalrelin.exprt.model.RequestModel;
import com.zalrelin.exprt.model.ResponseModel;

/**
 * Loads the news page PAGE_NO. A page with items goes to showNews; anything else, a failed
 * request included, goes to showError with its message.
 */
public class NewsPageLoader extends ApiRequestTask {
    public final NewsListActivity activity;

    public NewsPageLoader(NewsListActivity activity, RequestModel request) {
        super(activity, "news", request);
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseModel response) {
        if (response != null && response.newsList != null && response.newsList.size() > 0) {
            activity.showNews(activity, response);
            return;
        }
        if (response == null) {
            response = new ResponseModel();
            response.message = "Could not load the news. Please try again.";
        }
        activity.showError(response);
    }
}
