/*
 * Drives a range animation made of two integer ValueAnimators that play one after another inside
 * an AnimatorSet. animate records the center, radius and direction, rebuilds the set only when one
 * of them changes, and gives each sweep half of animationDuration. Both sweeps write into the
 * single shared bounds Range, one moving its lower end and the other its upper end, and pass it to
 * the listener after every frame. applyFraction seeks the set by handing elapsed time to the
 * children in order.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Builds an AnimatorSet that sweeps a range in two sequential steps.
 * The animation can also be moved to a given fraction of its duration.
 **/
public class SequenceAnimatorBuilder extends AnimatorBuilder<AnimatorSet> {
    public int centerX;
    public int centerY;
    public int radius;
    public boolean reverse;
    public int lowerBound;
    public int upperBound;
    /**
     * Shared by both sweeps and passed to the listener on every update, so the listener receives
     * the same mutated object each time.
     */
    public Range bounds = new Range();

    public SequenceAnimatorBuilder(@NonNull AnimationHost.Listener listener) {
        super(listener);
    }

    /**
     * animationDuration is the value animate splits between the sweeps and the value applyFraction
     * scales.
     */
    public SequenceAnimatorBuilder setDurationValue(long duration) {
        animationDuration = duration;
        Animator current = animator;
        if (current instanceof ValueAnimator)
            current.setDuration(duration);
        return this;
    }

    /**
     * Before the sweeps start moving them, bounds are reset to centerX - radius through centerX +
     * radius; for example, center 100 and radius 20 give lower 80 and upper 120.
     */
    public SequenceAnimatorBuilder animate(int centerX, int centerY, int radius, boolean reverse) {
        if (hasChanged(centerX, centerY, radius, reverse)) {
            // Anything's changed? => rebuild it
            animator = createAnimator();
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
            this.reverse = reverse;

            upperBound = centerX + radius;
            lowerBound = centerX - radius;

            bounds.lower = lowerBound;
            bounds.upper = upperBound;

            // Compute the start and end bounds
            Bounds b =
                    computeBounds(reverse);
            // Integer division: a duration of 1001 gives two sweeps of 500 ms each.
            long subDuration = animationDuration / 2;
            ValueAnimator sweep1 = createValueAnimator(b.startX, b.startY, subDuration, false, bounds);
            ValueAnimator sweep2 = createValueAnimator(b.endX, b.endY, subDuration, true, bounds);

            animator.playSequentially(sweep1, sweep2);
        }

        return this;
    }

    @Override
    public SequenceAnimatorBuilder setDuration(long duration) {
        return setDurationValue(duration);
    }

    @Override
    public SequenceAnimatorBuilder setFraction(float f) {
        return applyFraction(f);
    }

    @NonNull
    @Override
    public AnimatorSet createAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());

        return set;
    }

    /**
     * Going forward, both axes run from center - radius to center + radius; reverse swaps start
     * and end.
     */
    @NonNull
    public SequenceAnimatorBuilder.Bounds computeBounds(boolean reverse) {
        int d = radius;
        int startX, startY, endX, endY;

        if (reverse) {
            startX = centerX + d;
            startY = centerY + d;
            endX = centerX - d;
            endY = centerY - d;
        } else {
            startX = centerX - d;
            startY = centerY - d;
            endX = centerX + d;
            endY = centerY + d;
        }

        return new Bounds(startX, startY, endX, endY);
    }

    public ValueAnimator createValueAnimator(int start, int end, long duration, final boolean
            reverse, final Range range) {
        ValueAnimator spokeSweep = ValueAnimator.ofInt(start, end);
        spokeSweep.setInterpolator(new AccelerateDecelerateInterpolator());
        spokeSweep.setDuration(duration);
        spokeSweep.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int angle = (int) animation.getAnimatedValue();

                // True when the sweep's flag equals this builder's direction. Going forward, the
                // first sweep (flag false) moves lower and the second moves upper; in reverse, the
                // first moves upper and the second moves lower.
                if (!SequenceAnimatorBuilder.this.reverse ? !reverse : reverse) {
                    // Update lower bound of range
                    range.lower = angle;
                } else {
                    range.upper = angle;
                }

                // The listener must implement RangeUpdateListener, or this cast throws
                // ClassCastException.
                if (listener != null) {
                    ((RangeUpdateListener) listener).onRangeChanged(range);
                }
            }
        });

        return spokeSweep;
    }

    /**
     * Compares against the values last stored by animate; these fields start at 0 and false, so a
     * first call of animate(0, 0, 0, false) builds no animator.
     */
    public boolean hasChanged(int centerX, int centerY, int radius, boolean reverse) {
        if (this.centerX != centerX) return true;

        if (this.centerY != centerY) return true;

        if (this.radius != radius) return true;

        if (this.reverse != reverse) return true;

        return false;
    }

    /**
     * Seeks each child in play order. With 1000 ms in total, two 500 ms children and fraction 0.7,
     * the 700 ms are split as 500 to the first child and 200 to the second. Before any animator
     * exists it returns without change.
     */
    public SequenceAnimatorBuilder applyFraction(@FloatRange(from = 0, to = 1) float fraction) {
        if (animator == null) return this;

        long accumulatedTime = (long) (animationDuration * fraction);
        for (Animator a : animator.getChildAnimations()) {
            ValueAnimator va = (ValueAnimator) a; // Downcast is safe as we've built all the animations

            long childDuration = va.getDuration();
            long playTime = accumulatedTime <= childDuration ? accumulatedTime : childDuration;
            va.setCurrentPlayTime(playTime);
            accumulatedTime = accumulatedTime - playTime;
        }

        return this;
    }

    public class Bounds {
        public final int startX;
        public final int startY;
        public final int endX;
        public final int endY;

        public Bounds(int startX, int startY, int endX, int endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
    }
}
