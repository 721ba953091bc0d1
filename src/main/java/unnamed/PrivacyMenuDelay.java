package unnamed;

import com.zalrelin.exprt.activity.MainActivity;

/**
 * Closes the drawer after the Privacy Policy menu has opened its screen.
 */
public class PrivacyMenuDelay extends CloseDrawerDelay {
    public PrivacyMenuDelay(MainActivity activity) {
        super(activity);
    }
}
