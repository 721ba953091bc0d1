/*
 * Builds and drives an indicator animation. animate() records the center and radius and fills the
 * shared state with a span of centerX minus and plus the radius and a size equal to the diameter.
 * It then rebuilds the animator as two position animators and two size animators played together.
 * seekProgress turns a fraction of the total duration into a play time and sets each child by
 * hand, clamped to that child's own delay and length. Size changes are written into the shared
 * state and handed to the listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

public class IndicatorAnimator extends SequenceAnimatorBuilder {
    /**
     * A single state object is shared by every child animator, so each update hands the listener
     * the latest values from all of them.
     */
    public IndicatorState state = new IndicatorState();

    public IndicatorAnimator(@NonNull AnimationHost.Options options) {
        super(options);
    }
    /**
     * The stored duration is what later animate() calls split among the children. It is also
     * pushed to the current animator when that is a ValueAnimator.
     */
    @Override
    public IndicatorAnimator setDuration(long duration) {
        animationDuration = duration;

        if ((Animator) animator instanceof ValueAnimator) {
            animator.setDuration(duration);
        }

        return this;
    }

    /**
     * Does the same as setDuration but returns the base builder type.
     */
    @Override
    public SequenceAnimatorBuilder setDurationValue(long duration) {
        animationDuration = duration;

        if ((Animator) animator instanceof ValueAnimator) {
            animator.setDuration(duration);
        }

        return this;
    }

    @Override
    public IndicatorAnimator setFraction(float fraction) {
        seekProgress(fraction);
        return this;
    }

    @Override
    public SequenceAnimatorBuilder applyFraction(float fraction) {
        seekProgress(fraction);
        return this;
    }

    /**
     * The animator is rebuilt only when hasChanged reports a difference. Otherwise the current
     * animator is kept and only this is returned.
     */
    @Override
    public SequenceAnimatorBuilder animate(int centerX, int centerY, int radius, boolean reverse) {
        if (hasChanged(centerX, centerY, radius, reverse)) {
            // убираем старые анимации
            animator = createAnimator();

            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
            this.reverse = reverse;

            // For example, center 50 and radius 10 give lowerBound 40, upperBound 60 and diameter
            // 20.
            int diameter = radius * 2;
            this.lowerBound = centerX - radius;
            this.upperBound = centerX + radius;

            state.start = lowerBound;
            state.end = upperBound;
            state.size = diameter;

            Bounds bounds = computeBounds(reverse);

            // Start Animators
            long leftDur = (long) (animationDuration * .8);
            // With a duration of 1000 ms, this child runs from 0 to 800 ms. The next one starts
            // after a 200 ms delay and also ends at 1000 ms.
            ValueAnimator leftAnimator = createValueAnimator(
                    bounds.startX,
                    bounds.startY,
                    leftDur,
                    false,
                    state);

            ValueAnimator rightAnimator = createValueAnimator(
                    bounds.endX,
                    bounds.endY,
                    leftDur,
                    true,
                    state);
            rightAnimator.setStartDelay((long) (animationDuration * .2));


            // Ellipse Animators
            long ellipseDur = (long) (animationDuration * .5);

            // With radius 10, the first size animator goes from 20 to 10 during 0 to 500 ms, and
            // the second goes from 10 back to 20 during 500 to 1000 ms.
            ValueAnimator ellipseAnimatorGrow = createRadiusAnimator(diameter, radius, ellipseDur);
            ValueAnimator ellipseAnimatorShrink = createRadiusAnimator(radius, diameter, ellipseDur);
            ellipseAnimatorShrink.setStartDelay(ellipseDur);

            // All four children start at the same time, and their start delays stagger them.
            animator.playTogether(leftAnimator, rightAnimator, ellipseAnimatorGrow, ellipseAnimatorShrink);
        }
        return this;
    }

    public IndicatorAnimator seekProgress(float fraction) {
        if (animator != null) {
            // For example, a duration of 1000 and a fraction of 0.5 give 500 ms. A child delayed
            // 200 ms and lasting 800 ms is then set to 300 ms, and one delayed 500 ms is set to 0.
            long currentPosition = (long) (fraction * animationDuration);

            int aSize = animator.getChildAnimations().size();
            for (int i = 0; i < aSize; i++) {
                // The cast holds because animate() adds only ValueAnimators.
                ValueAnimator valueAnimator = (ValueAnimator) animator.getChildAnimations().get(i);
                long startDelay = valueAnimator.getStartDelay();

                long playTime = currentPosition - startDelay;
                long duration = valueAnimator.getDuration();

                if (playTime > duration) {
                    playTime = duration;
                } else if (playTime < 0) {
                    playTime = 0;
                }

                // The last child is left alone while it has not started, so its start value does
                // not overwrite the state set by the children before it.
                if (i == aSize - 1 && playTime <= 0) {
                    continue;
                }

                if (valueAnimator.getValues() != null && valueAnimator.getValues().length > 0) {
                    valueAnimator.setCurrentPlayTime(playTime);
                }
            }
        }
        return this;
    }

    /**
     * An int animator eased in and out. Each frame writes state.size and passes the whole shared
     * state to the listener, cast to IndicatorListener.
     */
    public final ValueAnimator createRadiusAnimator(int from, int to, long duration) {
        ValueAnimator radiusAnimator = ValueAnimator.ofInt(from, to);
        radiusAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        radiusAnimator.setDuration(duration);

        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                state.size = (int) valueAnimator.getAnimatedValue();
                if (listener != null) {
                    ((IndicatorListener) listener).onValueUpdated(state);
                }
            }
        });

        return radiusAnimator;
    }
}
