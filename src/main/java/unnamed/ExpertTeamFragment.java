/*
 * Inflates the expert team tab and keeps public references to its list, no-data text, team note
 * and pro team row views, so that other code can fill them. These fields stay null until
 * onCreateView has run, so callers must wait for the view to exist. teamListAdapter is not set
 * here.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.exprt.R;

/**
 * The "Expert Team" tab of MatchDetailsActivity: the teams, their note and the pro team row,
 * which MatchDetailsActivity.showMatchDetails fills.
 */
public class ExpertTeamFragment extends Fragment {
    public RecyclerView teamRecyclerView;
    public TextView txtNoData, txtTeamNote, txtProTeamCount, txtProTeamStatus;
    public TeamListAdapter teamListAdapter;
    public LinearLayout proTeamLayout;
    public View proTeamView;
    public ImageView imgProTeamStatus;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_expert_team, container, false);
        teamRecyclerView = view.findViewById(R.id.rcTeamList);
        txtNoData = view.findViewById(R.id.txtNoData);
        txtTeamNote = view.findViewById(R.id.txtTeamNote);
        proTeamLayout = view.findViewById(R.id.loutProTeam);
        proTeamView = view.findViewById(R.id.viewProTeam);
        txtProTeamCount = view.findViewById(R.id.txtProTeamCount);
        txtProTeamStatus = view.findViewById(R.id.txtProTeamStatus);
        imgProTeamStatus = view.findViewById(R.id.imgProTeamStatus);
        return view;
    }
}
