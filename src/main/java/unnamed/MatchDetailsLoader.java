package unnamed;

import android.view.View;

import com.zalrelin.exprt.R;
import com.zalrelin.exprt.activity.MatchDetailsActivity;
import com.zalrelin.exprt.model.RequestModel;
import com.zalrelin.exprt.model.ResponseModel;

/**
 * Loads one match and hands it to MatchDetailsActivity.showMatchDetails; an unknown match comes
 * back without details and shows the empty states. When the load fails, the spinner stops and a
 * dialog says so.
 */
public class MatchDetailsLoader extends ApiRequestTask {
    public final MatchDetailsActivity activity;

    public MatchDetailsLoader(MatchDetailsActivity activity, RequestModel request) {
        super(activity, "matchDetails", request);
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseModel response) {
        if (response != null) {
            activity.showMatchDetails(response);
        } else {
            activity.progressBar.setVisibility(View.GONE);
            AppUtils.showNotifyDialog(activity, activity.getString(R.string.app_name),
                    "Could not load the match. Please try again.");
        }
    }
}
