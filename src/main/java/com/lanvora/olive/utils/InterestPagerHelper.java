package com.lanvora.olive.utils;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanvora.olive.commons.base.entity.DicInterest;

import java.util.ArrayList;
import java.util.List;

public class InterestPagerHelper {

    public static List<GridView> getGridViewList(Context context, List<DicInterest> interests, int pageSize) {
        return getGridViewList(context, interests, pageSize, null);
    }

    public static List<GridView> getGridViewList(Context context, List<DicInterest> interests, int pageSize,
                                                 AdapterView.OnItemClickListener listener) {
        return new ArrayList<>();
    }
}
