/*
 * Requests the "home" call with an empty RequestModel. When the answer has status "1", it passes
 * the answer to MainActivity.showHomeData. Otherwise it stops both spinners and shows the server's
 * message, or a fixed text when the message is blank or there is no response.
 */
package unnamed;

import android.view.View;

import com.zalrelin.exprt.R;
import com.zalrelin.exprt.activity.MainActivity;
import com.zalrelin.exprt.model.RequestModel;
import com.zalrelin.exprt.model.ResponseModel;

/**
 * Loads the home data and hands it to MainActivity.showHomeData. When the load fails, the
 * spinners stop and a dialog says so.
 */
public class LoadDataTask extends ApiRequestTask {
    public final MainActivity activity;

    public LoadDataTask(MainActivity activity) {
        super(activity, "home", new RequestModel());
        // super has already started the request, but onResponse runs later on the main thread,
        // after this constructor returns, so activity is set by then.
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseModel response) {
        if (response != null && "1".equals(response.status)) {
            activity.showHomeData(activity, response);
        } else {
            activity.swipeRefresh.setRefreshing(false);
            activity.progressBar.setVisibility(View.GONE);
            AppUtils.showNotifyDialog(activity, activity.getString(R.string.app_name),
                    response != null && !AppUtils.isBlank(response.message) ? response.message
                            : "Could not load the matches. Please try again.");
        }
    }
}
