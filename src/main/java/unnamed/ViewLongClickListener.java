/*
 * A single shared long-click handler that passes the view to MatchDetailsFragment.handleLongClick
 * and returns true to mark the event as consumed.
 */
package unnamed;

import android.view.View;

public final class ViewLongClickListener implements View.OnLongClickListener {
    public static final ViewLongClickListener INSTANCE = new ViewLongClickListener();

    private ViewLongClickListener() {
    }

    @Override
    public final boolean onLongClick(View v) {
        MatchDetailsFragment.handleLongClick(v);
        return true;
    }
}
