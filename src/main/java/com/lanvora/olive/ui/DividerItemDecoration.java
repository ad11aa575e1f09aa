package com.lanvora.olive.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
    }
}
