package com.lanvora.olive.adapter;

import android.widget.GridView;

import java.util.List;

/**
 * Pages of interest grids, one grid per page.
 */
public class InterestsGridViewPagerAdapter extends ViewListPagerAdapter {

    /**
     * Limits pages to grid views; all paging is in ViewListPagerAdapter.
     */
    public InterestsGridViewPagerAdapter(List<GridView> views) {
        super(views);
    }
}
