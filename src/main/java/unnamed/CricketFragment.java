/*
 * Hands the home response's cricket list to the shared match-list tab.
 */
package unnamed;

import com.zalrelin.exprt.model.CategoryModel;
import com.zalrelin.exprt.model.ResponseModel;

import java.util.ArrayList;

/**
 * The Cricket tab.
 */
public class CricketFragment extends MatchListFragment {
    @Override
    public ArrayList<CategoryModel> getMatches(ResponseModel response) {
        return response.cricketList;
    }
}
