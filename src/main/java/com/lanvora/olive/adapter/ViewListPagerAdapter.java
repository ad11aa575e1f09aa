package com.lanvora.olive.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of ready-made views, one per page. It reads the caller's list, so after the
 * list is refilled notifyDataSetChanged replaces the pages.
 */
public class ViewListPagerAdapter extends PagerAdapter {

    /**
     * The caller's list itself is kept, not a copy, so changes to it show after
     * notifyDataSetChanged.
     */
    private final List<? extends View> views;

    public ViewListPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so each view may appear in the list only once.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Views no longer in the list get POSITION_NONE, so the pager removes them.
        int position = views.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }
}
