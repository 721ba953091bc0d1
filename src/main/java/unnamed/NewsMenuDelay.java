package unnamed;

import com.zalrelin.exprt.activity.MainActivity;

/**
 * Closes the drawer after the News menu has opened its screen.
 */
public class NewsMenuDelay extends CloseDrawerDelay {
    public NewsMenuDelay(MainActivity activity) {
        super(activity);
    }
}
