package com.lanvora.olive.ui.circle;

import android.support.v4.view.ViewPager;

/**
 * A view showing which page of a ViewPager is current.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /** Follows view from now on; its adapter must be set first. */
    void setViewPager(ViewPager view);

    /** Moves the pager, and so the indicator, to item. */
    void setCurrentItem(int item);

    /** Redraws after the pager's pages changed. */
    void notifyDataSetChanged();
}
