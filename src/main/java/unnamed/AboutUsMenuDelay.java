package unnamed;

import com.zalrelin.exprt.activity.MainActivity;

/**
 * Closes the drawer after the About Us menu has opened its screen.
 */
public class AboutUsMenuDelay extends CloseDrawerDelay {
    public AboutUsMenuDelay(MainActivity activity) {
        super(activity);
    }
}
