/*
 * Picks the volleyball match list out of the response for the MatchListFragment base to show.
 */
package unnamed;

import com.zalrelin.exprt.model.CategoryModel;
import com.zalrelin.exprt.model.ResponseModel;

import java.util.ArrayList;

/**
 * The Volleyball tab.
 */
public class VolleyballFragment extends MatchListFragment {
    @Override
    public ArrayList<CategoryModel> getMatches(ResponseModel response) {
        return response.volleyballList;
    }
}
