package unnamed;

/**
 * The view an indicator animation draws on, as the animator builders see it.
 */
public interface AnimationHost {
    /** Hears the values an animation writes; the builders cast it to the listener they need. */
    interface Listener {
    }

    /** A listener that is also the indicator view handing its settings to the animator. */
    interface Options extends Listener {
    }
}
