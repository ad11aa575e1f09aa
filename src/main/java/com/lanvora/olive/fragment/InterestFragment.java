package com.lanvora.olive.fragment;

import android.support.v4.app.Fragment;
import android.widget.AdapterView;

import com.lanvora.olive.commons.base.entity.DicInterest;

import java.util.List;

public class InterestFragment extends Fragment {

    public void init(List<DicInterest> interests) {
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    }
}
