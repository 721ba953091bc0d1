// Stand-in for the PageIndicatorView library (not served here): dots whose selected one slides
// with the app's own unnamed.IndicatorAnimator.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AnimationHost;
import unnamed.IndicatorAnimator;
import unnamed.IndicatorListener;
import unnamed.IndicatorState;
import unnamed.Range;
import unnamed.RangeUpdateListener;

/**
 * One grey dot per slide in a centred row; the selected one is orange. While it moves (moving) it
 * is drawn from the edges and height the animator reports.
 */
public class PageIndicatorView extends View implements AnimationHost.Options, RangeUpdateListener,
        IndicatorListener {
    public int count;
    public int selectedPosition;
    public boolean moving;
    public int lower, upper, size;
    public final int radius, spacing;
    public final IndicatorAnimator animator = new IndicatorAnimator(this);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = Math.max(1, (int) (4 * density));
        spacing = (int) (8 * density);
        dotPaint.setColor(0xFF9E9E9E);
        selectedPaint.setColor(0xFFFF6F00);
        animator.setDuration(350);
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        selectedPosition = Math.max(0, Math.min(selectedPosition, count - 1));
        moving = false;
        requestLayout();
        invalidate();
    }

    /** Moves the selected dot towards selectingPosition; progress 1 (or that same dot) selects it. */
    public void setProgress(int selectingPosition, float progress) {
        if (count == 0) return;
        int target = Math.max(0, Math.min(selectingPosition, count - 1));
        moving = progress < 1 && target != selectedPosition;
        if (moving) {
            int from = dotX(selectedPosition), to = dotX(target);
            animator.animate(from, to, radius, to < from);
            animator.setFraction(Math.max(0, progress));
        } else {
            selectedPosition = target;
        }
        invalidate();
    }

    /** Centre x of a dot (off the view before layout, when the width is 0). */
    public int dotX(int position) {
        return (getWidth() - count * (2 * radius + spacing) + spacing) / 2 + radius + position * (2 * radius + spacing);
    }

    @Override
    public void onRangeChanged(Range range) {
        lower = range.lower;
        upper = range.upper;
        invalidate();
    }

    @Override
    public void onValueUpdated(IndicatorState state) {
        size = state.size;
        onRangeChanged(state);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = Math.max(0, count * (2 * radius + spacing) - spacing) + getPaddingLeft() + getPaddingRight();
        int height = 2 * radius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            if (moving || i != selectedPosition) canvas.drawCircle(dotX(i), cy, radius, dotPaint);
        }
        if (moving) {
            canvas.drawOval(lower, cy - size / 2f, upper, cy + size / 2f, selectedPaint);
        } else if (count > 0) {
            canvas.drawCircle(dotX(selectedPosition), cy, radius, selectedPaint);
        }
    }
}
