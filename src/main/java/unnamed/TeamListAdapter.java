/*
 * Fills RecyclerView rows inflated from row_team with each CategoryModel team. The title is always
 * set, and a Picasso load into the row's image starts only when the image URL is not blank.
 * TeamHolder looks up both views once per inflated row, so binding a recycled row does no view
 * search.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalrelin.exprt.R;
import com.zalrelin.exprt.model.CategoryModel;

import java.util.ArrayList;

/**
 * Lists teams, each with its title and image.
 */
public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.TeamHolder> {
    public final Activity activity;
    public final ArrayList<CategoryModel> teams;

    public TeamListAdapter(Activity activity, ArrayList<CategoryModel> teams) {
        this.activity = activity;
        this.teams = teams;
    }

    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets row_team's layout params apply while
        // RecyclerView attaches the row itself.
        return new TeamHolder(LayoutInflater.from(activity).inflate(R.layout.row_team, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TeamHolder holder, int position) {
        CategoryModel team = teams.get(position);
        holder.txtTitle.setText(team.title);
        if (!AppUtils.isBlank(team.image)) {
            Picasso.get().load(team.image).into(holder.imgTeam);
        }
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    /**
     * Created once per inflated row and reused when RecyclerView recycles it.
     */
    public static class TeamHolder extends RecyclerView.ViewHolder {
        public final TextView txtTitle;
        public final ImageView imgTeam;

        public TeamHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            imgTeam = view.findViewById(R.id.imgTeam);
        }
    }
}
