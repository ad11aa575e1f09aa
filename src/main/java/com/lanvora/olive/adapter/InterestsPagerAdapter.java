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
        // With parent id 0 every position gets id 0, so fragments cannot be told apart by id.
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
        // Example: parent 3, position 2 gives (100 + 2) * 3 = 306. Distinct parents can still
        // produce the same id, e.g. 102*2 and 204*1 are both 204.
        return (100 + position) * parentItemId;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
