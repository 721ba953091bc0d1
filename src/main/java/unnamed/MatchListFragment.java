/*
 * Base of the sport tabs: each subclass only picks its list from the home response, and this class
 * shows it. onCreateView inflates the layout and posts showMatches, which reads the static
 * MainActivity.responseData. It shows a no-data text when the list is null or empty, and otherwise
 * binds a MatchAdapter. Each row shows both team names and the time left to the start, and a tap
 * opens MatchDetailsActivity with the match id and team names.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.exprt.R;
import com.zalrelin.exprt.activity.MainActivity;
import com.zalrelin.exprt.activity.MatchDetailsActivity;
import com.zalrelin.exprt.model.CategoryModel;
import com.zalrelin.exprt.model.ResponseModel;

import java.util.ArrayList;

/**
 * A sport tab of the home screen: lists that sport's matches from MainActivity.responseData with
 * the teams and the time left; a tap opens the match's details.
 */
public abstract class MatchListFragment extends Fragment {
    public RecyclerView matchRecyclerView;
    public TextView txtNoData;

    /**
     * This sport's matches in the home response.
     */
    public abstract ArrayList<CategoryModel> getMatches(ResponseModel response);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_list, container, false);
        matchRecyclerView = view.findViewById(R.id.rcMatches);
        txtNoData = view.findViewById(R.id.txtNoData);
        // MainActivity publishes responseData only after it has built the tabs, so the list is
        // read once the view is attached.
        view.post(this::showMatches);
        return view;
    }

    public void showMatches() {
        // A missing responseData and a null list from getMatches both lead to the no-data text
        // below.
        ArrayList<CategoryModel> matches = MainActivity.responseData == null ? null : getMatches(MainActivity.responseData);
        if (matches == null || matches.isEmpty()) {
            matchRecyclerView.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
            txtNoData.setText("No matches found.");
            return;
        }
        txtNoData.setVisibility(View.GONE);
        matchRecyclerView.setVisibility(View.VISIBLE);
        // The layout manager and adapter are set again on each call, so a repeated call replaces
        // the whole list.
        matchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        matchRecyclerView.setAdapter(new MatchAdapter(matches));
    }

    public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MatchHolder> {
        public final ArrayList<CategoryModel> matches;

        public MatchAdapter(ArrayList<CategoryModel> matches) {
            this.matches = matches;
        }

        @NonNull
        @Override
        public MatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MatchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MatchHolder holder, int position) {
            CategoryModel match = matches.get(position);
            holder.txtTeam1.setText(match.teamName1);
            holder.txtTeam2.setText(match.teamName2);
            // The start date is parsed as yyyy-MM-dd HH:mm:ss and the current time is subtracted.
            // A start one hour ahead gives 3,600,000 ms, and a past start gives a negative value.
            // The value is computed only when the row is bound, so it does not count down on
            // screen.
            long left = AppUtils.parseDateToMillis("yyyy-MM-dd HH:mm:ss", match.startDate) - System.currentTimeMillis();
            holder.txtTime.setText(AppUtils.formatTimeLeft(left));
            // The lambda captures this position's match, so a recycled holder gets a new listener
            // for its new item.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), MatchDetailsActivity.class);
                // The extras carry the match id and both team names under these keys.
                intent.putExtra("matchID", match.matchId);
                intent.putExtra("team1Name", match.teamName1);
                intent.putExtra("team2Name", match.teamName2);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return matches.size();
        }

        public class MatchHolder extends RecyclerView.ViewHolder {
            public final TextView txtTeam1, txtTeam2, txtTime;

            public MatchHolder(View view) {
                super(view);
                txtTeam1 = view.findViewById(R.id.txtTeam1);
                txtTeam2 = view.findViewById(R.id.txtTeam2);
                txtTime = view.findViewById(R.id.txtTime);
            }
        }
    }
}
