package unnamed;

import com.zalrelin.exprt.activity.MainActivity;

/**
 * Closes the drawer after the Terms and Conditions menu has opened its screen.
 */
public class TermsMenuDelay extends CloseDrawerDelay {
    public TermsMenuDelay(MainActivity activity) {
        super(activity);
    }
}
