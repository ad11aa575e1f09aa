package com.lanvora.olive.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that host fragments or loaders.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
