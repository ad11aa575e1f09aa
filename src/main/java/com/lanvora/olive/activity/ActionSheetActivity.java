package com.lanvora.olive.activity;

import android.view.View;

/**
 * A screen whose content sits at the bottom over a dim backdrop.
 */
public abstract class ActionSheetActivity extends BaseActivity {

    protected abstract View getActionSheetView();
}
