package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalrelin.exprt.activity.PrimeTeamActivity;

/**
 * A tap on an unlocked pro team row opens the pro teams.
 */
public class ViewProTeamListener implements View.OnClickListener {
    public final ExpertTeamFragment fragment;

    public ViewProTeamListener(ExpertTeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), PrimeTeamActivity.class));
    }
}
