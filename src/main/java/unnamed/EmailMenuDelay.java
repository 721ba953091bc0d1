package unnamed;

import com.zalrelin.exprt.activity.MainActivity;

/**
 * Closes the drawer after the Contact Us menu has opened its screen.
 */
public class EmailMenuDelay extends CloseDrawerDelay {
    public EmailMenuDelay(MainActivity activity) {
        super(activity);
    }
}
