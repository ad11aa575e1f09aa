package com.lanvora.olive.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.GridView;

import java.util.List;

public class InterestsGridViewPagerAdapter extends PagerAdapter {

    private final List<GridView> views;

    public InterestsGridViewPagerAdapter(List<GridView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
