/*
 * Clips everything the view draws to a rounded rectangle covering the whole view. The radius is
 * converted from dp to pixels once, and onDraw rebuilds the path from the current size on every
 * draw.
 */
package com.zalrelin.exprt.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose corners are rounded by 8 dp.
 */
public class SelectableRoundedImageView extends AppCompatImageView {
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    public final float radius;

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2.0 the radius is 16 px.
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw so the image is painted inside it.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
