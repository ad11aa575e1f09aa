package com.lanvora.olive.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {

    private final List<SimpleDraweeView> views;

    public GuideViewPagerAdapter(List<SimpleDraweeView> views) {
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
