package unnamed;

import android.os.CountDownTimer;

import com.zalrelin.exprt.activity.MatchDetailsActivity;

/**
 * Shows the time left to the match start in the action bar, every interval, and "Time's up!!"
 * once it has passed.
 */
public class MatchCountDownTimer extends CountDownTimer {
    public final MatchDetailsActivity activity;

    public MatchCountDownTimer(MatchDetailsActivity activity, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.matchTimeView.setText(AppUtils.formatTimeLeft(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        activity.matchTimeView.setText(AppUtils.formatTimeLeft(0));
    }
}
