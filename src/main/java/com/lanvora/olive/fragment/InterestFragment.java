/*
 * Fragment that renders one page of interests as a grid, built by InterestPagerHelper from the
 * list and click listener handed in before the view is created.
 */
package com.lanvora.olive.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanvora.olive.commons.base.entity.DicInterest;
import com.lanvora.olive.utils.InterestPagerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of interests shown as a grid; init and setOnItemClickListener come before it is shown.
 */
public class InterestFragment extends Fragment {

    private List<DicInterest> interests = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;

    public void init(List<DicInterest> interests) {
        this.interests = interests;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads whatever was set beforehand: without init the grid gets an empty list, and without
        // setOnItemClickListener the listener is null.
        return InterestPagerHelper.newGrid(getActivity(), interests, listener);
    }
}
