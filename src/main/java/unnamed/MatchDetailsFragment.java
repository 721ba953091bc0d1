package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zalrelin.exprt.R;

/**
 * The "Match Details" tab of MatchDetailsActivity: the match's HTML, or a no-data text.
 */
public class MatchDetailsFragment extends Fragment {
    public WebView webMatchDetails;
    public TextView txtNoData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_details, container, false);
        webMatchDetails = view.findViewById(R.id.webMatchDetails);
        txtNoData = view.findViewById(R.id.txtNoData);
        webMatchDetails.setOnLongClickListener(ViewLongClickListener.INSTANCE);
        return view;
    }

    /**
     * A long press on the match details does nothing; the listener consumes it, so no text
     * selection or context menu opens.
     */
    public static void handleLongClick(View view) {
    }
}
