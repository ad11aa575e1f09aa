package com.lanvora.olive.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of fragments, with ids scaled by the parent item so pagers of different
 * parents get different ids.
 */
public class InterestsPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    private int parentItemId;

    public InterestsPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // With parent id 0 the ids are the positions themselves.
        this(fm, fragmentList, 0);
    }

    public InterestsPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, int parentItemId) {
        super(fm);

        this.fragmentList = fragmentList;

        this.parentItemId = parentItemId;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public long getItemId(int position) {
        // The parent id fills the high 32 bits and the position the low ones, so no two pages of
        // distinct parents or positions share an id.
        return ((long) parentItemId << 32) + position;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
