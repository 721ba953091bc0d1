package unnamed;

import com.zalrelin.exprt.activity.MainActivity;

/**
 * Closes the drawer after the Fantasy Tips menu has opened its screen.
 */
public class TipsMenuDelay extends CloseDrawerDelay {
    public TipsMenuDelay(MainActivity activity) {
        super(activity);
    }
}
