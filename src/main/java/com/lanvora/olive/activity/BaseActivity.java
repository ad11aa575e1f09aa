package com.lanvora.olive.activity;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the plain screens (register, guide, action sheets): reports page sessions to analytics.
 * A Dagger supertype: the subclasses' inject adapters inject its members too (by reflection).
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume report is paired with onPause below, so subclasses overriding these must
        // call super.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
