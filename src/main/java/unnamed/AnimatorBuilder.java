package unnamed;

import android.animation.Animator;

/**
 * Base of the indicator's animator builders. The animator is null until a subclass builds it with
 * createAnimator; the listener hears every value the animator writes.
 */
public abstract class AnimatorBuilder<T extends Animator> {
    public T animator;
    public long animationDuration;
    public AnimationHost.Listener listener;

    public AnimatorBuilder(AnimationHost.Listener listener) {
        this.listener = listener;
    }

    /** Makes a new, empty animator; the caller keeps it in animator. */
    public abstract T createAnimator();

    /** Sets the length of the whole animation in milliseconds. */
    public abstract AnimatorBuilder<T> setDuration(long duration);

    /** Moves the animation to this fraction (0..1) of its length without playing it. */
    public abstract AnimatorBuilder<T> setFraction(float fraction);
}
