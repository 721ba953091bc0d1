/*
 * Hands the home response's hockey list to the shared match-list tab.
 */
package unnamed;

import com.zalrelin.exprt.model.CategoryModel;
import com.zalrelin.exprt.model.ResponseModel;

import java.util.ArrayList;

/**
 * The Hockey tab.
 */
public class HockeyFragment extends MatchListFragment {
    @Override
    public ArrayList<CategoryModel> getMatches(ResponseModel response) {
        return response.hockeyList;
    }
}
