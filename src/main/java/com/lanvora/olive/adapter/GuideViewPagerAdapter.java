package com.lanvora.olive.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Pages of the first-run guide: one image view per page.
 */
public class GuideViewPagerAdapter extends ViewListPagerAdapter {

    /**
     * Limits pages to image views; all paging is in ViewListPagerAdapter.
     */
    public GuideViewPagerAdapter(List<SimpleDraweeView> views) {
        super(views);
    }
}
