package com.lanvora.olive.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the plain screens (register, guide, action sheets).
 */
public class BaseActivity extends FragmentActivity {
}
