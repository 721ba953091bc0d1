package unnamed;

import androidx.core.view.GravityCompat;

import com.zalrelin.exprt.activity.MainActivity;

/**
 * Posted a second after a drawer menu has opened its screen: closes the drawer behind that
 * screen, without animating, since it is no longer seen.
 */
public class CloseDrawerDelay implements Runnable {
    public final MainActivity activity;

    public CloseDrawerDelay(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);
    }
}
