package com.lanvora.olive.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanvora.olive.adapter.InterestAdapter;
import com.lanvora.olive.commons.base.entity.DicInterest;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits interests into pages for a pager: one five-column grid per pageSize interests.
 */
public class InterestPagerHelper {

    /**
     * Fixed column count: a page of pageSize interests fills pageSize / 5 rows, e.g. 10 interests
     * make 2 rows.
     */
    private static final int COLUMNS = 5;

    /** Grids that only show the interests (no taps). */
    public static List<GridView> getGridViewList(Context context, List<DicInterest> interests, int pageSize) {
        return getGridViewList(context, interests, pageSize, null);
    }

    /** Grids whose items report taps to listener when it is not null. */
    public static List<GridView> getGridViewList(Context context, List<DicInterest> interests, int pageSize,
                                                 AdapterView.OnItemClickListener listener) {
        List<GridView> pages = new ArrayList<>();
        // pageSize must be positive; with 0 the loop never ends. An empty list gives no pages.
        // E.g. 12 interests with pageSize 10 give pages of 10 and 2.
        for (int start = 0; start < interests.size(); start += pageSize) {
            // The slice is copied, so a page does not depend on interests staying unchanged
            // afterwards.
            List<DicInterest> page = new ArrayList<>(interests.subList(start, Math.min(start + pageSize, interests.size())));
            pages.add(newGrid(context, page, listener));
        }
        return pages;
    }

    /** A grid of interests, COLUMNS wide, that does not scroll by itself. */
    public static GridView newGrid(Context context, List<DicInterest> interests, AdapterView.OnItemClickListener listener) {
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setVerticalScrollBarEnabled(false);
        grid.setAdapter(new InterestAdapter(context, interests));
        // With a null listener the grid has no item click handling.
        if (listener != null) {
            grid.setOnItemClickListener(listener);
        }
        return grid;
    }
}
