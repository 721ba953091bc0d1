package com.zalrelin.exprt.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import unnamed.LoopingPageChangeListener;

/**
 * The home slider. With looping on, its adapter shows the last slide before the first and the
 * first after the last; LoopingPageChangeListener jumps from those ends to the real pages, reports
 * the indicator's progress to scrollListener and restarts the auto scroll on every selection.
 */
public class LoopingViewPager extends ViewPager {

    public interface ScrollListener {
        void onScrolled(int position, float positionOffset);
    }

    public ScrollListener scrollListener;
    public boolean scrollingRight = true;
    public int scrollState = SCROLL_STATE_IDLE;
    public int previousScrollState = SCROLL_STATE_IDLE;
    public int currentPosition;
    public int previousPosition;
    /** When set, the indicator is fed only while the user drags. */
    public boolean smartIndicator = false;
    public boolean looping = true;
    public int autoScrollInterval = 5000;
    public Handler autoScrollHandler = new Handler(Looper.getMainLooper());
    public Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
        }
    };

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new LoopingPageChangeListener(this));
    }

    /**
     * With looping on, the first real slide (page 1) is shown first.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (looping && adapter != null && adapter.getCount() > 1) {
            setCurrentItem(1, false);
        }
    }

    public void setIndicatorPageChangeListener(ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * The slide the current page shows.
     */
    public int getIndicatorPosition() {
        return toIndicatorPosition(getCurrentItem());
    }

    /**
     * The slide being moved to: while the user drags, the neighbour on the side of the drag;
     * otherwise the current page's slide, which is already the target while settling.
     */
    public int getSelectingIndicatorPosition(boolean right) {
        if (scrollState == SCROLL_STATE_DRAGGING) {
            return toIndicatorPosition(currentPosition + (right ? 1 : -1));
        }
        return getIndicatorPosition();
    }

    /**
     * Maps a page to its slide: with looping, page 0 shows the last slide and the page after the
     * last slide shows the first.
     */
    public int toIndicatorPosition(int page) {
        if (!looping || getAdapter() == null) {
            return page;
        }
        int slides = getAdapter().getCount() - 2;
        return slides > 0 ? (page - 1 + slides) % slides : 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }
}
