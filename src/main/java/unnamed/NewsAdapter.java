/*
 * Binds NewsModel items to rows and drives paging for NewsListActivity. Each bind sets the title,
 * the date and, when present, the image, and a tap opens NewsDetailsActivity with the item as the
 * "data" extra. Binding the last row calls loadPage for currentPage + 1 when the static totalItems
 * exceeds the rows held and the activity's loader is not visible, so a second request does not
 * start while one is showing. The activity must be a NewsListActivity, or the cast fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalrelin.exprt.R;
import com.zalrelin.exprt.activity.NewsDetailsActivity;
import com.zalrelin.exprt.activity.NewsListActivity;
import com.zalrelin.exprt.model.NewsModel;

import java.util.ArrayList;

/**
 * News rows with title, image and date; a tap opens the item's details. Showing the last row
 * asks for the next page while the API has more items than the list holds and no page is on
 * its way.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    public final Activity activity;
    public final ArrayList<NewsModel> newsList;

    public NewsAdapter(Activity activity, ArrayList<NewsModel> newsList) {
        this.activity = activity;
        this.newsList = newsList;
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(activity).inflate(R.layout.row_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
        NewsModel news = newsList.get(position);
        holder.txtTitle.setText(news.title);
        holder.txtDate.setText(news.entryDate);
        // Blank addresses are skipped because Picasso rejects an empty path.
        if (!AppUtils.isBlank(news.image)) {
            Picasso.get().load(news.image).into(holder.imgNews);
        }
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, NewsDetailsActivity.class);
            // NewsModel goes into the intent as an extra, so it must be Serializable or
            // Parcelable.
            intent.putExtra("data", news);
            activity.startActivity(intent);
        });

        NewsListActivity newsActivity = (NewsListActivity) activity;
        // With totalItems 45 and 20 rows, binding position 19 asks for the next page. Once all 45
        // rows are held, the check fails and paging stops.
        if (position == newsList.size() - 1 && NewsListActivity.totalItems > newsList.size()
                && newsActivity.loader.getVisibility() != View.VISIBLE) {
            newsActivity.loadPage(NewsListActivity.currentPage + 1);
        }
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public static class NewsHolder extends RecyclerView.ViewHolder {
        public final TextView txtTitle, txtDate;
        public final ImageView imgNews;

        public NewsHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtDate = view.findViewById(R.id.txtDate);
            imgNews = view.findViewById(R.id.imgNews);
        }
    }
}
