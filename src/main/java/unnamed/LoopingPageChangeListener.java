/*
 * Relays ViewPager events into a LoopingViewPager. It keeps the pager's direction, position and
 * scroll-state fields up to date, turns raw scroll offsets into progress for the pager's scroll
 * listener, and restarts the auto-scroll timer on each selection. When looping is on and scrolling
 * stops on the first or last page, it jumps without animation to page itemCount-2 or to page 1.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.zalrelin.exprt.util.LoopingViewPager;
import com.zalrelin.exprt.util.LoopingViewPager.ScrollListener;

public class LoopingPageChangeListener implements ViewPager.OnPageChangeListener {
    public final LoopingViewPager pager;
    /**
     * The whole-page position last seen with a zero offset, used as the reference for judging
     * direction.
     */
    public float lastOffset;

    public LoopingPageChangeListener(final LoopingViewPager loopingViewPager) {
        this.pager = loopingViewPager;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        ScrollListener scrollListener = pager.scrollListener;
        if (scrollListener == null) {
            return;
        }
        // For example, with lastOffset 3, position 3 and offset 0.4 give 3.4, which means
        // scrolling right, while position 2 and offset 0.7 give 2.7, which means scrolling left.
        if (position + positionOffset >= lastOffset) {
            pager.scrollingRight = true;
        } else {
            pager.scrollingRight = false;
        }

        if (positionOffset == 0f) {
            lastOffset = position;
        }
        int realPosition = pager.getSelectingIndicatorPosition(pager.scrollingRight);
        float offset = positionOffset;
        // when paging between the last and first items, float values jump around strangely
        // instead, calculate the float value based on other info
        if (pager.scrollState == ViewPager.SCROLL_STATE_SETTLING && Math.abs(pager.currentPosition - pager.previousPosition) > 1) {
            // For example, going right from previous page 1 to current page 4 gives a range of 3,
            // and position 2 with offset 0.5 then becomes 1/3 + 0.5/3 = 0.5 of the whole jump.
            int offsetRange = Math.abs(pager.currentPosition - pager.previousPosition);
            if (pager.scrollingRight) {
                float dist = (position - pager.previousPosition) / (float) offsetRange;
                offset = dist + offset / offsetRange;
            } else {
                float dist = (pager.previousPosition - (position + 1)) / (float) offsetRange;
                offset = dist + (1f - offset) / offsetRange;
            }
        } else {
            if (!pager.scrollingRight) {
                // Scrolling left lowers the raw offset toward 0, so it is flipped to make progress
                // rise from 0 to 1.
                offset = 1f - offset;
            }
        }

        // A progress of exactly 0, or above 1, is dropped.
        if (offset == 0 || offset > 1) { // don't call callback if nothing has changed
            return;
        }

        // With the smart indicator, only drag updates are passed on, and none of the filters below
        // apply.
        if (pager.smartIndicator) {
            if (pager.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                pager.scrollListener.onScrolled(realPosition, offset);
            }
            return;
        }

        // While dragging, no update is sent when going right and the real position is two away
        // from the current page, or when going left and it equals the current page.
        if (pager.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            if (pager.scrollingRight) {
                if (Math.abs(realPosition - pager.currentPosition) == 2) {
                    return;
                }
            } else {
                if (realPosition == pager.currentPosition) {
                    return;
                }
            }
        }

        pager.scrollListener.onScrolled(realPosition, offset);

    }

    @Override
    public void onPageSelected(final int position) {
        // The old page must be saved before it is overwritten, because onPageScrolled uses the gap
        // between the two pages.
        pager.previousPosition = pager.currentPosition;
        pager.currentPosition = position;
        if (pager.scrollListener != null) {
            pager.getIndicatorPosition();
        }
        // Removing the runnable first leaves a single pending auto-scroll, timed from the latest
        // selection.
        pager.autoScrollHandler.removeCallbacks(pager.autoScrollRunnable);
        pager.autoScrollHandler.postDelayed(pager.autoScrollRunnable, pager.autoScrollInterval);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // If a new drag interrupts a settle, the page being selected gets a final progress of 1.0.
        if (!pager.smartIndicator && pager.scrollState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_DRAGGING && pager.scrollListener != null) {
            int realPosition = pager.getSelectingIndicatorPosition(pager.scrollingRight);
            pager.scrollListener.onScrolled(realPosition, 1.0f);
        }

        // The old state is saved before the new one is written, so both remain available.
        pager.previousScrollState = pager.scrollState;
        pager.scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (pager.looping) {
                if (pager.getAdapter() == null) {
                    return;
                }
                int itemCount = pager.getAdapter().getCount();
                // With fewer than two pages, no edge jump is made and the idle update below is
                // skipped.
                if (itemCount < 2) {
                    return;
                }

                int extremePosition = pager.getCurrentItem();

                // For example, with 6 pages, stopping on page 0 jumps to page 4, and stopping on
                // page 5 jumps to page 1.
                if (extremePosition == 0) {
                    pager.setCurrentItem(itemCount - 2, false);
                } else if (extremePosition == itemCount - 1) {
                    pager.setCurrentItem(1, false);
                }
            }
            if (pager.scrollListener != null) {
                // Once idle, the listener gets full progress at the indicator position.
                pager.scrollListener.onScrolled(pager.getIndicatorPosition(), 1.0f);
            }
        }
    }
}
