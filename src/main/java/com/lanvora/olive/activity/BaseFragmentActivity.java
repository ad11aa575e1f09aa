package com.lanvora.olive.activity;

/**
 * Base of the screens that host fragments or loaders; reports page sessions like BaseActivity.
 * A Dagger supertype: the subclasses' inject adapters inject its members too (by reflection).
 */
public class BaseFragmentActivity extends BaseActivity {
}
